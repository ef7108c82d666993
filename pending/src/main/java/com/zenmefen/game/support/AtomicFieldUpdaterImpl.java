/*
 * Performs compare-and-set on a FutureState's listeners, result and waiters fields by locking that
 * FutureState's monitor. Each method compares the field by reference and writes the new value only
 * on a match. The two Waiter setters are plain field writes that take no lock.
 */
package com.zenmefen.game.support;

public final class AtomicFieldUpdaterImpl extends AtomicFieldUpdaterBase {
    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casListeners(FutureState futureState, CompletionNode expect, CompletionNode update) {
        // The != test compares references, not equals, so an equal but distinct object fails the
        // swap. Locking the same monitor as the other cas methods here makes each check and write
        // happen as one step.
        synchronized (futureState) {
            if (futureState.listeners != expect) {
                return false;
            }
            futureState.listeners = update;
        }
        return true;
    }

    @Override
    public final boolean casResult(FutureState futureState, Object expect, Object update) {
        synchronized (futureState) {
            if (futureState.result != expect) {
                return false;
            }
            futureState.result = update;
        }
        return true;
    }

    @Override
    public final boolean casWaiters(FutureState futureState, Waiter expect, Waiter update) {
        synchronized (futureState) {
            if (futureState.waiters != expect) {
                return false;
            }
            futureState.waiters = update;
        }
        return true;
    }
}
