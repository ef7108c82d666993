package com.zenmefen.game.support

/**
 * The engine that feeds the host screen's renderer its snapshots itself, while one runs; while it
 * is set, the match's broadcast snapshots are not handed to the renderer.
 */
object NetworkBallisticsEngine {
    @Volatile
    @JvmField
    var activeEngine: Any? = null
}
