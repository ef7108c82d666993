package com.zenmefen.game.support;

import java.util.Arrays;

/** A byte as two hex digits (was SerialConverter kind 26), for the commander card's id. */
public final class HexByteFormat implements UnaryFunction {
    @Override
    public final Object invoke(Object value) {
                Byte b = (Byte) value;
                Object[] objArr = {b};
                b.getClass();
                // Gives two uppercase hex digits, and negative bytes show as their unsigned value:
                // 10 gives "0A" and -1 gives "FF". A null Byte throws at getClass.
                return String.format("%02X", Arrays.copyOf(objArr, 1));
    }
}
