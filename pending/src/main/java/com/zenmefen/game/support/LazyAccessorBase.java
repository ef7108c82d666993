/*
 * Property accessor whose getter object is built on first use rather than in the constructor.
 * invoke, getGetter and getDelegate all read the same lazily created getter, so whichever runs
 * first triggers its creation and later calls reuse it.
 */
package com.zenmefen.game.support;

public class LazyAccessorBase extends PropertyBase implements BinaryFunction {
    public final LazySerializer getterLazy;

    public LazyAccessorBase(Object containerScope, PropertyMeta propertyMeta) {
        super(containerScope, propertyMeta);
        LazyMode lazyMode = LazyMode.PUBLICATION;
        this.getterLazy = SerializerFactory2.createLazy(lazyMode, new AccessorInitializer(this, 0));
        SerializerFactory2.createLazy(lazyMode, new AccessorInitializer(this, 1));
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Forwards both arguments to the getter's call and returns its result unchanged.
        return ((GetterImpl) this.getterLazy.getValue()).call(obj, obj2);
    }

    @Override
    public final GetterView getGetter() {
        return (GetterImpl) this.getterLazy.getValue();
    }

    @Override
    public final AccessorView getDelegate() {
        return (GetterImpl) this.getterLazy.getValue();
    }
}
