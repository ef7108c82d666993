package com.zenmefen.game.support

/** The layout of the host scene's viewports. */
class ViewportLayout
