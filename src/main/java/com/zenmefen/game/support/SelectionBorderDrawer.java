/*
 * Draws a dimmed layer over a whole canvas and, when an overlay rectangle is given, a highlighted
 * rounded frame around it. invoke first fills the canvas with Color3.SCRIM at 0.82 alpha. With a
 * non-null overlay, it widens the overlay's bounds by inset on every side and paints that rounded
 * rectangle with Color3.CLEAR_FILL. It then strokes the same shape in the accent or muted color,
 * with alpha and stroke width both driven by the pulse State read at draw time.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.State;

public final class SelectionBorderDrawer implements UnaryFunction {
    public final OverlayMarker overlay;
    public final float inset;
    public final TextTokenItem style;
    public final State pulse;

    public SelectionBorderDrawer(OverlayMarker overlay, float inset, TextTokenItem style, State pulse) {
        this.overlay = overlay;
        this.inset = inset;
        this.style = style;
        this.pulse = pulse;
    }

    @Override
    public final Object invoke(Object value) {
        DrawCommands $this$Canvas = (DrawCommands) value;
        $this$Canvas.getClass();
        Color3.Companion.getClass();
        DrawCommands.fillRectDefaults($this$Canvas, Color3.withAlpha(Color3.SCRIM, 0.82f), 0L, 0L, null, 126);

        OverlayMarker overlay = this.overlay;
        if (overlay != null) {
            // Inset widens the box on all four sides. For example, left 100, top 50, right 300 and
            // bottom 150 with an inset of 8 give a 216 by 116 rectangle starting at (92, 42).
            float left = overlay.left - this.inset;
            float top = overlay.top - this.inset;
            float right = overlay.right + this.inset;
            float bottom = overlay.bottom + this.inset;
            float radius = 16.0f;

            long fillColor = Color3.CLEAR_FILL;
            // Offsets, sizes and corner radii are passed as two raw float bit patterns in one
            // long, with x or width in the high word. The low word is masked to stop sign
            // extension.
            long offset = ((long) Float.floatToRawIntBits(left) << 32) | (Float.floatToRawIntBits(top) & 0xFFFFFFFFL);
            float width = right - left;
            float height = bottom - top;
            long size = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
            long cornerRadius = ((long) Float.floatToRawIntBits(radius) << 32) | (Float.floatToRawIntBits(radius) & 0xFFFFFFFFL);

            androidx.compose.ui.graphics.BlendMode.Companion.getClass();
            DrawCommands.drawRoundRectDefaults($this$Canvas, fillColor, offset, size, cornerRadius, null, 112);

            long strokeOffset = ((long) Float.floatToRawIntBits(left) << 32) | (Float.floatToRawIntBits(top) & 0xFFFFFFFFL);
            long strokeSize = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
            long strokeRadius = ((long) Float.floatToRawIntBits(radius) << 32) | (Float.floatToRawIntBits(radius) & 0xFFFFFFFFL);

            State pulseState = this.pulse;
            // Pulse is read twice, once for alpha and once for stroke width. A pulse of 0 gives
            // alpha 0.4 and width 3, and a pulse of 1 gives alpha 1.0 and width 5.
            float pulseAlpha = ((Number) pulseState.getValue()).floatValue() * 0.6f + 0.4f;

            TextTokenItem strokeStyle = this.style;
            boolean isSelected = strokeStyle.done;
            long mainColor = TutorialScreen.accentColor;
            long mutedColor = TutorialScreen.mutedColor;

            long chosenColor;
            // The stroke uses the accent color when the style item's done flag is set, and the
            // muted color otherwise.
            if (isSelected) {
                chosenColor = mainColor;
            } else {
                chosenColor = mutedColor;
            }

            long brush = Color3.withAlpha(chosenColor, pulseAlpha);
            StrokeStyle style = new StrokeStyle(((Number) pulseState.getValue()).floatValue() * 2.0f + 3.0f, 0.0f, 0, 0, null, 30);
            DrawCommands.drawRoundRectDefaults($this$Canvas, brush, strokeOffset, strokeSize, strokeRadius, style, 224);
        }
        return Unit2.INSTANCE;
    }
}
