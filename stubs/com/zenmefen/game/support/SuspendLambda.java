// Stand-in for Kotlin's suspend-lambda base under the code's own name: it is the real
// kotlin.coroutines.jvm.internal.SuspendLambda (which Kotlin sources cannot name directly), so the
// project's coroutine bodies run on the real coroutine machinery.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
