package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

/** A sound asked for by name: the shield ring, the beeps, or an effect of the synth. */
public final class NamedSoundTask extends SuspendBlock implements BinaryFunction {
    public final DroneAudio audio;
    public final String name;
    public final float distance;

    public NamedSoundTask(DroneAudio audio, String name, float distance, Continuation completion) {
        super(2, completion);
        this.audio = audio;
        this.name = name;
        this.distance = distance;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NamedSoundTask(audio, name, distance, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return (((NamedSoundTask) create(scope, (Continuation) completion)).invokeSuspend(Unit2.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            short[] samples;
            switch (name) {
                case "shield":
                case "impact_shield":
                    samples = VoicePool.synthesize(audio.gate, audio.scaleState);
                    break;
                case "beep_low":
                    samples = audio.renderBeep(true);
                    break;
                case "beep":
                    samples = audio.renderBeep(false);
                    break;
                default:
                    samples = audio.effects.renderEffect(name, audio.scaleState);
                    break;
            }
            SfxDelivery.deliver(audio, samples, distance, 1.0f);
        } catch (Throwable ignored) {
        }
        audio.activeVoices.decrementAndGet();
        return Unit2.INSTANCE;
    }
}
