// Another name of FontWeight2 (the real Compose font weights): bold(), headerWeight() and fontWeight() are
// FontWeight.Bold.
package com.zenmefen.game.support;

import androidx.compose.ui.text.font.FontWeight;

public final class TextDefaults extends FontWeight2 {
    private TextDefaults() {
    }

    public static FontWeight headerWeight() {
        return BOLD;
    }

    public static FontWeight fontWeight() {
        return BOLD;
    }

    public static FontWeight defaultWeight() {
        return BOLD;
    }
}
