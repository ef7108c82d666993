package com.zenmefen.game.support

/** The host scene's light rig. */
class LightRig
