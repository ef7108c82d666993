/*
 * An abstract type wrapper that forwards its arguments, constructor, nullability, attributes and
 * member scope to whatever delegate() returns, and holds two annotated types given at
 * construction. Subclasses choose the delegate and supply reflectionTypeRendering.
 */
package com.zenmefen.game.support;

import java.util.List;

public abstract class DelegatingTypeInfo extends KotlinTypeBase implements TypeWithAnnotations {
    public final AnnotatedKotlinType primaryType;
    public final AnnotatedKotlinType secondaryType;

    /**
     * Each forwarding method calls this again. Four of the forwarding methods are final, while
     * memberScope and toString can be overridden.
     */
    public abstract AnnotatedKotlinType delegate();

    public abstract String reflectionTypeRendering(RenderableType renderableType, RenderableType renderableType2);

    public DelegatingTypeInfo(AnnotatedKotlinType annotatedKotlinType, AnnotatedKotlinType annotatedKotlinType2) {
        this.primaryType = annotatedKotlinType;
        this.secondaryType = annotatedKotlinType2;
    }

    @Override
    public final List arguments() {
        return delegate().arguments();
    }

    @Override
    public final TypeConstructor constructor() {
        return delegate().constructor();
    }

    @Override
    public final boolean isMarkedNullable() {
        return delegate().isMarkedNullable();
    }

    @Override
    public final TypeAttributes attributes() {
        return delegate().attributes();
    }

    @Override
    public MemberScope memberScope() {
        return delegate().memberScope();
    }

    @Override
    public String toString() {
        // Renders this wrapper through the shared basic configuration, not through the delegate's
        // own toString.
        return ConfigPresets.BASIC_CONFIG.render(this);
    }
}
