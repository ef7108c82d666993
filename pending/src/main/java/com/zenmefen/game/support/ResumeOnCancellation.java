/*
 * Cancellation handler that ignores the cause it is given and resumes the held continuation with
 * Unit, so the waiting code continues normally. It reports that it does not track cancellation.
 */
package com.zenmefen.game.support;

public final class ResumeOnCancellation extends CancellationHandlerNode {
    public final CancellableContinuation continuation;

    public ResumeOnCancellation(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void invoke(Throwable th) {
        CancellableContinuation cancellableContinuation = this.continuation;
        kotlin.Unit unit = Unit2.INSTANCE;
        cancellableContinuation.resumeWith(unit);
    }

    @Override
    public final boolean isTrackingCancellation() {
        return false;
    }
}
