package com.zenmefen.game.support;

/**
 * Three-parameter SDF primitives: an axis-aligned box (kind 0) or a capped cone along Y.
 *
 */
public final class SdfShape3 implements DistanceField2 {

    // discriminator for the primitive type
    public final int kind;

    // shared parameters (interpretation depends on the concrete primitive)
    public final float sizeA;
    public final float sizeB;
    public final float sizeC;

    /**
     * The sizes are not validated; their meaning depends on kind.
     */
    public SdfShape3(int kind, float sizeA, float sizeB, float sizeC) {
        this.kind = kind;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.sizeC = sizeC;
    }

    @Override
    public float distance(float x, float y, float z) {
        switch (kind) {

            case 0: {
                // axis-aligned box
                float dx = Math.abs(x) - sizeA;
                float dy = Math.abs(y) - sizeB;
                float dz = Math.abs(z) - sizeC;

                float ox = Math.max(dx, 0f);
                float oy = Math.max(dy, 0f);
                float oz = Math.max(dz, 0f);

                // Exact box distance: the length of the positive overhangs, plus the largest
                // negative overhang when the point is inside. With sizes 1, 1, 1 the point (2, 0,
                // 0) gives 1 and the point (0.5, 0, 0) gives -0.5.
                return (float) Math.sqrt(ox * ox + oy * oy + oz * oz)
                        + Math.min(Math.max(dx, Math.max(dy, dz)), 0f);
            }

            default: {
                // capped cone: half height sizeA, radius sizeB below and sizeC above the center
                float radial = (float) Math.sqrt(x * x + z * z);
                float capped = y < 0 ? sizeB : sizeC;
                float dx = radial - Math.min(radial, capped);
                float dy = Math.abs(y) - sizeA;

                float denom = (sizeC - sizeB) * (sizeC - sizeB) + (2f * sizeA) * (2f * sizeA);
                float u = 0f;
                // The denominator is 0 only when sizeB equals sizeC and sizeA is 0; u then stays 0
                // instead of dividing by zero.
                if (denom > 1e-5f)
                    u = MathUtils.clamp(((sizeA - y) * (2f * sizeA) + (sizeC - radial) * (sizeC - sizeB)) / denom, 0f, 1f);

                float cx = radial - sizeC + (sizeC - sizeB) * u;
                float cy = y - sizeA + (2f * sizeA) * u;
                // The distance is negative only when the point lies within the height band and
                // inside the slanted side.
                float sgn = (cx < 0f && dy < 0f) ? -1f : 1f;

                return sgn * (float) Math.sqrt(Math.min(dx * dx + dy * dy, cx * cx + cy * cy));
            }
        }
    }
}
