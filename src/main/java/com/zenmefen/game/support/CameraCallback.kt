package com.zenmefen.game.support

/** The bake system's way back to the scene whose units it rebuilds. */
class CameraCallback(val host: MapScene)
