/*
 * Drives championship mode over one shared MatchState. Each advanceMatch call counts living host
 * and opponent units and declares a defeat or a field forfeit through declareWinner. Otherwise it
 * releases at most one rival drone and, when playerWon is set, at most one player drone. Delay,
 * window, target sector and stance come from prefixed strings in each drone's ledger; spawns go
 * through the formation controller, applyStance configures the new unit, and narrative text goes
 * to the announcer. Progress is kept in reserveCountA, reserveCountB and deadRosterA, so the
 * rosters advance only across repeated calls.
 */
package com.zenmefen.game.support;

import android.util.Log;

import com.zenmefen.game.KineticDataEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChampionshipController {
    /**
     * Shared match state that every method here reads and mutates.
     */
    public final MatchState state;

    public ChampionshipController(MatchState skirmishEngine) {
        this.state = skirmishEngine;
    }

    /**
     * Takes the first ledger entry starting with STANCE_ and uses the remainder as the stance
     * name. No such entry, or the name NONE, leaves the unit untouched. Otherwise the name is
     * stored on the unit and copied into the unit's AI state, whose guard hex and manual-override
     * ticks are also cleared.
     */
    public final void applyStance(Unit unit, KineticDataEngine.Drone drone) {
        Object stanceEntry;
        String name;
        Iterator<String> it = drone.getLedger().iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (StringUtils.startsWith((String) next, "STANCE_", false)) {
                    stanceEntry = next;
                    break;
                }
            } else {
                stanceEntry = null;
                break;
            }
        }
        if (((String) stanceEntry) != null) {
            name = StringUtils2.removePrefix((String) stanceEntry, "STANCE_");
        } else {
            name = "NONE";
        }
        if (name.equals("NONE")) {
            return;
        }
        unit.stanceName = name;
        ConcurrentHashMap playerOrder = this.state.formationController.unitStates;
        String unitId = unit.id;
        BodyAiState aiState = (BodyAiState) playerOrder.get(unitId);
        if (aiState == null) {
            aiState = new BodyAiState(null, null, null, 262143);
            // putIfAbsent makes concurrent callers share one AI state per unit id: a caller that
            // loses the race adopts the instance already stored and drops its own.
            Object previous = playerOrder.putIfAbsent(unitId, aiState);
            if (previous != null) {
                aiState = (BodyAiState) previous;
            }
        }
        MoveMode stance;
        // An unknown stance name still sets unit.stanceName but maps the AI stance to
        // MoveMode.NONE.
        try {
            stance = MoveMode.valueOf(name);
        } catch (Exception e) {
            stance = MoveMode.NONE;
        }
        aiState.stance = stance;
        aiState.guardHex = null;
        aiState.manualOverrideTicks = 0;
    }

    /**
     * Records the winner, broadcasts a narrative line and finishes the match. Any name other than
     * FLEET A is announced as a rival win, and with no announcer attached only the message is
     * skipped.
     */
    public final void declareWinner(String fleet) {
        MatchState skirmishEngine = this.state;
        skirmishEngine.championshipWinner = fleet;
        Map mapSingletonMap = Collections.singletonMap("text",
                fleet.equals("FLEET A") ? "\ud83c\udfc6 YOU WIN THE CHAMPIONSHIP" : "\ud83d\udc80 THE RIVAL WINS");
        Announcer stateBroadcaster = skirmishEngine.announcer;
        if (stateBroadcaster != null) {
            stateBroadcaster.broadcast(mapSingletonMap, "narrative");
        }
        skirmishEngine.finishMatch();
    }

    /**
     * Does nothing once matchEndPending is set. Checks run in a fixed order: Fleet A defeat, Fleet
     * B defeat, field forfeit, rival release, then player release. Each of the first three ends
     * the call after declaring a winner.
     */
    public final void advanceMatch() {
        PhysicsSimulation physicsSimulation = this.state.physicsWorld;
        ConcurrentHashMap players = this.state.players;
        LinkedHashSet deadRosterA = this.state.deadRosterA;
        if (!this.state.matchEndPending) {
            // Living host units; cruise missiles are not counted.
            Collection collectionValues = physicsSimulation.unitsById.values();
            int hostAlive = 0;
            if (!collectionValues.isEmpty()) {
                for (Object value : collectionValues) {
                    Unit unit = (Unit) value;
                    if (ObjectEquality.areEqual(unit.ownerId, "host") && !unit.destroyed
                            && !ObjectEquality.areEqual(unit.type, "cruise_missile") && ++hostAlive < 0) {
                        ListFactory.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // Living opponent units; cruise missiles are not counted.
            Collection collectionValues2 = physicsSimulation.unitsById.values();
            int rivalAlive = 0;
            if (!collectionValues2.isEmpty()) {
                for (Object value : collectionValues2) {
                    Unit unit = (Unit) value;
                    if (ObjectEquality.areEqual(unit.ownerId, "opponent") && !unit.destroyed
                            && !ObjectEquality.areEqual(unit.type, "cruise_missile") && ++rivalAlive < 0) {
                        ListFactory.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // The host's material amount defaults to 0 when the faction, its resources map or a
            // numeric value is missing; it appears only in the defeat log.
            BuffState hostFaction = (BuffState) players.get("host");
            Map resources;
            Object material;
            if (hostFaction != null && (resources = hostFaction.resources) != null) {
                material = resources.get("material");
            } else {
                material = null;
            }
            Number number = material instanceof Number ? (Number) material : null;
            double dDoubleValue = number != null ? number.doubleValue() : 0.0d;
            // Fleet A still has drones that were never deployed.
            List rosterA = this.state.rosterA;
            boolean hasReserves = false;
            if (!rosterA.isEmpty()) {
                for (Object member : rosterA) {
                    if (!deadRosterA.contains(((KineticDataEngine.Drone) member).getId())) {
                        hasReserves = true;
                        break;
                    }
                }
            }
            // Fleet A counts as started once any of its drones is recorded as deployed or a host
            // unit is alive, so no defeat is declared before it takes the field.
            boolean fleetAStarted = !deadRosterA.isEmpty() || hostAlive > 0;
            boolean fleetADefeated = fleetAStarted && hostAlive == 0 && !hasReserves;
            // Diagnostic only: whenever Fleet A has started and none of its units is alive, logs
            // every host body, destroyed or not, even if reserves remain.
            if (fleetAStarted && hostAlive == 0) {
                ArrayList hostBodies = new ArrayList();
                for (Object value : physicsSimulation.unitsById.values()) {
                    if (ObjectEquality.areEqual(((Unit) value).ownerId, "host")) {
                        hostBodies.add(value);
                    }
                }
                StringBuilder sb = new StringBuilder("FLEET-A-ZERO: hostBodies=");
                sb.append(hostBodies.size());
                sb.append(" deployedIds=");
                sb.append(deadRosterA.size());
                sb.append(" fleetA=");
                sb.append(this.state.rosterA.size());
                sb.append(" reserves=");
                sb.append(hasReserves);
                sb.append(" | ");
                sb.append(CollectionUtils.joinToString(hostBodies, null, null, null, new HudFunction(15), 31));
                Log.e("ChampDiag", sb.toString());
            }
            int size = this.state.rosterB.size();
            int spawnedB = this.state.reserveCountB;
            // Reduces to spawnedB > 0, spawnedB >= size and no rival alive. reserveCountB also
            // advances for dropped stragglers, so those count as spawned. Example: a five-drone
            // roster with reserveCountB 5 and rivalAlive 0 is a defeat; an empty roster never is.
            boolean fleetBDefeated = !((spawnedB <= 0 && rivalAlive <= 0) || spawnedB < size || rivalAlive != 0);
            // Fleet A's defeat is checked first, so if both fleets are out in the same call, the
            // match goes to Fleet B.
            if (fleetADefeated) {
                Log.e("ChampDiag", "CHAMP-STATE: FLEET A DEFEATED (roster exhausted, 0 alive) \u2192 MATCH to FLEET B. deploysA="
                        + this.state.deploysTeamA + " mat=" + ((int) dDoubleValue));
                declareWinner("FLEET B");
                return;
            }
            if (fleetBDefeated) {
                Log.e("ChampDiag", "CHAMP-STATE: FLEET B DEFEATED (spawned " + spawnedB + "/" + size
                        + ", 0 alive) \u2192 MATCH to FLEET A. deploysA=" + this.state.deploysTeamA);
                declareWinner("FLEET A");
                return;
            }
            // One tick is 50 ms.
            int tickCount;
            // Before battleStartMillis is set, elapsed time reads as zero ticks, which keeps the
            // forfeit from firing.
            if (this.state.battleStartMillis > 0) {
                tickCount = (int) ((System.currentTimeMillis() - this.state.battleStartMillis) / 50);
            } else {
                tickCount = 0;
            }
            // A forfeit needs no host unit alive, no Fleet A drone ever deployed, rivals on the
            // field and more than 600 ticks, that is 30 seconds. The log divides ticks by 20 to
            // get seconds, so 640 ticks print as 32s.
            if (hostAlive == 0 && deadRosterA.isEmpty() && rivalAlive > 0 && tickCount > 600) {
                Log.e("ChampDiag", "CHAMP-STATE: FIELD FORFEIT \u2014 FLEET A never redeployed (" + (tickCount / 20)
                        + "s) \u2192 MATCH to FLEET B");
                Map mapSingletonMap3 = Collections.singletonMap("text", LocaleManager.translate("g.field_forfeit_fleet_a"));
                Announcer stateBroadcaster3 = this.state.announcer;
                if (stateBroadcaster3 != null) {
                    stateBroadcaster3.broadcast(mapSingletonMap3, "narrative");
                }
                declareWinner("FLEET B");
                return;
            }
            // Unless unlimitedDeploys is set, no rival drone is released while 30 or more opponent
            // units are alive.
            int rivalCap = this.state.unlimitedDeploys ? Integer.MAX_VALUE : 30;
            int nextB = this.state.reserveCountB;
            // reserveCountB is the index of the next rival drone, so the roster is released
            // strictly in order.
            if (nextB < size && rivalAlive < rivalCap) {
                KineticDataEngine.Drone drone = (KineticDataEngine.Drone) this.state.rosterB.get(nextB);
                Iterator<String> it = drone.getLedger().iterator();
                String delayEntry = null;
                while (it.hasNext()) {
                    String next = it.next();
                    if (StringUtils.startsWith(next, "SPAWN_DELAY_", false)) {
                        delayEntry = next;
                        break;
                    }
                }
                Integer parsedDelay;
                int spawnDelay;
                // SPAWN_DELAY_ is measured in 50 ms ticks and defaults to 0 when it is absent or
                // not a base-10 integer.
                if (delayEntry != null && (parsedDelay = StringUtils.toIntOrNull(10, StringUtils2.removePrefix(delayEntry, "SPAWN_DELAY_"))) != null) {
                    spawnDelay = parsedDelay;
                } else {
                    spawnDelay = 0;
                }
                int elapsedTicks = this.state.battleStartMillis > 0 ? (int) ((System.currentTimeMillis() - this.state.battleStartMillis) / 50) : 0;
                boolean z6 = rivalAlive == 0 && hostAlive > 0;
                // (hostAlive + 1) / 2 is half the host count rounded up; with 5 host units, the
                // rival counts as outnumbered at 2 or fewer.
                boolean z7 = hostAlive > 1 && rivalAlive < ((hostAlive + 1) / 2);
                // Fleet B is wiped out or clearly outnumbered, so deploy at once.
                boolean urgent = z6 || z7;
                Iterator<String> it2 = drone.getLedger().iterator();
                String windowEntry = null;
                while (it2.hasNext()) {
                    String next = it2.next();
                    if (StringUtils.startsWith(next, "WINDOW_", false)) {
                        windowEntry = next;
                        break;
                    }
                }
                // WINDOW_ gives seconds, clamped to 75..600 with a default of 75, and is converted
                // to ticks at 20 per second.
                int windowSeconds = 75;
                if (windowEntry != null) {
                    Integer parsedWindow = StringUtils.toIntOrNull(10, StringUtils2.removePrefix(windowEntry, "WINDOW_"));
                    if (parsedWindow != null) {
                        windowSeconds = MathUtils.clamp(parsedWindow, 75, 600);
                    }
                }
                int i6 = windowSeconds * 20;
                // A drone scheduled past its window is dropped unless the release is urgent: the
                // index advances without a spawn and the call ends, which also skips Fleet A this
                // call. Example: a 75 s window is 1500 ticks, so SPAWN_DELAY_1600 is dropped.
                if (spawnDelay > i6 && !urgent) {
                    String id = drone.getId();
                    Log.e("ChampDiag", new StringBuilder("FORFEIT straggler ").append(id).append(" scheduled T+")
                            .append(spawnDelay / 20).append("s past its cartridge window (").append(i6 / 20).append("s)").toString());
                    this.state.reserveCountB++;
                    return;
                }
                if (elapsedTicks >= spawnDelay || urgent) {
                    // The index advances before spawning, so a spawn that returns null still uses
                    // up the drone.
                    this.state.reserveCountB++;
                    Iterator<String> it3 = drone.getLedger().iterator();
                    String targetToken = null;
                    while (it3.hasNext()) {
                        String next = it3.next();
                        if (StringUtils.startsWith(next, "TARGET_SEC_", false)) {
                            targetToken = next;
                            break;
                        }
                    }
                    Integer parsedSector;
                    int sector;
                    // TARGET_SEC_ is clamped to 0..11 and defaults to 11; sector 11 passes a null
                    // hex to spawnUnit.
                    if (targetToken != null && (parsedSector = StringUtils.toIntOrNull(10, StringUtils2.removePrefix(targetToken, "TARGET_SEC_"))) != null) {
                        sector = MathUtils.clamp(parsedSector, 0, 11);
                    } else {
                        sector = 11;
                    }
                    BuffState factionState = (BuffState) players.get("opponent");
                    // A missing opponent faction is created with fixed health, tier and color. Its
                    // ownerId is packed from the fourth hex direction when that direction exists.
                    if (factionState == null) {
                        factionState = new BuffState("opponent", "CHALLENGER");
                        factionState.health = 1;
                        factionState.tier = 3;
                        factionState.color = -52395;
                        HexDirection hexDirection = (HexDirection) CollectionUtils.getOrNull(3, HexMath.directions());
                        if (hexDirection != null) {
                            // Pack both coordinates into one long.
                            factionState.ownerId = (long) hexDirection.q << 32 | hexDirection.r & 0xffffffffL;
                        }
                    }
                    // The new faction is stored only if the key is still absent, so an existing
                    // entry is never overwritten.
                    if (players.get("opponent") == null) {
                        players.put("opponent", factionState);
                    }
                    Long hex;
                    if (sector >= 0 && sector < 11) {
                        // Centre of one of 11 equal sectors on a ring of radius 130.
                        double radians = Math.toRadians((sector * 32.72727272727273d) + 16.363636363636363d);
                        // Example: sector 0 sits at 16.36 degrees, giving the point (124.7, 36.6)
                        // before hex conversion.
                        hex = HexMath.pointToHex(Math.cos(radians) * 130.0d, Math.sin(radians) * 130.0d);
                    } else {
                        hex = null;
                    }
                    Unit spawned = this.state.formationController.spawnUnit(factionState, drone, "CHAMP_B", hex, factionState.color);
                    if (spawned != null) {
                        this.state.lastDeployedIdB = spawned.id;
                        applyStance(spawned, drone);
                    }
                    // Sector names are looked up by index in BattleEffectRules.portalModes; an
                    // index with no entry reads as THE VOID.
                    Sector biomeEntry = (Sector) CollectionUtils.getOrNull(sector, BattleEffectRules.portalModes);
                    String sectorName = biomeEntry != null ? biomeEntry.name : "THE VOID";
                    // The first rival release announces the fleet, and later ones name the drone
                    // and its sector. If the first drone was dropped as a straggler, the first
                    // real spawn gets the later wording.
                    if (this.state.reserveCountB == 1) {
                        Map mapSingletonMap = Collections.singletonMap("text", "\ud83c\udf0a RIVAL FLEET DEPLOYING");
                        Announcer stateBroadcaster = this.state.announcer;
                        if (stateBroadcaster != null) {
                            stateBroadcaster.broadcast(mapSingletonMap, "narrative");
                        }
                    } else {
                        Map mapSingletonMap = Collections.singletonMap("text", "\u2014 " + drone.getName() + " lands at " + sectorName);
                        Announcer stateBroadcaster = this.state.announcer;
                        if (stateBroadcaster != null) {
                            stateBroadcaster.broadcast(mapSingletonMap, "narrative");
                        }
                    }
                }
            }
            int size2 = this.state.unlimitedDeploys ? Integer.MAX_VALUE : this.state.maxWaveDeploys;
            // Player drones are released only when playerWon is set, roster entries remain, and
            // fewer host units are alive than maxWaveDeploys, a limit that unlimitedDeploys lifts.
            if (this.state.playerWon && this.state.reserveCountA < this.state.rosterA.size() && hostAlive < size2) {
                int elapsedTicks = this.state.battleStartMillis > 0 ? (int) ((System.currentTimeMillis() - this.state.battleStartMillis) / 50) : 0;
                int nextA = this.state.reserveCountA;
                // Fleet A drones deploy one every 15 ticks.
                if (elapsedTicks >= nextA * 15) {
                    KineticDataEngine.Drone drone = (KineticDataEngine.Drone) this.state.rosterA.get(nextA);
                    // The index advances before the duplicate and capacity checks, so a skipped
                    // drone is never retried.
                    this.state.reserveCountA++;
                    // deadRosterA holds the ids of deployed drones. Each drone is spawned at most
                    // once, and without unlimitedDeploys the set never grows past the roster size.
                    if (!deadRosterA.contains(drone.getId()) && (this.state.unlimitedDeploys || deadRosterA.size() < this.state.rosterA.size())) {
                        deadRosterA.add(drone.getId());
                        BuffState factionState5 = (BuffState) players.get("host");
                        if (factionState5 != null) {
                            Iterator<String> it = drone.getLedger().iterator();
                            String targetToken = null;
                            while (it.hasNext()) {
                                String next = it.next();
                                if (StringUtils.startsWith(next, "TARGET_SEC_", false)) {
                                    targetToken = next;
                                    break;
                                }
                            }
                            Integer parsedSector;
                            Integer sector;
                            if (targetToken != null && (parsedSector = StringUtils.toIntOrNull(10, StringUtils2.removePrefix(targetToken, "TARGET_SEC_"))) != null) {
                                sector = MathUtils.clamp(parsedSector, 0, 11);
                            } else {
                                sector = null;
                            }
                            Long hex;
                            // Unlike the rival path, sector 11 and a missing tag both yield no hex
                            // here, and the announcement then leaves out the sector.
                            if (sector != null && new kotlin.ranges.IntRange(0, 10).contains(sector)) {
                                double radians2 = Math.toRadians((sector.intValue() * 32.72727272727273d) + 16.363636363636363d);
                                int radius = HexMath.radius;
                                hex = HexMath.pointToHex(Math.cos(radians2) * 130.0d, Math.sin(radians2) * 130.0d);
                            } else {
                                hex = null;
                            }
                            Unit spawned = this.state.formationController.spawnUnit(factionState5, drone, "CHAMP_A", hex, factionState5.color);
                            if (spawned != null) {
                                this.state.lastDeployedIdA = spawned.id;
                                applyStance(spawned, drone);
                            }
                            Sector biomeEntry2;
                            String sectorName;
                            if (sector != null && (biomeEntry2 = (Sector) CollectionUtils.getOrNull(sector.intValue(), BattleEffectRules.portalModes)) != null) {
                                sectorName = biomeEntry2.name;
                            } else {
                                sectorName = null;
                            }
                            // The sector suffix appears only when the tag named a sector that has
                            // an entry in portalModes.
                            Map mapSingletonMap2 = Collections.singletonMap("text",
                                    "\ud83d\udee1 YOUR FLEET \u2014 " + drone.getName() + " deploys"
                                    + (sectorName != null ? " at ".concat(sectorName) : ""));
                            Announcer stateBroadcaster2 = this.state.announcer;
                            if (stateBroadcaster2 != null) {
                                stateBroadcaster2.broadcast(mapSingletonMap2, "narrative");
                            }
                            return;
                        }
                    }
                }
            }
        }
    }
}
