package com.zenmefen.game.support;

// Under the code's own name: the base of the copied indexed slots, holding the index.
public abstract class SlotBase {
    public SlotBase(int index) {
    }
}
