/*
 * One-slot guard. tryAcquire succeeds only while the reference is null and then stores a marker.
 * release clears it and returns no continuations to resume.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSlotGuard extends SlotGuard {
    /**
     * Null means free; any non-null value means the slot is taken.
     */
    public final AtomicReference pending = new AtomicReference<>(null);

    @Override
    public final boolean tryAcquire(Token token) {
        SlotToken slotToken = (SlotToken)token;
        AtomicReference pending = this.pending;
        if (pending.get() != null) {
            return false;
        }
        pending.set(CompositeHash.SLOT_MARKER);
        return true;
    }

    @Override
    public final Continuation[] release(Token token) {
        SlotToken slotToken = (SlotToken)token;
        this.pending.set(null);
        return LifecycleScopes.EMPTY_CONTINUATIONS;
    }
}
