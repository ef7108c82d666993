// The real Compose font weights (FontWeight.Companion) under the code's own names. FontWeights and
// Weight are other names of it.
package com.zenmefen.game.support;

import androidx.compose.ui.text.font.FontWeight;

public class FontWeight2 {
    public static final FontWeight.Companion Companion = FontWeight.Companion;

    public static final FontWeight BOLD = FontWeight.Companion.getBold();
    public static final FontWeight Bold = BOLD, bold = BOLD, EMPHASIS = BOLD, STRONG = BOLD,
            strong = BOLD, strongWeight = BOLD, HEADING = BOLD, headerWeight = BOLD, titleWeight = BOLD, q = BOLD;
    public static final FontWeight Black = FontWeight.Companion.getBlack();
    public static final FontWeight heavy = Black;
    public static final FontWeight NORMAL = FontWeight.Companion.getNormal();
    public static final FontWeight normal = NORMAL, REGULAR = NORMAL, DEFAULT = NORMAL, labelWeight = NORMAL, n = NORMAL;
    public static final FontWeight s = FontWeight.Companion.getMedium();

    public static FontWeight bold() { return BOLD; }

    public static FontWeight medium() { return s; }
}
