/*
 * Re-runs SettingsScreens.creditsSection when Compose restarts that group. The title and entry
 * list captured at construction are passed back in, together with the composer it is handed.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

/** The restart of SettingsScreens.creditsSection with its title and entries (was DispatchLambda2 kind 13). */
public final class CreditsSectionRestart implements Function2 {
    public final Object firstCapture;
    public final int changed;
    public final Object secondCapture;

    public CreditsSectionRestart(String title, int changed, List entries) {
        this.firstCapture = title;
        this.changed = changed;
        this.secondCapture = entries;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
                String title = (String) firstCapture;
                List entries = (List) secondCapture;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The captured changed flags go through PortCache.changedFlags with their low bit
                // set. The second invoke argument is only checked for null and is not otherwise
                // used.
                SettingsScreens.creditsSection(title, entries, composer, PortCache.changedFlags(changed | 1));
                return Unit2.INSTANCE;
    }
}
