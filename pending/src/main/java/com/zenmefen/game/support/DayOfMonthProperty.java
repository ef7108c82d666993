package com.zenmefen.game.support;

public final class DayOfMonthProperty extends MutablePropertyRef {
    /**
     * Shared property reference. get and set cast the receiver to DateFields.
     */
    public static final DayOfMonthProperty DAY_OF_MONTH = new DayOfMonthProperty(DateFields.class, "dayOfMonth", "getDayOfMonth()Ljava/lang/Integer;", 0);

    public DayOfMonthProperty(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }

    @Override
    public final Object get(Object obj) {
        return ((DateFields) obj).getDayOfMonth();
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((DateFields) obj).setDayOfMonth((Integer) obj2);
    }
}
