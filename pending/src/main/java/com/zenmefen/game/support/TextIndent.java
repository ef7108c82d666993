/*
 * Immutable pair of packed long values, firstLine and restLine. Equality compares each field with
 * Color2.isSameUnit, hashCode is 31 times firstLine's hash plus restLine's, and toString formats
 * both through Color2.formatUnit; NONE holds ResultKt.pack(0) in both fields.
 */
package com.zenmefen.game.support;

public final class TextIndent {
    public static final TextIndentCompanion Companion = new TextIndentCompanion();
    public static final TextIndent NONE = new TextIndent(ResultKt.pack(0), ResultKt.pack(0));
    public final long firstLine;
    public final long restLine;

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextIndent)) {
            return false;
        }
        TextIndent textIndent = (TextIndent) other;
        if (!Color2.isSameUnit(firstLine, textIndent.firstLine) || !Color2.isSameUnit(restLine, textIndent.restLine)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ColorCompanion colorCompanion = Color2.Companion;
        return Long.hashCode(restLine) + (Long.hashCode(firstLine) * 31);
    }

    @Override
    public final String toString() {
        return "TextIndent(firstLine=" + ((Object) Color2.formatUnit(firstLine)) + ", restLine=" + ((Object) Color2.formatUnit(restLine)) + ')';
    }
}
