/*
 * Continuation for CacheStore.load: invokeSuspend stores the result, sets the sign bit of label
 * while keeping its low bits, then calls owner.load again with itself.
 */
package com.zenmefen.game.support;

public final class ResultContinuation extends ContinuationCallback {
    public Object result;
    public int label;
    public final CacheStore owner;

    public ResultContinuation(CacheStore cacheStore, ContinuationCallback continuationCallback) {
        super(continuationCallback);
        this.owner = cacheStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
