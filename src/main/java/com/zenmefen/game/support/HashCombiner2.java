package com.zenmefen.game.support;

import java.util.List;

/** Data-class hash step for a list field: (hash + the list's hash) * multiplier. */
public final class HashCombiner2 {
    private HashCombiner2() {
    }

    public static int mixList(List list, int hash, int multiplier) {
        return (hash + list.hashCode()) * multiplier;
    }
}
