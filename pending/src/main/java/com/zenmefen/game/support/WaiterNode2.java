package com.zenmefen.game.support;

/**
 * A node in the waiter queue.
 */
public final class WaiterNode2 {
    /**
     * Shared marker node. This constructor does not call putThread.
     */
    public static final WaiterNode2 SENTINEL = new WaiterNode2(0);
    public volatile Thread owner;
    public volatile WaiterNode2 next;

    public WaiterNode2(int unused) {
        // Sentinel node
    }

    public WaiterNode2() {
        ThreadTracker.helper.putThread(this, Thread.currentThread());
    }
}
