/*
 * Holds one shared Silence instance, built with 0, as the default.
 */
package com.zenmefen.game.support;

public abstract class AudioConstants {
    public static final Silence DEFAULT = new Silence(0);
}
