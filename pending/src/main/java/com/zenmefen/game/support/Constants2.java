/*
 * Holds two shared settings, both created once when the class initializes.
 */
package com.zenmefen.game.support;

public abstract class Constants2 {
    public static final PrimarySetting primary;
    public static final IndexedSetting secondary;

    static {
        primary = new PrimarySetting();
        secondary = new IndexedSetting(2);
    }
}
