/*
 * Compose content lambda that draws a text button labelled with the translated "g.reset" string.
 * Each composition that is not skipped builds a fresh click action from the stored prefs, context
 * and visible state.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

/** The settings reset dialog's confirm button (kind 9): its click is SettingsResetAction. */
public final class DialogConfirmLambda implements Function2<Composer, Integer, kotlin.Unit> {
    public final int kind;
    public final MutableState visible;
    public final SharedPreferences prefs;
    public final Context context;

    public DialogConfirmLambda(int kind, MutableState visible, SharedPreferences prefs, Context context) {
        this.kind = kind;
        this.visible = visible;
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer changed) {
        // Bits 0 and 1 equal to 2 mean nothing this lambda reads has changed. For example, a
        // changed value of 6 gives 6 & 3 = 2. If the composer is also skipping, the earlier output
        // is kept and no action or button is built.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        ClickAction confirm = new SettingsResetAction(prefs, context, visible);
        // The mask 0x1FE sets bits 1 through 8. It marks the eight arguments between the click
        // action and the label as defaulted, so their null and false placeholders take
        // TextButton's own defaults.
        ButtonKt.TextButton((kotlin.jvm.functions.Function0) confirm, null, false, null, null, null, null, null, null,
                com.zenmefen.game.common.ButtonLabel.of(Localizer.translate("g.reset")), composer, 0, 0x1FE);
        return kotlin.Unit.INSTANCE;
    }
}
