// Kotlin's checkRadix under the code's own name.
package com.zenmefen.game.support;

import kotlin.text.CharsKt;

public final class RadixCheck {
    public static int check(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
