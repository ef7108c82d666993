/*
 * d unwraps the given type with f0() and passes it to the subclass's convertType.
 */
package com.zenmefen.game.support;

public abstract class TypeAdapterBase extends h06 {
    public static final wy5 Companion = new wy5();

    @Override
    public final a06 d(jq2 type) {
        return convertType(type.f0());
    }

    public abstract a06 convertType(uy5 type);
}
