// Another of the code's names for BoxLayout (the real box measure policy; a is the empty Box).
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class iy extends BoxLayout {
    public static void a(Modifier modifier, Composer composer, int changed) {
        emptyBox(modifier, composer, changed);
    }
}
