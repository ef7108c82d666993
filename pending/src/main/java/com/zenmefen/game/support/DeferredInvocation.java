/*
 * A ClickAction that captures its arguments and runs one of two deferred operations when invoked;
 * which one depends on the constructor used. Kind 0 rewrites a DroneOrder in an ActionQueue using
 * a BiomeEntry value and then clears a MutableState. Kind 1 forwards a call request to the backend
 * behind a CallResolver and returns the wrapped result. Both kinds share the same untyped fields,
 * so each branch casts them back to the types its constructor stored.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import com.zenmefen.game.support.ei0;
import com.zenmefen.game.client.ChampionshipExportActivity;

public final class DeferredInvocation implements ClickAction {
    public final int index;
    public final Object item;
    public final int kind;
    public final Object list;
    public final int position;
    public final Object source;
    public final Object state;

    public DeferredInvocation(int i, ActionQueue actionQueue, int i2, DroneOrder droneOrder, BiomeEntry biomeEntry, MutableState mutableCell) {
        this.kind = 0;
        this.index = i;
        this.list = actionQueue;
        this.position = i2;
        this.item = droneOrder;
        this.source = biomeEntry;
        this.state = mutableCell;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.state;
        Object obj2 = this.source;
        Object obj3 = this.item;
        int i2 = this.position;
        Object obj4 = this.list;
        switch (i) {
            case 0:
                BiomeEntry biomeEntry = (BiomeEntry) obj2;
                ActionQueue actionQueue = (ActionQueue) obj4;
                DroneOrder droneOrder = (DroneOrder) obj3;
                int selected = biomeEntry.a;
                // Index 0 writes the BiomeEntry value into the second value argument of
                // DroneOrder.a, and any other index writes it into the fourth. Each path passes
                // its own constant last, and the copy replaces the entry at position.
                if (this.index == 0) {
                    actionQueue.set(i2, DroneOrder.a(droneOrder, null, selected, null, 0, null, 239));
                } else {
                    actionQueue.set(i2, DroneOrder.a(droneOrder, null, 0, null, selected, null, 191));
                }
                // The state is cleared only after the queue entry has been replaced.
                MutableState mutableCell = (MutableState) obj;
                int flags = ChampionshipExportActivity.FLAGS;
                mutableCell.setValue(null);
                return kotlin.Unit.INSTANCE;
            default:
                CallResolver callResolver = (CallResolver) obj4;
                CallRequest callRequest = (CallRequest) obj3;
                CallTarget callTarget = (CallTarget) obj2;
                // getClass() acts as a null check here: a null resolver or target throws
                // NullPointerException before any work is done.
                callResolver.getClass();
                callTarget.getClass();
                int i5 = this.index;
                // An index of 0 throws NullPointerException, so this mode needs a non-zero index.
                if (i5 == 0) {
                    throw null;
                }
                // The backend reached through callResolver.a.a receives the request, target,
                // index, position and CallState, and ei0.h1 wraps what it returns.
                return ei0.h1(((ResolverBackend) callResolver.a.a).e.j(callRequest, callTarget, i5, i2, (CallState) obj));
        }
    }

    public DeferredInvocation(CallResolver callResolver, CallRequest callRequest, CallTarget callTarget, int i, int i2, CallState callState) {
        this.kind = 1;
        this.list = callResolver;
        this.item = callRequest;
        this.source = callTarget;
        this.index = i;
        this.position = i2;
        this.state = callState;
    }
}
