/*
 * Exposes the shared DefaultsInstance singleton as the Companion constant.
 */
package com.zenmefen.game.support;

public interface GameDefaults {

    public static final DefaultsInstance Companion = DefaultsInstance.INSTANCE;
}
