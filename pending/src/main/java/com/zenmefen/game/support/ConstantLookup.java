/*
 * Checks an int against the int constants declared on ConstantTable, read by reflection, and wraps
 * the outcome with the given name in a ParcelableState.
 */
package com.zenmefen.game.support;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class ConstantLookup {

    public static ParcelableState lookupConstant(int value, String name) {
        Field[] fields = ConstantTable.class.getDeclaredFields();
        ArrayList<Field> intFields = new ArrayList<>();
        for (Field field : fields) {
            // isAssignableFrom(int.class) holds only for fields of primitive int type, so Integer
            // and other fields are left out.
            if (field.getType().isAssignableFrom(int.class)) {
                intFields.add(field);
            }
        }
        ArrayList<Integer> values = new ArrayList<>(CollectionUtils2.sizeOrDefault(intFields, 10));
        for (Field field : intFields) {
            int i = 10007;
            try {
                Object obj = field.get(null);
                i = (Integer) obj;
            } catch (IllegalAccessException e) {
                // Unreadable fields fall back to the default id
            }
            values.add(Integer.valueOf(i));
        }
        Integer match = null;
        for (Integer candidate : values) {
            if (candidate.intValue() == value) {
                match = candidate;
                break;
            }
        }
        // A match always equals the input, so the result is either value itself or 10007: with
        // constants {3, 5}, value 5 gives 5 and value 9 gives 10007.
        return new ParcelableState(match != null ? match.intValue() : 10007, name);
    }
}
