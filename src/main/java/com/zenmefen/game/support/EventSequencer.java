/*
 * Synthesizes short 16-bit mono sound effects at 22050 samples per second and returns them as
 * short arrays. Each generator picks a duration and builds every sample from sines, noise and
 * exponential decays. The sum goes through tanh and is then scaled by 32767, which keeps each
 * value inside the short range. Weapon and unit sounds pick a recipe by lower-cased name and fall
 * back to a default recipe; the explosion takes a power and the alarm takes a Tuning. Every noise
 * draw comes from the one generator the instance owns.
 */
package com.zenmefen.game.support;

import java.util.Locale;

public final class EventSequencer {
    /**
     * This rate sets both array lengths and sine phases: a duration of d seconds gives (int)(22050
     * × d) samples.
     */
    public final int sampleRate = 22050;
    /**
     * The generator is seeded with the current time in milliseconds. Each generator call advances
     * it, so repeated calls with the same arguments give different noise.
     */
    public final SeededRandom random = (SeededRandom) RandomSource.seeded(System.currentTimeMillis());

    public EventSequencer() {
    }

    /**
     * Static, but it reads the rate and generator from the passed instance. The base frequency
     * comes from tuning at the given semitone offset. The getClass calls throw
     * NullPointerException for a null weapon or tuning before any work is done.
     */
    public static short[] generateSound(final EventSequencer eventSequencer, final String weapon, final Tuning tuning, final int semitone) {
        SeededRandom random = eventSequencer.random;
        int sampleRate = eventSequencer.sampleRate;
        weapon.getClass();
        tuning.getClass();
        final float frequency = tuning.semitoneOffsetFrequency(semitone, 1);
        // Locale.ROOT keeps matching independent of the device locale, so "MG" selects the same
        // recipe as "mg".
        final String lowerCase = weapon.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        switch (lowerCase) {
            case "machinegun":
            case "gatling":
            case "kinetic":
            case "autocannon":
            case "mg": {
                int length;
                // 22050 × 0.085 truncates to 1874 samples. The floor of 1 keeps the array
                // non-empty.
                if ((length = (int)(sampleRate * 0.085f)) < 1) {
                    length = 1;
                }
                final short[] samples = new short[length];
                for (int i = 0; i < length; ++i) {
                    final float noise = random.nextFloat() * 2.0f - 1.0f;
                    // decay runs from 0 at the first sample toward −1 at the last, so exp(k ×
                    // decay) falls from 1 toward e^−k.
                    final double decay = -((float) i / length);
                    // The noise burst fades with exp(30 × decay), far faster than the tone.
                    final float burst = noise * (float) Math.exp(30.0 * decay);
                    // The tone runs at 0.65 × the tuned frequency and fades with exp(18 × decay).
                    // tanh soft-clips the mix, so the cast to short cannot overflow.
                    samples[i] = (short)((float) Math.tanh(Narratives.mix((float) Math.sin(frequency * 0.65f * 6.283185307179586 * i / sampleRate) * (float) Math.exp(decay * 18.0), 0.85f, 0.7f * burst, 2.2f)) * 32767.0f);
                }
                return samples;
            }
            case "mortar":
            case "rocket":
            case "missile":
            case "missile_launch": {
                int length;
                // 0.32 s gives 7056 samples.
                if ((length = (int)(sampleRate * 0.32f)) < 1) {
                    length = 1;
                }
                final short[] samples = new short[length];
                float rumble = 0.0f;
                for (int i = 0; i < length; ++i) {
                    float progress = (float) i / length;
                    // A fixed-frequency thump that fades with exp(−15 × progress).
                    final float thump = (float) Math.sin(i * 471.23889803846896 / sampleRate) * (float) Math.exp(-progress * 15.0);
                    // The smoothing factor grows from 0.12 at the start to 0.77 at the end, so
                    // rumble follows the raw noise more closely as the sound goes on.
                    final float coefficient = MathUtils.clamp(progress * 0.65f + 0.12f, 0.05f, 0.9f);
                    rumble += (random.nextFloat() * 2.0f - 1.0f - rumble) * coefficient;
                    // progress is capped only after the coefficient is computed. This makes
                    // sin(progress × π / 0.85) reach zero at 85% and stay there, so in the last
                    // 15% only the thump remains.
                    if (progress > 0.85f) {
                        progress = 0.85f;
                    }
                    samples[i] = (short)((float) Math.tanh(((float) Math.sin(progress * 3.141592653589793 / 0.8500000238418579) * rumble * 0.6f + thump * 0.8f) * 1.8f) * 32767.0f);
                }
                return samples;
            }
            case "railgun":
            case "sniper":
            case "gauss": {
                int length;
                // 0.28 s gives 6174 samples.
                if ((length = (int)(sampleRate * 0.28f)) < 1) {
                    length = 1;
                }
                final short[] samples = new short[length];
                for (int i = 0; i < length; ++i) {
                    final double position = i;
                    final double rate = sampleRate;
                    // A tone at four times the tuned frequency. Adding noise at 0.35 gives the
                    // charge, which fades with exp(−24 × progress).
                    final float tone = (float) Math.sin(frequency * 4.0 * 6.283185307179586 * position / rate);
                    final float charge = (random.nextFloat() * 2.0f - 1.0f) * 0.35f + tone;
                    final double decay = -((float) i / length);
                    final float chargeEnvelope = charge * (float) Math.exp(24.0 * decay);
                    // A fixed low sine that fades slowly with exp(−4 × progress) carries the tail
                    // after the charge has died away.
                    samples[i] = (short)((float) Math.tanh(Narratives.mix((float) Math.sin(263.89378290154264 * position / rate) * (float) Math.exp(decay * 4.0), 0.95f, chargeEnvelope * 0.75f, 2.4f)) * 32767.0f);
                }
                return samples;
            }
            case "plasma_cannon":
            case "pulse":
            case "plasma": {
                int length;
                // 0.16 s gives 3528 samples.
                if ((length = (int)(sampleRate * 0.16f)) < 1) {
                    length = 1;
                }
                final short[] samples = new short[length];
                for (int i = 0; i < length; ++i) {
                    final float progress = (float) i / length;
                    // HashCombiner.sweep turns progress and the tuned frequency into the frequency
                    // used for this sample.
                    final float swept = HashCombiner.sweep(progress, 0.95f, 1.85f, frequency);
                    final double position = i;
                    final double rate = sampleRate;
                    // An inner sine at 3.14 × the swept frequency shifts the phase by up to 3.2
                    // radians. That shift shrinks with (1 − progress), so the tone ends
                    // unmodulated, and exp(−5.5 × progress) fades the level.
                    samples[i] = (short)((float) Math.tanh((float) Math.sin(swept * 6.283185307179586 * position / rate + (1.0f - progress) * (float) Math.sin(3.14f * swept * 6.283185307179586 * position / rate) * 3.2f) * 2.0f) * (float) Math.exp(-progress * 5.5) * 32767.0f);
                }
                return samples;
            }
            default: {
                final float rate = sampleRate;
                int length;
                // 0.14 s gives 3087 samples.
                if ((length = (int)(0.14f * rate)) < 1) {
                    length = 1;
                }
                final short[] samples = new short[length];
                for (int i = 0; i < length; ++i) {
                    final float position = i;
                    final float progress = position / length;
                    // (f × position / rate) mod 1 − 0.5 is a sawtooth from −0.5 to 0.5. Its
                    // frequency multiplier falls from 2.2 to 1.0, so the pitch drops, and tanh of
                    // 3.2 × the wave rounds its corners.
                    samples[i] = (short)((float) Math.tanh(((2.2f - 1.2f * progress) * frequency * position / rate % 1.0f - 0.5f) * 2.0f * 1.6f) * (float) Math.exp(-progress * 7.0) * 32767.0f);
                }
                return samples;
            }
        }
    }

    /**
     * Picks a recipe by lower-cased unit name. Pitch passes through MathUtils.clamp with bounds
     * 0.5 and 2.0 before it scales the engine or jet tone. A null unit throws from getClass.
     */
    public final short[] generateUnitSound(final String unit, final float pitch) {
        unit.getClass();
        final int sampleRate = this.sampleRate;
        switch (unit.toLowerCase(Locale.ROOT)) {
            case "tank":
            case "goliath": {
                int length;
                // 0.18 s gives 3969 samples.
                if ((length = (int)(sampleRate * 0.18f)) < 1) {
                    length = 1;
                }
                final short[] samples = new short[length];
                for (int i = 0; i < length; ++i) {
                    // Recomputed on every sample, although it depends only on pitch.
                    final double engine = MathUtils.clamp(pitch, 0.5f, 2.0f) * 345.57519189487726;
                    final double position = i;
                    final double rate = sampleRate;
                    final float rumble = (float) Math.sin(engine * position / rate);
                    final float tremolo = Narratives.mix((float) Math.sin(75.39822368615503 * position / rate), 0.4f, 1.0f, rumble);
                    final float whine = (float) Math.sin(position * 9110.6186954104 / rate);
                    final double decay = -((float) i / length);
                    // The whine fades with exp(−12 × progress), and the whole mix fades with
                    // exp(−4 × progress).
                    samples[i] = (short)((float) Math.tanh(Narratives.mix(tremolo, 0.65f, whine * (float) Math.exp(12.0 * decay) * 0.2f, 1.5f)) * (float) Math.exp(decay * 4.0) * 32767.0f);
                }
                return samples;
            }
            case "jet":
            case "air":
            case "drone": {
                int length;
                // 0.25 s gives 5512.5, which truncates to 5512 samples.
                if ((length = (int)(sampleRate * 0.25f)) < 1) {
                    length = 1;
                }
                final short[] samples = new short[length];
                float noise = 0.0f;
                for (int i = 0; i < length; ++i) {
                    // Each step moves noise 35% of the way toward a fresh random value, which
                    // smooths out its fastest changes.
                    noise += (this.random.nextFloat() * 2.0f - 1.0f - noise) * 0.35f;
                    // sin(π × i / length) starts at zero, peaks halfway and returns to zero, so
                    // the sound fades in and out.
                    samples[i] = (short)((float) Math.tanh((0.7f * noise + (float) Math.sin(MathUtils.clamp(pitch, 0.5f, 2.0f) * 7539.822368615503 * i / sampleRate) * 0.25f) * (float) Math.sin((float) i / length * 3.141592653589793)) * 32767.0f);
                }
                return samples;
            }
            default: {
                int length;
                // 0.12 s gives 2646 samples.
                if ((length = (int)(sampleRate * 0.12f)) < 1) {
                    length = 1;
                }
                final short[] samples = new short[length];
                for (int i = 0; i < length; ++i) {
                    final double position = i;
                    final double rate = sampleRate;
                    final float tone = (float) Math.sin(534.0707511102648 * position / rate);
                    final double decay = -((float) i / length);
                    // Two fixed sines: the lower fades with exp(−16 × progress), and the higher,
                    // at level 0.35, fades with exp(−10 × progress).
                    samples[i] = (short)((float) Math.tanh(Narratives.mix(tone * (float) Math.exp(16.0 * decay), 0.75f, (float) Math.sin(position * 4084.070449666731 / rate) * (float) Math.exp(decay * 10.0) * 0.35f, 1.8f)) * 32767.0f);
                }
                return samples;
            }
        }
    }

    /**
     * Duration is power × 0.45 + 0.45 seconds, passed through MathUtils.clamp with bounds 0.3 and
     * 1.2. Power 1 gives 0.9 s, or 19845 samples; power 0 gives 0.45 s, or 9922 samples. Power
     * also scales the low tail, and debris adds crackle.
     */
    public final short[] generateExplosion(final float power, final boolean debris) {
        final float duration = MathUtils.clamp(power * 0.45f + 0.45f, 0.3f, 1.2f);
        final int sampleRate = this.sampleRate;
        int length = (int)(sampleRate * duration);
        if (length < 1) {
            length = 1;
        }
        final short[] samples = new short[length];
        float rumble = 0.0f;
        for (int i = 0; i < length; ++i) {
            final float progress = (float) i / length;
            float sweep;
            // sweep falls from 1 to 0 over the first quarter and then holds at 0. The boom
            // therefore glides from 195 down to 35 cycles per second.
            if ((sweep = 1.0f - 4.0f * progress) < 0.0f) {
                sweep = 0.0f;
            }
            final double position = i;
            final double rate = sampleRate;
            final float boom = (float) Math.sin((sweep * 160.0f + 35.0f) * 6.283185307179586 * position / rate);
            final double decay = -progress;
            final float boomEnvelope = boom * (float) Math.exp(18.0 * decay);
            final float tail = (float) Math.sin(263.89378290154264 * position / rate) * (float) Math.exp(3.5 * decay) * power;
            final SeededRandom random = this.random;
            // one-pole low-pass over white noise, opening less as the blast fades
            rumble = Narratives.follow(random.nextFloat() * 2.0f - 1.0f, rumble, MathUtils.clamp(0.45f - progress * 0.35f, 0.02f, 0.9f), rumble);
            final float rumbleEnvelope = (float) Math.exp(5.0 * decay) * rumble;
            float crackle;
            if (debris) {
                // About 12% of samples get a random spike, which uses a second nextFloat draw.
                // With debris on, the generator advances by a varying number of draws per sample.
                final float spark = random.nextFloat() < 0.12f ? random.nextFloat() * 2.0f - 1.0f : 0.0f;
                crackle = ((float) Math.sin(position * 753.9822368615503 / rate) * 0.4f + spark * 0.6f) * (float) Math.exp(decay * 4.0);
            }
            else {
                crackle = 0.0f;
            }
            // With debris off, crackle is zero and the mix holds only rumble, tail and boom.
            samples[i] = (short)((float) Math.tanh(Narratives.mix(crackle, 0.5f, rumbleEnvelope * 0.45f + (tail * 0.85f + boomEnvelope * 0.75f), 1.5f)) * 32767.0f);
        }
        return samples;
    }

    /**
     * Plays three tones in turn, taken from tuning at semitone offsets 0, 2 and 4, over 0.48 s
     * (10584 samples). A null tuning throws from getClass.
     */
    public final short[] generateAlarm(final Tuning tuning) {
        tuning.getClass();
        final int sampleRate = this.sampleRate;
        int length = (int)(sampleRate * 0.48f);
        if (length < 1) {
            length = 1;
        }
        final short[] samples = new short[length];
        final float firstFrequency = tuning.semitoneOffsetFrequency(0, 1);
        final float secondFrequency = tuning.semitoneOffsetFrequency(2, 1);
        final float thirdFrequency = tuning.semitoneOffsetFrequency(4, 1);
        for (int i = 0; i < length; ++i) {
            final float position = i;
            final float total = length;
            final float progress = position / total;
            final double rate = sampleRate;
            // The tone steps up at 33% and 66% of the length. Its phase uses the running index, so
            // it does not restart at each step.
            final float tone = (float) Math.sin((progress < 0.33f ? firstFrequency : progress < 0.66f ? secondFrequency : thirdFrequency) * 6.283185307179586 * i / rate) * 0.5f;
            float thud = 0.0f;
            // Noise fades linearly from 0.35 to zero over the first 35%.
            final float hiss = progress < 0.35f ? (1.0f - progress / 0.35f) * (random.nextFloat() * 2.0f - 1.0f) * 0.35f : 0.0f;
            if (progress > 0.65f) {
                // The thud's phase counts from the 65% mark, so its sine starts at zero there. It
                // then fades with exp(−12 × progress past that mark).
                thud = (float) Math.sin((position - total * 0.65f) * 408.4070449666731 / rate) * (float) Math.exp(-(progress - 0.65f) * 12.0) * 0.8f;
            }
            // sin(π × progress) swells the tone in and out, and the sum is driven by 1.8 into
            // tanh.
            samples[i] = (short)((float) Math.tanh((tone * (float) Math.sin(progress * 3.141592653589793) + hiss + thud) * 1.8f) * 32767.0f);
        }
        return samples;
    }

    /**
     * Ignores its argument and delegates to the no-argument constructor.
     */
    public EventSequencer(int i) {
        this();
    }
}
