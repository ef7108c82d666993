package com.zenmefen.game.support;

/** A lost ranked unit in the match report's notes: its rank badge and name. */
public final class LostUnitLabel implements CommandSender {
    @Override
    public final Object invoke(Object obj) {
        UnitLine u = (UnitLine) obj;
        return u.veteranRank + " " + u.name;
    }
}
