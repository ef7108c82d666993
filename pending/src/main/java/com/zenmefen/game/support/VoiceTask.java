package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

/** One weapon voice: rendered on the theme's scale, placed at its distance and played. */
public final class VoiceTask extends SuspendBlock implements BinaryFunction {
    public final DroneAudio audio;
    public final String name;
    public final int variant;
    public final float distance;

    public VoiceTask(DroneAudio audio, String name, int variant, float distance, Continuation completion) {
        super(2, completion);
        this.audio = audio;
        this.name = name;
        this.variant = variant;
        this.distance = distance;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VoiceTask(audio, name, variant, distance, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return (((VoiceTask) create(scope, (Continuation) completion)).invokeSuspend(Unit2.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Failures are swallowed; the voice is released either way.
        try {
            SfxDelivery.deliver(audio, audio.effects.renderVoice(name, variant, audio.scaleState), distance, 1.0f);
        } catch (Throwable ignored) {
        }
        audio.activeVoices.decrementAndGet();
        return Unit2.INSTANCE;
    }
}
