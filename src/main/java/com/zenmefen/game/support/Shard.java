package com.zenmefen.game.support;

import com.google.android.filament.MaterialInstance;

/**
 * One voxel shard knocked off a unit: its entity and material, position and velocity until it
 * lands, its age, and the voxel and unit it came from.
 */
public final class Shard {
    public final int entity;
    public final MaterialInstance material;
    public float x;
    public float y;
    public float z;
    public float vx;
    public float vy;
    public float vz;
    public final Object voxelId;
    public final String unitId;
    public float age;
    public boolean landed;

    public Shard(int entity, MaterialInstance material, float x, float y, float z, float vx, float vy, float vz,
            Object voxelId, String unitId) {
        this.entity = entity;
        this.material = material;
        this.x = x;
        this.y = y;
        this.z = z;
        this.vx = vx;
        this.vy = vy;
        this.vz = vz;
        this.voxelId = voxelId;
        this.unitId = unitId;
    }
}
