/*
 * Holds a zero constant; loading the class also constructs a ql3.
 */
package com.zenmefen.game.support;

public abstract class DefaultValues {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ql3(0);
    }
}
