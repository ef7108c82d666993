// Stand-in: the failure Kotlin raises where a Nothing-returning call returned
// (kotlin.KotlinNothingValueException), under the code's own name Unreachable.
package com.zenmefen.game.support;

public final class Unreachable {
    private Unreachable() {
    }

    public static void fail() {
        throw new kotlin.KotlinNothingValueException();
    }
}
