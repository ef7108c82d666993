/*
 * Pushes a new reading into a slider's momentum. Each invoke builds a fresh ticker bound to the
 * same SliderModel, copies the packed value from its second argument into startTime, and runs
 * invokeSuspend at once without suspending. invokeSuspend unpacks that value and feeds the gap
 * between it and the current position into momentum.
 */
package com.zenmefen.game.support;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

public final class ImpactTicker extends SuspendLambda implements BlockConsumer {
    public long startTime;
    public final SliderModel target;

    public ImpactTicker(SliderModel sliderModel, Continuation resumableContinuation) {
        super(3, resumableContinuation);
        this.target = sliderModel;
    }

    @Override // com.zenmefen.game.support.BlockConsumer
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ImpactTicker impactTicker = new ImpactTicker(this.target, (Continuation) obj3);
        impactTicker.startTime = ((ColorDefaults) obj2).value;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        impactTicker.invokeSuspend(unit2);
        return unit2;
    }

    @Override // com.zenmefen.game.support.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        long j = this.startTime;
        SliderModel sliderModel = this.target;
        // A dirty model reads the value relative to offset: offset 10 and unpacked 3 give 7, while
        // a clean model uses 3 as is.
        float unpack = sliderModel.dirty ? sliderModel.offset.get() - ColorDefaults.unpack(j) : ColorDefaults.unpack(j);
        sliderModel.momentum.update(unpack - sliderModel.position.get());
        return Unit2.INSTANCE;
    }
}
