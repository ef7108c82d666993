package com.zenmefen.game.support

/** The host scene's effects. */
class SceneEffects
