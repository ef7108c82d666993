/*
 * Looks up the members of one lazily described class by name, and lists their names. It joins
 * three sources: the declarations from the class's proto, which are handed to KeyOwner; the member
 * scopes of its supertypes; and extra members from the shared scope components. Supertypes and
 * constructors are computed on first use by LazyValue instances backed by the components' storage.
 * Inherited and current candidates go to the OverrideResolver, which appends the ones it keeps to
 * the caller's list through an AddToListCallback. For classifier lookups, classes from the
 * descriptor's EntryTable take priority.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LazyClassMemberScope
extends KeyOwner {
    public final TypeRefiner jClass;
    public final LazyClassDescriptor context;
    public final LazyValue supertypes;
    public final LazyValue constructors;

    /**
     * Returns t unchanged, so it can be used inline inside the super call. A null t throws
     * NullPointerException from getClass.
     */
    private static <T> T checkNotNull(T t) {
        if (t == null) {
            t.getClass();
        }
        return t;
    }

    /**
     * Turns each numeric id into its name from nameTable, keeping the order. The list is presized
     * through CollectionSizes.sizeOrDefault, with 10 as the fallback. Each id is narrowed with
     * intValue.
     */
    private static ArrayList toValues(NameTable nameTable, Iterable ids) {
        ArrayList names = new ArrayList(CollectionSizes.sizeOrDefault(ids, 10));
        for (Number id : (Iterable<Number>) ids) {
            names.add(NameTables.nameAt(nameTable, id.intValue()));
        }
        return names;
    }

    @Override
    public final Collection getContributedFunctions(MemberName memberName, LookupReason location) {
        memberName.getClass();
        this.checkPreconditions(memberName, location);
        return super.getContributedFunctions(memberName, location);
    }

    @Override
    public final Collection getConstructors(DescriptorFilter filter, UnaryFunction function) {
        filter.getClass();
        // Gives back the whole memoized constructor collection, computed once by the LazyValue.
        // filter is only null-checked.
        return (Collection)this.constructors.invoke();
    }

    @Override
    public final Classifier getContributedClassifier(MemberName memberName, LookupReason location) {
        memberName.getClass();
        location.getClass();
        this.checkPreconditions(memberName, location);

        EntryTable entryTable = this.context.entryTable;

        if (entryTable != null) {

            // A non-null result from the memoized entry lookup is returned first. The base lookup
            // runs only when there is no entry table or no entry class of that name.
            MemoFunction resolver = (MemoFunction) entryTable.entryLookup;
            EntryClass entryClass = (EntryClass)resolver.invoke(memberName);

            if (entryClass != null) {
                return (Classifier)entryClass;
            }
        }

        return (Classifier)super.getContributedClassifier(memberName, location);
    }

    @Override
    public final Collection getContributedVariables(MemberName name, LookupReason location) {
        name.getClass();
        this.checkPreconditions(name, location);
        return super.getContributedVariables(name, location);
    }

    @Override
    public final void addFunctions(MemberName name, ArrayList result) {
        name.getClass();
        // Collects the same-named functions from every supertype scope. The first call here forces
        // the lazy supertypes value.
        ArrayList fromSupertypes = new ArrayList();
        Iterator<Supertype> iterator = ((Collection<Supertype>) this.supertypes.invoke()).iterator();


        while (iterator.hasNext()) {

            Supertype supertype = iterator.next();

            fromSupertypes.addAll(supertype.memberScope().getContributedFunctions(name, LookupReason.FOR_ALREADY_TRACKED));
        }



        ScopeContext outerContext = this.ownerContext;

        ScopeComponents outer = (ScopeComponents) outerContext.components;

        LazyClassDescriptor contextForDecl = this.context;

        // Extra members are added to result before the snapshot. fromCtx therefore holds the
        // declared and extra members together as the current set.
        result.addAll(outer.extraMembers.membersFor(name, contextForDecl));

        ArrayList fromCtx = new ArrayList(result);

        OverrideSupport entityContext = (OverrideSupport) outer.overrideSupport;

        OverrideResolver overloadResolution = entityContext.resolver;

        AddToListCallback result2 = new AddToListCallback(result, 0);

        LazyClassDescriptor resolutionContext = this.context;

        // fromCtx is a separate copy, so the members the callback adds to result do not change the
        // list the resolver is comparing against.
        overloadResolution.resolveInherited(name, fromSupertypes, fromCtx, resolutionContext, result2);
    }

    @Override
    public final void addVariables(MemberName memberName, ArrayList result) {
        memberName.getClass();
        // Same merge as addFunctions, except that no extra members from the components are added.
        ArrayList inherited = new ArrayList();
        Iterator<Supertype> iterator = ((Collection<Supertype>) this.supertypes.invoke()).iterator();
        while (iterator.hasNext()) {
            Supertype supertype = iterator.next();
            inherited.addAll(supertype.memberScope().getContributedVariables(memberName, LookupReason.FOR_ALREADY_TRACKED));
        }
        ArrayList current = new ArrayList(result);
        OverrideResolver resolver = ((OverrideSupport)((ScopeComponents)this.ownerContext.components).overrideSupport).resolver;
        AddToListCallback callback = new AddToListCallback(result, 0);
        LazyClassDescriptor descriptor = this.context;
        resolver.resolveInherited(memberName, inherited, current, descriptor, callback);
    }

    @Override
    public final void addNestedClasses(ArrayList result, UnaryFunction function) {
        Collection collection;
        EntryTable entryTable = this.context.entryTable;
        // With no entry table, nothing is added. Otherwise each entry name goes through the
        // memoized lookup, and names that resolve to null are dropped.
        if (entryTable != null) {
            Iterable<MemberName> iterable = ((LinkedHashMap)entryTable.entries).keySet();
            ArrayList found = new ArrayList();
            for (MemberName memberName : iterable) {
                memberName.getClass();
                MemoFunction lookup = (MemoFunction)entryTable.entryLookup;
                EntryClass entryClass = (EntryClass)lookup.invoke(memberName);
                if (entryClass != null) {
                    found.add(entryClass);
                }
            }
            collection = found;
        } else {
            collection = null;
        }
        result.addAll(collection == null ? EmptyList.INSTANCE : collection);
    }

    @Override
    public final ClassSymbol getDeclaredClassifier(MemberName memberName) {
        memberName.getClass();
        // Finds only classes declared in this class's own index. Supertypes are not searched.
        return (ClassSymbol)this.context.classIndex.find(memberName);
    }

    @Override
    public final Set getFunctionNames() {
        Iterable<Supertype> iterable = this.context.supertypeCache.all();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (Supertype supertype : iterable) {
            Iterable<MemberName> supertypeNames = (Iterable) supertype.memberScope().functionNames();
            // If any supertype cannot give its function names, the method returns null at once
            // instead of a partial set.
            if (supertypeNames == null) {
                return null;
            }
            IterableUtils.addAllTo(supertypeNames, linkedHashSet);
        }
        // Extra member names come after the inherited ones. LinkedHashSet keeps the order in which
        // names are first seen and drops duplicates.
        linkedHashSet.addAll(((ScopeComponents)this.ownerContext.components).extraMembers.memberNamesFor(this.context));
        return linkedHashSet;
    }

    @Override
    public final Set getVariableNames() {
        Iterable<Supertype> iterable = this.context.supertypeCache.all();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (Supertype supertype : iterable) {
            IterableUtils.addAllTo((Iterable) supertype.memberScope().variableNames(), linkedHashSet);
        }
        // Adds the same extra member names that getFunctionNames uses, from the same
        // memberNamesFor call.
        linkedHashSet.addAll(((ScopeComponents)this.ownerContext.components).extraMembers.memberNamesFor(this.context));
        return linkedHashSet;
    }

    @Override
    public final Set getNestedClassNames() {
        // Only the supertypes' nested class names are collected here. Extra members add nothing to
        // this set.
        Iterable<Supertype> iterable = this.context.supertypeCache.all();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (Supertype supertype : iterable) {
            IterableUtils.addAllTo((Iterable) supertype.memberScope().nestedClassNames(), linkedHashSet);
        }
        return linkedHashSet;
    }

    @Override
    public final boolean isVisible(MemberCandidate candidate) {
        ScopeComponents components = (ScopeComponents)this.ownerContext.components;
        LazyClassDescriptor descriptor = this.context;
        return components.visibilityFilter.isVisibleIn(descriptor, candidate);
    }

    public LazyClassMemberScope(LazyClassDescriptor descriptor, TypeRefiner refiner) {
        // The proto's function, property and type-alias lists and its nested-name ids must not be
        // null. The nested ids are turned into names right away, and the other lists go to
        // KeyOwner unchanged.
        super(descriptor.scopeContext, checkNotNull(descriptor.proto.functions), checkNotNull(descriptor.proto.properties), checkNotNull(descriptor.proto.typeAliases), new NameListSupplier(LazyClassMemberScope.toValues((NameTable)descriptor.scopeContext.nameTable, checkNotNull(descriptor.proto.nestedNameIds)), 0));
        checkNotNull(refiner);
        this.context = descriptor;
        ScopeComponents components = (ScopeComponents)descriptor.scopeContext.components;
        this.jClass = refiner;
        Storage storage = components.storage;

        CollectionOverloadDescriptors collectionOverload = new CollectionOverloadDescriptors(this, 0);

        // Both lazy values use the components' storage. The CollectionOverloadDescriptors built
        // with index 0 backs constructors, and the one built with index 1 backs supertypes.
        this.constructors = new LazyValue(storage, collectionOverload);
        storage = components.storage;

        CollectionOverloadDescriptors supertypeOverload = new CollectionOverloadDescriptors(this, 1);

        this.supertypes = new LazyValue(storage, supertypeOverload);
    }

    // Only verifies that the lookup arguments, the lookup tracker and the owning class are present.
    public final void checkPreconditions(MemberName memberName, LookupReason location) {
        memberName.getClass();
        location.getClass();
        ScopeContext scopeContext = this.ownerContext;
        ScopeComponents components = (ScopeComponents)scopeContext.components;
        components.lookupTracker.getClass();
        this.context.getClass();
    }
}
