package com.zenmefen.game.support

/** The host scene's render state, held by the scene for its frame loop. */
class RenderState
