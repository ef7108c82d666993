package com.zenmefen.game.support

/** Draws the shields of the host scene. */
class ShieldRenderer
