package com.zenmefen.game.support;

/** Small text-building forms that the code calls by name. */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    /** Appends the last value and the closing text, and returns the whole text. */
    public static String closeWith(StringBuilder sb, float value, String close) {
        return sb.append(value).append(close).toString();
    }
}
