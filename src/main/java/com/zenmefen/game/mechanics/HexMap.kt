package com.zenmefen.game.mechanics

/** The hex map of a village on the host scene. */
class HexMap
