package com.zenmefen.game.support;

/**
 * The map's sections as a controller picks them: section 0 is the centre, sections 1 to 10 sit
 * evenly on a ring of the given radius around it.
 */
public final class SectorIndex {
    public static final int RING_SECTIONS = 10;

    private SectorIndex() {
    }

    /** The (x, z) centre of a section. */
    public static ValuePair center(int section, double radius) {
        if (section <= 0) return new ValuePair(0.0, 0.0);
        double angle = 2.0 * Math.PI * (section - 1) / RING_SECTIONS;
        return new ValuePair(Math.cos(angle) * radius, Math.sin(angle) * radius);
    }
}
