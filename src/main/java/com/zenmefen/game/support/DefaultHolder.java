/*
 * Holds one shared instance, created when the class is initialized.
 */
package com.zenmefen.game.support;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE;

    static {
        DefaultHolder holder = new DefaultHolder();
        INSTANCE = holder;
    }
}
