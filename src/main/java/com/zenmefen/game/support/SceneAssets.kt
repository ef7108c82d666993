package com.zenmefen.game.support

/** The assets the host scene has loaded. */
class SceneAssets
