/*
 * Holds a single AssignmentMap in a static field, created when the class is loaded.
 */
package com.zenmefen.game.support;

public abstract class SharedHolder {
    public static final AssignmentMap shared = new AssignmentMap();
}
