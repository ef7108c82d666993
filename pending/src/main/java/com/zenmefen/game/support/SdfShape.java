/*
 * Two floats plus a variant code serve both fling estimation and a distance function. The density
 * constructor sets a deceleration rate; solveTime and sample turn a velocity into a log-time
 * value, then into a duration in milliseconds and a distance through DecayConstants.RATE. distance
 * uses one formula for variant 3, built from an angle's sine and cosine, and another for every
 * other variant.
 */
package com.zenmefen.game.support;

public final class SdfShape implements DistanceField2 {
    public final int variant;
    public float scale;
    public float rate;

    public SdfShape(float f, DensityConverter densityConverter) {
        this.variant = 1;
        this.scale = f;
        float density = densityConverter.getDensity();
        // Deceleration scaled by the screen density
        this.rate = density * 386.0878f * 160.0f * 0.84f;
    }

    /**
     * With t = solveTime(f) and R = DecayConstants.RATE, the duration is exp(t / (R - 1)) * 1000
     * truncated to long, and the distance is scale * rate * exp(R / (R - 1) * t).
     */
    public FlingEstimate sample(float f) {
        double solveTime = solveTime(f);
        double d = DecayConstants.RATE;
        double d2 = d - 1.0d;
        double d3 = this.scale * this.rate;
        float exp = (float) (Math.exp((d / d2) * solveTime) * d3);
        return new FlingEstimate((long) (Math.exp(solveTime / d2) * 1000.0d), f, exp);
    }

    public double solveTime(float f) {
        float f2 = this.scale * this.rate;
        // A zero velocity gives log(0), negative infinity; for example scale * rate = 1000 and f =
        // 2000 give log(700 / 1000), about -0.357.
        return Math.log((double) (Math.abs(f) * 0.35f) / f2);
    }

    @Override
    public final float distance(float f, float f2, float f3) {
        switch (this.variant) {
            case 3:
                float abs = Math.abs(f);
                float f9 = this.rate;
                float f8 = this.scale;
                // 0.1225 and 0.7 are 0.35 squared and twice 0.35, so f7 is |p|^2 - 2 * 0.35 * q +
                // 0.35^2, where q is a linear mix or a Euclidean length depending on which side of
                // the (rate, scale) direction the point falls.
                float f7 = (f3 * f3) + ((f2 * f2) + (f * f)) + 0.1225f
                        - (0.7f * (f9 * abs > f8 * f3 ? (f9 * f3) + (abs * f8) : (float) Math.sqrt((f3 * f3) + (abs * abs))));
                // The value is clamped at zero before the square root, so rounding cannot produce
                // NaN.
                return ((float) Math.sqrt(f7 < 0.0f ? 0.0f : f7)) - 0.15f;
            default:
                float f4 = f * f;
                float f5 = this.rate;
                float f10 = ShapeMath.accumulate(f2, f5, f2 - f5, f4);
                float f11 = f3 * f3;
                float sqrt = (float) Math.sqrt(f10 + f11);
                float f6 = this.scale;
                // Returns the larger of two lengths less scale; the second measures from y shifted
                // by +rate.
                return Math.max(sqrt - f6, (float) Math.sqrt((f2 + f5) * (f2 + f5) + f4 + f11) - f6);
        }
    }

    public SdfShape(float f, float f2) {
        this.variant = 5;
        this.scale = f;
        this.rate = f2;
    }

    /**
     * scale and rate stay 0 unless set later, since both fields are non-final.
     */
    public SdfShape(int i) {
        this.variant = i;
    }

    /**
     * Stores the sine and cosine of the angle for the variant-3 distance.
     */
    public SdfShape(float f) {
        this.variant = 3;
        double d = f;
        this.scale = (float) Math.sin(d);
        this.rate = (float) Math.cos(d);
    }

    public SdfShape() {
        this.variant = 4;
        this.scale = 0.625f;
        this.rate = 0.375f;
    }
}
