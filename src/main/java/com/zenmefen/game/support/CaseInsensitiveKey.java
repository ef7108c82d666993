/*
 * Wraps a string so that equality and hashing use its upper-cased form, while toString gives back
 * the text as passed in.
 */
package com.zenmefen.game.support;

public final class CaseInsensitiveKey {
    public final String original;
    public final String upperCase;

    public CaseInsensitiveKey(String original) {
        this.original = original;
        // Upper-casing uses the default locale; a null original throws here.
        String upperCase = original.toUpperCase();
        this.upperCase = upperCase;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof CaseInsensitiveKey) {
            return ObjectEquality.areEqual(((CaseInsensitiveKey) other).upperCase, this.upperCase);
        }
        // A plain String also matches, so "abc" equals a key built from "ABC".
        if (other instanceof String) {
            return ObjectEquality.areEqual(new CaseInsensitiveKey((String) other).upperCase, this.upperCase);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.upperCase.hashCode();
    }

    @Override
    public final String toString() {
        return this.original;
    }
}
