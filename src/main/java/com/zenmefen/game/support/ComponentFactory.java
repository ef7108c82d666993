/*
 * A Supplier that returns a new component on every get: id 0 gives the primary component, 1 the
 * secondary, and any other id the default.
 */
package com.zenmefen.game.support;

import java.util.function.Supplier;

public final class ComponentFactory implements Supplier {
    public final int typeId;

    public ComponentFactory(int i) {
        this.typeId = i;
    }

    @Override
    public final Object get() {
        switch (this.typeId) {
            case 0:
                return new PrimaryComponent();
            case 1:
                return new SecondaryComponent();
            default:
                return new DefaultComponent();
        }
    }
}
