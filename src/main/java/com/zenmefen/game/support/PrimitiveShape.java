/*
 * Enumerates 36 shape kinds. Each carries an integer id equal to its declaration position, from 0
 * to 35, and the entry list is cached once.
 */
package com.zenmefen.game.support;

public enum PrimitiveShape {
    BOX(0),
    CYLINDER(1),
    WEDGE(2),
    SPHERE(3),
    CONE(4),
    GEAR(5),
    TORUS(6),
    TUBE(7),
    CAPSULE(8),
    HEMISPHERE(9),
    PYRAMID(10),
    PRISM(11),
    DISC(12),
    RING(13),
    DIAMOND(14),
    FRUSTUM(15),
    STAR(16),
    PLANE(17),
    ELLIPSOID(18),
    BLADE(19),
    HELIX(20),
    LENS(21),
    ROUNDED_BOX(22),
    HEX_PRISM(23),
    LINK(24),
    CAPPED_TORUS(25),
    NACELLE(26),
    GYROCORE(27),
    TETRAPOD(28),
    HELICOIL(29),
    AEGIS(30),
    TURBINE(31),
    LATTICE(32),
    PISTON(33),
    DELTAWING(34),
    CRYSTAL(35);
    
    private static final kotlin.enums.EnumEntries<PrimitiveShape> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * The id is stored explicitly rather than taken from the ordinal, so reordering constants
     * would change their ordinals but not their ids.
     */
    private final int id;

    PrimitiveShape(int id) {
        this.id = id;
    }

    public static kotlin.enums.EnumEntries<PrimitiveShape> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return this.id;
    }
}
