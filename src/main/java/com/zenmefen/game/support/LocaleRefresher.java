/*
 * A singleton text-to-speech init listener with static shared state: the engine, a ready flag, the
 * app context and one Random. onInit marks the engine ready and applies the app's current
 * language. synthesizeSpeech renders text to a cached WAV file, waits up to 5 seconds, and reads
 * the 16-bit samples. It then runs them through a robot-voice effect chain, resamples to 22050 Hz,
 * and can wrap the result in radio static. Unless onInit has succeeded and appContext is set, it
 * returns an empty array.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class LocaleRefresher implements TextToSpeech.OnInitListener {
    public static final LocaleRefresher INSTANCE = new LocaleRefresher();

    /**
     * Every use reads this field fresh and skips the call when it is null.
     */
    public static TextToSpeech tts;
    /**
     * Set only by a successful onInit. The code shown never clears it.
     */
    public static boolean ready;
    public static Context appContext;
    /**
     * One shared generator supplies the noise for both static segments.
     */
    public static final Random random = new Random();

    @Override
    public void onInit(int status) {
        // On any other status, ready stays false, and synthesizeSpeech keeps returning empty
        // arrays.
        if (status == TextToSpeech.SUCCESS) {
            ready = true;
            applyLanguage();
        }
    }

    public static void applyLanguage() {
        TextToSpeech t = tts;
        if (t != null) {
            Object localeResult;
            try {
                // A failure while reading the current language is caught, becomes a null locale,
                // and so falls through to Locale.US.
                localeResult = Locale.forLanguageTag(LocaleManager.getCurrentLanguage().code);
            } catch (Throwable e) {
                localeResult = new kotlin.Result.Failure(e);
            }
            Locale locale = (Locale) (localeResult instanceof kotlin.Result.Failure ? null : localeResult);
            Locale target = locale == null ? Locale.US : locale;

            Object setResult;
            try {
                setResult = t.setLanguage(target);
            } catch (Throwable e) {
                setResult = new kotlin.Result.Failure(e);
            }
            // A throwing setLanguage is treated as status -2, so it also triggers the US fallback
            // below.
            Integer fallback = -2;
            int status = ((Number) (setResult instanceof kotlin.Result.Failure ? fallback : setResult)).intValue();
            // Fall back to US English when the language is unsupported or its data is missing.
            if (status == -2 || status == -1) {
                try {
                    t.setLanguage(Locale.US);
                } catch (Throwable e) {
                    // ignored
                }
            }
        }
    }

    public static short[] synthesizeSpeech(String text, VoiceConfig config) throws InterruptedException {
        float masterVolume = config.masterVolume;
        float basePitch = config.basePitch;
        if (ready && appContext != null) {
            Context ctx = appContext;
            ctx.getClass();
            File cacheDir = ctx.getCacheDir();
            File cacheFile = new File(cacheDir, "skirmish_tts_cache.wav");
            // The fixed cache file is deleted first, so the exists check below only passes if this
            // call's synthesis wrote it.
            cacheFile.delete();
            // This single-count latch goes to the utterance listener. The await below continues
            // once the latch reaches zero or the timeout passes.
            CountDownLatch latch = new CountDownLatch(1);

            TextToSpeech t = tts;
            if (t != null) {
                t.setOnUtteranceProgressListener(new LatchUtteranceListener(latch));
            }

            // Pitch is basePitch/250, clamped to 0.1 to 0.7. For example, 100 gives 0.4, 250 gives
            // 1.0 and is clamped to 0.7, and 10 gives 0.04 and is raised to 0.1. The speech rate
            // is clamped to 0.1 to 2.0.
            float pitch = MathUtils.clamp(basePitch / 250.0F, 0.1F, 0.7F);
            float rate = MathUtils.clamp(config.speechRate, 0.1F, 2.0F);

            t = tts;
            if (t != null) {
                t.setPitch(pitch);
            }

            t = tts;
            if (t != null) {
                t.setSpeechRate(rate);
            }

            t = tts;
            if (t != null) {
                t.synthesizeToFile(text, null, cacheFile, "robot_tts_req");
            }

            // The wait is bounded at 5 seconds; a timeout returns nothing.
            if (!latch.await(5L, TimeUnit.SECONDS) || !cacheFile.exists()) {
                return new short[0];
            } else {
                byte[] wavBytes = FileIo.readBytes(cacheFile);
                // A file shorter than the 44-byte header holds no samples and yields an empty
                // array.
                if (wavBytes.length < 44) {
                    return new short[0];
                } else {
                    ByteBuffer b = ByteBuffer.wrap(wavBytes).order(ByteOrder.LITTLE_ENDIAN);
                    ((Buffer) b).position(24);
                    // Reads the sample rate as a little-endian int at byte 24 of the standard WAV
                    // header.
                    int sampleRate = b.getInt();
                    // Every byte after the header is read as a 16-bit sample, so a 44144-byte file
                    // gives 22050 samples.
                    int totalSamples = (wavBytes.length - 44) / 2;
                    float[] processed = new float[totalSamples];

                    // 16-bit PCM samples follow the 44-byte WAV header.
                    ((Buffer) b).position(44);
                    // The ring-modulation frequency in Hz, where a basePitch of 100 gives 40 Hz.
                    float modulatedTargetPitch = basePitch * 0.4F;

                    float[] echoBuffer = new float[4096];
                    double sampleRateValue = sampleRate;
                    // The echo delay is 1% of the sample rate, so 24000 Hz gives 240 samples. It
                    // must stay below the 4096-slot circular buffer.
                    int echoDelay = (int) (sampleRateValue * 0.01);
                    double lfoPhase = 0.0;
                    float agcGain = 0.0F;
                    int echoIndex = 0;

                    // Robot voice: envelope follower, noise gate, ring modulation, echo, bit crushing and saturation.
                    for (int k = 0; k < totalSamples && b.remaining() >= 2; k++) {
                        // Scales each signed 16-bit sample into the range -1 to just under 1.
                        float cleanRaw = b.getShort() / 32768.0F;
                        float absLevel = Math.abs(cleanRaw);
                        // The envelope tracks rising levels with factor 0.1 and falling levels
                        // with the slower factor 0.005.
                        if (absLevel > agcGain) {
                            agcGain = Easing.smooth(absLevel, agcGain, 0.1F, agcGain);
                        } else {
                            agcGain = Easing.smooth(absLevel, agcGain, 0.005F, agcGain);
                        }

                        // The gate scales samples under 0.01 by the square of their fraction of
                        // 0.01. For example, 0.005 gives a gate of 0.5 and is multiplied by 0.25.
                        if (Math.abs(cleanRaw) < 0.01F) {
                            float gate = Math.abs(cleanRaw) / 0.01F;
                            cleanRaw *= gate * gate;
                        }

                        // Each sample advances the phase by frequency/sampleRate, and the phase
                        // wraps to stay in the range 0 to 1.
                        lfoPhase += (double) (modulatedTargetPitch / sampleRate);
                        if (lfoPhase >= 1.0) {
                            lfoPhase -= 1.0;
                        }

                        float ringmod = FloatMath.multiplyAdd(cleanRaw, (float) Math.sin(6.283185307179586 * lfoPhase), 0.5F,
                                cleanRaw * 0.5F);

                        // Reads the value written echoDelay samples ago before overwriting the
                        // current slot. Adding 4096 keeps the index non-negative.
                        float echoedSample = echoBuffer[(echoIndex - echoDelay + 4096) % 4096];
                        echoBuffer[echoIndex] = ringmod;
                        echoIndex = (echoIndex + 1) % 4096;

                        // The mix is 35% echo and 65% ring-modulated signal, rounded to steps of
                        // 1/256. tanh of 3.5 times that value, scaled by 0.8, keeps the magnitude
                        // under 0.8.
                        float bitDepth = (float) Math.pow(2.0, 8.0);
                        float transColorized = (float) Math.tanh(
                                (float) Math.rint((echoedSample * 0.35F + ringmod * 0.65F) * bitDepth) / bitDepth * 3.5F) * 0.8F;
                        // When the envelope is under 0.02, output fades by the square of its
                        // fraction of 0.02, which silences quiet passages.
                        if (agcGain < 0.02F) {
                            float fade = Math.max(0.0F, agcGain / 0.02F);
                            transColorized *= fade * fade;
                        }

                        processed[k] = transColorized * masterVolume;
                    }

                    // Resample to 22050 Hz with linear interpolation.
                    int finalSamples = (int) (totalSamples / sampleRateValue * 22050.0);
                    short[] finalData = new short[finalSamples];

                    for (int n = 0; n < finalSamples; ++n) {
                        // Linear interpolation between neighbouring source samples. Both indices
                        // are clamped to the last sample, so the final output sample never reads
                        // past the end. For example, at 24000 Hz, n=1 maps to 1.088, with idx0=1
                        // and frac≈0.088.
                        double srcIdxDouble = n * sampleRateValue / 22050.0;
                        int lastIndex = totalSamples - 1;
                        int idx0 = MathUtils.clampInt((int) srcIdxDouble, 0, lastIndex);
                        int idx1 = MathUtils.clampInt(idx0 + 1, 0, lastIndex);
                        float frac = (float) (srcIdxDouble - idx0);
                        float weightedA = (1.0F - frac) * processed[idx0];
                        // Each result is clamped to the signed 16-bit range.
                        finalData[n] = (short) MathUtils.clampInt(
                                (int) Easing.blend(processed[idx1], frac, weightedA, 32767.0F), -32768, 32767);
                    }

                    if (config.radioStaticEnabled) {
                        // Static burst before the speech, fading out.
                        short[] ignition = new short[1543];
                        int staticSampleCount = 0;
                        Random rng;

                        while (true) {
                            // The assignment happens inside the loop so that rng still points at
                            // the shared generator for the tail loop below.
                            rng = random;
                            if (staticSampleCount >= 1543) {
                                break;
                            }

                            ignition[staticSampleCount] = (short) MathUtils.clampInt(
                                    (int) ((rng.nextFloat() * 2.0F - 1.0F) * 0.22F * ((1543 - staticSampleCount) / 1543.0F)
                                            * masterVolume * 32767.0F), -32768, 32767);
                            ++staticSampleCount;
                        }

                        // Static with a faint tone after the speech, fading out.
                        short[] ceeReboot = new short[2646];

                        // A tail of 2646 samples combining noise at amplitude 0.18 with a sine at
                        // amplitude 0.06. Both fade linearly to zero.
                        for (int i = 0; i < 2646; i++) {
                            float decay = (2646 - i) / 2646.0F;
                            float noise = (rng.nextFloat() * 2.0F - 1.0F) * 0.18F * decay;
                            ceeReboot[i] = (short) MathUtils.clampInt(
                                    (int) (((float) Math.sin(i * 2764.601535159018 / 22050.0) * 0.06F * decay + noise)
                                            * masterVolume * 32767.0F), -32768, 32767);
                        }

                        // Extra length 4189 equals 1543 plus 2646. The layout is the leading
                        // burst, then the processed speech, then the tail.
                        short[] finalWithStatic = new short[finalSamples + 4189];
                        System.arraycopy(ignition, 0, finalWithStatic, 0, 1543);
                        System.arraycopy(finalData, 0, finalWithStatic, 1543, finalSamples);
                        System.arraycopy(ceeReboot, 0, finalWithStatic, 1543 + finalSamples, 2646);
                        return finalWithStatic;
                    } else {
                        return finalData;
                    }
                }
            }
        } else {
            return new short[0];
        }
    }
}
