/*
 * Builds one measured line of items laid over a table of per-column sizes. buildLine asks the
 * provider for the line's spans and walks them left to right, keeping a running column offset.
 * Each span is turned into fixed-width constraints by measureSpan, and the factory creates one
 * item from it. The items are then wrapped with the table and spans in a MeasuredLine.
 */
package com.zenmefen.game.support;

public final class ParagraphLayout {
    public final int ellipsisLine;
    public final LineItemFactory lineFactory;
    public final LineItemProvider lineProvider;
    public final int maxLines;
    public final SpanTable spanTable;
    public final SpanTable spanTableRef;

    public ParagraphLayout(SpanTable spanTable, int maxLines, int ellipsisLine, LineItemFactory lineFactory, LineItemProvider lineProvider) {
        this.spanTable = spanTable;
        this.spanTableRef = spanTable;
        this.maxLines = maxLines;
        this.ellipsisLine = ellipsisLine;
        this.lineFactory = lineFactory;
        this.lineProvider = lineProvider;
    }

    public final long measureSpan(int i, int i2) {
        int width;
        SpanTable table = this.spanTableRef;
        int[] iArr = (int[]) table.primary;
        // A single column takes its size directly. A wider span adds the last column's primary and
        // secondary values and subtracts the first column's secondary value. For example, with
        // primary {100,100,100} and secondary {0,110,220}, measureSpan(0,2) gives 100+110-0 = 210.
        if (i2 == 1) {
            width = iArr[i];
        } else {
            int i3 = (i + i2) - 1;
            width = (iArr[i3] + ((int[]) table.secondary)[i3]) - ((int[]) table.secondary)[i];
        }
        if (width < 0) {
            width = 0;
        }
        LayoutConstraints.Companion.getClass();
        if (width < 0) {
            ArgumentErrors.raise("width must be >= 0");
        }
        // The constraints fix the width (min = max) and leave the height unbounded from 0.
        return ConstraintsFactory.create(width, width, 0, Integer.MAX_VALUE);
    }

    public final MeasuredLine buildLine(int i) {
        IndexedList2 line = this.lineProvider.getLine(i);
        int i2 = line.mode;
        int size = line.children.size();
        // Empty lines, and lines whose items end exactly at index maxLines, get 0. Any other line
        // gets ellipsisLine.
        int i3 = (size != 0 && i2 + size != this.maxLines) ? this.ellipsisLine : 0;
        MeasuredItem[] items = new MeasuredItem[size];
        int i4 = 0;
        for (int i5 = 0; i5 < size; i5++) {
            // Each span's packed value is the number of columns it covers.
            int i6 = (int) ((ItemSpan) line.children.get(i5)).packedValue;
            long constraints = measureSpan(i4, i6);
            // i5 + i2 turns the position within the line into the item's global index; i4 is the
            // starting column.
            items[i5] = this.lineFactory.createItem(constraints, i5 + i2, i4, i6, i3);
            i4 += i6;
        }
        return new MeasuredLine(i, items, this.spanTable, line.children, i3);
    }
}
