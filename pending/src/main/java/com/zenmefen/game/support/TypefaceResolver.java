package com.zenmefen.game.support;

import android.graphics.Typeface;

public interface TypefaceResolver {
    Typeface resolveDefaultTypeface(FontWeight2 weight, int style);
    Typeface resolveTypeface(ContentColor contentColor, FontWeight2 weight, int style);
}
