/*
 * Wraps a Locale so that keys compare, hash and print by the locale's language tag, which makes
 * two Locale objects with the same tag interchangeable as map keys.
 */
package com.zenmefen.game.support;

import java.util.Locale;

public final class LocaleKey {

    public static final LocaleKeyCompanion Companion = new LocaleKeyCompanion();
    public final Locale locale;

    public LocaleKey(Locale locale) {
        this.locale = locale;
    }

    public boolean equals(Object other) {
        if (other == null || !(other instanceof LocaleKey)) {
            return false;
        }

        if (this == other) {
            return true;
        }

        LocaleKey otherKey = (LocaleKey) other;
        String thisTag = locale.toLanguageTag();
        String otherTag = otherKey.locale.toLanguageTag();
        return ObjectEquality.equal(thisTag, otherTag);
    }

    /**
     * The hash uses the same tag as equals, which keeps the two consistent.
     */
    public int hashCode() {
        return locale.toLanguageTag().hashCode();
    }

    public String toString() {
        return locale.toLanguageTag();
    }
}
