/*
 * Abstract Comparator base without state; both constructors do nothing, and the int argument is
 * ignored.
 */
package com.zenmefen.game.support;

import java.util.Comparator;

public abstract class ComparatorBase implements Comparator {
    public ComparatorBase() {
    }

    public ComparatorBase(int i) {
    }
}
