/*
 * Wraps a reflected field in an accessor whose argument check depends on an integer mode: mode 1
 * checks the argument count and then treats the first argument as the receiver.
 */
package com.zenmefen.game.support;

import java.lang.reflect.Field;

public final class ArrayFieldAccessor extends FieldAccessorBase {

    // Selects which accessor behavior applies
    public final int mode;

    public ArrayFieldAccessor(Field field, boolean useInputArray, int mode) {
        super(field, useInputArray);
        this.mode = mode;
    }

    @Override
    public void checkArguments(Object[] args) {
        // Mode 1 additionally checks the first argument as the receiver
        switch (mode) {
            case 1:
                Illuminant.checkArgCount(this, args);
                Object v = ArrayUtilsKt.firstOrNull(args);
                checkReceiver(v);
                return;
            // Every mode value other than 1 falls back to the inherited argument check.
            default:
                super.checkArguments(args);
                return;
        }
    }
}
