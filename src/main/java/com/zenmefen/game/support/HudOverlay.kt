package com.zenmefen.game.support

/** The host scene's HUD overlay. */
class HudOverlay
