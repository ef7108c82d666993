package com.zenmefen.game.support;

/** The shared buffers of the fog-of-war visibility pass: the unit grid and the query result buffer. */
public final class VisibilityGrids {
    // 64 cells of 16 units a side cover 1024 units, the largest map.
    public static final SpatialGrid grid = new SpatialGrid(64);
    public static final int[] queryBuffer = new int[SpatialGrid.SLOTS];

    private VisibilityGrids() {
    }
}
