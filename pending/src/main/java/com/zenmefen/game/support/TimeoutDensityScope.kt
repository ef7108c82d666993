/*
 * Answers density conversions for a suspended handler, mostly by delegating to the host
 * CameraState, while pxToDp and dpToPx compute from host.density directly. runWithLayoutDirection
 * suspends and stores its cancellable continuation in resumption. withTimeout runs a block while a
 * BakeCoroutine launched in the host's scope counts down, and it cancels that job afterwards. When
 * this continuation is resumed, it removes itself from host.handlers under host.lock and passes
 * the result on to downstream.
 */
package com.zenmefen.game.support

import kotlin.coroutines.Continuation

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class TimeoutDensityScope(
    val host: CameraState,
    val downstream: CancellableContinuation<Any?>
) : DensityConverter, Continuation<Any?> {
    /**
     * Set by runWithLayoutDirection. withTimeout resumes it with a TimeoutFailure when the timeout
     * is not positive.
     */
    var resumption: CancellableContinuation<Any?>? = null
    val hostDensity = host
    /**
     * Starts as Main and is replaced on each runWithLayoutDirection call.
     */
    var layoutDirection = LifecyclePhase.Main
    override val context = DispatcherHolder.instance

    override fun pxToSp(px: Float) = hostDensity.pxToSp(px)
    override fun intPxToDp(px: Int) = hostDensity.intPxToDp(px)
    override fun pxToDp(px: Float) = px / hostDensity.density
    override val fontScale get() = hostDensity.fontScale
    override val density get() = hostDensity.density
    override fun dpToPx(dp: Float) = hostDensity.density * dp
    override fun spToDpRounded(sp: Long) = hostDensity.spToDpRounded(sp)
    override fun dpToPxRounded(dp: Float) = hostDensity.dpToPxRounded(dp)
    override fun pxToSpPacked(px: Float) = hostDensity.pxToSpPacked(px)
    override fun packedPxToDp(packed: Long) = hostDensity.packedPxToDp(packed)
    override fun packedDpToPx(packed: Long) = hostDensity.packedDpToPx(packed)
    override fun spToDp(sp: Long) = hostDensity.spToDp(sp)
    override fun spToPx(sp: Long) = hostDensity.spToPx(sp)

    suspend fun runWithLayoutDirection(direction: LifecyclePhase): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val cancellable = CancellableContinuation<Any?>(1, LifecycleScopes.intercepted(continuation))
            cancellable.initCancellability()
            // The direction and continuation are stored before getResult reports suspension, so
            // whoever holds resumption can resume the caller later.
            layoutDirection = direction
            resumption = cancellable
            cancellable.getResult()
        }

    // Half of the amount by which the default size exceeds the measured size on each axis, packed as two floats.
    val centerOffset: Long
        get() {
            // Example: a default width of 100 px and a measured width of 60 give (100 - 60) / 2 =
            // 20. A measured width of 120 gives 0, because negative excess is clamped.
            val minimumSize = host.packedDpToPx(ComposedModifierKt.requireLayoutNode(host).viewportConfig.defaultSize)
            val measured = host.measuredSize
            val excessX = maxOf(0.0f, Float.fromBits((minimumSize shr 32).toInt()) - (measured shr 32).toInt()) / 2.0f
            val excessY = maxOf(0.0f, Float.fromBits((minimumSize and 0xffffffffL).toInt()) - (measured and 0xffffffffL).toInt()) / 2.0f
            // x goes in the high 32 bits and y in the low 32 bits, the same layout used to unpack
            // minimumSize.
            return (excessX.toRawBits().toLong() shl 32) or (excessY.toRawBits().toLong() and 0xffffffffL)
        }

    val size: ViewportConfig
        get() = ComposedModifierKt.requireLayoutNode(host).viewportConfig

    suspend fun <T> withTimeout(timeout: Long, block: suspend TimeoutDensityScope.() -> T): T {
        // A non-positive timeout fails the pending resumption at once, but the timer is still
        // launched and block still runs.
        if (timeout <= 0L) {
            resumption?.resumeWith(FailureResult(TimeoutFailure(timeout)))
        }
        val timeoutJob = CoroutineLauncher.launch(host.coroutineScope(), null, null, BakeCoroutine(timeout, this, null), 3)
        return try {
            block()
        } finally {
            // Cancelled in finally so the timer stops whether block returns or throws.
            timeoutJob.cancel(OptionalTag.NONE)
        }
    }

    suspend fun <T> withTimeoutOrNull(timeout: Long, block: suspend TimeoutDensityScope.() -> T): T? {
        // Only TimeoutFailure becomes null; any other exception still propagates.
        return try { withTimeout(timeout, block) } catch (e: TimeoutFailure) { null }
    }

    override fun resumeWith(result: Result<Any?>) {
        // The handler is removed while holding the host's lock, and downstream is resumed after
        // the lock is released.
        synchronized(host.lock) {
            host.handlers.remove(this)
        }
        downstream.resumeWith(result)
    }
}
