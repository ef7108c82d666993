// Stand-in for kotlin.Pair under the code's own name ValuePair: the pair class LocalizedString.
package com.zenmefen.game.support;

public class ValuePair extends LocalizedString {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
