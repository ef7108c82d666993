// Stand-in for kotlinx.coroutines' Dispatchers.IO under the code's own name.
package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class IoDispatcher {
    public static final CoroutineDispatcher instance = Dispatchers.getIO();

    private IoDispatcher() {
    }
}
