/*
 * Turns a drag delta or a fling velocity into scrolling of a ScrollableTarget, sharing the motion
 * with a nested-scroll chain. performFling and mutateDrag run their work inside
 * scrollableState.scroll at a given priority. dispatchDragStep splits each delta between the
 * parent node, the supplied scroll scope and the dispatcher's post-scroll. The reverse and axis
 * helpers let the scope work with one signed float while the chain sees packed two-axis offsets.
 */
package com.zenmefen.game.support

// Single-axis scroll logic: runs drag steps and flings through the nested-scroll chain.
class DragScrollController(
    var scrollableState: ScrollableTarget,
    var scrollConfig: ScrollConfig,
    var density: ScrollDensity,
    var orientation: ChannelHost,
    var reverseDirection: Boolean,
    var nestedScrollDispatcher: NestedDispatcher
) {
    var flingBehavior: FloatEasing = androidx.compose.foundation.gestures.a.a

    var scale = 1
    val nestedScrollConnection = ScrollConnection(this)
    val dragHandler = DragHandler(this, 2)

    /**
     * The velocity sits in a mutable holder that is passed to the fling block. The result is
     * whatever the holder contains once mutateDrag returns, which is the input velocity unless the
     * block changed it.
     */
    suspend fun performFling(velocity: Long): PackedVelocity {
        val carrier = VelocityHolder()
        carrier.value = velocity
        mutateDrag(ScrollPriority.Default, FlingSuspendBlock(this, carrier, velocity, null))
        return PackedVelocity(carrier.value)
    }

    suspend fun mutateDrag(
        priority: ScrollPriority,
        block: Function2<*, *, *>
    ) {
        // Suspends until scrollableState.scroll finishes running the wrapped block at the given
        // priority.
        scrollableState.scroll(priority, SuspendTask(this, block, null, 26))
    }

    companion object {
        /**
         * Offers [available] to the parent node, then to [scrollScope] along the main axis,
         * then to the dispatcher; returns the sum of the three consumed offsets.
         */
        @JvmStatic
        fun dispatchDragStep(
            controller: DragScrollController,
            scrollScope: FloatEasing,
            available: Long,
            source: Int,
        ): Long {
            val root = controller.nestedScrollDispatcher.parentNode
            var parent: NestedNode? = null
            // Without an attached root no ancestor is looked up, so no parent pre-scroll happens
            // and preConsumed is 0.
            if (root != null && root.isAttached) {
                parent = AlphaModifier.nearestAncestor(root) as NestedNode?
            }
            val preConsumed = if (parent != null) {
                parent.preScroll(source, available)
            } else {
                0L
            }

            val remaining = PackedVector.minus(available, preConsumed)
            // The delta is flipped when reverseDirection is set, reduced to its main-axis float,
            // eased by the scope, placed back on the axis and flipped again, so consumed uses the
            // same signs as available. For example, with vertical orientation and reversal on, a
            // remaining y of 10 reaches the scope as -10, and a full -10 coming back becomes y 10.
            val consumed = controller.reverseOffset(
                controller.toAxisOffset(
                    scrollScope.ease(
                        controller.mainAxisValue(
                            controller.reverseOffset(
                                PackedVector.copy(
                                    remaining,
                                    if (controller.orientation == ChannelHost.Horizontal) 1 else 2,
                                    0f,
                                    0f
                                )
                            )
                        )
                    )
                )
            )

            val leftover = PackedVector.minus(remaining, consumed)
            val postConsumed = controller.nestedScrollDispatcher.postScroll(
                consumed,
                source,
                leftover
            )
            // Example: available is 30, the parent takes 5, the scope takes 20 and post-scroll
            // takes 5, so 30 is reported as consumed.
            return PackedVector.plus(PackedVector.plus(preConsumed, consumed), postConsumed)
        }
    }

    fun reverseValue(value: Float): Float {
        return if (reverseDirection) value * -1f else value
    }

    fun reverseOffset(offset: Long): Long =
        if (reverseDirection) PackedVector.times(offset, -1f) else offset

    fun mainAxisValue(offset: Long): Float =
        if (orientation == ChannelHost.Horizontal) PackedVector.getX(offset) else PackedVector.getY(offset)

    /** Places [value] on the main axis; the other axis stays 0. */
    fun toAxisOffset(value: Float): Long {
        if (value == 0f) return 0L
        return if (orientation == ChannelHost.Horizontal) AnimationSpecs.pack(value, 0f)
               else AnimationSpecs.pack(0f, value)
    }
}
