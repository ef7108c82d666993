/*
 * Tree set ordered by the comparator given at construction, with nothing else added.
 */
package com.zenmefen.game.support;

import java.util.Comparator;
import java.util.TreeSet;

public final class ComparatorTreeSet extends TreeSet {
    public ComparatorTreeSet(Comparator comparator) {
        super(comparator);
    }
}
