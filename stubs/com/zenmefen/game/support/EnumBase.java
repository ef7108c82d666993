package com.zenmefen.game.support;

// Under the code's own name: the base of the enum-like constants copied from libraries, made with a name and an ordinal, which it does not keep.
public abstract class EnumBase {
    public EnumBase(String name, int ordinal) {
    }
}
