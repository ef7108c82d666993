/*
 * Turns an EditAxis into draw calls on a DrawCommands recorder, switching on the axis ordinal to
 * pick one of ten glyph layouts. All coordinates are fractions of the recorder's width and height,
 * and the stroke is 8.5% of the width, so each glyph scales with its area. The fill and edge
 * colors are handed to the MechaEditorActivity drawing helpers.
 */
package com.zenmefen.game.support;

import kotlin.Unit;

import com.zenmefen.game.client.MechaEditorActivity;

// Draws the glyph for an edit axis, scaled to the size of the draw area.
public final class PartPainter implements CommandSender {
    /**
     * The glyph is chosen by ordinal, so reordering the EditAxis constants changes which glyph
     * each axis draws.
     */
    public final MechaEditorActivity.EditAxis shape;
    public final long fillColor;
    public final long edgeColor;

    public PartPainter(MechaEditorActivity.EditAxis shape, long fillColor, long edgeColor) {
        this.shape = shape;
        this.fillColor = fillColor;
        this.edgeColor = edgeColor;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawCommands recorder = (DrawCommands) obj;
        int zero = MechaEditorActivity.ZERO;
        // The size is two float bit patterns packed in a long, with width in the high 32 bits and
        // height in the low 32. A 100 x 60 area gives centerX 50, centerY 30 and a stroke of 8.5.
        long size = recorder.getSize();
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) (size & 4294967295L));
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        int ordinal = this.shape.ordinal();
        // The stroke, like every wedge (which receives width), scales with width only.
        float stroke = 0.085f * width;
        long fill = this.fillColor;
        long edge = this.edgeColor;
        switch (ordinal) {
            // Ordinals 0 to 2 draw a full two-headed arrow over a quad with factor 0.15:
            // horizontal from 8% to 92% of width (8 to 92 in a 100-wide area), vertical over the
            // same fractions of height, or diagonal from lower left to upper right.
            case 0: {
                MechaEditorActivity.drawQuad(centerX, width, centerY, stroke, 0.15f, fill, recorder);
                float startX = width * 0.08f;
                float endX = 0.92f * width;
                MechaEditorActivity.drawLine(stroke, startX, centerY, endX, centerY, edge, recorder);
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, startX, centerY, -1.0f, 0.0f);
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, endX, centerY, 1.0f, 0.0f);
                break;
            }
            case 1: {
                MechaEditorActivity.drawQuad(centerX, width, centerY, stroke, 0.15f, fill, recorder);
                float startY = 0.08f * height;
                float endY = 0.92f * height;
                MechaEditorActivity.drawLine(stroke, centerX, startY, centerX, endY, edge, recorder);
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, centerX, startY, 0.0f, -1.0f);
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, centerX, endY, 0.0f, 1.0f);
                break;
            }
            case 2: {
                MechaEditorActivity.drawQuad(centerX, width, centerY, stroke, 0.15f, fill, recorder);
                float startX = 0.12f * width;
                float endX = 0.88f * width;
                float startY = 0.88f * height;
                float endY = 0.12f * height;
                MechaEditorActivity.drawLine(stroke, startX, startY, endX, endY, edge, recorder);
                // 0.707 is roughly 1/√2, giving unit diagonal directions for the wedge tips.
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, startX, startY, -0.707f, 0.707f);
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, endX, endY, 0.707f, -0.707f);
                break;
            }
            // Ordinals 3 to 5 use quad factor 0.22 and draw only short end segments with outward
            // wedges, from 6% to 26% and from 74% to 94% of the span, leaving the middle open. The
            // diagonal in ordinal 5 runs over 8% to 26% and 74% to 92% instead.
            case 3: {
                MechaEditorActivity.drawQuad(centerX, width, centerY, stroke, 0.22f, fill, recorder);
                float startX = width * 0.06f;
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, startX, centerY, -1.0f, 0.0f);
                MechaEditorActivity.drawLine(stroke, startX, centerY, width * 0.26f, centerY, edge, recorder);
                float endX = width * 0.94f;
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, endX, centerY, 1.0f, 0.0f);
                MechaEditorActivity.drawLine(stroke, width * 0.74f, centerY, endX, centerY, edge, recorder);
                break;
            }
            case 4: {
                MechaEditorActivity.drawQuad(centerX, width, centerY, stroke, 0.22f, fill, recorder);
                float startY = height * 0.06f;
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, centerX, startY, 0.0f, -1.0f);
                MechaEditorActivity.drawLine(stroke, centerX, startY, centerX, 0.26f * height, edge, recorder);
                float endY = 0.94f * height;
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, centerX, endY, 0.0f, 1.0f);
                MechaEditorActivity.drawLine(stroke, centerX, height * 0.74f, centerX, endY, edge, recorder);
                break;
            }
            case 5: {
                MechaEditorActivity.drawQuad(centerX, width, centerY, stroke, 0.22f, fill, recorder);
                float startY = height * 0.92f;
                float startX = width * 0.08f;
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, startX, startY, -0.707f, 0.707f);
                MechaEditorActivity.drawLine(stroke, startX, startY, width * 0.26f, height * 0.74f, edge, recorder);
                float endY = height * 0.08f;
                float endX = 0.92f * width;
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, endX, endY, 0.707f, -0.707f);
                MechaEditorActivity.drawLine(stroke, width * 0.74f, height * 0.26f, endX, endY, edge, recorder);
                break;
            }
            // Ordinals 6 and 7 draw a full-length line in the fill color rather than the edge
            // color, then a triangle and one wedge offset from the center; 7 is 6 with the x and y
            // factors swapped.
            case 6: {
                float startY = height * 0.06f;
                float endY = 0.94f * height;
                MechaEditorActivity.drawLine(stroke, centerX, startY, centerX, endY, fill, recorder);
                MechaEditorActivity.drawTriangle(centerX, centerY, stroke, 0.34f * width, height * 0.17f, edge, recorder);
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, (0.31f * width) + centerX, (0.07f * height) + centerY, 0.3f, 1.0f);
                break;
            }
            case 7: {
                float startX = width * 0.06f;
                float endX = 0.94f * width;
                MechaEditorActivity.drawLine(stroke, startX, centerY, endX, centerY, fill, recorder);
                MechaEditorActivity.drawTriangle(centerX, centerY, stroke, width * 0.17f, height * 0.34f, edge, recorder);
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, (width * 0.07f) + centerX, (0.31f * height) + centerY, 1.0f, 0.3f);
                break;
            }
            // Ordinal 8 draws a small filled dot, with a radius of 6% of width, at the center
            // before the triangle and wedge.
            case 8:
                // The center is passed as two packed float bit patterns (x high, y low).
                DrawCommands.drawCircle(recorder, fill, 0.06f * width,
                        (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(centerY) & 4294967295L, null, 120);
                MechaEditorActivity.drawTriangle(centerX, centerY, stroke, 0.3f * width, 0.3f * height, edge, recorder);
                MechaEditorActivity.drawWedge(edge, width, recorder, stroke, (0.27f * width) + centerX, (0.13f * height) + centerY, 0.45f, 1.0f);
                break;
            case 9:
                // Ordinal 9 draws a circle with a radius of 30% of width, using a stroke style at
                // the current stroke width. It then draws one edge-colored line from the center to
                // 20% of width right and 22% of height up; in a 100 x 60 area that line ends at
                // (70, 16.8).
                DrawCommands.drawCircle(recorder, fill, 0.3f * width,
                        (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(centerY) & 4294967295L,
                        new StrokeStyle(stroke, 0.0f, 0, 0, null, 30), 104);
                MechaEditorActivity.drawLine(stroke, centerX, centerY, (width * 0.2f) + centerX, centerY - (height * 0.22f), edge, recorder);
                break;
            default:
                // Ordinals beyond 9 go to Checks.throwUnsupportedOperation; every drawing case
                // returns Unit.INSTANCE.
                Checks.throwUnsupportedOperation();
                return null;
        }
        return Unit.INSTANCE;
    }
}
