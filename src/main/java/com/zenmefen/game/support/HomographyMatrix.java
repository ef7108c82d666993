/*
 * A 3x3 projective transform that maps one quadrilateral onto another, with a point taken as a row
 * vector [u v 1] multiplied by the matrix. fromQuadMapping sends the unit-square corners (0,0),
 * (1,0), (1,1), (0,1), in that order, to the four given points. concatenate uses that mapping so
 * that the corners of the first quad reach the matching corners of the second, up to a common
 * scale.
 */
package com.zenmefen.game.support;

public final class HomographyMatrix {
    public final float m00;
    public final float m01;
    public final float m02;
    public final float m10;
    public final float m11;
    public final float m12;
    public final float m20;
    public final float m21;
    public final float m22;

    /**
     * Arguments arrive column by column: the first three fill m00, m10 and m20, which are the u, v
     * and constant terms of the x output.
     */
    public HomographyMatrix(float m00, float m10, float m20, float m01, float m11, float m21, float m02, float m12, float m22) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
    }

    // Combines the adjugate (inverse up to scale) of the first quad's mapping with the second quad's mapping.
    public static HomographyMatrix concatenate(float sx0, float sy0, float sx1, float sy1, float sx2, float sy2, float sx3, float sy3, float dx0, float dy0, float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        HomographyMatrix o1 = fromQuadMapping(sx0, sy0, sx1, sy1, sx2, sy2, sx3, sy3);
        // A, B and C are rows 0, 1 and 2 of o1's adjugate; no division by the determinant follows,
        // because a projective result is only defined up to scale.
        float A0 = (o1.m11 * o1.m22) - (o1.m12 * o1.m21);
        float B0 = (o1.m12 * o1.m20) - (o1.m10 * o1.m22);
        float C0 = (o1.m10 * o1.m21) - (o1.m11 * o1.m20);
        float A1 = (o1.m02 * o1.m21) - (o1.m01 * o1.m22);
        float B1 = (o1.m00 * o1.m22) - (o1.m02 * o1.m20);
        float C1 = (o1.m20 * o1.m01) - (o1.m21 * o1.m00);
        float A2 = (o1.m01 * o1.m12) - (o1.m02 * o1.m11);
        float B2 = (o1.m02 * o1.m10) - (o1.m00 * o1.m12);
        float C2 = (o1.m00 * o1.m11) - (o1.m01 * o1.m10);
        HomographyMatrix o2 = fromQuadMapping(dx0, dy0, dx1, dy1, dx2, dy2, dx3, dy3);
        return new HomographyMatrix((o2.m20 * A2) + ((o2.m10 * A1) + (o2.m00 * A0)), (o2.m20 * B2) + ((o2.m10 * B1) + (o2.m00 * B0)), (o2.m20 * C2) + ((o2.m10 * C1) + (o2.m00 * C0)), (o2.m21 * A2) + ((o2.m11 * A1) + (o2.m01 * A0)), (o2.m21 * B2) + ((o2.m11 * B1) + (o2.m01 * B0)), (o2.m21 * C2) + ((o2.m11 * C1) + (o2.m01 * C0)), (A2 * o2.m22) + ((A1 * o2.m12) + (A0 * o2.m02)), (B2 * o2.m22) + ((B1 * o2.m12) + (B0 * o2.m02)), (o2.m22 * C2) + ((o2.m12 * C1) + (o2.m02 * C0)));
    }

    // Maps the unit square onto the quad (sx0,sy0)..(sx3,sy3).
    public static HomographyMatrix fromQuadMapping(float sx0, float sy0, float sx1, float sy1, float sx2, float sy2, float sx3, float sy3) {
        float dx = sx0 - sx1 + sx2 - sx3;
        float dy = sy0 - sy1 + sy2 - sy3;
        // For example, corners (0,0), (2,0), (2,2), (0,2) give dx = dy = 0, so the result scales u
        // and v by 2 and has no perspective terms.
        if (dx == 0.0f && dy == 0.0f) {
            // Parallelogram: the mapping is affine.
            return new HomographyMatrix(sx1 - sx0, sx2 - sx1, sx0, sy1 - sy0, sy2 - sy1, sy0, 0.0f, 0.0f, 1.0f);
        }
        float dx1 = sx1 - sx2;
        float dx2 = sx3 - sx2;
        float dy1 = sy1 - sy2;
        float dy2 = sy3 - sy2;
        // The denominator is the cross product of the edges from corner 2 to corners 1 and 3, and
        // it is zero when those edges are parallel.
        float denominator = (dx1 * dy2) - (dx2 * dy1);
        float g = StringBuilderAppender.solveRatio(dx2, dy, dy2 * dx, denominator);
        float h = StringBuilderAppender.solveRatio(dx, dy1, dx1 * dy, denominator);
        // g and h become m02 and m12, so a point's w is g*u + h*v + 1; for example, corner (1,0)
        // yields x = (g+1)*sx1 and w = g+1, which lands exactly on sx1.
        return new HomographyMatrix((g * sx1) + (sx1 - sx0), (h * sx3) + (sx3 - sx0), sx0, (g * sy1) + (sy1 - sy0), (h * sy3) + (sy3 - sy0), sy0, g, h, 1.0f);
    }
}
