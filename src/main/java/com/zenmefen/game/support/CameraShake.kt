package com.zenmefen.game.support

/** The host scene's camera shake. */
class CameraShake
