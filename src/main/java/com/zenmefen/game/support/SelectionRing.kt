package com.zenmefen.game.support

/** The selection ring of the host scene. */
class SelectionRing
