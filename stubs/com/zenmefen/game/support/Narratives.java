// Another name of NodeHashes (the composite key hash written to a layout node); other parts add
// their own members here.
package com.zenmefen.game.support;

public class Narratives extends NodeHashes {

    /** (a * b + c) * d: a scaled blend, as the sound generators write it. */
    public static float mix(float a, float b, float c, float d) {
        return Easing.mulAddScale(a, b, c, d);
    }

    /** One step of a one-pole follower: base + (target - current) * rate. */
    public static float follow(float target, float current, float rate, float base) {
        return Easing.approach(target, current, rate, base);
    }

    /** (value - centre) * scale + offset: a point moved away from or toward a centre. */
    public static float scaleFromCenter(float value, float centre, float scale, float offset) {
        return (value - centre) * scale + offset;
    }

    /** A one-entry event for the clients: key -> prefix + name + suffix. */
    public static java.util.Map format(String prefix, String name, String suffix, String key) {
        return Easing.textEvent(prefix, name, suffix, key);
    }

    /** A data-class toString's last field and its closing: sb + value + close. */
    public static String appendTail(StringBuilder sb, String value, String close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** (a * b + c) * d under the other name the weapon synth calls it by. */
    public static float shape(float a, float b, float c, float d) {
        return mix(a, b, c, d);
    }

    /** The string template a + b + c + d. */
    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
