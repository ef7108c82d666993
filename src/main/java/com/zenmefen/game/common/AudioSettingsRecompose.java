/*
 * Redraws the audio settings panel when Compose restarts its recompose scope. It keeps the
 * preferences and the changed flags from the first call and hands them back to
 * AiTuningPanels.renderAudioSettings.
 */
package com.zenmefen.game.common;

import android.content.SharedPreferences;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.zenmefen.game.AiTuningPanels;
import kotlin.jvm.functions.Function2;

/** Recomposes the audio settings panel with the prefs and flags it was first called with. */
public final class AudioSettingsRecompose implements Function2<Composer, Integer, kotlin.Unit> {
    public final SharedPreferences preferences;
    public final int changed;
    public final int kind;

    public AudioSettingsRecompose(SharedPreferences preferences, int changed, int kind) {
        this.preferences = preferences;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        // changed | 1 sets bit 0, which Compose reads as a forced recompose, before
        // updateChangedFlags turns it into the flags for the restarted call.
        AiTuningPanels.renderAudioSettings(preferences, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
