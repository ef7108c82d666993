package com.zenmefen.game.support

/** The host scene's terrain mesh. */
class TerrainMesh
