/*
 * Draws a decoration on a DrawingScope. It makes two drawLine calls anchored at the top-left
 * corner, two anchored near the bottom-right corner, and one translucent strip along the bottom
 * edge, plus one shadow-coloured call when showGlow is set. Each position is a pair of floats
 * packed into a long, and the far-corner positions are worked out from the canvas size.
 */
package com.zenmefen.game.support;

public final class OutlineDrawer implements UnaryFunction {
    public final LayoutScope brush;
    public final boolean showGlow;

    public OutlineDrawer(LayoutScope brush, boolean glow) {
        this.brush = brush;
        this.showGlow = glow;
    }

    @Override
    public final Object invoke(Object p1) {
        DrawingScope drawScope = (DrawingScope)p1;
        drawScope.getClass();
        drawScope.begin();
        // s and m are 10 and 2 units converted to pixels. The first two calls swap them, giving
        // the pairs (s, m) and (m, s).
        float s = drawScope.toPx(10.0F);
        float m = drawScope.toPx(2.0F);
        LayoutScope brush = this.brush;
        // Offsets are packed as x in the high 32 bits and y in the low 32 bits
        CanvasDrawer.drawLine(drawScope, brush.color,
                (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL,
                (long) Float.floatToRawIntBits(s) << 32 | Float.floatToRawIntBits(m) & 0xffffffffL, null, 120);
        CanvasDrawer.drawLine(drawScope, brush.color,
                (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL,
                (long) Float.floatToRawIntBits(m) << 32 | Float.floatToRawIntBits(s) & 0xffffffffL, null, 120);
        long c = brush.color;
        CanvasDrawer canvas = drawScope.canvas;
        // The far-corner start is the canvas size minus the pair. For a 200x100 canvas with s=10
        // and m=2, this start is (190, 98), and the next call's start is (198, 90).
        float t = Float.intBitsToFloat((int) (canvas.getSize() >> 32)) - s;
        float u = Float.intBitsToFloat((int) (canvas.getSize() & 0xffffffffL)) - m;
        long tBits = Float.floatToRawIntBits(t);
        CanvasDrawer.drawLine(drawScope, c, Float.floatToRawIntBits(u) & 0xffffffffL | tBits << 32,
                (long) Float.floatToRawIntBits(s) << 32 | Float.floatToRawIntBits(m) & 0xffffffffL, null, 120);
        long c2 = brush.color;
        float v = Float.intBitsToFloat((int) (canvas.getSize() >> 32)) - m;
        float w = Float.intBitsToFloat((int) (canvas.getSize() & 0xffffffffL)) - s;
        long vBits = Float.floatToRawIntBits(v);
        CanvasDrawer.drawLine(drawScope, c2, Float.floatToRawIntBits(w) & 0xffffffffL | vBits << 32,
                (long) Float.floatToRawIntBits(m) << 32 | Float.floatToRawIntBits(s) & 0xffffffffL, null, 120);
        // The strip uses the brush colour at alpha 0.6. It starts at (0, height-4) and is paired
        // with (width, 4).
        long color5 = ColorValue.withAlpha(brush.color, 0.6F);
        float y = Float.intBitsToFloat((int) (canvas.getSize() & 0xffffffffL)) - 4.0F;
        long a = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
        long sizeBitsWidth = Float.floatToRawIntBits(Float.intBitsToFloat((int) (canvas.getSize() >> 32)));
        CanvasDrawer.drawLine(drawScope, color5, a,
                Float.floatToRawIntBits(4.0F) & 0xffffffffL | sizeBitsWidth << 32, null, 120);

        if (this.showGlow) {
            ColorValue.Companion.getClass();
            // Both packed values are 0L, which is the pair (0, 0) because floatToRawIntBits(0.0F)
            // is 0.
            CanvasDrawer.drawLine(drawScope, ColorValue.withAlpha(ColorValue.SHADOW, 0.1F), 0L, 0L, null, 126);
        }
        return Unit2.INSTANCE;
    }
}
