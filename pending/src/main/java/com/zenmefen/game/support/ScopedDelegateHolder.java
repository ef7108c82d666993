/*
 * Keeps a BlockConsumer as source and passes 20 to the EffectHelper base constructor.
 */
package com.zenmefen.game.support;

public final class ScopedDelegateHolder extends EffectHelper implements SerializableMarker {
    public final BlockConsumer source;

    public ScopedDelegateHolder(BlockConsumer source) {
        super(20);
        this.source = source;
    }
}
