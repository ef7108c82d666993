/*
 * Decorates a FlagSource so isActive and isFinished come from Lazy holders over ThresholdCondition
 * objects built on the given scroll offset state with arguments 0 and 1, while isReady, transform
 * and collect pass straight to the upstream source. Both flags are read through Lazy.getValue and
 * unboxed to boolean on each query.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

public final class LazyFlagWrapper implements FlagSource {
    public final Lazy completedFlag;
    public final FlagSource upstream;
    public final Lazy runningFlag;

    public LazyFlagWrapper(FlagSource flagSource, ScrollOffsetState scrollOffsetState) {
        this.upstream = flagSource;
        this.completedFlag = StateFactory.lazy(new ThresholdCondition(scrollOffsetState, 1));
        this.runningFlag = StateFactory.lazy(new ThresholdCondition(scrollOffsetState, 0));
    }

    @Override
    public final boolean isActive() {
        return ((Boolean) this.runningFlag.getValue()).booleanValue();
    }

    @Override
    public final boolean isFinished() {
        return ((Boolean) this.completedFlag.getValue()).booleanValue();
    }

    @Override
    public final boolean isReady() {
        return this.upstream.isReady();
    }

    @Override
    public final float transform(float f) {
        return this.upstream.transform(f);
    }

    @Override
    public final Object collect(FlowSink coroutineScope, Function2 function2, ContinuationCallback continuation) {
        return this.upstream.collect(coroutineScope, function2, continuation);
    }
}
