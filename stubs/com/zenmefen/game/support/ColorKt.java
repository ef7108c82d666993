// The real Compose Color builders (androidx.compose.ui.graphics.ColorKt) under the code's own
// names: an ARGB value to the packed Color long; and material3 Button (ButtonKt.Button, called with
// the real default mask). ColorConversions is another name of this class.
package com.zenmefen.game.support;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Builds packed colour values through Compose's Color(Long) and Color(Int) under many names.
 * button and a pass every argument, the changed flags and default mask included, unchanged to
 * material3 Button, so defaults follow the library.
 */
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
    public static long colorOf(long argb) { return Color(argb); }
    public static long colorFromArgb(int argb) { return fromInt(argb); }
    public static long colorFromArgb(long argb) { return Color(argb); }

    public static void button(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource interactionSource,
            Function3 content, Composer composer, int changed, int mask) {
        ButtonKt.Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content,
                composer, changed, mask);
    }

    public static void a(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource interactionSource,
            Function3 content, Composer composer, int changed, int mask) {
        button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content, composer,
                changed, mask);
    }

    public static long argb(long argb) { return Color(argb); }
}
