/*
 * Keeps the suspended state of owner.signOut, namely the delivered result, a label and a context
 * slot, and feeds itself back into signOut when resumed.
 */
package com.zenmefen.game.support;

import android.content.Context;

public final class SuspendContinuation extends ContinuationCallback {
    public Context context;
    public Object result;
    public int label;
    public final SupabaseCloud owner;

    public SuspendContinuation(SupabaseCloud supabaseCloud, ContinuationCallback continuation) {
        super(continuation);
        owner = supabaseCloud;
    }

    // resumes signOut with the delivered result
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return owner.signOut((Context) null, this);
    }
}
