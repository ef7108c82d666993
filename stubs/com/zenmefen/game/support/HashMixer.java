// The data-class hashCode steps the code calls out of line (as Kotlin generates them).
package com.zenmefen.game.support;

public final class HashMixer {
    private HashMixer() {
    }

    public static int mixFloat(int hash, int multiplier, float value) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    public static int mixInt(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}
