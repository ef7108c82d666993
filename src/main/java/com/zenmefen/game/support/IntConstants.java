/*
 * Holds an int constant set to zero in the static initializer, which also reads the shared empty
 * int array.
 */
package com.zenmefen.game.support;

public abstract class IntConstants {
    public static final int zero;

    static {
        zero = 0;
        int[] iArr = EmptyIntArrays.EMPTY_INTS;
    }
}
