/*
 * Draws a round part icon as an Android Drawable, sized from its bounds. draw() hands off to
 * drawIcon and wraps it in an alpha layer when alpha is below 255. drawIcon paints in a fixed
 * order: a faint outer ring, then level decorations (a frame, ticks, a dashed ring, a heat-colored
 * progress arc, and a glow at level 100 and above), then a glyph chosen by partName or else by
 * category, then tier decorations for category glyphs only. The two paints and the path are shared
 * fields that drawIcon sets up again on every call, so paint state carries from one step to the
 * next within a draw.
 */
package com.zenmefen.game.support;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.zenmefen.game.mechanics.PartCategory;

import java.util.List;

/**
 * Holds fixed description fields plus mutable paint objects. partName and category must be
 * non-null, because drawIcon switches on both, and a switch on a null String or enum throws
 * NullPointerException.
 */
public final class PartIcon extends Drawable {
    public final String partName;
    public final PartCategory category;
    public final int color;
    public final int level;
    /**
     * Reused by every stroke in drawIcon. Its color, width, style, cap and path effect are set
     * right before each use, and the path effect and cap go back to none and BUTT after the steps
     * that change them.
     */
    public final Paint strokePaint;
    /**
     * Its color is reset to the part color at the start of each drawIcon. That also undoes any
     * alpha a glyph lowered it to, such as 60 or 50, and any alpha from setAlpha. The text
     * alignment and size set by the tier labels stay on it.
     */
    public final Paint fillPaint;
    /**
     * Scratch path shared by the uranium and thrusters glyphs. Each rewinds it before building a
     * new outline, so contours from an earlier draw are cleared.
     */
    public final Path path;
    public final int tier;
    /**
     * The last value given to setAlpha, from 0 to 255. draw() uses it to choose between drawing
     * directly and drawing through an alpha layer.
     */
    private int alpha = 255;

    public PartIcon(String partName, PartCategory category, int color, int level, int tier) {
        this.partName = partName;
        this.category = category;
        this.color = color;
        this.level = level;
        this.tier = tier;
        this.path = new Path();
        new RectF();
        new DashPathEffect(new float[] { 8.0F, 12.0F }, 0.0F);
        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        // Starts at 3 px, the same width drawIcon restores before each glyph and at the end of the
        // tier decorations.
        stroke.setStrokeWidth(3.0F);
        stroke.setStyle(Paint.Style.STROKE);
        this.strokePaint = stroke;
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        this.fillPaint = fill;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.alpha >= 255) {
            drawIcon(canvas);
            return;
        }
        // With null bounds the layer covers the whole canvas. Everything drawIcon paints goes into
        // it, and restoreToCount blends it back at this.alpha; for example, 128 shows the icon at
        // about half opacity.
        int saveCount = canvas.saveLayerAlpha((RectF) null, this.alpha);
        drawIcon(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Later shapes sit on top of earlier ones: outer ring, level decorations, glyph, then tier
     * decorations. Each named-part case returns right after its glyph, so tier decorations appear
     * only on category glyphs.
     */
    private void drawIcon(Canvas canvas) {
        Rect bounds = this.getBounds();
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        // The radius is 70% of half the width, which leaves room for the rings drawn outside it.
        // Bounds 100 px wide give a radius of 35 and an outer ring at 40. Height is ignored, so
        // non-square bounds still give a circle sized by width.
        float radius = bounds.width() / 2.0F * 0.7F;
        int ringColor = Color.argb(40, 255, 255, 255);
        Paint stroke = this.strokePaint;
        stroke.setColor(ringColor);
        Paint.Style strokeStyle = Paint.Style.STROKE;
        stroke.setStyle(strokeStyle);
        float outerRadius = radius + 5.0F;
        canvas.drawCircle(centerX, centerY, outerRadius, stroke);
        // From here both paints carry the part color, which also sets their alpha back to that of
        // the part color after a glyph lowered it on the previous draw.
        int baseColor = this.color;
        stroke.setColor(baseColor);
        Paint fill = this.fillPaint;
        fill.setColor(baseColor);
        int level = this.level;
        // Level 0 or below skips every level decoration. Positive levels add features
        // cumulatively: a square frame 8 px outside the radius at 1, four inward ticks 12 px long
        // at 2, a dashed ring at radius + 15 at 3, and the progress arc at every positive level.
        if (level > 0) {
            stroke.setStyle(strokeStyle);
            stroke.setColor(baseColor);
            stroke.setStrokeWidth(1.5F);
            float left = centerX - radius;
            float top = centerY - radius;
            float right = centerX + radius;
            float bottom = centerY + radius;
            canvas.drawRect(left - 8.0F, top - 8.0F, right + 8.0F, bottom + 8.0F, stroke);
            if (level >= 2) {
                stroke.setStrokeWidth(4.0F);
                float length = 12.0F;
                canvas.drawLine(left, centerY, left + length, centerY, stroke);
                canvas.drawLine(right, centerY, right - length, centerY, stroke);
                canvas.drawLine(centerX, top, centerX, top + length, stroke);
                canvas.drawLine(centerX, bottom, centerX, bottom - length, stroke);
            }

            if (level >= 3) {
                stroke.setStrokeWidth(1.5F);
                stroke.setPathEffect(new DashPathEffect(new float[] { 8.0F, 12.0F }, 0.0F));
                canvas.drawCircle(centerX, centerY, radius + 15.0F, stroke);
                // The dash is cleared at once so it does not carry into the arc and glyph strokes.
                stroke.setPathEffect(null);
            }

            float orbitRadius = radius + 3.0F;
            RectF orbitRect = new RectF(centerX - orbitRadius, centerY - orbitRadius, centerX + orbitRadius, centerY + orbitRadius);
            // Maps level onto 0..1 on a log scale that reaches 1 at level 100. Level 1 gives
            // ln2/ln101 ≈ 0.15, level 9 ≈ 0.499 and level 10 ≈ 0.52; the clamp holds levels above
            // 100 at 1.
            float normalizedLevel = MathUtilsKt.clamp((float) (Math.log(level + 1) / Math.log(101.0D)), 0.0F, 1.0F);
            int heatColor;
            // Below 0.5 the color moves from green-blue toward yellow by raising red and lowering
            // blue. From 0.5 up it moves from yellow toward red-orange by lowering green. Level 1
            // gives ratio 0.30 and rgb(76,255,84), level 10 gives rgb(255,247,0), and level 100
            // gives green 65 and rgb(255,65,0).
            if (normalizedLevel < 0.5F) {
                float ratio = normalizedLevel / 0.5F;
                int r = MathUtilsKt.clampInt((int) (255.0F * ratio), 0, 255);
                int b = MathUtilsKt.clampInt((int) ((1.0F - ratio) * 120.0F), 0, 255);
                heatColor = Color.rgb(r, 255, b);
            } else {
                int b = 0;
                int g = MathUtilsKt.clampInt((int) (255.0F - (normalizedLevel - 0.5F) / 0.5F * 190.0F), 0, 255);
                heatColor = Color.rgb(255, g, b);
            }

            // Style, width and path effect are set again because the dashed ring at level 3 and
            // the ticks at level 2 may have changed them.
            stroke.setStyle(strokeStyle);
            stroke.setStrokeWidth(3.0F);
            stroke.setPathEffect(null);
            stroke.setColor(Color.argb(45, 255, 255, 255));
            // A faint full ring is drawn first as the track. The heat arc goes over it, starting
            // at the top (-90 degrees) and sweeping clockwise by normalizedLevel × 360, so level
            // 100 closes the ring.
            canvas.drawArc(orbitRect, 0.0F, 360.0F, false, stroke);
            stroke.setStrokeWidth(4.5F);
            stroke.setColor(heatColor);
            stroke.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(orbitRect, -90.0F, normalizedLevel * 360.0F, false, stroke);
            // The cap goes back to BUTT so round ends do not leak into the ticks and the glyph.
            stroke.setStrokeCap(Paint.Cap.BUTT);
            stroke.setStrokeWidth(2.0F);
            stroke.setColor(Color.argb(90, 255, 255, 255));

            // i runs from 1 to 3, placing ticks at 0, 90 and 180 degrees (right, bottom, left),
            // each spanning from 3 px inside to 3 px outside the orbit. The top, where the arc
            // starts, gets no tick. x uses cos, and y comes from HashCombiner.polarY with the same
            // angle and radius.
            for (int i = 1; i < 4; ++i) {
                double angle = Math.toRadians(-90.0D + i * 90.0D);
                double inner = orbitRadius - 3.0F;
                double outer = orbitRadius + 3.0F;
                float x1 = (float) (Math.cos(angle) * inner + centerX);
                float y1 = (float) HashCombiner.polarY(angle, inner, centerY);
                float x2 = (float) (Math.cos(angle) * outer + centerX);
                float y2 = (float) HashCombiner.polarY(angle, outer, centerY);
                canvas.drawLine(x1, y1, x2, y2, stroke);
            }

            // At level 100 and above, a blurred copy of the full ring is drawn in the heat color
            // with a separate paint, so the blur mask never touches the shared stroke paint.
            if (level >= 100) {
                Paint glowPaint = new Paint(1);
                glowPaint.setColor(heatColor);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeWidth(6.0F);
                glowPaint.setMaskFilter(new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.NORMAL));
                canvas.drawArc(orbitRect, -90.0F, 360.0F, false, glowPaint);
            }

            stroke.setStyle(Paint.Style.STROKE);
        }

        // The level decorations changed width and color, so both are reset before the glyph.
        stroke.setStrokeWidth(3.0F);
        stroke.setColor(baseColor);
        // Named parts get their own glyph and return at once; any other name falls through to the
        // category glyph and the tier decorations.
        switch (this.partName) {
            case "smog_stealth": {
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setPathEffect(new DashPathEffect(new float[] { 6.0F, 8.0F }, 0.0F));
                canvas.drawCircle(centerX, centerY, radius * 0.4F, stroke);
                canvas.drawCircle(centerX, centerY, radius * 0.8F, stroke);
                stroke.setPathEffect(null);
                float halfWidth = radius * 0.9F;
                float lineLeft = centerX - halfWidth;
                float upperY = centerY - 8.0F;
                float lineRight = centerX + halfWidth;
                canvas.drawLine(lineLeft, upperY, lineRight, upperY, stroke);
                float lowerY = centerY + 8.0F;
                canvas.drawLine(lineLeft, lowerY, lineRight, lowerY, stroke);
                return;
            }
            case "wpn_railgun": {
                stroke.setStyle(Paint.Style.STROKE);
                // Two rails 10 px either side of center running the full diameter, three 15 px
                // coils at -0.5r, 0 and +0.5r, and a filled 6 px core.
                float railLeft = centerX - 10.0F;
                float railTop = centerY - radius;
                float railBottom = centerY + radius;
                canvas.drawLine(railLeft, railTop, railLeft, railBottom, stroke);
                float railRight = centerX + 10.0F;
                canvas.drawLine(railRight, railTop, railRight, railBottom, stroke);
                float coilOffset = radius * 0.5F;
                canvas.drawCircle(centerX, centerY - coilOffset, 15.0F, stroke);
                canvas.drawCircle(centerX, centerY, 15.0F, stroke);
                canvas.drawCircle(centerX, centerY + coilOffset, 15.0F, stroke);
                stroke.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, 6.0F, fill);
                return;
            }
            case "wpn_missile": {
                stroke.setStyle(Paint.Style.STROKE);
                float half = radius * 0.7F;
                float boxLeft = centerX - half;
                float boxTop = centerY - half;
                float boxRight = centerX + half;
                float boxBottom = centerY + half;
                canvas.drawRect(boxLeft, boxTop, boxRight, boxBottom, stroke);
                canvas.drawLine(boxLeft, centerY, boxRight, centerY, stroke);
                canvas.drawLine(centerX, boxTop, centerX, boxBottom, stroke);
                stroke.setStyle(Paint.Style.FILL);
                float podOffset = radius * 0.35F;
                float podLeft = centerX - podOffset;
                float podTop = centerY - podOffset;
                canvas.drawCircle(podLeft, podTop, 4.0F, fill);
                float podRight = centerX + podOffset;
                canvas.drawCircle(podRight, podTop, 4.0F, fill);
                float podBottom = centerY + podOffset;
                canvas.drawCircle(podLeft, podBottom, 4.0F, fill);
                canvas.drawCircle(podRight, podBottom, 4.0F, fill);
                return;
            }
            case "loc_hover": {
                stroke.setStyle(Paint.Style.STROKE);
                // An X whose arms reach 0.45r along each axis, with an 8 px rotor circle at each
                // end and a 12 px hub.
                float armLength = radius * 0.45F;
                float armLeft = centerX - armLength;
                float armTop = centerY - armLength;
                float armRight = centerX + armLength;
                float armBottom = centerY + armLength;
                canvas.drawLine(armLeft, armTop, armRight, armBottom, stroke);
                canvas.drawLine(armLeft, armBottom, armRight, armTop, stroke);
                canvas.drawCircle(armLeft, armTop, 8.0F, stroke);
                canvas.drawCircle(armRight, armTop, 8.0F, stroke);
                canvas.drawCircle(armLeft, armBottom, 8.0F, stroke);
                canvas.drawCircle(armRight, armBottom, 8.0F, stroke);
                canvas.drawCircle(centerX, centerY, 12.0F, stroke);
                stroke.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, 5.0F, fill);
                return;
            }
            case "wpn_laser": {
                stroke.setStyle(Paint.Style.STROKE);
                // Four diameters of the lens at 0, 45, 90 and 135 degrees, each passing through
                // the center, then a horizontal beam across the full radius.
                float lensRadius = radius * 0.5F;
                canvas.drawCircle(centerX, centerY, lensRadius, stroke);
                for (Number degrees : (List<Number>) ListUtils.listOf(new Double[] { 0.0, 45.0, 90.0, 135.0 })) {
                    double angle = Math.toRadians(degrees.doubleValue());
                    double spokeLength = lensRadius;
                    float dx = (float) (Math.cos(angle) * spokeLength);
                    float dy = (float) (Math.sin(angle) * spokeLength);
                    canvas.drawLine(centerX - dx, centerY - dy, dx + centerX, centerY + dy, stroke);
                }
                canvas.drawLine(centerX - radius, centerY, centerX + radius, centerY, stroke);
                stroke.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, 6.0F, fill);
                return;
            }
            case "arm_uranium": {
                // A trapezoid narrower at the top (half-width 0.5r) than at the bottom (0.8r),
                // 1.2r tall. It is filled at alpha 60, then outlined, with a 16 px square at the
                // center; the lowered fill alpha is undone by setColor on the next draw.
                Path shape = this.path;
                shape.rewind();
                float topHalf = 0.5F * radius;
                float halfHeight = 0.6F * radius;
                float topY = centerY - halfHeight;
                shape.moveTo(centerX - topHalf, topY);
                shape.lineTo(centerX + topHalf, topY);
                float bottomHalf = radius * 0.8F;
                float bottomY = centerY + halfHeight;
                shape.lineTo(centerX + bottomHalf, bottomY);
                shape.lineTo(centerX - bottomHalf, bottomY);
                shape.close();
                fill.setAlpha(60);
                canvas.drawPath(shape, fill);
                stroke.setStyle(Paint.Style.STROKE);
                canvas.drawPath(shape, stroke);
                canvas.drawRect(centerX - 8.0F, centerY - 8.0F, centerX + 8.0F, centerY + 8.0F, stroke);
                return;
            }
            case "aura_repair": {
                Paint.Style repairStyle = Paint.Style.STROKE;
                stroke.setStyle(repairStyle);
                stroke.setPathEffect(new DashPathEffect(new float[] { 4.0F, 6.0F }, 0.0F));
                canvas.drawCircle(centerX, centerY, radius * 0.8F, stroke);
                stroke.setPathEffect(null);
                // A plus sign traced as a 12-point outline with arms 0.5r wide reaching 0.65r from
                // center. With r = 35, each arm is 17.5 px wide and ends 22.75 px out.
                float armHalf = 0.25F * radius;
                float armReach = radius * 0.65F;
                Path cross = new Path();
                float innerLeft = centerX - armHalf;
                float outerTop = centerY - armReach;
                cross.moveTo(innerLeft, outerTop);
                float innerRight = centerX + armHalf;
                cross.lineTo(innerRight, outerTop);
                float innerTop = centerY - armHalf;
                cross.lineTo(innerRight, innerTop);
                float outerRight = centerX + armReach;
                cross.lineTo(outerRight, innerTop);
                float innerBottom = centerY + armHalf;
                cross.lineTo(outerRight, innerBottom);
                cross.lineTo(innerRight, innerBottom);
                float outerBottom = centerY + armReach;
                cross.lineTo(innerRight, outerBottom);
                cross.lineTo(innerLeft, outerBottom);
                cross.lineTo(innerLeft, innerBottom);
                float outerLeft = centerX - armReach;
                cross.lineTo(outerLeft, innerBottom);
                cross.lineTo(outerLeft, innerTop);
                cross.lineTo(innerLeft, innerTop);
                cross.close();
                fill.setAlpha(50);
                canvas.drawPath(cross, fill);
                stroke.setStyle(repairStyle);
                canvas.drawPath(cross, stroke);
                return;
            }
            case "loc_thrusters": {
                stroke.setStyle(Paint.Style.STROKE);
                // The shared path is used twice: first for the closed nozzle trapezoid, then,
                // after a rewind, for an open V whose tip reaches 0.8r below center. The V is not
                // closed, so only its two strokes show.
                this.path.rewind();
                float nozzleTop = centerY - 0.5F * radius;
                this.path.moveTo(centerX - 10.0F, nozzleTop);
                this.path.lineTo(centerX + 10.0F, nozzleTop);
                float nozzleBottom = centerY + 5.0F;
                this.path.lineTo(centerX + 16.0F, nozzleBottom);
                this.path.lineTo(centerX - 16.0F, nozzleBottom);
                this.path.close();
                canvas.drawPath(this.path, stroke);
                this.path.rewind();
                float flameTop = centerY + 12.0F;
                this.path.moveTo(centerX - 12.0F, flameTop);
                this.path.lineTo(centerX, 0.8F * radius + centerY);
                this.path.lineTo(centerX + 12.0F, flameTop);
                canvas.drawPath(this.path, stroke);
                stroke.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY - radius * 0.2F, 5.0F, fill);
                return;
            }
            case "loc_treads": {
                stroke.setStyle(Paint.Style.STROKE);
                float outerOffset = radius * 0.7F;
                float leftOuter = centerX - outerOffset;
                float lineY = centerY - radius;
                float innerOffset = radius * 0.2F;
                float leftInner = centerX - innerOffset;
                float treadBottom = centerY + radius;
                canvas.drawRect(leftOuter, lineY, leftInner, treadBottom, stroke);
                float rightInner = centerX + innerOffset;
                float rightOuter = centerX + outerOffset;
                canvas.drawRect(rightInner, lineY, rightOuter, treadBottom, stroke);
                // Rungs start at the top edge and step by 0.4r down to the bottom. With r = 35 the
                // step is 14, giving rungs at offsets -35, -21, -7, 7, 21 and 35 from center,
                // though float rounding can drop the last one.
                float step = radius * 0.4F;
                // With empty bounds the step is zero and the lines would never advance
                if (step > 0.0F) {
                    for (; lineY <= treadBottom; lineY += step) {
                        canvas.drawLine(leftOuter, lineY, leftInner, lineY, stroke);
                        canvas.drawLine(rightInner, lineY, rightOuter, lineY, stroke);
                    }
                }
                return;
            }
            case "arm_carbon": {
                stroke.setStyle(Paint.Style.STROKE);
                // A six-point shield with top and bottom points at ±r and sides at ±0.7r between
                // shoulders at ±0.4r, crossed by an X and a horizontal bar.
                Path shield = new Path();
                shield.moveTo(centerX, centerY - radius);
                float sideOffset = radius * 0.7F;
                float sideRight = centerX + sideOffset;
                float shoulder = 0.4F * radius;
                float shoulderTop = centerY - shoulder;
                shield.lineTo(sideRight, shoulderTop);
                float shoulderBottom = centerY + shoulder;
                shield.lineTo(sideRight, shoulderBottom);
                shield.lineTo(centerX, centerY + radius);
                float sideLeft = centerX - sideOffset;
                shield.lineTo(sideLeft, shoulderBottom);
                shield.lineTo(sideLeft, shoulderTop);
                shield.close();
                canvas.drawPath(shield, stroke);
                float weave = radius * 0.45F;
                float weaveLeft = centerX - weave;
                float weaveTop = centerY - weave;
                float weaveRight = centerX + weave;
                float weaveBottom = centerY + weave;
                canvas.drawLine(weaveLeft, weaveTop, weaveRight, weaveBottom, stroke);
                canvas.drawLine(weaveLeft, weaveBottom, weaveRight, weaveTop, stroke);
                canvas.drawLine(sideLeft, centerY, sideRight, centerY, stroke);
                return;
            }
            case "smog_harvest": {
                stroke.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY, radius * 0.8F, stroke);
                float spoke = radius * 0.7F;
                canvas.drawLine(centerX, centerY - spoke, centerX, centerY + spoke, stroke);
                canvas.drawLine(centerX - spoke, centerY, centerX + spoke, centerY, stroke);
                float diagonal = radius * 0.5F;
                float diagLeft = centerX - diagonal;
                float diagTop = centerY - diagonal;
                float diagRight = centerX + diagonal;
                float diagBottom = centerY + diagonal;
                canvas.drawLine(diagLeft, diagTop, diagRight, diagBottom, stroke);
                canvas.drawLine(diagLeft, diagBottom, diagRight, diagTop, stroke);
                stroke.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, 8.0F, fill);
                return;
            }
            case "arm_nano_mesh": {
                stroke.setStyle(Paint.Style.STROKE);
                // s is the size passed to HexRingPainter, and h is s·√3/2, the apothem of a
                // regular hexagon with side s. The painter is invoked at the center, at 1.5s left
                // and right and h up, and at 2h below.
                float s = radius * 0.4F;
                float h = s * (float) Math.sqrt(3.0D) / 2.0F;
                HexRingPainter hexPainter = new HexRingPainter(s, 1, canvas, this);
                hexPainter.invoke(centerX, centerY);
                float dx = s * 1.5F;
                Float leftX = centerX - dx;
                float upperY = centerY - h;
                hexPainter.invoke(leftX, upperY);
                hexPainter.invoke(centerX + dx, upperY);
                hexPainter.invoke(centerX, centerY + h * 2.0F);
                return;
            }
            case "wpn_plasma": {
                stroke.setStyle(Paint.Style.STROKE);
                float coreRadius = 0.6F * radius;
                canvas.drawCircle(centerX, centerY, coreRadius, stroke);
                Path p = new Path();
                // Builds a 31-point polyline for t from -1 to 1 in steps of 1/15. y spans the core
                // circle from top to bottom, and the first point starts the contour with moveTo.
                for (int i = -15; i < 16; i++) {
                    float t = i / 15.0F;
                    float x = FloatOps.scaleAdd(radius, 0.45F, (float) Math.sin(3.1415927F * t * 1.5F), centerX);
                    float y = t * coreRadius + centerY;
                    if (i == -15) {
                        p.moveTo(x, y);
                    } else {
                        p.lineTo(x, y);
                    }
                }
                canvas.drawPath(p, stroke);
                stroke.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, 7.0F, fill);
                return;
            }
            case "smog_acid": {
                stroke.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY, radius * 0.4F, stroke);
                // Three bubbles at 0, 120 and 240 degrees, with centers 0.5r out and radius 0.25r
                // each.
                for (int i = 0; i < 3; i++) {
                    double angle = Math.toRadians(i * 120);
                    double orbit = radius * 0.5F;
                    canvas.drawCircle((float) (Math.cos(angle) * orbit) + centerX,
                            (float) (Math.sin(angle) * orbit) + centerY, radius * 0.25F, stroke);
                }
                stroke.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, 5.0F, fill);
                return;
            }
            default:
                break;
        }

        // The category fallback. A category outside these five calls
        // SwitchErrors.noBranchMatched() and returns without tier decorations.
        switch (this.category) {
            case WEAPON:
                stroke.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY, radius * 0.4F, stroke);
                canvas.drawLine(centerX - radius, centerY, centerX + radius, centerY, stroke);
                canvas.drawLine(centerX, centerY - radius, centerX, centerY + radius, stroke);
                stroke.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, 5.0F, fill);
                break;
            case STRUCTURAL: {
                Path p = new Path();
                p.moveTo(centerX, centerY - radius);
                p.lineTo(centerX + radius * 0.8F, centerY);
                p.lineTo(centerX, centerY + radius);
                p.lineTo(centerX - radius * 0.8F, centerY);
                p.close();
                fill.setAlpha(50);
                canvas.drawPath(p, fill);
                stroke.setStyle(Paint.Style.STROKE);
                canvas.drawPath(p, stroke);
                canvas.drawCircle(centerX, centerY, radius * 0.35F, stroke);
                break;
            }
            case LOCOMOTION: {
                stroke.setStyle(Paint.Style.STROKE);
                Path p = new Path();
                // Two stacked chevrons in one path; the second moveTo starts a new contour, so the
                // chevrons are not joined.
                p.moveTo(centerX - radius * 0.6F, centerY + radius * 0.4F);
                p.lineTo(centerX, centerY - radius * 0.2F);
                p.lineTo(centerX + radius * 0.6F, centerY + radius * 0.4F);
                p.moveTo(centerX - radius * 0.6F, centerY);
                p.lineTo(centerX, centerY - radius * 0.6F);
                p.lineTo(centerX + radius * 0.6F, centerY);
                canvas.drawPath(p, stroke);
                break;
            }
            case AURA:
                stroke.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY, radius * 0.3F, stroke);
                canvas.drawCircle(centerX, centerY, radius * 0.7F, stroke);
                stroke.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, 6.0F, fill);
                break;
            case SMOG: {
                stroke.setStyle(Paint.Style.STROKE);
                float offset = radius * 0.25F;
                float puffRadius = radius * 0.35F;
                canvas.drawCircle(centerX - offset, centerY, puffRadius, stroke);
                canvas.drawCircle(centerX + offset, centerY, puffRadius, stroke);
                canvas.drawCircle(centerX, centerY - offset, radius * 0.45F, stroke);
                break;
            }
            default:
                SwitchErrors.noBranchMatched();
                return;
        }

        int tier = this.tier;
        // Tier decorations start at 200 and add up: a ring at 200, a cross at 300, a label above
        // at 400, side legs at 500, corner dots at 800, a square frame at 900, and a label and
        // stars at 1000.
        if (tier >= 200) {
            float[] hsv = new float[3];
            // tierColor is the part color made 30% brighter in value (capped at 1) and 15% less
            // saturated, fully opaque. Value 0.8 becomes 1.0, and saturation 0.6 becomes 0.51.
            Color.colorToHSV(this.color, hsv);
            hsv[2] *= 1.3F;
            if (hsv[2] > 1.0F) {
                hsv[2] = 1.0F;
            }

            hsv[1] *= 0.85F;
            int tierColor = Color.HSVToColor(255, hsv);
            float chestPadding = radius + 8.0F;
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(tierColor);
            stroke.setStrokeWidth(4.0F);
            // Redraws the outer ring at radius + 5 in the tier color, 4 px wide, over the faint
            // ring drawn first.
            canvas.drawCircle(centerX, centerY, outerRadius, stroke);
            if (tier >= 300) {
                stroke.setStrokeWidth(3.0F);
                float crossHalf = radius * 0.5F;
                canvas.drawLine(centerX - crossHalf, centerY, centerX + crossHalf, centerY, stroke);
                canvas.drawLine(centerX, centerY - crossHalf, centerX, centerY + crossHalf, stroke);
            }

            if (tier >= 500) {
                stroke.setStrokeWidth(3.0F);
                float legLen = radius * 0.55F;
                canvas.drawLine(centerX - radius, centerY, centerX - radius, centerY + legLen, stroke);
                canvas.drawLine(centerX + radius, centerY, centerX + radius, centerY + legLen, stroke);
            }

            if (tier >= 800) {
                stroke.setStyle(Paint.Style.FILL);
                stroke.setColor(tierColor);
                int[] signs = new int[] { -1, 1 };
                for (int i = 0; i < 2; i++) {
                    int horizontal = signs[i];
                    int[] verticalSigns = new int[] { -1, 1 };
                    for (int j = 0; j < 2; j++) {
                        // Four filled dots at the corners of a square whose sides lie radius + 8
                        // from center on each axis, drawn with the stroke paint after it is
                        // switched to FILL.
                        canvas.drawCircle(horizontal * chestPadding + centerX, verticalSigns[j] * chestPadding + centerY, 4.0F, stroke);
                    }
                }

                if (tier >= 900) {
                    stroke.setStyle(Paint.Style.STROKE);
                    stroke.setStrokeWidth(2.0F);
                    canvas.drawRect(centerX - chestPadding, centerY - chestPadding, centerX + chestPadding, centerY + chestPadding, stroke);
                }
            }

            String ribbonText;
            // The highest matching threshold wins: tier 450 shows "4", 650 shows "40" and 750
            // shows "400"; below 400 there is no label.
            if (tier >= 700) {
                ribbonText = "400";
            } else if (tier >= 600) {
                ribbonText = "40";
            } else if (tier >= 400) {
                ribbonText = "4";
            } else {
                ribbonText = null;
            }

            if (ribbonText != null) {
                fill.setColor(tierColor);
                fill.setTextAlign(Paint.Align.CENTER);
                fill.setFakeBoldText(true);
                fill.setTextSize(radius * 0.5F);
                canvas.drawText(ribbonText, centerX, centerY - radius - 6.0F, fill);
            }

            if (tier >= 1000) {
                fill.setColor(tierColor);
                fill.setTextAlign(Paint.Align.CENTER);
                fill.setFakeBoldText(true);
                fill.setTextSize(radius * 0.5F);
                canvas.drawText("4", centerX, centerY + radius + radius * 0.55F, fill);
                // One star per full thousand, at most five: tier 2500 shows two stars and 7000
                // shows five.
                int stars = tier / 1000;
                if (stars >= 1) {
                    fill.setTextSize(radius * 0.42F);
                    String rating = TextHelpers.repeat(stars > 5 ? 5 : stars, "★");
                    canvas.drawText(rating, centerX, centerY - radius * 1.7F, fill);
                }
            }

            // Width and bold are reset for the next draw; the text alignment and size set above
            // stay on fillPaint.
            stroke.setStrokeWidth(3.0F);
            fill.setFakeBoldText(false);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Applies to both paints. draw() calls setColor on each paint every time, so the alpha
        // is also kept here and applied by draw() as a layer over the whole icon.
        this.alpha = alpha;
        this.strokePaint.setAlpha(alpha);
        this.fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter stays on both paints across draws because drawIcon never resets it. The glow
        // paint used at level 100 and above is separate and does not get it.
        this.strokePaint.setColorFilter(colorFilter);
        this.fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, telling callers the icon may have partly transparent
        // pixels.
        return -3;
    }
}
