/*
 * One class serves as several unrelated callbacks, and the mode fixed at construction picks the
 * branch. The single long field is read three ways: as a time in the predicate modes, as a color
 * in the drawing modes 1 and 2, and as a packed point in modes 3 to 5. Points and sizes are longs
 * holding two floats, with x or width in the high 32 bits and y or height in the low 32 bits.
 * Modes 0 and default return Booleans. Modes 1 to 3 draw and return Unit2.INSTANCE. Modes 4 and 5
 * return an integer PackedPoint offset from the stored point.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.util.ActiveBooster;

import java.util.Map;

public final class ExpiryFilter implements CommandSender {
    public final int mode;
    public final long epochMillis;

    public ExpiryFilter(long epochMillis, int i) {
        this.mode = i;
        this.epochMillis = epochMillis;
    }

    @Override // com.zenmefen.game.support.CommandSender
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                // True only when the gap is strictly over 300. With epochMillis 1000, a timestamp
                // of 650 gives 350 and true, while a timestamp of 700 gives exactly 300 and false.
                if (this.epochMillis - ((TargetMark) entry.getValue()).timestamp > 300) {
                    return true;
                }
                return false;
            case 1:
                DrawCommands pc = (DrawCommands) obj;
                pc.getClass();
                // pc.size() carries width in its high half and height in its low half, so each
                // half is unpacked and halved.
                float halfWidth = Float.intBitsToFloat((int) (pc.size() >> 32)) / 2.0f;
                float halfHeight = Float.intBitsToFloat((int) (pc.size() & 0xffffffffL)) / 2.0f;
                // Halves are repacked in the same layout to give the canvas center. A 400 by 300
                // canvas yields the center (200, 150).
                long center = (Float.floatToRawIntBits(halfHeight) & 0xffffffffL) | ((long) Float.floatToRawIntBits(halfWidth) << 32);
                long color = this.epochMillis;
                // A 30-unit stroked ring is drawn around the center, and the four short segments
                // below radiate out from it.
                DrawCommands.drawCircle(pc, Color3.withAlpha(color, 0.6f), 30.0f, center, new StrokeStyle(2.0f, 0.0f, 0, 0, null, 30), 104);
                // These two points differ only in the x value passed to copyWith: center x minus
                // 40 and minus 10. This leaves a 10-unit gap between the segment and the center.
                long packed = PackedVector.copyWith(center, 2, Float.intBitsToFloat((int) (center >> 32)) - 40.0f, 0.0f);
                long packed2 = PackedVector.copyWith(center, 2, Float.intBitsToFloat((int) (center >> 32)) - 10.0f, 0.0f);
                long lineColor = Color3.withAlpha(color, 0.6f);
                float strokeWidth = 2.0f;
                DrawCommands.drawLine(pc, lineColor, packed, packed2, strokeWidth, 0, null, 496);
                DrawCommands.drawLine(pc, Color3.withAlpha(color, 0.6f), PackedVector.copyWith(center, 2, Float.intBitsToFloat((int) (center >> 32)) + 10.0f, 0.0f), PackedVector.copyWith(center, 2, Float.intBitsToFloat((int) (center >> 32)) + 40.0f, 0.0f), strokeWidth, 0, null, 496);
                // The vertical pair uses selector 1 and varies the y value instead, spanning
                // center y minus 40 to minus 10 and, on the next line, plus 10 to plus 40.
                DrawCommands.drawLine(pc, Color3.withAlpha(color, 0.6f), PackedVector.copyWith(center, 1, 0.0f, Float.intBitsToFloat((int) (center & 0xffffffffL)) - 40.0f), PackedVector.copyWith(center, 1, 0.0f, Float.intBitsToFloat((int) (center & 0xffffffffL)) - 10.0f), strokeWidth, 0, null, 496);
                DrawCommands.drawLine(pc, Color3.withAlpha(color, 0.6f), PackedVector.copyWith(center, 1, 0.0f, Float.intBitsToFloat((int) (center & 0xffffffffL)) + 10.0f), PackedVector.copyWith(center, 1, 0.0f, Float.intBitsToFloat((int) (center & 0xffffffffL)) + 40.0f), strokeWidth, 0, null, 496);
                return Unit2.INSTANCE;
            case 2:
                DrawCommands pc2 = (DrawCommands) obj;
                pc2.getClass();
                float halfWidth2 = Float.intBitsToFloat((int) (pc2.size() >> 32)) / 2.0f;
                float halfHeight2 = Float.intBitsToFloat((int) (pc2.size() & 0xffffffffL)) / 2.0f;
                long center2 = (Float.floatToRawIntBits(halfHeight2) & 0xffffffffL) | ((long) Float.floatToRawIntBits(halfWidth2) << 32);
                long color2 = this.epochMillis;
                long lineColor2 = Color3.withAlpha(color2, 0.3f);
                // The start is (center x, 0) and the end on the next line is (center x, height),
                // so the line crosses the full canvas vertically. On 400 by 300 it runs from (200,
                // 0) to (200, 300).
                long packed3 = (Float.floatToRawIntBits(0.0f) & 0xffffffffL) | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (center2 >> 32))) << 32);
                float height = Float.intBitsToFloat((int) (pc2.size() & 0xffffffffL));
                float strokeWidth2 = 2.0f;
                DrawCommands.drawLine(pc2, lineColor2, packed3, (Float.floatToRawIntBits(height) & 0xffffffffL) | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (center2 >> 32))) << 32), strokeWidth2, 0, null, 496);
                long lineColor3 = Color3.withAlpha(color2, 0.3f);
                float centerY = Float.intBitsToFloat((int) (center2 & 0xffffffffL));
                // This is the horizontal counterpart, running from (0, center y) to (width, center
                // y).
                long packed4 = (Float.floatToRawIntBits(centerY) & 0xffffffffL) | ((long) Float.floatToRawIntBits(0.0f) << 32);
                float width = Float.intBitsToFloat((int) (pc2.size() >> 32));
                DrawCommands.drawLine(pc2, lineColor3, packed4, (Float.floatToRawIntBits(centerY) & 0xffffffffL) | ((long) Float.floatToRawIntBits(width) << 32), strokeWidth2, 0, null, 496);
                DrawCommands.drawCircle(pc2, Color3.withAlpha(color2, 0.5f), 10.0f, center2, new StrokeStyle(2.0f, 0.0f, 0, 0, null, 30), 104);
                return Unit2.INSTANCE;
            case 3:
                DrawCommands pc3 = (DrawCommands) obj;
                pc3.getClass();
                // Radii are given in the converter's units and turned into pixels before building
                // the bounds.
                float radius = pc3.toPx(110.0f);
                float dotRadius = pc3.toPx(38.0f);
                long center3 = this.epochMillis;
                // The arguments are left, top, right and bottom, set to the center plus or minus
                // radius. This forms a square around the stored point for the arcs to fill.
                OverlayMarker overlay = new OverlayMarker(Float.intBitsToFloat((int) (center3 >> 32)) - radius, Float.intBitsToFloat((int) (center3 & 0xffffffffL)) - radius, Float.intBitsToFloat((int) (center3 >> 32)) + radius, Float.intBitsToFloat((int) (center3 & 0xffffffffL)) + radius);
                // The two 180-degree sweeps start at 180 and at 0, so together they cover the
                // whole circle in two colors with useCenter true.
                DrawCommands.drawArc(pc3, Color3.withAlpha(ColorConversions.fromArgb(4294914901L), 0.85f), 180.0f, 180.0f, true, overlay.topLeft(), overlay.size(), null, 960);
                long neutral = SettingsRegistry.neutralColor;
                DrawCommands.drawArc(pc3, Color3.withAlpha(neutral, 0.85f), 0.0f, 180.0f, true, overlay.topLeft(), overlay.size(), null, 960);
                // A filled dot is drawn first, and the stroked ring of the same radius is drawn
                // over it so the outline stays visible.
                DrawCommands.drawCircle(pc3, ColorConversions.fromArgb(4278454790L), dotRadius, center3, null, 120);
                DrawCommands.drawCircle(pc3, neutral, dotRadius, center3, new StrokeStyle(2.5f, 0.0f, 0, 0, null, 30), 104);
                Color3.Companion.getClass();
                DrawCommands.drawCircle(pc3, Color3.withAlpha(Color3.defaultColor, 0.8f), pc3.toPx(4.0f), center3, null, 120);
                return Unit2.INSTANCE;
            case 4:
                DensityConverter densityConverter = (DensityConverter) obj;
                densityConverter.getClass();
                // x goes into the high half and y into the low half. The low int is masked so that
                // a negative y does not sign-extend over the x bits. If toPx returns its input, a
                // point (100, 200) becomes (66, 134).
                return new PackedPoint(((long) (int) (Float.intBitsToFloat((int) (this.epochMillis >> 32)) - densityConverter.toPx(34.0f)) << 32) | (((int) (Float.intBitsToFloat((int) (this.epochMillis & 0xffffffffL)) - densityConverter.toPx(66.0f))) & 0xffffffffL));
            case 5:
                DensityConverter densityConverter2 = (DensityConverter) obj;
                densityConverter2.getClass();
                // Same packing as mode 4, but the offsets are minus 28 on x and plus 52 on y. If
                // toPx returns its input, (100, 200) becomes (72, 252).
                float left = Float.intBitsToFloat((int) (this.epochMillis >> 32)) - densityConverter2.toPx(28.0f);
                return new PackedPoint(((long) (int) left << 32) | (((int) (Float.intBitsToFloat((int) (this.epochMillis & 0xffffffffL)) + densityConverter2.toPx(52.0f))) & 0xffffffffL));
            default:
                ActiveBooster booster = (ActiveBooster) obj;
                booster.getClass();
                // Equality counts as expired, so a booster ending exactly at epochMillis is
                // matched.
                if (booster.getExpiresEpoch() <= this.epochMillis) {
                    return true;
                }
                return false;
        }
    }
}
