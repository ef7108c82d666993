package com.zenmefen.game.support

/** A batch of ground decals of the host scene. */
class DecalBatch
