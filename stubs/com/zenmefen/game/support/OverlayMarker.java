// Compose's Rect (androidx.compose.ui.geometry.Rect) under the code's own name: the four edges,
// and its centre packed as an Offset (x in the high word, y in the low word).
package com.zenmefen.game.support;

public final class OverlayMarker {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public OverlayMarker(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public long packedPosition() {
        float x = (left + right) / 2f;
        float y = (top + bottom) / 2f;
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
