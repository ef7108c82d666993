/*
 * A one-argument callback whose behaviour depends on kind. Kind 0 draws a glowing icon into a draw
 * scope: a radial gradient disc with three offset copies of a named icon, lifted according to a
 * progress state. Any other kind writes per-character boxes (left, top, right, bottom) into a
 * float array for the part of a packed selection range that falls inside one paragraph. It then
 * shifts those boxes down by a running vertical offset. The shared IntBox index and TouchPoint
 * offset advance after each call, so successive calls for consecutive paragraphs fill the array
 * end to end and stack vertically.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.text.Layout;

import java.io.Serializable;
import java.util.List;

public final class DrawCommand implements CommandSender {
    /**
     * 0 selects the drawing branch; any other value selects the character-bounds branch.
     */
    public final int kind;
    /**
     * In the drawing branch this is a packed colour. In the bounds branch it is a packed selection
     * range read through TimeSource.rangeStart and rangeEnd.
     */
    public final long bits;
    public final Object target;
    public final Object source;
    public final Serializable extra;

    public DrawCommand(long bits, Object target, Object source, Serializable extra, int kind) {
        this.kind = kind;
        this.bits = bits;
        this.target = target;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object receiver) {
        kotlin.Unit unit = Unit2.UNIT;
        Serializable extraArg = this.extra;
        Object source = this.source;
        Object target = this.target;
        int variant = this.kind;
        switch (variant) {
            case 0:
                FloatState progress = (FloatState) target;
                MutableState highlighted = (MutableState) source;
                String label = (String) extraArg;
                DrawCommands scope = (DrawCommands) receiver;
                scope.getClass();
                // The icon size is 24% of the shorter side, e.g. a 400×300 area gives width 72.
                float width = SizeMath.minDimension(scope.packedSize()) * 0.24f;
                // packedSize keeps the width's float bits in the high 32 bits and the height's in
                // the low 32 bits.
                float centerX = Float.intBitsToFloat((int) (scope.packedSize() >> 32)) / 2.0f;
                // Progress lifts the centre upward by up to 14% of the icon size, e.g. width 72
                // and progress 1 moves it up 10.08.
                float centerY = Float.intBitsToFloat((int) (scope.packedSize() & 4294967295L)) / 2.0f
                        - ((Number) progress.getValue()).floatValue() * (0.14f * width);
                BrushFactory companion = Brush.Companion;
                // The gradient's inner alpha is 0.22 when highlighted and 0.1 otherwise, plus up
                // to 0.2 from progress: highlighted at progress 1 gives 0.42.
                float baseAlpha = ((Boolean) highlighted.getValue()).booleanValue() ? 0.22f : 0.1f;
                Color3[] colorArr = new Color3[2];
                float value = ((Number) progress.getValue()).floatValue();
                long color = this.bits;
                colorArr[0] = new Color3(Color3.withAlpha(color, (0.2f * value) + baseAlpha));
                Color3.Companion.getClass();
                colorArr[1] = new Color3(Color3.baseColor);
                List listOf = ListFactory.listOf(colorArr);
                // The centre is packed in the same high/low float-bit layout as the size. It
                // serves as both the gradient centre and the disc centre, with radius 2.6 × width
                // (72 gives 187.2).
                long packedPair = ((long) Float.floatToRawIntBits(centerX) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L);
                float radius = width * 2.6f;
                DrawCommands.drawDisc(scope, BrushFactory.createGradient(companion, listOf, packedPair, radius, 8), radius, ((long) Float.floatToRawIntBits(centerX) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L));
                // Three icon passes, drawn in order. First, a copy offset down-right by (0.12w,
                // 0.16w) in accent colour at alpha 0.55. Next, the icon in the given colour at the
                // centre. Last, a faint copy offset up-left by (0.05w, 0.06w), drawn on top.
                Illuminant.drawIconByName(scope, label, (0.12f * width) + centerX, (0.16f * width) + centerY, width, Color3.withAlpha(Color3.accentColor, 0.55f));
                Illuminant.drawIconByName(scope, label, centerX, centerY, width, color);
                Illuminant.drawIconByName(scope, label, centerX - (0.05f * width), centerY - (0.06f * width), width, Color3.withAlpha(Color3.shadowColor, 0.16f));
                return unit;
            default:
                float[] bounds = (float[]) target;
                IntBox box = (IntBox) source;
                TouchPoint touchPoint = (TouchPoint) extraArg;
                LineRange range = (LineRange) receiver;
                int rangeStart = range.start;
                Paragraph paragraph = range.paragraph;
                int rangeEnd = range.end;
                long selection = this.bits;
                // The selection is clamped into this paragraph's range. For example, range 10..20
                // with selection 5..15 gives 10..15, which is then mapped through offsetAt.
                int clampedStart = rangeStart > TimeSource.rangeStart(selection) ? range.start : TimeSource.rangeStart(selection);
                int clampedEnd = rangeEnd >= TimeSource.rangeEnd(selection) ? TimeSource.rangeEnd(selection) : rangeEnd;
                long adjustedRange = MathUtil.pack(range.offsetAt(clampedStart), range.offsetAt(clampedEnd));
                int arrayIndex = box.value;
                TextLayoutInfo layoutInfo = paragraph.layoutInfo;
                int start = TimeSource.rangeStart(adjustedRange);
                int end = TimeSource.rangeEnd(adjustedRange);
                Layout layout = layoutInfo.layout;
                int length = layout.getText().length();
                // The checks require 0 ≤ start < length and start < end ≤ length. Each failure
                // goes to Guards.failArgument.
                if (start < 0) {
                    Guards.failArgument("startOffset must be > 0");
                }
                if (start >= length) {
                    Guards.failArgument("startOffset must be less than text length");
                }
                if (end <= start) {
                    Guards.failArgument("endOffset must be greater than startOffset");
                }
                if (end > length) {
                    Guards.failArgument("endOffset must be smaller or equal to text length");
                }
                // The array needs four floats per character from the current index, e.g. five
                // characters need 20 free slots.
                if (bounds.length - arrayIndex < 4 * (end - start)) {
                    Guards.failArgument("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 4");
                }
                int lineForOffset = layout.getLineForOffset(start);
                // end is exclusive, so the last covered line is the one holding end − 1.
                int lineForOffset2 = layout.getLineForOffset(end - 1);
                HorizontalPositions horizontalPositions = new HorizontalPositions(layoutInfo);
                if (lineForOffset <= lineForOffset2) {
                    while (true) {
                        int lineStart = layout.getLineStart(lineForOffset);
                        int lineEnd = layoutInfo.lineEnd(lineForOffset);
                        int firstOffset = Math.max(start, lineStart);
                        int lastOffset = Math.min(end, lineEnd);
                        float lineTop = layoutInfo.lineTop(lineForOffset);
                        float lineBottom = layoutInfo.lineBottom(lineForOffset);
                        // Layout.getParagraphDirection returns 1 for left-to-right paragraphs.
                        boolean ltr = layout.getParagraphDirection(lineForOffset) == 1;
                        for (int offset = firstOffset; offset < lastOffset; offset++) {
                            boolean rtlChar = layout.isRtlCharAt(offset);
                            float left;
                            float right;
                            // A left-to-right character takes its left edge from offset and its
                            // right from offset + 1; a right-to-left character swaps them. The
                            // last flag is true exactly when the character's direction matches the
                            // paragraph's.
                            if (ltr && !rtlChar) {
                                left = horizontalPositions.positionOf(offset, false, false, true);
                                right = horizontalPositions.positionOf(offset + 1, true, true, true);
                            } else if (ltr && rtlChar) {
                                right = horizontalPositions.positionOf(offset, false, false, false);
                                left = horizontalPositions.positionOf(offset + 1, true, true, false);
                            } else if (!ltr && rtlChar) {
                                right = horizontalPositions.positionOf(offset, false, false, true);
                                left = horizontalPositions.positionOf(offset + 1, true, true, true);
                            } else {
                                left = horizontalPositions.positionOf(offset, false, false, false);
                                right = horizontalPositions.positionOf(offset + 1, true, true, false);
                            }
                            // Each character fills four consecutive slots: left, line top, right,
                            // line bottom.
                            bounds[arrayIndex] = left;
                            bounds[arrayIndex + 1] = lineTop;
                            bounds[arrayIndex + 2] = right;
                            bounds[arrayIndex + 3] = lineBottom;
                            arrayIndex += 4;
                        }
                        if (lineForOffset == lineForOffset2) {
                            break;
                        }
                        lineForOffset++;
                    }
                }
                // This reads the index from before this call's writes. It shifts every top and
                // bottom by the accumulated offset, then advances the index and the offset by this
                // paragraph's height for the next call.
                int arrayStart = box.value;
                int length2 = TimeSource.rangeLength(adjustedRange) * 4;
                for (int index = arrayStart; index < arrayStart + length2; index += 4) {
                    bounds[index + 1] = bounds[index + 1] + touchPoint.offset;
                    bounds[index + 3] = bounds[index + 3] + touchPoint.offset;
                }
                box.value += length2;
                touchPoint.offset += paragraph.height();
                return unit;
        }
    }
}
