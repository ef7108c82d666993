/*
 * Adapts a two-argument callback into a one-argument function whose behaviour is chosen by kind.
 * Kinds 0 and 1 treat the argument as a pointer change, pass it with the x or y part of its
 * position change, and then consume it. Any other kind treats it as an animated value and passes
 * its current value and velocity. Every call returns the shared unit instance.
 */
package com.zenmefen.game.support;

public final class ReceiverLambda extends LambdaBase implements SingleArgFunction {
    public final int kind;
    public final TwoArgFunction block;

    /**
     * The single-argument constructor fixes kind at 2, which selects the animated-value branch.
     */
    public ReceiverLambda(TwoArgFunction block) {
        super(1);
        this.kind = 2;
        ValueConverter converter = ConverterDefaults.DEFAULT;
        this.block = block;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        TwoArgFunction block = this.block;
        switch (kind) {
            case 0: {
                // Pass the change with the first component of its position delta, then consume it.
                PointerChange change = (PointerChange)argument;
                block.invoke(change, OffsetMath.x(PointerMath.positionChange(change, false)));
                // consume runs only after the callback has seen the change.
                change.consume();
                return unit;
            }
            case 1: {
                // Same as above with the second component.
                PointerChange change = (PointerChange)argument;
                block.invoke(change, OffsetMath.y(PointerMath.positionChange(change, false)));
                change.consume();
                return unit;
            }
            default: {
                AnimatedValue animated = (AnimatedValue)argument;
                Object value = animated.valueState.getValue();
                ValueConverter converter = ConverterDefaults.DEFAULT;
                // Velocity is cast to a single-float vector, so an animated value with any other
                // velocity type fails here with a ClassCastException.
                block.invoke(value, ((FloatVector)animated.velocityVector).value);
                return unit;
            }
        }
    }

    /**
     * kind 0 or 1 selects a pointer branch, and any other value selects the animated-value branch.
     */
    public ReceiverLambda(int kind, TwoArgFunction block) {
        super(1);
        this.kind = kind;
        this.block = block;
    }
}
