/*
 * Models a value parameter of a callable owner: its position, its outer-receiver, vararg and
 * crossinline flags, an optional out type, and a link to the declaration it was derived from.
 * getOriginal follows those links to a root that refers to itself. getOverriddenDescriptors pairs
 * this parameter with the parameter at the same index in every owner that the containing
 * declaration overrides. Visibility is always public, there is no dispatch receiver, and the
 * parameter is never suspend.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class ClassConstructorImpl extends DescriptorBase implements ValueDeclaration {
    public static final ClassConstructorCompanion Companion = new ClassConstructorCompanion();
    public final boolean hasOuterReceiver;
    public final boolean isCrossinline;
    public final boolean isVararg;
    public final TypeRef outType;
    public final ClassConstructorImpl original;
    public final int valueIndex;

    public ClassConstructorImpl(
            OwnerDeclaration containingDeclaration,
            ClassConstructorImpl original,
            int valueIndex,
            AnnotationSet annotations,
            DeclaredName name,
            TypeRef type,
            boolean hasOuterReceiver,
            boolean isVararg,
            boolean isCrossinline,
            TypeRef outType,
            SourceRef source) {
        super(containingDeclaration, annotations, name, type, source);
        this.valueIndex = valueIndex;
        this.hasOuterReceiver = hasOuterReceiver;
        this.isVararg = isVararg;
        this.isCrossinline = isCrossinline;
        this.outType = outType;
        // A null original makes the instance its own root, and getOriginal relies on this
        // self-reference to stop walking the chain.
        this.original = original == null ? this : original;
    }

    @Override
    public final Object accept(DeclarationVisitor declarationVisitor, Object obj) {
        return declarationVisitor.visitConstructorDescriptor(this, obj);
    }

    @Override
    public final KeyedValue2 getDispatchReceiverParameter() {
        return null;
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }

    @Override
    public final CallableDeclaration substitute(Substitution substitutor) {
        substitutor.getClass();
        // Only a denotable type constructor is accepted, and the parameter is then returned
        // unchanged; otherwise Failures.fail is called, and null follows if that call returns.
        if (substitutor.typeConstructor.isDenotable()) {
            return this;
        }
        Failures.fail();
        return null;
    }

    @Override
    public final Collection getOverriddenDescriptors() {
        Collection contributedFunctions = getContainingDeclaration().getOverriddenDescriptors();
        contributedFunctions.getClass();
        Iterable iterable = (Iterable) contributedFunctions;
        // Each overridden owner contributes its parameter at this same valueIndex, so the result
        // has one entry per owner; the cast assumes those parameters are ClassConstructorImpl
        // instances.
        ArrayList arrayList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(iterable, 10));
        for (OwnerDeclaration it : (Iterable<OwnerDeclaration>) iterable) {
            arrayList.add((ClassConstructorImpl) it.getValueParameters().get(this.valueIndex));
        }
        return arrayList;
    }

    @Override
    public final AccessLevel getVisibility() {
        AccessLevel visibility = AccessLevels.PUBLIC;
        visibility.getClass();
        return visibility;
    }

    @Override
    public final CallableDeclaration getOriginalDescriptor() {
        return getOriginal();
    }

    public ClassConstructorImpl copy(ParameterOwner newOwner, DeclaredName newName, int newValueIndex) {
        AnnotationSet annotations = Objects.requireNonNull(getAnnotations());
        TypeRef type = Objects.requireNonNull(getType());
        // The copy passes null as original, so it becomes its own root. It stores
        // needsOuterInstance rather than the raw flag, so the outer-receiver flag is dropped when
        // the current owner's kind is 2.
        return new ClassConstructorImpl(newOwner, null, newValueIndex, annotations, newName, type, needsOuterInstance(), this.isVararg, this.isCrossinline, this.outType, SourceRef.NO_SOURCE);
    }

    public final boolean needsOuterInstance() {
        return this.hasOuterReceiver && ((KindedDeclaration) getContainingDeclaration()).getKind() != 2;
    }

    @Override
    public final OwnerDeclaration getContainingDeclaration() {
        Declaration declaration = super.getContainingDeclaration();
        declaration.getClass();
        return (OwnerDeclaration) declaration;
    }

    @Override
    public final ClassConstructorImpl getOriginal() {
        // Recursively follows original links until an instance whose original is itself; if
        // B.original is A and A.original is A, B.getOriginal() returns A.
        return this.original == this ? this : this.original.getOriginal();
    }

    @Override
    public final Declaration getOriginalDeclaration() {
        return getOriginal();
    }
}
