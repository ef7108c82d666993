/*
 * A game mode that picks one player as the boss and tracks that player's units. announceBoss
 * chooses a random key from engine.players and broadcasts it. update does nothing until a boss is
 * chosen. After that it scales the boss units' speed once and, every 300 ticks, broadcasts how
 * many of them are alive and their summed kills. getWinnerName decides between the hunters and the
 * boss from the players' selected flags and the remaining time; the other overrides return fixed
 * tuning values.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class JuggernautBossHunt implements GameMode {
    public boolean announced;
    public String bossKey;

    @Override
    public void onGameEvent(MatchState engine, String event, String data) {
        // Events are ignored; the getClass calls only make null arguments throw
        // NullPointerException.
        event.getClass();
        data.getClass();
    }

    @Override
    public void reset(MatchState engine) {
        engine.getClass();
        // Each reset sets a 600 second match and clears the boss and the one-time speed flag, so a
        // new boss must be announced.
        engine.matchDurationSec = 600;
        this.bossKey = null;
        this.announced = false;
    }

    @Override
    public float getSpawnRate() {
        return 1.0f;
    }

    @Override
    public float getDifficultyScale() {
        return 0.35f;
    }

    @Override
    public void announceBoss(MatchState engine) {
        engine.getClass();
        ConcurrentHashMap players = engine.players;
        Set names = players.keySet();
        names.getClass();
        List list = CollectionUtils.toList(names);
        // With no players no boss is chosen, so update does nothing and getWinnerName returns
        // null.
        if (list.isEmpty()) {
            return;
        }
        this.bossKey = (String) kotlin.collections.CollectionsKt.random(list, kotlin.random.Random.Default);
        BuffState faction = (BuffState) players.get(this.bossKey);
        String factionLabel;
        String label;
        // The label is the player's label in upper case, or UNKNOWN when the player is gone or has
        // no label.
        if (faction != null && (factionLabel = faction.label) != null) {
            label = factionLabel.toUpperCase(Locale.ROOT);
        } else {
            label = "UNKNOWN";
        }
        Map singletonMap = Collections.singletonMap("text", "\ud83d\udc7e MODE 08: JUGGERNAUT DESIGNATED \u2014 " + label + " HAS +300% HP & HEAVY CANNONS");
        singletonMap.getClass();
        Announcer stateBroadcaster = engine.announcer;
        // Broadcast only when the engine has an announcer; the message goes out on the narrative
        // channel.
        if (stateBroadcaster != null) {
            stateBroadcaster.broadcast(singletonMap, "narrative");
        }
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public String getName() {
        return "Juggernaut Boss Hunt";
    }

    @Override
    public void update(MatchState engine) {
        engine.getClass();
        PhysicsSimulation simulation = engine.physicsWorld;
        String str = this.bossKey;
        if (str == null) {
            return;
        }
        // Runs once per boss. The speed of each live boss unit is multiplied by 4 and copied into
        // maxSpeed, so 2.5 becomes 10. Units spawned later are not boosted.
        if (!this.announced) {
            Collection values = simulation.unitsById.values();
            values.getClass();
            ArrayList bossUnits = new ArrayList();
            for (Object element : values) {
                Unit unit = (Unit) element;
                if (ObjectEquality.areEqual(unit.ownerId, str) && !unit.destroyed) {
                    bossUnits.add(element);
                }
            }
            for (Object element : bossUnits) {
                Unit unit = (Unit) element;
                unit.maxSpeed = unit.speed *= 4.0;
            }
            this.announced = true;
        }
        // Fires on ticks that are multiples of 300, including tick 0.
        if (engine.tickCount % 300L == 0L) {
            Collection values2 = simulation.unitsById.values();
            values2.getClass();
            int aliveCount = 0;
            if (!values2.isEmpty()) {
                for (Object element : values2) {
                    Unit unit = (Unit) element;
                    if (ObjectEquality.areEqual(unit.ownerId, str) && !unit.destroyed) {
                        aliveCount++;
                        // Overflow guard: a count that wraps negative throws instead of being
                        // reported.
                        if (aliveCount < 0) {
                            ListFactory.throwCountOverflow();
                            throw null;
                        }
                    }
                }
            }
            Collection values3 = simulation.unitsById.values();
            values3.getClass();
            ArrayList factionUnits = new ArrayList();
            for (Object element : values3) {
                if (ObjectEquality.areEqual(((Unit) element).ownerId, str)) {
                    factionUnits.add(element);
                }
            }
            // Kills are summed over all the boss's units, destroyed ones included, while the alive
            // count skips destroyed units.
            int totalKills = 0;
            for (Object element : factionUnits) {
                totalKills += ((Unit) element).kills;
            }
            String concat = FormatUtils.format(aliveCount, totalKills, "\ud83d\udc7e JUGGERNAUT STATUS \u2014 ", " units alive, ", " kills");
            Map singletonMap = Collections.singletonMap("text", concat);
            singletonMap.getClass();
            Announcer stateBroadcaster = engine.announcer;
            if (stateBroadcaster != null) {
                stateBroadcaster.broadcast(singletonMap, "narrative");
            }
        }
    }

    @Override
    public String getWinnerName(MatchState engine) {
        ConcurrentHashMap concurrentHashMap = engine.players;
        BuffState boss = this.bossKey == null ? null : (BuffState) concurrentHashMap.get(this.bossKey);
        // While the boss is selected, the hunters win as soon as any other player is not selected.
        // Players are matched to the boss by comparing their name with bossKey.
        if (boss != null && boss.selected) {
            Collection values = concurrentHashMap.values();
            values.getClass();
            ArrayList others = new ArrayList();
            for (Object element : values) {
                BuffState it = (BuffState) element;
                if (!(ObjectEquality.areEqual(it.name, this.bossKey)) && !it.selected) {
                    others.add(element);
                }
            }
            if (!others.isEmpty()) {
                return "HUNTERS ALLIANCE";
            }
        }
        // The boss wins only when not selected and the match clock has run out; otherwise there is
        // no winner yet and null is returned.
        if (boss != null && !boss.selected && engine.remainingSec <= 0) {
            return boss.label;
        }
        return null;
    }

    @Override
    public float getHudOffset() {
        return 75.0f;
    }

    @Override
    public int getSpawnWeight(int base, MatchState engine) {
        engine.getClass();
        return 8;
    }

    @Override
    public boolean canSpawn(MatchState engine, String key, String unitClass) {
        key.getClass();
        unitClass.getClass();
        return true;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }
}
