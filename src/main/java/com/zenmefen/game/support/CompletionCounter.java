/*
 * Holds Deferred handles and a volatile count of unfinished ones, which starts at their number.
 */
package com.zenmefen.game.support;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletionCounter {
    /**
     * The field is found by a name string; renaming it breaks class initialization.
     */
    public static final AtomicIntegerFieldUpdater countUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletionCounter.class, "notCompletedCount$volatile");
    public final kotlinx.coroutines.Deferred[] handles;
    private volatile int notCompletedCount$volatile;

    public CompletionCounter(kotlinx.coroutines.Deferred[] handles) {
        super();
        this.handles = handles;
        this.notCompletedCount$volatile = handles.length;
    }
}
