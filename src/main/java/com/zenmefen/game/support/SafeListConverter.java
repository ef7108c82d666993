/*
 * Converts an ItemList to a TaskList. An empty item collection returns the shared TaskList.EMPTY;
 * otherwise a new TaskList wraps it.
 */
package com.zenmefen.game.support;

import java.util.Objects;

public final class SafeListConverter {
    public static TaskList wrapItems(ItemList list) {
        // A null list throws NullPointerException here, before any items are read.
        list.getClass();
        if (list.items.size() == 0) {
            TaskList result = TaskList.EMPTY;
            return result;
        }
        return new TaskList(Objects.requireNonNull(list.items));
    }
}
