/*
 * Holds one shared instance with no fields or behaviour of its own.
 */
package com.zenmefen.game.support;

public final class Sentinel2 {
    public static final Sentinel2 INSTANCE = new Sentinel2();
}
