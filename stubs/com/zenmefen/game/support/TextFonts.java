// The real Compose font families under the code's own name (FontFamily.Companion, monospace).
package com.zenmefen.game.support;

import androidx.compose.ui.text.font.FontFamily;

public final class TextFonts {
    public static final FontFamily.Companion Companion = FontFamily.Companion;
    public static final FontFamily MONOSPACE = FontFamilies.MONOSPACE_FAMILY;
}
