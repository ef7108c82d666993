package com.zenmefen.game.support

/** A cinematic shot of the host scene's camera. */
class CinematicShot
