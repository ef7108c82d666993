/*
 * Composable label for the edit button. On each recomposition it reads the shared editing state
 * and draws bold 12 sp monospace text: the translated save string when the state is true, and EDIT
 * otherwise, null included.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function3;

/** The commander card's edit button label (kind 3): SAVE while the name is open, else EDIT. */
public final class MaqamLambda implements Function3<Object, Composer, Integer, kotlin.Unit> {
    public final MutableState editing;
    public final int kind;

    public MaqamLambda(MutableState editing, int kind) {
        this.editing = editing;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Object rowScope, Composer composer, Integer changed) {
        // With bit 4 of changed set, bit 0 clear and a skipping composer, nothing is redrawn and
        // the earlier output stands.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        String label = Boolean.TRUE.equals(editing.getValue()) ? Localizer.translate("common.save") : "EDIT";
        TextKt.text(label, null, 0L, TextUnits.sp(12), FontWeight2.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, 0x1FF96);
        return kotlin.Unit.INSTANCE;
    }
}
