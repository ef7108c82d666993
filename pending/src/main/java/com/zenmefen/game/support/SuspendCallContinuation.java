/*
 * Continuation state for a suspending CacheStore.load call. On resume it stores the result, flags
 * labelState and calls load again with itself, so load can continue from the label it saved.
 */
package com.zenmefen.game.support;

public final class SuspendCallContinuation extends ContinuationCallback {
    public Object result;
    public int labelState;
    public final CacheStore owner;

    public SuspendCallContinuation(CacheStore streamReader, ContinuationCallback continuation) {
        super(continuation);
        this.owner = streamReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks this continuation as being resumed
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
