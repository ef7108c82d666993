// The text style the code hands a text field under its own name: its colour and font family as the
// code gives them (the field itself draws with material3's own style).
package com.zenmefen.game.support;

import androidx.compose.ui.text.font.FontFamily;

public final class TextAppearance {
    public final long color;
    public final FontFamily fontFamily;

    public TextAppearance(long color, long fontSize, Object fontWeight, FontFamily fontFamily, long letterSpacing,
            Object textDecoration, int textAlign, long lineHeight, int mask) {
        this.color = color;
        this.fontFamily = fontFamily;
    }
}
