/*
 * Turns an object-returning UnaryFunction into a DoubleUnaryOperator. Both kind values take the
 * same path: the result must be a Number, or the cast throws ClassCastException.
 */
package com.zenmefen.game.support;

import java.util.function.DoubleUnaryOperator;

public final class DoubleOperatorAdapter implements DoubleUnaryOperator {
    public final int kind;
    public final UnaryFunction function;

    public DoubleOperatorAdapter(int kind, UnaryFunction function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double operand) {
        int k = kind;
        UnaryFunction f = function;
        switch (k) {
            case 0:
                return ((Number) f.invoke(operand)).doubleValue();
            default:
                return ((Number) f.invoke(operand)).doubleValue();
        }
    }
}
