package com.zenmefen.game.support;

import java.util.Comparator;

/** Orders a squad's units by id, so the same unit leads as long as it lives. */
public final class UnitComparator implements Comparator<Unit> {
    public UnitComparator(int kind) {
    }

    @Override
    public int compare(Unit a, Unit b) {
        return a.id.compareTo(b.id);
    }
}
