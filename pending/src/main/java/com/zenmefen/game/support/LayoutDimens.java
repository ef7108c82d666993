/*
 * Constant layout sizes fixed in the static initializer; sizeMedium and sizeTiny are both 18, and
 * iconSize, 40, is the only float value.
 */
package com.zenmefen.game.support;

public abstract class LayoutDimens {

    public static final int sizeLarge;
    public static final int sizeMedium;
    public static final int sizeSmall;
    public static final float iconSize;
    public static final int sizeTiny;
    public static final int sizeMini;

    static {
        final SizeTable defaults = SizeTables.DEFAULT;
        sizeLarge = 26;
        sizeMedium = 18;
        sizeSmall = 10;
        iconSize = 40.0F;
        sizeTiny = 18;
        sizeMini = 19;
    }
}
