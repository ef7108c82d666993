// Stand-in: kotlinx.coroutines' launch under the code's own name AtomicFieldUpdaterBase, handing on
// to CoroutineLauncher.
package com.zenmefen.game.support;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class AtomicFieldUpdaterBase {
    private AtomicFieldUpdaterBase() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return CoroutineLauncher.launch(scope, context, start, block, mask);
    }
}
