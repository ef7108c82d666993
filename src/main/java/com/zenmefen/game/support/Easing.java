package com.zenmefen.game.support;

/** Small arithmetic forms that the code calls by name; its key-hash writes are NodeHashes'. */
public final class Easing extends NodeHashes {
    private Easing() {
    }

    /** One step of a one-pole glide: base + (target - current) * rate. */
    public static float approach(float target, float current, float rate, float base) {
        return (target - current) * rate + base;
    }

    /** (a * b + c) * d. */
    public static float mulAddScale(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }

    /** The three parts joined: prefix, value, suffix. */
    public static String wrap(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends the last value and the suffix, and gives the whole string (the end of a toString). */
    public static String finishWith(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The five parts joined into one string. */
    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static double clamp(double value, double min, double max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    /** A one-entry event for the clients: key -> prefix + name + suffix. */
    public static java.util.Map textEvent(String prefix, Object name, String suffix, String key) {
        return MapUtil.mapOf(key, prefix + name + suffix);
    }

    /** The same glide step as approach, under the name the voice synthesizer calls. */
    public static float smooth(float target, float current, float rate, float base) {
        return approach(target, current, rate, base);
    }

    /** The same form as mulAddScale, under the name the resampler calls. */
    public static float blend(float a, float b, float c, float d) {
        return mulAddScale(a, b, c, d);
    }

    /** Ends a line: the value, then the suffix appended, and the whole string (the match decode's plan line). */
    public static String appendAndBuild(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
    /** The mulAddScale form under the name the scene's marker and light pulses call. */
    public static float pulse(float a, float b, float c, float d) {
        return mulAddScale(a, b, c, d);
    }

    /** The mulAddScale form under the name the showcase light calls. */
    public static float ease(float a, float b, float c, float d) {
        return mulAddScale(a, b, c, d);
    }

    /** value / max, mapped onto offset .. offset + range. */
    public static float remap(float value, float max, float range, float offset) {
        return value / max * range + offset;
    }

    /** Camera distance that frames count units spaced spacing apart: count * spacing * factor + base. */
    public static float frameDistance(int count, float spacing, float factor, float base) {
        return count * spacing * factor + base;
    }
}
