/*
 * Queues spoken callouts on one background thread and drops lines that come too close together.
 * The constructor creates the shared speech engine in LocaleRefresher's static fields only if none
 * exists yet, and loads enabled and volume from skirmish_prefs. speak then applies its gates; when
 * a line passes, it records the time and hands the line to a SoundPlaybackTask.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VoiceAnnouncer {

    public static final VoiceAnnouncerCompanion Companion = new VoiceAnnouncerCompanion();

    public final DroneAudio callback;
    public final ExecutorService executor;
    public final HashMap lastSpokenByKey;
    public final LruCache2 recentCache;

    public volatile float volume;
    public volatile boolean enabled;
    public volatile long lastSpokenTime;

    public VoiceAnnouncer(Context context, DroneAudio callback) {
        this.callback = callback;
        this.enabled = true;
        this.volume = 0.9f;
        // The text-to-speech engine is shared and only created once
        LocaleRefresher listener = LocaleRefresher.INSTANCE;
        if (LocaleRefresher.tts == null) {
            LocaleRefresher.appContext = context.getApplicationContext();
            LocaleRefresher.tts = new TextToSpeech(LocaleRefresher.appContext, listener);
        }
        SharedPreferences prefs = context.getSharedPreferences("skirmish_prefs", 0);
        this.enabled = prefs.getBoolean("audio_unit_vox_enabled", true);
        this.volume = prefs.getFloat("audio_voice_volume", 0.9f);
        this.executor = Executors.newSingleThreadExecutor(new ThreadFactoryImpl(1));
        this.lastSpokenByKey = new HashMap();
        this.recentCache = new LruCache2(24, 0.75f, true, 1);
    }

    public final void speak(String id, String text, String tone, List modifiers, String channel, float volume, boolean force) {
        // The stored volume gates playback; the volume argument only goes to the task.
        if (this.enabled && !(this.volume <= 0.01f) && text.length() != 0) {
            long now = System.currentTimeMillis();
            if (!force) {
                // Unless forced, a line within 1600 ms of the last one is dropped: last at 10000
                // and now 11000 gives 1000, which is too soon.
                if (now - this.lastSpokenTime < 1600L) {
                    return;
                }
                // An id never spoken counts as time 0, so only a previous entry for that id can
                // trip the 6000 ms per-id gap.
                Long lastForKey = (Long) this.lastSpokenByKey.get(id);
                // Attack callouts are additionally thinned out at random
                if (now - (lastForKey != null ? lastForKey.longValue() : 0L) < 6000L
                        || "attack".equals(channel) && RandomSource3.instance.nextFloat() > 0.22f) {
                    return;
                }
            }

            this.lastSpokenTime = now;
            this.lastSpokenByKey.put(id, now);
            // Past 128 ids, entries older than 60 s are pruned; if every entry is recent, the map
            // stays above 128.
            if (this.lastSpokenByKey.size() > 128) {
                long cutoff = now - 60000;
                for (Iterator iter = this.lastSpokenByKey.entrySet().iterator(); iter.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    if (((Number) entry.getValue()).longValue() < cutoff) {
                        iter.remove();
                    }
                }
            }
            // Tasks run one at a time, in submission order, on the single worker thread.
            this.executor.execute(new SoundPlaybackTask(text, tone, modifiers, channel, this, volume));
        }
    }

    /** Clips waiting to be spoken; the host scene clears them on release. */
    public final java.util.ArrayList pendingClips = new java.util.ArrayList();
}
