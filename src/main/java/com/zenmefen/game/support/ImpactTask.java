/*
 * Plays one explosion as a coroutine body. invoke gets a fresh copy through create and runs its
 * invokeSuspend, which builds the explosion from intensity and heavy, delivers it at the stored
 * distance and decrements the audio's active voice count.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

/** An impact: the synth's explosion, longer for stronger hits, with debris when heavy. */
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
        // Copies the captured values with the new completion; the value argument is not used.
        return new ImpactTask(audio, intensity, heavy, distance, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return (((ImpactTask) create(scope, (Continuation) completion)).invokeSuspend(Unit2.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Any failure while generating or delivering the sound is swallowed, so the voice count
        // below is decremented in every case.
        try {
            SfxDelivery.deliver(audio, audio.effects.generateExplosion(intensity, heavy), distance, 1.0f);
        } catch (Throwable ignored) {
        }
        audio.activeVoices.decrementAndGet();
        return Unit2.INSTANCE;
    }
}
