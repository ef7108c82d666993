/*
 * Immutable holder of seven boolean flags and three links to other DisplayFlags, built through a
 * constructor whose bitmask swaps arguments for fixed defaults.
 */
package com.zenmefen.game.support;

public final class DisplayFlags {
    public static final DisplayFlagsFactory Companion = new DisplayFlagsFactory();

    public static final DisplayFlags DEFAULT;

    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final boolean fifthFlag;

    public final DisplayFlags parent;

    public final boolean sixthFlag;

    public final DisplayFlags fallback;
    public final DisplayFlags alternate;

    public final boolean seventhFlag;

    static {
        // Mask 1023 sets bits 0 to 9, so nested has the first, second and sixth flags true, the
        // others false and all links null; 988 leaves bits 0, 1 and 5 clear, so DEFAULT keeps its
        // false arguments, sets the sixth flag, links parent, fallback and alternate to nested and
        // leaves the seventh flag false.
        DisplayFlags nested = new DisplayFlags(false, false, false, false, false, (DisplayFlags) null, false, (DisplayFlags) null, (DisplayFlags) null, 1023);
        DEFAULT = new DisplayFlags(false, false, false, false, false, nested, false, (DisplayFlags) null, (DisplayFlags) null, 988);
    }

    // each set bit of mask replaces the matching argument with its default
    public DisplayFlags(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, DisplayFlags parent, boolean sixthFlag, DisplayFlags fallback, DisplayFlags alternate, int mask) {
        firstFlag = (mask & 1) != 0 ? true : firstFlag;
        secondFlag = (mask & 2) != 0 ? true : secondFlag;
        thirdFlag = (mask & 4) != 0 ? false : thirdFlag;
        fourthFlag = (mask & 8) != 0 ? false : fourthFlag;
        fifthFlag = (mask & 16) != 0 ? false : fifthFlag;
        parent = (mask & 32) != 0 ? (DisplayFlags) null : parent;
        sixthFlag = (mask & 64) != 0 ? true : sixthFlag;
        // These take parent after parent's own default was applied, so bits 32 and 128 together
        // give a null fallback.
        fallback = (mask & 128) != 0 ? parent : fallback;
        alternate = (mask & 256) != 0 ? parent : alternate;
        // No argument feeds this flag; it is true only when bit 512 is clear.
        boolean seventhFlag = (mask & 512) == 0;

        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
        this.parent = parent;
        this.sixthFlag = sixthFlag;
        this.fallback = fallback;
        this.alternate = alternate;
        this.seventhFlag = seventhFlag;
    }
}
