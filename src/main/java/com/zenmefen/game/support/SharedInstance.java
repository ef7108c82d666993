/*
 * Exposes one eagerly created instance through the static INSTANCE field.
 */
package com.zenmefen.game.support;

public final class SharedInstance {

    public static final SharedInstance INSTANCE = new SharedInstance();
}
