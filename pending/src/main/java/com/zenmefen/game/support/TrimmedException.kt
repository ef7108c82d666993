/*
 * Wraps a throwable so that its message and cause carry over while repeated stack frames are
 * dropped. The constructor trims this exception's frames against the cause's frames, rootCause
 * walks through nested wrappers, and both toString and isInterruption read from that root.
 */
package com.zenmefen.game.support

import java.io.InterruptedIOException

open class TrimmedException(e: Throwable, context: FailureContext) : Exception(e.message, e) {
    val context: FailureContext

    /**
     * The root cause's message, followed by this exception's frames
     * and, unless the cause is trimmed as well, the cause's frames.
     */
    final override fun toString(): String {
        return java.lang.StringBuilder()
            .append(if(rootCause().message != null) rootCause().message else rootCause().javaClass.canonicalName)
            .append("\r\n")
            .append(
            java.lang.StringBuilder().let {
                stackTrace.forEach { frame ->
                    it.append("\t$frame").append(TextDefaults.lineSeparator)
                }
                cause?.apply {
                    it.append("Caused by: ").append(this.toString()).append(TextDefaults.lineSeparator)
                    // A trimmed cause's toString has already printed its own frames, so printing
                    // them again here would show them twice.
                    if (this is TrimmedException) return@apply
                    stackTrace.forEach { frame ->
                        it.append("\t$frame").append(TextDefaults.lineSeparator)
                    }
                }
                it.toString()
            }).toString()
    }

    fun isInterruption(): Boolean {
        return rootCause() is InterruptedException || rootCause() is InterruptedIOException
    }

    fun rootCause(): Throwable {
        var previous: Throwable = this
        var next: Throwable? = previous
        // Stops at the first cause that is not a wrapper, or at a wrapper without a cause: an
        // IOException wrapped twice returns the IOException.
        while (next is TrimmedException && next.cause != null) {
            previous = next.cause!!
            next = next.cause
        }
        return previous;
    }

    /**
     * Keeps only the leading frames that do not also appear in the cause's stack trace.
     */
    init {
        this.context = context;
        // takeWhile stops at the first frame the cause shares: frames f1, f2, main against a cause
        // with frames g, main leave f1, f2.
        stackTrace = stackTrace.takeWhile { frame ->
            e.stackTrace.none { causeFrame ->
                causeFrame == frame
            }
        } .toTypedArray()
    }

    companion object
}
