package com.zenmefen.game.support;

import java.util.List;
import java.util.Map;

/**
 * An event running in the match from startTick until endTime (ticks): a world event, a map event
 * at a hex, or a feature event for target players. A set bit of defaults (6 targetPlayers,
 * 7 position, 8 hexKey) leaves that field null.
 */
public final class GameEvent {
    public final String id;
    public final EventType type;
    public final String name;
    public final String description;
    public final long startTick;
    public final long endTime;
    public final List targetPlayers;
    public final Vec3 position;
    public final Long hexKey;
    public final Map params;

    public GameEvent(String id, EventType type, String name, String description, long startTick, long endTime,
            List targetPlayers, Vec3 position, Long hexKey, Map params, int defaults) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.startTick = startTick;
        this.endTime = endTime;
        this.targetPlayers = (defaults & 64) != 0 ? null : targetPlayers;
        this.position = (defaults & 128) != 0 ? null : position;
        this.hexKey = (defaults & 256) != 0 ? null : hexKey;
        this.params = params;
    }
}
