package com.zenmefen.game.support;

/**
 * A player's seat in the TV host's lobby, as the server's public_player_statuses lists it: its
 * id, name, ready state, loadout count, whether it is an AI core and whether it leads the lobby
 * (the station).
 */
public final class HostSlot {
    public final String id;
    public final String name;
    public final boolean ready;
    public final int loadout;
    public final boolean aiCore;
    public final boolean station;

    public HostSlot(String id, String name, boolean ready, int loadout, boolean aiCore, boolean station) {
        this.id = id;
        this.name = name;
        this.ready = ready;
        this.loadout = loadout;
        this.aiCore = aiCore;
        this.station = station;
    }
}
