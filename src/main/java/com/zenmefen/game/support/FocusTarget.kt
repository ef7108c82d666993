package com.zenmefen.game.support

/** The target the host scene's camera focuses. */
class FocusTarget
