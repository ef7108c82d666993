/*
 * Computes grid column sizes by fitting as many 108 dp cells, plus spacing, as the space allows.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class GridColumnSizer implements GridCellSpec {
    @Override
    public final ArrayList calculateSizes(DensityConverter density, int seed, int offset) {
        // Example: with seed 1000, offset 10 and 108 dp = 300 px, 1010/310 gives 3 columns; the
        // max keeps at least one column.
        return ValueEquality.splitEvenly(seed, Math.max((seed + offset) / (density.toPixels(108.0f) + offset), 1), offset);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof GridColumnSizer) && DpMath.equal(108.0f, 108.0f);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(108.0f);
    }
}
