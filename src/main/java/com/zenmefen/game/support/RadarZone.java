package com.zenmefen.game.support;

/**
 * One radar zone of a player: a beacon, or a jammer when {@code jammer} is set. Ticks run at 60
 * a second; a jammer waits {@code delayTicks} before it works, and a negative {@code lifeTicks}
 * never runs out.
 */
public final class RadarZone {
    public final int id;
    public final int ownerId;
    public final double x;
    public final double z;
    public final double radius;
    public final int level;
    public final boolean jammer;
    public int delayTicks;
    public int lifeTicks;

    public RadarZone(int id, int ownerId, double x, double z, double radius, int level, boolean jammer,
            int delayTicks, int lifeTicks) {
        this.id = id;
        this.ownerId = ownerId;
        this.x = x;
        this.z = z;
        this.radius = radius;
        this.level = level;
        this.jammer = jammer;
        this.delayTicks = delayTicks;
        this.lifeTicks = lifeTicks;
    }
}
