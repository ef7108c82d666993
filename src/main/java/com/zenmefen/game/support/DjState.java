package com.zenmefen.game.support;

/** The battle's mood, which picks the theme's arrangement (ThemeEngine switches on the ordinal). */
public enum DjState {
    NORMAL,
    BASE_UNDER_ATTACK,
    LAST_STAND,
    SWARM_MARCH
}
