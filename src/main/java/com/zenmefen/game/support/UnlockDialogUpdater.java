/*
 * A restart lambda for the unlock dialog: each call runs SettingsScreens.unlockDialog again with
 * the two callbacks and the changed flags stored when it was built.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

/** Recomposes the diagnostics unlock dialog (kind 1) with the actions and flags it was first called with. */
public final class UnlockDialogUpdater implements Function2<Composer, Integer, kotlin.Unit> {
    public final int changed;
    public final int kind;
    public final ClickAction onUnlocked;
    public final ClickAction dismiss;

    public UnlockDialogUpdater(int changed, int kind, ClickAction onUnlocked, ClickAction dismiss) {
        this.changed = changed;
        this.kind = kind;
        this.onUnlocked = onUnlocked;
        this.dismiss = dismiss;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        // OR-ing 1 sets the lowest bit of changed before updateChangedFlags adjusts the flags. For
        // example, stored flags of 6 become 7.
        SettingsScreens.unlockDialog(onUnlocked, dismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
