/*
 * Appends an elliptical arc, bounded by a fixed rectangle, to a path that has already been
 * transformed by a matrix, so the arc lands in the same space as the rest of the path.
 */
package com.zenmefen.game.support;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcPathEffect extends PathEffectBase {
    public static final RectF TEMP_RECT = new RectF();
    public float startAngle;
    public float sweepAngle;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ArcPathEffect(float f, float f2, float f3, float f4) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
    }

    @Override
    public final void apply(Matrix matrix, Path path) {
        Matrix matrix2 = this.scratchMatrix;
        // Inverting the matrix maps the path back to untransformed coordinates, so the stored
        // rectangle can be used as given; the transform at the end returns the path, arc included,
        // to the caller's space.
        matrix.invert(matrix2);
        path.transform(matrix2);
        // The rectangle is one static instance shared by every call, so its contents only mean
        // anything during apply.
        RectF rectF = TEMP_RECT;
        rectF.set(this.left, this.top, this.right, this.bottom);
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
