/*
 * Shares one zero-length int array, created once when the class loads.
 */
package com.zenmefen.game.support;

public abstract class EmptyIntArrays {
    public static final int[] EMPTY_INTS;

    static {
        new IntContainer(0);
        EMPTY_INTS = new int[0];
    }
}
