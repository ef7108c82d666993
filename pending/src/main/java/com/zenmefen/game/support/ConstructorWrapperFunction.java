/*
 * A singleton one-argument function object that wraps a reflected Constructor in a new
 * ConstructorHandle; getOwner, getName and getSignature describe it as the ConstructorHandle
 * constructor that takes a Constructor.
 */
package com.zenmefen.game.support;

import java.lang.reflect.Constructor;

public final class ConstructorWrapperFunction extends ArityFunction implements UnaryFunction {
    /**
     * Arity 1 matches the single parameter of invoke.
     */
    public static final ConstructorWrapperFunction INSTANCE = new ConstructorWrapperFunction(1);

    @Override
    public final Object invoke(Object obj) {
        Constructor constructor = (Constructor) obj;
        // The getClass call throws NullPointerException on a null argument before any handle is
        // built.
        constructor.getClass();
        return new ConstructorHandle(constructor);
    }

    @Override
    public final DeclarationContainer getOwner() {
        return ReflectionFactoryHolder.factory.classOf(ConstructorHandle.class);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final String getSignature() {
        // JVM descriptor of a constructor that takes one Constructor and returns void.
        return "<init>(Ljava/lang/reflect/Constructor;)V";
    }

    public ConstructorWrapperFunction(int arity) {
        super(arity);
    }
}
