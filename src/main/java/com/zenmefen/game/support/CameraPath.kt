package com.zenmefen.game.support

/** A camera path of the host scene. */
class CameraPath
