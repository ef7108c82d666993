package com.zenmefen.game.support

/** The cached root of the host scene's graph. */
class SceneGraph
