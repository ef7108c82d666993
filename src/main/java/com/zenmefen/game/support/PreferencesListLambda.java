/*
 * Captures every argument of a call to showSelectionList, the onSelect callback included. The list
 * can then be composed again with the same title, options, current value and prefs.
 */
package com.zenmefen.game.support;

import android.content.SharedPreferences;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.jvm.functions.Function2;

/** Recomposes a settings choice list with the arguments it was first called with. */
public final class PreferencesListLambda implements Function2<Composer, Integer, kotlin.Unit> {
    public final String titleKey;
    public final List options;
    public final String currentValue;
    public final SharedPreferences prefs;
    public final UnaryFunction onSelect;
    /**
     * changed holds the first call's change flags; defaults is handed back unchanged as the last
     * argument.
     */
    public final int changed;
    public final int defaults;

    public PreferencesListLambda(String titleKey, List options, String currentValue, SharedPreferences prefs, UnaryFunction onSelect,
            int changed, int defaults) {
        this.titleKey = titleKey;
        this.options = options;
        this.currentValue = currentValue;
        this.prefs = prefs;
        this.onSelect = onSelect;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        // Only changed is adjusted, with its lowest bit set and passed through updateChangedFlags;
        // the force argument is not read.
        com.zenmefen.game.SettingsScreens.showSelectionList(titleKey, options, currentValue, prefs, onSelect, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return kotlin.Unit.INSTANCE;
    }
}
