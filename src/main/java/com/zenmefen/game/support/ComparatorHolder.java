package com.zenmefen.game.support;

import java.util.Comparator;
import java.util.Objects;

public abstract class ComparatorHolder {
    public static final Comparator comparator;

    static {
        // The nested class name is resolved by reflection at class load. If the name no longer
        // matches, every load uses the fallback.
        String str = ComparatorHolder.class.getName() + "$UnsafeComparator";

        // Uses the nested enum comparator when it can be loaded, otherwise the fallback one.
        Comparator resolved;
        try {
            Object[] enumConstants = Class.forName(str).getEnumConstants();
            Objects.requireNonNull(enumConstants);
            // The first enum constant is used. An empty or null constant array throws and is
            // caught below.
            resolved = (Comparator) enumConstants[0];
        } catch (Throwable t) {
            resolved = FallbackComparator.INSTANCE;
        }
        comparator = resolved;
    }
}
