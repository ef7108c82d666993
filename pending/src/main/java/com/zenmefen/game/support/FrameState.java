/*
 * Mutable per-owner record of an animator, a progress value and a packed timeout that starts at
 * LongPacking.pack(0, 0, 15).
 */
package com.zenmefen.game.support;

public final class FrameState {

    public final FrameOwner owner;

    public TaggedHolder animator;

    public long timeoutNanos;

    public float progress;

    public FrameState(FrameOwner recv) {
        this.owner = recv;
        this.timeoutNanos = LongPacking.pack(0, 0, 15);
    }
}
