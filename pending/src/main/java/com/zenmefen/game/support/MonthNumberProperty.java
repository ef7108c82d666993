package com.zenmefen.game.support;

public final class MonthNumberProperty extends ml3 {
    /**
     * Shared property reference for monthNumber on uz0. get reads r() and set writes through e.
     */
    public static final MonthNumberProperty INSTANCE = new MonthNumberProperty(uz0.class, "monthNumber", "getMonthNumber()Ljava/lang/Integer;", 0);

    @Override
    public final Object get(Object receiver) {
        return ((uz0) receiver).r();
    }

    @Override
    public final void set(Object receiver, Object value) {
        ((uz0) receiver).e((Integer) value);
    }

    public MonthNumberProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
