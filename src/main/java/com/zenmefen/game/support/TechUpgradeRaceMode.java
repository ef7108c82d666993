/*
 * Runs a timed game mode in which players earn points from their living units. Every 300 ticks,
 * update awards points to each player whose selected flag is false. The first time a player
 * reaches 10 points, that player's living units get a one-time health boost. Every 600 ticks the
 * top three are announced. getWinner reads the same pointsByName map, and reset clears both
 * collections, so it must run before a new match or totals and boosts carry over.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TechUpgradeRaceMode implements GameMode {
    /**
     * Maps player name to an Integer point total. Iteration follows the order in which players
     * first scored, and getWinner's scan relies on that order.
     */
    public final LinkedHashMap pointsByName = new LinkedHashMap();
    /**
     * Names whose units were already boosted, so each name is boosted at most once until reset.
     */
    public final LinkedHashSet boostedNames = new LinkedHashSet();

    @Override
    public void reset(final MatchState match) {
        match.matchDurationSec = 900;
        pointsByName.clear();
        boostedNames.clear();
    }

    @Override
    public float getTimeLimit() {
        return 120.0f;
    }

    @Override
    public boolean isEnabledByDefault() {
        return false;
    }

    @Override
    public String getName() {
        return "Tech Upgrade Race";
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public float getVolume() {
        return 0.6f;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public boolean isAllowed(final MatchState match, final String sid1, final String sid2) {
        return true;
    }

    @Override
    public void update(MatchState match) {
        final PhysicsSimulation physics = match.physicsWorld;
        final ConcurrentHashMap players = match.players;
        // every 300 ticks each remaining player earns one point per alive unit
        if (match.tickCount % 300L == 0L) {
            final ArrayList active = new ArrayList<>();
            for (final Object player : players.values()) {
                // Players with selected set are excluded here and from getWinner's last-player
                // check. Points they already hold stay in pointsByName and still count toward the
                // 30-point win.
                if (!((BuffState) player).selected) {
                    active.add(player);
                }
            }
            for (final Object player : active) {
                final BuffState ss = (BuffState) player;
                int alive = 0;
                for (final Object element : physics.unitsById.values()) {
                    final Unit it = (Unit) element;
                    // The && chain increments alive only for living units owned by this player;
                    // the < 0 test catches the count wrapping past Integer.MAX_VALUE.
                    if (Equality.areEqual(it.ownerId, ss.name) && !it.destroyed && ++alive < 0) {
                        ListFactory.throwCountOverflow();
                        throw null;
                    }
                }
                final String name = ss.name;
                // A player seen for the first time starts from 0. A player with no living units
                // still gets an entry, so zero-point players can appear in the scoreboard.
                // Example: 7 points plus 4 living units gives 11, which passes the check below.
                final int total = ((Number) this.pointsByName.getOrDefault(name, 0)).intValue() + alive;
                this.pointsByName.put(name, total);
                if (total < 10) {
                    continue;
                }
                // the first time a player reaches 10 points its alive units get +20% max HP
                final LinkedHashSet boostedNames = this.boostedNames;
                if (boostedNames.contains(name)) {
                    continue;
                }
                boostedNames.add(name);
                // Units are collected before any is changed, and only units alive at this moment
                // are boosted; units created later never get the bonus.
                final ArrayList arrayList = new ArrayList<>();
                for (final Object element : physics.unitsById.values()) {
                    final Unit it2 = (Unit) element;
                    if (Equality.areEqual(it2.ownerId, name) && !it2.destroyed) {
                        arrayList.add(element);
                    }
                }
                for (final Object element : arrayList) {
                    final Unit unit = (Unit) element;
                    final double maxHp = unit.maxHealth * 1.2;
                    unit.maxHealth = maxHp;
                    // Healing is 20% of the new maximum, capped at it: maxHealth 100 and health 50
                    // become 120 and 74, while health 100 becomes 120.
                    unit.health = Math.min(0.2 * maxHp + unit.health, maxHp);
                }
                final Map broadcast = Collections.singletonMap("text", "\ud83d\udd2c TECH BREAKTHROUGH: " + ss.label + " units received +20% HP boost!");
                final Announcer announcer = match.announcer;
                // Without an announcer the boost still applies but nothing is broadcast; the
                // scoreboard below follows the same rule.
                if (announcer != null) {
                    announcer.send(broadcast, "narrative");
                }
            }
        }
        // every 600 ticks the top three scores are announced
        if (match.tickCount % 600L == 0L) {
            // Entries are ordered by the comparator built with 14 and cut to at most three. With
            // no scores, the message ends right after the dash.
            final Iterable iterable = CollectionUtil.take(CollectionUtil.sortedWith((Iterable) this.pointsByName.entrySet(), new Comparators(14)), 3);
            final ArrayList destination = new ArrayList<>(CollectionHelpers.sizeOrDefault(iterable, 10));
            for (final Object element : iterable) {
                final Map.Entry entry = (Map.Entry) element;
                String name2 = (String) entry.getKey();
                final int points = ((Number) entry.getValue()).intValue();
                // The player's label replaces the raw name only when the player is still in
                // players and the label is non-null, giving lines like "p1: 12 pts".
                final BuffState ss2 = (BuffState) players.get(name2);
                if (ss2 != null) {
                    final String desc = ss2.label;
                    if (desc != null) {
                        name2 = desc;
                    }
                }
                destination.add(name2 + ": " + points + " pts");
            }
            final Map broadcast2 = Collections.singletonMap("text", "\ud83d\udd2c TECH RACE — ".concat(CollectionUtil.joinToString(destination, " | ", null, null, null, 62)));
            final Announcer announcer2 = match.announcer;
            if (announcer2 != null) {
                announcer2.send(broadcast2, "narrative");
            }
        }
    }

    @Override
    public String getWinner(final MatchState match) {
        final ConcurrentHashMap players = match.players;
        Map.Entry entry = null;
        // The first entry in insertion order with at least 30 wins, not the highest: if the first
        // player to score holds 31 and a later one holds 40, the first is returned.
        final Iterator iterator = ((Iterable) this.pointsByName.entrySet()).iterator();
        while (iterator.hasNext()) {
            final Map.Entry next = (Map.Entry) iterator.next();
            if (((Number) next.getValue()).intValue() >= 30) {
                entry = next;
                break;
            }
        }
        if (entry != null) {
            final BuffState ss = (BuffState) players.get(entry.getKey());
            if (ss != null) {
                final String label = ss.label;
                if (label != null) {
                    return label;
                }
            }
            return (String) entry.getKey();
        }
        // last remaining player wins when nobody reached 30 points
        final ArrayList alive = new ArrayList<>();
        for (final Object player : players.values()) {
            if (!((BuffState) player).selected) {
                alive.add(player);
            }
        }
        // A player alone in a one-player match never wins this way. The returned label may be
        // null, and a null result overall means no winner yet.
        if (alive.size() == 1 && players.size() > 1) {
            return ((BuffState) CollectionUtil.single(alive)).label;
        }
        return null;
    }

    @Override
    public void announce(MatchState match) {
        FormatUtils.broadcast(match, "text", "\ud83d\udd2c MODE 27: TECH UPGRADE RACE — EARN TECH POINTS FROM ALIVE UNITS, FIRST TO 30 WINS!", "narrative");
    }

    @Override
    public void onEvent(final MatchState match, final String evt, final String actorId) {
    }
}
