// Another name of ComposeOutlines (outlined composer sequences on the real Composer): divider is
// an end, then a Spacer of the given height.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class FileNamesKt extends ComposeOutlines {
    public static void divider(Composer c, boolean node, Modifier m, float h, Composer s) {
        closeAndSpace(c, node, m, h, s);
    }

    /** Kotlin's string template "before${count}after". */
    public static String formatCount(String before, int count, String after) {
        return before + count + after;
    }
}
