package com.zenmefen.game.support

/** The controller of the host scene. */
class SceneController
