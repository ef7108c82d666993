package com.zenmefen.game.support;

import android.content.Context;

/** Prepares a process that runs without the menu: the saved language of the narrative lines. */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Context context) {
        LocaleManager.restoreLanguage(context);
    }
}
