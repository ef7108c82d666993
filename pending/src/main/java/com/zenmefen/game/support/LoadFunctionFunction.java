/*
 * A singleton two-argument function object that calls loadFunction on a FunctionLoader with a
 * FunctionProto, and describes itself through owner, name and JVM signature as that loader method.
 */
package com.zenmefen.game.support;

public final class LoadFunctionFunction extends ArityFunction implements BinaryFunction {
    /**
     * Arity 2 matches the receiver and proto parameters of invoke.
     */
    public static final LoadFunctionFunction INSTANCE = new LoadFunctionFunction(2);

    @Override
    public final DeclarationContainer getOwner() {
        return ReflectionFactoryHolder.factory.classOf(FunctionLoader.class);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final String getSignature() {
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }

    @Override
    public final Object invoke(Object receiver, Object proto) {
        // Wrong argument types fail here with ClassCastException.
        FunctionLoader p0 = (FunctionLoader) receiver;
        FunctionProto p1 = (FunctionProto) proto;
        // Both getClass calls throw NullPointerException on a null argument before loadFunction
        // runs.
        p0.getClass();
        p1.getClass();
        return p0.loadFunction(p1);
    }

    public LoadFunctionFunction(int arity) {
        super(arity);
    }
}
