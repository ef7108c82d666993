/*
 * Continuation for BattleEndOverlay.timedRun. invokeSuspend saves the value it resumes with in
 * result, sets the sign bit of stateFlags, and calls timedRun again with this object as its
 * continuation and null or zero for the other arguments.
 */
package com.zenmefen.game.support;

public final class TimedRunContinuation extends ContinuationCallback {
    public TwoArgFunction block;
    public RunState state;
    public NumberHolder holder;
    public RunChannel channel;
    public RunScope scope;
    public float value;
    public Object result;
    public int stateFlags;

    public TimedRunContinuation(SuspendContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Marks the continuation as resumed before re-entering the suspending call.
        stateFlags |= Integer.MIN_VALUE;
        return BattleEndOverlay.timedRun(null, 0L, 0, null, this);
    }
}
