/*
 * A restart lambda for the developer options screen. It keeps the arguments of the first call and
 * passes them again, with adjusted flags, on each recomposition.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.zenmefen.game.AiTuningPanels;
import kotlin.jvm.functions.Function2;

/** Recomposes the developer options screen (kind 1) with the context, prefs and flags it was first called with. */
public final class ComposableRestart implements Function2<Composer, Integer, kotlin.Unit> {
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * The changed flags of the original call.
     */
    public final int changed;
    public final int kind;

    public ComposableRestart(Context context, SharedPreferences prefs, int changed, int kind) {
        this.context = context;
        this.prefs = prefs;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        // changed | 1 sets the force bit so the restarted call is not skipped; updateChangedFlags
        // turns the saved flags into ones valid for the new pass.
        AiTuningPanels.DevOptionsScreen(context, prefs, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
