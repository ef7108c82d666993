package com.zenmefen.game.support;

import java.util.Arrays;

/**
 * A square grid of 16-unit cells over the map whose cells hold linked lists of unit handles: heads
 * gives each cell's first slot, next each slot's successor (-1 ends a list) and cellOf the cell a
 * slot was filed in. Slots are handles modulo 1024.
 */
public final class SpatialGrid {
    public static final int SLOTS = 1024;

    public final int size;
    public final int[] heads;
    public final int[] next;
    public final int[] cellOf;

    public SpatialGrid(int size) {
        this.size = size;
        this.heads = new int[size * size];
        this.next = new int[SLOTS];
        this.cellOf = new int[SLOTS];
        Arrays.fill(heads, -1);
        Arrays.fill(next, -1);
    }
}
