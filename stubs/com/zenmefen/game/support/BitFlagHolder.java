package com.zenmefen.game.support;

// Under the code's own name: the base of the copied path segments, holding their flag bits.
public abstract class BitFlagHolder {
    public BitFlagHolder(int flags) {
    }
}
