/*
 * Converts between a Lab-style space and XYZ scaled by the shared GeneralUtils.referenceWhiteXyz.
 * Component 0 ranges 0 to 100 and the others -128 to 128, and every conversion clamps into these
 * ranges. toXyPacked and toZ together give the XYZ of a color, while convertToSpace goes from XYZ
 * to the three components and hands them to ColorKt.convert.
 */
package com.zenmefen.game.support;

public final class LabColorSpace extends ColorSpace {
    public static final LabColorSpaceCompanion Companion = new LabColorSpaceCompanion();

    public LabColorSpace(String str, long j, int i) {
        super(str, j, i);
    }

    @Override
    public final float getMaxValue(int component) {
        return component == 0 ? 100.0f : 128.0f;
    }

    @Override
    public final float getMinValue(int component) {
        return component == 0 ? 0.0f : -128.0f;
    }

    /**
     * The first argument is clamped to 0..100, the second to ±128, and the third is unused. Above
     * the threshold the curve cubes, below it the linear segment is used. Example: first argument
     * 100 and second 0 give ratios 1, so X and Y equal the reference white.
     */
    @Override
    public final long toXyPacked(float a, float l, float b) {


        if (a < 0.0f) {
            a = 0.0f;
        }
        if (a > 100.0f) {
            a = 100.0f;
        }
        if (l < -128.0f) {
            l = -128.0f;
        }
        if (l > 128.0f) {
            l = 128.0f;
        }
        float f = (a + 16.0f) / 116.0f;
        float f2 = f + (l * 0.002f);
        float xRatio = f2 > 0.20689656f ? f2 * f2 * f2 : (f2 - 0.13793103f) * 0.12841855f;

        float yRatio = f > 0.20689656f ? f * f * f : (f - 0.13793103f) * 0.12841855f;

        float[] reference;

        reference = GeneralUtils.referenceWhiteXyz;

        // X's float bits fill the high 32 bits and Y's the low 32; the 0xFFFFFFFFL mask keeps a
        // negative Y bit pattern from sign-extending over X.
        return ((long) Float.floatToRawIntBits(xRatio * reference[0]) << 32) | (Float.floatToRawIntBits(yRatio * reference[1]) & 0xFFFFFFFFL);
    }

    /**
     * The first argument is lightness and the second is unused; b is clamped to ±128 before 0.005
     * times it is subtracted.
     */
    @Override
    public final float toZ(float l, float a, float b) {


        if (l < 0.0f) {
            l = 0.0f;
        }
        if (l > 100.0f) {
            l = 100.0f;
        }
        if (b < -128.0f) {
            b = -128.0f;
        }

        float f = (l + 16.0f) / 116.0f - (b > 128.0f ? 128.0f : b) * 0.005f;
        return (f > 0.20689656f ? f * f * f : 0.12841855f * (f - 0.13793103f)) * GeneralUtils.referenceWhiteXyz[2];
    }

    /**
     * Divides by the reference white, takes a cube root above the threshold or the matching linear
     * segment below, then forms and clamps the three components. Example: x, y and z equal to the
     * reference white give ratios 1, so lightness 100 and both others 0.
     */
    @Override
    public final long convertToSpace(float x, float y, float z, float alpha, ColorSpace destination) {
        float[] reference;
        reference = GeneralUtils.referenceWhiteXyz;
        float f;
        float f2;
        float f3;
        float f4 = x / reference[0];
        float f5 = y / reference[1];
        float f6 = z / reference[2];
        if (f4 > 0.008856452f) {

            f = (float) Math.cbrt(f4);
        } else {

            f = (f4 * (903.2963f / 116.0f)) + (16.0f / 116.0f);
        }
        if (f5 > 0.008856452f) {

            f2 = (float) Math.cbrt(f5);
        } else {

            f2 = (f5 * (903.2963f / 116.0f)) + (16.0f / 116.0f);
        }
        if (f6 > 0.008856452f) {

            f3 = (float) Math.cbrt(f6);
        } else {

            f3 = (f6 * (903.2963f / 116.0f)) + (16.0f / 116.0f);
        }

        float l = 116.0f * f2 - 16.0f;
        float a = 500.0f * (f - f2);
        float b = 200.0f * (f2 - f3);
        if (l < 0.0f) {
            l = 0.0f;
        }
        if (l > 100.0f) {
            l = 100.0f;
        }
        if (a < -128.0f) {
            a = -128.0f;
        }
        if (a > 128.0f) {
            a = 128.0f;
        }
        if (b < -128.0f) {
            b = -128.0f;
        }
        if (b > 128.0f) {
            b = 128.0f;
        }
        return ColorKt.convert(l, a, b, alpha, destination);
    }
}
