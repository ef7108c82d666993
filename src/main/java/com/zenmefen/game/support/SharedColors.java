/*
 * Exposes two shared ColorToken constants, both built with the same argument, 1.
 */
package com.zenmefen.game.support;

public abstract class SharedColors {
    public static final ColorToken primary;
    public static final ColorToken secondary;

    static {
        primary = new ColorToken(1);
        secondary = new ColorToken(1);
    }
}
