// Stand-in: Kotlin's StringsJVM (String.startsWith) under the code's own name.
package com.zenmefen.game.support;

public final class StringsJVM {
    private StringsJVM() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
