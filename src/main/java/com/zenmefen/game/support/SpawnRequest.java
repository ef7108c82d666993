package com.zenmefen.game.support;

/** One queued marker: where, its colour, its size (which picks the layer) and how long it shows. */
public final class SpawnRequest {
    public final float x;
    public final float y;
    public final float z;
    public final float red;
    public final float green;
    public final float blue;
    public final float size;
    public final float duration;

    public SpawnRequest(float x, float y, float z, float red, float green, float blue, float size, float duration) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.size = size;
        this.duration = duration;
    }
}
