/*
 * A coroutine block that plays one unit's generated sound: the audio's effects build a sound from
 * the name and pitch, SfxDelivery delivers it at the task's distance with gain 1.0, and the active
 * voice count then drops by one. create copies the four values onto a new instance, and invoke
 * runs that copy.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

/** A unit's own sound at the given pitch. */
public final class EffectTask extends SuspendBlock implements BinaryFunction {
    public final DroneAudio audio;
    public final String name;
    public final float pitch;
    public final float distance;

    public EffectTask(DroneAudio audio, String name, float pitch, float distance, Continuation completion) {
        super(2, completion);
        this.audio = audio;
        this.name = name;
        this.pitch = pitch;
        this.distance = distance;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EffectTask(audio, name, pitch, distance, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return (((EffectTask) create(scope, (Continuation) completion)).invokeSuspend(Unit2.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            SfxDelivery.deliver(audio, audio.effects.generateUnitSound(name, pitch), distance, 1.0f);
        } catch (Throwable ignored) {
        }
        // The count drops even after a failure, since the catch above swallows every Throwable.
        audio.activeVoices.decrementAndGet();
        return Unit2.INSTANCE;
    }
}
