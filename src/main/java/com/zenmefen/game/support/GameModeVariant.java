/*
 * One GameMode implementation holding three rule sets, chosen by variant, with every method
 * switching on it. Most methods return per-variant constants: speed, spawn chance, arena scale,
 * unit cap, minimum players and name. onTick builds a periodic narrative report from matchState's
 * units and players and sends it through matchState.announcer, or drops it when no announcer is
 * set. checkWinner and isUnitAllowed read match state and arguments to decide the outcome and
 * which unit types may enter.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameModeVariant implements GameMode {
    // 0 = air supremacy, 1 = infantry trench warfare, anything else = titan heavy clash
    public final int variant;

    /**
     * Any int is accepted, and every value other than 0 and 1 falls to the default rule set, so 2
     * and -1 behave alike.
     */
    public GameModeVariant(int i) {
        this.variant = i;
    }

    /**
     * Every variant sets a 900-second match duration; only variant 0 also replaces config with the
     * copy that BattleConfig.copy returns for false and 1007.
     */
    @Override
    public final void applySettings(MatchState matchState) {
        int i = this.variant;
        switch (i) {
            case 0:
                matchState.matchDurationSec = 900;
                matchState.config = BattleConfig.copy(matchState.config, false, 1007);
                return;
            case 1:
                matchState.matchDurationSec = 900;
                return;
            default:
                matchState.matchDurationSec = 900;
                return;
        }
    }

    /**
     * Returns 1.5 for variant 0, 0.8 for variant 1 and 1.0 otherwise, so variant 0 is 1.875 times
     * variant 1.
     */
    @Override
    public final float getSpeedMultiplier() {
        switch (this.variant) {
            case 0:
                return 1.5f;
            case 1:
                return 0.8f;
            default:
                return 1.0f;
        }
    }

    /**
     * Per-variant constants; the default set has the highest chance at 0.35 and variant 1 the
     * lowest at 0.25.
     */
    @Override
    public final float getSpawnChance() {
        switch (this.variant) {
            case 0:
                return 0.3f;
            case 1:
                return 0.25f;
            default:
                return 0.35f;
        }
    }

    /**
     * Posts a single narrative entry keyed "text" through FormatUtils.broadcastEntry, using one
     * fixed banner per variant.
     */
    @Override
    public final void announce(MatchState matchState) {
        switch (this.variant) {
            case 0:
                FormatUtils.broadcastEntry(matchState, "text", "✈️ MODE 11: AIR SUPREMACY — 120-HEX HIGH-ALTITUDE SKY ARENA, ONLY AERIAL COMBATANTS ALLOWED", "narrative");
                return;
            case 1:
                FormatUtils.broadcastEntry(matchState, "text", "🪖 MODE 12: INFANTRY TRENCH WARFARE — 80-HEX MUDDY ARENA, GROUND INFANTRY & WARRIORS ONLY", "narrative");
                return;
            default:
                FormatUtils.broadcastEntry(matchState, "text", "🤖 MODE 13: TITAN HEAVY CLASH — ONLY GOLIATH TITANS ALLOWED, DESTRUCTIBLE TERRAIN", "narrative");
                return;
        }
    }

    /**
     * Variant 0 requires at least four players; every other variant accepts one.
     */
    @Override
    public final int getMinPlayers() {
        switch (this.variant) {
            case 0:
                return 4;
            case 1:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final String getName() {
        switch (this.variant) {
            case 0:
                return "Air Supremacy / Dogfight";
            case 1:
                return "Infantry Trench Warfare";
            default:
                return "Titan Heavy Clash";
        }
    }

    /**
     * Each branch reports only on ticks that are exact multiples of its period, tick 0 included:
     * 300 for variants 0 and 1, and 600 otherwise, so the default branch reports at 0, 600, 1200.
     */
    @Override
    public final void onTick(MatchState matchState) {
        int i = this.variant;
        switch (i) {
            case 0:
                if (matchState.tickCount % 300L == 0L) {
                    Collection<Unit> values = matchState.physicsWorld.unitsById.values();
                    List<Unit> arrayList = new ArrayList<>();
                    for (Unit next : values) {
                        if (!next.destroyed) {
                            arrayList.add(next);
                        }
                    }
                    // The airborne count includes every unit not destroyed, whatever its type.
                    int size = arrayList.size();
                    // first unit with the most kills
                    Unit unit = null;
                    Iterator<Unit> iterator = arrayList.iterator();
                    if (iterator.hasNext()) {
                        unit = iterator.next();
                        int best = unit.kills;
                        while (iterator.hasNext()) {
                            Unit candidate = iterator.next();
                            int candidateKills = candidate.kills;
                            // The strict comparison keeps the earlier unit on a tie, where earlier
                            // means earlier in the map's iteration order.
                            if (best < candidateKills) {
                                unit = candidate;
                                best = candidateKills;
                            }
                        }
                    }
                    int i2;
                    String suffix;
                    // The ace suffix is added only when the leader has at least one kill; with no
                    // live units, or all on zero kills, the line ends after the aircraft count.
                    if (unit != null && (i2 = unit.kills) > 0) {
                        suffix = FormatUtils.concat(" | Top Ace: ", unit.displayName, " (", i2, " kills)");
                    } else {
                        suffix = "";
                    }
                    Map singletonMap = Collections.singletonMap("text", "✈️ DOGFIGHT RADAR — " + size + " aircraft airborne" + suffix);
                    Announcer stateBroadcaster = matchState.announcer;
                    // With no announcer set, the text is built and then discarded.
                    if (stateBroadcaster != null) {
                        stateBroadcaster.broadcast(singletonMap, "narrative");
                    }
                }
                return;
            case 1:
                PhysicsSimulation defaultPhysicsSimulation = matchState.physicsWorld;
                if (matchState.tickCount % 300L == 0L) {
                    Collection<Unit> values2 = defaultPhysicsSimulation.unitsById.values();
                    int i3 = 0;
                    for (Unit unit2 : values2) {
                        // Counts live units whose type is exactly "infantry" or "warrior"; this
                        // match is case-sensitive, while isUnitAllowed lower-cases before
                        // comparing.
                        if (!unit2.destroyed && (Equality.areEqual(unit2.type, "infantry") || Equality.areEqual(unit2.type, "warrior"))) {
                            i3++;
                            // A count that wraps past Integer.MAX_VALUE turns negative, and this
                            // check catches it.
                            if (i3 < 0) {
                                ListFactory.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // The casualty total sums kills over every unit, destroyed ones included, so
                    // kills made by fallen units still count.
                    Collection<Unit> allUnits = defaultPhysicsSimulation.unitsById.values();
                    Iterator<Unit> it = allUnits.iterator();
                    int i4 = 0;
                    while (it.hasNext()) {
                        i4 += it.next().kills;
                    }
                    Map singletonMap2 = Collections.singletonMap("text", FormatUtils.concatCounts(i3, i4, "🪖 TRENCH LINE SITREP — ", " infantry locked in combat | ", " casualties inflicted"));
                    Announcer stateBroadcaster2 = matchState.announcer;
                    if (stateBroadcaster2 != null) {
                        stateBroadcaster2.broadcast(singletonMap2, "narrative");
                    }
                }
                return;
            default:
                if (matchState.tickCount % 600L == 0L) {
                    Collection<BuffState> values3 = matchState.players.values();
                    List<BuffState> arrayList2 = new ArrayList<>();
                    for (BuffState next3 : values3) {
                        // Only players whose selected flag is false get a report, one broadcast
                        // per player.
                        if (!next3.selected) {
                            arrayList2.add(next3);
                        }
                    }
                    for (BuffState factionState : arrayList2) {
                        Collection<Unit> values4 = matchState.physicsWorld.unitsById.values();
                        int i5 = 0;
                        for (Unit unit3 : values4) {
                            // A player's live units are those whose ownerId equals the player's
                            // name and that are not destroyed; the text shows label, not name.
                            if (Equality.areEqual(unit3.ownerId, factionState.name) && !unit3.destroyed) {
                                i5++;
                                if (i5 < 0) {
                                    ListFactory.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        Map singletonMap3 = Collections.singletonMap("text", FormatUtils.concat("🤖 TITAN REPORT: ", factionState.label, " — ", i5, " Goliaths operational"));
                        Announcer stateBroadcaster3 = matchState.announcer;
                        if (stateBroadcaster3 != null) {
                            stateBroadcaster3.broadcast(singletonMap3, "narrative");
                        }
                    }
                }
                return;
        }
    }

    /**
     * All three branches behave the same. A winner exists only when exactly one player is
     * unselected and more than one player is registered. For example, three players with two
     * selected gives the remaining player's label, while a one-player match returns null even
     * though one player remains.
     */
    @Override
    public final String checkWinner(MatchState matchState) {
        int i = this.variant;
        switch (i) {
            case 0:
                ConcurrentHashMap<String, BuffState> concurrentHashMap = matchState.players;
                Collection<BuffState> values = concurrentHashMap.values();
                List<BuffState> list = new ArrayList<>();
                for (BuffState next : values) {
                    if (!next.selected) {
                        list.add(next);
                    }
                }
                if (list.size() != 1 || concurrentHashMap.size() <= 1) {
                    return null;
                }
                // The list is known to hold exactly one element here, so single returns it.
                return ((BuffState) CollectionUtils.single(list)).label;
            case 1:
                ConcurrentHashMap<String, BuffState> concurrentHashMap2 = matchState.players;
                Collection<BuffState> values2 = concurrentHashMap2.values();
                List<BuffState> list2 = new ArrayList<>();
                for (BuffState next2 : values2) {
                    if (!next2.selected) {
                        list2.add(next2);
                    }
                }
                if (list2.size() != 1 || concurrentHashMap2.size() <= 1) {
                    return null;
                }
                return ((BuffState) CollectionUtils.single(list2)).label;
            default:
                ConcurrentHashMap<String, BuffState> concurrentHashMap3 = matchState.players;
                Collection<BuffState> values3 = concurrentHashMap3.values();
                List<BuffState> list3 = new ArrayList<>();
                for (BuffState next3 : values3) {
                    if (!next3.selected) {
                        list3.add(next3);
                    }
                }
                if (list3.size() != 1 || concurrentHashMap3.size() <= 1) {
                    return null;
                }
                return ((BuffState) CollectionUtils.single(list3)).label;
        }
    }

    /**
     * Returns 180 for variant 0, 45 for variant 1 and 80 otherwise.
     */
    @Override
    public final float getArenaScale() {
        switch (this.variant) {
            case 0:
                return 180.0f;
            case 1:
                return 45.0f;
            default:
                return 80.0f;
        }
    }

    /**
     * Both arguments are ignored, giving fixed caps of 10, 15 and 2 per variant.
     */
    @Override
    public final int getUnitLimit(int i, MatchState matchState) {
        int i2 = this.variant;
        switch (i2) {
            case 0:
                return 10;
            case 1:
                return 15;
            default:
                return 2;
        }
    }

    /**
     * Only str2 is consulted; matchState and str play no part. Lower-casing with Locale.ROOT
     * avoids locale-specific case rules, so "AIR" or "Goliath" match as expected, and a null str2
     * throws NullPointerException.
     */
    @Override
    public final boolean isUnitAllowed(MatchState matchState, String str, String str2) {
        int i = this.variant;
        switch (i) {
            case 0:
                String lowerCase = str2.toLowerCase(Locale.ROOT);
                if (lowerCase.equals("air") || lowerCase.equals("interceptor")) {
                    return true;
                }
                return false;
            case 1:
                String lowerCase2 = str2.toLowerCase(Locale.ROOT);
                if (lowerCase2.equals("infantry") || lowerCase2.equals("warrior")) {
                    return true;
                }
                return false;
            default:
                String lowerCase3 = str2.toLowerCase(Locale.ROOT);
                return lowerCase3.equals("goliath");
        }
    }

    /**
     * Returns false for every variant.
     */
    @Override
    public final boolean allowsRespawn() {
        switch (this.variant) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }

    /**
     * Takes no action for any variant.
     */
    @Override
    public final void onGameOver(MatchState matchState, String str, String str2) {
        int i = this.variant;
    }
}
