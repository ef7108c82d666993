// Another name of FieldColors (material3 OutlinedTextFieldDefaults.colors with the code's packed
// colours).
package com.zenmefen.game.support;

import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;

public final class TextStyleDefaults {
    private TextStyleDefaults() {
    }

    public static TextFieldColors colors(long focusedContainer, long unfocusedContainer, long focusedText, long unfocusedText,
            long cursor, long focusedBorder, long unfocusedBorder, Composer composer, int mask) {
        return FieldColors.outlined(focusedContainer, unfocusedContainer, focusedText, unfocusedText, cursor, focusedBorder,
                unfocusedBorder, composer, mask);
    }
}
