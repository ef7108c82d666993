/*
 * Exposes a zero flags constant, set in a static block that also references the Memory class.
 */
package com.zenmefen.game.support;

import libcore.io.Memory;

public abstract class NativeMemoryConstants {
    public static final int NO_FLAGS;

    static {
        Class cls = Memory.class;
        NO_FLAGS = 0;
    }
}
