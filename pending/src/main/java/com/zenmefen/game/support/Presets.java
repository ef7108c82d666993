/*
 * Two shared SuspendLambda2 instances that differ only in their final constructor argument, 0 or
 * 1.
 */
package com.zenmefen.game.support;

public abstract class Presets {
    public static final SuspendLambda2 primaryPreset;
    public static final SuspendLambda2 secondaryPreset;

    static {
        primaryPreset = new SuspendLambda2(3, null, 0);
        secondaryPreset = new SuspendLambda2(3, null, 1);
    }
}
