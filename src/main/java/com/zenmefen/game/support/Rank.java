package com.zenmefen.game.support;

/**
 * A unit's survival rank: held from minSkirmishes survived skirmishes on, shown as title in color
 * (ARGB). The lowest rank has an empty title.
 */
public final class Rank {
    public final int minSkirmishes;
    public final int color;
    public final String title;

    public Rank(int minSkirmishes, int color, String title) {
        this.minSkirmishes = minSkirmishes;
        this.color = color;
        this.title = title;
    }
}
