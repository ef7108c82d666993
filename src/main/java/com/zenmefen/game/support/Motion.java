package com.zenmefen.game.support;

/**
 * One unit's motion in the compact state stream: its handle (id hash), position, facing, health
 * packed into 0..255, flags and ground velocity.
 */
public final class Motion {
    public final int handle;
    public final double x;
    public final double z;
    public final double y;
    public final double yaw;
    public final int health;
    public final int flags;
    public final double vx;
    public final double vz;

    public Motion(int handle, double x, double z, double y, double yaw, int health, int flags, double vx, double vz) {
        this.handle = handle;
        this.x = x;
        this.z = z;
        this.y = y;
        this.yaw = yaw;
        this.health = health;
        this.flags = flags;
        this.vx = vx;
        this.vz = vz;
    }
}
