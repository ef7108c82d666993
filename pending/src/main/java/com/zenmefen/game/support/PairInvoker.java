/*
 * Calls the block with null and two PackedValue objects holding 0L, then returns the unit marker.
 */
package com.zenmefen.game.support;

public final class PairInvoker implements ClickAction {
    public final BlockConsumer block;

    public PairInvoker(BlockConsumer block) {
        this.block = block;
    }

    @Override
    public final Object invoke() {
        PackedValue first = new PackedValue(0L);
        PackedValue second = new PackedValue(0L);
        this.block.invoke(null, first, second);
        return Unit2.INSTANCE;
    }
}
