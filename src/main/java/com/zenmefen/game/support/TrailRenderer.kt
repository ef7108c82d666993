package com.zenmefen.game.support

/** Draws the trails of the host scene. */
class TrailRenderer
