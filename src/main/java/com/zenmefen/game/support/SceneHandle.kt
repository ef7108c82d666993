package com.zenmefen.game.support

/** A handle on the host scene, held for the activity that shows it. */
class SceneHandle
