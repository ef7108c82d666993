package com.zenmefen.game.support;

import java.util.ArrayDeque;

/**
 * A squad's queue of target ids ordered by its commander: the head is the current focus target,
 * held for focusTicks ticks.
 */
public final class TargetQueue {
    private final ArrayDeque<String> ids = new ArrayDeque<>();
    public int focusTicks = 200;

    public boolean isEmpty() {
        return ids.isEmpty();
    }

    public String first() {
        return ids.peekFirst();
    }

    public String removeFirst() {
        return ids.pollFirst();
    }

    public boolean contains(String id) {
        return ids.contains(id);
    }

    public void addLast(String id) {
        ids.addLast(id);
    }
}
