package com.zenmefen.game.support;

import java.util.List;

/**
 * The colours AI squads deploy in (the team palette): a team index or squad counter picks one by
 * its remainder, and spawnUnit gives it to the squad's units as their squad colour.
 */
public final class CostTable {
    public static final List<Integer> values = com.zenmefen.game.server.SnapshotsKt.getTEAM_COLORS();

    private CostTable() {
    }
}
