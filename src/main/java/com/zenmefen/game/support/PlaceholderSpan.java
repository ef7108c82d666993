/*
 * An inline text span that draws nothing and takes zero width, while its vertical metrics follow
 * the paint's font. getSize must run first: it marks the span laid out and caches the paint's font
 * metrics, which getFontMetrics and getHeight both depend on. It also copies those metrics into
 * the FontMetricsInt passed in by the layout.
 */
package com.zenmefen.game.support;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class PlaceholderSpan extends ReplacementSpan {

    public static final PlaceholderSpanCompanion Companion = new PlaceholderSpanCompanion();
    public int width;
    public int height;
    public Paint.FontMetricsInt fontMetrics;
    public boolean laidOut;

    public final Paint.FontMetricsInt getFontMetrics() {
        Paint.FontMetricsInt fontMetricsInt = this.fontMetrics;
        if (fontMetricsInt != null) {
            return fontMetricsInt;
        }
        // Reached only before getSize has stored any metrics; throw null ends the method should
        // that call return.
        ObjectEquality.throwUninitializedProperty("fontMetrics");
        throw null;
    }

    public final int getHeight() {
        if (!this.laidOut) {
            Guards.failState("PlaceholderSpan is not laid out yet.");
        }
        return this.height;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        this.laidOut = true;
        paint.getTextSize();
        this.fontMetrics = paint.getFontMetricsInt();
        // Metrics whose descent is not below ascent are rejected before any size is stored.
        if (getFontMetrics().descent <= getFontMetrics().ascent) {
            Guards.failArgument("Invalid fontMetrics: line height can not be negative.");
        }
        // Both sizes are always 0, so the span adds no horizontal space and getHeight returns 0.
        this.width = (int) Math.ceil(0.0f);
        this.height = (int) Math.ceil(0.0f);
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = getFontMetrics().ascent;
            fontMetricsInt.descent = getFontMetrics().descent;
            fontMetricsInt.leading = getFontMetrics().leading;
            // Makes the line at least height tall above the baseline; with height 0, this only
            // raises a positive ascent to 0.
            if (fontMetricsInt.ascent > -getHeight()) {
                fontMetricsInt.ascent = -getHeight();
            }
            // top and bottom are widened so they still enclose the possibly adjusted ascent and
            // descent.
            fontMetricsInt.top = Math.min(getFontMetrics().top, fontMetricsInt.ascent);
            fontMetricsInt.bottom = Math.max(getFontMetrics().bottom, fontMetricsInt.descent);
        }
        if (!this.laidOut) {
            Guards.failState("PlaceholderSpan is not laid out yet.");
        }
        return this.width;
    }
}
