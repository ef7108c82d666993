/*
 * Callback that publishes where a host node sits within its layout root into SharedHolder.shared,
 * keyed by the squad id, as eight floats: the centre in normalized coordinates, the size relative
 * to the root, the team colour's RGB, and a 1/0 selection flag. Sizes and points are packed longs,
 * with width or x in the high 32 bits and height or y in the low 32 bits.
 */
package com.zenmefen.game.support;

public final class HighlightUpdater implements UnaryFunction {
    public final String squadId;
    public final long teamColor;
    public final boolean isSelected;

    public HighlightUpdater(long j, String str, boolean z) {
        this.squadId = str;
        this.teamColor = j;
        this.isSelected = z;
    }

    // Stores the squad's normalized placement in the root, its team colour and selection flag,
    // replacing the cached entry only when something changed noticeably.
    @Override
    public final Object invoke(Object obj) {
        Host host = (Host) obj;
        host.getClass();
        Host layoutRoot = ActiveKt.getRoot(host);
        float rootWidth = (int) (layoutRoot.size() >> 32);
        float rootHeight = (int) (layoutRoot.size() & 4294967295L);
        float selected = 0.0f;
        // A root with zero width or height would cause division by zero, so nothing is stored in
        // that case.
        if (rootWidth > 0.0f && rootHeight > 0.0f) {
            float halfWidth = (int) (host.size() >> 32) / 2.0f;
            float halfHeight = (int) (host.size() & 4294967295L) / 2.0f;
            long positionInRoot = layoutRoot.transformPoint(host, (long) Float.floatToRawIntBits(halfWidth) << 32 | Float.floatToRawIntBits(halfHeight) & 4294967295L);
            // X maps 0..rootWidth to -1..1, and Y is flipped so the top edge is 1; a centre at
            // (150, 50) in a 300x200 root gives (0, 0.5).
            float normalizedX = Float.intBitsToFloat((int) (positionInRoot >> 32)) / rootWidth * 2.0f - 1.0f;
            float normalizedY = 1.0f - Float.intBitsToFloat((int) (positionInRoot & 4294967295L)) / rootHeight * 2.0f;
            float widthRatio = (int) (host.size() >> 32) / rootWidth;
            float heightRatio = (int) (4294967295L & host.size()) / rootHeight;
            long color = this.teamColor;
            float r = Color3.r(color);
            float g = Color3.g(color);
            float b = Color3.b(color);
            if (this.isSelected) {
                selected = 1.0f;
            }
            StateMap map = SharedHolder.shared;
            String str = this.squadId;
            float[] fArr2 = (float[]) map.get(str);
            // Position and size tolerate differences up to 0.002, so small layout shifts leave the
            // cached entry as it is, while colour and selection must match exactly.
            if (fArr2 == null || Math.abs(fArr2[0] - normalizedX) > 0.002f || Math.abs(fArr2[1] - normalizedY) > 0.002f
                    || Math.abs(fArr2[2] - widthRatio) > 0.002f || Math.abs(fArr2[3] - heightRatio) > 0.002f || fArr2[4] != r || fArr2[5] != g
                    || fArr2[6] != b || fArr2[7] != selected) {
                map.put(str, new float[]{normalizedX, normalizedY, widthRatio, heightRatio, r, g, b, selected});
            }
        }
        return Unit2.INSTANCE;
    }
}
