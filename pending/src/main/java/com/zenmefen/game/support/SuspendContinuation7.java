/*
 * Holds the state of a suspended call and resumes it by entering ChannelSource.releaseChannel
 * again with the source it was created for.
 */
package com.zenmefen.game.support;

public final class SuspendContinuation7 extends ContinuationCallback {
    public ChannelSource savedSource;
    public Object result;
    public int label;
    public final ChannelSource previous;

    public SuspendContinuation7(ChannelSource previous, ContinuationCallback completion) {
        super(completion);
        this.previous = previous;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumption, so releaseChannel can tell it
        // apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return ChannelSource.releaseChannel(this.previous, this);
    }
}
