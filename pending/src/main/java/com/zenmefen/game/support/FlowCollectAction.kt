/*
 * Runs one of two suspended steps chosen by the constructor. The three-argument form passes value
 * to the owner's transform, and the two-argument form collects the owner's upstream into a scoped
 * collector, with value used as the scope.
 */
package com.zenmefen.game.support

class FlowCollectAction private constructor(
    private val kind: Int,
    private val owner: FlowOwner,
    private val collector: FlowCollector,
    var value: Any?,
) {
    constructor(owner: FlowOwner, collector: FlowCollector, value: Any?) : this(0, owner, collector, value)

    /** The scope to collect in is set through [value] before the run. */
    constructor(owner: FlowOwner, collector: FlowCollector) : this(1, owner, collector, null)

    suspend operator fun invoke() {
        when (kind) {
            0 -> route()
            else -> collect()
        }
    }

    private suspend fun route() =
        owner.transform(collector, value)

    private suspend fun collect() {
        // If value was not set to a TaskScope, this cast throws.
        val scope = value as TaskScope
        val counter = Counter(0)
        owner.upstream.collect(
            ScopedFlowCollector(counter, scope, owner, collector, 0),
        )
    }
}
