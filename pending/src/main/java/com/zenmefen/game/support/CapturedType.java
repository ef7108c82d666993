/*
 * Wraps a TypeProjection as a type constructor: its constructor is taken from the projection's
 * type, it has no parameters and no declaration descriptor, and it is not denotable. Its supertype
 * list is built lazily the first time getSupertypes reads it. Equality and hashing go through
 * parentType, so a copy made with a parent counts as the same type as that parent and as any other
 * copy of it.
 */
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.List;

public final class CapturedType
implements ProviderHolder {
    public final TypeProjection projection;
    public ClickAction typeParameter;
    public final CapturedType parentType;
    public final ParameterDescriptor capturedParameter;
    public final LazySerializer supertypes;

    public CapturedType(TypeProjection projection, ClickActionValue typeParameter, ParameterDescriptor capturedParameter, int mask) {
        // Bit 2 of mask drops typeParameter and bit 8 drops capturedParameter. For example, mask
        // 10 passes both as null. parentType is always null on this path.
        this(projection, (mask & 2) != 0 ? null : typeParameter, null, (mask & 8) != 0 ? null : capturedParameter);
    }

    public CapturedType(TypeProjection projection, ClickAction typeParameter, CapturedType parentType, ParameterDescriptor capturedParameter) {
        this.projection = projection;
        this.typeParameter = typeParameter;
        this.parentType = parentType;
        this.capturedParameter = capturedParameter;
        this.supertypes = SerializerFactory2.lazyOf(LazyMode.PUBLICATION, new DeferredSupplier(this, 24));
    }

    @Override
    public TypeProjection getProvider() {
        return this.projection;
    }

    @Override
    public TypeConstructor getTypeConstructor() {
        ProjectedType type = this.projection.getType();
        return TypeSupport.constructorOf(type);
    }

    @Override
    public List getParameters() {
        return EmptyValues.INSTANCE;
    }

    @Override
    public Collection getSupertypes() {
        List list = (List)this.supertypes.getValue();
        // A null lazy value is reported as an empty list rather than null.
        return list == null ? EmptyValues.INSTANCE : list;
    }

    @Override
    public DeclarationDescriptor getDeclarationDescriptor() {
        return null;
    }

    @Override
    public boolean isDenotable() {
        return false;
    }

    @Override
    public int hashCode() {
        CapturedType capturedType = this.parentType;
        // A copy hashes like its parent, which keeps hashCode consistent with equals. A root
        // object falls back to its identity hash.
        return capturedType != null ? capturedType.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        Class<?> clazz = object != null ? object.getClass() : null;
        if (!CapturedType.class.equals(clazz)) {
            return false;
        }
        CapturedType capturedType = (CapturedType)object;
        CapturedType capturedType2 = this.parentType;
        if (capturedType2 == null) {
            capturedType2 = this;
        }
        // Each side is reduced to its root (its parentType, or itself when that is null), and the
        // two roots are compared by reference.
        return capturedType2 == (capturedType.parentType != null ? capturedType.parentType : object);
    }

    @Override
    public String toString() {
        return "CapturedType(" + this.projection + ")";
    }
}
