package com.zenmefen.game.support

/** The host scene's overlay renderer. */
class OverlayRenderer
