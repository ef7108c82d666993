// Stand-in for kotlinx.coroutines' dispatchers under the code's own name: the real
// Dispatchers.Default and Dispatchers.IO.
package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DefaultDispatcher {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getDefault();
    public static final CoroutineDispatcher instance = INSTANCE;
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
    public static final CoroutineDispatcher io = IO;

    private DefaultDispatcher() {
    }
}
