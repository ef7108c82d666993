/*
 * Maps a Compose font weight and an integer style, optionally with a font family, to an Android
 * Typeface.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import android.graphics.Typeface;

public interface TypefaceResolver {
    Typeface resolveDefaultTypeface(FontWeight weight, int style);
    Typeface resolveTypeface(FontFamily contentColor, FontWeight weight, int style);
}
