/*
 * Keeps the prefs and change flags of a first call to drawPollyFovSetting, so that the setting can
 * be composed again.
 */
package com.zenmefen.game.support;

import android.content.SharedPreferences;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.zenmefen.game.AiTuningPanels;
import kotlin.jvm.functions.Function2;

/** Recomposes the camera field-of-view setting with the prefs and flags it was first called with. */
public final class PollyFovUpdate implements Function2<Composer, Integer, kotlin.Unit> {
    public final int changed;
    public final int kind;
    public final SharedPreferences prefs;

    public PollyFovUpdate(int changed, int kind, SharedPreferences prefs) {
        this.changed = changed;
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        // The force argument is not read; each time, the saved flags go through updateChangedFlags
        // with their lowest bit set.
        AiTuningPanels.drawPollyFovSetting(prefs, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
