/*
 * Holds nothing but a shared ReservedMarker instance as its static Companion field.
 */
package com.zenmefen.game.support;

public abstract class RegistryHolder {
    public static final ReservedMarker Companion = new ReservedMarker();
}
