/*
 * Restart block for a settings toggle row. Each invoke calls AiTuningPanels.ToggleSettingRow again
 * with the stored title, the enabled and level preference keys, the SharedPreferences and the
 * change callback.
 */
package com.zenmefen.game.support;

import android.content.SharedPreferences;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.zenmefen.game.AiTuningPanels;
import kotlin.jvm.functions.Function2;

/** Recomposes a toggle row with a level slider (kind 2) with the arguments it was first called with. */
public final class LambdaRecord implements Function2<Composer, Integer, kotlin.Unit> {
    public final int flags;
    public final int kind;
    public final String title;
    public final String enabledKey;
    /**
     * This key and enabledKey are passed through unchanged; the row reads and writes them in
     * prefs.
     */
    public final String levelKey;
    public final SharedPreferences prefs;
    public final BinaryCallback onChange;

    public LambdaRecord(int flags, int kind, String title, String enabledKey, String levelKey, SharedPreferences prefs, BinaryCallback onChange) {
        this.flags = flags;
        this.kind = kind;
        this.title = title;
        this.enabledKey = enabledKey;
        this.levelKey = levelKey;
        this.prefs = prefs;
        this.onChange = onChange;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        // The stored flags get bit 0 set before updateChangedFlags, so the row recomposes even if
        // its arguments are unchanged. The force argument goes unused.
        AiTuningPanels.ToggleSettingRow(title, enabledKey, levelKey, prefs, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
