package com.zenmefen.game.support;

// Under the code's own name: the base of the enum-like constants copied from libraries, holding a name and an ordinal.
public abstract class EnumBase {
    public final String name;
    public final int ordinal;

    public EnumBase(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }
}
