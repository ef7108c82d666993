/*
 * Compose content lambda that draws a text button labelled with the translated "common.cancel"
 * string. Its click writes false into the shared visible state.
 */
package com.zenmefen.game.support;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

/** A dialog's cancel button (kind 6: the settings reset dialog): closes the dialog. */
public final class DismissButtonLambda implements Function2<Composer, Integer, kotlin.Unit> {
    public final MutableState visible;
    public final int kind;

    public DismissButtonLambda(MutableState visible, int kind) {
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer changed) {
        // The same skip test as other content lambdas: a (changed & 3) value of 2 while the
        // composer is skipping keeps the earlier output.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // The action is rebuilt on each composition that is not skipped. It only writes false, so
        // repeated taps leave the same state.
        ClickAction dismiss = () -> {
            visible.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
        };
        ButtonKt.TextButton((kotlin.jvm.functions.Function0) dismiss, null, false, null, null, null, null, null, null,
                com.zenmefen.game.common.ButtonLabel.of(Localizer.translate("common.cancel")), composer, 0, 0x1FE);
        return kotlin.Unit.INSTANCE;
    }
}
