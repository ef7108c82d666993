/*
 * A slot that an owner, cast to SharedFlowEmitter, claims with a and releases with b. Claiming
 * records the owner's latest position as the slot's start and lowers the owner's earliest mark to
 * it. Releasing clears the slot and resumes the owner from the recorded position.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

import com.zenmefen.game.support.bt0;
import com.zenmefen.game.support.t2;
import com.zenmefen.game.support.u2;
import com.zenmefen.game.support.u30;

public final class PendingStart extends u2 {
    public u30 pendingCallback;
    public long pendingSince;

    @Override
    public final boolean a(t2 owner) {
        SharedFlowEmitter p = (SharedFlowEmitter) owner;
        // A non-negative pendingSince means the slot is already claimed, so this claim fails.
        if (this.pendingSince >= 0) {
            return false;
        } else {
            var s = p.latest;
            if (s < p.earliest) {
                p.earliest = s;
            }

            this.pendingSince = s;
            return true;
        }
    }

    @Override
    public final Continuation[] b(t2 owner) {
        SharedFlowEmitter p = (SharedFlowEmitter) owner;
        var s = this.pendingSince;
        this.pendingSince = -1L;
        this.pendingCallback = null;
        return p.resume(s);
    }
}
