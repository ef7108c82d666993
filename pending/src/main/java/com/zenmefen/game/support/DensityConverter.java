/*
 * Converts lengths between px, dp and sp using the density and font scale that each implementer
 * supplies, read fresh on every call. Sp values are longs holding a unit plus a float value;
 * offsets and sizes are longs packing two floats, x in the high 32 bits and y in the low. Font
 * scales of 1.03 and above go through a looked-up FontScaleCurve, falling back to plain scaling
 * when the lookup returns null.
 */
package com.zenmefen.game.support;

public interface DensityConverter {

    default long pxToSp(float f) {
        // Divides by density first, then by font scale: at density 2 and font scale 1, 28px
        // becomes 14sp.
        return pxToSpPacked(pxToDp(f));
    }

    default float intPxToDp(int i) {
        return i / getDensity();
    }

    default float pxToDp(float f) {
        return f / getDensity();
    }

    default float dpToPx(float f) {
        return getDensity() * f;
    }

    default int spToDpRounded(long j) {
        return Math.round(spToDp(j));
    }

    default int dpToPxRounded(float f) {
        float dpToPx = dpToPx(f);
        // Either infinity returns Integer.MAX_VALUE; finite values round half up, so 10dp at
        // density 2.625 is 26.25 and gives 26.
        if (Float.isInfinite(dpToPx)) {
            return Integer.MAX_VALUE;
        }
        return Math.round(dpToPx);
    }

    default long pxToSpPacked(float f) {
        float[] fArr = FontScaleCurves.table;
        if (getFontScale() >= 1.03f) {
            FontScaleCurve lookup = FontScaleCurves.lookup(getFontScale());
            // Below 1.03 the value is simply divided by the font scale; the packed unit is the
            // same one spToPx insists on.
            return ResultKt.pack(4294967296L, lookup != null ? lookup.toSp(f) : f / getFontScale());
        }
        return ResultKt.pack(4294967296L, f / getFontScale());
    }

    default long packedPxToDp(long j) {
        // The reserved packed value is passed back as is rather than split and scaled.
        if (j != 9205357640488583168L) {
            return SerializerFactory2.packPair(pxToDp(Float.intBitsToFloat((int) (j >> 32))), pxToDp(Float.intBitsToFloat((int) (j & 4294967295L))));
        }
        PackedOffset.Companion.getClass();
        return 9205357640488583168L;
    }

    default long packedDpToPx(long j) {
        if (j != 9205357640488583168L) {
            float dpToPx = dpToPx(PackedOffset.getX(j));
            float dpToPx2 = dpToPx(PackedOffset.getY(j));
            return (Float.floatToRawIntBits(dpToPx2) & 4294967295L) | ((long) Float.floatToRawIntBits(dpToPx) << 32);
        }
        PackedSize.Companion.getClass();
        return 9205357640488583168L;
    }

    default float spToDp(long j) {
        long unitOf = Color2.unitOf(j);
        TextUnit.Companion.getClass();
        if (!TextUnit.isSameRaw(unitOf, 4294967296L)) {
            Preconditions.fail("Only Sp can convert to Px");
        }
        return dpToPx(spToPx(j));
    }

    default float spToPx(long j) {
        long unitOf = Color2.unitOf(j);
        TextUnit.Companion.getClass();
        if (!TextUnit.isSameRaw(unitOf, 4294967296L)) {
            Preconditions.fail("Only Sp can convert to Px");
        }
        float[] fArr = FontScaleCurves.table;
        // Non-Sp units have already gone to Preconditions.fail; below 1.03 the value is multiplied
        // by the scale, so 14 at scale 1.0 stays 14.
        if (getFontScale() >= 1.03f) {
            FontScaleCurve lookup = FontScaleCurves.lookup(getFontScale());
            return lookup == null ? Color2.valueOfFloat(j) * getFontScale() : lookup.toPx(Color2.valueOfFloat(j));
        }
        return Color2.valueOfFloat(j) * getFontScale();
    }

    float getFontScale();

    float getDensity();
}
