/*
 * Each invoke reads the descriptor afresh, with nothing done at construction and no result kept,
 * so repeated calls repeat the resolve or the lazy read and the wrap.
 */
package com.zenmefen.game.support;

import java.lang.reflect.Type;

/**
 * Mode 0 resolves the owner's value; any other mode wraps the Java type
 * that the owner computes lazily.
 */
public final class LazyValueSupplier implements ClickAction {
    public final int mode;
    public final TypeDescriptor owner;

    public LazyValueSupplier(TypeDescriptor owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        TypeDescriptor descriptor = this.owner;
        switch (i) {
            case 0:
                return descriptor.resolve(descriptor.inflater);
            default:
                SoftLazyValue lazyType = descriptor.objectConstructor;
                Type serverObjectType = null;
                if (lazyType != null) {
                    serverObjectType = (Type) lazyType.invoke();
                }
                // getClass throws NullPointerException when objectConstructor is null or yields
                // null, so wrap never receives null.
                serverObjectType.getClass();
                return JavaTypes.wrap(serverObjectType);
        }
    }
}
