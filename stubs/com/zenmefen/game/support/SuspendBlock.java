// Stand-in for Kotlin's suspend-lambda base under the code's own name SuspendBlock: the same
// class as SuspendLambda (the real kotlin.coroutines.jvm.internal.SuspendLambda).
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public abstract class SuspendBlock extends SuspendLambda {
    public SuspendBlock(int arity, Continuation completion) {
        super(arity, completion);
    }
}
