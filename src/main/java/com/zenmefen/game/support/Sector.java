package com.zenmefen.game.support;

/**
 * One of the arena's twelve zones (BattleEffectRules.portalModes): its name, its number (the
 * zone number zoneOf gives), its colour as "#RRGGBB" and the rule it applies.
 */
public final class Sector {
    public final String name;
    public final int index;
    public final String colorHex;
    public final String description;

    public Sector(String name, int index, String colorHex, String description) {
        this.name = name;
        this.index = index;
        this.colorHex = colorHex;
        this.description = description;
    }

    public final String getName() {
        return name;
    }

    public final int getIndex() {
        return index;
    }

    public final String getColorHex() {
        return colorHex;
    }

    public final String getDescription() {
        return description;
    }
}
