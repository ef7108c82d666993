/*
 * Returns the Maqam whose constant name matches, ignoring case. Falls back to HIJAZ when no
 * constant matches.
 */
package com.zenmefen.game.support;

public final class MaqamParser {

    public static Maqam fromName(String name) {
        for (Maqam m : Maqam.values()) {
            if (kotlin.text.StringsKt.equals(m.name(), name, true)) {
                return m;
            }
        }
        return Maqam.HIJAZ;
    }
}
