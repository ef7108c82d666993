// Stand-in for kotlin.Pair under the code's own name Pair3: the pair class LocalizedString.
package com.zenmefen.game.support;

public class Pair3 extends LocalizedString {
    public Pair3(Object first, Object second) {
        super(first, second);
    }
}
