/*
 * Emits a seed to the syncer's sink; kinds other than 0 wrap it first.
 */
package com.zenmefen.game.support

suspend fun FleetSyncer.syncSeed(kind: Int, seed: MatchSeed) {
    val tx = this@syncSeed.sink ?: return
    if (kind == 0) tx.emit(seed) else tx.emit(SourceHolder2(seed))
}
