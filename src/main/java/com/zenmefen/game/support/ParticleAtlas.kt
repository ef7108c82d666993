package com.zenmefen.game.support

/** The host scene's particle texture atlas. */
class ParticleAtlas
