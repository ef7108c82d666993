/*
 * Sets the lines a span covers to a fixed height by scaling descent in proportion and placing
 * ascent exactly target above it.
 */
package com.zenmefen.game.support;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;

    public FixedLineHeightSpan(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public final void chooseHeight(CharSequence charSequence, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int height = fm.descent - fm.ascent;
        if (height <= 0) {
            return;
        }
        // Example: ascent -20 and descent 5 give height 25; lineHeight 30.2 gives target 31,
        // descent ceil(6.2) = 7 and ascent -24.
        int target = (int) (float) Math.ceil(this.lineHeight);
        fm.descent = (int) Math.ceil((double) fm.descent * (target * 1.0f / height));
        fm.ascent = fm.descent - target;
    }
}
