package com.zenmefen.game.support

/** Builds the host scene's terrain. */
class TerrainBuilder
