/*
 * Continuation object for ChannelSource.bindChannel that holds that call's locals between steps.
 * On resume it stores the result, sets the sign bit of label and calls bindChannel again with
 * itself.
 */
package com.zenmefen.game.support;

public final class SuspendContinuation8 extends ContinuationCallback {
    public ChannelUpdate data;
    public BoundDelegate state;
    public ChannelSource owner;
    public int label;
    public Object result;
    public final ChannelSource outer;

    public SuspendContinuation8(ChannelSource source, ContinuationCallback completion) {
        super(completion);
        this.outer = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before the re-entry, and bindChannel receives this object as its
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return ChannelSource.bindChannel(this.outer, null, this);
    }
}
