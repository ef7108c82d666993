// Stand-in: the string template prefix + q + separator + r + suffix under the code's own name
// HexText.
package com.zenmefen.game.support;

public final class HexText {
    private HexText() {
    }

    public static String describe(int q, int r, String prefix, String separator, String suffix) {
        return prefix + q + separator + r + suffix;
    }
}
