// Another name of Color3 (the real Compose Color as its packed value): Color(argb) is the real
// Color(Long) packed.
package com.zenmefen.game.support;

public final class ColorUtils extends Color3 {
    private ColorUtils() {
        super(0L);
    }

    public static long Color(long argb) {
        return Color3.fromArgb(argb);
    }
}
