// Another name of FontWeight2 (the real Compose font weights): bold() and headerWeight() are
// FontWeight.Bold.
package com.zenmefen.game.support;

import androidx.compose.ui.text.font.FontWeight;

public final class TextDefaults extends FontWeight2 {
    private TextDefaults() {
    }

    public static FontWeight headerWeight() {
        return BOLD;
    }
}
