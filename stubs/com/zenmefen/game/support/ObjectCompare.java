// Kotlin's null-safe equality under the name the code calls; hands on to kotlin-stdlib's Intrinsics.
package com.zenmefen.game.support;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectCompare {
    private ObjectCompare() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
