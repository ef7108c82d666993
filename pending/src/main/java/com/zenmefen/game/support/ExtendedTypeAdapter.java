/*
 * Both constructors only hand the factory to TypeAdapterBase. The two-argument form ignores type
 * and rejects a null factory.
 */
package com.zenmefen.game.support;

public final class ExtendedTypeAdapter extends TypeAdapterBase {
    public ExtendedTypeAdapter(AdapterFactory factory, TypeDescriptor type) {
        super(factory);
        factory.getClass();
    }

    public ExtendedTypeAdapter(AdapterFactory factory) {
        super(factory);
    }
}
