package com.zenmefen.game.support;

/** The battle's mood, which picks the theme's arrangement (ThemeEngine switches on the ordinal). */
public enum DjState {
    NORMAL,
    LAST_STAND,
    SWARM_MARCH,
    BASE_UNDER_ATTACK
}
