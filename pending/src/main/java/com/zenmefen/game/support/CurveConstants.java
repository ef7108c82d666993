/*
 * A static initializer builds a 1000 ms keyframe curve, passes it to AnimationSpecs.repeatable
 * with 0 and 6, and fixes scaleFactor at 2.0.
 */
package com.zenmefen.game.support;

public abstract class CurveConstants {
    public static final float scaleFactor;

    static {
        AnimationBuilder builder = new AnimationBuilder();
        builder.durationMillis = 1000;
        Float firstSegmentValue = 1.0F;
        // Keyframes at 0 and 499 hold 1.0 and keyframes at 500 and 999 hold 0.0, so the value
        // steps down at the half-way mark instead of ramping.
        builder.addKeyframe(0, firstSegmentValue);
        builder.addKeyframe(499, firstSegmentValue);
        Float secondSegmentValue = 0.0F;
        builder.addKeyframe(500, secondSegmentValue);
        builder.addKeyframe(999, secondSegmentValue);
        KeyframeCurve builtSpec = new KeyframeCurve(builder);
        AnimationSpecs.repeatable(builtSpec, 0, 6);
        scaleFactor = 2.0F;
    }
}
