/*
 * A property whose setter is built lazily by a SetterFactory wrapped around this object, in
 * PUBLICATION mode; getSetter returns that lazy value.
 */
package com.zenmefen.game.support;

import java.util.Objects;

public final class LazySetterProperty extends AbstractProperty implements PropertyGetterOwner {
    public final LazySerializer setterLazy;

    public LazySetterProperty(Object containerScope, String str, String str2, Object obj) {
        super(containerScope, str, str2, obj);
        SetterFactory setterFactory = new SetterFactory(this, 20);
        // Both constructors build the lazy holder in the same way, so getSetter behaves alike
        // whichever one created the object.
        this.setterLazy = SerializerFactory2.lazy(LazyMode.PUBLICATION, setterFactory);
    }

    @Override
    public final PropertySetter getSetter() {
        return (PropertySetter) this.setterLazy.getValue();
    }

    public LazySetterProperty(Object containerScope, AccessorDescriptor accessorDescriptor) {
        super(containerScope, Objects.requireNonNull(accessorDescriptor));
        SetterFactory setterFactory = new SetterFactory(this, 20);
        this.setterLazy = SerializerFactory2.lazy(LazyMode.PUBLICATION, setterFactory);
    }
}
