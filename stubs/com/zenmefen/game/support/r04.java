// Kotlin's Pair under its short R8 name: the one pair class, LocalizedString.
package com.zenmefen.game.support;

public final class r04 extends LocalizedString {
    public r04(Object first, Object second) {
        super(first, second);
    }
}
