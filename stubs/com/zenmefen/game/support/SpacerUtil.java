// Another name of Spacers (the real foundation Spacer), with Kotlin's coerceIn for floats.
package com.zenmefen.game.support;

public final class SpacerUtil extends Spacers {
    public static float clamp(float value, float min, float max) {
        return MathUtils.clamp(value, min, max);
    }
}
