/*
 * Adapts DateFieldContainer's monthNumber accessors into a Kotlin mutable property reference whose
 * get and set cast the receiver and delegate.
 */
package com.zenmefen.game.support;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlinx.datetime.format.DateFieldContainer;

public final class MonthNumberProperty extends MutablePropertyReference1Impl {
    /**
     * Shared property reference for monthNumber on DateFieldContainer. get reads getMonthNumber()
     * and set writes through setMonthNumber.
     */
    public static final MonthNumberProperty INSTANCE = new MonthNumberProperty(DateFieldContainer.class, "monthNumber", "getMonthNumber()Ljava/lang/Integer;", 0);

    @Override
    public final Object get(Object receiver) {
        // Returns an Integer that may be null.
        return ((DateFieldContainer) receiver).getMonthNumber();
    }

    /**
     * A null value passes through to the setter; a value that is not an Integer throws
     * ClassCastException.
     */
    @Override
    public final void set(Object receiver, Object value) {
        ((DateFieldContainer) receiver).setMonthNumber((Integer) value);
    }

    /**
     * Owner class, name, JVM signature and flags go to the base unchanged.
     */
    public MonthNumberProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
