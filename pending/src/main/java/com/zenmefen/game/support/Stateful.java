package com.zenmefen.game.support;

/**
 * apply takes a snapshot in, and current hands the present state back out.
 */
public interface Stateful {
    void apply(Snapshot snapshot);

    Snapshot current();
}
