/*
 * Synthesizes game sound effects and music and plays them through Android AudioTrack at 22050 Hz,
 * 16-bit stereo. The constructor creates and starts a primary streaming track and a pool of six,
 * setting audioReady if any track exists. Each play method first checks audioReady, the volume
 * floors and a distance limit, then increments activeVoices and launches a task on scope that
 * renders and writes the audio. loadPreferences copies volumes, scale and theme settings from
 * SharedPreferences and keeps a listener that rereads the volumes. startMusic and stopMusic own
 * the music track and its job, and release stops everything and cancels the scope.
 */
package com.zenmefen.game.support;

import kotlinx.coroutines.Job;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class DroneAudio {

    public final kotlinx.coroutines.CoroutineScope scope;

    /**
     * Incremented before each voice task is launched; only playVoice and playEffect refuse to
     * start a new voice once it reaches maxVoices (8).
     */
    public final AtomicInteger activeVoices = new AtomicInteger(0);
    public final int maxVoices = 8;
    /**
     * Volatile so writes from loadPreferences or the preference listener are seen by whichever
     * thread calls the play methods.
     */
    public volatile float masterVolume = 0.90f;
    public volatile float sfxVolume = 0.95f;
    public volatile float musicVolume = 0.50f;
    public volatile boolean spatialEnabled = true;

    /**
     * Shared with themeEngine through its constructor, so the scale and reference pitch set in
     * loadPreferences reach the music engine.
     */
    public final Tuning scaleState = new Tuning(null, 3);
    public final ThemeEngine themeEngine = new ThemeEngine(scaleState);
    public final WeaponSynth gate = new WeaponSynth();

    public AudioTrack primaryTrack;
    public AudioTrack oneShotTrack;
    public Job percJob;
    public volatile boolean percRunning;
    public volatile boolean audioReady;
    public final EventSequencer effects = new EventSequencer();

    public AudioTrack musicTrack;
    public Job musicJob;
    public volatile boolean musicLooping;

    public AudioEventListener firstListener;
    public AudioEventListener secondListener;
    public AudioEventListener thirdListener;

    public final int trackCount = 6;
    /**
     * A slot stays null when createTrack fails for it.
     */
    public final AudioTrack[] trackPool = new AudioTrack[trackCount];
    public int unusedCounter;

    private static final int SAMPLE_RATE = 22050;

    private static final int CHANNEL = AudioFormat.CHANNEL_OUT_STEREO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 22050 × 30 = 661500 samples; it caps the output length of processSamples, renderNoise and
     * renderBeep.
     */
    public final int maxRenderSamples = SAMPLE_RATE * 30; // 30 seconds max

    public DroneAudio() {
        scope = CoroutineScopes.create(UiDefaults.STYLE.plus(SupervisorJobs.create()));
        try {
            // getMinBufferSize returns a negative error code when it cannot answer, so only a
            // positive value is doubled; otherwise 8192 bytes is used.
            int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
            int buf = min > 0 ? min * 2 : 8192;
            primaryTrack = createTrack(buf);
            if (primaryTrack != null) {
                try {
                    // A failed start is ignored and the track is kept in the field anyway.
                    primaryTrack.play();
                } catch (Throwable ignored) {
                }
            }

            // Pool tracks use the same sizing rule as the primary track.
            int poolBuf = min > 0 ? min * 2 : 8192;
            for (int i = 0; i < trackCount; i++) {
                AudioTrack t = createTrack(poolBuf);
                if (t != null) {
                    try { t.play(); } catch (Throwable ignored) {}
                }
                trackPool[i] = t;
            }

            // Audio is usable if the primary track or any pooled track exists.
            boolean anyTrack = primaryTrack != null;
            if (!anyTrack) {
                for (AudioTrack pooled : trackPool) {
                    if (pooled != null) {
                        anyTrack = true;
                        break;
                    }
                }
            }
            // Set from the track check above; this is the flag every play method checks first.
            audioReady = anyTrack;
            if (!audioReady) Log.w("DroneAudio", "No audio tracks could be created; running silent.");

        } catch (Throwable e) {
            LogUtils.logJoined("Audio init failed; running silent: ", e.getMessage(), "DroneAudio");
            audioReady = false;
        }
    }

    public static short[] shapeSamples(DroneAudio audio, short[] input, float dist) {
        return audio.processSamples(input, dist);
    }

    /**
     * Example for 1000 mono samples: the stereo array has 2000 entries, the first and last 64
     * entries are faded, and each value is soft-clipped. A value of 29490 (0.9 of full scale)
     * becomes about 0.716 × 32767 ≈ 23470.
     */
    public static void playBuffer(DroneAudio audio, short[] samples) {
        if (audio.audioReady && !(audio.masterVolume <= 0.01f)) {
            int length = samples.length;
            if (length != 0) {
                // Duplicate every mono sample into both stereo channels.
                int stereoLength = length * 2;
                short[] stereo = new short[stereoLength];
                for (int i = 0; i < stereoLength; i++) {
                    stereo[i] = samples[i / 2];
                }
                short[] shaped = new short[stereoLength];
                for (int i = 0; i < stereoLength; i++) {
                    float sample = stereo[i] * audio.masterVolume;
                    // Short fade in and out against clicks.
                    if (i < 64) {
                        // At i = 0 the factor is 0, so the first entry is always silent; at
                        // stereoLength − 1 the factor is 1/64.
                        sample *= i / 64.0f;
                    } else if (i > stereoLength - 64) {
                        sample *= (stereoLength - i) / 64.0f;
                    }
                    // Soft clipping.
                    shaped[i] = (short) (int) ((float) Math.tanh(MathUtils.clampFloat(sample / 32768.0f, -3.0f, 3.0f)) * 32767.0f);
                }
                UiDefaults dispatchers = UiDefaults.INSTANCE;
                // The shaped buffer is handed to TrackWriteJob on the MOTION dispatcher, so the
                // caller does not block on the track write.
                CoroutineLauncher.launch(audio.scope, UiDefaults.MOTION, null, new TrackWriteJob(audio, shaped, null), 2);
            }
        }
    }

    public static void playVoice(DroneAudio audio, String name, int variant, float distance, int defaultMask) {
        // Bit 4 of the mask means the distance argument was omitted.
        float effectiveDistance = (defaultMask & 4) != 0 ? 0.0f : distance;
        // Refuses to start when distance is over 480, when either volume is at or below 0.01, or
        // when maxVoices voices are already counted.
        if (audio.audioReady && !(audio.masterVolume <= 0.01f) && !(audio.sfxVolume <= 0.01f)
                && !(effectiveDistance > 480.0f) && audio.activeVoices.get() < audio.maxVoices) {
            audio.activeVoices.incrementAndGet();
            CoroutineLauncher.launch(audio.scope, UiDefaults.STYLE, null, new OneShotPlayback(audio, name, variant, effectiveDistance), 2);
        }
    }

    /**
     * Once the settings are read, the volume sliders' later moves (held here: the preferences keep
     * their listeners weakly).
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener volumeListener = (prefs, key) -> {
        // Any changed key in the file rereads all three volumes; spatialEnabled and the theme
        // settings are only read in loadPreferences.
        masterVolume = prefs.getFloat("audio_master_volume", 0.90f);
        sfxVolume = prefs.getFloat("audio_sfx_volume", 0.95f);
        musicVolume = prefs.getFloat("audio_music_volume", 0.50f);
    };

    /**
     * Reads the "skirmish_prefs" file. The defaults match the field initializers, so a missing key
     * leaves the values the constructor set.
     */
    public void loadPreferences(@org.jetbrains.annotations.NotNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE);
        // Registered before the first read, so a change made during the reads still updates the
        // volumes.
        prefs.registerOnSharedPreferenceChangeListener(volumeListener);
        masterVolume = prefs.getFloat("audio_master_volume", 0.90f);
        sfxVolume = prefs.getFloat("audio_sfx_volume", 0.95f);
        musicVolume = prefs.getFloat("audio_music_volume", 0.50f);
        spatialEnabled = prefs.getBoolean("audio_spatial_enabled", true);
        prefs.getBoolean("audio_locomotion_enabled", true);
        String mTypeName = prefs.getString("audio_maqam_type", "HIJAZ");
        // A null string falls back to "HIJAZ" before it is parsed into a scale.
        String mType = mTypeName != null ? mTypeName : "HIJAZ";
        float rootHz = prefs.getFloat("audio_root_pitch_hz", 146.83f);
        scaleState.scale = MaqamParser.fromName(mType);
        scaleState.referenceHz = rootHz;

        // Fetch Drum & Layer Prefs
        GameSettings t = themeEngine.settings;
        // Each theme key lands in a GameSettings field chosen only by this mapping; the field
        // names do not follow the key names, so match on the key when changing one.
        t.wallsEnabled = prefs.getBoolean("theme_layer_drone", true);
        t.showHud = prefs.getBoolean("theme_layer_perc", true);
        t.spawnEnabled = prefs.getBoolean("theme_layer_melody", true);
        t.musicEnabled = prefs.getBoolean("theme_layer_vocal", true);
        t.soundEnabled = prefs.getBoolean("theme_layer_pad", true);
        t.paused = prefs.getBoolean("theme_layer_arp", true);
        t.grounded = prefs.getBoolean("theme_layer_subbass", true);
        t.trailsEnabled = prefs.getBoolean("theme_layer_drumstatic", true);
        t.vibrationEnabled = prefs.getBoolean("theme_layer_tr808", true);
        t.gridVisible = prefs.getBoolean("theme_layer_snare", true);

        boolean reverseSafety = prefs.getBoolean("theme_reverse_filter_enabled", true);

        // The value of "theme_reverse_filter_enabled" is stored in debugMode.
        t.debugMode = reverseSafety;

        t.speed = prefs.getFloat("theme_gain_drone", 1.0f);
        t.scale = prefs.getFloat("theme_gain_perc", 1.0f);
        t.gravity = prefs.getFloat("theme_gain_melody", 1.0f);
        t.cameraZoom = prefs.getFloat("theme_gain_vocal", 1.0f);
        t.friction = prefs.getFloat("theme_gain_pad", 1.0f);
        t.dragCoefficient = prefs.getFloat("theme_gain_arp", 1.0f);
        t.jumpVelocity = prefs.getFloat("theme_gain_drumstatic", 1.0f);
        t.lineWidth = prefs.getFloat("theme_gain_tr808", 1.0f);
        t.maxJumpHeight = prefs.getFloat("theme_gain_snare", 1.0f);

        prefs.getFloat("theme_melody_speed", 0.8f);

        String rootMeldoyInst = prefs.getString("theme_melody_instrument", "AUTO");
        // "OUD" maps to 0, "NEY" to 1 and "QANUN" to 2; "AUTO", any other string and null give -1.
        int melodyInstrument = -1;
        if (rootMeldoyInst != null) {
            switch (rootMeldoyInst) {
                case "OUD": melodyInstrument = 0; break;
                case "NEY": melodyInstrument = 1; break;
                case "QANUN": melodyInstrument = 2; break;
                default: melodyInstrument = -1; break;
            }
        }
        t.variant = melodyInstrument;

        t.cellWidth = prefs.getFloat("theme_pad_resonance", 0.28f);
        t.cellHeight = prefs.getFloat("theme_pad_sweep", 0.12f);

        t.tileSize = prefs.getFloat("mod_lfo1_rate", 90.0f);
        t.swipeThreshold = prefs.getFloat("mod_pad_min", 300.0f);
        t.screenHeight = prefs.getFloat("mod_pad_max", 1100.0f);

        t.cameraDistance = prefs.getFloat("mod_lfo2_rate", 120.0f);
        t.timeScale = prefs.getFloat("mod_warp_amt", 0.0f);
        t.showGrid = prefs.getBoolean("mod_root_modulation", true);

        t.animated = prefs.getBoolean("mod_auto_mutate", false);
        // The float is truncated and then clamped, so 40.7 becomes 32 and 1.9 becomes 2.
        t.level = MathUtils.clampInt((int) prefs.getFloat("mod_mutate_rate", 16.0f), 2, 32);
        t.fullscreen = prefs.getBoolean("mod_mutate_arp", true);
        t.shadows = prefs.getBoolean("mod_mutate_drums", true);
        String dState = prefs.getString("theme_dj_state", "NORMAL");
        // Matches the exact display strings, spaces included; unknown strings and null give
        // NORMAL.
        DjState djState = DjState.NORMAL;
        if (dState != null) {
            switch (dState) {
                case "SWARM MARCH": djState = DjState.SWARM_MARCH; break;
                case "LAST STAND": djState = DjState.LAST_STAND; break;
                case "BREACH (BASE ATTACK)": djState = DjState.BASE_UNDER_ATTACK; break;
                case "NORMAL": default: djState = DjState.NORMAL; break;
            }
        }
        t.djState = djState;

        t.frozen = prefs.getBoolean("theme_layer_ddi", true);
        t.masterVolume = prefs.getFloat("theme_gain_ddi", 1.0f);

        t.bgmVolume = prefs.getFloat("mix_sidechain", 0.6f);
        t.sfxVolume = prefs.getFloat("mix_reverb", 0.35f);
        t.pitch = prefs.getFloat("mix_drive", 1.2f);
        t.rebound = prefs.getFloat("mix_swing", 0.0f);
        t.density = prefs.getFloat("mix_stereo_width", 1.0f);
        t.maxVisibleRange = prefs.getFloat("mix_menu_cutoff", 400.0f);
    }

    // Distance attenuation, low-pass smoothing and a fixed Doppler ratio.
    public short[] processSamples(short[] input, float dist) {
        // At distance 0 the factor is 1. At 1000 it would be 360 / 510 ≈ 0.71, which is clamped up
        // to 0.75.
        float distFactor = MathUtils.clampFloat(360f / ((dist * 0.15f) + 360f), 0.75f, 1.0f);
        // At 1000 this would be 0.667, clamped down to 0.1, so at most a tenth of the previous
        // output carries into each sample.
        float smoothing = MathUtils.clampFloat(dist / 1500f, 0f, 0.1f);
        // The velocity term is always 0, so the ratio is 340 / 340 = 1 and the output length
        // equals the input length (within 1 to maxRenderSamples).
        float dopplerRatio = MathUtils.clampFloat((MathUtils.clampFloat((float)0f, -120f, 120f) + 340f) / 340f, 0.85f, 1.15f);
        int len = MathUtils.clampInt((int)(input.length / dopplerRatio), 1, maxRenderSamples);
        short[] out = new short[len];
        float lastSample = 0f;
        for (int i = 0; i < len; i++) {
            int srcIdx = MathUtils.clampInt((int) (i * dopplerRatio), 0, input.length - 1);
            // A one-pole low-pass: each output keeps the smoothing share of the previous output.
            lastSample = (lastSample * smoothing) + ((1f - smoothing) * input[srcIdx]);
            out[i] = (short) MathUtils.clampFloat(lastSample * distFactor, -32768f, 32767f);
        }
        return out;
    }

    @Nullable
    public AudioTrack createTrack(int bufSize) {
        try {
            int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
            if (minBuf > 0) bufSize = Math.max(bufSize, minBuf);
            else if (bufSize < 4096) bufSize = 4096;  // sane fallback

            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            AudioFormat fmt = new AudioFormat.Builder()
                    .setEncoding(ENCODING)
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(CHANNEL)
                    .build();

            return new AudioTrack.Builder()
                    .setAudioAttributes(attrs)
                    .setAudioFormat(fmt)
                    .setBufferSizeInBytes(bufSize)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();
        } catch (Throwable t) {  // Throwable catches AudioFormat/AudioTrack construction
            Log.w("DroneAudio", "AudioTrack alloc failed: " + t.getMessage());
            return null;
        }
    }

    public void playEffect(String name, float gain, float distance) {
        // Refuses to start when distance is over 320, when either volume is at or below 0.01, or
        // when maxVoices voices are already counted.
        if (audioReady && !(masterVolume <= 0.01f) && !(sfxVolume <= 0.01f) && !(distance > 320.0f)
                && activeVoices.get() < maxVoices) {
            activeVoices.incrementAndGet();
            CoroutineLauncher.launch(this.scope, UiDefaults.STYLE, null, new EffectTask(this, name, gain, distance, null), 2);
        }
    }

    public void playImpact(float intensity, float distance, boolean heavy) {
        // Allows distance up to 550. Unlike playVoice and playEffect, it does not check maxVoices
        // before incrementing.
        if (audioReady && !(masterVolume <= 0.01f) && !(sfxVolume <= 0.01f) && !(distance > 550.0f)) {
            // Strong impacts trigger an accent in the music engine.
            if (intensity >= 0.8f || heavy) {
                ThemeEngine generator = this.themeEngine;
                // The accent flag is set and its read count reset before the impact task is
                // launched.
                generator.delayActive = true;
                generator.delayReadCount = 0;
            }
            activeVoices.incrementAndGet();
            CoroutineLauncher.launch(scope, UiDefaults.STYLE, null, new ImpactTask(this, intensity, heavy, distance, null), 2);
        }
    }

    public void playNamed(String name, float distance) {
        if (audioReady && !(masterVolume <= 0.01f) && !(sfxVolume <= 0.01f) && !(distance > 550.0f)) {
            activeVoices.incrementAndGet();
            CoroutineLauncher.launch(scope, UiDefaults.STYLE, null, new ToneSynthesisJob(this, name, distance, null), 2);
        }
    }

    public void playShot(float distance) {
        if (audioReady && !(masterVolume <= 0.01f) && !(sfxVolume <= 0.01f) && !(distance > 450.0f)) {
            activeVoices.incrementAndGet();
            CoroutineLauncher.launch(scope, UiDefaults.STYLE, null, new PlayPingBlock(this, distance, null, 1), 2);
        }
    }

    public void startMusic(float intensity, boolean looping) {
        // Stopping first means at most one music track and one music job exist at a time.
        stopMusic();
        if (audioReady) {
            this.musicLooping = looping;
            themeEngine.requestedIntensity = intensity;
            themeEngine.stepListener = new StepForwarder(this);
            // If the minimum size is an error code, four times it is still negative, so
            // createTrack falls back to 4096 bytes.
            AudioTrack track = createTrack(AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING) * 4);
            if (track != null) {
                try {
                    track.play();
                } catch (Throwable e) {
                    // A track that fails to start is released, and musicTrack stays null from the
                    // earlier stopMusic.
                    try { track.release(); } catch (Throwable ignored) {}
                    return;
                }
                musicTrack = track;
                // The start time goes to the pump coroutine together with the started track.
                long startedAt = System.currentTimeMillis();
                UiDefaults dispatchers = UiDefaults.INSTANCE;
                musicJob = CoroutineLauncher.launch(scope, UiDefaults.MOTION, null, new MusicPumpCoroutine(this, startedAt, track, null), 2);
            }
        }
    }

    public void stopOneShot() {
        // Clears the flag and cancels the job before stopping and releasing the track.
        percRunning = false; Job job2 = percJob; if (job2 != null) job2.cancel(null); percJob = null;
        // Exceptions from stop or release are swallowed, and the field is nulled regardless.
        try { if (oneShotTrack != null) oneShotTrack.stop(); if (oneShotTrack != null) oneShotTrack.release(); } catch (Exception ignore) {}
        oneShotTrack = null;
    }

    public void stopMusic() {
        Job job = musicJob; if (job != null) job.cancel(null); musicJob = null;
        try { if (musicTrack != null) musicTrack.stop(); if (musicTrack != null) musicTrack.release(); } catch (Exception ignore) {}
        musicTrack = null;
    }

    public short[] renderNoise(int durationMs, boolean tonal) {
        // For example, 200 ms gives 22050 × 0.2 = 4410 samples, clamped to the range 1 to
        // maxRenderSamples.
        int length = MathUtils.clampInt((int) (SAMPLE_RATE * durationMs / 1000.0f), 1, maxRenderSamples);
        short[] out = new short[length];
        Random random = new Random();
        double noise = 0.0;
        for (int i = 0; i < length; i++) {
            float progress = (float) i / length;
            double white = random.nextDouble() * 2.0 - 1.0;
            double smoothing;
            if (tonal) {
                smoothing = 0.15;
            } else {
                smoothing = 0.4;
            }
            // The tonal variant uses the lower smoothing value of 0.15 in this blend; the other
            // uses 0.4.
            noise = DoubleOps.blend(1.0, smoothing, noise, smoothing * white);
            double tone;
            if (tonal) {
                // Decaying 48 Hz sine body.
                double sine = Math.sin(i * 301.59289474462014 / 22050.0) * 0.85;
                tone = Math.exp(progress * -3.0) * sine;
            } else {
                tone = 0.0;
            }
            // The first 40 samples get an extra noise click.
            out[i] = (short) (int) (Math.tanh((2.5 * noise + tone + (i < 40 ? (1.0 - i / 40.0) * (white * 0.9) : 0.0))
                    * Math.exp(progress * -4.0)) * 32767.0);
        }
        return out;
    }

    /**
     * Renders 300 ms for low (6615 samples) or 150 ms otherwise (3307 samples) by mixing two sine
     * phase accumulators whose steps depend on low.
     */
    public short[] renderBeep(boolean low) {
        int length = MathUtils.clampInt((int) (SAMPLE_RATE * (low ? 300 : 150) / 1000.0f), 1, maxRenderSamples);
        short[] out = new short[length];
        double phaseA = 0.0;
        double phaseB = 0.0;
        for (int i = 0; i < length; i++) {
            double progress = (float) i / length;
            // Quick attack, exponential decay.
            double envelope = progress < 0.1 ? progress / 0.1 : Math.exp((progress - 0.1) * -5.0);
            double stepB;
            if (low) {
                phaseA += 0.042742757191697865;
                stepB = 0.04559227433781106;
            } else {
                phaseA += 0.25075750885796083;
                stepB = 0.3159259659895695;
            }
            phaseB += stepB;
            double sin = Math.sin(phaseA);
            // The two sines are averaged, scaled by 1.5 and soft-clipped with tanh before the
            // envelope is applied.
            out[i] = (short) (int) (Math.tanh((Math.sin(phaseB) + sin) * 0.5 * 1.5) * envelope * 32767.0);
        }
        return out;
    }

    /**
     * Stops the music and one-shot tracks, then cancels the scope so launched jobs end, then stops
     * and releases the primary and pooled tracks and nulls each field.
     */
    public void release() { stopMusic(); stopOneShot(); CoroutineScopes.cancel(scope, null);
        if (primaryTrack != null) primaryTrack.stop();
        if (primaryTrack != null) primaryTrack.release();
        primaryTrack = null;

        for (int i = 0; i < trackCount; i++) {
            if (trackPool[i] != null) trackPool[i].stop();
            if (trackPool[i] != null) trackPool[i].release();
            trackPool[i] = null;
        } }

    // The forms the host scene (MapScene) calls, handed on to the methods above.
    public final int sampleRate = SAMPLE_RATE;
    /**
     * This is the same AtomicInteger object as activeVoices, so both names see one shared count.
     */
    public final AtomicInteger activeCount = activeVoices;

    public boolean getEnabled() { return audioReady; }

    /**
     * getMinGain returns masterVolume, and getMaxGain returns sfxVolume.
     */
    public float getMinGain() { return masterVolume; }

    public float getMaxGain() { return sfxVolume; }

    public short[] createTone(int durationMs, boolean tonal) { return renderNoise(durationMs, tonal); }

    public short[] acquire(boolean low) { return renderBeep(low); }

    public short[] render(short[] samples, float distance) { return processSamples(samples, distance); }

    /**
     * Returns a new array and leaves the input untouched; for example, 20000 × 2 = 40000 is
     * clamped to 32767.
     */
    public short[] withGain(short[] samples, float gain) {
        short[] out = new short[samples.length];
        for (int i = 0; i < samples.length; i++) {
            out[i] = (short) (int) MathUtils.clampFloat(samples[i] * gain, -32768.0f, 32767.0f);
        }
        return out;
    }

    public void play(short[] samples) { playBuffer(this, samples); }

    public void playClip(short[] samples) { playBuffer(this, samples); }

    public static short[] create(DroneAudio audio, short[] samples, float distance) { return shapeSamples(audio, samples, distance); }

    public static void submit(DroneAudio audio, short[] samples) { playBuffer(audio, samples); }

    /**
     * A mask of 0 means the given distance is always used.
     */
    public void playCue(String name, int variant, float distance) { playVoice(this, name, variant, distance, 0); }

    public void playAlert(String name, float gain, float distance) { playEffect(name, gain, distance); }

    public void announce(String name, float distance) { playNamed(name, distance); }

    /** The alarm voice's body (PlayPingBlock mode 1), for a caller that has counted the voice already. */
    public Object renderSoundSuspend(float distance) {
        // Calls invokeSuspend directly with Unit instead of launching on scope, and does not touch
        // activeVoices.
        return new PlayPingBlock(this, distance, null, 1).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
