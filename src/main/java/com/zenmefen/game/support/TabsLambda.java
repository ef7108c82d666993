/*
 * Composable body that draws one tab per title: seven tabs while diagnostics are hidden and all
 * ten while they are shown. A tab is marked selected when its index equals selectedTab, and
 * tapping it writes that index back, so the row and the state stay in step.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

/**
 * The settings screen's tabs (kind 12): the seven plain tabs, and the three diagnostics tabs while
 * diagnostics are shown; a tap selects its tab.
 */
public final class TabsLambda implements Function2<Composer, Integer, kotlin.Unit> {
    static final String[] TITLES = {"settings.tab.profile", "settings.tab.tactical", "settings.tab.visuals", "AUDIO",
            "settings.tab.hardware", "settings.tab.language", "settings.tab.credits", "settings.tab.steps",
            "settings.tab.broken", "settings.tab.cognition"};

    public final int kind;
    public final MutableIntState selectedTab;
    public final MutableState showDiagnostics;

    public TabsLambda(int kind, MutableIntState selectedTab, MutableState showDiagnostics) {
        this.kind = kind;
        this.selectedTab = selectedTab;
        this.showDiagnostics = showDiagnostics;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer changed) {
        // This is the Compose skip check: when the low change bits report no change and the
        // composer allows skipping, the whole body is skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // A null or false showDiagnostics gives 7, which hides the last three titles; true gives
        // all 10.
        int count = Boolean.TRUE.equals(showDiagnostics.getValue()) ? TITLES.length : 7;
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each lambda captures its own tab number.
            final int index = i;
            ClickAction select = () -> {
                selectedTab.setIntValue(index);
                return kotlin.Unit.INSTANCE;
            };
            // Keys starting with settings. are translated, and AUDIO is shown as written.
            String title = TITLES[i].startsWith("settings.") ? Localizer.translate(TITLES[i]) : TITLES[i];
            composer.startReplaceGroup(i);
            TabRow.tab(selectedTab.getIntValue() == i, select, null, false,
                    new ComposableLambda4(false, 404563 + i, new ComposableSingletons.Text(title, 10)), 0L, 0L, null, composer, 0);
            composer.endReplaceGroup();
        }
        return kotlin.Unit.INSTANCE;
    }
}
