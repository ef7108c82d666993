/*
 * Continuation frame that, when resumed, stores the result, flags label and re-enters the sign-in
 * call on cloud. It passes the suspend marker through unchanged and boxes any other value in a
 * ResultBox.
 */
package com.zenmefen.game.support;

public final class ProxyContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final SupabaseCloud cloud;

    public ProxyContinuation(SupabaseCloud cloud, BaseContinuation completion) {
        super(completion);
        this.cloud = cloud;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed
        this.label |= 0x80000000;
        Object object = this.cloud.signInWithGoogle(this);
        return object == SuspendMarker.COROUTINE_SUSPENDED ? object : new ResultBox(object);
    }
}
