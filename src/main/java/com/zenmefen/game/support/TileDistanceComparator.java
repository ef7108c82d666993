package com.zenmefen.game.support;

import java.util.Comparator;

/**
 * Orders map tiles for resource placement: tiles at least minSpacing hexes from the tile just
 * picked come first, then the nearer ones; within each group the farther tile comes first.
 */
public final class TileDistanceComparator implements Comparator<HexTile> {
    public final int minSpacing;
    public final int floor;
    public final HexTile picked;

    public TileDistanceComparator(int minSpacing, int floor, HexTile picked) {
        this.minSpacing = minSpacing;
        this.floor = floor;
        this.picked = picked;
    }

    // Hex distance from the picked tile: the largest of the three cube-axis differences.
    private int distance(HexTile t) {
        int dq = t.q - picked.q;
        int dr = t.r - picked.r;
        return Math.max(Math.abs(dq), Math.max(Math.abs(dr), Math.abs(dq + dr)));
    }

    @Override
    public int compare(HexTile a, HexTile b) {
        int da = Math.max(floor, distance(a));
        int db = Math.max(floor, distance(b));
        boolean farA = da >= minSpacing;
        boolean farB = db >= minSpacing;
        if (farA != farB) return farA ? -1 : 1;
        return Integer.compare(db, da);
    }
}
