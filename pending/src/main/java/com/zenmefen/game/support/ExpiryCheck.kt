package com.zenmefen.game.support

/**
 * When [fleet] is enabled and has a source, runs a [DelayedHandoff]
 * for the given packed position in a nested scope.
 */
internal class ExpiryCheck(
    private val fleet: FleetSyncer,
) {
    suspend operator fun invoke(throttle: ThrottledDensity, packed: PackedVector) {
        val msRemaining = packed.packedValue
        // When sync is disabled or there is no source, nothing runs and the call returns at once.
        if (fleet.enabled && fleet.source != null) {
            ActiveKt.scoped(DelayedHandoff(throttle, msRemaining, fleet.source!!, fleet))
        }
    }
}
