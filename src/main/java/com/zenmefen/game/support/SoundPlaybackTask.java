/*
 * Runnable that speaks one announcement: it builds the text, resolves a voice, takes PCM from the
 * announcer's recent cache or synthesizes and caches it, scales it by the combined volume, then
 * renders it with pan and plays it. Any throwable is swallowed, so a failure just means no sound.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class SoundPlaybackTask implements Runnable {
    public final String key;
    public final String text;
    public final List params;
    public final String localeTag;
    public final VoiceAnnouncer announcer;
    public final float pan;

    public SoundPlaybackTask(String key, String text, List params, String localeTag, VoiceAnnouncer announcer, float pan) {
        this.key = key;
        this.text = text;
        this.params = params;
        this.localeTag = localeTag;
        this.announcer = announcer;
        this.pan = pan;
    }

    @Override
    public final void run() {
        String key = this.key;
        String text = this.text;
        List params = this.params;
        String localeTag = this.localeTag;
        VoiceAnnouncer announcer = this.announcer;
        float pan = this.pan;
        try {
            String line = AppInitializer.buildText(key, text, localeTag, params);
            VoiceConfig voiceConfig = AppInitializer.resolveVoice(key);
            // Mixes the text and voice hashes, so the same line in two voices gets separate
            // entries.
            int cacheKey = (line.hashCode() * 31) + voiceConfig.hashCode();
            short[] pcm;
            // The lock covers only get and put, not synthesis, so two tasks may synthesize the
            // same line at once and the later put wins.
            synchronized (announcer.recentCache) {
                pcm = (short[]) announcer.recentCache.get(cacheKey);
            }
            if (pcm == null) {
                pcm = LocaleRefresher.synthesizeSpeech(line, voiceConfig);
                synchronized (announcer.recentCache) {
                    announcer.recentCache.put(cacheKey, pcm);
                }
            }
            // For example, volume 0.8 times master 0.5 gives 0.4; the product is bounded to 0..1.
            float combinedVolume = MathUtil.clamp(announcer.volume * announcer.callback.masterVolume, 0.0f, 1.0f);
            // At 0.99 or more the samples play unscaled; below that a new array is scaled, leaving
            // the cached PCM untouched.
            if (combinedVolume < 0.99f) {
                short[] scaled = new short[pcm.length];
                for (int k = 0; k < scaled.length; k++) {
                    // For example, sample 20000 at 0.4 becomes 8000; clampInt keeps each result
                    // inside the 16-bit range.
                    scaled[k] = (short) MathUtil.clampInt((int) (((float) pcm[k]) * combinedVolume), -32768, 32767);
                }
                pcm = scaled;
            }
            DroneAudio droneAudio = announcer.callback;
            short[] wav = droneAudio.render(pcm, pan);
            droneAudio.play(wav);
        } catch (Throwable th) {
            // a failed announcement is dropped silently
        }
    }
}
