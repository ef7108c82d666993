// The data-class toString steps the code calls out of line.
package com.zenmefen.game.support;

public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static void appendFloats(StringBuilder builder, float a, String label, float b, String next) {
        builder.append(a).append(label).append(b).append(next);
    }
}
