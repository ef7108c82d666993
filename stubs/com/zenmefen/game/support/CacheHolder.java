// Stand-in for the Compose Recomposer as its copied snapshot-apply observer uses it: the state
// lock, the state flow, the invalidated states and the awaiter to resume.
package com.zenmefen.game.support;

import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class CacheHolder {
    public final Object stateLock = new Object();
    public MutableStateFlow<Object> state;
    public ScatterSet invalidations = new ScatterSet();

    public abstract Object nextAwaiter();
}
