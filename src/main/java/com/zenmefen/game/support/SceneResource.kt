package com.zenmefen.game.support

/** A resource of the host scene. */
class SceneResource
