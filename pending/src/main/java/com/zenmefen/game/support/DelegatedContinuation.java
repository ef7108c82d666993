/*
 * Continuation frame for a suspending timeout call: on resume it stores the result, flags
 * resumption in label's top bit and re-enters DelayHelper.withTimeout with itself.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public final class DelegatedContinuation extends ContinuationCallback {
    public OwnerRef lock;
    public BattlePlayer player;
    public Object result;
    public int label;

    public DelegatedContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return DelayHelper.withTimeout(null, 0L, this);
    }
}
