// The real TextOverflow values as the Text bridge takes them (2 is Ellipsis).
package com.zenmefen.game.support;

public final class TextOverflows {
    public static int ellipsis() {
        return 2;
    }
}
