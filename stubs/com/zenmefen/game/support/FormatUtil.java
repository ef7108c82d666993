// Stand-in for the string-building and immersive-window helpers under the code's own name
// FormatUtil: the same class as StringBuilderAppender, whose members it inherits.
package com.zenmefen.game.support;

import kotlin.text.StringsKt;

public class FormatUtil extends StringBuilderAppender {
    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static float frameDistance(int count, float spacing, float factor, float base) {
        return Easing.frameDistance(count, spacing, factor, base);
    }
}
