// The real Compose font families under the code's own names. The app bundles no font files: the
// terminal look is the platform monospace (FontFamily.Monospace); the default family and the
// title/panel faces (Orbitron in the code's name) fall back to the platform's.
package com.zenmefen.game.support;

import androidx.compose.ui.text.font.FontFamily;

public final class FontFamilies {
    public static final FontFamily.Companion Companion = FontFamily.Companion;

    public static final FontFamily MONOSPACE_FAMILY = FontFamily.Companion.getMonospace();
    public static final FontFamily MONOSPACE = MONOSPACE_FAMILY,
            Monospace = MONOSPACE_FAMILY, monospace = MONOSPACE_FAMILY, codeFamily = MONOSPACE_FAMILY,
            labelFamily = MONOSPACE_FAMILY, textFamily = MONOSPACE_FAMILY,
            c = MONOSPACE_FAMILY;
    public static final FontFamily DEFAULT_FAMILY = FontFamily.Companion.getDefault();
    public static final FontFamily standard = DEFAULT_FAMILY,
            primary = DEFAULT_FAMILY;
    public static final FontFamily TITLE = FontFamily.Companion.getSansSerif();
    public static final FontFamily PANEL_FONT = TITLE, Orbitron = TITLE;
}
