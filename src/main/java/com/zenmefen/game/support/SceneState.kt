package com.zenmefen.game.support

/** The state of the host scene. */
class SceneState
