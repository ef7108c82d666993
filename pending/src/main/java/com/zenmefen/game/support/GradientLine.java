/*
 * Paints a strip along the segment from (originX, originY) to the path's point, shaded across its
 * height by a three-colour linear gradient. draw overwrites the transform matrix and the shared
 * PaintParams.gradientColors array on every call, and angle supplies the rotation that lays the
 * strip along the segment.
 */
package com.zenmefen.game.support;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientLine extends DrawOperation {

    public final PointLineSegmentPath path;
    public final float originX;
    public final float originY;

    public GradientLine(PointLineSegmentPath path, float originX, float originY) {
        this.path = path;
        this.originX = originX;
        this.originY = originY;
    }

    // Draws a gradient strip of the given height along the line from the origin to the path's point.
    @Override
    public final void draw(Matrix matrix, PaintParams paintParams, int i, Canvas canvas) {
        float dy = path.pointY - originY;
        float dx = path.pointX - originX;
        float hypot = (float) Math.hypot(dy, dx);

        // The strip is built along the local x axis with the segment's length: from (0,0) to (3,4)
        // it is 5 wide, and angle() is about 53.13 degrees.
        RectF rect = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix matrix2 = transform;

        matrix2.set(matrix);
        matrix2.preTranslate(originX, originY);
        matrix2.preRotate(angle());

        // Growing the bottom by i and then shifting up by i spans y from -i to 0, so for i = 4 the
        // strip lies on the negative-y side of the line.
        rect.bottom += i;
        rect.offset(0.0f, -i);

        int[] iArr = PaintParams.gradientColors;
        iArr[0] = paintParams.topColor;
        iArr[1] = paintParams.middleColor;
        iArr[2] = paintParams.bottomColor;

        Paint paint = paintParams.paint;

        float left = rect.left;
        float top = rect.top;
        float bottom = rect.bottom;
        LinearGradient linearGradient = new LinearGradient(left, top, left, bottom, iArr, PaintParams.gradientPositions, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(rect, paint);
        canvas.restore();
    }

    public final float angle() {
        float dy = path.pointY - originY;
        float dx = path.pointX - originX;
        // dx of 0 gives ±90 degrees. With dy also 0, the result is 0.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
