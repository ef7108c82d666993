/*
 * A function object whose invoke() returns the smaller of two numbers as an int; both are narrowed
 * with intValue() first, so 2.9 and 3 give 2. INSTANCE is a ready-made shared instance.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

public final class MinIntFunction extends FunctionReference implements Function2 {
    public static final MinIntFunction INSTANCE = new MinIntFunction(2, SerializerFactory2.class, "min", "min(II)I", 1);

    public MinIntFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return Math.min(((Number) first).intValue(), ((Number) second).intValue());
    }
}
