// Stand-in for kotlin.Pair under the code's own name EntryPair: the pair class LocalizedString.
package com.zenmefen.game.support;

public class EntryPair extends LocalizedString {
    public EntryPair(Object first, Object second) {
        super(first, second);
    }
}
