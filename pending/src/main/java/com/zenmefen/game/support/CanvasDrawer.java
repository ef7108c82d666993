/*
 * Draws shapes, lines, paths and images onto whichever canvas is held in drawState, unpacking long
 * coordinates into floats and preparing a paint for each call. Two paints are created lazily and
 * then reused by every call: a fill paint and a stroke paint. Each draw method gets one through
 * getPaint (chosen by style) or directly. It then resets the color, shader, color filter, blend
 * mode and filter quality it relies on, because an earlier call may have left them changed. Every
 * setter runs only when the paint's current value differs from the wanted one.
 */
package com.zenmefen.game.support;

import android.graphics.Paint;
import android.graphics.Shader;

public final class CanvasDrawer implements DrawCommands {
    public final DrawParams drawState;
    public final CacheStore drawContext;
    /**
     * Created with style 0 on the first fill-style request and reused afterwards; null until then.
     */
    public Paint2 fillPaint;
    /**
     * Created with style 1 on first use and shared by drawLine and every StrokeStyle draw, so its
     * width, cap, miter, join and path effect are set again on each call.
     */
    public Paint2 strokePaint;

    public CanvasDrawer() {
        DensityInfo scaledDensity = ActiveKt.defaultDensity;
        // State starts with the default density, left-to-right direction, NoOpCanvas and a zero
        // size; draw calls read drawState.canvas at call time, so replacing that field redirects
        // all later drawing.
        DrawParams state = new DrawParams();
        state.density = scaledDensity;
        state.layoutDirection = ReadingDirection.Ltr;
        state.canvas = NoOpCanvas.INSTANCE;
        state.size = 0L;
        this.drawState = state;
        // Created last, after drawState is fully set, because the store is handed this drawer.
        this.drawContext = new CacheStore(this);
    }

    /**
     * Reads drawState.density on every call, so replacing the density changes the reported values
     * immediately.
     */
    @Override
    public final float getFontScale() {
        return drawState.density.getFontScale();
    }

    @Override
    public final float getDensity() {
        return drawState.density.getDensity();
    }

    @Override
    public final ReadingDirection getLayoutDirection() {
        return drawState.layoutDirection;
    }

    @Override
    public final CacheStore getDrawContext() {
        return drawContext;
    }

    // Packed longs carry x in the high 32 bits and y in the low 32 bits.
    @Override
    public final void drawBrushOval(Image image, long offset, long size, ShapeStyle style) {
        // For example, an offset of 0x4120000041A00000 gives left 10.0 from the high half and top
        // 20.0 from the low half; the int cast keeps only 32 bits, and intBitsToFloat reinterprets
        // them as a float.
        float left = Float.intBitsToFloat((int) (offset >> 32));
        float top = Float.intBitsToFloat((int) (offset & 4294967295L));
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) (size & 4294967295L));
        Paint2 paint = configureBrushPaint(this, image, style, 1.0f, null, 3);
        // Right and bottom are computed as left+width and top+height, so the size is an extent,
        // not a second corner.
        drawState.canvas.drawOval(left, top, left + width, top + height, paint);
    }

    @Override
    public final void drawBrushCircle(Image image, float alpha, long offset) {
        // Uses the fill style and full alpha; the float and the packed offset go to the canvas
        // drawCircle unchanged.
        Paint2 paint = configureBrushPaint(this, image, IdentityHolder.INSTANCE, 1.0f, null, 3);
        drawState.canvas.drawCircle(alpha, offset, paint);
    }

    @Override
    public final void drawColorPath(OutlinePath path, long color, ShapeStyle style) {
        // Solid-color draws here use blend mode 3, and configurePaint always sets filter quality
        // 1.
        Paint2 paint = configurePaint(this, color, style, 3);
        drawState.canvas.drawPath(path, paint);
    }

    @Override
    public final void drawColorRect(long color, long topLeft, long size, ShapeStyle style, int quality) {
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) (size & 4294967295L));
        // The caller's quality value is passed as configurePaint's blend mode argument.
        Paint2 paint = configurePaint(this, color, style, quality);
        drawState.canvas.drawRect(left, top, left + width, top + height, paint);
    }

    @Override
    public final void drawRoundRect(long color, long topLeft, long size, long radius, ShapeStyle style, int quality) {
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) (size & 4294967295L));
        // The radius pair is unpacked like the other pairs: x from the high 32 bits, y from the
        // low 32 bits.
        float radiusX = Float.intBitsToFloat((int) (radius >> 32));
        float radiusY = Float.intBitsToFloat((int) (radius & 4294967295L));
        Paint2 paint = configurePaint(this, color, style, quality);
        drawState.canvas.drawRoundRect(left, top, left + width, top + height, radiusX, radiusY, paint);
    }

    @Override
    public final void drawBrushRect(PaintBrush brush, long topLeft, long geometricSize, float alpha, ShapeStyle style) {
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        float width = Float.intBitsToFloat((int) (geometricSize >> 32));
        float height = Float.intBitsToFloat((int) (geometricSize & 4294967295L));
        // Brush rects apply the caller's alpha but always use blend mode 3.
        Paint2 paint = configureBrushPaint(this, brush, style, alpha, null, 3);
        drawState.canvas.drawRect(left, top, left + width, top + height, paint);
    }

    @Override
    public final void drawLine(long color, long start, long end, float strokeWidth, int cap, DashEffectCompanion pathEffect) {
        // Configures the stroke paint directly instead of through getPaint, so no StrokeStyle is
        // needed; miter 4, join 0, no shader or filter, blend mode 3 and filter quality 1 are
        // forced each time because the shared stroke paint may hold settings from another call.
        CanvasHolder canvasHolder = drawState.canvas;
        Paint2 paint = getStrokePaint();
        Paint androidPaint = (Paint) paint.androidPaint;
        // The Android ARGB int is converted back to the library color form before comparing, so an
        // equal color skips the setter.
        if (!Color3.sameColor(ColorConversions.colorFromArgb(androidPaint.getColor()), color)) {
            paint.setColor(color);
        }
        if ((Shader) paint.shader != null) {
            paint.setShader(null);
        }
        if (!Strings.objectsEqual((TintFilter) paint.colorFilter, null)) {
            paint.setColorFilter(null);
        }
        if (paint.blendMode != 3) {
            paint.setBlendMode(3);
        }
        if (androidPaint.getStrokeWidth() != strokeWidth) {
            paint.setStrokeWidth(strokeWidth);
        }
        if (androidPaint.getStrokeMiter() != 4.0f) {
            androidPaint.setStrokeMiter(4.0f);
        }
        if (paint.getStrokeCap() != cap) {
            paint.setStrokeCap(cap);
        }
        if (paint.getStrokeJoin() != 0) {
            paint.setStrokeJoin(0);
        }
        if (!Strings.objectsEqual((DashEffectCompanion) paint.pathEffect, pathEffect)) {
            paint.setPathEffect(pathEffect);
        }
        if (paint.getFilterQuality() != 1) {
            paint.setFilterQuality(1);
        }
        canvasHolder.drawLine(start, end, paint);
    }

    @Override
    public final void drawImageRect(GameDefaults image, long srcOffset, long srcSize, long dstSize, float alpha, TintFilter colorFilter, int quality) {
        CanvasHolder canvasHolder = drawState.canvas;
        // No brush is passed, so the null-brush branch sets the default color and the given alpha;
        // blend mode 3 and the caller's quality fill the last two slots.
        Paint2 paint = configureShaderPaint(null, IdentityHolder.INSTANCE, alpha, colorFilter, 3, quality);
        canvasHolder.drawImageRect(image, srcOffset, srcSize, dstSize, paint);
    }

    @Override
    public final void drawBrushPath(OutlinePath path, PaintBrush brush, float alpha, ShapeStyle style, int quality) {
        // The caller's quality is passed as the blend mode; configureBrushPaint keeps filter
        // quality at 1.
        Paint2 paint = configureBrushPaint(this, brush, style, alpha, null, quality);
        drawState.canvas.drawPath(path, paint);
    }

    @Override
    public final void drawArc(long color, float radiusX, float radiusY, boolean reverseTransformDirection, long topLeft, long size, ShapeStyle style) {
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) (size & 4294967295L));
        Paint2 paint = configurePaint(this, color, style, 3);
        // radiusX, radiusY and the flag are passed to the canvas unchanged, after the rect bounds.
        drawState.canvas.drawArc(left, top, left + width, top + height, radiusX, radiusY, reverseTransformDirection, paint);
    }

    @Override
    public final void drawColorCircle(long color, float radius, long origin, ShapeStyle style) {
        Paint2 paint = configurePaint(this, color, style, 3);
        drawState.canvas.drawCircle(radius, origin, paint);
    }

    /**
     * The fifth parameter (quality) is applied as the blend mode and the sixth (blend) as the
     * filter quality.
     */
    public final Paint2 configureShaderPaint(PaintBrush brush, ShapeStyle style, float alpha, TintFilter colorFilter, int quality, int blend) {
        Paint2 paint2 = getPaint(style);
        Paint androidPaint = (Paint) paint2.androidPaint;
        if (brush != null) {
            // A brush configures the paint itself from alpha and getSize(); shader and color are
            // left to it.
            brush.applyTo(alpha, getSize(), paint2);
        } else {
            if ((Shader) paint2.shader != null) {
                paint2.setShader(null);
            }
            long c = ColorConversions.colorFromArgb(androidPaint.getColor());
            long j = Color3.DEFAULT;
            if (!Color3.sameColor(c, j)) {
                paint2.setColor(j);
            }
            // Without a brush, alpha is compared as a 0 to 1 fraction: asking for 0.5 when the
            // paint holds 128 gives 128/255 ≈ 0.502, so setAlpha runs.
            if (androidPaint.getAlpha() / 255.0f != alpha) {
                paint2.setAlpha(alpha);
            }
        }
        if (!Strings.objectsEqual((TintFilter) paint2.colorFilter, colorFilter)) {
            paint2.setColorFilter(colorFilter);
        }
        if (paint2.blendMode != quality) {
            paint2.setBlendMode(quality);
        }
        if (paint2.getFilterQuality() == blend) {
            return paint2;
        }
        paint2.setFilterQuality(blend);
        return paint2;
    }

    public final Paint2 getPaint(ShapeStyle style) {
        // Fill style is matched by equality with the IdentityHolder singleton.
        if (Strings.objectsEqual(style, IdentityHolder.INSTANCE)) {
            Paint2 paint2 = this.fillPaint;
            if (paint2 != null) {
                return paint2;
            }
            Paint2 created = ColorConversions.newPaint();
            created.setStyle(0);
            this.fillPaint = created;
            return created;
        }
        // The stroke paint is synced field by field from the StrokeStyle, so each stroke draw sees
        // its own width, cap, miter, join and path effect.
        if (style instanceof StrokeStyle) {
            Paint2 paint = getStrokePaint();
            Paint androidPaint = (Paint) paint.androidPaint;
            float strokeWidth = androidPaint.getStrokeWidth();
            StrokeStyle stroke = (StrokeStyle) style;
            DashEffectCompanion dashEffectCompanion = stroke.pathEffect;
            float width = stroke.width;
            if (strokeWidth != width) {
                paint.setStrokeWidth(width);
            }
            if (paint.getStrokeCap() != stroke.cap) {
                paint.setStrokeCap(stroke.cap);
            }
            if (androidPaint.getStrokeMiter() != stroke.miter) {
                androidPaint.setStrokeMiter(stroke.miter);
            }
            if (paint.getStrokeJoin() != stroke.join) {
                paint.setStrokeJoin(stroke.join);
            }
            if (!Strings.objectsEqual((DashEffectCompanion) paint.pathEffect, dashEffectCompanion)) {
                paint.setPathEffect(dashEffectCompanion);
            }
            return paint;
        }
        // Reached for any style that is neither the fill singleton nor a StrokeStyle.
        Checks.throwUnsupportedOperation();
        return null;
    }

    public final Paint2 getStrokePaint() {
        Paint2 paint2 = this.strokePaint;
        if (paint2 != null) {
            return paint2;
        }
        Paint2 created = ColorConversions.newPaint();
        created.setStyle(1);
        this.strokePaint = created;
        return created;
    }

    /**
     * Helper for solid-color draws: picks the paint by style, sets the color, clears shader and
     * color filter, applies the given blend mode and forces filter quality 1.
     */
    public static Paint2 configurePaint(CanvasDrawer canvasDrawer, long color, ShapeStyle style, int blendMode) {
        Paint2 paint = canvasDrawer.getPaint(style);
        if (!Color3.sameColor(ColorConversions.colorFromArgb(((Paint) paint.androidPaint).getColor()), color)) {
            paint.setColor(color);
        }
        if ((Shader) paint.shader != null) {
            paint.setShader(null);
        }
        if (!Strings.objectsEqual((TintFilter) paint.colorFilter, null)) {
            paint.setColorFilter(null);
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode);
        }
        if (paint.getFilterQuality() == 1) {
            return paint;
        }
        paint.setFilterQuality(1);
        return paint;
    }

    /**
     * Forwards blend as the blend mode and fixes filter quality at 1.
     */
    public static Paint2 configureBrushPaint(CanvasDrawer canvasDrawer, PaintBrush brush, ShapeStyle style, float alpha, ModeTintFilter colorFilter, int blend) {
        return canvasDrawer.configureShaderPaint(brush, style, alpha, colorFilter, blend, 1);
    }
}
