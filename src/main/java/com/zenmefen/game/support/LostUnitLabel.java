package com.zenmefen.game.support;

/** A lost ranked unit in the match report's notes: its display name, which carries its rank. */
public final class LostUnitLabel implements CommandSender {
    @Override
    public final Object invoke(Object obj) {
        return ((UnitLine) obj).name;
    }
}
