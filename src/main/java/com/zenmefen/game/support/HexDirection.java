package com.zenmefen.game.support;

/**
 * One of the six spawn directions of the hex map: its axial offset from the centre, its index
 * (0 = N ... 5 = W) and its compass name.
 */
public final class HexDirection {
    public final int q;
    public final int r;
    public final int index;
    public final String name;

    public HexDirection(int q, int r, int index, String name) {
        this.q = q;
        this.r = r;
        this.index = index;
        this.name = name;
    }
}
