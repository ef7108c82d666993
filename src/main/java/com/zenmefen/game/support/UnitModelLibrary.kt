package com.zenmefen.game.support

/** The unit models the host scene has loaded. */
class UnitModelLibrary
