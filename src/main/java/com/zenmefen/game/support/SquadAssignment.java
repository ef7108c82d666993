package com.zenmefen.game.support;

/** A drone's squad on the quick-deploy card: the squad id and its colour (ARGB). */
public final class SquadAssignment {
    public final String squadId;
    public final int color;

    public SquadAssignment(String squadId, int color) {
        this.squadId = squadId;
        this.color = color;
    }
}
