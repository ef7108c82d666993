// Stand-in for kotlin.Pair under the code's own name KeyValuePair: the pair class LocalizedString.
package com.zenmefen.game.support;

public class KeyValuePair extends LocalizedString {
    public KeyValuePair(Object first, Object second) {
        super(first, second);
    }
}
