package com.zenmefen.game.support;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import com.zenmefen.game.common.ButtonLabel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The settings screen's fixed content: its tab row's divider, the reset dialog's texts and the bottom buttons' labels. */
public final class ComposableSingletons {
    /** The tab row draws no divider under its tabs. */
    public static final Function2 tabDivider = new ComposableLambda4(false, 1120741286, new Text(null, 0));
    public static final Function2 dialogTitle = new ComposableLambda4(false, -1465447925, new Text("RESET ALL SETTINGS?", 14));
    public static final Function2 dialogText = new ComposableLambda4(false, 1702861548,
            new Text("Every setting on every tab returns to its default. Your fleet and materials are kept.", 11));
    public static final Function3 dangerButtonContent = ButtonLabel.of("\u26a0 RESET");
    public static final Function3 accentButtonContent = ButtonLabel.of("\u2714 SAVE & RETURN");

    private ComposableSingletons() {
    }

    public static BorderStroke border(long color, float width) {
        return Borders.stroke(color, width);
    }

    /** A monospace text of the given size (none when the text is null). */
    static final class Text implements Function2<Composer, Integer, kotlin.Unit> {
        final String text;
        final int size;

        Text(String text, int size) {
            this.text = text;
            this.size = size;
        }

        @Override
        public kotlin.Unit invoke(Composer composer, Integer changed) {
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else if (text != null) {
                TextKt.text(text, null, 0L, TextUnits.sp(size), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 0x1FFB6);
            }
            return kotlin.Unit.INSTANCE;
        }
    }
}
