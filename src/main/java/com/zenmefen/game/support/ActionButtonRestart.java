/*
 * Redraws the onboarding action button when Compose restarts its scope. The tag, time, click
 * action and flags saved at first composition go back to OnboardScreensKt.ActionButton, together
 * with the composer of the rerun.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/** The restart of the onboarding's action button: runs ActionButton again with its arguments. */
public final class ActionButtonRestart implements Function2<Object, Object, Object> {
    public final String tag;
    public final long timeMillis;
    public final ClickAction action;
    public final int flags;

    public ActionButtonRestart(String tag, long timeMillis, ClickAction action, int flags) {
        this.tag = tag;
        this.timeMillis = timeMillis;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.flags;
                // The second argument, the changed bits from Compose, is only checked for null by
                // getClass and otherwise not used.
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 1 is ORed into the saved flags, and wi4.v turns the result into the value
                // passed for the rerun.
                int v3 = wi4.v(i | 1);
                OnboardScreensKt.ActionButton(this.tag, this.timeMillis, (ClickAction) this.action, composer3, v3);
                return unit;
    }
}
