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
    // Capture: the node's centre, the team taking it and its progress (0..1), the time held
    // (fill: the route's strength), the route to the owner's cell and the number of units
    // contesting it, which set the route's income.
    public final Vec3 center;
    public String pendingOwner;
    public float progress;
    public float fill;
    public java.util.List path = java.util.Collections.emptyList();
    public int count;

    public RosterEntry(long hexKey, String resource) {
        this.entityId = hexKey;
        this.targetHex = hexKey;
        this.squadId = hexKey;
        this.resource = resource;
        this.center = HexMath.hexToPoint((int) (hexKey >> 32), (int) hexKey);
    }

    /** The holder's player id. */
    public String getName() {
        return ownerId;
    }
}
