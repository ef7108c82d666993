/*
 * Holds a shared companion and one default DistanceField constant, both created at class load.
 */
package com.zenmefen.game.support;

public abstract class DefaultTimeouts {
    public static final PlaceholderMarker Companion;
    public static final DistanceField defaultConfig;

    static {
        Companion = new PlaceholderMarker();
        defaultConfig = new DistanceField(26);
    }
}
