// The real Compose measure policies of Box, Column and Row under the code's own names. The code's
// own type names for alignments and arrangements do not tell the axis reliably, so the policy is
// chosen by the real alignment passed: a horizontal one lays out a Column, a vertical one a Row,
// a two-dimensional one a Box; columnPolicy and rowPolicy are always a Column's and a Row's.
// BoxLayout2, BoxLayoutFactory, ColumnLayout, Columns, RowLayout, Rows, BoxPolicies, BoxKit and
// Boxes are other names of this class.
package com.zenmefen.game.support;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

public class BoxLayout {
    public static final Object Companion = new Object();

    static Object arrangement(Object value) {
        if (value instanceof SpacedArrangement) {
            return ComposeBridges.spacedBy(((SpacedArrangement) value).space);
        }
        if (value instanceof Dp3) {
            return ComposeBridges.spacedBy(((Dp3) value).value);
        }
        return value;
    }

    /** Column, Row or Box policy, by the alignment's axis. */
    public static MeasurePolicy measurePolicy(Object arrangement, Object alignment, Composer composer, int flags) {
        Object arr = arrangement(arrangement);
        if (alignment instanceof Alignment.Horizontal) {
            Arrangement.Vertical vertical = arr instanceof Arrangement.Vertical
                    ? (Arrangement.Vertical) arr : Arrangement.INSTANCE.getTop();
            return ColumnKt.columnMeasurePolicy(vertical, (Alignment.Horizontal) alignment, composer, flags);
        }
        if (alignment instanceof Alignment.Vertical) {
            Arrangement.Horizontal horizontal = arr instanceof Arrangement.Horizontal
                    ? (Arrangement.Horizontal) arr : Arrangement.INSTANCE.getStart();
            return RowKt.rowMeasurePolicy(horizontal, (Alignment.Vertical) alignment, composer, flags);
        }
        return BoxKt.rememberBoxMeasurePolicy((Alignment) alignment, false, composer, flags);
    }

    /** Box policy for an alignment. */
    public static MeasurePolicy measurePolicy(Object alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy((Alignment) alignment, propagateMinConstraints);
    }

    public static MeasurePolicy boxMeasurePolicy(Object alignment, boolean propagate) { return measurePolicy(alignment, propagate); }
    public static MeasurePolicy boxMeasure(Object alignment, boolean propagate) { return measurePolicy(alignment, propagate); }
    public static MeasurePolicy boxPolicy(Object alignment, boolean propagate) { return measurePolicy(alignment, propagate); }
    public static MeasurePolicy policy(Object alignment, boolean propagate) { return measurePolicy(alignment, propagate); }
    public static MeasurePolicy rememberBoxMeasurePolicy(Object alignment, boolean propagate) { return measurePolicy(alignment, propagate); }
    public static MeasurePolicy e(Object alignment, boolean propagate) { return measurePolicy(alignment, propagate); }

    public static MeasurePolicy a(Object arrangement, Object alignment, Composer composer, int flags) { return measurePolicy(arrangement, alignment, composer, flags); }
    public static MeasurePolicy columnMeasurePolicy(Object arrangement, Object alignment, Composer composer, int flags) { return measurePolicy(arrangement, alignment, composer, flags); }
    public static MeasurePolicy createPolicy(Object arrangement, Object alignment, Composer composer, int flags) { return measurePolicy(arrangement, alignment, composer, flags); }
    public static MeasurePolicy rowMeasurePolicy(Object arrangement, Object alignment, Composer composer, int flags) { return measurePolicy(arrangement, alignment, composer, flags); }
    public static MeasurePolicy policy(Object arrangement, Object alignment, Composer composer, int flags) { return measurePolicy(arrangement, alignment, composer, flags); }
    public static MeasurePolicy create(Object arrangement, Object alignment, Composer composer, int flags) { return measurePolicy(arrangement, alignment, composer, flags); }

    /** A Column's policy: a two-dimensional alignment gives its horizontal part. */
    public static MeasurePolicy columnPolicy(Object arrangement, Object alignment, Composer composer, int flags) {
        Object horizontal = alignment instanceof BiasAlignment
                ? new BiasAlignment.Horizontal(((BiasAlignment) alignment).getHorizontalBias()) : alignment;
        return measurePolicy(arrangement, horizontal, composer, flags);
    }

    /** A Row's policy: a two-dimensional alignment gives its vertical part, a horizontal one the Row's Top. */
    public static MeasurePolicy rowPolicy(Object arrangement, Object alignment, Composer composer, int flags) {
        Object vertical = alignment instanceof BiasAlignment
                ? new BiasAlignment.Vertical(((BiasAlignment) alignment).getVerticalBias())
                : alignment instanceof Alignment.Vertical ? alignment : Alignment.Companion.getTop();
        return measurePolicy(arrangement, vertical, composer, flags);
    }

    /** A Box with no content (its modifier draws it). */
    public static void emptyBox(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }

    public static void box(Modifier modifier, Composer composer, int changed) { emptyBox(modifier, composer, changed); }
    public static void Box(Modifier modifier, Composer composer, int changed) { emptyBox(modifier, composer, changed); }
}
