/*
 * Paints procedural square skin textures onto Android bitmaps, one style per key, and lists the
 * selectable styles. render creates an ARGB_8888 bitmap and draws on it with one SeededRandom
 * built from the id, then switches on the style key. Most branches lay a base fill, then soft
 * blurred blobs, then finer detail, with sizes scaled by s / 1024 so a texture keeps its
 * proportions at any resolution. drawBolt and drawTendril are recursive branching strokes used by
 * the magma and marble styles. makePaint and hsv are shared helpers. Every value comes from the
 * same random stream, so the order of draws and of random calls decides the final image.
 */
package com.zenmefen.game.support;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.List;

public final class SkinBitmaps {

    /** The selectable texture styles; the first value of each entry is the style key passed to {@link #render}. */
    public static final List presets;

    /** Draws a glowing, randomly wandering lava crack that may branch up to {@code depth} more times. */
    public static final void drawBolt(SeededRandom r, float sc, Canvas c, float sx, float sy, int depth) {
        // 3.14f * 2 gives a starting heading anywhere in roughly one full turn, in radians.
        float ang = r.nextFloat() * 3.14f * 2;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The same flag is used for the other Paint(1) calls
        // below.
        Paint p = new Paint(1);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        // The blur radius scales with sc, so the glow is 16 px wide at s = 1024 and 8 px at s =
        // 512.
        p.setMaskFilter(new BlurMaskFilter(16f * sc, BlurMaskFilter.Blur.NORMAL));
        Paint core = new Paint(1);
        core.setStyle(Paint.Style.STROKE);
        core.setStrokeCap(Paint.Cap.ROUND);
        Path path = new Path();
        float x = sx;
        float y = sy;
        path.moveTo(x, y);
        // There are 26 steps of 34 * sc each, so one crack spans up to 884 * sc along its path, or
        // 884 px at s = 1024.
        for (int i = 0; i < 26; i++) {
            // The heading drifts by at most 0.45 rad per step, which keeps the crack wandering
            // without sharp reversals.
            ang += (r.nextFloat() - 0.5f) * 0.9f;
            x += (float) Math.cos(ang) * 34f * sc;
            y += (float) Math.sin(ang) * 34f * sc;
            path.lineTo(x, y);
            // A branch starts at the current vertex with one less depth, so a depth of 0 never
            // branches. Child paths are drawn before this loop ends, so the parent crack is
            // painted over its branches.
            if (depth > 0 && r.nextFloat() < 0.12f) {
                drawBolt(r, sc, c, x, y, depth - 1);
            }
        }
        // The wide blurred orange glow is drawn first and the thin yellow core second, so the core
        // sits on top. Swapping these two draws would hide the core under the glow.
        p.setStrokeWidth(13f * sc);
        p.setColor(Color.argb(220, 255, 96, 12));
        c.drawPath(path, p);
        core.setStrokeWidth(3.5f * sc);
        core.setColor(Color.rgb(255, 214, 90));
        c.drawPath(path, core);
    }

    /** Draws a randomly wandering vein whose branches get thinner and shorter with each level. */
    public static final void drawTendril(SeededRandom r, Canvas c, float sc, float sx, float sy, int color, float width, int steps, int depth) {
        Paint p = new Paint(1);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(width);
        p.setColor(color);
        p.setStrokeCap(Paint.Cap.ROUND);
        Path path = new Path();
        // The start heading is random. Each step below turns by up to ±0.55 rad and moves 26 * sc.
        float ang = r.nextFloat() * 3.14f * 2;
        float x = sx;
        float y = sy;
        path.moveTo(x, y);
        for (int i = 0; i < steps; i++) {
            ang += (r.nextFloat() - 0.5f) * 1.1f;
            x += (float) Math.cos(ang) * 26f * sc;
            y += (float) Math.sin(ang) * 26f * sc;
            path.lineTo(x, y);
            if (depth > 0 && r.nextFloat() < 0.07f) {
                // Each level scales the width by 0.6 and halves the step count, so 42 steps become
                // 21 and then 10. A child with 0 steps adds only its moveTo and draws nothing
                // visible.
                drawTendril(r, c, sc, x, y, color, width * 0.6f, steps / 2, depth - 1);
            }
        }
        // The path is stroked only after all branches have been drawn, so this vein overlays its
        // children.
        c.drawPath(path, p);
    }

    /**
     * Renders a square texture of the given style, seeded by {@code id}. Unknown styles yield a magenta square.
     */
    public static Bitmap render(int id, int s, String style) {
        // ARGB_8888 keeps an alpha channel, which the translucent layers below blend into.
        Bitmap bmp = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // id >> 31 is the sign extension of id: 0 for a non-negative id and -1 for a negative one.
        SeededRandom r = new SeededRandom(id, id >> 31);
        // Switching on a null String throws NullPointerException before the default branch is
        // reached.
        switch (style) {
            case "fluff": {
                // One random hue and a moderate saturation of 0.25–0.60 drive every colour in this
                // style. The base is drawn at value 0.34.
                float hue = r.nextFloat() * 360f;
                float sat = 0.25f + r.nextFloat() * 0.35f;
                c.drawColor(hsv(255, hue, sat, 0.34f));
                // sc is 1.0 at 1024 px. All pixel sizes below are written for a 1024 canvas.
                float sc = s / 1024f;
                Paint p = new Paint(1);
                // 24 large, heavily blurred, semi-transparent patches vary the undercoat. Each
                // patch's hue is within ±6 degrees of the base hue.
                for (int i = 0; i < 24; i++) {
                    p.setColor(hsv(110, hue + (r.nextFloat() * 12f) - 6f, sat, 0.22f + r.nextFloat() * 0.14f));
                    p.setMaskFilter(new BlurMaskFilter(60f * sc, BlurMaskFilter.Blur.NORMAL));
                    c.drawCircle(r.nextFloat() * s, r.nextFloat() * s, (70f + r.nextFloat() * 130f) * sc, p);
                }
                Paint str = new Paint(1);
                str.setStyle(Paint.Style.STROKE);
                str.setStrokeCap(Paint.Cap.ROUND);
                // One phase is shared by the strands and the pellets, so both follow the same flow
                // field.
                float phase = r.nextFloat() * 6.28f;
                // The strand count scales with area and has a floor. At s = 512 it is 6500 * 0.25
                // = 1625. At s = 256 it would be 406, which is raised to 800.
                int count = (int) (6500f * sc * sc);
                if (count < 800) {
                    count = 800;
                }
                for (int i2 = 0; i2 < count; i2++) {
                    float sx = r.nextFloat() * s;
                    float sy = r.nextFloat() * s;
                    // The heading comes from a smooth sin/cos field of position, so nearby strands
                    // lean the same way. Up to 0.5 rad of jitter keeps them from looking combed.
                    float wave = (float) Math.sin((0.006f * sx) + phase);
                    float ang = (wave + (((float) Math.cos((0.005f * sy) - phase)) * 0.8f)) + (r.nextFloat() * 0.5f);
                    float len = (16f + r.nextFloat() * 26f) * sc;
                    // curl shifts the quadratic control point sideways in x only, bending each
                    // short strand.
                    float curl = ((r.nextFloat() - 0.5f) * 14f) * sc;
                    str.setStrokeWidth((1.6f + r.nextFloat() * 2.2f) * sc);
                    str.setColor(hsv(200, (hue + (r.nextFloat() * 14f)) - 7f, sat - (r.nextFloat() * 0.1f), 0.34f + r.nextFloat() * 0.4f));
                    Path pp = new Path();
                    pp.moveTo(sx, sy);
                    // The control point is the strand's midpoint plus curl, and the end point lies
                    // len along the heading.
                    pp.quadTo(((float) Math.cos(ang)) * len * 0.5f + sx + curl, ((float) Math.sin(ang)) * len * 0.5f + sy, sx + (((float) Math.cos(ang)) * len), sy + (((float) Math.sin(ang)) * len));
                    c.drawPath(pp, str);
                }
                // At s = 256, 350 * 0.0625 gives 21 pellets, which is raised to the floor of 60.
                int pelletCount = (int) (350f * sc * sc);
                if (pelletCount < 60) {
                    pelletCount = 60;
                }
                for (int i3 = 0; i3 < pelletCount; i3++) {
                    float sx2 = r.nextFloat() * s;
                    float sy2 = r.nextFloat() * s;
                    float wave2 = (float) Math.sin((0.006f * sx2) + phase);
                    // Unlike the strands, these lines take the field angle with no jitter, so they
                    // trace the flow exactly.
                    float ang2 = wave2 + (((float) Math.cos((0.005f * sy2) - phase)) * 0.8f);
                    float len2 = (34f + r.nextFloat() * 30f) * sc;
                    str.setStrokeWidth(1.2f * sc);
                    str.setColor(hsv(150, hue, sat * 0.5f, 0.85f));
                    c.drawLine(sx2, sy2, sx2 + (((float) Math.cos(ang2)) * len2), sy2 + (((float) Math.sin(ang2)) * len2), str);
                }
                return bmp;
            }
            case "jelly": {
                float hue2 = r.nextFloat() * 360f;
                Paint p = new Paint();
                // The radial centre sits slightly above the middle at (0.5s, 0.42s) with radius
                // 0.75s. The bottom corners lie about 0.77s away, so CLAMP paints them in the
                // last, darkest stop.
                p.setShader(new RadialGradient(s * 0.5f, s * 0.42f, s * 0.75f, new int[]{hsv(255, hue2, 0.75f, 1.0f), hsv(255, hue2, 0.95f, 0.75f), hsv(255, hue2 + 14f, 1.0f, 0.42f)}, new float[]{0.0f, 0.55f, 1.0f}, Shader.TileMode.CLAMP));
                c.drawRect(0f, 0f, s, s, p);
                float sc2 = s / 1024f;
                Paint blob = new Paint(1);
                for (int i4 = 0; i4 < 14; i4++) {
                    // The coin flip picks between a darker blob at value 0.55 and a brighter one
                    // at value 0.95, both within ±8 degrees of the hue.
                    boolean light = r.nextBoolean();
                    blob.setColor(hsv(70, hue2 + (r.nextFloat() * 16f) - 8f, 0.9f, light ? 0.55f : 0.95f));
                    blob.setMaskFilter(new BlurMaskFilter(80f * sc2, BlurMaskFilter.Blur.NORMAL));
                    c.drawCircle(r.nextFloat() * s, r.nextFloat() * s, (60f + r.nextFloat() * 160f) * sc2, blob);
                }
                // Each of the 90 bubbles is three layers: a faint fill, a 1.5 * sc rim, and a
                // white highlight of radius 0.25br offset up and left by 0.35br.
                for (int i5 = 0; i5 < 90; i5++) {
                    float bx = r.nextFloat() * s;
                    float by = r.nextFloat() * s;
                    float br = (4f + r.nextFloat() * 16f) * sc2;
                    c.drawCircle(bx, by, br, makePaint(0.0f, hsv(60, hue2, 0.5f, 1.0f)));
                    c.drawCircle(bx, by, br, makePaint(1.5f * sc2, hsv(110, hue2, 0.2f, 1.0f)));
                    c.drawCircle(bx - (0.35f * br), by - (0.35f * br), 0.25f * br, makePaint(0.0f, Color.argb(190, 255, 255, 255)));
                }
                Paint glow = new Paint(1);
                glow.setColor(Color.argb(70, 255, 255, 255));
                glow.setMaskFilter(new BlurMaskFilter(50f * sc2, BlurMaskFilter.Blur.NORMAL));
                // Two quadratic curves run across the upper part and meet at both ends, forming a
                // closed lens. The blurred lens gives a broad sheen.
                Path hl = new Path();
                hl.moveTo(s * 0.1f, s * 0.28f);
                hl.quadTo(s * 0.5f, s * 0.06f, s * 0.9f, s * 0.22f);
                hl.quadTo(s * 0.5f, s * 0.3f, s * 0.1f, s * 0.28f);
                c.drawPath(hl, glow);
                return bmp;
            }
            case "wood": {
                // grain is a hue between 22 and 36 degrees, and it tints every plank.
                float grain = 22f + r.nextFloat() * 14f;
                float sc3 = s / 1024f;
                // The texture is four vertical planks, each a quarter of the width. Each plank
                // gets its own brightness.
                float stripW = s / 4f;
                for (int i6 = 0; i6 < 4; i6++) {
                    float x0 = i6 * stripW;
                    // light2 sets the plank's base value. The grain, knot and seam colours are
                    // derived from it.
                    float light2 = 0.42f + r.nextFloat() * 0.2f;
                    c.drawRect(x0, 0f, stripW + x0, s, makePaint(0.0f, hsv(255, grain, 0.62f, light2)));
                    Paint gp = new Paint(1);
                    gp.setStyle(Paint.Style.STROKE);
                    for (int i7 = 0; i7 < 22; i7++) {
                        float xx = x0 + (r.nextFloat() * stripW);
                        float waveAmp = 6f + r.nextFloat() * 18f;
                        float freq = 0.004f + r.nextFloat() * 0.006f;
                        gp.setStrokeWidth((1f + r.nextFloat() * 2.4f) * sc3);
                        // Grain lines are 0.13 to 0.25 darker than their plank.
                        gp.setColor(hsv(150, grain - 4f, 0.7f, (light2 - 0.13f) - (r.nextFloat() * 0.12f)));
                        Path gpth = new Path();
                        gpth.moveTo(xx, 0f);
                        float y = 0f;
                        // y grows before each lineTo, so the last vertex can pass s by up to one
                        // 24 * sc step. This makes every grain line reach the bottom edge.
                        while (y < s) {
                            y += 24f * sc3;
                            // Adding xx inside the sine offsets the phase, so lines at different x
                            // waver out of step.
                            float off = (float) Math.sin(y * freq * 6.28f + xx);
                            gpth.lineTo(off * waveAmp * sc3 + xx, y);
                        }
                        c.drawPath(gpth, gp);
                    }
                    // A knot is added only when the draw is below 0.75. It is placed in the middle
                    // 40 percent of the plank's width.
                    if (r.nextFloat() < 0.75f) {
                        float kx = x0 + ((0.3f + r.nextFloat() * 0.4f) * stripW);
                        float ky = r.nextFloat() * s;
                        Paint knot = new Paint(1);
                        knot.setStyle(Paint.Style.STROKE);
                        c.drawCircle(kx, ky, 7f * sc3, makePaint(0.0f, hsv(255, grain - 8f, 0.8f, 0.16f)));
                        for (int i8 = 1; i8 < 7; i8++) {
                            knot.setStrokeWidth((1.2f + r.nextFloat()) * sc3);
                            // The ring alpha drops from 168 at i8 = 1 to 58 at i8 = 6, so the
                            // outer rings fade out.
                            knot.setColor(hsv(190 - (i8 * 22), grain - 5f, 0.72f, light2 - 0.18f));
                            // Ring half-extents are 9 * i8 by 11 * i8, so the knot rings are
                            // taller than they are wide.
                            c.drawOval(kx - (9f * i8 * sc3), ky - (11f * i8 * sc3), kx + (9f * i8 * sc3), ky + (11f * i8 * sc3), knot);
                        }
                    }
                    // The seam line sits 1.5 * sc inside the plank's right edge and darkens the
                    // joint between planks.
                    float edge = (x0 + stripW) - (1.5f * sc3);
                    c.drawLine(edge, 0f, edge, s, makePaint(3f * sc3, hsv(220, grain, 0.7f, 0.12f)));
                }
                return bmp;
            }
            case "carbon": {
                c.drawColor(Color.rgb(14, 14, 16));
                int n = 24;
                // cs is one of the 24 tile sides. At s = 1024 it is about 42.7 px.
                float cs = (float) s / n;
                Paint cp = new Paint(1);
                for (int yy = 0; yy < n; yy++) {
                    for (int xx2 = 0; xx2 < n; xx2++) {
                        // Alternate the sheen direction in 2x2 blocks to mimic the weave.
                        int g = (xx2 + yy) / 2 % 2 == 0 ? 1 : 0;
                        float gx = xx2 * cs;
                        float gy = yy * cs;
                        float ax = gx;
                        float ay = gy;
                        // When g is 1 the gradient runs left to right across the tile, otherwise
                        // top to bottom. For example, xx2 + yy of 0 or 1 gives g = 1 and a sum of
                        // 2 or 3 gives g = 0.
                        float bx2 = g != 0 ? gx + cs : gx;
                        float by2 = g != 0 ? gy : gy + cs;
                        // The dark–light–dark stops put the sheen in the tile's middle. Each RGB
                        // channel of the bright stop gets its own random offset.
                        cp.setShader(new LinearGradient(ax, ay, bx2, by2, new int[]{Color.rgb(20, 20, 24), Color.rgb(52 + r.nextInt(0, 14), 52 + r.nextInt(0, 14), 58 + r.nextInt(0, 14)), Color.rgb(20, 20, 24)}, null, Shader.TileMode.CLAMP));
                        c.drawRect(gx, gy, gx + cs, gy + cs, cp);
                    }
                }
                // The shader must be cleared, or the last tile's gradient would paint the grid
                // lines.
                cp.setShader(null);
                cp.setColor(Color.argb(140, 6, 6, 8));
                cp.setStyle(Paint.Style.STROKE);
                cp.setStrokeWidth(s / 512f);
                // n + 1 lines are needed so that both outer edges, at 0 and at 24 * cs = s, are
                // drawn.
                for (int i9 = 0; i9 < n + 1; i9++) {
                    float p2 = i9 * cs;
                    c.drawLine(p2, 0f, p2, s, cp);
                    c.drawLine(0f, p2, s, p2, cp);
                }
                return bmp;
            }
            case "plastic": {
                float hue3 = r.nextFloat() * 360f;
                float sc4 = s / 1024f;
                c.drawColor(hsv(255, hue3, 0.82f, 0.95f));
                Paint p = new Paint();
                // At s = 1024 this gives 2600 speckles. At s = 256 it gives 162, which is raised
                // to the floor of 400.
                int dots = Math.max(400, (int) (2600f * sc4 * sc4));
                for (int i10 = 0; i10 < dots; i10++) {
                    // Each speckle is either a faint tinted dot or an almost invisible white one.
                    p.setColor(r.nextBoolean() ? hsv(26, hue3, 0.9f, 0.75f) : Color.argb(20, 255, 255, 255));
                    c.drawCircle(r.nextFloat() * s, r.nextFloat() * s, (0.8f + r.nextFloat() * 1.6f) * sc4, p);
                }
                Paint rp = new Paint(1);
                rp.setStyle(Paint.Style.STROKE);
                float cx2 = r.nextFloat() * s;
                float cy2 = r.nextFloat() * s;
                // The nine rings share one random centre. Each radius is (60 + 90 * ring) * sc
                // plus up to 40 * sc of jitter, so ring 8 lands between 780 * sc and 820 * sc.
                for (int ring = 0; ring < 9; ring++) {
                    rp.setStrokeWidth((2f + r.nextFloat() * 2f) * sc4);
                    rp.setColor(hsv(22, hue3, 0.7f, 1.0f));
                    Path circle = new Path();
                    circle.addCircle(cx2, cy2, r.nextFloat() * 40f * sc4 + (ring * 90f + 60f) * sc4, Path.Direction.CW);
                    c.drawPath(circle, rp);
                }
                Paint shine = new Paint();
                // Colour 0 is fully transparent. The white band peaks at position 0.5 along the
                // diagonal and fades out by 0.32 and 0.68, and CLAMP keeps the corners clear.
                shine.setShader(new LinearGradient(0.0f, 0.0f, s, s, new int[]{0, Color.argb(48, 255, 255, 255), 0}, new float[]{0.32f, 0.5f, 0.68f}, Shader.TileMode.CLAMP));
                c.drawRect(0f, 0f, s, s, shine);
                return bmp;
            }
            case "digi": {
                int[][] palettes = {new int[]{Color.rgb(43, 60, 38), Color.rgb(78, 92, 58), Color.rgb(120, 126, 90), Color.rgb(28, 34, 24)}, new int[]{Color.rgb(178, 150, 108), Color.rgb(140, 116, 82), Color.rgb(206, 186, 148), Color.rgb(104, 86, 62)}, new int[]{Color.rgb(220, 226, 232), Color.rgb(160, 172, 184), Color.rgb(120, 132, 148), Color.rgb(84, 92, 104)}, new int[]{Color.rgb(60, 60, 64), Color.rgb(96, 96, 102), Color.rgb(140, 140, 146), Color.rgb(30, 30, 34)}, new int[]{Color.rgb(233, 70, 160), Color.rgb(160, 40, 110), Color.rgb(250, 140, 200), Color.rgb(60, 16, 44)}};
                // One of the five four-colour palettes is chosen for the whole texture.
                int[] pal = palettes[r.nextInt(0, palettes.length)];
                int cells = 64;
                // The pattern is a 64 × 64 grid of flat squares whose colours come from a smoothed
                // 35 × 35 noise grid.
                float cell = s / (float) cells;
                int n2 = 35;
                float[][] noise = new float[n2][];
                for (int y2 = 0; y2 < n2; y2++) {
                    float[] fArr = new float[n2];
                    for (int x2 = 0; x2 < n2; x2++) {
                        fArr[x2] = r.nextFloat();
                    }
                    noise[y2] = fArr;
                }
                // 3x3 box blur of the noise grid.
                float[][] sm = new float[n2][];
                for (int y3 = 0; y3 < n2; y3++) {
                    float[] fArr2 = new float[n2];
                    for (int x3 = 0; x3 < n2; x3++) {
                        float sum = 0.0f;
                        int ct = 0;
                        for (int oy = -1; oy < 2; oy++) {
                            for (int ox = -1; ox < 2; ox++) {
                                int ny = y3 + oy;
                                int nx = x3 + ox;
                                // Only in-range neighbours count. A corner averages 4 values, an
                                // edge cell 6 and an interior cell 9. ct is never 0 because the
                                // centre is always included.
                                if (ny >= 0 && ny <= n2 - 1 && nx >= 0 && nx <= n2 - 1) {
                                    sum += noise[ny][nx];
                                    ct++;
                                }
                            }
                        }
                        fArr2[x3] = sum / ct;
                    }
                    sm[y3] = fArr2;
                }
                Paint dp = new Paint();
                int i11 = 0;
                while (i11 < cells) {
                    int j = 0;
                    while (j < cells) {
                        // The row and column indices are scaled onto the noise grid. Row 63 maps
                        // to 63 * 34 / 64 = 33, so index 34 is never read.
                        float n3 = sm[(i11 * (n2 - 1)) / cells][(j * (n2 - 1)) / cells];
                        // The value is scaled by the palette size and clamped to a valid index.
                        // For example, 0.6 * 4 gives index 2, and a value near 1 gives 3.
                        dp.setColor(pal[MathUtils.clampInt((int) (n3 * pal.length), 0, pal.length - 1)]);
                        c.drawRect(j * cell, i11 * cell, (j + 1) * cell, (i11 + 1) * cell, dp);
                        j++;
                    }
                    i11++;
                }
                return bmp;
            }
            case "tiger": {
                Paint p = new Paint();
                p.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, s, new int[]{Color.rgb(235, 130, 20), Color.rgb(210, 95, 12), Color.rgb(235, 130, 20)}, null, Shader.TileMode.CLAMP));
                c.drawRect(0f, 0f, s, s, p);
                Paint sp = makePaint(0.0f, Color.rgb(16, 10, 6));
                for (int i12 = 0; i12 < 17; i12++) {
                    // Stripe starts range from -0.1s to 1.1s, so some stripes enter only partly
                    // from either side.
                    float start = (r.nextFloat() * s * 1.2f) - (s * 0.1f);
                    float amp = 30f + r.nextFloat() * 60f;
                    float freq2 = 0.002f + r.nextFloat() * 0.004f;
                    float thick = 18f + r.nextFloat() * 34f;
                    float sc5 = s / 1024f;
                    // half is the stripe's scaled half-thickness at its widest point.
                    float half = thick * sc5;
                    Path top = new Path();
                    Path bot = new Path();
                    top.moveTo(start, -20f);
                    bot.moveTo(start, -20f);
                    // The outline begins 20 px above the top and ends past the bottom, so stripes
                    // run off both edges.
                    float y4 = -20.0f;
                    while (y4 < s + 20.0f) {
                        // Stripes are thickest in the middle and taper towards the top and bottom edges.
                        float pinch = (float) Math.sin(y4 / s * Math.PI) * half;
                        // wob is the stripe's wavy centre line. start also shifts the sine's
                        // phase, so each stripe bends differently.
                        float wob = (float) Math.sin(y4 * freq2 * 6.28f + start) * amp + start;
                        top.lineTo(wob - pinch, y4);
                        bot.lineTo(wob + pinch, y4);
                        y4 += 32f * sc5;
                    }
                    // Close the outline by walking the second edge backwards.
                    Path fill = new Path(top);
                    // fill already holds the top edge running downward. bot is sampled from its
                    // end back toward its start every 32 * sc, which traces the second edge
                    // upward.
                    PathMeasure pm = new PathMeasure(bot, false);
                    float[] pt = new float[2];
                    float len3 = pm.getLength();
                    while (len3 > 0.0f) {
                        pm.getPosTan(len3, pt, null);
                        fill.lineTo(pt[0], pt[1]);
                        len3 -= 32f * sc5;
                    }
                    // Both edges start at (start, -20), so closing the path joins the last sample
                    // of bot back to that shared point.
                    fill.close();
                    c.drawPath(fill, sp);
                }
                return bmp;
            }
            case "leopard": {
                c.drawColor(Color.rgb(206, 168, 108));
                float scL = s / 1024f;
                Paint p = new Paint(1);
                // 50 faint blurred patches give the fur base an uneven tone.
                for (int i13 = 0; i13 < 50; i13++) {
                    p.setColor(Color.argb(30, 160, 120, 66));
                    p.setMaskFilter(new BlurMaskFilter(40f * scL, BlurMaskFilter.Blur.NORMAL));
                    c.drawCircle(r.nextFloat() * s, r.nextFloat() * s, (40f + r.nextFloat() * 80f) * scL, p);
                }
                Paint ring = makePaint(0.0f, Color.rgb(38, 24, 12));
                Paint tan = makePaint(0.0f, Color.rgb(178, 128, 62));
                // Each rosette is a tan centre of radius 0.72rr ringed by dark spots at 0.85–1.15
                // times rr from its centre.
                for (int i14 = 0; i14 < 110; i14++) {
                    float rx = r.nextFloat() * s;
                    float ry = r.nextFloat() * s;
                    float rr = (14f + r.nextFloat() * 22f) * scL;
                    c.drawCircle(rx, ry, 0.72f * rr, tan);
                    // The spot count is 3 plus r.nextInt(0, 3).
                    int petals = 3 + r.nextInt(0, 3);
                    for (int i15 = 0; i15 < petals; i15++) {
                        float ang3 = r.nextFloat() * 6.28f;
                        float dist = rr * (0.85f + (r.nextFloat() * 0.3f));
                        c.drawCircle(rx + (((float) Math.cos(ang3)) * dist), ry + (((float) Math.sin(ang3)) * dist), (4.5f + r.nextFloat() * 6f) * scL, ring);
                    }
                }
                return bmp;
            }
            case "marble": {
                c.drawColor(Color.rgb(235, 233, 228));
                float scM = s / 1024f;
                Paint mp = new Paint(1);
                for (int i16 = 0; i16 < 26; i16++) {
                    mp.setColor(Color.argb(26, 148, 150, 158));
                    mp.setMaskFilter(new BlurMaskFilter(90f * scM, BlurMaskFilter.Blur.NORMAL));
                    c.drawCircle(r.nextFloat() * s, r.nextFloat() * s, (80f + r.nextFloat() * 200f) * scM, mp);
                }
                for (int i17 = 0; i17 < 7; i17++) {
                    // Seven grey veins with two levels of branching. With 42 steps, the
                    // first-level branches get 21 steps and the second-level ones 10.
                    drawTendril(r, c, scM, r.nextFloat() * s, r.nextFloat() * s, Color.argb(130, 96, 100, 112), (2f + r.nextFloat() * 3f) * scM, 42, 2);
                }
                // The gold vein starts on the top edge and is drawn last, so it lies over the grey
                // veins.
                drawTendril(r, c, scM, r.nextFloat() * s, 0.0f, Color.argb(200, 212, 168, 60), 4f * scM, 52, 1);
                return bmp;
            }
            case "galaxy": {
                Paint p = new Paint();
                p.setShader(new LinearGradient(0.0f, 0.0f, s, s, new int[]{Color.rgb(6, 8, 24), Color.rgb(14, 10, 38), Color.rgb(4, 6, 16)}, null, Shader.TileMode.CLAMP));
                c.drawRect(0f, 0f, s, s, p);
                float scG = s / 1024f;
                Paint np = new Paint(1);
                int[] nebCols = {Color.argb(46, 190, 60, 220), Color.argb(40, 40, 160, 230), Color.argb(36, 235, 70, 130), Color.argb(30, 60, 220, 190)};
                // Ten large, very blurred circles, each coloured from the four translucent nebula
                // tints.
                for (int i18 = 0; i18 < 10; i18++) {
                    np.setColor(nebCols[r.nextInt(0, nebCols.length)]);
                    np.setMaskFilter(new BlurMaskFilter(110f * scG, BlurMaskFilter.Blur.NORMAL));
                    c.drawCircle(r.nextFloat() * s, r.nextFloat() * s, (90f + r.nextFloat() * 190f) * scG, np);
                }
                Paint stars = new Paint(1);
                // At s = 1024 there are 520 stars. At s = 256 there would be 32, which is raised
                // to 120.
                int starCount = Math.max(120, (int) (520f * scG * scG));
                for (int i19 = 0; i19 < starCount; i19++) {
                    float b = r.nextFloat();
                    // The same b drives both alpha (90 to 255) and radius, so brighter stars are
                    // also larger. The blue channel adds a slight random warmth.
                    stars.setColor(Color.argb((int) (90f + (165f * b)), 255, 255, 220 + r.nextInt(0, 35)));
                    c.drawCircle(r.nextFloat() * s, r.nextFloat() * s, (b * 2.2f + 0.7f) * scG, stars);
                }
                Paint dp2 = new Paint(1);
                dp2.setStrokeCap(Paint.Cap.ROUND);
                // Each sparkle is a cross of two round-capped lines plus a filled dot at its
                // centre.
                for (int i20 = 0; i20 < 7; i20++) {
                    float dxc = r.nextFloat() * s;
                    float dyc = r.nextFloat() * s;
                    float len4 = (10f + r.nextFloat() * 18f) * scG;
                    dp2.setStrokeWidth(2f * scG);
                    dp2.setColor(Color.argb(210, 255, 255, 255));
                    c.drawLine(dxc - len4, dyc, dxc + len4, dyc, dp2);
                    c.drawLine(dxc, dyc - len4, dxc, dyc + len4, dp2);
                    c.drawCircle(dxc, dyc, 2.6f * scG, dp2);
                }
                return bmp;
            }
            case "magma": {
                c.drawColor(Color.rgb(24, 14, 12));
                float scG2 = s / 1024f;
                Paint lp = new Paint(1);
                // 70 slightly lighter solid circles break up the dark crust before the cracks are
                // drawn.
                for (int i21 = 0; i21 < 70; i21++) {
                    lp.setColor(Color.rgb(30 + r.nextInt(0, 18), 20 + r.nextInt(0, 10), 16 + r.nextInt(0, 8)));
                    c.drawCircle(r.nextFloat() * s, r.nextFloat() * s, (40f + r.nextFloat() * 90f) * scG2, lp);
                }
                // Six lava cracks, each allowed two further levels of branching.
                for (int i22 = 0; i22 < 6; i22++) {
                    drawBolt(r, scG2, c, r.nextFloat() * s, r.nextFloat() * s, 2);
                }
                return bmp;
            }
            case "circuit": {
                c.drawColor(Color.rgb(8, 42, 24));
                float scC = s / 1024f;
                // Traces snap to a 32 * sc grid. At s = 1024 that is 32 px.
                float grid = 32f * scC;
                Paint tc = new Paint(1);
                tc.setStyle(Paint.Style.STROKE);
                tc.setStrokeWidth(4f * scC);
                tc.setStrokeCap(Paint.Cap.ROUND);
                tc.setColor(Color.rgb(24, 190, 100));
                Paint padP = makePaint(0.0f, Color.rgb(212, 175, 55));
                for (int i23 = 0; i23 < 60; i23++) {
                    // s / grid comes out at about 32, so trace starts fall on lattice points of
                    // that grid.
                    float px2 = r.nextInt(0, (int) (s / grid)) * grid;
                    float py2 = r.nextInt(0, (int) (s / grid)) * grid;
                    Path path2 = new Path();
                    path2.moveTo(px2, py2);
                    c.drawCircle(px2, py2, 6f * scC, padP);
                    // Each trace makes 4 + r.nextInt(0, 6) moves. Each move is horizontal or
                    // vertical and spans 1 + r.nextInt(0, 5) grid cells.
                    int segs = 4 + r.nextInt(0, 6);
                    for (int sgIdx = 0; sgIdx < segs; sgIdx++) {
                        boolean horiz = r.nextBoolean();
                        float stepz = (1 + r.nextInt(0, 5)) * grid;
                        float dir = r.nextBoolean() ? 1.0f : -1.0f;
                        if (horiz) {
                            px2 += stepz * dir;
                        } else {
                            py2 += stepz * dir;
                        }
                        // Clamping keeps traces on the board. A move that is clamped can leave a
                        // zero-length segment.
                        px2 = MathUtils.clampFloat(px2, 0.0f, s);
                        py2 = MathUtils.clampFloat(py2, 0.0f, s);
                        path2.lineTo(px2, py2);
                    }
                    // Pads mark both the start and the final point of every trace.
                    c.drawPath(path2, tc);
                    c.drawCircle(px2, py2, 6f * scC, padP);
                }
                Paint icP = makePaint(0.0f, Color.rgb(16, 16, 18));
                Paint pinP = makePaint(0.0f, Color.rgb(180, 180, 188));
                for (int i24 = 0; i24 < 6; i24++) {
                    // Chip corners stay within 0.8s, which leaves room for most of the body.
                    float icx = r.nextFloat() * s * 0.8f;
                    float icy = r.nextFloat() * s * 0.8f;
                    float icw = (70f + r.nextFloat() * 80f) * scC;
                    float ich = (50f + r.nextFloat() * 50f) * scC;
                    // The pin pitch is 12 * sc. For example, icw = 100 * sc gives 8 pins at
                    // offsets 0 to 84 * sc.
                    int pins = (int) (icw / (12f * scC));
                    for (int k2 = 0; k2 < pins; k2++) {
                        float pxx = icx + (k2 * 12f * scC);
                        // Each pin bar extends 7 * sc past the top and bottom of the body.
                        c.drawRect(pxx, icy - (7f * scC), pxx + (5f * scC), icy + ich + (7f * scC), pinP);
                    }
                    // The body is drawn after the pins, so only their ends show above and below
                    // it.
                    c.drawRect(icx, icy, icx + icw, icy + ich, icP);
                    // A small dark dot is placed 10 * sc in from the body's top-left corner.
                    c.drawCircle(icx + (10f * scC), icy + (10f * scC), 3.5f * scC, makePaint(0.0f, Color.rgb(60, 60, 66)));
                }
                return bmp;
            }
            default:
                // Any key without a case above, including a preset key that is mistyped, falls
                // through to a solid magenta square.
                c.drawColor(Color.MAGENTA);
                return bmp;
        }
    }

    /** Anti-aliased paint; a positive width makes it a round-capped stroke, otherwise it fills. */
    public static Paint makePaint(float width, int color) {
        Paint paint = new Paint(1);
        paint.setColor(color);
        // With a width of 0 or less the paint keeps Paint's default fill style.
        if (width > 0.0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        return paint;
    }

    /** HSV to ARGB with the hue wrapped into [0, 360) and saturation and value clamped to [0, 1]. */
    public static int hsv(int alpha, float h, float s, float v) {
        // The double modulo also wraps negative hues. For example, -6 gives (-6 + 360) % 360 =
        // 354, and 725 gives 5.
        return Color.HSVToColor(alpha, new float[]{((h % 360.0f) + 360.0f) % 360.0f, MathUtils.clampFloat(s, 0.0f, 1.0f), MathUtils.clampFloat(v, 0.0f, 1.0f)});
    }

    static {
        // The first argument of each spec is the key that render switches on. Each of the twelve
        // keys here has its own case in render.
        TextureSpec fluffSpec = new TextureSpec("fluff", "FLUFFY FUR", "🐑", "velvet");
        TextureSpec jellySpec = new TextureSpec("jelly", "GUMMY JELLY", "🍮", "jelly");
        TextureSpec woodSpec = new TextureSpec("wood", "TIMBER GRAIN", "🪵", "gloss");
        TextureSpec plasticSpec = new TextureSpec("plastic", "TOY PLASTIC", "🧸", "plastic");
        TextureSpec carbonSpec = new TextureSpec("carbon", "CARBON WEAVE", "🏎", "gloss");
        TextureSpec digiSpec = new TextureSpec("digi", "DIGI CAMO", "🎖", null);
        TextureSpec tigerSpec = new TextureSpec("tiger", "TIGER STRIPE", "🐅", null);
        TextureSpec leopardSpec = new TextureSpec("leopard", "LEOPARD ROSETTE", "🐆", null);
        TextureSpec texturePreset = new TextureSpec("marble", "ROYAL MARBLE", "🏛", "gloss");
        TextureSpec magmaSpec = new TextureSpec("magma", "MAGMA CRUST", "🌋", "titan");
        TextureSpec galaxySpec = new TextureSpec("galaxy", "DEEP GALAXY", "🌌", "jelly");
        TextureSpec circuitSpec = new TextureSpec("circuit", "LIVE CIRCUIT", "💾", "gloss");
        // The list order is the order in which the presets appear. It is built once, when the
        // class is initialised.
        presets = ListFactory.listOf(new TextureSpec[]{fluffSpec, jellySpec, woodSpec, plasticSpec, carbonSpec, digiSpec, tigerSpec, leopardSpec, texturePreset, magmaSpec, galaxySpec, circuitSpec});
    }
}
