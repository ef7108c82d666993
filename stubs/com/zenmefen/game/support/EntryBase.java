package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Set;

// Under the code's own name: the base of the copied option entries (their names, custom entries and indices).
public abstract class EntryBase {
    public EntryBase(String[] names, Set customs, ArrayList indices) {
    }
}
