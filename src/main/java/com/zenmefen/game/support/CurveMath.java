/*
 * Computes a per-level scale, linear up to level 10 and logarithmic beyond: base 1, step 0.5 at
 * level 12 gives 5.5 + ln 3 × 1.2 ≈ 6.82.
 */
package com.zenmefen.game.support;

public final class CurveMath {
    
    public static double scaleForLevel(int level, double baseScale, double stepScale) {
        int n = Math.min(level, 10);
        double linear = baseScale + (n - 1) * stepScale;
        // beyond level 10 growth continues logarithmically
        if (level > 10) {
            double over = level - 10;
            return linear + Math.log(over + 1.0) * (stepScale * 2.4);
        }
        return linear;
    }
}
