/*
 * Provides the compare-and-set and get-and-set operations on a future's waiters, value and
 * listeners fields. Each operation does its test and write while holding the future object's
 * monitor rather than using atomic field updaters. Comparisons are by reference identity (!=), not
 * equals. The node link setters write plain fields without locking.
 */
package com.zenmefen.game.support;

public final class NodeFieldUpdater extends MathUtil {
    public NodeFieldUpdater(int i) {
        super(i);
    }

    /**
     * Writes the node's thread directly, with no monitor held.
     */
    @Override // com.zenmefen.game.support.MathUtil
    public final void setThread(WaiterNode node, Thread newValue) {
        node.thread = newValue;
    }

    @Override // com.zenmefen.game.support.MathUtil
    public final void setNext(WaiterNode node, WaiterNode newValue) {
        node.next = newValue;
    }

    @Override // com.zenmefen.game.support.MathUtil
    public final boolean compareAndSetHead(FutureState abstractFuture, WaiterNode expect, WaiterNode update) {
        synchronized (abstractFuture) {
            if (abstractFuture.waiters != expect) {
                return false;
            }
            abstractFuture.waiters = update;
            return true;
        }
    }

    @Override // com.zenmefen.game.support.MathUtil
    public final boolean compareAndSetValue(FutureState abstractFuture, Object expect, Object obj) {
        synchronized (abstractFuture) {
            if (abstractFuture.value != expect) {
                return false;
            }
            abstractFuture.value = obj;
            return true;
        }
    }

    @Override // com.zenmefen.game.support.MathUtil
    public final boolean compareAndSetState(FutureState abstractFuture, ListenerNode set, ListenerNode update) {
        synchronized (abstractFuture) {
            if (abstractFuture.listeners != set) {
                return false;
            }
            abstractFuture.listeners = update;
            return true;
        }
    }

    @Override // com.zenmefen.game.support.MathUtil
    public final WaiterNode getAndSetHead(FutureBase abstractFuture) {
        WaiterNode previous;
        WaiterNode tombstone = WaiterNode.TOMBSTONE;
        synchronized (abstractFuture) {
            previous = abstractFuture.waiters;
            if (previous != tombstone) {
                abstractFuture.waiters = tombstone;
            }
        }
        return previous;
    }

    @Override // com.zenmefen.game.support.MathUtil
    public final ListenerNode getAndSetState(FutureBase abstractFuture) {
        ListenerNode previous;
        ListenerNode tombstone = ListenerNode.TOMBSTONE;
        synchronized (abstractFuture) {
            previous = abstractFuture.listeners;
            if (previous != tombstone) {
                abstractFuture.listeners = tombstone;
            }
        }
        return previous;
    }
}
