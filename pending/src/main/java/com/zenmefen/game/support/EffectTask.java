package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

/** A named effect at a given gain. */
public final class EffectTask extends SuspendBlock implements BinaryFunction {
    public final DroneAudio audio;
    public final String name;
    public final float gain;
    public final float distance;

    public EffectTask(DroneAudio audio, String name, float gain, float distance, Continuation completion) {
        super(2, completion);
        this.audio = audio;
        this.name = name;
        this.gain = gain;
        this.distance = distance;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EffectTask(audio, name, gain, distance, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return (((EffectTask) create(scope, (Continuation) completion)).invokeSuspend(Unit2.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            SfxDelivery.deliver(audio, audio.effects.renderEffect(name, audio.scaleState), distance, gain);
        } catch (Throwable ignored) {
        }
        audio.activeVoices.decrementAndGet();
        return Unit2.INSTANCE;
    }
}
