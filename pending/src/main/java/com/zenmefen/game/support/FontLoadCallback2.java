/*
 * Routes font-load results to one of two targets chosen by kind: 0 means target is a Chip, and any
 * other value means a TextWidthCache. For a Chip, a loaded font makes the chip re-set its text,
 * relayout and redraw. For the cache, a failure or an asynchronous load marks it dirty and
 * refreshes the owning ChipContentDrawable when ownerRef still yields one.
 */
package com.zenmefen.game.support;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontLoadCallback2 extends AtomicUpdaterBase {
    public final int kind;
    public final Object target;

    public FontLoadCallback2(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    private final void noop(int i) {
    }

    @Override
    public final void onFontLoadFailed(int reason) {
        // Kind 0 ignores failures, so a Chip keeps its current text and layout.
        switch (this.kind) {
            case 0:
                return;
            default:
                TextWidthCache textWidthCache = (TextWidthCache) this.target;
                textWidthCache.dirty = true;
                // A null owner leaves only the dirty flag set.
                ChipContentDrawable drawable = (ChipContentDrawable) textWidthCache.ownerRef.get();
                if (drawable != null) {
                    drawable.onTextSizeChanged();
                    drawable.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean synchronous) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Chip chip = (Chip) target;
                ChipContentDrawable chipDrawable = chip.chipDrawable;
                // Uses the drawable's text when its shouldDrawText flag is on, otherwise the
                // chip's own current text; setText runs in both cases.
                chip.setText(chipDrawable.shouldDrawText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // Synchronous loads return here without touching the cache; only a font that
                // arrives later dirties it.
                if (synchronous) {
                    return;
                }
                TextWidthCache textWidthCache = (TextWidthCache) target;
                textWidthCache.dirty = true;
                ChipContentDrawable drawable = (ChipContentDrawable) textWidthCache.ownerRef.get();
                if (drawable != null) {
                    drawable.onTextSizeChanged();
                    drawable.invalidateSelf();
                    return;
                }
                return;
        }
    }
}
