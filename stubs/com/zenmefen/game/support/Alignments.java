// The real Compose alignments (androidx.compose.ui.Alignment.Companion) under the code's own
// names. Where a name tells only the axis (columnAlignment, rowAlignment...), it is that axis's
// Compose default or the alignment its callers lay out with: Start for columns, CenterVertically
// for rows, TopStart for boxes. Alignment, AlignmentValues, AlignmentCompanion and
// AlignmentDefaults and Alignment2 are other names of this class.
package com.zenmefen.game.support;

import androidx.compose.ui.Alignment;

public class Alignments {
    private static final Alignment.Companion A = Alignment.Companion;

    public static final Alignment.Companion Companion = A;

    // boxes
    public static final Alignment TOP_START = A.getTopStart();
    public static final Alignment TopStart = TOP_START, topStart = TOP_START, BOX_TOP_START = TOP_START,
            boxAlign = TOP_START, BOX_ALIGNMENT = TOP_START, boxAlignment = TOP_START,
            panelAlign = TOP_START, b = TOP_START;
    public static final Alignment TOP_CENTER = A.getTopCenter();
    public static final Alignment topCenter = TOP_CENTER;
    public static final Alignment TOP_END = A.getTopEnd();
    public static final Alignment CENTER = A.getCenter();
    public static final Alignment Center = CENTER, center = CENTER, boxCenter = CENTER, alignCenter = CENTER,
            iconAlign = CENTER, f = CENTER;
    public static final Alignment CENTER_START = A.getCenterStart();
    public static final Alignment BOTTOM_CENTER = A.getBottomCenter();
    public static final Alignment bottomCenter = BOTTOM_CENTER;
    public static final Alignment BOTTOM_END = A.getBottomEnd();

    // column (horizontal) alignments
    public static final Alignment.Horizontal START = A.getStart();
    public static final Alignment.Horizontal Start = START, start = START, alignStart = START,
            COLUMN_ALIGNMENT = START, columnAlignment = START, columnAlign = START,
            columnStart = START, n = START, listAlign = START;
    public static final Alignment.Horizontal END = A.getEnd();
    public static final Alignment.Horizontal CENTER_HORIZONTALLY = A.getCenterHorizontally();
    public static final Alignment.Horizontal CenterHorizontally = CENTER_HORIZONTALLY,
            centerHorizontally = CENTER_HORIZONTALLY,
            columnCenter = CENTER_HORIZONTALLY, o = CENTER_HORIZONTALLY, cardAlign = CENTER_HORIZONTALLY;

    // row (vertical) alignments
    public static final Alignment.Vertical TOP = A.getTop();
    public static final Alignment.Vertical Top = TOP, top = TOP, alignTop = TOP, TOP_VERTICAL = TOP, rowTop = TOP,
            k = TOP;
    public static final Alignment.Vertical CENTER_VERTICALLY = A.getCenterVertically();
    public static final Alignment.Vertical CenterVertically = CENTER_VERTICALLY, centerVertically = CENTER_VERTICALLY,
            CENTER_VERTICAL = CENTER_VERTICALLY,
            alignCenterVertically = CENTER_VERTICALLY, ROW_ALIGNMENT = CENTER_VERTICALLY,
            rowAlignment = CENTER_VERTICALLY, rowAlign = CENTER_VERTICALLY, rowCenter = CENTER_VERTICALLY, headerAlign = CENTER_VERTICALLY,
            l = CENTER_VERTICALLY;
}
