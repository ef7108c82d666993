/*
 * Supplies lazily computed reflection data about an enum class model, and the variant picks which
 * data. Variant 0 lists its declared nested classes after a filter and a map step. Variant 1 maps
 * enum-constant field names to their fields. Any other variant joins the model's primary and
 * additional members.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class OwnerLazyProvider implements ClickAction {
    public final EnumClassModel owner;
    public final int variant;

    public OwnerLazyProvider(EnumClassModel owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        EnumClassModel owner = this.owner;
        switch (this.variant) {
            case 0:
                Class[] declaredClasses = owner.classInfo.javaClass.getDeclaredClasses();
                // Declared classes are filtered and then mapped, and any nulls the mapping yields
                // are dropped before the list is made.
                return CollectionHelpers.toList(SequenceOps.filterNotNull(SequenceOps.map(new FilteredIterable(ArrayHelpers.asSequence(declaredClasses), false, SwitchFunction2.CASE_15), SwitchFunction2.CASE_16)));
            case 1:
                Iterable iterable = owner.classInfo.fields();
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    ReflectedField reflectedField = (ReflectedField) next;
                    // Only fields that are enum constants are kept, so fields that are not enum
                    // entries never reach the map.
                    if (reflectedField.field.isEnumConstant()) {
                        arrayList.add(next);
                    }
                }
                // The map is sized from the constant count, with a floor of 16, so small enums
                // still get the default table size.
                int capacity = CapacityUtils.mapCapacity(CollectionUtils2.collectionSizeOrDefault(arrayList, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    ReflectedField reflectedField2 = (ReflectedField) next2;
                    // Keys are field names in iteration order. If a name repeats, the later field
                    // replaces the earlier one but keeps the first position.
                    linkedHashMap.put(reflectedField2.name(), next2);
                }
                return linkedHashMap;
            default:
                return SetFactory.plus(owner.primaryMembers(), (Iterable) owner.additionalMembers());
        }
    }
}
