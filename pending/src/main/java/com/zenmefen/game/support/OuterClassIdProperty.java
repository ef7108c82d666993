/*
 * A property-reference object for ClassName's outerClassId, shared through the single static
 * instance. get reads the value from a ClassName receiver, and the other methods report the
 * property name, the owning class and the JVM getter signature.
 */
package com.zenmefen.game.support;

public final class OuterClassIdProperty extends PropertyReference1 {
    public static final OuterClassIdProperty instance;

    static {
        instance = new OuterClassIdProperty();
    }

    @Override
    public final Object get(Object o) {
        return ((ClassName) o).getOuterClassId();
    }

    @Override
    public final String getName() {
        return "outerClassId";
    }

    @Override
    public final Marker10 getOwner() {
        return ReflectionFactory.INSTANCE.classOf(ClassName.class);
    }

    @Override
    public final String getSignature() {
        return "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;";
    }
}
