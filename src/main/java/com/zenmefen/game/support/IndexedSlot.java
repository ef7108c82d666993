/*
 * SlotBase subclass that only forwards its integer to the superclass constructor.
 */
package com.zenmefen.game.support;

public final class IndexedSlot extends SlotBase {

    public IndexedSlot(int i) {
        super(i);
    }
}
