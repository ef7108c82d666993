package com.zenmefen.game.support

/** The host scene's camera rig. */
class CameraRig
