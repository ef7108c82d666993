/*
 * A random-access List whose one added method returns another MutableFastList for a given
 * capacity.
 */
package com.zenmefen.game.support;

import java.util.List;
import java.util.RandomAccess;

public interface MutableFastList extends List, RandomAccess {
   MutableFastList mutableCopyWithCapacity(int capacity);
}
