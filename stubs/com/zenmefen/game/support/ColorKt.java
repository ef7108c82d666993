// The real Compose Color builders (androidx.compose.ui.graphics.ColorKt) under the code's own
// names: an ARGB value to the packed Color long.
package com.zenmefen.game.support;

public class ColorKt {
    public static long Color(long argb) { return androidx.compose.ui.graphics.ColorKt.Color(argb); }
    public static long color(long argb) { return Color(argb); }
    public static long e(long argb) { return Color(argb); }
    public static long fromArgb(long argb) { return Color(argb); }
    public static long fromLong(long argb) { return Color(argb); }
    public static long toColor(long argb) { return Color(argb); }
    public static long colorFromLong(long argb) { return Color(argb); }
    public static long fromInt(int argb) { return androidx.compose.ui.graphics.ColorKt.Color(argb); }
    public static long fromArgbInt(int argb) { return fromInt(argb); }
    public static long colorFromInt(int argb) { return fromInt(argb); }
}
