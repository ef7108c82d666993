// Stand-in: kotlinx.coroutines' Dispatchers.IO under the code's own name BackgroundDispatcher.
package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BackgroundDispatcher {
    public static final CoroutineDispatcher instance = kotlinx.coroutines.Dispatchers.getIO();

    private BackgroundDispatcher() {
    }
}
