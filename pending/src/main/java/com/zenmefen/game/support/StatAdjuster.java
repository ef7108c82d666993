/*
 * A two-argument callback that calls update on the given CompositeElement and then changes a
 * shared FloatState: kind 0 adds a float delta, and any other kind subtracts a scaled component of
 * a PackedVector and clamps the result.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

public final class StatAdjuster implements Function2 {
    public final int kind;
    public final FloatState state;

    public StatAdjuster(FloatState floatState, int kind) {
        this.kind = kind;
        this.state = floatState;
    }

    @Override
    public final Object invoke(Object element, Object argument) {
        CompositeElement compositeElement = (CompositeElement) element;
        switch (this.kind) {
            case 0: {
                float floatValue = (Float) argument;
                compositeElement.getClass();
                compositeElement.update();
                // Kind 0 adds the raw delta with no bounds, so 10 plus 2.5 gives 12.5.
                float value = this.state.getValue() + floatValue;
                Object titleStyle = HubScreenKt.TITLE_TEXT_STYLE;
                this.state.setValue(value);
                break;
            }
            default: {
                PackedVector packedVector = (PackedVector) argument;
                compositeElement.getClass();
                compositeElement.update();
                long bits = packedVector.bits;
                // The low 32 bits of bits are read as a float and scaled by 0.22, so a component
                // of 10 lowers the value by 2.2.
                float value2 = this.state.getValue() - (Float.intBitsToFloat((int) (bits & 4294967295L)) * 0.22f);
                // The result is kept between -5 and 60, so 1 minus 11 gives -5 rather than -10.
                this.state.setValue(MathUtils.clamp(value2, -5.0f, 60.0f));
                break;
            }
        }
        return Unit2.INSTANCE;
    }
}
