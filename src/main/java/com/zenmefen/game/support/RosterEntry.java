package com.zenmefen.game.support;

/**
 * A resource node of the map as the AI and the lobby see it: the hex it stands on (its key, also
 * the spawn area of squads sent to it) and the player that holds it (null while neutral).
 */
public final class RosterEntry {
    public final Long entityId;
    public final Long targetHex;
    public final Long squadId;
    public final String resource;
    public String ownerId;

    public RosterEntry(long hexKey, String resource) {
        this.entityId = hexKey;
        this.targetHex = hexKey;
        this.squadId = hexKey;
        this.resource = resource;
    }

    /** The holder's player id. */
    public String getName() {
        return ownerId;
    }
}
