/*
 * Holds one eagerly created shared instance and declares no other state.
 */
package com.zenmefen.game.support;

public final class Marker4 {
    public static final Marker4 instance;

    static {
        instance = new Marker4();
    }
}
