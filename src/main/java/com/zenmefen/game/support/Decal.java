package com.zenmefen.game.support;

import com.zenmefen.game.model.DecalType;

/** A mark left on the ground (a crater, a scorch …): where, how large and of which kind. */
public final class Decal {
    public final Vec3 position;
    public final float radius;
    public final DecalType type;

    public Decal(Vec3 position, float radius, DecalType type) {
        this.position = position;
        this.radius = radius;
        this.type = type;
    }
}
