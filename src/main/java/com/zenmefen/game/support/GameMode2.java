/*
 * Implements a GameMode whose behaviour depends on one index: 0 is co-op against an AI swarm, 1 is
 * three-versus-three teams, 2 is three factions, 3 is reactor defence, and any other value is a
 * 500-drone battle. Each getter switches on that index and returns a constant. setupTeams writes
 * each player's side into its health field, announces the mode and, in the reactor and drone
 * modes, adds units to the physics world. broadcastStatus acts only on tick counts divisible by
 * 300, or 900 for siege waves, and posts scores or spawns waves. getWinnerName reads those same
 * player fields and units, so it relies on setupTeams having run first.
 */
package com.zenmefen.game.support;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class GameMode2 implements GameMode {
    /**
     * Picks the branch in every switch below; only 0 to 3 have their own cases, so any other
     * value, negative ones included, gets the default behaviour.
     */
    public final int modeIndex;

    public GameMode2(int modeIndex) {
        this.modeIndex = modeIndex;
    }

    @Override
    public float getBaseMultiplier() {
        // All five branches return 1.0f, so the index does not change this value.
        switch (modeIndex) {
            case 0: return 1.0f; // MODE 02: Co-op Alliance
            case 1: return 1.0f; // MODE 03: Teams 3v3
            case 2: return 1.0f; // MODE 04: Teams 2v2v2
            case 3: return 1.0f; // MODE 05: Reactor Siege
            default: return 1.0f; // MODE 29: 500-Unit Hive Clash
        }
    }

    @Override
    public float getDamageScale() {
        // For example, index 3 scales damage by 0.45f, and any index outside 0 to 3 scales it by
        // 1.15f.
        switch (modeIndex) {
            case 0: return 0.65f;
            case 1: return 0.55f;
            case 2: return 1.15f;
            case 3: return 0.45f;
            default: return 1.15f;
        }
    }

    @Override
    public int getTeamMode() {
        // Returns 1 for indexes 0, 1 and 3 and returns 0 for 2 and the default.
        switch (modeIndex) {
            case 0: return 1; // Co-op Alliance
            case 1: return 1; // Teams 3v3
            case 2: return 0; // Teams 2v2v2
            case 3: return 1; // Reactor Siege
            default: return 0; // 500-Unit Hive Clash
        }
    }

    @Override
    public LinkedHashMap<Integer, Integer> getTeamAssignments(MatchState match) {
        // LinkedHashMap keeps insertion order, so the returned map iterates by ascending player
        // index.
        LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
        switch (modeIndex) {
            case 0: // Co-op Alliance vs AI Swarm: every player on team 0
                for (int i : MathUtil.until(0, 6)) map.put(i, 0);
                break;
            case 1: // Teams 3v3 (Players 0-2 Team 0, 3-5 Team 1)
                for (int i : MathUtil.until(0, 6)) map.put(i, i < 3 ? 0 : 1);
                break;
            case 2: // Teams 2v2v2 (Players pairs Team 0, 1, 2)
                // Integer division pairs players onto teams; for example, index 3 gives 3 / 2 = 1.
                for (int i : MathUtil.until(0, 6)) map.put(i, i / 2);
                break;
            case 3: // Reactor Siege: every player on team 0
                for (int i : MathUtil.until(0, 6)) map.put(i, 0);
                break;
            default: // 500-Unit Hive Clash (Players 0-2 Team 0, 3-5 Team 1)
                for (int i : MathUtil.until(0, 6)) map.put(i, i < 3 ? 0 : 1);
                break;
        }
        return map;
    }

    @Override
    public String getName() {
        switch (modeIndex) {
            case 0: return "Co-op Alliance vs AI Swarm";
            case 1: return "Teams 3v3";
            case 2: return "Teams 2v2v2";
            case 3: return "Reactor Siege Defense";
            default: return "500-Unit Hive Clash";
        }
    }

    @Override
    public float getArenaSize() {
        // Returns the arena size for the mode, from 90f for index 3 up to 240f for the default.
        switch (modeIndex) {
            case 0: return 160f;
            case 1: return 140f;
            case 2: return 150f;
            case 3: return 90f;
            default: return 240f;
        }
    }

    @Override
    public boolean isRespawnEnabled() {
        // Respawning is off in every mode, whatever the index.
        return false;
    }

    @Override
    public void setupTeams(MatchState match) {
        switch (modeIndex) {
            case 0: { // MODE 02: Co-op Alliance vs AI Swarm
                // The health field stores a side rather than hit points: players with hovered
                // false get 0 and those with hovered true get 1.
                match.players.values().forEach(p -> {
                    if (!p.hovered) {
                        p.health = 0;
                    } else {
                        p.health = 1;
                    }
                });
                Map<String, String> msg = Collections.singletonMap("text", "🛡️ MODE 02: ALL HUMAN COMMANDERS ALLIED ON TEAM RED VS AI SWARM");
                // The broadcast is skipped when the match has no announcer, so setup still
                // finishes without one.
                Announcer broadcaster = match.announcer;
                if (broadcaster != null) {
                    broadcaster.broadcast(msg, "narrative");
                }
                break;
            }

            case 1: { // MODE 03: Teams 3v3
                int idx1 = 0;
                // Players are numbered in the iteration order of the copied list, so the first
                // three get side 0 and every later player gets 1.
                for (BuffState ps : CollectionUtil.toList(match.players.values())) {
                    ps.health = idx1 < 3 ? 0 : 1;
                    idx1++;
                }
                match.emit(Collections.singletonMap("text", "🚩 MODE 03: TEAMS 3V3 INITIALIZED (RED TEAM 0 VS BLUE TEAM 1)"), "narrative");
                break;
            }

            case 2: { // MODE 04: Teams 2v2v2
                int idx2 = 0;
                for (BuffState ps : CollectionUtil.toList(match.players.values())) {
                    // Cycling modulo 3 gives sides 0, 1, 2, 0, 1, 2, so the fourth player joins
                    // side 0 again.
                    ps.health = idx2 % 3; // Faction 0, 1, 2
                    idx2++;
                }
                match.emit(Collections.singletonMap("text", "🎨 MODE 04: TEAMS 2V2V2 — TRI-FACTION WAR (RED VS BLUE VS GREEN)"), "narrative");
                break;
            }

            case 3: { // MODE 05: Reactor Siege vs Horde
                Map<String, String> msg = Collections.singletonMap("text", "🛡️ MODE 05: REACTOR SIEGE — DEFEND CENTRAL REACTOR CORE (0,0) FROM SIEGE HORDE");
                Announcer broadcaster = match.announcer;
                if (broadcaster != null) {
                    broadcaster.broadcast(msg, "narrative");
                }
                // Spawn the reactor core structure at the center
                Unit reactor = new Unit("reactor_core_0", new Vec3(0.0, 1.0, 0.0), null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
                reactor.type = "structure";
                reactor.ownerId = "defenders";
                reactor.teamIndex = 0;
                reactor.maxHealth = 10000.0;
                reactor.health = 10000.0;
                reactor.speed = 3.0;
                reactor.displayName = "CENTRAL REACTOR CORE";
                reactor.dna = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
                match.physicsWorld.addUnit(reactor);
                break;
            }

            default: { // MODE 29: 500-Unit Hive Clash
                Map<String, String> msg = Collections.singletonMap("text", "🐝 MODE 29: 500-UNIT HIVE CLASH — 120-HEX ARENA, 250 HIVE ALPHA VS 250 HIVE BETA!");
                Announcer broadcaster = match.announcer;
                if (broadcaster != null) {
                    broadcaster.broadcast(msg, "narrative");
                }
                // The first 250 drones join Hive Alpha and the rest join Hive Beta. Their angles
                // step evenly around a full circle, so Alpha fills the half where the angle runs
                // from 0 to just under pi and Beta fills the other half.
                for (int i = 0; i < 500; i++) {
                    int side = i < 250 ? 1 : 0; // 1 = Hive Alpha, 0 = Hive Beta
                    double ang = (i * 2.0 * Math.PI) / 500.0;
                    // The distance cycles through 25, 29, 33, 37 and 41. For example, i = 7 gives
                    // 25 + 2 * 4 = 33 at an angle of 7 * 2pi / 500, about 0.088 rad.
                    double dist = 25.0 + (i % 5) * 4.0; // staggered starting ranges from center
                    double x = Math.cos(ang) * dist;
                    double z = Math.sin(ang) * dist;
                    // Spawn height is the ground height at x, z plus 0.5, so each drone starts
                    // just above the terrain.
                    double y = match.getGroundHeight(x, z) + 0.5;

                    Unit hd = new Unit("hive_drone_" + i, new Vec3(x, y, z), null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
                    hd.type = "infantry";
                    hd.ownerId = side == 1 ? "team_alpha" : "team_beta";
                    // Alpha units get team index 0 and Beta units get 1, the reverse of the side
                    // variable.
                    hd.teamIndex = side == 1 ? 0 : 1;
                    hd.maxHealth = 40.0;
                    hd.health = 40.0;
                    hd.speed = 0.6;
                    hd.displayName = "HIVE DRONE #" + i;
                    hd.dna = "F0000000000000000000000000000000";
                    match.physicsWorld.addUnit(hd);
                }
                break;
            }
        }
    }

    @Override
    public void applyTimeLimit(MatchState match) {
        switch (modeIndex) {
            // Every branch sets 900 seconds, so the index does not affect the time limit.
            case 0: match.matchDurationSec = 900; break;
            case 1: match.matchDurationSec = 900; break;
            case 2: match.matchDurationSec = 900; break;
            case 3: match.matchDurationSec = 900; break;
            default: match.matchDurationSec = 900; break;
        }
    }

    @Override
    public void broadcastStatus(MatchState match) {
        switch (modeIndex) {
            case 0: { // Co-op sitrep every 300 ticks
                // The report fires on tick 0 and on every 300th tick after it; on all other ticks
                // nothing happens.
                if (match.tickCount % 300L == 0) {
                    ConcurrentHashMap<String, Unit> unitMap = match.physicsWorld.unitsById;

                    int humanAlive = 0;
                    int humanKills = 0;
                    int swarmAlive = 0;

                    for (Unit u : unitMap.values()) {
                        // Kills from team 0 units are summed whether or not the unit is destroyed,
                        // but only surviving units add to the alive counts. Units on any team
                        // other than 0 or 1 are ignored.
                        if (u.teamIndex == 0) {
                            humanKills += u.kills;
                            if (!u.destroyed) {
                                humanAlive++;
                            }
                        } else if (u.teamIndex == 1) {
                            if (!u.destroyed) {
                                swarmAlive++;
                            }
                        }
                    }

                    Map<String, String> msg = Collections.singletonMap("text", "🛡️ CO-OP DEFENSE SITREP — Human Forces: " + humanAlive +
                            " (" + humanKills + " kills) | AI Swarm: " + swarmAlive + " units");
                    Announcer broadcaster = match.announcer;
                    if (broadcaster != null) {
                        broadcaster.broadcast(msg, "narrative");
                    }
                }
                break;
            }

            case 1: { // Teams 3v3 scoreboard every 300 ticks
                if (match.tickCount % 300L == 0) {
                    int redKills = 0;
                    for (Unit u : match.physicsWorld.unitsById.values()) {
                        // Only units that are not destroyed add their kills here, so kills by lost
                        // units drop out of the team totals.
                        if (!u.destroyed && u.teamIndex == 0) redKills += u.kills;
                    }
                    int blueKills = 0;
                    for (Unit u : match.physicsWorld.unitsById.values()) {
                        if (!u.destroyed && u.teamIndex == 1) blueKills += u.kills;
                    }
                    Map<String, String> msg = Collections.singletonMap("text", "🚩 3V3 COMBAT STATUS — Team Red Kills: " + redKills + " | Team Blue Kills: " + blueKills);
                    Announcer broadcaster = match.announcer;
                    if (broadcaster != null) {
                        broadcaster.broadcast(msg, "narrative");
                    }
                }
                break;
            }

            case 2: { // Tri-faction clash scoreboard
                if (match.tickCount % 300L == 0) {
                    int r = 0, b = 0, g = 0, rk = 0, bk = 0, gk = 0;
                    for (BuffState ps : match.players.values()) {
                        // Commanders are counted by the side stored in health, and only those
                        // whose selected flag is false are counted.
                        if (ps.health == 0 && !ps.selected) r++;
                        else if (ps.health == 1 && !ps.selected) b++;
                        else if (ps.health == 2 && !ps.selected) g++;
                    }
                    for (Unit u : match.physicsWorld.unitsById.values()) {
                        if (u.destroyed) continue;
                        // Units on team indexes other than 0 to 2, such as siege drones on 5, add
                        // to no total.
                        if (u.teamIndex == 0) rk += u.kills;
                        else if (u.teamIndex == 1) bk += u.kills;
                        else if (u.teamIndex == 2) gk += u.kills;
                    }

                    Map<String, String> msg = Collections.singletonMap("text", "🎨 TRI-FACTION INTEL — Red: " + r + " cmdrs (" + rk + " kills) | Blue: " + b + " cmdrs (" + bk + " kills) | Green: " + g + " cmdrs (" + gk + " kills)");
                    Announcer broadcaster = match.announcer;
                    if (broadcaster != null) {
                        broadcaster.broadcast(msg, "narrative");
                    }
                }
                break;
            }

            case 3: { // Siege wave spawner, one wave every 900 ticks
                long tick = match.tickCount;
                if (tick % 900L == 0) {
                    // The wave number is the tick divided by 900, so tick 0 gives wave 0 and tick
                    // 1800 gives wave 2.
                    int waveIdx = (int) (tick / 900L);
                    for (int k = 0; k < 5; k++) {
                        // Five drones are placed 72 degrees apart on a ring of radius 40 around
                        // the origin.
                        double siegeAng = (k * 2.0 * Math.PI) / 5.0;
                        double siegeDist = 40.0;
                        double siegeX = Math.cos(siegeAng) * siegeDist;
                        double siegeZ = Math.sin(siegeAng) * siegeDist;
                        double siegeY = match.getGroundHeight(siegeX, siegeZ) + 0.5;

                        // Ids combine the wave number and the ring position, so each wave's drones
                        // get different ids from earlier waves.
                        Unit siegeDrone = new Unit("siege_" + waveIdx + "_" + k, new Vec3(siegeX, siegeY, siegeZ), null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
                        siegeDrone.type = "infantry";
                        siegeDrone.ownerId = "siege_horde";
                        siegeDrone.teamIndex = 5;
                        // Health grows by 10 per wave: wave 0 drones have 60 and wave 2 drones
                        // have 80.
                        siegeDrone.maxHealth = 60.0 + waveIdx * 10.0;
                        siegeDrone.health = 60.0 + waveIdx * 10.0;
                        siegeDrone.speed = 0.8;
                        siegeDrone.displayName = "SIEGE DRONE W" + waveIdx;
                        siegeDrone.dna = "EEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE";
                        match.physicsWorld.addUnit(siegeDrone);
                    }

                    Map<String, String> msg = Collections.singletonMap("text", "⚠️ SIEGE WAVE " + waveIdx + " INCOMING — 5 HOSTILE DRONES DETECTED AT 40u RADIUS");
                    Announcer broadcaster = match.announcer;
                    if (broadcaster != null) {
                        broadcaster.broadcast(msg, "narrative");
                    }
                }
                break;
            }

            default: { // Hive battle scoreboard every 300 ticks
                if (match.tickCount % 300L == 0) {
                    int alphaAlive = 0;
                    int betaAlive = 0;
                    for (Unit u : match.physicsWorld.unitsById.values()) {
                        // Drones are counted by owner id, and only those not destroyed count. The
                        // fixed denominator of 250 matches the number of drones setupTeams creates
                        // per hive.
                        if (Equality.areEqual(u.ownerId, "team_alpha") && !u.destroyed) alphaAlive++;
                    }
                    for (Unit u : match.physicsWorld.unitsById.values()) {
                        if (Equality.areEqual(u.ownerId, "team_beta") && !u.destroyed) betaAlive++;
                    }

                    Map<String, String> msg = Collections.singletonMap("text", "🐝 HIVE BATTLE STATUS — Hive Alpha: " + alphaAlive + "/250 | Hive Beta: " + betaAlive + "/250");
                    Announcer broadcaster = match.announcer;
                    if (broadcaster != null) {
                        broadcaster.broadcast(msg, "narrative");
                    }
                }
                break;
            }
        }
    }

    @Override
    public String getWinnerName(MatchState match) {
        switch (modeIndex) {
            case 0: // Humans win once no AI player is left; the AI Swarm wins once no human is left
                // A player counts as remaining while its selected flag is false, and hovered
                // separates the two sides set up in setupTeams.
                boolean swarmAlive = match.players.values().stream().anyMatch(p -> p.hovered && !p.selected);
                // The human win needs more than one player. With a single player this check is
                // skipped and the result depends only on whether that player is a remaining
                // non-hovered one.
                if (!swarmAlive && match.players.size() > 1) return "HUMAN ALLIANCE";
                boolean humansAlive = match.players.values().stream().anyMatch(p -> !p.hovered && !p.selected);
                if (humansAlive) return null; // Not over yet
                return "AI SWARM OVERLORD";

            case 1: // Teams 3v3 Winner
                boolean redAlive = match.players.values().stream().anyMatch(p -> p.health == 0 && !p.selected);
                boolean blueAlive = match.players.values().stream().anyMatch(p -> p.health == 1 && !p.selected);

                // With one player or fewer no winner is named. If neither side has a remaining
                // player, both checks fail and null is returned.
                if (match.players.size() > 1) {
                    if (!redAlive && blueAlive) return "TEAM BLUE (TEAM 2)";
                    if (!blueAlive && redAlive) return "TEAM RED (TEAM 1)";
                }
                return null;

            case 2: // Tri faction elimination Winner
                List<Integer> aliveFactions = match.players.values().stream()
                        .filter(p -> !p.selected)
                        .map(p -> p.health)
                        .collect(Collectors.toList());
                // Converting to a set removes duplicate sides, so three remaining players on sides
                // 1, 1 and 1 leave one faction. If no player remains, the list is empty and null
                // is returned.
                List<Integer> factions = CollectionUtil.toList(CollectionUtil.toSet(aliveFactions));
                if (factions.size() == 1 && match.players.size() > 1) {
                    switch (factions.get(0)) {
                        case 0: return "FACTION RED";
                        case 1: return "FACTION BLUE";
                        case 2: return "FACTION GREEN";
                        // Side values outside 0 to 2 are reported by number as the first element
                        // of the one-item list.
                        default: return "TEAM " + CollectionUtil.first(factions);
                    }
                }
                return null;

            case 3: // Reactor Siege Winner
                Unit reactor = match.physicsWorld.unitsById.get("reactor_core_0");
                // A missing reactor counts as not destroyed, so the defenders can then win only by
                // running out the clock.
                boolean reactorDestroyed = (reactor != null && reactor.destroyed);
                if (reactorDestroyed) return "SIEGE HORDE";
                // The reactor check runs first, so if the reactor falls at the same moment time
                // runs out, the horde wins.
                if (match.remainingSec <= 0) return "DEFENDERS ALLIANCE";
                return null;

            default: // 500-Unit Hive Clash Winner
                boolean no_alpha_alive = match.physicsWorld.unitsById.values().stream().noneMatch(u -> Equality.areEqual(u.getTeam(), "team_alpha") && !u.destroyed);
                boolean no_beta_alive = match.physicsWorld.unitsById.values().stream().noneMatch(u -> Equality.areEqual(u.getTeam(), "team_beta") && !u.destroyed);

                // The Alpha check comes first, so if both hives are wiped out together, Hive Beta
                // is named the winner.
                if (no_alpha_alive) return "HIVE BETA (TEAM 2)";
                if (no_beta_alive) return "HIVE ALPHA (TEAM 1)";
                return null;
        }
    }

    @Override
    public boolean allowMessage(MatchState match, String type, String payload) {
        // Every message is allowed
        return true;
    }

    /**
     * Incoming messages cause no mode-specific action here.
     */
    @Override
    public void onMessage(MatchState match, String type, String payload) {}
}
