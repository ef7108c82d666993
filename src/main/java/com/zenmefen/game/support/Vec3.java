package com.zenmefen.game.support;

// Vec3 — mutable 3-component vector.
public final class Vec3 {
    public double x, y, z;

    public Vec3() { this(0.0, 0.0, 0.0); }

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /**
     * Copies {@code v}: mask bit 1 keeps v's x instead of {@code nx}, mask bit 2 keeps v's y
     * instead of {@code ny}; z always comes from v.
     */
    public static Vec3 copyWith(Vec3 v, double nx, double ny, int mask) {
        double cx = (mask & 1) != 0 ? v.x : nx;
        double cy = (mask & 2) != 0 ? v.y : ny;
        double cz = v.z;
        return new Vec3(cx, cy, cz);
    }

    /** The same copy as copyWith, under the names the AI and physics call. */
    public static Vec3 copy(Vec3 v, double nx, double ny, int mask) {
        return copyWith(v, nx, ny, mask);
    }

    public static Vec3 copyOf(Vec3 v, double nx, double ny, int mask) {
        return copyWith(v, nx, ny, mask);
    }

    // ── Read accessors ───────────────────────────────────────────────────────
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    // ── Write accessors ──────────────────────────────────────────────────────
    public void setX(double v) { x = v; }
    public void setY(double v) { y = v; }
    public void setZ(double v) { z = v; }

    public void set(double nx, double ny, double nz) { x = nx; y = ny; z = nz; }

    // ── Value-semantics operators ────────────────────────────────────────────
    public Vec3 plus(Vec3 o)          { return new Vec3(x+o.x, y+o.y, z+o.z); }
    public Vec3 minus(Vec3 o)         { return new Vec3(x-o.x, y-o.y, z-o.z); }
    public Vec3 times(double s)       { return new Vec3(x*s, y*s, z*s); }

    /**
     * Returns a unit vector in the same direction, or ZERO if length < 1e-4.
     * Allocating variant.
     */
    public Vec3 normalized() {
        double l = length();
        return (l < 1e-4) ? new Vec3(0,0,0) : times(1.0 / l);
    }

    // ── Allocation-free mutators ─────────────────────────────────────────────
    public void scaleInPlace(double s) { x *= s; y *= s; z *= s; }
    public void scale(double s) { scaleInPlace(s); }
    public void normalizeInPlace() {
        double l = length();
        if (l < 1e-4) { x = 0; y = 0; z = 0; }
        else          { x /= l; y /= l; z /= l; }
    }

    // ── Metrics ──────────────────────────────────────────────────────────────
    public double lengthSquared() { return x*x + y*y + z*z; }
    public double length()        { return Math.sqrt(lengthSquared()); }
    public double distanceSquared(Vec3 o) {
        double dx = x-o.x, dy = y-o.y, dz = z-o.z;
        return dx*dx + dy*dy + dz*dz;
    }

    public double distanceSquaredTo(Vec3 o) { return distanceSquared(o); }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vec3)) {
            return false;
        }
        Vec3 v = (Vec3) o;
        if (Double.compare(x, v.x) != 0) {
            return false;
        }
        if (Double.compare(y, v.y) != 0) {
            return false;
        }
        return Double.compare(z, v.z) == 0;
    }

    @Override public int hashCode() {
        int h = HashCombiner.combine(Double.hashCode(x) * 31, 31, y);
        return Double.hashCode(z) + h;
    }

    @Override public String toString() {
        String sx = PortCache.formatDouble(x);
        String sy = PortCache.formatDouble(y);
        String sz = PortCache.formatDouble(z);
        return Easing.wrap(HashCombiner.concat("(", sx, ", ", sy, ", "), sz, ")");
    }
}
