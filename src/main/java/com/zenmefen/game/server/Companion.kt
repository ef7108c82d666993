package com.zenmefen.game.server
