/*
 * Keeps at most one open channel handle per node and reports its opening, removal or release to
 * the sink. The companion's suspend functions emit and wait, while cancelChannel uses tryEmit so
 * non-suspending paths can drop the channel. Pointer events build a delegated layer lazily while
 * enabled, and updateSource tears that layer down on disable and resets its handler when enabled,
 * host or the force flag say so.
 */
package com.zenmefen.game.support

/** Opens one channel at a time, announcing its start and end to the sink. */
abstract class ChannelSource(
    source: CommandSender,
    enabled: Boolean,
    sink: ChannelSink?,
    host: ChannelHost?,
) : BaseRequest(), InteractionCallbacks, ChannelLifecycle {
    var source = source
    var enabled = enabled
    var sink = sink
    var host = host

    var channel: BoundDelegate? = null
    var timer: ChannelTimer? = null
    var active = false
    var layer: CameraState? = null

    override fun onPointerEvent(pass: PointerEvent, bounds: LifecyclePhase, timeoutMs: Long) {
        // The layer is built and delegated only once, on the first event while enabled; later
        // events reuse it, and while none exists the forward below does nothing.
        if (enabled && layer == null) {
            layer = CameraState(null, null, null, PointerDefaults.NONE)
                .also {
                    it.block = SuspendBlock(this, null, 18)
                    delegate(it)
                }
        }
        layer?.onPointerEvent(pass, bounds, timeoutMs)
    }

    final override fun onReset() {
        layer?.onReset()
    }

    final override fun onCancel() {
        active = false
        cancelChannel()
    }

    fun cancelChannel() {
        // The handle is cleared after the emit, so a second call does nothing.
        channel?.let {
            sink?.tryEmit(ChannelRemove(it))
            channel = null
        }
    }

    fun updateSource(
        newSource: CommandSender,
        newEnabled: Boolean,
        newSink: ChannelSink?,
        newHost: ChannelHost?,
        forceUpdate: Boolean,
    ) {
        source = newSource
        var update = forceUpdate
        if (enabled != newEnabled) {
            enabled = newEnabled
            // Disabling drops both the channel and the layer, so the next enabled pointer event
            // builds a fresh layer.
            if (!newEnabled) {
                cancelChannel()
                layer?.let { undelegate(it) }
                layer = null
            }
            update = true
        }
        // The open channel is removed through the old sink before switching, so the new sink never
        // gets a remove for a channel it never saw opened.
        if (sink != newSink) {
            cancelChannel()
            sink = newSink
        }
        // The host is compared by identity, while the sink is compared with equals.
        if (host !== newHost) {
            host = newHost
            update = true
        }
        // A sink change alone does not reset the handler.
        if (update) layer?.resetHandler()
    }

    abstract fun mergeState(previous: FlowCollectTask, current: FlowCollectTask): Any?

    abstract fun applyTimeOffset(delta: Long)

    abstract fun resetTimeOffset(delta: Long)

    abstract fun canStart(): Boolean

    companion object {
        /** Removes any open channel, opens a new one and applies the update's offset. */
        suspend fun bindChannel(node: ChannelSource, update: ChannelUpdate) {
            // Any previous channel is removed first, so the sink sees the remove before the new
            // open.
            node.channel?.let { node.sink?.emit(ChannelRemove(it)) }
            val bc = BoundDelegate()
            node.sink?.emit(bc)
            node.channel = bc
            node.applyTimeOffset(update.offset)
        }

        /**
         * Unlike releaseChannel, this emits a release rather than a remove and resets by the
         * signal's offset instead of 0.
         */
        suspend fun resetChannel(node: ChannelSource, signal: ChannelSignal) {
            node.channel?.let {
                node.sink?.emit(ChannelRelease(it))
                node.channel = null
            }
            node.resetTimeOffset(signal.offset)
        }

        suspend fun releaseChannel(node: ChannelSource) {
            node.channel?.let {
                node.sink?.emit(ChannelRemove(it))
                node.channel = null
            }
            node.resetTimeOffset(0L)
        }
    }
}
