// The translation lookup (LocaleManager.translate) under the name the account screen calls.
package com.zenmefen.game.support;

public final class StringLookup {
    private StringLookup() {
    }

    public static String localize(String key) {
        return LocaleManager.translate(key);
    }
}
