/*
 * Draws a flame-jet effect into a DrawCommands target each time invoke runs. It reads the canvas
 * size packed in the commands and stacks glow discs at an emitter point 10% across and halfway
 * down. It joins that point to a point 90% across, then draws a row of shaded flame columns,
 * sparks travelling between the two points, and a gauge whose fill follows flameJets. flamePhase
 * sets the glow size and sparkPhase drives column flicker and spark positions; both are read
 * during every call, so each redraw picks up their current values.
 */
package com.zenmefen.game.support;

public final class FlameEffectRenderer implements UnaryFunction {

    /**
     * Base color for nearly every layer; only the gauge's backing rectangle uses a fixed color
     * instead.
     */
    public final long accentColor;
    /**
     * Multiplies the flame column count, together with the isShort factor, and is added to the
     * spark count; see the clamps in invoke.
     */
    public final double size;
    public final boolean isShort;
    /**
     * When false, spark progress is flipped, so sparks travel the other way and the core disc uses
     * a 0.9-scaled color instead of the accent itself.
     */
    public final boolean reverse;
    /**
     * Only its value clamped to 0..1 is used, as the gauge fill fraction.
     */
    public final float flameJets;
    public final FloatState flamePhase;
    public final FloatState sparkPhase;

    public FlameEffectRenderer(long accentColor, double size, boolean isShort, boolean reverse, float flameJets, StateHolder3 flamePhase, StateHolder3 sparkPhase) {
        this.accentColor = accentColor;
        this.size = size;
        this.isShort = isShort;
        this.reverse = reverse;
        this.flameJets = flameJets;
        this.flamePhase = flamePhase;
        this.sparkPhase = sparkPhase;
    }

    @Override
    public Object invoke(Object drawCommands) {
        DrawCommands commands = (DrawCommands) drawCommands;
        commands.getClass();
        // packedSize holds width in its high 32 bits and height in its low 32 bits, each as raw
        // float bits; the shift and the mask recover them.
        float w = Float.intBitsToFloat((int) (commands.packedSize() >> 32));
        float h = Float.intBitsToFloat((int) (4294967295L & commands.packedSize()));
        // A canvas 4 units or smaller in either dimension draws nothing, though Unit is still
        // returned.
        if (w <= 4.0f || h <= 4.0f) {
            return Unit2.INSTANCE;
        }
        // Example with w=100 and h=40: centerY=20, centerX=10, and below flameX=90; these anchor
        // every later layer.
        float centerY = h * 0.5f;
        float centerX = w * 0.1f;
        // Glow scale: flamePhase 0 gives 5.5 and 0.5 gives 6.5, so the four discs below use 2.6x,
        // 1.5x, 1x and 0.4x that value.
        float intensity = (((Number) this.flamePhase.getValue()).floatValue() * 2.0f) + 5.5f;
        long accentColor = this.accentColor;
        // Discs go from largest and faintest to smallest, so each smaller, brighter disc is
        // painted over the larger ones; every position argument packs x in the high and y in the
        // low 32 bits.
        DrawCommands.drawParticle(commands, Color3.scaleAlpha(accentColor, 0.2f), 2.6f * intensity, ((long) Float.floatToRawIntBits(centerX) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L), null, 120);
        DrawCommands.drawParticle(commands, Color3.scaleAlpha(accentColor, 0.35f), 1.5f * intensity, ((long) Float.floatToRawIntBits(centerX) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L), null, 120);
        DrawCommands.drawParticle(commands, accentColor, intensity, ((long) Float.floatToRawIntBits(centerX) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L), null, 120);
        Color3.Companion.getClass();
        // The last and smallest disc is a white core rather than the accent color.
        long scaleAlpha = Color3.scaleAlpha(Color3.WHITE, 0.7f);
        DrawCommands.drawParticle(commands, scaleAlpha, intensity * 0.4f, (((long) Float.floatToRawIntBits(centerX)) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L), null, 120);

        float flameX = w * 0.9f;
        // Links the emitter point to the point at flameX along the same line y=centerY.
        DrawCommands.drawSpark(commands, Color3.scaleAlpha(accentColor, 0.18f), (((long) Float.floatToRawIntBits(centerX)) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L), (((long) Float.floatToRawIntBits(flameX)) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L), 2.0f, 0, null, 496);

        double baseCount = this.isShort ? 1.1d : 1.6d;
        double sizeScale = this.size;
        // Column count is (int)(base*size) clamped to 1..12; not short with size 3 gives
        // 1.6*3=4.8, truncated to 4, while size 0 still gives 1.
        int flameCount = MathUtils.clampInt((int) ((baseCount * sizeScale) + 0.0d), 1, 12);
        // Centres a block of flameCount*9 units on w/2; for 4 columns at w=100, startX=32 and
        // columns sit at x=32, 41, 50 and 59, each 7 wide with gaps of 2.
        float startX = (w * 0.5f) - ((flameCount * 9.0f) / 2.0f);
        // Columns stand on baseY, 0.28h below center (31.2 for h=40), and grow upward from it.
        float baseY = centerY + (h * 0.28f);

        for (int i = 0; i < flameCount; i++) {
            float x = (i * 9.0f) + startX;
            // Distance from the middle index; for 4 columns the middle is 1.5, so i=0 gives factor
            // 1-1.5/4=0.625 and i=1 gives 0.875, making inner columns stronger.
            float abs = Math.abs(i - (flameCount - 1) / 2.0f);
            float intensityFactor = 1.0f - abs / (flameCount >= 1 ? flameCount : 1);
            // The factor, h and 0.16h go to FormatUtil.computeEnvelope to get this column's
            // height.
            float height = FormatUtil.computeEnvelope(h, 0.3f, intensityFactor, 0.16f * h);
            float flicker = ((Number) this.sparkPhase.getValue()).floatValue();
            // Opacity factor: the sine in -1..1 maps to 0..1, then 0.55..1, then 0.6525..0.9;
            // i*0.9 staggers neighbouring columns and flicker*6.28 runs about one full wave per
            // unit of sparkPhase.
            long color = Color3.scaleAlpha(accentColor, (((((float) Math.sin((i * 0.9f) + (flicker * 6.28f))) * 0.5f) + 0.5f) * 0.45f + 0.55f) * 0.55f + 0.35f);
            float topY = baseY - height;
            // Column body: position x,topY and size 7 by height, both packed into longs.
            DrawCommands.drawQuad(commands, color, (((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(topY) & 4294967295L), (((long) Float.floatToRawIntBits(7.0f)) << 32) | (Float.floatToRawIntBits(height) & 4294967295L), null, 120);

            // The tip path is a parallelogram shifted 4 right and 3 up from the column top,
            // forming a slanted top face that reaches x+11.
            Path2 tip = PathFactory.newPath();
            tip.moveTo(x, topY);
            float tipY = topY - 3.0f;
            tip.lineTo(x + 4.0f, tipY);
            float rightX = x + 7.0f;
            float farX = rightX + 4.0f;
            tip.lineTo(farX, tipY);
            tip.lineTo(rightX, topY);
            tip.close();
            // Top face is lightened: each channel c becomes c+(1-c)*0.35, so 0.4 becomes 0.61, and
            // the column's alpha is kept.
            DrawCommands.fillPath(commands, tip, ColorFactory.fromFloats(Color3.red(color) + ((1.0f - Color3.red(color)) * 0.35f), Color3.green(color) + ((1.0f - Color3.green(color)) * 0.35f), Color3.blue(color) + (0.35f * (1.0f - Color3.blue(color))), Color3.alpha(color), 16), null, 60);
            // The shadow path is the right side face, from x+7 on the column to x+11, running from
            // the top down to baseY and ending 3 above it on the far edge.
            Path2 shadow = PathFactory.newPath();
            shadow.moveTo(rightX, topY);
            shadow.lineTo(farX, tipY);
            shadow.lineTo(farX, baseY - 3.0f);
            shadow.lineTo(rightX, baseY);
            shadow.close();
            // Side face keeps 60% of each channel, so the light top, the front and the dark side
            // read as a box.
            DrawCommands.fillPath(commands, shadow, ColorFactory.fromFloats(Color3.red(color) * 0.6f, Color3.green(color) * 0.6f, Color3.blue(color) * 0.6f, Color3.alpha(color), 16), null, 60);
        }

        // Spark count is (int)(size+2) clamped to 2..7; size 3 gives 5.
        int sparkCount = MathUtils.clampInt((int) ((sizeScale + 2.0d) - 0.0d), 2, 7);
        for (int i2 = 0; i2 < sparkCount; i2++) {
            // Sparks are spaced evenly by i/count, shifted by sparkPhase and wrapped with %1; with
            // 5 sparks and phase 0.3 they sit at 0.3, 0.5, 0.7, 0.9 and 0.1.
            float progress = ((((float) i2) / sparkCount) + ((Number) this.sparkPhase.getValue()).floatValue()) % 1.0f;
            if (!this.reverse) {
                // Flipping progress reverses the direction of travel as sparkPhase grows.
                progress = 1.0f - progress;
            }
            float x2 = Narratives.lerp(flameX, centerX, progress, centerX);
            // Size follows a half sine over the path: 2.4 at both ends and 3.8 at progress 0.5.
            float size = (((float) Math.sin(progress * 3.14159f)) * 1.4f) + 2.4f;
            DrawCommands.drawParticle(commands, Color3.scaleAlpha(accentColor, 0.15f), 2.4f * size, (((long) Float.floatToRawIntBits(x2)) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L), null, 120);
            DrawCommands.drawParticle(commands, this.reverse ? accentColor : Color3.scaleAlpha(accentColor, 0.9f), size, ((long) Float.floatToRawIntBits(x2) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L), null, 120);
        }

        // Gauge width is 0.14w, and its left edge sits 0.4 widths left of flameX; at w=100 that is
        // width 14 starting at 84.4.
        float gasX = flameX - (0.4f * (w * 0.14f));
        // gasY is centerY/2, and with height centerY the gauge spans h/4 to 3h/4, centered on
        // centerY.
        float gasY = centerY - (centerY / 2.0f);
        DrawCommands.drawRect(commands, ColorFactory.fromArgb(4278850574L), ((long) Float.floatToRawIntBits(gasX) << 32) | (Float.floatToRawIntBits(gasY) & 4294967295L), ((long) Float.floatToRawIntBits(w * 0.14f) << 32) | (0xFFFFFFFFL & Float.floatToRawIntBits(centerY)), ((long) Float.floatToRawIntBits(2.0f) << 32) | (Float.floatToRawIntBits(2.0f) & 4294967295L), null, 240);
        // Fill rises from the gauge bottom: flameJets 0.5 with centerY 20 gives fillHeight 10,
        // drawn from y=(20-10)+10=20 down to the bottom at 30.
        float fillHeight = MathUtils.clampFloat(this.flameJets, 0.0f, 1.0f) * centerY;
        BrushFactory brushFactory = GradientBrush.Companion;
        Color3[] colors = {new Color3(Color3.scaleAlpha(accentColor, 0.9f)), new Color3(Color3.scaleAlpha(accentColor, 0.45f))};
        DrawCommands.drawBrushRect(commands, BrushFactory.linearGradient(brushFactory, ListFactory.listOf(colors)), ((long) Float.floatToRawIntBits(gasX) << 32) | (Float.floatToRawIntBits((centerY - fillHeight) + gasY) & 4294967295L), ((long) Float.floatToRawIntBits(w * 0.14f) << 32) | (Float.floatToRawIntBits(fillHeight) & 4294967295L), 0.0f, null, 120);
        // The outline is drawn after the fill so its 1.3 stroke stays visible over it, with the
        // same 2 by 2 corner pair as the backing rect.
        DrawCommands.drawRect(commands, Color3.scaleAlpha(accentColor, 0.7f), ((long) Float.floatToRawIntBits(gasX) << 32) | (Float.floatToRawIntBits(gasY) & 4294967295L), ((long) Float.floatToRawIntBits(w * 0.14f) << 32) | (Float.floatToRawIntBits(centerY) & 4294967295L), ((long) Float.floatToRawIntBits(2.0f) << 32) | (Float.floatToRawIntBits(2.0f) & 4294967295L), new StrokeStyle(1.3f, 0.0f, 0, 0, null, 30), 224);
        // A 2.5-tall cap sits just above the gauge top, starting 0.3 widths in and 0.4 widths
        // wide, so it is centered on the gauge.
        DrawCommands.drawQuad(commands, Color3.scaleAlpha(accentColor, 0.7f), (((long) Float.floatToRawIntBits((w * 0.14f * 0.3f) + gasX)) << 32) | (Float.floatToRawIntBits(gasY - 2.5f) & 4294967295L), (((long) Float.floatToRawIntBits(0.4f * (w * 0.14f))) << 32) | (Float.floatToRawIntBits(2.5f) & 4294967295L), null, 120);
        
        return Unit2.INSTANCE;
    }
}
