package com.zenmefen.game.support;

/** A unit kind's body box as HitboxOven measures it once: the height offset and the half-extents. */
public final class HitboxSize {
    public final double offset;
    public final double halfX;
    public final double halfY;
    public final double halfZ;

    public HitboxSize(double offset, double halfX, double halfY, double halfZ) {
        this.offset = offset;
        this.halfX = halfX;
        this.halfY = halfY;
        this.halfZ = halfZ;
    }
}
