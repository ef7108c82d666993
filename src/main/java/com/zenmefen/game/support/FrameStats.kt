package com.zenmefen.game.support

/** The host scene's frame statistics. */
class FrameStats
