// Stand-in: the string template prefix + number under the code's own name IdFormat.
package com.zenmefen.game.support;

public final class IdFormat {
    private IdFormat() {
    }

    public static String withPrefix(long number, String prefix) {
        return prefix + number;
    }
}
