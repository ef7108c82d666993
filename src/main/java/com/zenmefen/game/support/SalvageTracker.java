/*
 * Keeps two fixed pools for a match: twelve salvage slots held as parallel arrays indexed by slot,
 * and sixteen ammo bays that pair a unit id with a rearm cooldown. tryDropAmmo gates ammo drops
 * per unit through the bays. collectSalvage lets a unit pick up nearby salvage of its team,
 * topping up its mine layer load and announcing the pickup to clients.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.server.MineLayerSystem;

import com.zenmefen.game.server.VfxBroadcast;

import java.util.Arrays;

public final class SalvageTracker {
    public static final SalvageTrackerCompanion Companion = new SalvageTrackerCompanion();

    private static final int MAX_BAYS = 16;
    private static final int AMMO_COOLDOWN = 1200;

    public final GameContext context;
    public final boolean[] active;
    public final boolean[] collected;
    public final float[] x;
    public final float[] heading;
    public final float[] y;
    public final int[] team;
    public final int[] kind;
    public final int[] count;
    public final float[] vy;
    public final float[] speed;
    public final int[] ammoUnitIds;
    public final int[] ammoCooldowns;

    public SalvageTracker(GameContext context) {
        this.context = context;
        active = new boolean[12];
        collected = new boolean[12];
        x = new float[12];
        heading = new float[12];
        y = new float[12];
        team = new int[12];
        kind = new int[12];
        count = new int[12];
        vy = new float[12];
        speed = new float[12];
        // An id of -1 marks a bay as free.
        int[] unitIds = new int[MAX_BAYS];
        Arrays.fill(unitIds, -1);
        ammoUnitIds = unitIds;
        ammoCooldowns = new int[MAX_BAYS];
    }

    public final boolean tryDropAmmo(int bayIdx) {
        // Find the unit's bay, else assign the first free one; with none free, bay 0 is used
        int found = -1;
        int[] bayIds = ammoUnitIds;
        for (int n = 0; n < MAX_BAYS; n++) {
            if (bayIds[n] == bayIdx) { found = n; break; }
        }
        // A unit that falls back to bay 0 is gated by that bay's existing cooldown.
        if (found < 0) {
            found = 0;
            for (int n = 0; n < MAX_BAYS; n++) {
                // Claiming a bay also clears its cooldown, so a newly assigned unit may drop at
                // once.
                if (bayIds[n] == -1) { bayIds[n] = bayIdx; ammoCooldowns[n] = 0; found = n; break; }
            }
        }

        // Cooldown check
        int remaining = ammoCooldowns[found];
        // The wait is shown as remaining / 60 seconds, so 900 left reads "(15s)". A denied drop
        // leaves the cooldown unchanged.
        if (remaining > 0) { String p = "AMMO DROP DENIED: unit rearming (" + (remaining / 60) + "s)"; context.post(p); return false; }
        // A granted drop restarts the bay at 1200, which is 20 s at the same rate of 60 per
        // second.
        ammoCooldowns[found] = AMMO_COOLDOWN;
        return true;
    }

    public final void collectSalvage(float uX, float uY, int unitId, int teamId) {
        MatchState g = context.match;
        for (int n = 0; n < 12; n++) {
            boolean[] active = this.active;
            // A slot qualifies only if it is active, flagged collected and on the caller's team.
            // The range test accepts a squared distance up to 9, a radius of 3.
            if (active[n] && collected[n] && team[n] == teamId) {
                float dx = x[n] - uX;
                float dy = y[n] - uY;
                if (!(dy * dy + dx * dx > 9.0F)) {
                    MineLayerSystem mineLayer = g.mineLayer();
                    int searchBay = mineLayer.findSlot(unitId);
                    int granted;
                    // A unit without a mine layer slot gets nothing.
                    if (searchBay < 0) {
                        granted = 0;
                    } else {
                        int[] budget = mineLayer.loads;
                        int current = budget[searchBay];
                        // The grant tops the load up toward 4 in steps of at most 2. A load of 3
                        // gets 1 and a load of 1 gets 2. A full load of 4 gets 0, which leaves the
                        // salvage in place and moves the search to the next slot.
                        granted = 4 - current;
                        if (2 < granted) {
                            granted = 2;
                        }
                        budget[searchBay] = current + granted;
                    }
                    if (granted > 0) {
                        active[n] = false;

                        // Notify clients of the salvage pickup
                        String playerId = (String) g.trackedTargets.get(unitId);
                        if (playerId != null) {
                            VfxBroadcast entities = new VfxBroadcast("SALVAGE_PICKUP", null, null, null, playerId, null, null, null, null, null, null, null, null, null, null, 524270);
                            Announcer broadcaster = g.announcer;
                            if (broadcaster != null) {
                                broadcaster.broadcast(entities, "vfx");
                                // The method returns after the first pickup whether or not a
                                // broadcast went out, so one call collects at most one salvage
                                // item.
                                return;
                            }
                        }
                        return;
                    }
                }
            }
        }
    }
}
