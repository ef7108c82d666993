/*
 * Measures the width of a string with an anti-aliased TextPaint and caches the result while the
 * dirty flag is false.
 */
package com.zenmefen.game.support;

import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextWidthCache {
    public float measuredWidth;
    public TextWidthListener listener;
    public final TextPaint paint = new TextPaint(1);
    public final FontLoadCallback2 invalidator = new FontLoadCallback2(this, 1);
    public boolean dirty = true;
    /**
     * The owner is held through a weak reference, so this cache does not keep the owner view
     * reachable.
     */
    public WeakReference ownerRef = new WeakReference((Object) null);

    public TextWidthCache(OwnerView ownerView) {
        this.ownerRef = new WeakReference(ownerView);
    }

    /**
     * While dirty is false, the cached width is returned whatever string is passed, so measuring a
     * different string needs dirty set to true first. A null string measures as 0.
     */
    public final float measure(String str) {
        if (!this.dirty) {
            return this.measuredWidth;
        }
        Paint textPaint = this.paint;
        if (str == null) {
            this.measuredWidth = 0.0f;
        } else {
            this.measuredWidth = textPaint.measureText((CharSequence) str, 0, str.length());
        }
        if (str != null) {
            double abs = (double) Math.abs(textPaint.getFontMetrics().ascent);
        }
        this.dirty = false;
        return this.measuredWidth;
    }
}
