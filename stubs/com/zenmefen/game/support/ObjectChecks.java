// Kotlin's Intrinsics.areEqual under the code's own name (as ObjectEquality).
package com.zenmefen.game.support;

public final class ObjectChecks {
    public static boolean isEqual(Object a, Object b) {
        return ObjectEquality.areEqual(a, b);
    }
}
