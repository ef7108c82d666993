package com.zenmefen.game.support;

// Under the code's own name: the base of the copied indexed slots, made with the index, which it does not keep.
public abstract class SlotBase {
    public SlotBase(int index) {
    }
}
