/*
 * Coroutine block that builds one sound for a DroneAudio and plays it, with the sound chosen by
 * mode. invoke uses create to build a fresh block bound to the given continuation and runs its
 * invokeSuspend at once. invokeSuspend calls nothing that suspends, so the job finishes inside
 * that call and returns Unit. Each run reads the voice's sfxVolume, spatialEnabled and scaleState,
 * and changes activeVoices.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Mode 0 renders the voice's pattern, and any other mode renders the alarm. Both scale by volume,
 * apply effects, play, and then decrement activeVoices.
 */
public final class PlayPingBlock extends SuspendBlock implements BinaryFunction {
    public final DroneAudio voice;
    public final float pitch;
    public final int mode;

    public PlayPingBlock(DroneAudio voice, float pitch, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.voice = voice;
        this.pitch = pitch;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any mode other than 0 is copied as 1, which selects the same alarm branch in
        // invokeSuspend.
        int mode = this.mode;
        float pitch = this.pitch;
        DroneAudio voice = this.voice;
        switch (mode) {
            case 0:
                return new PlayPingBlock(voice, pitch, continuation, 0);
            default:
                return new PlayPingBlock(voice, pitch, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        kotlin.Unit unit = Unit2.INSTANCE;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                ((PlayPingBlock) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((PlayPingBlock) create(scope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        short[] scaled;
        switch (mode) {
            case 0:
                ResultChecks.throwOnFailure(obj);
                try {
                    short[] samples = WeaponSynth.synthesize(this.voice.gate, this.voice.scaleState);
                    // Scaling happens only below 0.99, so volumes from 0.99 up play unscaled. Each
                    // sample is multiplied into a new array and truncated toward zero: 20001 at
                    // volume 0.5 gives 10000.
                    if (this.voice.sfxVolume < 0.99f) {
                        int length = samples.length;
                        short[] copy = new short[length];

                        for (int i = 0; i < length; i++) {
                            copy[i] = (short) MathUtils.clampInt((int) ((float) samples[i] * this.voice.sfxVolume), -32768, 32767);
                        }

                        samples = copy;
                    }

                    if (this.voice.spatialEnabled) {
                        // Spatial processing runs after volume scaling, so it receives the
                        // attenuated samples together with pitch.
                        samples = this.voice.processSamples(samples, this.pitch);
                    }

                    DroneAudio.playBuffer(this.voice, samples);
                } catch (Throwable ignored) {
                }

                // Runs after every completed or caught attempt in this branch and lowers
                // activeVoices by one.
                this.voice.activeVoices.decrementAndGet();
                return Unit2.INSTANCE;
            default:
                ResultChecks.throwOnFailure(obj);
                try {
                    DroneAudio audio = this.voice;
                    // The alarm comes from the voice's effects generator, with scaleState as its
                    // tuning.
                    short[] samples = audio.effects.generateAlarm(audio.scaleState);
                    if (this.voice.sfxVolume < 0.99f) {
                        int length = samples.length;
                        scaled = new short[length];

                        for (int i = 0; i < length; i++) {
                            scaled[i] = (short) MathUtils.clampInt((int) ((float) samples[i] * this.voice.sfxVolume), -32768, 32767);
                        }
                    } else {
                        // At full volume the generated array is passed on without a copy.
                        scaled = samples;
                    }

                    if (this.voice.spatialEnabled) {
                        scaled = this.voice.processSamples(scaled, this.pitch);
                    }

                    DroneAudio.playBuffer(this.voice, scaled);
                } catch (Throwable ignored) {
                }

                this.voice.activeVoices.decrementAndGet();
                return Unit2.INSTANCE;
        }
    }
}
