/*
 * Static one-line wrappers over newer Android framework APIs for fonts, text shaping, scroll
 * capture and network requests; the class is abstract with no instance members, so it is used only
 * through these static methods.
 */
package com.zenmefen.game.support;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.net.NetworkRequest;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;

public abstract class AndroidCompatUtil {
    public static Font.Builder newFontBuilder(Font font) {
        return new Font.Builder(font);
    }


    public static Font getGlyphFont(PositionedGlyphs glyphs) {
        return glyphs.getFont(0);
    }


    public static PositionedGlyphs shapeSpaceRun(Paint paint) {
        // Shapes the single space character, with a context range equal to the text range, at
        // origin 0,0 and left to right.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }


    public static ScrollCaptureTarget createScrollCaptureTarget(android.view.View view, Rect rect, Point point, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, rect, point, callback);
    }


    public static void includeOtherUidNetworks(NetworkRequest.Builder builder) {
        builder.setIncludeOtherUidNetworks(true);
    }
}
