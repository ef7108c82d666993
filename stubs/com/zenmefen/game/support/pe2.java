// Stand-in for Kotlin's Intrinsics under its short R8 name: m is Intrinsics.areEqual, Q the
// uninitialized-lateinit-property error.
package com.zenmefen.game.support;

import kotlin.jvm.internal.Intrinsics;

public final class pe2 {
    private pe2() {
    }

    public static boolean m(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void Q(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
