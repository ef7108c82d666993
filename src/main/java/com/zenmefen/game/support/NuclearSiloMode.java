/*
 * Game mode where units near the map origin build a shared charge for whichever owner has the most
 * units there. tick samples units every 30 ticks and announces status every 300. reset clears
 * charge and controller and sets a 900-second match. getWinnerName names the controller once
 * charge reaches 100, otherwise a sole remaining player.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NuclearSiloMode implements GameMode {

    /**
     * charge rises by one for each sample that finds any unit in range, and it is not reset when
     * control passes to another owner. controllerName holds a unit ownerId that is used as a key
     * into the players map.
     */
    public int    charge;
    public String controllerName;

    @Override
    public final void onCommand(MatchState e, String playerId, String command) {
    }

    @Override
    public final void reset(MatchState e) {
        e.matchDurationSec = 900;
        charge = 0; controllerName = null;
    }

    @Override
    public final float getDamageMultiplier() {
        return 1.0F;
    }

    @Override
    public final float getResourceMultiplier() {
        return 0.5F;
    }

    @Override
    public final void showIntro(MatchState e) {
        FormatUtils.emitNarrative(e, "text","☢️ MODE 20: NUCLEAR SILO SHOWDOWN — HOLD MAP CENTER (0,0) TO CHARGE ICBM TO 100%","narrative");
    }

    @Override public final int    getMinPlayers() { return 1; }
    @Override public final String getName()       { return "Nuclear Silo Showdown"; }

    @Override
    public final void tick(MatchState e) {
        String ctrl = null;
        // At tickCount 0, both this sample and the status announcement below run.
        if (e.tickCount % 30L == 0L) {
            Collection units = e.physicsWorld.unitsById.values();
            List<Unit> nearby = new ArrayList<>();
            for (Object o : units) {
                Unit u = (Unit) o;
                if (!u.removed) {
                    Vec3 pos = u.pos;
                    // Distance is measured in the x-z plane and must be strictly under 15. A unit
                    // at (9, 12) sits at exactly 15 and is left out; one at (9, 11) is about 14.2
                    // and counts.
                    if (Math.hypot(pos.x, pos.z) < 15.0) {
                        nearby.add(u);
                    }
                }
            }
            if (!nearby.isEmpty()) {
                // Group the units near the silo by owner and count them
                LinkedHashMap<String, List<Unit>> byOwner = new LinkedHashMap<>();
                for (Unit u : nearby) {
                    List<Unit> group = byOwner.get(u.ownerId);
                    if (group == null) {
                        group = new ArrayList<>();
                        byOwner.put(u.ownerId, group);
                    }
                    group.add(u);
                }
                LinkedHashMap<String, Integer> counts = new LinkedHashMap<>(MapSizes.capacityFor(byOwner.size()));
                for (Map.Entry<String, List<Unit>> ent : byOwner.entrySet()) {
                    counts.put(ent.getKey(), ent.getValue().size());
                }
                // The first owner with the highest count takes control
                Iterator<Map.Entry<String, Integer>> it = counts.entrySet().iterator();
                Map.Entry<String, Integer> top = null;
                if (it.hasNext()) {
                    top = it.next();
                    int best = top.getValue();
                    while (it.hasNext()) {
                        Map.Entry<String, Integer> next = it.next();
                        int count = next.getValue();
                        // The strict comparison keeps the earliest-inserted owner on a tie, so
                        // with counts A=2 and B=2, control stays with A.
                        if (best < count) {
                            top = next;
                            best = count;
                        }
                    }
                }
                // Reaching 100 takes at least 100 samples, spaced 30 ticks apart.
                if (top != null) { controllerName = top.getKey(); charge++; }
            }
        }

        if (e.tickCount % 300L == 0L) {
            if (controllerName != null) {
                BuffState ps = (BuffState) e.players.get(controllerName);
                if (ps != null) {
                    ctrl = ps.label;
                }
                // The status falls back to CONTESTED when no controller is set, the controller has
                // no player entry, or its label is null. For example, charge 7 held by a player
                // labelled P1 reads Charge: 7% | Controller: P1.
                if (ctrl == null) {
                    ctrl = "CONTESTED";
                }
            } else {
                ctrl = "CONTESTED";
            }
            Map status = Collections.singletonMap("text", "☢️ SILO STATUS — Charge: " + charge + "% | Controller: " + ctrl);
            Announcer sink = e.announcer;
            if (sink != null) {
                sink.send(status, "narrative");
            }
        }
    }

    @Override
    public final String getWinnerName(MatchState e) {
        ConcurrentHashMap players = e.players;
        if (charge >= 100 && controllerName != null) {
            BuffState ps = (BuffState) players.get(controllerName);
            String label = ps != null ? ps.label : null;
            return label != null ? label : controllerName;
        }
        // Without a charged controller, the winner is the label of the only player whose selected
        // flag is false, and only when the map holds more than one player; otherwise the result is
        // null.
        List<BuffState> alive = new ArrayList<>();
        for (Object o : players.values()) {
            BuffState p = (BuffState) o;
            if (!p.selected) {
                alive.add(p);
            }
        }
        return (alive.size() == 1 && players.size() > 1) ? ((BuffState) CollectionUtils.singleElement(alive)).label : null;
    }

    @Override
    public final float getArenaRadius() {
        return 90.0F;
    }

    @Override
    public final boolean canIssue(MatchState e, String playerId, String command) {
        return true;
    }

    @Override
    public final boolean isTeamBased() {
        return false;
    }
}
