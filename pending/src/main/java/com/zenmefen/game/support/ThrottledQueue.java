/*
 * Acts as a ScrollTarget that forwards deltas, the busy check and perform to a DeltaDispatcher
 * built around a QueueDeltaLambda over this instance. Readiness and idleness are derived values
 * whose lambdas also receive this instance. Capacity, count and limit are int state holders
 * created here, with limit starting at Integer.MAX_VALUE.
 */
package com.zenmefen.game.support;

public final class ThrottledQueue implements ScrollTarget {
    public static final ThrottledQueueCompanion Companion = new ThrottledQueueCompanion();
    public static final InputEvent ORDER = new InputEvent(0, MotionDefaults.INSTANCE, Constants.INSTANCE);
    public float progress;
    public final IntStateHolder capacity;
    public final IntStateHolder count;
    public final ChannelSink lock;
    public final IntStateHolder limit;
    public final DeltaDispatcher throttle;
    public final DerivedValue ready;
    public final DerivedValue idle;

    public ThrottledQueue(int i) {
        this.capacity = new IntStateHolder(i);
        this.count = new IntStateHolder(0);
        this.lock = new ChannelSink();
        this.limit = new IntStateHolder(Integer.MAX_VALUE);
        // Each lambda receives this during construction; the selector 1 feeds ready and the
        // selector 0 feeds idle.
        this.throttle = new DeltaDispatcher(new QueueDeltaLambda(this, 0));
        this.ready = StateFactory.derive(new QueueFlagLambda(this, 1));
        this.idle = StateFactory.derive(new QueueFlagLambda(this, 0));
    }

    @Override
    public final boolean isBusy() {
        return this.throttle.isBusy();
    }

    @Override
    public final Object perform(MutationPriority priority, BinaryFunction block, ContinuationCallback continuationCallback) {
        Object result = this.throttle.perform(priority, block, continuationCallback);
        // Any result other than the suspension marker is reported as Unit, so callers see either
        // suspension or Unit.
        return result == SuspendMarker.COROUTINE_SUSPENDED ? result : Unit2.INSTANCE;
    }

    @Override
    public final boolean isIdle() {
        // Reads the derived value, so each call gets the latest computed flag.
        return ((Boolean) this.idle.getValue()).booleanValue();
    }

    @Override
    public final boolean isReady() {
        return ((Boolean) this.ready.getValue()).booleanValue();
    }

    @Override
    public final float dispatch(float f) {
        return this.throttle.dispatch(f);
    }

    /**
     * Reads the limit holder's current int.
     */
    public final int getLimit() {
        return this.limit.getInt();
    }
}
