package com.zenmefen.game.support;

// Under the code's own name: the base of the copied path segments, made with their flag bits, which it does not keep.
public abstract class BitFlagHolder {
    public BitFlagHolder(int flags) {
    }
}
