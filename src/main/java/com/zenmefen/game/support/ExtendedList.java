/*
 * A raw List that also returns a List through underlyingList.
 */
package com.zenmefen.game.support;

import java.util.List;

public interface ExtendedList extends List {
    List underlyingList();
}
