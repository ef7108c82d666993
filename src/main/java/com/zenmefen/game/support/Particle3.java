package com.zenmefen.game.support;

/** One particle of the battle scene's swarm: position and velocity. */
public final class Particle3 {
    public float x;
    public float y;
    public float z;
    public float vx;
    public float vy;
    public float vz;
}
