package com.zenmefen.game.support;

/** Small arithmetic forms that the code calls by name. */
public final class HashCombiner extends ComposeOutlines {
    private HashCombiner() {
    }

    /** A sine swing around a centre: sin(phase) * depth + centre. */
    public static double modulate(double phase, double depth, double centre) {
        return Math.sin(phase) * depth + centre;
    }

    /** (peak - a * b) * decay: a falling curve that reaches 0 where a * b reaches peak. */
    public static float shapeEnvelope(float a, float b, float peak, float decay) {
        return (peak - a * b) * decay;
    }

    /** One step of a data-class hash: (hash + the double's hash) * multiplier. */
    public static int combine(int hash, int multiplier, double value) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    public static int combineDouble(int hash, int multiplier, double value) {
        return combine(hash, multiplier, value);
    }

    public static int combineBoolean(int hash, int multiplier, boolean value) {
        return mixBoolean(hash, multiplier, value);
    }

    /** A sine step around a base: sin(angle) * radius + base. */
    public static double sinOffset(double angle, double radius, double base) {
        return Math.sin(angle) * radius + base;
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** Ends an id: the separator and the number appended, and the whole string. */
    public static String join(int value, String separator, StringBuilder builder) {
        return builder.append(separator).append(value).toString();
    }

    public static String appendAndBuild(int value, String separator, StringBuilder builder) {
        return join(value, separator, builder);
    }

    /** Appends the label, the value and the next label, for log lines. */
    public static StringBuilder appendLabeled(StringBuilder builder, String label, long value, String next) {
        return builder.append(label).append(value).append(next);
    }

    /** Appends firstLabel, first, secondLabel, second. */
    public static StringBuilder appendInts(int first, int second, String firstLabel, String secondLabel, StringBuilder builder) {
        return builder.append(firstLabel).append(first).append(secondLabel).append(second);
    }

    /** The five parts joined into one string. */
    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Data-class hash steps: adds the value's hash to an already multiplied hash and multiplies again. */
    public static int mixString(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineString(int hash, int multiplier, String value) {
        return mixString(hash, multiplier, value);
    }

    /** Appends the label, the long and the next label, for toString. */
    public static StringBuilder appendLongField(StringBuilder builder, String label, long value, String next) {
        return builder.append(label).append(value).append(next);
    }

    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** The y of a point at the angle and radius around centreY: sin(angle) * radius + centreY. */
    public static double polarY(double angle, double radius, float centreY) {
        return Math.sin(angle) * radius + centreY;
    }

    /** A value swept linearly from `from` to `to` times itself as t runs from 0 to 1. */
    public static float sweep(float t, float from, float to, float value) {
        return (from + (to - from) * t) * value;
    }

    /** Shows a slider's new value and stores it under its preference key. */
    public static void persist(FloatState state, float value, android.content.SharedPreferences prefs, String key, float stored) {
        state.setFloatValue(value);
        prefs.edit().putFloat(key, stored).apply();
    }

    /** A Spacer of the given height, then a modifier filling that fraction of the width. */
    public static androidx.compose.ui.Modifier spacerFillWidth(androidx.compose.ui.Modifier spacerModifier, float height, androidx.compose.runtime.Composer composer,
            androidx.compose.ui.Modifier modifier, float fraction) {
        return ComposeOutlines.spacerFillWidth(spacerModifier, height, composer, modifier, fraction);
    }

    public static androidx.compose.ui.Modifier weight(androidx.compose.ui.Modifier spacerModifier, float height, androidx.compose.runtime.Composer composer,
            androidx.compose.ui.Modifier modifier, float fraction) {
        return spacerFillWidth(spacerModifier, height, composer, modifier, fraction);
    }

    /** The prefix, then the number. */
    public static String prefixInt(int value, String prefix) {
        return prefix + value;
    }

    public static String p(int value, String prefix) {
        return prefixInt(value, prefix);
    }

    public static int hashString(int hash, int multiplier, String value) {
        return mixString(hash, multiplier, value);
    }

    public static int hashDouble(int hash, int multiplier, double value) {
        return combine(hash, multiplier, value);
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return mixBoolean(hash, multiplier, value);
    }

    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        return builderOf(a, b, c, d, e);
    }

    public static androidx.compose.ui.Modifier spaceThenFill(androidx.compose.ui.Modifier spacerModifier, float height, androidx.compose.runtime.Composer composer,
            androidx.compose.ui.Modifier modifier, float fraction) {
        return spacerFillWidth(spacerModifier, height, composer, modifier, fraction);
    }

    public static String withPrefix(int value, String prefix) {
        return prefixInt(value, prefix);
    }

    public static androidx.compose.ui.Modifier spacerThenFillWidth(androidx.compose.ui.Modifier spacerModifier, float height, androidx.compose.runtime.Composer composer,
            androidx.compose.ui.Modifier modifier, float fraction) {
        return spacerFillWidth(spacerModifier, height, composer, modifier, fraction);
    }

    public static String combine(int value, String prefix) {
        return prefixInt(value, prefix);
    }

    /** The z of a point at the angle and radius around centreZ: sin(angle) * radius + centreZ. */
    public static double polarZ(double angle, double radius, double centreZ) {
        return sinOffset(angle, radius, centreZ);
    }
}
