package com.zenmefen.game.support;

/** The match's weather. At its SATURATED step, units in trenches are slowed and less sheltered. */
public final class Weather {
    public Difficulty difficulty;

    public Weather(Difficulty difficulty) {
        this.difficulty = difficulty;
    }
}
