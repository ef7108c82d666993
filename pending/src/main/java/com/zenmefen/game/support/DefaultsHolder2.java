/*
 * Fixes DEFAULT_MODE at zero and builds one StateHolder(0), which it does not keep, during class
 * initialization.
 */
package com.zenmefen.game.support;

public abstract class DefaultsHolder2 {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        new StateHolder(0);
    }

}
