// Another name of the real Compose monospace family (FontFamilies).
package com.zenmefen.game.support;

import androidx.compose.ui.text.font.FontFamily;

public final class Fonts {
    public static final FontFamily MONOSPACE = FontFamilies.MONOSPACE_FAMILY;
}
