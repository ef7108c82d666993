package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

/** A plain shot on a random note of the scale. */
public final class ShotTask extends SuspendBlock implements BinaryFunction {
    public final DroneAudio audio;
    public final float distance;
    public final int kind;

    public ShotTask(DroneAudio audio, float distance, Continuation completion, int kind) {
        super(2, completion);
        this.audio = audio;
        this.distance = distance;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShotTask(audio, distance, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return (((ShotTask) create(scope, (Continuation) completion)).invokeSuspend(Unit2.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            // The audio's random gate picks the note, so a volley does not repeat one pitch.
            int variant = (int) (((SeededRandom) audio.gate.state).nextFloat() * 7.0f);
            SfxDelivery.deliver(audio, audio.effects.renderVoice("standard", variant, audio.scaleState), distance, 1.0f);
        } catch (Throwable ignored) {
        }
        audio.activeVoices.decrementAndGet();
        return Unit2.INSTANCE;
    }
}
