package com.zenmefen.game.support;

/**
 * One hit zone of a unit in the unit's local frame: half-extents, the offset of its centre
 * (x and z sideways, centreHeight up) and its shape (0 a box, otherwise an ellipsoid). A destroyed
 * part shrinks its half-extents through the setters.
 */
public final class HitboxPart {
    // The part it stands for (HULL, L_TREAD…), as the unit's part health names it, and its label.
    public final String name;
    public final String label;
    public double halfX;
    public double halfY;
    public double halfZ;
    public final double offsetX;
    public final double centerHeight;
    public final double offsetZ;
    public final int shape;

    public HitboxPart(String label, String name, double halfX, double halfY, double halfZ,
            double offsetX, double centerHeight, double offsetZ, int shape) {
        this.name = name;
        this.label = label;
        this.halfX = halfX;
        this.halfY = halfY;
        this.halfZ = halfZ;
        this.offsetX = offsetX;
        this.centerHeight = centerHeight;
        this.offsetZ = offsetZ;
        this.shape = shape;
    }

    public double getCenterHeight() {
        return centerHeight;
    }

    public int getShape() {
        return shape;
    }

    public void setHalfX(double halfX) {
        this.halfX = halfX;
    }

    public void setHalfY(double halfY) {
        this.halfY = halfY;
    }

    public void setHalfZ(double halfZ) {
        this.halfZ = halfZ;
    }

    /** Called after the half-extents change; the hit tests read them directly, so nothing is cached. */
    public void refresh() {
    }
}
