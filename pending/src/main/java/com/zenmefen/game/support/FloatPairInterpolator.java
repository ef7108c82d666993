package com.zenmefen.game.support;

import com.zenmefen.game.support.cr2;
import com.zenmefen.game.support.f86;
import kotlin.jvm.functions.Function2;
import com.zenmefen.game.support.zu4;

/**
 * Packs (f, half the source's height) into a position, maps it from the source
 * to the target coordinates and returns the x of the result.
 */
public final class FloatPairInterpolator extends zu4 {
    public static final f86 Companion = new f86();

    @Override
    public final float a(float f, cr2 source, cr2 target) {
        long l = source.l();
        float f2 = (int) (l & 4294967295L) / 2.0f;
        long floatToRawIntBits = ((long) Float.floatToRawIntBits(f)) << 32;
        long floatToRawIntBits2 = Float.floatToRawIntBits(f2) & 4294967295L;
        return Float.intBitsToFloat((int) (target.H(source, floatToRawIntBits | floatToRawIntBits2) >> 32));
    }

    public FloatPairInterpolator(Function2<Object, Object, Object> merger) {
        super(merger);
    }
}
