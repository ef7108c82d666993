/*
 * Supplies the atomic primitives a queue synchronizer needs, using field updaters on QueueNode
 * fields a and b and on QueueState fields k, l and m. The node's thread and next links are written
 * with lazySet. Head, tail and state change by compare-and-set. Head and tail can also be swapped
 * for a tombstone in one atomic step.
 */
package com.zenmefen.game.support;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class QueueSynchronizer extends MathUtil {

    /**
     * Each updater names its field by string. That field must exist with this exact name and type
     * and must be volatile, or newUpdater throws when this class initializes.
     */
    public static final AtomicReferenceFieldUpdater<QueueNode, Thread> threadUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueNode.class, Thread.class, "a");

    public static final AtomicReferenceFieldUpdater<QueueNode, QueueNode> nextUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueNode.class, QueueNode.class, "b");

    public static final AtomicReferenceFieldUpdater<QueueState, QueueNode> headUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueState.class, QueueNode.class, "m");

    public static final AtomicReferenceFieldUpdater<QueueState, QueueWaiter> tailUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueState.class, QueueWaiter.class, "l");

    public static final AtomicReferenceFieldUpdater<QueueState, Object> stateUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueState.class, Object.class, "k");

    public QueueSynchronizer(int i) {
        super(i);
    }

    @Override
    public final void putThread(QueueNode queueNode, Thread thread) {
        // lazySet is an ordered store without a full fence, so another thread may see it only
        // after a later volatile write or CAS.
        threadUpdater.lazySet(queueNode, thread);
    }

    @Override
    public final void putNext(QueueNode queueNode, QueueNode queueNode2) {
        nextUpdater.lazySet(queueNode, queueNode2);
    }

    @Override
    public final boolean casHead(QueueState queueState, QueueNode queueNode, QueueNode queueNode2) {
        AtomicReferenceFieldUpdater<QueueState, QueueNode> atomicReferenceFieldUpdater;
        // The loop retries only when compareAndSet fails while the field still holds the expected
        // node, which is a spurious failure. Once the field holds something else, the method
        // returns false.
        do {
            atomicReferenceFieldUpdater = headUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(queueState, queueNode, queueNode2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(queueState) == queueNode);
        return false;
    }

    @Override
    public final boolean casTail(QueueState queueState, QueueWaiter queueWaiter, QueueWaiter queueWaiter2) {
        AtomicReferenceFieldUpdater<QueueState, QueueWaiter> atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = tailUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(queueState, queueWaiter, queueWaiter2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(queueState) == queueWaiter);
        return false;
    }

    @Override
    public final QueueNode swapHead(QueueBase queueBase) {
        QueueNode queueNode = QueueNode.TOMBSTONE;
        // Returns the old head and leaves TOMBSTONE in its place, so any later casHead that
        // expects some other node fails.
        return headUpdater.getAndSet(queueBase, queueNode);
    }

    @Override
    public final QueueWaiter swapTail(QueueBase queueBase) {
        QueueWaiter queueWaiter = QueueWaiter.TOMBSTONE;
        return tailUpdater.getAndSet(queueBase, queueWaiter);
    }

    @Override
    public final boolean casState(QueueState queueState, Object obj, Object obj2) {
        AtomicReferenceFieldUpdater<QueueState, Object> atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = stateUpdater;
            // Expected state values are matched by reference identity, not by equals.
            if (atomicReferenceFieldUpdater.compareAndSet(queueState, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(queueState) == obj);
        return false;
    }
}
