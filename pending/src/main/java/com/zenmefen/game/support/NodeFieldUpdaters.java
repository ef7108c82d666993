/*
 * Implements the atomic-operations base with five reflective reference-field updaters passed in by
 * the caller: thread and next link for a Waiter, and head, state and value for a FutureState. The
 * two setters use lazySet, an ordered write that other threads may observe later than a volatile
 * set would be. The three compare-and-set methods loop: a successful compareAndSet returns true,
 * and a failed one returns false only once the field no longer holds the expected reference,
 * otherwise the attempt is repeated.
 */
package com.zenmefen.game.support;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class NodeFieldUpdaters extends AtomicFieldUpdaterBase {

    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Stores the updaters exactly as given with no checks, so each must be created for the class
     * and field that its methods use.
     */
    public NodeFieldUpdaters(
            AtomicReferenceFieldUpdater threadUpdater,
            AtomicReferenceFieldUpdater nextUpdater,
            AtomicReferenceFieldUpdater headUpdater,
            AtomicReferenceFieldUpdater stateUpdater,
            AtomicReferenceFieldUpdater valueUpdater
    ) {
        super();
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public void setNext(Waiter node, Waiter next) {
        nextUpdater.lazySet(node, next);
    }

    @Override
    public void setThread(Waiter node, Thread newThread) {
        threadUpdater.lazySet(node, newThread);
    }

    @Override
    public boolean compareAndSetState(FutureState future,
                                      CompletionNode expect,
                                      CompletionNode update) {
        for (;;) {
            // compareAndSet matches by reference identity, so an equal but distinct object passed
            // as expect never matches.
            if (stateUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
            // retry only while the state still matches the expected one
            if (stateUpdater.get(future) != expect) {
                return false;
            }
        }
    }

    @Override
    public boolean compareAndSetValue(FutureState future,
                                      Object expect,
                                      Object update) {
        for (;;) {
            if (valueUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
            // retry only while the value still matches the expected one
            if (valueUpdater.get(future) != expect) {
                return false;
            }
        }
    }

    @Override
    public boolean compareAndSetHead(FutureState future,
                                     Waiter expect,
                                     Waiter update) {
        for (;;) {
            if (headUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
            // retry only while the head still matches the expected one
            if (headUpdater.get(future) != expect) {
                return false;
            }
        }
    }
}
