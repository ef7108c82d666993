/*
 * Fills a new short[] with one weapon sound. The pitch comes from the given Tuning, a switch on
 * the sound name picks one of four generators, and each generator shapes its wave with a decaying
 * envelope before scaling to the short range. The instance supplies only its random source, which
 * the railgun generator reads for noise.
 */
package com.zenmefen.game.support;

import java.util.Locale;

/**
 * The weapon sound synth; state is its noise source.
 */
public class WeaponSynth {
    public final Object state;

    public WeaponSynth() {
        this.state = RandomFactory.create(System.currentTimeMillis());
    }

    // Renders a short weapon sound as 16-bit PCM samples.
    public static short[] synthesize(WeaponSynth msynth, Tuning scale) {
        int i = 0;
        float frequency = scale.semitoneOffsetFrequency(2, 0);
        // Lower-cased with Locale.ROOT so the match against the case labels does not depend on the
        // device locale.
        String str = "shield".toLowerCase(Locale.ROOT);
        double phase = 0.0;
        switch (str) {
            case "plasma":
            case "wpn_plasma": {
                int n = MathUtil.clampInt(3969, 1, 661500);
                short[] sArr = new short[n];
                for (; i < n; i++) {
                    float progress = (float) i / n;
                    // tanh keeps the shaped value within ±1, so with an envelope of at most 1 and
                    // a gain of 0.7, every sample fits in a short.
                    phase = ConcatUtil.sweep(progress, 0.5F, 1.5F, frequency) * 6.283185307179586 / 22050.0 + phase;
                    float envelope = (float) Math.exp(-progress * 5.0);
                    float base = (float) Math.sin(phase);
                    sArr[i] = (short) (int) ((float) Math.tanh(Narratives.shape((float) Math.sin(2.0 * phase), 0.5F, base, 2.0F)) * envelope
                            * 0.7F * 32767.0F);
                }
                return sArr;
            }
            case "shield":
            case "impact_shield": {
                int n = MathUtil.clampInt(8820, 1, 661500);
                short[] sArr = new short[n];
                for (; i < n; i++) {
                    // Shield adds a partial at 2.76 times the phase, weighted 0.3, to the base
                    // tone at 0.7. The envelope falls from 1 to about 0.05 (e^-3) by the last
                    // sample, so the peak is 0.6 of full scale.
                    phase = frequency * 6.283185307179586 / 22050.0 + phase;
                    float envelope = (float) Math.exp(-((float) i / n) * 3.0);
                    float base = (float) Math.sin(phase) * 0.7F;
                    sArr[i] = (short) (int) (((float) Math.sin(2.759999990463257 * phase) * 0.3F + base) * envelope * 0.6F * 32767.0F);
                }
                return sArr;
            }
            case "railgun":
            case "wpn_railgun": {
                int n = MathUtil.clampInt(7056, 1, 661500);
                short[] sArr = new short[n];
                float lowFrequency = scale.semitoneOffsetFrequency(0, -2);
                double lowPhase = 0.0;
                for (; i < n; i++) {
                    float envelope = (float) Math.exp(-((float) i / n) * 4.5);
                    // The main phase advances at four times the base frequency, while lowPhase
                    // follows the second, lower frequency.
                    phase = frequency * 6.283185307179586 * 4.0 / 22050.0 + phase;
                    lowPhase = lowFrequency * 6.283185307179586 / 22050.0 + lowPhase;
                    // Every sample draws from the synth's single random source, so successive
                    // calls advance the same sequence.
                    float noise = (((SeededRandom) msynth.state).nextFloat() * 2.0F - 1.0F) * 0.2F;
                    sArr[i] = (short) (int) ((float) Math.tanh((float) (ConcatUtil.mix(lowPhase, 0.6, Math.sin(phase) * 0.4) + noise) * 3.0F) * envelope
                            * 0.85F * 32767.0F);
                }
                return sArr;
            }
            default: {
                float modulatorFrequency = frequency * 2.0F;
                int n = MathUtil.clampInt(6615, 1, 1323000);
                short[] sArr = new short[n];
                // An FM voice: the modulator runs at twice the carrier frequency and offsets the
                // carrier's phase by up to 2 radians.
                float carrierStep = frequency * 6.2831855F / 44100.0F;
                float modulatorStep = modulatorFrequency * 6.2831855F / 44100.0F;
                float modulatorPhase = 0.0F;
                float carrierPhase = 0.0F;
                for (; i < n; i++) {
                    float progress = (float) i / n;
                    // The envelope rises linearly over the first 0.5% of the sound, so progress
                    // 0.0025 gives 0.5. It then decays from 1 at progress 0.005 to e^-4.5 at the
                    // end.
                    float envelope = progress < 0.005F ? progress / 0.005F : (float) Math.exp(-((progress - 0.005F) / 0.995F) * 4.5);
                    sArr[i] = (short) (int) (MathUtil.clampFloat((float) Math.sin((float) Math.sin(modulatorPhase) * 2.0F + carrierPhase) * envelope, -1.0F, 1.0F)
                            * 32767.0F);
                    carrierPhase += carrierStep;
                    modulatorPhase += modulatorStep;
                }
                return sArr;
            }
        }
    }
}
