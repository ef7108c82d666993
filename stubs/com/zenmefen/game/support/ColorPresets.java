// The real Compose Color companion's named colours (Color.Gray, Black, White, LightGray) under the
// code's own name, as packed colour values.
package com.zenmefen.game.support;

public final class ColorPresets {
    private ColorPresets() {
    }

    public static long gray() { return ColorValues.fromArgb(0xFF888888L); }
    public static long black() { return ColorValues.fromArgb(0xFF000000L); }
    public static long white() { return ColorValues.fromArgb(0xFFFFFFFFL); }
    public static long lightGray() { return ColorValues.fromArgb(0xFFCCCCCCL); }
}
