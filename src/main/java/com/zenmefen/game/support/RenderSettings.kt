package com.zenmefen.game.support

/** The host scene's render settings. */
class RenderSettings
