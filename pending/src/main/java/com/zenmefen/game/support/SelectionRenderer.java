/*
 * Draws selection highlights and places a cursor rectangle for a packed range, mapping its ends
 * through an OffsetMapper into layout offsets. addSelectionHighlights fills a path from the
 * layout's boxes over the mapped span and draws it with the given paint. updateCursorRect takes
 * the cursor rect at the selection's end, converts its top-left corner to pixels, and sends it on
 * only while the drawing context is still its holder's current target.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class SelectionRenderer {
    public static void addSelectionHighlights(CanvasHolder canvas, long range, OffsetMapper offsetMapper, TextLayoutResult layout, Paint2 paint) {
        int start = offsetMapper.toOffset(TimeSource.startOf(range));
        int end = offsetMapper.toOffset(TimeSource.endOf(range));
        // An empty mapped span draws nothing.
        if (start != end) {
            MultiParagraph multiParagraph = layout.multiParagraph;
            AnnotatedString text = (AnnotatedString) multiParagraph.input.annotated;
            // The offsets must satisfy 0 <= start <= end <= text length, or failArgument is given
            // a message naming both offsets.
            if (start < 0 || start > end || end > text.value.length()) {
                Guards.failArgument(FormatUtils.concat(start, end, "Start(", ") or End(", ") is out of range [0..").append(text.value.length()).append("), or start > end!").toString());
            }
            Path2 path;
            if (start == end) {
                path = PathFactory.create();
            } else {
                path = PathFactory.create();
                ArrayList boxes = multiParagraph.boxes;
                SerializerFactory2.forEachInRange(MathUtils.range(start, end), new JoinClickLambda(path, start, end), boxes);
            }
            canvas.drawPath(path, paint);
        }
    }

    public static void updateCursorRect(SelectionState selection, CursorState cursorState, TextLayoutResult layout, Host host, DrawingContext drawingContext, boolean visible, OffsetMapper offsetMapper) {
        if (visible) {
            int offset = offsetMapper.toOffset(TimeSource.endOf(selection.range));
            OverlayMarker cursor;
            // An offset at the text's end, such as 5 in a 5-character text, uses the rect at
            // offset 4; offset 0 on empty text gets a default marker built from the cursor colour.
            if (offset < layout.layoutInput.annotated.value.length()) {
                cursor = layout.getCursorRect(offset);
            } else if (offset != 0) {
                int offset2 = offset - 1;
                cursor = layout.getCursorRect(offset2);
            } else {
                long color = ColorPacker.pack(cursorState.red, cursorState.green, cursorState.blue);
                cursor = new OverlayMarker(0.0f, 0.0f, 1.0f, (int) (color & 0xFFFFFFFFL));
            }
            float f = cursor.top;
            float f2 = cursor.left;
            // Only the top-left corner is converted; the width and height come from the rect's
            // right-left and bottom-top differences.
            long startOffset = host.toPx(AnimationSpecs.of(f2, f));
            OverlayMarker rect = ComposerUpdater.of(AnimationSpecs.of(ColorDefaults.unpackX(startOffset), ColorDefaults.unpackY(startOffset)), TimeoutKt.of(cursor.right - f2, cursor.bottom - f));
            // Draws only when the holder's target still refers to this same context.
            if (ObjectEquality.areEqual((DrawingContext) drawingContext.holder.target.get(), drawingContext)) {
                drawingContext.target.drawCursor(rect);
            }
        }
    }
}
