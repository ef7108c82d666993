package com.zenmefen.game.support

/** A preview mesh of the host scene. */
class MeshBuffers2
