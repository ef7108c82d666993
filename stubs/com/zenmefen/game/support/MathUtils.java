// Stand-in for Kotlin's range and tuple functions (kotlin.ranges.RangesKt, kotlin.TuplesKt `to`)
// under the code's own name: each member hands on to the real stdlib function. The pair builders
// return the pair class under the name their callers store it as.
package com.zenmefen.game.support;

import java.util.NoSuchElementException;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public class MathUtils {
    /**
     * Kotlin's to gives a kotlin.Pair, but these builders give the code's own Pair3. Likewise,
     * entry gives a LocalizedString and pair gives a ValuePair, and the parts of each are read as
     * fields.
     */
    public static Pair3 localized(Object key, Object value) {
        return new Pair3(key, value);
    }

    public static Pair3 pairOf(Object first, Object second) {
        return new Pair3(first, second);
    }

    public static Pair3 M(Object first, Object second) {
        return new Pair3(first, second);
    }

    public static LocalizedString entry(Object first, Object second) {
        return new LocalizedString(first, second);
    }

    public static ValuePair pair(Object first, Object second) {
        return new ValuePair(first, second);
    }

    public static int clamp(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int clampInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clampLong(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float coerceIn(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int coerceAtMost(int value, int max) {
        return RangesKt.coerceAtMost(value, max);
    }

    public static int atMostInt(int value, int max) {
        return RangesKt.coerceAtMost(value, max);
    }

    public static float atMostFloat(float value, float max) {
        return RangesKt.coerceAtMost(value, max);
    }

    public static int atLeastInt(int value, int min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static float atLeastFloat(float value, float min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static ClosedFloatingPointRange<Float> rangeTo(float start, float endInclusive) {
        return RangesKt.rangeTo(start, endInclusive);
    }

    public static IntRange until(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static double clamp(double value, double min, double max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static double clampDouble(double value, double min, double max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** The real Compose Spacer with the given modifier (Spacers). */
    public static void spacer(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        Spacers.spacer(composer, modifier);
    }

    /** A Spacer with the modifier (the real foundation Spacer). */
    public static void Spacer(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        Spacers.spacer(composer, modifier);
    }

    public static void a(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        Spacers.spacer(composer, modifier);
    }
}
