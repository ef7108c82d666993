package com.zenmefen.game.support;

/**
 * Abstract holder of a zero default index; it has no instances.
 */
public abstract class Defaults2 {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // Read only so that InitialValues is initialized along with this class.
        int initialCode = InitialValues.INITIAL_CODE;
    }
}
