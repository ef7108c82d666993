package com.zenmefen.game.support;

/** Where a match event comes from: the world's weather, a spot on the map, or a feature drop. */
public enum EventType {
    WORLD,
    MAP,
    FEATURE
}
