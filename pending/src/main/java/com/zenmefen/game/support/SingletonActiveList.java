/*
 * List head that serves as its own subscription state: it always reports active and not done, and
 * returns itself as its list.
 */
package com.zenmefen.game.support;

public final class SingletonActiveList extends LinkedListHead implements Subscription2 {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public final SingletonActiveList getList() {
        return this;
    }
}
