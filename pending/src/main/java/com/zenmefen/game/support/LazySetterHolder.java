/*
 * Adds a setter to the lazy accessor, also created only when getSetter is first called, while the
 * getter comes from the base class.
 */
package com.zenmefen.game.support;

public final class LazySetterHolder extends LazyAccessorBase implements MutablePropertyView {
    public final LazySerializer setterLazy;

    public LazySetterHolder(Object containerScope, PropertyMeta propertyMeta) {
        super(containerScope, propertyMeta);
        this.setterLazy = SerializerFactory2.createLazy(LazyMode.PUBLICATION, new SharedInitializer(this, 22));
    }

    @Override
    public SetterView getSetter() {
        return (SetterImpl) this.setterLazy.getValue();
    }
}
