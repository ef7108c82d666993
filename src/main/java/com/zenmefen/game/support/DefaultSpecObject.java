/*
 * Shared single instance of a CamoSource subclass with no members of its own.
 */
package com.zenmefen.game.support;

public final class DefaultSpecObject extends CamoSource {
    public static final DefaultSpecObject INSTANCE = new DefaultSpecObject();
}
