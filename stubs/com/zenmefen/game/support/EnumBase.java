package com.zenmefen.game.support;

// Under the code's own name: the base of the enum-like constants copied from libraries, holding a name and an ordinal.
public abstract class EnumBase {
    public EnumBase(String name, int ordinal) {
    }
}
