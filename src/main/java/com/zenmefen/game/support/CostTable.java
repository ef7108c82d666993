package com.zenmefen.game.support;

import java.util.List;

/**
 * The spawn directions that AI squads deploy from, one per hex direction: a team or squad counter
 * picks one by its remainder.
 */
public final class CostTable {
    public static final List<Integer> values = List.of(0, 1, 2, 3, 4, 5);

    private CostTable() {
    }
}
