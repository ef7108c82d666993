/*
 * A Subscription2 with no list: getList always returns null, and only the active flag set at
 * construction varies, shown by toString as Active or New.
 */
package com.zenmefen.game.support;

public final class EmptyList implements Subscription2 {
    public final boolean active;

    public EmptyList(boolean active) {
        this.active = active;
    }

    @Override
    public final SingletonActiveList getList() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }
}
