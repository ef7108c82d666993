package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

/** An impact: a noise burst whose length and level follow its intensity. */
public final class ImpactTask extends SuspendBlock implements BinaryFunction {
    public final DroneAudio audio;
    public final float intensity;
    public final boolean heavy;
    public final float distance;

    public ImpactTask(DroneAudio audio, float intensity, boolean heavy, float distance, Continuation completion) {
        super(2, completion);
        this.audio = audio;
        this.intensity = intensity;
        this.heavy = heavy;
        this.distance = distance;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ImpactTask(audio, intensity, heavy, distance, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return (((ImpactTask) create(scope, (Continuation) completion)).invokeSuspend(Unit2.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            // Stronger hits last longer; heavy ones carry the tonal body.
            int durationMs = (heavy ? 320 : 160) + (int) (MathUtils.clampFloat(intensity, 0f, 1f) * 240f);
            SfxDelivery.deliver(audio, audio.renderNoise(durationMs, heavy), distance, MathUtils.clampFloat(intensity, 0.2f, 1f));
        } catch (Throwable ignored) {
        }
        audio.activeVoices.decrementAndGet();
        return Unit2.INSTANCE;
    }
}
