package com.zenmefen.game.support

/** The host scene's grid mesh. */
class GridMesh
