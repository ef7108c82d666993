/*
 * Builds, once in the static initializer, an abstract descriptor for a class named by the short
 * name of BuiltinNames.className, placed in a package fragment under BuiltinNames.packageName. It
 * gets default visibility and one type parameter T with IN variance at index 0. The parameter list
 * and type constructor are attached to the descriptor, and the finished descriptor is published in
 * typeDescriptor.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class GenericTypeFactory
{
    public static final MutableTypeDescriptor typeDescriptor;

    static
    {
        PlaceholderModule classRef = PlaceholderModule.instance;
        ModuleHandle superclassBinder = PlaceholderModule.module;

        QualifiedName anyTnn = BuiltinNames.packageName;
        PackageFragment fragment = new PackageFragment(superclassBinder, anyTnn, 0);
        SimpleName executableName = BuiltinNames.className.shortName();
        StorageProvider executableScope = LockFreeStorage.INSTANCE;
        MutableTypeDescriptor subclass = new MutableTypeDescriptor(fragment, executableName, executableScope);
        // The modality is fixed before any type parameters or a type constructor are attached.
        subclass.modality = ModalityKind.ABSTRACT;
        Visibility visibility = Visibilities.DEFAULT;
        if (visibility == null)
        {
            MutableTypeDescriptor.reportNull(9);

            throw null;
        }

        subclass.visibility = visibility;
        // Create the type variable
        AnnotationSet.Companion.getClass();

        SimpleName typeParameterName = SimpleName.identifier("T");
        Variance param = Variance.IN_VARIANCE;

        // T is created against the same descriptor and the same lock-free storage the descriptor
        // uses.
        List parameters = ListFactory.listOf(TypeParameters.create(subclass, param, typeParameterName, 0, executableScope));

        MutableTypeDescriptor result = null;
        // The constructor set is empty, so the loop below runs zero times and no constructor
        // return type is set.
        Set<ClassConstructor> classes = Collections.EMPTY_SET;
        // The type parameters may be set only once; a descriptor that already has them goes to the
        // failure branch.
        if (subclass.typeParameters == null)
        {
            ArrayList typeParameters = subclass.typeParameters = new ArrayList<>(parameters);

            // The type constructor is built from the parameter list just stored, so it sees T.
            subclass.typeConstructor = new DescriptorTypeConstructor(subclass, typeParameters, subclass.supertypes, subclass.storage);

            if (classes == null)
            {
                MutableTypeDescriptor.reportNull(13);

                throw null;
            }

            for (ClassConstructor descriptor : classes)
            {
                ((ClassConstructorImpl) descriptor).returnType = subclass.defaultType();
            }

            result = subclass;
        }
        else
        {
            MutableTypeDescriptor thisDescriptor = subclass;

            Failures.illegalState(thisDescriptor.getName(), "Type parameters are already set for ");
        }
        // result holds the descriptor only if the first branch ran; otherwise it is still null.
        typeDescriptor = result;
    }
}
