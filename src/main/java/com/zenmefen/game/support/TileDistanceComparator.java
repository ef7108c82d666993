package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

/**
 * Resource placement's spacing rule: true for a map tile nearer than minSpacing hexes to the tile
 * just picked, so removing those leaves the next pick at least minSpacing away.
 */
public final class TileDistanceComparator implements Function1<HexTile, Boolean> {
    public final int minSpacing;
    // The kind of the first commit's merged lambda class (0), as TimedPredicate carries its kind.
    public final int kind;
    public final HexTile picked;

    public TileDistanceComparator(int minSpacing, int kind, HexTile picked) {
        this.minSpacing = minSpacing;
        this.kind = kind;
        this.picked = picked;
    }

    // Hex distance from the picked tile: the largest of the three cube-axis differences.
    private int distance(HexTile t) {
        int dq = t.q - picked.q;
        int dr = t.r - picked.r;
        return Math.max(Math.abs(dq), Math.max(Math.abs(dr), Math.abs(dq + dr)));
    }

    @Override
    public Boolean invoke(HexTile tile) {
        return distance(tile) < minSpacing;
    }
}
