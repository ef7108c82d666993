package com.zenmefen.game.support;

import java.util.Locale;
import java.util.Random;

/**
 * The game's sound effects, synthesised as mono 16-bit samples at 22050 Hz: weapon voices pitched
 * on the theme's maqam, and the named effects of the match. Every buffer ends in silence and stays
 * inside the short range (tanh soft clip).
 */
public final class SoundSynth {

    public final int sampleRate = 22050;

    // Noise source for cracks, bursts and hiss.
    public final Random random = new Random();

    private int length(int durationMs) {
        return MathUtils.clampInt((int) (sampleRate * durationMs / 1000.0f), 1, sampleRate * 30);
    }

    /**
     * One weapon voice. The variant picks the note of the scale, so a squad's units fire on
     * different steps of the maqam.
     */
    public short[] renderVoice(String name, int variant, Tuning tuning) {
        String kind = name.toLowerCase(Locale.ROOT);
        float freq = tuning.semitoneOffsetFrequency(Math.floorMod(variant, 7), 1);
        switch (kind) {
            case "railgun": {
                // A falling whistle over a short noise crack.
                int n = length(320);
                short[] out = new short[n];
                double phase = 0.0;
                for (int i = 0; i < n; i++) {
                    float progress = (float) i / n;
                    phase += freq * (3.0 - 2.0 * progress) * 6.283185307179586 / sampleRate;
                    double crack = i < 600 ? (random.nextFloat() * 2.0 - 1.0) * (1.0 - i / 600.0) : 0.0;
                    double body = Math.sin(phase) * Math.exp(progress * -4.0);
                    out[i] = (short) (int) (Math.tanh((body + crack) * 1.4) * 0.85 * 32767.0);
                }
                return out;
            }
            case "autocannon":
            case "heavy": {
                // A low thump: the pitch drops an octave in the first tenth, under a noise burst.
                int n = length(180);
                short[] out = new short[n];
                double phase = 0.0;
                double noise = 0.0;
                for (int i = 0; i < n; i++) {
                    float progress = (float) i / n;
                    double f = freq * 0.5 * (1.0 + Math.exp(progress * -12.0));
                    phase += f * 6.283185307179586 / sampleRate;
                    noise = DoubleOps.blend(1.0, 0.3, noise, 0.3 * (random.nextFloat() * 2.0 - 1.0));
                    double env = Math.exp(progress * -6.0);
                    out[i] = (short) (int) (Math.tanh((Math.sin(phase) + noise * 2.0) * 1.8) * env * 32767.0);
                }
                return out;
            }
            case "plasma": {
                // A rising FM zap.
                int n = length(250);
                short[] out = new short[n];
                double carrier = 0.0;
                double modulator = 0.0;
                for (int i = 0; i < n; i++) {
                    float progress = (float) i / n;
                    double f = freq * (1.0 + progress);
                    modulator += f * 1.5 * 6.283185307179586 / sampleRate;
                    carrier += f * 6.283185307179586 / sampleRate;
                    double env = progress < 0.02f ? progress / 0.02 : Math.exp((progress - 0.02) * -5.0);
                    out[i] = (short) (int) (Math.sin(carrier + Math.sin(modulator) * 2.5) * env * 0.75 * 32767.0);
                }
                return out;
            }
            case "missile":
            case "homing": {
                // A swelling whoosh: noise smoothed less and less as the missile leaves.
                int n = length(600);
                short[] out = new short[n];
                double noise = 0.0;
                for (int i = 0; i < n; i++) {
                    float progress = (float) i / n;
                    double smoothing = 0.05 + 0.35 * progress;
                    noise = DoubleOps.blend(1.0, smoothing, noise, smoothing * (random.nextFloat() * 2.0 - 1.0));
                    double env = Math.sin(progress * Math.PI);
                    out[i] = (short) (int) (Math.tanh(noise * 4.0) * env * 0.8 * 32767.0);
                }
                return out;
            }
            default: {
                // The standard shot: a short driven blip on the note.
                int n = length(120);
                short[] out = new short[n];
                double phase = 0.0;
                for (int i = 0; i < n; i++) {
                    float progress = (float) i / n;
                    phase += freq * 2.0 * 6.283185307179586 / sampleRate;
                    double env = Math.exp(progress * -7.0);
                    out[i] = (short) (int) (Math.tanh(Math.sin(phase) * 3.0) * env * 0.7 * 32767.0);
                }
                return out;
            }
        }
    }

    /** A named effect of the match; names it does not know sound as a short click. */
    public short[] renderEffect(String name, Tuning tuning) {
        String kind = name.toLowerCase(Locale.ROOT);
        if (kind.contains("explo") || kind.contains("death") || kind.contains("boom")) {
            // A deep rumble: smoothed noise over a decaying 40 Hz body.
            int n = length(900);
            short[] out = new short[n];
            double noise = 0.0;
            for (int i = 0; i < n; i++) {
                float progress = (float) i / n;
                noise = DoubleOps.blend(1.0, 0.08, noise, 0.08 * (random.nextFloat() * 2.0 - 1.0));
                double body = Math.sin(i * 40.0 * 6.283185307179586 / sampleRate) * Math.exp(progress * -5.0);
                out[i] = (short) (int) (Math.tanh((noise * 6.0 + body) * Math.exp(progress * -2.5) * 1.5) * 32767.0);
            }
            return out;
        }
        if (kind.contains("shield") || kind.contains("heal") || kind.contains("repair")) {
            // A ringing chord on the root and fifth of the scale.
            int n = length(400);
            short[] out = new short[n];
            float root = tuning.semitoneOffsetFrequency(0, 1);
            float fifth = tuning.semitoneOffsetFrequency(4, 1);
            for (int i = 0; i < n; i++) {
                float progress = (float) i / n;
                double t = i * 6.283185307179586 / sampleRate;
                double tone = Math.sin(root * t) * 0.5 + Math.sin(fifth * t) * 0.35;
                out[i] = (short) (int) (tone * Math.exp(progress * -3.0) * 0.8 * 32767.0);
            }
            return out;
        }
        if (kind.contains("alert") || kind.contains("warn") || kind.contains("alarm")) {
            // Two alternating tones, four per buffer.
            int n = length(480);
            short[] out = new short[n];
            float high = tuning.semitoneOffsetFrequency(0, 3);
            float low = tuning.semitoneOffsetFrequency(4, 2);
            double phase = 0.0;
            for (int i = 0; i < n; i++) {
                float progress = (float) i / n;
                phase += ((int) (progress * 4) % 2 == 0 ? high : low) * 6.283185307179586 / sampleRate;
                out[i] = (short) (int) (Math.tanh(Math.sin(phase) * 2.0) * (1.0 - progress) * 0.6 * 32767.0);
            }
            return out;
        }
        int n = length(60);
        short[] out = new short[n];
        float click = tuning.semitoneOffsetFrequency(0, 3);
        for (int i = 0; i < n; i++) {
            float progress = (float) i / n;
            out[i] = (short) (int) (Math.sin(i * click * 6.283185307179586 / sampleRate) * (1.0 - progress) * 0.5 * 32767.0);
        }
        return out;
    }
}
