/*
 * Synthesizes a looping stereo soundtrack in fixed blocks. Each renderBlock call first derives
 * tempo, pattern, lane gains and step grids from the settings and from an intensity written by
 * another thread. It then sums up to ten instrument lanes, a pad, a reverse echo swell and a comb
 * feedback loop, sample by sample, into left and right buffers. A 16-step sequencer driven by the
 * absolute sample counter paces this pass, which also notifies the step listener and records each
 * lane's peak. A final pass saturates, low-passes and optionally repeats the mix, then returns
 * interleaved 16-bit frames. Phases, filters, envelopes and delay lines live in fields and carry
 * over between calls; nothing is synchronized apart from the two volatile flags.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class ThemeEngine {

    /**
     * Every duration and frequency below is derived from this rate, so 22050 frames make one
     * second and the Nyquist limit is 11025 Hz.
     */
    public final int sampleRate = 22050;

    // Core synthesis dependencies.
    public final Tuning oscillatorBank;
    /**
     * Always GameSettings.DEFAULT, assigned in the constructor; every per-block and per-sample
     * decision reads it.
     */
    public final GameSettings settings;

    // Random source used by noise-based synthesis elements.
    public final SeededRandom random = (SeededRandom) RandomSource.seeded(System.currentTimeMillis());

    // Intensity requested from outside, clamped to 0..1 when a block is rendered.
    public volatile float requestedIntensity;

    // Internal render state reused between blocks.
    public long sampleCounter;
    /**
     * Running carrier phase of the pad voice in radians, kept in 0..2π and carried across blocks
     * so the tone does not click at block edges.
     */
    public double phaseA;
    /**
     * Tremolo phase of the pad, advanced at 0.22 Hz.
     */
    public double phaseB;
    /**
     * Carrier phase of the orbit voice, likewise wrapped at 2π.
     */
    public double phaseC;

    // Per-voice filter and envelope state.
    public float resonatorStateA, resonatorStateB, envelopeLevel;
    /**
     * orbitEnvelope gates the orbit voice; filterStateL and filterStateR hold the one-pole output
     * filter of the final pass.
     */
    public float orbitEnvelope, filterStateL, filterStateR;
    /**
     * Ducking level shared by pad, body and pick. It starts at 1 so the first block is not
     * attenuated.
     */
    public float gainEnvelope = 1f;
    /**
     * Last smoothed comb tap. The output pass reads the value left after the final sample of a
     * block.
     */
    public float combState;
    /**
     * Write and read position in combBuffer, wrapping at its length.
     */
    public int combIndex;
    /**
     * 7350 is sampleRate / 3; a slot is overwritten exactly one buffer length after it was
     * written.
     */
    public final float[] combBuffer = new float[7350]; // ~333ms comb delay buffer
    /**
     * Index into patterns, refreshed from patternTable at the start of each block.
     */
    public int progressionIndex;
    /**
     * Wall-clock time of the last fill check. It starts at 0, so the first block with fills
     * enabled rolls the 20% chance at once.
     */
    public long lastFillTime;
    /**
     * Despite its name, this is the smoothed cutoff in Hz of the output low-pass, starting fully
     * open at sampleRate.
     */
    public float smoothedVolume = 22050;
    /**
     * Lead voice shape for the current block, 0..2; values other than 1 and 2 use the
     * octave-overtone branch.
     */
    public int arpeggioMode;

    /**
     * Four 8-entry note lists passed as the first argument of semitoneOffsetFrequency; lead, pick
     * and click read them by step and orbit reads them by chord step.
     */
    public final List patterns;
    /**
     * Twelve entries, each 0..3, that pick a list in patterns as indexChord advances.
     */
    public final List patternTable;
    /**
     * One-second ring (22050 floats) holding lead, pick and click output, for the reverse swell.
     */
    public final float[] echoBuffer = new float[sampleRate * 1];
    /**
     * The write index moves forward every sample. The read index moves backward only during a
     * swell, which lasts swellLength samples counted by swellCounter.
     */
    public int echoWriteIndex, echoReadIndex, swellLength, swellCounter;
    /**
     * Set by the fill roll and cleared when swellCounter reaches swellLength.
     */
    public boolean swellActive;

    // Short delay line that feeds the right channel of the body lane.
    public final int reverbLength = 264;
    /**
     * 264 samples is about 12 ms at 22050 Hz.
     */
    public final float[] reverbBuffer = new float[264];
    /**
     * Slot that receives the current body sample. The following slot, read next, holds the value
     * written 264 samples earlier.
     */
    public int reverbIndex;

    // Output repeat buffer: while delayActive is set, the recorded frames are replayed eight times.
    public final int stereoDelayLength = 1102;
    /**
     * 1102 frames is about 50 ms; the left and right arrays are indexed together.
     */
    public final float[] stereoBufferL = new float[1102];
    public final float[] stereoBufferR = new float[1102];
    /**
     * Advances only while recording, so during a replay the buffer keeps the frames captured
     * before delayActive was set.
     */
    public int delayWriteIndex;
    /**
     * Volatile because it is set from outside. renderBlock clears it after 8 × 1102 = 8816
     * replayed frames.
     */
    public volatile boolean delayActive;
    /**
     * Frames replayed so far; modulo 1102 it gives the tap.
     */
    public int delayReadCount;

    // Notified whenever the 16-step position changes.
    public kotlin.jvm.functions.Function1 stepListener;

    // Last step reported to the listener, and the smoothed pad voices.
    public int lastStepIndex = -1;
    /**
     * One-pole smoothed pad outputs. The left target is scaled by 0.98 and the right by 1.02 for a
     * slight width.
     */
    public float padStateL, padStateR;

    // Normalized peak snapshot only for the currently active DJ lanes.
    // Index map:
    // 0 = Low Churn
    // 1 = Body Lift
    // 2 = Airy Pick
    // 3 = Mid Stir
    // 4 = Wide Drift
    // 5 = Sub Punch
    // 6 = Pulse Spark
    // 7 = Top Click
    // 8 = Orbit Glow
    // 9 = FX Spark
    public final float[] peakLevels = new float[10];

    /**
     * Only stores the oscillator bank and builds the fixed pattern tables; no audio state is reset
     * here, since the field initializers already did that.
     */
    public ThemeEngine(Tuning oscillatorBank) {
        this.oscillatorBank = oscillatorBank;
        this.settings = GameSettings.DEFAULT;

        patterns = ListFactory.listOf(
                ListFactory.listOf(0, 1, 3, 4, 5, 4, 3, 1),
                ListFactory.listOf(0, 3, 4, 6, 7, 6, 4, 3),
                ListFactory.listOf(3, 4, 5, 7, 8, 7, 5, 4),
                ListFactory.listOf(0, 2, 4, 5, 7, 5, 4, 2)
        );

        patternTable = ListFactory.listOf(0, 0, 1, 0, 0, 0, 2, 0,
                0, 3, 1, 0);
    }

    /**
     * Render the next 150ms block.
     *
     * The method first converts the settings into per-block gains and pattern lookups,
     * then renders all music and rhythm voices sample by sample and finally applies
     * the shared soft clip, low-pass and output repeat stage.
     */
    public short[] renderBlock() throws CloneNotSupportedException {
        // Reset the per-lane peak meters for this block.
        for (int i = 0; i < peakLevels.length; i++) {
            peakLevels[i] = 0f;
        }

        // 22050 × 150 / 1000 = 3307.5, truncated to 3307 frames. clampInt keeps it within 1 and 30
        // s of frames.
        int blockLen = MathUtils.clampInt((int) (sampleRate * 150 / 1000.0F), 1, sampleRate * 30);

        float[] left = new float[blockLen];
        float[] right = new float[blockLen];

        // Read once per block, so a change from another thread takes effect at the next block
        // boundary.
        float intensity = MathUtils.clampFloat(requestedIntensity, 0f, 1f);

        // Slow low-frequency modulators used for subtle movement across the whole mix.
        double t = (double) sampleCounter / sampleRate * 6.283185307179586;

        // Slow bass movement.
        float bassLfo01 = (float) ((Math.sin(t / MathUtils.atLeastFloat(settings.bassLfoPeriod(),
                1.0f)) + 1.0) * 0.5);

        // Slow LFO that gates the accent fills.
        float detuneLfo01 = (float) ((Math.sin(t / MathUtils.atLeastFloat(settings.detuneLfoPeriod(), 1.0f))
                + 1.0) * 0.5);

        // The tempo rises from 110 BPM at intensity 0 to 116 BPM at intensity 1.
        float bpmMin = 110.0f;
        float bpmMax = 116.0f;
        float bpm = bpmMin + (bpmMax - bpmMin) * intensity;
        // Frames per beat: at 110 BPM, 60 / 110 × 22050 gives 12027; at 116 BPM it gives 11405.
        int stepFrame = (int) ((60.0f / bpm) * sampleRate);
        stepFrame = MathUtils.atLeastInt(stepFrame, 1);
        // One sixteenth (12027 / 4 = 3006 frames at 110 BPM). This is the length of one grid step,
        // so 16 steps make one 4-beat bar.
        int half = MathUtils.atLeastInt(stepFrame / 4, 1);
        // Four beats: the span for which the orbit voice holds one chord note.
        int stepChord = stepFrame * 4;
        // Counts 16-beat spans from the absolute sample counter. With 12027-frame beats it
        // increments every 192432 frames, and it is re-derived every block with the current tempo.
        int indexChord = (int) (sampleCounter / (stepFrame * 16));
        int chord = indexChord / 4;
        int cycle = chord % 4;
        // cycle is 3 when indexChord is 12..15 modulo 16. Below intensity 0.5 this sets border and
        // silences the drum lanes for that stretch.
        int border = (cycle == 3 && intensity < 0.5f) ? 1 : 0;
        // Twelve table entries: indexChord 13 reads entry 1, which selects patterns[0].
        int progressIndex = indexChord % patternTable.size();
        this.progressionIndex = ((Number) (patternTable.get(progressIndex))).intValue();
        int forced = settings.variant;
        int numArps = 3;
        // A variant of 0..2 forces the lead shape. Otherwise the shape advances once per full pass
        // of the 12-entry table: indexChord 25 gives 25 / 12 = 2, so mode 2.
        arpeggioMode = (forced >= 0 && forced < numArps) ? settings.variant
                : (indexChord / patternTable.size() % numArps);
        List reco = ((List) (patterns.get(progressionIndex)));

        long now = System.currentTimeMillis();
        // This check runs at most once per 30 s of wall-clock time, and never while a swell is
        // playing.
        if (settings.fillsEnabled() && !swellActive && now - lastFillTime >= 30_000L) {
            lastFillTime = now;
            if (random.nextFloat() < 0.2f) {
                swellActive = true;
                // Eight sixteenths, capped at half a second: at half 3006 that is 24048, which is
                // capped to 11025.
                swellLength = MathUtils.atMostInt(half * 8, sampleRate / 2);
                swellCounter = 0;
                // Starts reading at the most recently written echo sample; the swell then walks
                // backward through it.
                echoReadIndex = (echoWriteIndex - 1 + echoBuffer.length) % echoBuffer.length;
            }
        }

        // Feature toggles used below.
        boolean OFF = settings.padEnabled();

        // Drum lanes rest in the last bar of every four while intensity is low.
        boolean drumsOn = settings.drumsEnabled() && border == 0;
        // The lead lane also needs leadGain > 0 and a hit in grid row 0.
        boolean leadOn = settings.leadEnabled();
        // The orbit lane is also gated by snare > 0, so it only sounds above intensity 0.7.
        boolean orbitOn = settings.orbitEnabled();
        boolean bodyOn = settings.bodyEnabled();

        // The pick lane is also gated by kick > 0 and by its own grid row.
        boolean pickOn = settings.pickEnabled();

        // Lane gain mapping.
        float drumGain = MathUtils.clampFloat(0.25f + 0.75f * intensity,
                0f, 1f);
        // Gates and scales the spark lane; DJ states 0 (in its break span), 1 and 2 zero it.
        float subGain = MathUtils.clampFloat(0.2f + 0.8f * intensity,
                0f, 1f);
        float leadGain = MathUtils.clampFloat(0.75f + 0.25f * intensity,
                0f, 1f);

        // Zero up to intensity 0.6 and full at 0.95; intensity 0.8 gives 0.2 / 0.35 ≈ 0.571. Both
        // the pick lane and the top click require it to be positive.
        float kick = MathUtils.clampFloat((intensity - 0.6f) / 0.35f, 0f, 1f);
        // Orbit level: zero up to 0.7 and full at 1.0; intensity 0.85 gives 0.5.
        float snare = MathUtils.clampFloat((intensity - 0.7f) / 0.30f, 0f, 1f);

        DjState djState = settings.djState;
        float CH8B;
        // The DJ state's ordinal selects a lane mix. Ordinals above 3 throw, so a new state needs
        // a case here.
        switch (djState.ordinal()) {
            case 0:
                // Every 16th indexChord span mutes drums and sub; kick, and with it pick and
                // click, stays at 0.4 only above intensity 0.6.
                if (indexChord % 16 == 15) {
                    kick = intensity > 0.6f ? 0.4f : 0f;
                    drumGain = 0f;
                    subGain = 0f;
                }
                CH8B = 1f;
                break;
            case 1:
                // Only pad, body, pick, click and drift remain, since the drum, sub and lead gains
                // are zeroed.
                CH8B = 1f;
                drumGain = 0f;
                subGain = 0f;
                leadGain = 0f;
                break;
            case 2:
                // Body off; zeroing kick and snare also silences pick, click and orbit.
                CH8B = 0f;
                kick = 0f;
                subGain = 0f;
                snare = 0f;
                break;
            case 3:
                // Kick never drops below 0.5 here, so pick and click sound even at low intensity.
                kick = MathUtils.clampFloat(0.5f + 0.5f * intensity, 0.5f,
                        1f);
                CH8B = 0.5f;
                leadGain = 0f;
                break;
            default:
                throw new BehaviorException(3);
        }

        int slide = 0;
        // With the slide enabled, the bass LFO selects the transpose: below 0.38 none, below 0.72
        // a fourth, otherwise a fifth.
        if (settings.bassSlideEnabled() && !(bassLfo01 < 0.38f)) {
            if (bassLfo01 < 0.72f) {
                slide = 5;
            } else {
                slide = 7;
            }
        }
        // 2^(5/12) ≈ 1.335 and 2^(7/12) ≈ 1.498. Pad, body, pick, lead, orbit and click
        // frequencies are all multiplied by it.
        float ratio = (float) Math.pow(2.0, slide / 12.0);

        // 10-lane drum rack lanes.
        boolean[][] grid = settings.stepGrid();
        // Row 0 drives lead and, with row 1, decides whether the pad plays. A missing row becomes
        // 16 silent steps, and every lane is later indexed 0..15.
        boolean[] OH = grid.length > 0 ? grid[0] : new boolean[16];

        grid = settings.stepGrid();
        // Row 1 is the body lane.
        boolean[] CH8 = 1 < grid.length ? grid[1] : new boolean[16];

        grid = settings.stepGrid();
        boolean[] pickLane = 2 < grid.length ? grid[2] : new boolean[16];

        // Working copy, so variations leave the settings' pattern untouched.
        boolean[] pickSteps = ((boolean[]) pickLane.clone());

        grid = settings.stepGrid();
        // Row 3 is the Mid Stir drum. It also ducks the shared gain envelope and counts toward
        // accent fills.
        boolean[] RD = 3 < grid.length ? grid[3] : new boolean[16];

        grid = settings.stepGrid();
        // Row 4 is Wide Drift.
        boolean[] OHop = 4 < grid.length ? grid[4] : new boolean[16];

        // Working copy, so variations leave the settings' pattern untouched.
        boolean[] driftSteps = ((boolean[]) OHop.clone());

        grid = settings.stepGrid();
        // Row 5 is Sub Punch.
        boolean[] CRS = 5 < grid.length ? grid[5] : new boolean[16];

        // Working copy, so variations leave the settings' pattern untouched.
        boolean[] punchSteps = ((boolean[]) CRS.clone());

        grid = settings.stepGrid();
        // Row 6 is Pulse Spark.
        boolean[] CLP = 6 < grid.length ? grid[6] : new boolean[16];

        grid = settings.stepGrid();
        // Row 7 is Top Click.
        boolean[] clickLane = 7 < grid.length ? grid[7] : new boolean[16];

        grid = settings.stepGrid();
        // Row 8 is Orbit Glow.
        boolean[] orbitLane = 8 < grid.length ? grid[8] : new boolean[16];

        grid = settings.stepGrid();
        // Row 9 is FX Spark. Its hits also duck the shared gain envelope.
        boolean[] sparkLane = 9 < grid.length ? grid[9] : new boolean[16];

        // Pattern variations: rotate the pick lane and add accent fills.
        if (settings.variationsEnabled() && indexChord > 0) {
            // mode cycles 0..3 every variationPeriod spans of indexChord, with the period floored
            // at 1.
            int mode = indexChord / MathUtils.atLeastInt(settings.variationPeriod(), 1) % 4;
            if (settings.shiftEnabled() && mode > 0) {
                // The loop only checks for any hit; the rotation itself runs once and the loop
                // then breaks, so an empty lane is skipped.
                for (boolean b : pickSteps) {
                    if (b) {
                        int shift = mode % 4;
                        boolean[] temp = new boolean[16];
                        for (int k = 0; k < 16; k++) {
                            // This rotates later by mode steps: with mode 1, a hit on step 0 moves
                            // to step 1 and step 15 wraps to step 0.
                            temp[k] = pickSteps[(k + 16 - shift) % 16];
                        }
                        ArrayUtils.copyInto(temp, pickSteps);
                        break;
                    }
                }
            }
            // Fills apply only while the slow LFO is above 0.60, which is roughly the upper third
            // of its cycle.
            if (settings.accentFillsEnabled() && detuneLfo01 > 0.60f) {
                boolean snar = false;
                for (boolean b : RD) {
                    if (b) {
                        snar = true;
                        break;
                    }
                }
                if (!snar)
                    for (boolean b : driftSteps) {
                        if (b) {
                            snar = true;
                            break;
                        }
                    }
                // If Mid Stir or Drift has any hit, the last two drift steps and step 14 of the
                // punch copy are added.
                if (snar) {
                    driftSteps[14] = true;
                    driftSteps[15] = true;
                    punchSteps[14] = true;
                }
            }
        }
        long established = settings.seed;
        // Milliseconds since the seed timestamp; any seed of 0 or less forces 0.
        long age = established > 0 ? (System.currentTimeMillis() - settings.seed) : 0;
        boolean hasPartial = settings.playerName.length() > 0;

        // The click window is open only between 3 s and 18 s after seed. A seed
        // of 0 or less gives age 0 and keeps it closed.
        boolean codeWindow = hasPartial && 3000 <= age && age < 18001;
        boolean clickOn = settings.topClickEnabled() && kick > 0;

        float clickGain;
        if (codeWindow) {
            float tChord = age - 3000f;
            // The gain ramps up from 3 s to 4 s and down from 17 s to 18 s. At age 3500 ms,
            // texture is 0.5 and sweep 1, so the click gain is 0.55 × 0.5 = 0.275.
            float texture = MathUtils.clampFloat(tChord / 1000f, 0f, 1f);
            float sweep = MathUtils.clampFloat((18000f - age) / 1000f, 0f,
                    1f);
            float build = texture * sweep;
            clickGain = 0.55f * build;
        } else {
            clickGain = 0.42f;
        }
        // masterVolume scales only this lane here; the other lanes use their own volume settings.
        clickGain *= settings.masterVolume;

        for (int i = 0; i < blockLen; i++) {
            // Absolute frame index. Every lane derives its timing from it, so results do not
            // depend on how frames are split into blocks.
            long cog = sampleCounter + i;

            // Step index on the 16-step grid.
            int step16 = (int) (cog / half % 16);

            // lastStepIndex starts at -1, so the first frame ever rendered reports step 0.
            if (step16 != lastStepIndex) {
                lastStepIndex = step16;
                // Copied to a local so a concurrent reassignment cannot change it between the null
                // check and the call.
                kotlin.jvm.functions.Function1 listener = stepListener;
                if (listener != null) {
                    listener.invoke(step16);
                }
            }
            // Odd steps are pushed back by the swing amount.
            int stepParity = step16 % 2;
            // rebound 0.2 with half 3006 delays odd steps by 601 frames. At the start of an odd
            // step pos is (0 − 601) mod 3006 = 2405, and the hit starts 601 frames in.
            int gross = (stepParity != 0 && settings.rebound > 0f) ? (int) (settings.rebound * half) : 0;
            long cogS = cog - gross;

            long stepFrameS = cogS % half;
            int pos = (int) stepFrameS;
            float posF = pos;
            // Fraction 0..1 through the current (swung) step. The envelopes below decay over it.
            float stepPos = posF / half;

            // Sidechain-style ducking on Mid Stir and FX Spark hits.
            boolean ducked = RD[step16] || sparkLane[step16];
            float objectCh8Env;
            if (!ducked) {
                objectCh8Env = 1f;
            } else {
                // With duckDepth 0.5, stepPos 0 gives 1 − 0.5 = 0.5 and stepPos 0.5 gives 1 − 0.5
                // × e^−2.25 ≈ 0.947.
                float duck = (float) Math.exp(-stepPos * 4.5);
                objectCh8Env = MathUtils.clampFloat(1f - settings.duckDepth() * duck, 0.05f, 1f);
            }
            // A rate ten times larger is passed when the target lies below the current level than
            // when it lies above.
            float rate = (objectCh8Env < gainEnvelope) ? 0.020f : 0.002f;
            gainEnvelope = Easing.approach(objectCh8Env, gainEnvelope, rate, gainEnvelope);

            float sparkVal = 0f;
            if (settings.sparkEnabled() && sparkLane[step16] && intensity > 0.15f && subGain > 0f) {
                // Two sixteenths capped at sampleRate / 3. Because pos is always below half, the
                // whole step sounds.
                int kickLen = MathUtils.atMostInt(half * 2, sampleRate / 3);
                if (pos < kickLen) {
                    float sweepPos = posF / kickLen;
                    // The sweep falls from 98 Hz at the step start toward 49 Hz at its end, times
                    // 1.2 while a slide is active.
                    float freq = ((1f - sweepPos * 0.7f) * 70f + 28f) * (slide != 0 ? 1.2f : 1.0f);
                    float env = (float) Math.exp(-sweepPos * 4.5);
                    // Its own phase is derived from pos, so each hit restarts at phase 0.
                    sparkVal = (intensity * 0.5f + 0.5f)
                            * ((float) Math.sin(pos * (freq * 6.283185307179586) / sampleRate) * 0.38f * env)
                            * subGain;
                    left[i] += sparkVal;
                    right[i] += sparkVal;
                }
            }
            // Runs when padEnabled is true. The pad then only sounds if row 0 or row 1 has any
            // hit.
            if (OFF) {
                boolean anyPad = false;
                for (boolean b : OH) {
                    if (b) {
                        anyPad = true;
                        break;
                    }
                }
                if (!anyPad)
                    for (boolean b : CH8) {
                        if (b) {
                            anyPad = true;
                            break;
                        }
                    }
                if (anyPad) {
                    // Uses the -1 second argument of semitoneOffsetFrequency, times the slide
                    // ratio.
                    float padFreq = oscillatorBank.semitoneOffsetFrequency(0, -1) * ratio;
                    // Accumulating the phase, instead of deriving it from cog, keeps the pad
                    // continuous when the slide ratio changes.
                    phaseA = padFreq * 6.283185307179586 / sampleRate + phaseA;
                    if (phaseA >= 6.283185307179586)
                        phaseA -= 6.283185307179586;
                    // 0.22 Hz tremolo phase.
                    phaseB = 1.382300767579509 / sampleRate + phaseB;
                    if (phaseB >= 6.283185307179586)
                        phaseB -= 6.283185307179586;
                    float tremolo = (float) HashCombiner.modulate(phaseB, 0.12, 0.88);

                    double sin2 = Math.sin(phaseA);
                    double sin3 = Math.sin(1.5 * phaseA);
                    double sin4 = Math.sin(2.0 * phaseA);
                    // Fundamental plus partials at 1.5× and 2×, weighted 0.55, 0.25 and 0.2 so
                    // their sum stays within ±1 before the 0.15 scale.
                    float toneL = 0.15f * ((float) (0.55 * sin2 + 0.25 * sin3 + 0.2 * sin4));
                    float toneR = 0.15f * ((float) (0.55 * sin2 + 0.25 * sin3 + 0.2 * sin4));

                    float padL = settings.padVolume() * toneL;
                    float padR = settings.padVolume() * toneR;

                    padL *= gainEnvelope;
                    padL *= tremolo;
                    padR *= gainEnvelope;
                    padR *= tremolo;
                    // 300 / (300 + 22050) ≈ 0.0134 per sample.
                    float padSmoothing = MathUtils.clampFloat(300f / (300f + sampleRate), 0.01f, 1f);

                    padStateL += ((0.98f * padL) - padStateL) * padSmoothing;
                    padStateR += ((1.02f * padR) - padStateR) * padSmoothing;

                    left[i] += padStateL;
                    right[i] += padStateR;
                }
            }
            float objectOhVal = 0f;
            float objectOhValR = 0f;
            if (bodyOn && CH8B > 0f) {
                float target;
                if (CH8[step16])
                    target = 1f;
                else
                    target = 0f;
                // Attack rate 0.008 against release rate 0.0004, so a body hit fades in and
                // lingers long after its steps end.
                rate = (target > envelopeLevel) ? 0.0080f : 0.00040f;
                envelopeLevel = Easing.approach(target, envelopeLevel, rate, envelopeLevel);
                // Below this level the synthesis and the reverb write are skipped, and the lane
                // contributes 0.
                if (envelopeLevel > 0.0005f) {
                    float rootFreq = oscillatorBank.semitoneOffsetFrequency(0, 0) * ratio;
                    // Root and a note 4 above it, both at the 0 second argument and with the slide
                    // applied.
                    float thirdFreq = oscillatorBank.semitoneOffsetFrequency(4, 0) * ratio;

                    float damping = settings.resonance();
                    // With bodyVolume 1 and intensity 0.5: 1 × (0.03 + 0.085) = 0.115, then times
                    // CH8B and the envelope.
                    float bodyGain = settings.bodyVolume() * (0.06f * intensity + 0.085f) * CH8B * envelopeLevel;

                    // The bass LFO can sweep the cutoff across at least 10 Hz above
                    // swipeThreshold.
                    float cutoffRange = MathUtils.atLeastFloat(settings.cutoffCeiling() - settings.swipeThreshold, 10f);

                    // Seven detuned saw voices, averaged.
                    float time = cog;
                    float sr = sampleRate;
                    // Saw phases come from absolute time, so each voice is a function of cog and
                    // needs no stored state.
                    float p0 = rootFreq * time / sr;
                    float p1 = 1.007f * rootFreq * time / sr;
                    float p2 = 0.993f * rootFreq * time / sr;
                    float p3 = thirdFreq * time / sr;
                    float p4 = 1.005f * thirdFreq * time / sr;
                    float p5 = thirdFreq * 0.995f * time / sr;
                    float p6 = rootFreq * 0.5f * time / sr;
                    // (frac − 0.5) × 2 maps each phase fraction to a saw in −1..1.
                    float sum = (p0 - (float) Math.floor(p0) - 0.5f) * 2.0f;
                    sum = (p1 - (float) Math.floor(p1) - 0.5f) * 2.0f + sum;
                    sum = (p2 - (float) Math.floor(p2) - 0.5f) * 2.0f + sum;
                    sum = (p3 - (float) Math.floor(p3) - 0.5f) * 2.0f + sum;
                    sum = (p4 - (float) Math.floor(p4) - 0.5f) * 2.0f + sum;
                    sum = (p5 - (float) Math.floor(p5) - 0.5f) * 2.0f + sum;
                    // Three root voices (one up and one down by 0.7%), three third voices (±0.5%)
                    // and one root an octave down, summed and divided by 7.
                    float sawMix = ((p6 - (float) Math.floor(p6) - 0.5f) * 2.0f + sum) / 7.0f;

                    // Cutoff is the filter LFO (0..900 Hz) plus the floor, plus bassLfo01 * range,
                    // plus up to 150 * timeScale Hz of noise, then clamped to 50..10000 Hz.
                    float cutoffHz = ((float) Math.sin(settings.filterLfoRate() * 6.283185307179586 * cog
                            / sampleRate) + 1.0f) * 450.0f
                            + (bassLfo01 * cutoffRange + settings.swipeThreshold)
                            + (settings.timeScale > 0.0f
                                    ? random.nextFloat() * 150.0f * settings.timeScale
                                    : 0.0f);

                    float clampedCutoff = MathUtils.clampFloat(cutoffHz, 50.0f, 10000f);

                    // 2·sin(π·fc / (2·sr)): a 1000 Hz cutoff gives 2·sin(0.0712) ≈ 0.142. It is
                    // bounded to 0..1.
                    float alpha = MathUtils.clampFloat(
                            (float) (Math.sin(clampedCutoff * 3.141592653589793 / (sampleRate * 2.0)) * 2.0), 0.0f, 1f);

                    // State-variable low-pass.
                    float low = resonatorStateA;
                    float band = resonatorStateB;
                    // Band updates from the previous low before low updates from the new band.
                    // Swapping these two lines changes the filter's response.
                    resonatorStateB = (sawMix - low - damping * band) * alpha + band;
                    resonatorStateA = alpha * resonatorStateB + low;

                    // Reads the low-pass output; resonance() is the damping on the band term.
                    objectOhVal = resonatorStateA * bodyGain * gainEnvelope;

                    reverbBuffer[reverbIndex] = objectOhVal;
                    int reverbNext = (reverbIndex + 1) % reverbLength;
                    // After the first 264 samples, this slot holds the body sample written 264
                    // samples earlier.
                    float reverbVal = reverbBuffer[reverbNext];
                    reverbIndex = reverbNext;

                    // A density of 1 sends only the delayed copy to the right channel; 0 or
                    // less leaves both sides equal.
                    if (settings.density > 0.0f) {
                        // With density 0.5, the right channel is half the delayed body and half
                        // the dry body.
                        objectOhValR = settings.density * reverbVal + (1.0f - settings.density) * objectOhVal;
                    } else {
                        objectOhValR = objectOhVal;
                    }
                    left[i] += objectOhVal;
                    right[i] += objectOhValR;
                }
            }
            float objectCrsVal = 0f;
            // note uses step16 modulo the list size, so with 8-entry lists steps 8..15 repeat
            // steps 0..7.
            if (pickOn && stepFrame > 0 && kick > 0f && pickSteps[step16]) {
                int note = ((Number) reco.get(step16 % reco.size())).intValue();
                float pickFreq = oscillatorBank.semitoneOffsetFrequency(note, 1) * ratio;
                // Ramps linearly up to the first 12% of the step, then decays as
                // e^(−1.35·stepPos).
                float attack = MathUtils.atMostFloat(stepPos / 0.12f, 1.0f) * (float) Math.exp(-stepPos * 1.35);
                float time = cog;
                float sr = sampleRate;
                float ph0 = pickFreq * time / sr;
                float ph1 = 1.006f * pickFreq * time / sr;
                float ph2 = pickFreq * 0.5f * time / sr;
                float saw0 = (ph0 - (float) Math.floor(ph0) - 0.5f) * 2.0f;
                float saw1 = (ph1 - (float) Math.floor(ph1) - 0.5f) * 2.0f;
                // A sub-octave square at 0.07 plus two saws detuned by 0.6%, with a tilt down to
                // 0.45 by the step's end.
                float pluck = ((ph2 - (float) Math.floor(ph2) < 0.5f ? 0.35f : -0.35f) * 0.2f
                        + (saw1 * 0.35f + saw0 * 0.45f)) * (1.0f - stepPos * 0.55f) * attack;
                // Constant at 0.22 up to intensity 0.35, rising to 0.22 + 0.65 × 0.24 = 0.376 at
                // 1.
                float shaped = (MathUtils.atLeastFloat(intensity - 0.35f, 0.0f) * 0.24f + 0.22f) * pluck;
                float pickMix = settings.pickVolume() * shaped * kick;
                objectCrsVal = gainEnvelope * pickMix;
                // Even steps lean left (0.7 / 0.3) and odd steps lean right.
                float panR = stepParity == 0 ? 0.3f : 0.7f;
                left[i] = (stepParity == 0 ? 0.7f : 0.3f) * objectCrsVal + left[i];
                right[i] = panR * objectCrsVal + right[i];
            }

            float objectRdVal = 0f;
            if (drumsOn && stepFrame > 0 && drumGain > 0f && RD[step16]) {
                // Three sixteenths capped at 0.28 s (6174 frames).
                int clapLen = MathUtils.atMostInt(half * 3, (int) (sampleRate * 0.28f));
                if (pos < clapLen) {
                    float decayPos = posF / clapLen;
                    float bodyEnv = HashCombiner.shapeEnvelope(decayPos, decayPos, 1.0f,
                            (float) Math.exp(-decayPos * 3.8));
                    float hit = Easing.mulAddScale(intensity, 0.35f, 0.55f,
                            (float) Math.sin(pos * (((1.0f - decayPos * 0.85f) * 110.0f + 36.0f) * 6.283185307179586)
                                    / sampleRate) * bodyEnv);
                    objectRdVal = settings.stirVolume() * hit * drumGain;
                    left[i] += objectRdVal;
                    right[i] += objectRdVal;
                }
            }
            float driftVal = 0f;
            // Unlike the other drum lanes, this checks neither drumsOn nor drumGain, so it plays
            // through the low-intensity rest and the DJ mutes.
            if (settings.driftEnabled() && stepFrame > 0 && driftSteps[step16]) {
                // 551.25 frames (25 ms). By the end, e^−12 has left the burst at about 6e-6.
                float sn = sampleRate * 0.025f;
                if (posF < sn) {
                    float env = (float) Math.exp(-(posF / sn) * 12.0);
                    float noise = (random.nextFloat() * 2.0f - 1.0f) * 0.25f;
                    // 2π · 3400 Hz
                    float snSnappy = Easing.mulAddScale((float) Math.sin(pos * 21362.83004441059 / sampleRate),
                            0.75f, noise, env);
                    driftVal = Easing.mulAddScale(intensity, 0.18f, 0.16f, snSnappy) * settings.driftVolume();
                    left[i] = driftVal * 0.35f + left[i];
                    right[i] = driftVal * 0.65f + right[i];
                }
            }
            float objectClpVal = 0f;
            if (drumsOn && stepFrame > 0 && drumGain > 0f && settings.pulseEnabled() && CLP[step16]) {
                // Two sixteenths capped at 0.22 s (4851 frames).
                int kickLen = MathUtils.atMostInt(half * 2, (int) (sampleRate * 0.22f));
                if (pos < kickLen) {
                    float decayPos = posF / kickLen;
                    float env = (float) Math.exp(-decayPos * 5.5);
                    // The tone falls from 345 Hz to 85 Hz by decayPos 1/1.8 ≈ 0.56, then holds at
                    // 85 Hz.
                    float tone = (float) Math.sin((MathUtils.atLeastFloat(1f - decayPos * 1.80f, 0f) * 260f + 85f)
                            * 6.283185307179586 * pos / sampleRate) * 0.55f;
                    float snSnappy = ((random.nextFloat() * 2.0f - 1.0f) * 0.45f + tone) * env;
                    float mix = Easing.mulAddScale(intensity, 0.32f, 0.42f, snSnappy);
                    objectClpVal = settings.pulseVolume() * mix * drumGain;
                    left[i] += objectClpVal;
                    right[i] += objectClpVal;
                }
            }
            float punchVal = 0f;
            if (drumsOn && stepFrame > 0 && drumGain > 0f && settings.punchEnabled() && punchSteps[step16]) {
                // One sixteenth capped at 80 ms (1764 frames).
                int punchLen = MathUtils.atMostInt(half, (int) (sampleRate * 0.08f));
                if (pos < punchLen) {
                    float env = (float) Math.exp(-(posF / punchLen) * 8.5);
                    // The partials use absolute time rather than pos, so their phases are not
                    // reset on each hit.
                    double time = cog;
                    // Six partials at 2π · 205, 300, 420, 600, 850 and 1200 Hz.
                    double tone = Math.sin(1288.0529879718151 * time / sampleRate) * 0.2;
                    tone = Math.sin(1884.9555921538758 * time / sampleRate) * 0.2 + tone;
                    tone = Math.sin(2638.9378290154264 * time / sampleRate) * 0.2 + tone;
                    tone = Math.sin(3769.9111843077517 * time / sampleRate) * 0.2 + tone;
                    tone = Math.sin(5340.707511102648 * time / sampleRate) * 0.15 + tone;
                    float metal = (float) (Math.sin(7539.822368615503 * time / sampleRate) * 0.15 + tone);
                    float fran = (random.nextFloat() * 2.0f - 1.0f) * 0.35f;
                    float trem = Easing.mulAddScale(fran, 0.35f, metal * 0.65f, env);
                    float snSnappy = Easing.mulAddScale(intensity, 0.28f, 0.36f, trem);
                    punchVal = settings.punchVolume() * snSnappy * drumGain;
                    // Slow 0.4 Hz auto-pan scaled by the stereo width.
                    float pan = (float) (Math.sin(time * 2.5132741228718345 / sampleRate) * 0.75
                            * settings.density) * 0.5f;
                    left[i] = (0.5f - pan) * punchVal + left[i];
                    right[i] = (pan + 0.5f) * punchVal + right[i];
                }
            }
            float leadL = 0f;
            float leadR = 0f;
            if (leadOn && leadGain > 0f && stepFrame > 0 && OH[step16]) {
                int note = ((Number) reco.get(step16 % reco.size())).intValue();
                float leadFreq = oscillatorBank.semitoneOffsetFrequency(note, 1) * ratio;
                // Above intensity 0.6, the second half of each lead step is raised by about one
                // semitone (2^(1/12) ≈ 1.05946).
                if (intensity > 0.6f && pos > half / 2) {
                    leadFreq *= 1.05946f;
                }
                float voice;
                if (arpeggioMode == 1) {
                    // 5.5 Hz vibrato.
                    float vibFreq = (float) (Math.sin(cog * 34.55751918948772 / sampleRate) * 6.0) + leadFreq;
                    float noise = (random.nextFloat() * 2.0f - 1.0f) * 0.08f;
                    float arc = (float) Math.sin(stepPos * 3.141592653589793);
                    // Using pos as time restarts every note at phase 0 at its step boundary.
                    voice = ((float) Math.sin(pos * (vibFreq * 6.283185307179586) / sampleRate) + noise) * arc * 0.85f;
                } else if (arpeggioMode == 2) {
                    float env = (float) Math.exp(-stepPos * 7.5);
                    double x = pos;
                    float base = (float) Math.sin(leadFreq * 6.283185307179586 * x / sampleRate);
                    // Two sines 0.4% apart that beat slowly, with a fast e^(−7.5·stepPos) decay.
                    voice = Easing.mulAddScale(
                            (float) Math.sin(leadFreq * 1.004f * 6.283185307179586 * x / sampleRate), 0.5f,
                            base * 0.5f, env);
                } else {
                    float env = (float) Math.exp(-stepPos * 5.0);
                    double omega = leadFreq * 6.283185307179586;
                    double x = pos;
                    float base = (float) Math.sin(omega * x / sampleRate);
                    // The fundamental plus its octave at 0.35, decaying as e^(−5·stepPos).
                    voice = Easing.mulAddScale((float) Math.sin(omega * 2.0 * x / sampleRate), 0.35f, base, env);
                }
                float shaped = Easing.mulAddScale(intensity, 0.28f, 0.15f, voice);
                float lead = settings.leadVolume() * shaped * leadGain;
                // The lead leans left, 0.62 against 0.38.
                leadL = lead * 0.62f;
                leadR = lead * 0.38f;
                left[i] += leadL;
                right[i] += leadR;
            }
            float bass2 = 0f;
            if (orbitOn && (snare > 0f && stepFrame > 0)) {
                float sn;
                if (orbitLane[step16])
                    sn = 1f;
                else
                    sn = 0f;
                // Attack rate 0.006 against release rate 0.0007.
                rate = sn > orbitEnvelope ? 0.0060f : 0.00070f;
                orbitEnvelope = Easing.approach(sn, orbitEnvelope, rate, orbitEnvelope);
                if (orbitEnvelope > 0.001f) {
                    // Steps through the note list once per four beats, independent of the 16-step
                    // grid.
                    int chordStep = (int) (cog / stepChord % reco.size());
                    int note = ((Number) (reco.get(chordStep))).intValue();
                    float orbitFreq = oscillatorBank.semitoneOffsetFrequency(note, 0) * ratio;
                    phaseC = orbitFreq * 6.283185307179586 / sampleRate + phaseC;
                    if (phaseC >= 6.283185307179586)
                        phaseC -= 6.283185307179586;
                    double time = cog;
                    // 2π · 650 Hz and 2π · 1150 Hz.
                    double wobble = 4084.070449666731 * time / sampleRate;
                    double shimmer = time * 7225.663103256524 / sampleRate;
                    // The carrier plus a modulated pair of high partials, saturated by tanh at
                    // 1.5× drive.
                    float shimmer2 = Easing.mulAddScale(intensity, 0.22f, 0.24f,
                            (float) Math.tanh(((float) Math.sin(phaseC)
                                    + (float) HashCombiner.modulate(shimmer, 0.3, Math.sin(wobble) * 0.4)) * 1.5f)
                                    * orbitEnvelope);
                    // Scaled by snare, so the lane sits at half level at intensity 0.85.
                    bass2 = settings.orbitVolume() * shimmer2 * snare * 0.5f;
                    left[i] += bass2;
                    right[i] += bass2;
                }
            }
            float bdL = 0f;
            float bdR = 0f;
            if (clickOn && stepFrame > 0 && clickLane[step16]) {
                String sh = settings.playerName;
                // Used only when playerName is empty, so the character positions read below always
                // exist.
                String def = "72C97C16000000000000000000000000";
                if (sh.length() == 0)
                    sh = def;

                char flav = 4 < sh.length() ? sh.charAt(4) : '0';
                Integer in = StreamUtils.digitOrNull(flav);
                // The character at index 4 picks the waveform (digit modulo 3), and a non-digit or
                // missing character picks 0.
                int emph = (in != null ? in : 0) % 3;
                char jit = 5 < sh.length() ? sh.charAt(5) : '0';
                in = StreamUtils.digitOrNull(jit);
                // The character at index 5 transposes by 0..4 (digit modulo 5) before the 2 second
                // argument is applied.
                int imp = (in != null ? in : 0) % 5;
                int note = ((Number) (reco.get(step16
                        % reco.size()))).intValue();
                float clickFreq = oscillatorBank.semitoneOffsetFrequency(note + imp, 2) * ratio;
                // Uses the swung time cogS, so swing shifts this lane's waveform as well as its
                // timing.
                float timeS = cogS;
                float sr = sampleRate;
                float hit = clickFreq * timeS / sr;
                float bd;
                if (emph == 0) {
                    // Duty cycle swinging between 0.12 and 0.88 over a 2 s period.
                    float duty = (float) Math.sin(cogS * 3.141592653589793 / sampleRate) * 0.38f + 0.5f;
                    bd = (hit - (float) Math.floor(hit)) < duty ? 1.0f : -1.0f;
                } else if (emph == 1) {
                    // FM with a modulator at 3.5× the click frequency and an index of 2.4.
                    float mph = (float) Math.sin(clickFreq * 3.5f * timeS / sr * 6.283185307179586);
                    bd = (float) Math.sin(hit * 6.283185307179586
                            + mph * 2.4f);
                } else {
                    // A saw whose phase uses 1.5× the frequency on every fourth pos value.
                    float oct = clickFreq * (pos % 4 == 0 ? 1.5f : 1.0f) * timeS / sr;
                    bd = (oct - (float) Math.floor(oct) - 0.5f) * 2.0f;
                }
                bd = Easing.mulAddScale(intensity, 0.40f,
                        0.60f, bd * (float) Math.exp(-stepPos * 10.0) * clickGain);
                boolean evenStep = stepParity == 0;
                bdL = evenStep ? bd * 0.7f : bd * 0.3f;
                bdR = evenStep ? bd * 0.3f : bd * 0.7f;
                left[i] += bdL;
                right[i] += bdR;
            }
            // Only lead, pick and click enter the echo ring; the swell replays these lanes
            // backward.
            float alpha1 = leadL + leadR + objectCrsVal + bdL + bdR;
            echoBuffer[echoWriteIndex] = alpha1;
            echoWriteIndex = (echoWriteIndex + 1) % echoBuffer.length;

            // Reverse swell: read the echo buffer backwards with a rising gain.
            if (swellActive) {
                int j = swellCounter + 1;
                swellCounter = j;

                // The gain rises as (j/len)² × 1.35: halfway through a 11025-sample swell, 0.25 ×
                // 1.35 ≈ 0.34.
                float content = (float) j / swellLength;
                float swell = echoBuffer[echoReadIndex] * (content * content) * 1.35f;
                // Moves backward one slot per frame while the write index moves forward, so the
                // swell plays the recent lane output in reverse.
                echoReadIndex = (echoReadIndex - 1 + echoBuffer.length) % echoBuffer.length;
                left[i] += swell * 0.65f;
                right[i] += swell * 0.35f;
                if (j >= swellLength)
                    swellActive = false;
            }
            float peak = Math.max(Math.abs(leadL),
                    Math.abs(leadR));
            // Block maxima of absolute lane output before mixing and clipping, using the index map
            // on the field.
            if (peak > peakLevels[0])
                peakLevels[0] = peak;

            peak = Math.max(Math.abs(objectOhVal),
                    Math.abs(objectOhValR));
            if (peak > peakLevels[1])
                peakLevels[1] = peak;

            peak = Math.abs(objectCrsVal);
            if (peak > peakLevels[2])
                peakLevels[2] = peak;

            peak = Math.abs(objectRdVal);
            if (peak > peakLevels[3])
                peakLevels[3] = peak;

            peak = Math.abs(driftVal);
            if (peak > peakLevels[4])
                peakLevels[4] = peak;

            peak = Math.abs(punchVal);
            if (peak > peakLevels[5])
                peakLevels[5] = peak;

            peak = Math.abs(objectClpVal);
            if (peak > peakLevels[6])
                peakLevels[6] = peak;

            peak = Math.max(Math.abs(bdL),
                    Math.abs(bdR));
            if (peak > peakLevels[7])
                peakLevels[7] = peak;

            peak = Math.abs(bass2);
            if (peak > peakLevels[8])
                peakLevels[8] = peak;

            peak = Math.abs(sparkVal);
            if (peak > peakLevels[9])
                peakLevels[9] = peak;

            // Feed the musical lanes into the comb stage; its smoothed output is
            // mixed back into both channels in the output loop.
            float combInput = (objectOhVal + objectOhValR + leadL + leadR + bass2
                    + bass2 + bdL + bdR) * 0.25f;
            // Smooths the sample written one buffer length (a third of a second) ago, with a rate
            // of 0.40.
            combState = Easing.approach(combBuffer[combIndex], combState, 0.40f, combState);
            // The 0.70 scale on the delayed tap makes each echo weaker than the one before it.
            float combOut = ((0.70f * combState) + combInput);
            combBuffer[combIndex] = combOut;
            combIndex = (combIndex + 1) % combBuffer.length;
        }

        // Soft-clip each channel, low-pass it, then either record it into the repeat
        // buffer or replay from it.
        short[] out = new short[blockLen * 2];
        // Only while showTutorial is set does the configured cutoff apply; otherwise the target is
        // sampleRate, giving an alpha of 0.5.
        float cutoffTarget = settings.showTutorial ? settings.lowPassCutoff() : sampleRate / 1.0f;
        for (int i = 0; i < blockLen; i++) {
            float mixL;
            float mixR;
            mixL = left[i];
            // The comb value left after the final sample of the block is added to every frame of
            // that block.
            mixL += settings.sfxVolume * combState;
            mixR = right[i];
            mixR += settings.sfxVolume * combState;
            // tanh bounds each channel to ±1, with pitch × 0.55 as the drive.
            mixL = (float) Math.tanh(mixL * settings.pitch * 0.55f);
            mixR = (float) Math.tanh(mixR * settings.pitch * 0.55f);

            // The cutoff glides toward its target by a rate of 0.05 per frame, so toggling the
            // tutorial filter does not click.
            smoothedVolume = Easing.approach(cutoffTarget, smoothedVolume, 0.05f, smoothedVolume);

            // fc / (fc + sr): a 1000 Hz cutoff gives about 0.0435.
            float alpha = MathUtils.clampFloat(smoothedVolume / (smoothedVolume + sampleRate), 0.01f,
                    1f);
            filterStateL = Easing.approach(mixL, filterStateL, alpha, filterStateL);
            filterStateR = Easing.approach(mixR, filterStateR, alpha, filterStateR);

            float outL = filterStateL;
            float outR = filterStateR;
            if (delayActive) {
                // Replays the captured 1102 frames cyclically; recording pauses, so the same 50 ms
                // loop repeats.
                int tap = delayReadCount % this.stereoDelayLength;
                delayReadCount++;
                outL = stereoBufferL[tap];
                outR = stereoBufferR[tap];
                // After eight passes (8816 frames), replay ends and recording resumes at the
                // current delayWriteIndex.
                if (delayReadCount >= this.stereoDelayLength * 8) {
                    delayActive = false;
                    delayReadCount = 0;
                }
            } else {
                stereoBufferL[delayWriteIndex] = outL;
                stereoBufferR[delayWriteIndex] = outR;
                delayWriteIndex = (delayWriteIndex + 1) % this.stereoDelayLength;
            }

            // Scaled to 85% of full scale (about 27851), which leaves headroom; the clamp still
            // guards the cast.
            int pcm = (int) (outL * 32767f * 0.85f);
            short s = (short) MathUtils.clampInt(pcm, -32768, 32767);
            // Interleaved stereo: even indices hold left samples and odd indices hold right
            // samples.
            out[2 * i] = s;
            pcm = (int) (outR * 32767f * 0.85f);
            s = (short) MathUtils.clampInt(pcm, -32768, 32767);
            out[2 * i + 1] = s;
        }

        // Advanced only here, so every per-block value above was computed from the counter at the
        // block's start.
        sampleCounter += blockLen;
        return out;
    }
}
