/*
 * Draws the label of a panel toggle button from a MutableState. The state is read on each
 * composition, so the text flips when the state changes: kind 2 between preview and stop, any
 * other kind between the two golden-rule texts.
 */
package com.zenmefen.game.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.support.FontWeight2;
import com.zenmefen.game.support.TextKt;
import com.zenmefen.game.support.TextUnits;
import kotlin.jvm.functions.Function3;

/**
 * The audio panel's preview buttons' labels, which follow their state: kind 2 the theme preview
 * (playing or not), kind 4 the golden-rule sweep (on or off).
 */
public final class PreviewButtonLabel implements Function3<Object, Composer, Integer, kotlin.Unit> {
    public final MutableState state;
    public final int kind;

    public PreviewButtonLabel(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Object rowScope, Composer composer, Integer changed) {
        // The body is skipped only when changed & 17 == 16 (bit 4 set, bit 0 clear) and the
        // composer allows skipping; otherwise the text is read and drawn again.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        String text;
        if (kind == 2) {
            // Boolean.TRUE.equals treats a null or non-Boolean state as off, so no unboxing can
            // fail.
            text = Boolean.TRUE.equals(state.getValue()) ? "\u25a0 STOP PREVIEW" : "\u25b6 PREVIEW THEME";
        } else {
            text = Boolean.TRUE.equals(state.getValue()) ? "\u2726 GOLDEN RULE ON" : "\u2726 GOLDEN RULE";
        }
        // Drawn at 10 sp, one size larger than ButtonLabel's fixed labels, with the same shared
        // defaults mask.
        TextKt.text(text, null, 0L, TextUnits.sp(10), FontWeight2.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, ButtonLabel.LABEL_DEFAULTS);
        return kotlin.Unit.INSTANCE;
    }
}
