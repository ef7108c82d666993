/*
 * Holds one shared DefaultsEntry, created once when the class loads.
 */
package com.zenmefen.game.support;

public abstract class Defaults4 {
    public static final DefaultsEntry DEFAULT = new DefaultsEntry();
}
