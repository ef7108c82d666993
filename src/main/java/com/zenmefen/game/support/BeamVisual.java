package com.zenmefen.game.support;

/**
 * A debris beam from a unit back to a landed shard: its entity, both ends and the life left (it
 * starts at 0.5 and the beam shrinks with it).
 */
public final class BeamVisual {
    public final int entity;
    public final float startX;
    public final float startY;
    public final float startZ;
    public final float endX;
    public final float endY;
    public final float endZ;
    public float life = 0.5f;

    public BeamVisual(int entity, float startX, float startY, float startZ, float endX, float endY, float endZ) {
        this.entity = entity;
        this.startX = startX;
        this.startY = startY;
        this.startZ = startZ;
        this.endX = endX;
        this.endY = endY;
        this.endZ = endZ;
    }
}
