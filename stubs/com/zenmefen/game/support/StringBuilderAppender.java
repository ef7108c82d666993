// Stand-in for the string-building helpers that the code calls under its own names
// StringBuilderAppender and FormatUtil (concatenations of a few parts, some on a given
// StringBuilder), and for androidx.core's immersive-window calls (WindowCompat
// setDecorFitsSystemWindows, hiding the system bars). Compose members seen under these names are
// not written here.
package com.zenmefen.game.support;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

public class StringBuilderAppender extends ComposeOutlines {
    public static String append(Object value, String suffix) {
        return value + suffix;
    }

    public static String join(Object value, String suffix) {
        return value + suffix;
    }

    public static String withSuffix(Object value, String suffix) {
        return value + suffix;
    }

    public static String formatInt(Object value, String suffix) {
        return value + suffix;
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    /** (a - b) * c + d: a blend step between two values. */
    public static double lerpOffset(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    public static StringBuilder builderOf(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder start(Object a, Object b, Object c, Object d, Object e) {
        return builderOf(a, b, c, d, e);
    }

    public static StringBuilder appendAll(StringBuilder builder, Object a, Object b, Object c, Object d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    public static StringBuilder appendFields(StringBuilder builder, Object a, Object b, Object c, Object d) {
        return appendAll(builder, a, b, c, d);
    }

    public static StringBuilder appendStringFields(StringBuilder builder, Object a, Object b, Object c, Object d) {
        return appendAll(builder, a, b, c, d);
    }

    public static StringBuilder appendDouble(StringBuilder builder, Object a, Object b, Object c) {
        return builder.append(a).append(b).append(c);
    }

    public static StringBuilder appendPair(Object first, Object second, Object separator, Object suffix, StringBuilder builder) {
        return builder.append(first).append(separator).append(second).append(suffix);
    }

    public static String appendAndClose(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }

    public static String appendValueAndClose(StringBuilder builder, Object value, char close) {
        return appendAndClose(builder, value, close);
    }

    /** Lets the window draw behind the system bars (or not) and returns its decor view. */
    public static View prepareDecorView(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
        return window.getDecorView();
    }

    public static View findRootView(Window window, boolean decorFitsSystemWindows) {
        return prepareDecorView(window, decorFitsSystemWindows);
    }

    /** Hides the system bars, lets a swipe bring them back, and sets the legacy flags too. */
    public static void applyImmersive(InsetsControllerBase controller, View decorView, int systemUiVisibility) {
        controller.hideSystemBars();
        controller.applySwipeBehavior();
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    public static void applyInsetsController(InsetsControllerBase controller, View decorView, int systemUiVisibility) {
        applyImmersive(controller, decorView, systemUiVisibility);
    }

    /** (c - a * b) / d: one ratio of a perspective mapping's solve. */
    public static float solveRatio(float a, float b, float c, float d) {
        return (c - a * b) / d;
    }
}
