/*
 * Wraps a constant short whose type is the primitive short.
 */
package com.zenmefen.game.support;

/**
 * ToShortConversion — a constant short value, rendered as {@code <value>.toShort()}.
 */
public final class ToShortConversion extends ConstantConversion {

    public ToShortConversion(short value) {
        super(value);
    }

    @Override public TypeRef convert(CompilerContext ctx) {
        return ctx.getTypes().getPrimitive(PrimitiveKind.SHORT);
    }

    @Override public String toString() {
        // Prints the value via intValue, so -3 reads "-3.toShort()".
        return ((Number) value).intValue() + ".toShort()";
    }
}
