/*
 * An Iterable whose iterator always comes from Collections.emptyIterator, yielding nothing.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return java.util.Collections.emptyIterator();
    }
}
