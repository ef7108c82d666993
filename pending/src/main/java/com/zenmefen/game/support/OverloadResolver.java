/*
 * Checks whether a parameter of one declaration maps to a ResolvedClassType while its positional
 * counterpart in a function does not. resolveParameterType maps each parameter type through
 * TypeMapper. In two cases it maps ParcelWriter.toPlatformType of the type instead. The first is a
 * one-argument remove taking Int that overrides an Object-typed remove declared on
 * MutableCollection. The second is a one-parameter function in a class with a synthetic owner,
 * whose parameter type has that class's fully qualified name.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.List;

public final class OverloadResolver {

    /**
     * Returns true at the first pair where exactly one side maps to ResolvedClassType. Returns
     * false when no pair differs, or when the arguments are not a ValueDescriptor and a
     * FunctionDescriptor in that order.
     */
    public static boolean hasSignatureDifference(Descriptor descriptor, Descriptor descriptor2) {
        if (descriptor2 instanceof ValueDescriptor && descriptor instanceof FunctionDescriptor) {
            ValueDescriptor valueDescriptor = (ValueDescriptor)descriptor2;
            valueDescriptor.getValueParameters().size();
            FunctionDescriptor functionDescriptor = (FunctionDescriptor)descriptor;
            functionDescriptor.getValueParameters().size();
            List list = valueDescriptor.getBaseSignature().getValueParameters();
            List list2 = functionDescriptor.getSignature().getValueParameters();
            // Pairs descriptor2's base-signature parameters with descriptor's signature parameters
            // by position.
            for (PairValue pair : (ArrayList<PairValue>)CollectionUtils.zip(list, list2)) {
                ClassConstructorImpl first = (ClassConstructorImpl)pair.first;
                ClassConstructorImpl second = (ClassConstructorImpl)pair.second;
                // descriptor2 is also cast to FunctionDescriptor, so it must implement both
                // interfaces.
                FunctionDescriptor overriding = (FunctionDescriptor)descriptor2;
                boolean isClassType = resolveParameterType(overriding, first) instanceof ResolvedClassType;
                if (isClassType != resolveParameterType(functionDescriptor, second) instanceof ResolvedClassType) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ResolvedType resolveParameterType(FunctionDescriptor descriptor, ClassConstructorImpl klass) {
        boolean bl = ObjectEquality.equal(((Named)descriptor).getName().asString(), "remove");
        NoOpCallback noOpCallback = NoOpCallback.DEFAULT;
        ClassDescriptor parameterClass = null;
        // All four conditions are needed for the remove case. If any of them, or a later check,
        // fails, control falls through to the general rules below.
        if (bl && descriptor.getValueParameters().size() == 1 && !(DescriptorLookup.getOwner(descriptor).getContainingDeclaration() instanceof ModuleDescriptorImpl) && !SyntheticChecks.isSynthetic(descriptor)) {
            List list = descriptor.getSignature().getValueParameters();
            TypeRef type = ((ClassConstructorImpl)CollectionUtils.first(list)).getType();
            DisplayFlags flags = DisplayFlags.DEFAULT;
            ResolvedType resolvedType = (ResolvedType)TypeMapper.mapType(type, flags, noOpCallback);
            ResolvedClassType classType;
            if (resolvedType instanceof ResolvedClassType) {
                classType = (ResolvedClassType)resolvedType;
            } else {
                classType = null;
            }
            // A non-class mapping gives null here, which never equals INT, so the override lookup
            // is skipped.
            if ((classType != null ? classType.kind : null) == PrimitiveKind.INT) {
                FunctionDescriptor overridden = OverrideFinder.findOverridden(descriptor);
                if (overridden != null) {
                    List list2 = overridden.getSignature().getValueParameters();
                    TypeRef type2 = ((ClassConstructorImpl)CollectionUtils.first(list2)).getType();
                    ResolvedType overriddenType = (ResolvedType)TypeMapper.mapType(type2, flags, noOpCallback);
                    DeclarationDescriptor container = overridden.getContainingDeclaration();
                    FqName fqName = DescriptorUtils.getFqName(container);
                    // Applies only when the overridden function is declared on MutableCollection and its
                    // parameter maps to java/lang/Object.
                    if (fqName.equals(StandardNames.MUTABLE_COLLECTION.toSafe()) && overriddenType instanceof JavaClassType && ((JavaClassType)overriddenType).internalName.equals("java/lang/Object")) {
                        return (ResolvedType)TypeMapper.mapType(ParcelWriter.toPlatformType(klass.getType()), DisplayFlags.DEFAULT, noOpCallback);
                    }
                }
            }
        }
        // General rules: a function without exactly one parameter gets a plain mapping of klass's
        // type.
        if (descriptor.getValueParameters().size() != 1) {
            return (ResolvedType)TypeMapper.mapType(klass.getType(), DisplayFlags.DEFAULT, noOpCallback);
        }
        DeclarationDescriptor container = descriptor.getContainingDeclaration();
        ClassDescriptor ownerClass;
        if (container instanceof ClassDescriptor) {
            ownerClass = (ClassDescriptor)container;
        } else {
            ownerClass = null;
        }
        // Functions whose container is not a class also get the plain mapping.
        if (ownerClass == null) {
            return (ResolvedType)TypeMapper.mapType(klass.getType(), DisplayFlags.DEFAULT, noOpCallback);
        }
        List parameters = descriptor.getValueParameters();
        ClassifierDescriptor classifier = ((ClassConstructorImpl)CollectionUtils.first(parameters)).getType().getConstructor().getDeclarationDescriptor();
        if (classifier instanceof ClassDescriptor) {
            parameterClass = (ClassDescriptor)classifier;
        }
        // Platform mapping needs a class-typed parameter, a synthetic owner, and matching fully
        // qualified names, for example a one-argument function in class Foo that takes a Foo.
        if (parameterClass == null || SyntheticChecks.findSyntheticOwner(ownerClass) == null || !DescriptorLookup.getFqName(ownerClass).equals(DescriptorLookup.getFqName(parameterClass))) {
            return (ResolvedType)TypeMapper.mapType(klass.getType(), DisplayFlags.DEFAULT, noOpCallback);
        }
        return (ResolvedType)TypeMapper.mapType(ParcelWriter.toPlatformType(klass.getType()), DisplayFlags.DEFAULT, noOpCallback);
    }
}
