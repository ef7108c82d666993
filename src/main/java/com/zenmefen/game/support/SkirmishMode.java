/*
 * Implements one game mode chosen by the integer modeId, covering ids 0 to 11, with every other id
 * handled as a custom sandbox. Each method branches on modeId, and the class keeps no other state,
 * so all per-match data it reads or changes lives in the MatchState passed to each call. That
 * shared data includes the players map, the unit map in physicsWorld, tickCount, timeScale and the
 * optional announcer. tick runs the periodic rules: kill tallies, material grants, unit spawns,
 * convoy movement and cooldown changes. getWinnerName then reads the results, such as the material
 * thresholds for modes 1 and 3 or the truck's position. Mode 6 depends on call order: announceMode
 * spawns the truck with id "convoy_truck_0", and until that happens tick moves nothing and
 * getWinnerName returns null.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Final and stateless apart from modeId, so one instance can be reused for any match that runs the
 * same mode.
 */
public final class SkirmishMode implements GameMode {
    /**
     * Selects the branch in every method. Any value outside 0 to 11, including negative ones,
     * takes the final fallback branch, which is the sandbox behaviour.
     */
    public final int modeId;

    /**
     * Stores the id without checking it; out-of-range ids are handled by the fallback branch of
     * each method rather than rejected here.
     */
    public SkirmishMode(int i) {
        this.modeId = i;
    }

    @Override
    public String getName() {
        int i = this.modeId;
        // Display name for the id; an unknown id such as 12 or -1 falls through the whole chain to
        // the sandbox name.
        return i == 0 ? "Free-For-All Skirmish" : i == 1 ? "Scrap Bounty Harvest" : i == 2 ? "Blitzkrieg Rush" : i == 3 ? "Resource Extraction Race" : i == 4 ? "Voxel Demolition" : i == 5 ? "Shadow Stealth Syndicate" : i == 6 ? "Armored Convoy Escort" : i == 7 ? "Superweapon Overdrive" : i == 8 ? "Zombie Mecha Infection" : i == 9 ? "Low Gravity Moon Ops" : i == 10 ? "Cartridge Master Duel" : i == 11 ? "Ability Overdrive / Skill Frenzy" : "Custom Skirmish Sandbox";
    }

    @Override
    public void configure(MatchState ms) {
        // Sets the match length in seconds: 300 for mode 2 and 900 for every other id, unknown ids
        // included. Only mode 2 also changes modeSettings.
        int i = this.modeId;
        if (i == 0) {
            ms.matchDurationSec = 900;
        } else if (i == 1) {
            ms.matchDurationSec = 900;
        } else if (i == 2) {
            ms.matchDurationSec = 300;
            // The settings object is replaced by whatever BattleConfig.withOption returns, so the
            // result has to be assigned back to take effect.
            ms.modeSettings = BattleConfig.withOption(ms.modeSettings, false, 991);
        } else if (i == 3) {
            ms.matchDurationSec = 900;
        } else if (i == 4) {
            ms.matchDurationSec = 900;
        } else if (i == 5) {
            ms.matchDurationSec = 900;
        } else if (i == 6) {
            ms.matchDurationSec = 900;
        } else if (i == 7) {
            ms.matchDurationSec = 900;
        } else if (i == 8) {
            ms.matchDurationSec = 900;
        } else if (i == 9) {
            ms.matchDurationSec = 900;
        } else if (i == 10) {
            ms.matchDurationSec = 900;
        } else if (i == 11) {
            ms.matchDurationSec = 900;
        } else {
            ms.matchDurationSec = 900;
        }
    }

    @Override
    public void onEvent(MatchState ms, String event, String player) {
        // Only mode 11 reacts to events; every other id, including unknown ones, returns at once
        // without reading the arguments.
        switch (this.modeId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return;
            case 11: {
                // Locale.ROOT gives the same upper-casing whatever the server locale. A null
                // player here would throw, so mode 11 needs a non-null player.
                String upperCase = player.toUpperCase(Locale.ROOT);
                Map entry = Collections.singletonMap("text", "\u26a1 OVERDRIVE SKILL DISCHARGED: ".concat(upperCase));
                Announcer announcer = ms.announcer;
                // With no announcer attached, the message is dropped without error; each broadcast
                // in this class follows the same null check.
                if (announcer != null) {
                    announcer.broadcast(entry, "narrative");
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public boolean isActionAllowed(MatchState ms, String action, String requester) {
        // No mode restricts actions; every request is allowed whatever the action or requester.
        return true;
    }

    @Override
    public float getDuration() {
        int i = this.modeId;
        // Duration values, separate from matchDurationSec set in configure: mode 7 is the longest
        // at 170, mode 8 the shortest at 65, and unknown ids give 100.
        return i == 0 ? 120.0f : i == 1 ? 120.0f : i == 2 ? 70.0f : i == 3 ? 130.0f : i == 4 ? 90.0f : i == 5 ? 80.0f : i == 6 ? 70.0f : i == 7 ? 170.0f : i == 8 ? 65.0f : i == 9 ? 140.0f : i == 10 ? 80.0f : i == 11 ? 90.0f : 100.0f;
    }

    @Override
    public float getDifficulty() {
        int i = this.modeId;
        // Mode 3 has the highest value at 1.2, and modes 4 and 8 the lowest at 0.3; unknown ids
        // give 0.55.
        return i == 0 ? 0.55f : i == 1 ? 0.55f : i == 2 ? 0.6f : i == 3 ? 1.2f : i == 4 ? 0.3f : i == 5 ? 0.65f : i == 6 ? 0.4f : i == 7 ? 0.8f : i == 8 ? 0.3f : i == 9 ? 0.4f : i == 10 ? 0.5f : i == 11 ? 0.45f : 0.55f;
    }

    @Override
    public int getTeamCount() {
        int i = this.modeId;
        // Mode 3 returns 0, unknown ids return 2, and every other id returns 1.
        return i == 0 ? 1 : i == 1 ? 1 : i == 2 ? 1 : i == 3 ? 0 : i == 4 ? 1 : i == 5 ? 1 : i == 6 ? 1 : i == 7 ? 1 : i == 8 ? 1 : i == 9 ? 1 : i == 10 ? 1 : i == 11 ? 1 : 2;
    }

    /**
     * Only mode 5 turns on stealth: the announcer's fog of war. It is also one of the two modes
     * with a reduced vision scale.
     */
    @Override
    public boolean usesFogOfWar() {
        int i = this.modeId;
        return i == 0 ? false : i == 1 ? false : i == 2 ? false : i == 3 ? false : i == 4 ? false : i == 5 ? true : i == 6 ? false : i == 7 ? false : i == 8 ? false : i == 9 ? false : i == 10 ? false : i == 11 ? false : false;
    }

    /**
     * The announcer's vision scale: mode 5 sees at 0.5 and mode 8 at 0.7 (their dusk); all others,
     * including unknown ids, at 1.0.
     */
    @Override
    public float visionScale() {
        int i = this.modeId;
        return i == 0 ? 1.0f : i == 1 ? 1.0f : i == 2 ? 1.0f : i == 3 ? 1.0f : i == 4 ? 1.0f : i == 5 ? 0.5f : i == 6 ? 1.0f : i == 7 ? 1.0f : i == 8 ? 0.7f : i == 9 ? 1.0f : i == 10 ? 1.0f : i == 11 ? 1.0f : 1.0f;
    }

    /**
     * Called once per tick. Each periodic action fires when tickCount is a multiple of its period,
     * which includes tick 0. The sandbox report counts 1200 ticks (of 50 ms) as one minute.
     */
    @Override
    public void tick(MatchState ms) {
        // Every case returns straight after its work, so no case falls into the next. Most actions
        // are gated on tickCount modulo a period, so at tick 0 every periodic action of the mode
        // fires together.
        switch (this.modeId) {
            case 0: {
                // Mode 0 posts a kill leaderboard every 300 ticks.
                if (ms.tickCount % 300L == 0L) {
                    // Collects the players whose selected flag is false; only those are ranked.
                    ArrayList alive = new ArrayList<>();
                    for (Object element : ms.players.values()) {
                        if (!((BuffState) element).selected) {
                            alive.add(element);
                        }
                    }
                    // The capacity hint comes from the size of the filtered list, with 10 passed
                    // as the default to CollectionSizes.sizeOrDefault.
                    ArrayList scores = new ArrayList<>(CollectionSizes.sizeOrDefault(alive, 10));
                    for (BuffState state : (ArrayList<BuffState>) alive) {
                        ArrayList teamUnits = new ArrayList<>();
                        for (Object element : ms.physicsWorld.unitsById.values()) {
                            Unit unit = (Unit) element;
                            // A unit belongs to a player when its ownerId equals the player's name.
                            // Destroyed units add nothing to the score.
                            if (Equality.areEqual(unit.ownerId, state.name) && !unit.destroyed) {
                                teamUnits.add(element);
                            }
                        }
                        int kills = 0;
                        for (Unit unit : (ArrayList<Unit>) teamUnits) {
                            kills += unit.kills;
                        }
                        // Each score pairs the player's label (first) with the summed kills of
                        // their undestroyed units (second). For example, units with 2 and 3 kills
                        // give 5.
                        scores.add(new LocalizedString(state.label, Integer.valueOf(kills)));
                    }
                    // Order comes from Comparators(11); whatever sorts first is announced as
                    // #1. With no alive players nothing is broadcast.
                    List list = CollectionUtils.sortedWith(scores, new Comparators(11));
                    if (!list.isEmpty()) {
                        LocalizedString pair = (LocalizedString) CollectionUtils.first(list);
                        Map entry = Collections.singletonMap("text",
                                "\u2694\ufe0f FFA LEADERBOARD \u2014 #1 " + pair.first + ": " + pair.second + " kills");
                        Announcer announcer = ms.announcer;
                        if (announcer != null) {
                            announcer.broadcast(entry, "narrative");
                        }
                    }
                }
                // Every 900 ticks the deployment notice is posted as well; at ticks 0, 900, 1800
                // and so on, it goes out in the same tick as a leaderboard.
                if (ms.tickCount % 900L == 0L) {
                    Map entry = Collections.singletonMap("text",
                            "\u2694\ufe0f DEPLOYMENT CORES ACTIVE \u2014 CAPTURE NEUTRAL HEXES FOR REINFORCEMENTS");
                    Announcer announcer = ms.announcer;
                    if (announcer != null) {
                        announcer.broadcast(entry, "narrative");
                    }
                }
                return;
            }
            case 1: {
                ConcurrentHashMap players = ms.players;
                // Every 150 ticks, each player whose selected flag is false gains material from
                // the kills of their undestroyed units.
                if (ms.tickCount % 150L == 0L) {
                    ArrayList alive = new ArrayList<>();
                    for (Object element : players.values()) {
                        if (!((BuffState) element).selected) {
                            alive.add(element);
                        }
                    }
                    for (BuffState state : (ArrayList<BuffState>) alive) {
                        ArrayList teamUnits = new ArrayList<>();
                        for (Object element : ms.physicsWorld.unitsById.values()) {
                            Unit unit = (Unit) element;
                            if (Equality.areEqual(unit.ownerId, state.name) && !unit.destroyed) {
                                teamUnits.add(element);
                            }
                        }
                        int kills = 0;
                        for (Unit unit : (ArrayList<Unit>) teamUnits) {
                            kills += unit.kills;
                        }
                        // The whole current kill total is granted again at each 150-tick pulse,
                        // not only the kills made since the last one. With 3 kills held steady,
                        // the grants at ticks 0, 150 and 300 add 30 each, for 90 in all.
                        double killScraps = kills * 10.0;
                        Object res = state.resources.get("material");
                        Number amount = res instanceof Number ? (Number) res : null;
                        double current = amount != null ? amount.doubleValue() : 0.0;
                        // A missing or non-numeric "material" counts as 0 and is then overwritten
                        // with a Double.
                        state.resources.put("material", current + killScraps);
                    }
                }
                // Every 600 ticks the player holding the most material, among those whose selected
                // flag is false, is announced.
                if (ms.tickCount % 600L == 0L) {
                    ArrayList alive = new ArrayList<>();
                    for (Object element : players.values()) {
                        if (!((BuffState) element).selected) {
                            alive.add(element);
                        }
                    }
                    // Pick the surviving player holding the most material
                    Iterator iterator = alive.iterator();
                    Object leader;
                    if (!iterator.hasNext()) {
                        leader = null;
                    } else {
                        leader = iterator.next();
                        if (iterator.hasNext()) {
                            Object res = ((BuffState) leader).resources.get("material");
                            Number amount = res instanceof Number ? (Number) res : null;
                            double best = amount != null ? amount.doubleValue() : 0.0;
                            do {
                                Object candidate = iterator.next();
                                Object candidateRes = ((BuffState) candidate).resources.get("material");
                                Number candidateAmount = candidateRes instanceof Number ? (Number) candidateRes : null;
                                double value = candidateAmount != null ? candidateAmount.doubleValue() : 0.0;
                                // The comparison is strict, so on a tie the earlier player in
                                // iteration order stays leader. With materials 40, 70 and 70, the
                                // first 70 wins.
                                if (Double.compare(best, value) < 0) {
                                    leader = candidate;
                                    best = value;
                                }
                            } while (iterator.hasNext());
                        }
                    }
                    BuffState lead = (BuffState) leader;
                    if (lead != null) {
                        Object res = lead.resources.get("material");
                        Number amount = res instanceof Number ? (Number) res : null;
                        // intValue drops the fraction, so 999.9 is shown as 999.
                        int materials = amount != null ? amount.intValue() : 0;
                        Map entry = Collections.singletonMap("text",
                                FormatUtils.concat("\u2699\ufe0f SCRAP LEADER: ", lead.label, " \u2014 ", materials, " / 1,000 Materials"));
                        Announcer announcer = ms.announcer;
                        if (announcer != null) {
                            announcer.broadcast(entry, "narrative");
                        }
                    }
                }
                return;
            }
            case 2:
                // Mode 2 writes timeScale = 2.0 on every tick, so any other change to timeScale
                // lasts at most until the next tick.
                ms.timeScale = 2.0;
                return;
            case 3: {
                ConcurrentHashMap players = ms.players;
                // Every 150 ticks, each player whose selected flag is false gains 5 material per
                // undestroyed harvester they own.
                if (ms.tickCount % 150L == 0L) {
                    ArrayList alive = new ArrayList<>();
                    for (Object element : players.values()) {
                        if (!((BuffState) element).selected) {
                            alive.add(element);
                        }
                    }
                    for (BuffState state : (ArrayList<BuffState>) alive) {
                        Collection units = ms.physicsWorld.unitsById.values();
                        int harvesters = 0;
                        for (Unit unit : (Iterable<Unit>) units) {
                            // Only undestroyed units of type "harvester" on the player's team count.
                            // The check throws if the count ever wraps past Integer.MAX_VALUE.
                            if (Equality.areEqual(unit.ownerId, state.name) && !unit.destroyed && Equality.areEqual(unit.type, "harvester") && ++harvesters < 0) {
                                ListFactory.throwCountOverflow();
                            }
                        }
                        // Two harvesters give 10 per pulse. Starting from zero, the 2,000
                        // threshold takes 200 pulses, reached at tick 29,850 because tick 0 counts
                        // as a pulse.
                        double activeHarvesterScraps = harvesters * 5.0;
                        Object res = state.resources.get("material");
                        Number amount = res instanceof Number ? (Number) res : null;
                        double current = amount != null ? amount.doubleValue() : 0.0;
                        state.resources.put("material", current + activeHarvesterScraps);
                    }
                }
                if (ms.tickCount % 600L == 0L) {
                    ArrayList alive = new ArrayList<>();
                    for (Object element : players.values()) {
                        if (!((BuffState) element).selected) {
                            alive.add(element);
                        }
                    }
                    // Order comes from Comparators(12); the first entry is announced. The
                    // 2,000 matches the win threshold in getWinnerName.
                    List list = CollectionUtils.sortedWith(alive, new Comparators(12));
                    if (!list.isEmpty()) {
                        // Reads the material of the first entry after sorting; values are
                        // truncated to int for display.
                        BuffState lead = (BuffState) CollectionUtils.first(list);
                        Object res = lead.resources.get("material");
                        Number amount = res instanceof Number ? (Number) res : null;
                        int materials = amount != null ? amount.intValue() : 0;
                        Map entry = Collections.singletonMap("text",
                                FormatUtils.concat("\u26cf\ufe0f EXTRACTION LEADER: ", lead.label, " \u2014 ", materials, " / 2,000 Materials"));
                        Announcer announcer = ms.announcer;
                        if (announcer != null) {
                            announcer.broadcast(entry, "narrative");
                        }
                    }
                }
                return;
            }
            case 4: {
                PhysicsSimulation cortex = ms.physicsWorld;
                // Every 900 ticks, mode 4 counts destroyed and undestroyed units across the whole
                // unit map, without regard to owner.
                if (ms.tickCount % 900L == 0L) {
                    int destroyed = 0;
                    // Destroyed units are reported as wreckages and the others as operational. Each
                    // count is taken in its own pass over the map.
                    for (Unit unit : (Iterable<Unit>) cortex.unitsById.values()) {
                        if (unit.destroyed && ++destroyed < 0) {
                            ListFactory.throwCountOverflow();
                        }
                    }
                    int intact = 0;
                    for (Unit unit : (Iterable<Unit>) cortex.unitsById.values()) {
                        if (!unit.destroyed && ++intact < 0) {
                            ListFactory.throwCountOverflow();
                        }
                    }
                    Map entry = Collections.singletonMap("text",
                            FormatUtils.format(destroyed, intact, "\ud83e\uddf1 DEMOLITION REPORT \u2014 ", " wreckages, ",
                            " units operational"));
                    Announcer announcer = ms.announcer;
                    if (announcer != null) {
                        announcer.broadcast(entry, "narrative");
                    }
                }
                return;
            }
            case 5: {
                // Mode 5 checks proximity only every 30 ticks, so contacts that last less than 30
                // ticks can go unreported.
                if (ms.tickCount % 30L == 0L) {
                    // Takes a snapshot of undestroyed units so the pair loops index a stable list.
                    ArrayList filteredUnits = new ArrayList<>();
                    for (Object element : ms.physicsWorld.unitsById.values()) {
                        if (!((Unit) element).destroyed) {
                            filteredUnits.add(element);
                        }
                    }
                    // Every pair of enemy units closer than 8.0 breaks stealth
                    int size = filteredUnits.size();
                    for (int first = 0; first < size; first++) {
                        int otherSize = filteredUnits.size();
                        // The inner loop starts at first + 1, so each unordered pair is checked
                        // once and no unit is paired with itself.
                        for (int second = first + 1; second < otherSize; second++) {
                            Unit unit = (Unit) filteredUnits.get(first);
                            Unit other = (Unit) filteredUnits.get(second);
                            // Units with equal ownerId values never trigger an alert.
                            if (!Equality.areEqual(unit.ownerId, other.ownerId)) {
                                Vec3 position = unit.pos;
                                Vec3 otherPosition = other.pos;
                                // Distance uses only x and z, so height is ignored. Offsets of 6
                                // in x and 5 in z give about 7.81, which triggers the alert, while
                                // 6 and 6 give about 8.49, which does not.
                                if (Math.hypot(position.x - otherPosition.x, position.z - otherPosition.z) < 8.0) {
                                    // Each close pair sends its own broadcast, so one unit near
                                    // two enemies produces two alerts in the same check.
                                    Map entry = Collections.singletonMap("text",
                                            FormatUtils.concat("\ud83e\udd77 PROXIMITY ALERT \u2014 ", unit.displayName, " & ", other.displayName,
                                            " STEALTH BROKEN!"));
                                    Announcer announcer = ms.announcer;
                                    if (announcer != null) {
                                        announcer.broadcast(entry, "narrative");
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                // Looks up the truck by the fixed id that announceMode gives it. A missing or
                // destroyed truck stops movement and status reports.
                Unit truck = (Unit) ms.physicsWorld.unitsById.get("convoy_truck_0");
                if (truck != null && !truck.destroyed) {
                    // The truck advances north a little every tick
                    Vec3 position = truck.pos;
                    double z = position.z + 0.05;
                    // pos is replaced with a new Vec3 instead of being changed in place. Starting
                    // at z = -100 and moving 0.05 per tick, the truck needs about 4,000 ticks to
                    // reach the z >= 100 escort goal.
                    truck.pos = new Vec3(position.x, position.y, z);
                    if (ms.tickCount % 300L == 0L) {
                        Map entry = Collections.singletonMap("text",
                                FormatUtils.format((int) (truck.health / truck.maxHealth * 100.0), (int) z, "\ud83d\ude9a CONVOY STATUS \u2014 HP: ",
                                "% | Position: Z=", "/100"));
                        Announcer announcer = ms.announcer;
                        if (announcer != null) {
                            announcer.broadcast(entry, "narrative");
                        }
                    }
                }
                return;
            }
            case 7: {
                // Mode 7 lowers every positive attribute value by 5,000 every 150 ticks, for every
                // player regardless of the selected flag.
                if (ms.tickCount % 150L == 0L) {
                    for (BuffState state : (Collection<BuffState>) ms.players.values()) {
                        Map attributes = state.attributes;
                        for (String key : (Set<String>) attributes.keySet()) {
                            // Attribute values must be Long or null; null is treated as 0 and left
                            // unchanged.
                            Long value = (Long) attributes.get(key);
                            long remaining = value != null ? value : 0L;
                            if (remaining > 0L) {
                                // Values are floored at 0, so 12,000 becomes 7,000, then 2,000,
                                // then 0, and after that the value is skipped.
                                attributes.put(key, Math.max(0L, remaining - 5000L));
                            }
                        }
                    }
                }
                // The cooldown notice is sent every 300 ticks, that is, every second reduction
                // pulse.
                if (ms.tickCount % 300L == 0L) {
                    Map entry = Collections.singletonMap("text",
                            "\u26a1 SUPERWEAPON OVERDRIVE: ALL SILO & ORBITAL STRIKE COOLDOWNS ACCELERATED");
                    Announcer announcer = ms.announcer;
                    if (announcer != null) {
                        announcer.broadcast(entry, "narrative");
                    }
                }
                return;
            }
            case 8: {
                // Mode 8 spawns one unit every 600 ticks at (0, 1, 0), starting at tick 0.
                if (ms.tickCount % 600L == 0L) {
                    // The id is built by IntHashMixer.prefix from System.nanoTime() and "zombie_",
                    // and is passed to physicsWorld.addUnit.
                    String id = IntHashMixer.prefix(System.nanoTime(), "zombie_");
                    Unit zombie = new Unit(id, new Vec3(0.0, 1.0, 0.0), null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
                    zombie.type = "infantry";
                    // Owned by "zombie_horde", so it is counted only for a player whose name
                    // equals that string.
                    zombie.ownerId = "zombie_horde";
                    zombie.rank = 5;
                    zombie.health = 80.0;
                    zombie.maxHealth = 80.0;
                    zombie.displayName = "INFECTED MECHA";
                    zombie.dna = "99999999999999999999999999999999";
                    ms.physicsWorld.addUnit(zombie);
                    Map entry = Collections.singletonMap("text",
                            "\u2623\ufe0f WARNING: INFECTED MECHA HAS RISEN FROM WRECKAGE");
                    Announcer announcer = ms.announcer;
                    if (announcer != null) {
                        announcer.broadcast(entry, "narrative");
                    }
                }
                return;
            }
            case 9: {
                PhysicsSimulation cortex = ms.physicsWorld;
                // Mode 9 reports every 600 ticks, using the two counts taken in separate passes
                // over the unit map.
                if (ms.tickCount % 600L == 0L) {
                    int activeCount = 0;
                    for (Unit unit : (Iterable<Unit>) cortex.unitsById.values()) {
                        if (!unit.destroyed && ++activeCount < 0) {
                            ListFactory.throwCountOverflow();
                        }
                    }
                    int totalKills = 0;
                    // Kills are summed over all units, including destroyed ones, while the active
                    // count skips destroyed units.
                    for (Unit unit : (Collection<Unit>) cortex.unitsById.values()) {
                        totalKills += unit.kills;
                    }
                    Map entry = Collections.singletonMap("text",
                            FormatUtils.format(activeCount, totalKills, "\ud83c\udf15 LUNAR SITREP \u2014 ", " units active, ",
                            " kills, gravity: 30%"));
                    Announcer announcer = ms.announcer;
                    if (announcer != null) {
                        announcer.broadcast(entry, "narrative");
                    }
                }
                return;
            }
            case 10: {
                // Mode 10 ranks players whose selected flag is false by summed kills every 300
                // ticks.
                if (ms.tickCount % 300L == 0L) {
                    ArrayList alive = new ArrayList<>();
                    for (Object element : ms.players.values()) {
                        if (!((BuffState) element).selected) {
                            alive.add(element);
                        }
                    }
                    ArrayList scores = new ArrayList<>(CollectionSizes.sizeOrDefault(alive, 10));
                    for (BuffState state : (ArrayList<BuffState>) alive) {
                        ArrayList teamUnits = new ArrayList<>();
                        for (Object element : ms.physicsWorld.unitsById.values()) {
                            // Unlike mode 0, destroyed units still count toward a player's kills
                            // here.
                            if (Equality.areEqual(((Unit) element).ownerId, state.name)) {
                                teamUnits.add(element);
                            }
                        }
                        int kills = 0;
                        for (Unit unit : (ArrayList<Unit>) teamUnits) {
                            kills += unit.kills;
                        }
                        scores.add(new LocalizedString(state.label, Integer.valueOf(kills)));
                    }
                    // The scores are sorted with Comparators(13) and passed through
                    // CollectionUtils.take with a limit of 3; only the kept entries get a line.
                    Iterable topThree = CollectionUtils.take(CollectionUtils.sortedWith(scores, new Comparators(13)), 3);
                    ArrayList lines = new ArrayList<>(CollectionSizes.sizeOrDefault(topThree, 10));
                    int index = 0;
                    for (Object item : topThree) {
                        int rank = index + 1;
                        // This guard against an index that has wrapped negative runs before the
                        // entry is used; rank numbering starts at 1.
                        if (index < 0) {
                            ListFactory.throwIndexOverflow();
                        }
                        LocalizedString pair = (LocalizedString) item;
                        // Produces text such as "#1 Red: 7 kills". The second element is read
                        // through Number, so any numeric type works.
                        lines.add("#" + rank + " " + (String) pair.first + ": " + ((Number) pair.second).intValue() + " kills");
                        index = rank;
                    }
                    Map entry = Collections.singletonMap("text",
                            "\ud83d\udcb3 DUEL RANKINGS \u2014 ".concat(CollectionUtils.joinToString(lines, " | ", null, null, null, 62)));
                    Announcer announcer = ms.announcer;
                    if (announcer != null) {
                        announcer.broadcast(entry, "narrative");
                    }
                }
                return;
            }
            case 11: {
                // Every 60 ticks, mode 11 sets every attribute of every player to 0L, whether or
                // not their selected flag is set.
                if (ms.tickCount % 60L == 0L) {
                    for (BuffState state : (Collection<BuffState>) ms.players.values()) {
                        for (String key : (Set<String>) state.attributes.keySet()) {
                            state.attributes.put(key, 0L);
                        }
                    }
                }
                // The reset is announced only every 300 ticks, that is, on every fifth reset.
                if (ms.tickCount % 300L == 0L) {
                    Map entry = Collections.singletonMap("text",
                            "\u26a1 OVERDRIVE PULSE \u2014 ALL SKILL COOLDOWNS RESET TO ZERO");
                    Announcer announcer = ms.announcer;
                    if (announcer != null) {
                        announcer.broadcast(entry, "narrative");
                    }
                }
                return;
            }
            default: {
                PhysicsSimulation cortex = ms.physicsWorld;
                // Unknown ids post overall stats every 900 ticks.
                if (ms.tickCount % 900L == 0L) {
                    int totalKills = 0;
                    for (Unit unit : (Collection<Unit>) cortex.unitsById.values()) {
                        totalKills += unit.kills;
                    }
                    int activeCount = 0;
                    for (Unit unit : (Iterable<Unit>) cortex.unitsById.values()) {
                        if (!unit.destroyed && ++activeCount < 0) {
                            ListFactory.throwCountOverflow();
                        }
                    }
                    Map entry = Collections.singletonMap("text",
                            "\ud83c\udf9b\ufe0f SANDBOX STATS \u2014 " + ms.tickCount / 1200L + "min elapsed | " + totalKills
                            + " total kills | " + activeCount + " units operational");
                    Announcer announcer = ms.announcer;
                    if (announcer != null) {
                        announcer.broadcast(entry, "narrative");
                    }
                }
                return;
            }
        }
    }

    @Override
    public void announceMode(MatchState ms) {
        // Sends each mode's opening message. Modes 2 and 6 also change match state: mode 2 sets
        // timeScale, and mode 6 assigns teams and spawns the truck.
        int i = this.modeId;
        switch (i) {
            case 0:
                // Most modes send their text through FormatUtils.emitNarrative with the "text" key
                // and the "narrative" channel.
                FormatUtils.emitNarrative(ms, "text", "\u2694\ufe0f MODE 01: FREE-FOR-ALL SKIRMISH \u2014 LAST COMMANDER STANDING WINS", "narrative");
                return;
            case 1:
                FormatUtils.emitNarrative(ms, "text", "\u2699\ufe0f MODE 07: SCRAP BOUNTY \u2014 HARVEST 1,000 RAW MATERIALS TO WIN!", "narrative");
                return;
            case 2: {
                // Sets the doubled timeScale right away, before the first tick of mode 2 sets it
                // again.
                ms.timeScale = 2.0;
                Map entry = Collections.singletonMap("text",
                        "\u26a1 MODE 10: BLITZKRIEG RUSH \u2014 60-HEX ARENA, 5-MIN MATCH, 2X SPEED, 5X RESOURCE YIELD!");
                // Goes through ms.emitEvent rather than announcer.
                ms.emitEvent(entry, "narrative");
                return;
            }
            case 3:
                FormatUtils.emitNarrative(ms, "text", "\u26cf\ufe0f MODE 14: RESOURCE EXTRACTION RACE \u2014 FIRST TO MINE 2,000 MATERIALS WINS!", "narrative");
                return;
            case 4:
                FormatUtils.emitNarrative(ms, "text", "\ud83e\uddf1 MODE 17: VOXEL DEMOLITION \u2014 ALL TERRAIN WALLS ARE DESTRUCTIBLE BY CANNON FIRE", "narrative");
                return;
            case 5:
                FormatUtils.emitNarrative(ms, "text", "\ud83e\udd77 MODE 18: SHADOW SYNDICATE \u2014 5,000 LUX DUSK, OPTICAL CLOAKING UNTIL 8.0u PROXIMITY", "narrative");
                return;
            case 6: {
                // Alternate players between the two teams
                Iterator iterator = CollectionUtils.toList(ms.players.values()).iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int next = index + 1;
                    if (index < 0) {
                        ListFactory.throwIndexOverflow();
                    }
                    ((BuffState) item).health = index % 2 == 0 ? 0 : 1;
                    index = next;
                }
                // The truck starts at z = -100, and tick moves it toward z = 100; the fixed id is
                // how tick and getWinnerName find it.
                Unit truck = new Unit("convoy_truck_0", new Vec3(0.0, 1.0, -100.0), null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
                truck.type = "structure";
                truck.ownerId = "escort";
                truck.rank = 0;
                truck.health = 5000.0;
                truck.maxHealth = 5000.0;
                truck.speed = 2.0;
                truck.displayName = "ARMORED SUPPLY TRUCK";
                truck.dna = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
                // A second call to announceMode in mode 6 would add another unit with the same id;
                // what then happens depends on addUnit.
                ms.physicsWorld.addUnit(truck);
                Map entry = Collections.singletonMap("text",
                        "\ud83d\ude9a MODE 19: CONVOY ESCORT \u2014 TEAM 1 ESCORTS TRUCK FROM SOUTH TO NORTH, TEAM 2 AMBUSH");
                Announcer announcer = ms.announcer;
                if (announcer != null) {
                    announcer.broadcast(entry, "narrative");
                }
                return;
            }
            case 7:
                FormatUtils.emitNarrative(ms, "text", "\ud83d\udca5 MODE 21: SUPERWEAPON OVERDRIVE \u2014 80% REDUCED SILO/ORBITAL COOLDOWNS", "narrative");
                return;
            case 8:
                FormatUtils.emitNarrative(ms, "text", "\u2623\ufe0f MODE 22: ZOMBIE MECHA INFECTION \u2014 4,500 LUX GREEN BIO-HAZARD DUSK", "narrative");
                return;
            case 9:
                FormatUtils.emitNarrative(ms, "text", "\ud83c\udf15 MODE 23: LOW GRAVITY MOON OPS \u2014 30% GRAVITY (-2.94 m/s\u00b2), HIGH ARCS & FLOATING WRECKAGE", "narrative");
                return;
            case 10:
                FormatUtils.emitNarrative(ms, "text", "\ud83d\udcb3 MODE 26: CARTRIDGE MASTER DUEL \u2014 80-HEX ARENA, HARDWARE-SIGNED STATS ACTIVE", "narrative");
                return;
            case 11:
                FormatUtils.emitNarrative(ms, "text", "\u26a1 MODE 28: ABILITY OVERDRIVE \u2014 ZERO SKILL COOLDOWNS & UNLIMITED ENERGY!", "narrative");
                return;
            default:
                FormatUtils.emitNarrative(ms, "text", "\ud83c\udf9b\ufe0f MODE 30: CUSTOM SKIRMISH SANDBOX \u2014 ALL MUTATORS ACTIVE, DESTRUCTIBLE TERRAIN", "narrative");
                return;
        }
    }

    @Override
    public String getWinnerName(MatchState ms) {
        // Returns the winner's label, or null while the match is still undecided; mode 6 returns a
        // team name instead.
        int i = this.modeId;
        if (i == 0) {
            ConcurrentHashMap players = ms.players;
            Collection alive = new ArrayList();
            for (Object element : players.values()) {
                if (!((BuffState) element).selected) {
                    alive.add(element);
                }
            }
            // Needs exactly one player whose selected flag is false, out of more than one player
            // in total. With three players and two of them selected, the remaining one wins; a
            // match with a single player never produces a winner.
            if (alive.size() == 1 && players.size() > 1) {
                return ((BuffState) CollectionUtils.first((List) alive)).label;
            }
            return null;
        }
        if (i == 1) {
            // Mode 1 checks all players, selected or not, and returns the first one in map
            // iteration order that holds at least 1,000 material.
            Iterator it = ms.players.values().iterator();
            while (true) {
                if (!it.hasNext()) {
                    return null;
                }
                BuffState state = (BuffState) it.next();
                Object res = state.resources.get("material");
                Number amount = res instanceof Number ? (Number) res : null;
                // A missing or non-numeric material value counts as 0, so such a player can never
                // pass the threshold.
                if ((amount != null ? amount.doubleValue() : 0.0) >= 1000.0) {
                    return state.label;
                }
            }
        } else if (i == 2) {
            ConcurrentHashMap players = ms.players;
            Collection alive = new ArrayList();
            for (Object element : players.values()) {
                if (!((BuffState) element).selected) {
                    alive.add(element);
                }
            }
            if (alive.size() == 1 && players.size() > 1) {
                return ((BuffState) CollectionUtils.first((List) alive)).label;
            }
            return null;
        } else if (i == 3) {
            // Mode 3 uses the same first-match scan as mode 1, with a threshold of 2,000.
            Iterator it = ms.players.values().iterator();
            while (true) {
                if (!it.hasNext()) {
                    return null;
                }
                BuffState state = (BuffState) it.next();
                Object res = state.resources.get("material");
                Number amount = res instanceof Number ? (Number) res : null;
                if ((amount != null ? amount.doubleValue() : 0.0) >= 2000.0) {
                    return state.label;
                }
            }
        } else if (i == 4) {
            ConcurrentHashMap players = ms.players;
            Collection alive = new ArrayList();
            for (Object element : players.values()) {
                if (!((BuffState) element).selected) {
                    alive.add(element);
                }
            }
            if (alive.size() == 1 && players.size() > 1) {
                return ((BuffState) CollectionUtils.first((List) alive)).label;
            }
            return null;
        } else if (i == 5) {
            ConcurrentHashMap players = ms.players;
            Collection alive = new ArrayList();
            for (Object element : players.values()) {
                if (!((BuffState) element).selected) {
                    alive.add(element);
                }
            }
            if (alive.size() == 1 && players.size() > 1) {
                return ((BuffState) CollectionUtils.first((List) alive)).label;
            }
            return null;
        } else if (i == 6) {
            // Uses the same fixed id as announceMode and tick.
            Unit truck = (Unit) ms.physicsWorld.unitsById.get("convoy_truck_0");
            if (truck != null) {
                // Position is checked before destroyed, so a destroyed truck that has already reached z
                // >= 100 still counts as an escort win.
                if (truck.pos.z >= 100.0) {
                    return "ESCORT TEAM";
                }
                if (truck.destroyed) {
                    return "AMBUSH TEAM";
                }
                return null;
            }
            // Without a truck, such as before announceMode has run, mode 6 reports no winner.
            return null;
        } else if (i == 7) {
            ConcurrentHashMap players = ms.players;
            Collection alive = new ArrayList();
            for (Object element : players.values()) {
                if (!((BuffState) element).selected) {
                    alive.add(element);
                }
            }
            if (alive.size() == 1 && players.size() > 1) {
                return ((BuffState) CollectionUtils.first((List) alive)).label;
            }
            return null;
        } else if (i == 8) {
            ConcurrentHashMap players = ms.players;
            Collection alive = new ArrayList();
            for (Object element : players.values()) {
                if (!((BuffState) element).selected) {
                    alive.add(element);
                }
            }
            if (alive.size() == 1 && players.size() > 1) {
                return ((BuffState) CollectionUtils.first((List) alive)).label;
            }
            return null;
        } else if (i == 9) {
            ConcurrentHashMap players = ms.players;
            Collection alive = new ArrayList();
            for (Object element : players.values()) {
                if (!((BuffState) element).selected) {
                    alive.add(element);
                }
            }
            if (alive.size() == 1 && players.size() > 1) {
                return ((BuffState) CollectionUtils.first((List) alive)).label;
            }
            return null;
        } else if (i == 10) {
            ConcurrentHashMap players = ms.players;
            Collection alive = new ArrayList();
            for (Object element : players.values()) {
                if (!((BuffState) element).selected) {
                    alive.add(element);
                }
            }
            if (alive.size() == 1 && players.size() > 1) {
                return ((BuffState) CollectionUtils.first((List) alive)).label;
            }
            return null;
        } else if (i == 11) {
            ConcurrentHashMap players = ms.players;
            Collection alive = new ArrayList();
            for (Object element : players.values()) {
                if (!((BuffState) element).selected) {
                    alive.add(element);
                }
            }
            if (alive.size() == 1 && players.size() > 1) {
                return ((BuffState) CollectionUtils.first((List) alive)).label;
            }
            return null;
        } else {
            // Unknown ids use the same last-player-standing rule as mode 0.
            ConcurrentHashMap players = ms.players;
            Collection alive = new ArrayList();
            for (Object element : players.values()) {
                if (!((BuffState) element).selected) {
                    alive.add(element);
                }
            }
            if (alive.size() == 1 && players.size() > 1) {
                return ((BuffState) CollectionUtils.first((List) alive)).label;
            }
            return null;
        }
    }
}
