package com.zenmefen.game.support;

/**
 * Cube coordinates of an axial hex (q, r); s is the third axis, so q + r + s = 0.
 */
public final class CubeCoord {
    public final int q;
    public final int r;
    public final int s;

    public CubeCoord(int q, int r) {
        this.q = q;
        this.r = r;
        this.s = -q - r;
    }
}
