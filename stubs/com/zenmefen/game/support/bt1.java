// Another of the code's names for FontFamilies (the platform monospace family).
package com.zenmefen.game.support;

import androidx.compose.ui.text.font.FontFamily;

public final class bt1 {
    public static final FontFamily c = FontFamilies.c;
}
