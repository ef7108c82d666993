// Stand-in for kotlin.Pair under the code's own name common.ValuePair: the pair class LocalizedString.
package com.zenmefen.game.common;

import com.zenmefen.game.support.LocalizedString;

public class ValuePair extends LocalizedString {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
