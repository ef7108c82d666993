package com.zenmefen.game.support

/** The host scene's marker mesh. */
class MarkerMesh
