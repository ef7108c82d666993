package com.zenmefen.game.common;

import androidx.compose.runtime.Composer;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.support.FontWeight2;
import com.zenmefen.game.support.TextKt;
import com.zenmefen.game.support.TextUnits;
import kotlin.jvm.functions.Function3;

/**
 * A button's label: its name in bold monospace, in the button's content colour (kind 0 a DNA
 * preset, 1 a weapon sound, 2 an explosion, 3 a groove preset; each draws the same way).
 */
public final class ButtonLabel implements Function3<Object, Composer, Integer, kotlin.Unit> {
    /** Text given: size, weight, family; the rest (modifier, colour, style …) at their defaults. */
    static final int LABEL_DEFAULTS = 0x1FF96;

    public final String name;
    public final int kind;

    public ButtonLabel(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Object rowScope, Composer composer, Integer changed) {
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextKt.text(name, null, 0L, TextUnits.sp(9), FontWeight2.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, LABEL_DEFAULTS);
        }
        return kotlin.Unit.INSTANCE;
    }

    /** A button label that shows a fixed text, as a composable lambda. */
    public static Function3 of(String text) {
        return new com.zenmefen.game.support.ComposableLambda4(false, text.hashCode(), new ButtonLabel(text, 0));
    }
}
