/*
 * A random-access list type that also offers a slice operation taking one int.
 */
package com.zenmefen.game.support;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    IndexedList slice(int i);
}
