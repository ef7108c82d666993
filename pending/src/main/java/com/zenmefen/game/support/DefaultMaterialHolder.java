/*
 * Holds one shared static ValueAdapter built from LazyFactory.INSTANCE.
 */
package com.zenmefen.game.support;

public abstract class DefaultMaterialHolder {
    public static final ValueAdapter defaultSettings = new ValueAdapter(LazyFactory.INSTANCE);
}
