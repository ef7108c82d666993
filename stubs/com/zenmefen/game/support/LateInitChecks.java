// Stand-in for Kotlin's lateinit check (Intrinsics.throwUninitializedPropertyAccessException)
// under the code's own name.
package com.zenmefen.game.support;

import kotlin.jvm.internal.Intrinsics;

public final class LateInitChecks {
    private LateInitChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
