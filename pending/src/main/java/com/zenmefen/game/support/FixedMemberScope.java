/*
 * A member scope whose function and property lists live in two StoredValue slots, each built from
 * the given storage with a ScopeInitializer tagged 0 or 1. Name lookups read a slot through
 * SeasonClock.getValue with its reflection handle from MEMBER_PROPERTIES. They keep the entries
 * whose getName equals the requested name. Descriptor listing joins both lists without filtering,
 * and classifier lookup always returns null.
 */
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FixedMemberScope extends BaseMemberScope {

    public final ScopeOwner owner;
    public final boolean fromSource;
    public final StoredValue functions;
    public final StoredValue properties;

    /**
     * Index 0 is the functions handle and index 1 the properties handle; the reads below depend on
     * this order.
     */
    public static final PropertyHandle[] MEMBER_PROPERTIES;

    static {
        ReflectionProvider referenceFactory = ReflectionHolder.factory;
        ClassHandle clazz = referenceFactory.classReference(FixedMemberScope.class);
        PropertyAccessor2 functionsProperty =
                referenceFactory.property(
                        new NamedPropertyRef(clazz, "functions", "getFunctions()Ljava/util/List;"));

        ClassHandle clazz2 = referenceFactory.classReference(FixedMemberScope.class);

        PropertyAccessor2 propertiesProperty =
                referenceFactory.property(
                        new NamedPropertyRef(clazz2, "properties", "getProperties()Ljava/util/List;"));

        MEMBER_PROPERTIES = new PropertyHandle[]{functionsProperty, propertiesProperty};
    }

    public FixedMemberScope(final ValueStorage storage, final ScopeOwner owner, final boolean fromSource) {

        super();

        // getClass is used as a null check, so a null storage fails here before any slot is
        // created.
        storage.getClass();

        this.owner = owner;
        this.fromSource = fromSource;

        // The initializer tagged 0 goes to the functions slot and the one tagged 1 to the
        // properties slot.
        ScopeInitializer initializer =
                new ScopeInitializer(
                        this,
                        0);

        functions = new StoredValue(storage, initializer);

        ScopeInitializer initializer2 =
                new ScopeInitializer(
                        this,
                        1);

        properties = new StoredValue(storage, initializer2);
    }

    @Override
    public Collection getContributedFunctions(final MemberName memberName, final LookupSite location) {
        memberName.getClass();

        PropertyHandle property = MEMBER_PROPERTIES[0];

        // Matches are collected into a new ModTrackedList, so no match gives an empty list and
        // equal names from several entries are all kept.
        List contributed = (List) SeasonClock.getValue(this.functions, property);
        Iterator iterator = contributed.iterator();
        ModTrackedList result = new ModTrackedList();

        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            if (ObjectEquality.areEqual(((NamedFunction) candidate).getName(), memberName)) {
                result.add(candidate);
            }
        }

        return result;
    }

    @Override
    public Collection getContributedDescriptors(final KindFilter filter, final UnaryFunction unaryFunction) {
        filter.getClass();

        // The filter is only null-checked and the second argument is ignored, so every function
        // and property is returned.
        PropertyHandle[] properties = MEMBER_PROPERTIES;

        PropertyHandle property = properties[0];

        List functions = (List) SeasonClock.getValue(this.functions, property);
        property = properties[1];

        // The properties list and the functions list are combined with CollectionUtils.plus into
        // the single result.
        functions = CollectionUtils.plus((List) SeasonClock.getValue(this.properties, property), functions);

        return functions;
    }

    @Override
    public ClassifierEntry getContributedClassifier(final MemberName memberName, final LookupSite location) {

        // Both arguments are null-checked, yet no classifier is ever found in this scope.
        memberName.getClass();
        location.getClass();
        return null;
    }

    @Override
    public Collection getContributedVariables(final MemberName memberName, final LookupSite location) {

        memberName.getClass();

        PropertyHandle property = MEMBER_PROPERTIES[1];

        // The same filtering as for functions, applied to the properties slot and
        // AccessorDescriptor names.
        Iterable property2 = (List) SeasonClock.getValue(this.properties, property);
        Iterator iterator = property2.iterator();
        ModTrackedList result = new ModTrackedList();

        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            if (ObjectEquality.areEqual(((AccessorDescriptor) candidate).getName(), memberName)) {
                result.add(candidate);
            }
        }

        return result;
    }
}
