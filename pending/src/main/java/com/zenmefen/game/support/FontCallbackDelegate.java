/*
 * Wraps another font-loading callback. When a typeface arrives, the host's updateTypeface first
 * applies it to the stored TextPaint using the stored Context, and only then is it passed on to
 * the delegate. A failure goes straight to the delegate with its code unchanged.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackDelegate extends AtomicUpdaterBase {
    public final TypefaceApplier host;
    public final Context context;
    public final TextPaint paint;
    public final AtomicUpdaterBase delegate;

    public FontCallbackDelegate(TypefaceApplier host, Context context, TextPaint textPaint, AtomicUpdaterBase delegate) {
        this.host = host;
        this.context = context;
        this.paint = textPaint;
        this.delegate = delegate;
    }

    @Override
    public final void onFontFailed(int i) {
        this.delegate.onFontFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean flag) {
        // Runs before forwarding, so the delegate sees a paint that is already updated.
        this.host.updateTypeface(this.context, this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, flag);
    }
}
