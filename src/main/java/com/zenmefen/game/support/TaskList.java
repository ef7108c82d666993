/*
 * Holder of a final list reference, with a shared EMPTY instance over EmptyList3.k and a
 * SafeListConverter companion.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class TaskList {
    public static final SafeListConverter Companion = new SafeListConverter();
    public static final TaskList EMPTY = new TaskList(EmptyList3.k);
    public final List items;

    public TaskList(List items) {
        this.items = items;
    }
}
