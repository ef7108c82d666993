/*
 * Holds one exponent x for which 0.9^x = 0.78, about 2.36.
 */
package com.zenmefen.game.support;

public abstract class DecayConstants {
    public static final float decayExponent = (float) (Math.log(0.78d) / Math.log(0.9d));
}
