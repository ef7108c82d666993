/*
 * Exposes dayOfMonth on DateFieldContainer as a mutable property reference whose get and set call
 * the container's getter and setter directly.
 */
package com.zenmefen.game.support;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlinx.datetime.format.DateFieldContainer;

public final class DayOfMonthProperty extends MutablePropertyReference1Impl {
    /**
     * Shared property reference. get and set cast the receiver to DateFieldContainer.
     */
    public static final DayOfMonthProperty DAY_OF_MONTH = new DayOfMonthProperty(DateFieldContainer.class, "dayOfMonth", "getDayOfMonth()Ljava/lang/Integer;", 0);

    public DayOfMonthProperty(Class cls, String str, String str2, int i) {
        // The arguments go straight to MutablePropertyReference1Impl: owner class, name, signature
        // and flags.
        super(cls, str, str2, i);
    }

    @Override
    public final Object get(Object obj) {
        return ((DateFieldContainer) obj).getDayOfMonth();
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((DateFieldContainer) obj).setDayOfMonth((Integer) obj2);
    }
}
