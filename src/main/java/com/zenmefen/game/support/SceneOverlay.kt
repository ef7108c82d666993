package com.zenmefen.game.support

/** An overlay of the host scene. */
class SceneOverlay
