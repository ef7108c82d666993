package com.zenmefen.game.support

/** A batch of shockwave rings of the host scene. */
class ShockwaveBatch
