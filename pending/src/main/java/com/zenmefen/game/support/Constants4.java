/*
 * Holds a shared singleton plus two static objects, each built from a fixed integer argument.
 */
package com.zenmefen.game.support;

public final class Constants4 {
    public static final Constants4 INSTANCE = new Constants4();
    public static final SdfShape2 timerTask = new SdfShape2(19);
    public static final DistanceField sizeCache = new DistanceField(20);
}
