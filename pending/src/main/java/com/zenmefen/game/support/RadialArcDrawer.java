/*
 * Paints a soft shadow for the arc held in ArcPathEffect, filling a pie-shaped arc with a radial
 * gradient that fades across a band shadowSize wide. A non-negative sweep traces the wedge into
 * the shared path buffer, grows the bounds outward by shadowSize and clips the wedge out before
 * stroking it and filling the arc. A negative sweep reverses the color order and skips the clip.
 * Colors and stops are written into static buffers on PaintParams rather than per call.
 */
package com.zenmefen.game.support;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class RadialArcDrawer extends DrawOperation {
    public final ArcPathEffect params;

    public RadialArcDrawer(ArcPathEffect arcPathEffect) {
        this.params = arcPathEffect;
    }

    @Override
    public final void draw(Matrix matrix, PaintParams paintParams, int shadowSize, Canvas canvas) {
        ArcPathEffect arcPathEffect = this.params;
        float f3 = arcPathEffect.startAngle;
        float f4 = arcPathEffect.sweepAngle;
        RectF rectF = new RectF(arcPathEffect.left, arcPathEffect.top, arcPathEffect.right, arcPathEffect.bottom);
        Paint shaderPaint = paintParams.shaderPaint;
        boolean z = f4 < 0.0f;
        Path pathBuf = paintParams.pathBuf;
        int[] colorsBuf = PaintParams.colorsBuf;
        if (z) {
            colorsBuf[0] = 0;
            colorsBuf[1] = paintParams.colorCenter;
            colorsBuf[2] = paintParams.colorMid;
            colorsBuf[3] = paintParams.colorEdge;
        } else {
            pathBuf.rewind();
            pathBuf.moveTo(rectF.centerX(), rectF.centerY());
            pathBuf.arcTo(rectF, f3, f4);
            pathBuf.close();
            float inset = -shadowSize;
            rectF.inset(inset, inset);
            colorsBuf[0] = 0;
            colorsBuf[1] = paintParams.colorEdge;
            colorsBuf[2] = paintParams.colorMid;
            colorsBuf[3] = paintParams.colorCenter;
        }
        float width = rectF.width() / 2.0f;
        // A zero or negative radius returns before it is divided by or passed to RadialGradient,
        // which rejects such a radius.
        if (width <= 0.0f) {
            return;
        }
        // Stops are fractions of the radius: with radius 50 and shadowSize 10, stop 1 is 1 - 10/50
        // = 0.8 and stop 2 lies midway at 0.9, so the colors change only in the outer shadowSize
        // band.
        float width2 = 1.0f - (shadowSize / width);
        float[] positionsBuf = PaintParams.positionsBuf;
        positionsBuf[1] = width2;
        positionsBuf[2] = ((1.0f - width2) / 2.0f) + width2;
        shaderPaint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), width, colorsBuf, positionsBuf, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (!z) {
            canvas.clipPath(pathBuf, Region.Op.DIFFERENCE);
            canvas.drawPath(pathBuf, paintParams.strokePaint);
        }
        canvas.drawArc(rectF, f3, f4, true, shaderPaint);
        canvas.restore();
    }
}
