// Another of the code's names for ColorKt (the real Compose colour from an ARGB value).
package com.zenmefen.game.support;

public final class ky6 extends ColorKt {
    public static long c(int argb) {
        return colorFromInt(argb);
    }
}
