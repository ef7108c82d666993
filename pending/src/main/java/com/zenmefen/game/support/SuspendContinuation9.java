/*
 * Continuation frame for ThrottledDensity.awaitFlush. On resumption it stores the result, sets the
 * sign bit of labelBits and calls owner.awaitFlush again with this frame.
 */
package com.zenmefen.game.support;

public final class SuspendContinuation9 extends ContinuationCallback {
    public ThrottledDensity machine;
    public Object result;
    public int labelBits;
    public final ThrottledDensity owner;

    public SuspendContinuation9(ThrottledDensity outer, ContinuationCallback completion) {
        super(completion);
        this.owner = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.awaitFlush(this);
    }
}
