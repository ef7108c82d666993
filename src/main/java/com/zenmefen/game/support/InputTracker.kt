package com.zenmefen.game.support

/** Tracks the touch input on the host scene. */
class InputTracker
