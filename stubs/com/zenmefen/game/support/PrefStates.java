// Another name of ComposeOutlines (a preference float remembered in the composer): each member runs
// the real Composer.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

public final class PrefStates extends ComposeOutlines {
    private PrefStates() {
    }

    public static FloatState rememberFloatPref(android.content.SharedPreferences prefs, String key, float defaultValue, Composer composer) {
        return rememberPrefFloat(prefs, key, defaultValue, composer);
    }
}
