/*
 * Coroutine block that synthesizes one short descending tone from a note name and plays it through
 * the DroneAudio it was created with. The first character of noteName sets the start pitch and the
 * synth's sfxVolume scales the samples. Spatial processing with volume is applied only when
 * spatialEnabled is set. activeVoices is decremented after every run, whether synthesis and
 * playback succeeded or not.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class ToneSynthesisJob extends SuspendingBlock implements BinaryFunction {
    public final DroneAudio synth;
    public final String noteName;
    public final float volume;

    public ToneSynthesisJob(DroneAudio synth, String noteName, float volume, Continuation completion) {
        super(2, completion);
        this.synth = synth;
        this.noteName = noteName;
        this.volume = volume;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ToneSynthesisJob(this.synth, this.noteName, this.volume, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh job and runs its body at once; the body never suspends, so Unit is
        // returned straight away.
        ToneSynthesisJob job = (ToneSynthesisJob) create((CoroutineScope) p1, (Continuation) p2);
        kotlin.Unit unit = Unit2.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            EventSequencer soundSynth = this.synth.effects;
            String noteName = this.noteName;
            int sampleRate = soundSynth.sampleRate;
            // This is 0.65 seconds of audio, so at 44100 Hz it gives 28665 samples. It is kept at
            // least 1 so the divisions by sampleCount below stay defined.
            int sampleCount = (int) (sampleRate * 0.65F);
            if (sampleCount < 1) {
                sampleCount = 1;
            }
            short[] audio = new short[sampleCount];
            Integer noteValue = kotlin.text.CharsKt.digitToIntOrNull(noteName.length() > 0 ? noteName.charAt(0) : '8');
            // Digit d gives d*35+400 Hz, so "3" starts at 505 Hz; an empty name or a non-digit
            // first character falls back to 8, giving 680 Hz.
            float startFreq = (noteValue != null ? noteValue.intValue() : 8) * 35.0F + 400.0F;
            for (int i = 0; i < sampleCount; i++) {
                float t = (float) i / sampleCount;
                double negT = -t;
                // pitch sweeps down exponentially from the start frequency
                float freq = (float) Math.exp(5.0 * negT) * startFreq + 20.0F;
                double index = i;
                double rate = sampleRate;
                float tone = (float) Math.sin(freq * 6.283185307179586 * index / rate);
                // Mixes the tone at weight 0.65 with noise multiplied by a 2.5x overtone that
                // decays as e^(-3t) at weight 0.45. The sum fades linearly by 1-t and then drives
                // tanh with a gain of 2.2, so the value stays inside (-1, 1) before scaling to
                // 16-bit.
                audio[i] = (short) (int) ((float) Math.tanh(2.2F * ((1.0F - t) * ((soundSynth.random.nextFloat() * 2.0F - 1.0F)
                        * (float) Math.sin(freq * 2.5F * 6.283185307179586 * index / rate) * (float) Math.exp(negT * 3.0) * 0.45F
                        + tone * 0.65F))) * 32767.0F);
            }
            short[] pcm;
            // At 0.99 or above the samples are used as they are; below that, a scaled copy is
            // clamped to the short range.
            if (this.synth.sfxVolume < 0.99F) {
                pcm = new short[sampleCount];
                for (int j = 0; j < sampleCount; j++) {
                    pcm[j] = (short) MathUtils.clamp((int) (audio[j] * this.synth.sfxVolume), -32768, 32767);
                }
            } else {
                pcm = audio;
            }
            short[] output = this.synth.spatialEnabled ? this.synth.processSamples(pcm, this.volume) : pcm;
            DroneAudio.playBuffer(this.synth, output);
        } catch (Throwable e) {}
        this.synth.activeVoices.decrementAndGet();
        return Unit2.INSTANCE;
    }
}
