/*
 * Answers lookups for one lazily held class descriptor for the cloneable class in the built-in
 * package. The static block fixes the package name, member name and class id it responds to. Each
 * lookup checks its argument against these, and on a match reads cloneableTypes through
 * invokeThunk. Non-matching lookups return an empty result, null or false.
 */
package com.zenmefen.game.support;

import java.util.Collection;

public final class CloneableClassDescriptors implements PackageFragmentProvider {
    public static final PropertyRef[] cloneableProperties;
    public static final Marker3 Companion;
    public static final ElementRef packageFqName;
    public static final MemberName cloneableName;
    public static final ClassName cloneableClassId;
    public final ModuleNode moduleDescriptor;
    public final UnaryFunction additionalSupertypes = SupertypeProviders.defaultProvider;
    public final LazyStoredValue cloneableTypes;

    static {
        RefFactory factory = Reflect.factory;
        // The accessor name and its JVM signature string form the property reference that
        // invokeThunk is given when reading cloneableTypes; index 0 is the only entry.
        cloneableProperties = new PropertyRef[]{factory.property(new PropertyAccessor(factory.classRef(CloneableClassDescriptors.class), "cloneable", "getCloneable()Lorg/jetbrains/kotlin/descriptors/impl/ClassDescriptorImpl;"))};
        Companion = new Marker3();
        packageFqName = StandardPackages.builtInsPackage;
        NameTable names = BuiltinNames.names;
        cloneableName = names.cloneable();
        ElementRef elementRef = names.cloneableFqName();
        cloneableClassId = ClassNameFactory.topLevel(elementRef);
    }

    public CloneableClassDescriptors(ValueStorage storage, ModuleNode module) {
        this.moduleDescriptor = module;
        IndexedLambda initializer = new IndexedLambda(9, this, storage);
        this.cloneableTypes = new LazyStoredValue(storage, initializer);
    }

    @Override
    public final Collection getFunctions(ElementRef elementRef) {
        if (elementRef.equals(packageFqName)) {
            // Only the built-in package yields anything: a one-element set holding the same
            // descriptor that getClassDescriptor returns. Any other package gets
            // NoCommand.instance.
            return (Collection) SetFactory.singletonSet((BuiltClassDescriptor) SeasonClock.invokeThunk(this.cloneableTypes, cloneableProperties[0]));
        }
        return NoCommand.instance;
    }

    @Override
    public final Classifier getClassDescriptor(ClassName classId) {
        // Matching is by class id equality, and any other id returns null, so callers must handle
        // a missing descriptor.
        if (classId.equals(cloneableClassId)) {
            return (BuiltClassDescriptor) SeasonClock.invokeThunk(this.cloneableTypes, cloneableProperties[0]);
        }
        return null;
    }

    @Override
    public final boolean hasFunction(ElementRef elementRef, MemberName memberName) {
        // True only when both the member name and the package match; a name mismatch returns
        // before the package is compared.
        return memberName.equals(cloneableName) && elementRef.equals(packageFqName);
    }
}
