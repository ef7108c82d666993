/*
 * Drives a survival mode one tick at a time on a shared MatchState. It spawns a reactor core unit
 * once and ends the match as a loss when that unit is gone. It then waits until the host fields at
 * least one combat unit. After that it tracks the total health of all units: a 4 s stretch with no
 * health drop shrinks the zone radius, kept in state.heightScale, and pushes one queued ghost unit
 * in as a reinforcement. When no opponent unit is left, it grants rewards, counts down 8 s and
 * spawns a ring of wave units aimed at the reactor. After wave 15 is cleared it declares victory
 * and promotes the host's top-kill unit. Progress between ticks lives in the instance fields.
 */
package com.zenmefen.game.support;

import kotlin.Pair;

import android.graphics.Color;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.model.GhostUnit;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Survival gauntlet: defend the reactor core against 15 waves of ghost-core units
 * inside a kill zone that contracts during standoffs.
 */
public final class SurvivalWaveController {
    public static final SurvivalWaveControllerCompanion Companion = new SurvivalWaveControllerCompanion();
    public final MatchState state;

    /**
     * The value -1 means no earlier sample exists, so the first tick can never count as a health
     * drop.
     */
    public double lastTotalHealth;
    /**
     * Seconds since total health last dropped. Each health drop resets it, and so does each
     * standoff trigger at 4 s.
     */
    public float standoffTimer;
    /**
     * Seconds since the zone radius was last reset to the full map radius. The reset happens on an
     * 18 s cycle.
     */
    public float ringTimer;
    /**
     * The value -1 means no between-wave countdown is running. It is set to 8 when the field is
     * first found empty, and set back to -1 when the wave spawns.
     */
    public float nextWaveTimer;
    /**
     * Starts at 0, so the first deploy hint goes out on the first gated tick.
     */
    public float hintTimer;
    /**
     * Counts both standoff reinforcements and regular wave units.
     */
    public int reinforcementCount;
    public boolean reactorSpawned;
    public boolean defendersDeployed;
    /**
     * Incremented for every crate, so crate ids stay unique across waves.
     */
    public int crateCounter;

    public SurvivalWaveController(MatchState state) {
        this.state = state;
        this.lastTotalHealth = -1;
        this.nextWaveTimer = -1;
    }

    /** Accent color whose hue comes from the character codes of the seed. */
    public static int colorFromSeed(String seed) {
        ArrayList<Integer> codes = new ArrayList<>(seed.length());
        for (int i = 0; i < seed.length(); i++) codes.add((int) seed.charAt(i));
        // Worked example: the seed "AB" gives codes 65 + 66 = 131, then 131 × 7 = 917, and 917 %
        // 360 = 197°. Saturation and value are fixed, so only the hue varies.
        float hue = CollectionUtils.sumOfInt(codes) * 7 % 360;
        return Color.HSVToColor(new float[]{hue, 0.82f, 1f});
    }

    /**
     * Derives mass, mobility and defense from a drone's DNA so each
     * reinforcement is one of five unit archetypes.
     */
    public static void applyDroneStats(KineticDataEngine.Drone drone) {
        // The same DNA string always gives the same archetype and stats, because both the
        // archetype choice and the Random seed come from its hashCode.
        int dna = drone.getDnaSequence().hashCode();
        java.util.Random r = new java.util.Random(dna);
        // Shifting drops the low 4 bits and the mask keeps the value non-negative, so the result
        // is 0 to 4. Example: hash 100 >>> 4 = 6, and 6 % 5 = 1, which selects the glass cannon.
        int arch = ((dna >>> 4) & 0x7fffffff) % 5;
        float mass, defense;
        int mobility;
        // Each case draws mass, then mobility, then defense from r. Changing this order or the
        // ranges changes the stats of every existing DNA. Defense is 0.3 to 0.7 in every
        // archetype. Mobility bounds are inclusive, for example 70 + nextInt(31) gives 70 to 100.
        switch (arch) {
            case 0: // balanced
                mass = 0.6f + r.nextFloat() * 0.5f; mobility = 25 + r.nextInt(35); defense = 0.3f + r.nextFloat() * 0.4f; break;
            case 1: // glass cannon (fast, light)
                mass = 0.5f + r.nextFloat() * 0.4f; mobility = 70 + r.nextInt(31); defense = 0.3f + r.nextFloat() * 0.4f; break;
            case 2: // tank (slow, heavy)
                mass = 1.2f + r.nextFloat() * 0.55f; mobility = 25 + r.nextInt(20); defense = 0.3f + r.nextFloat() * 0.4f; break;
            case 3: // juggernaut (very heavy, plodding)
                mass = 1.8f + r.nextFloat() * 0.7f; mobility = 10 + r.nextInt(15); defense = 0.3f + r.nextFloat() * 0.4f; break;
            default: // skirmisher (fast, light)
                mass = 0.85f + r.nextFloat() * 0.35f; mobility = 40 + r.nextInt(30); defense = 0.3f + r.nextFloat() * 0.4f; break;
        }
        drone.setBaseMass(mass);
        drone.setBaseMobility(mobility);
        drone.setBaseDefense(defense);
    }

    /** Orbital-strike effect plus a smoke burst at a spawn point, sent to all clients. */
    public final void broadcastStrikeVfx(int color, double x, double z) {
        // The strike is placed at height 0.5 and the smoke at 1.5. Each broadcast is skipped when
        // no announcer is set.
        var strike = new com.zenmefen.game.server.VfxBroadcast("ORBITAL_STRIKE",
                new com.zenmefen.game.server.Vector3Snapshot(x, 0.5, z),
                null, null, null, null, null, null, null, null, null, null, color, null, null, 507900);
        if (state.announcer != null) state.announcer.broadcast(strike, "vfx");
        var dust = new com.zenmefen.game.server.VfxBroadcast("SMOKE_BURST",
                new com.zenmefen.game.server.Vector3Snapshot(x, 1.5, z),
                null, null, null, null, null, null, null, null, null, null, null, null, null, 524284);
        if (state.announcer != null) state.announcer.broadcast(dust, "vfx");
    }

    /**
     * Called once per frame with the elapsed time dt in seconds. Each early return skips all later
     * phases for that tick, so the phases run in order: reactor, deploy gate, zone, then waves.
     */
    public void tick(float dt) {
        var formationController = state.formationController;
        var ghostUnits = state.ghostUnits;
        var players = state.players;
        var physicsWorld = state.physicsWorld;

            if (state.matchEndPending) return;

            // The flag keeps the reactor from being recreated after it is destroyed. A destroyed
            // reactor ends the match through the check below instead.
            if (!reactorSpawned) {
                var core = new Unit("reactor_core", new Vec3(0, 1.0, 0), null,
                        9999, 0, 0, 4.0, "station", 0, null, -788);
                core.ownerId = "host";
                core.teamIndex = 0;
                // Health is set after construction, so the reactor starts at 3500 whatever the
                // constructor assigned.
                core.health = 3500;
                core.maxHealth = 3500;
                core.displayName = "REACTOR CORE";
                core.blueprint = "REACTOR_CORE_BLUEPRINT";
                core.role = "REACTOR";
                physicsWorld.addUnit(core);
                reactorSpawned = true;
                if (state.announcer != null) {
                    state.announcer.broadcast(java.util.Collections.singletonMap("text",
                            "🏰 REACTOR ONLINE — HOLD IT FOR 15 WAVES. DEPLOY YOUR SQUAD."), "narrative");
                }
            }
            // Looked up by its fixed id on every tick. A missing entry, the destroyed flag or
            // health at or below 0 all count as losing the reactor.
            var reactor = physicsWorld.unitsById.get("reactor_core");
            if (reactor == null || reactor.destroyed || reactor.health <= 0) {
                state.victorFleet = "FLEET B";
                // waveNumber is incremented after each spawn, so waveNumber − 1 is the last wave
                // sent. It is clamped to 1 for a loss before any wave was sent.
                int w = state.waveNumber - 1;
                if (w < 1) w = 1;
                if (state.announcer != null) state.announcer.broadcast(java.util.Collections.singletonMap("text", "💥 REACTOR DESTROYED AT WAVE " + w + "/15 — GAME OVER"), "narrative");
                state.endChampionship();
                return;
            }

            // TACTICAL setup phase: the wave loop is gated until you stage your own squad with the
            // deploy tool.
            int hostAlive = 0;
            {
                var unitsById2 = physicsWorld.unitsById;
                // Stations (the reactor), projectiles and loot are excluded. Crates take the
                // reactor's owner, which is "host", so without this filter a supply drop would
                // count as a deployed defender.
                for (var uE : unitsById2.values()) if ("host".equals(uE.ownerId) && !uE.destroyed
                        && !"station".equals(uE.type) && !"projectile".equals(uE.type) && !"loot".equals(uE.type)) hostAlive++;
            }
            if (!defendersDeployed) {
                // While the host has no combat unit, a hint repeats every 6 s. The return keeps
                // the zone, standoff and wave logic from running.
                if (hostAlive <= 0) {
                    hintTimer -= dt;
                    if (hintTimer <= 0f) {
                        hintTimer = 6f;
                        if (state.announcer != null) {
                            // Example: 1750 / 3500 × 100 = 50%.
                            int rp = (int) (reactor.health / reactor.maxHealth * 100.0);
                            state.announcer.broadcast(java.util.Collections.singletonMap("text",
                                    "⏳ DEPLOY YOUR SQUAD — tap empty hexes to field defenders. REACTOR " + rp + "%."), "narrative");
                        }
                    }
                    return;
                }
                // Set once and never cleared, so the host losing all defenders later does not
                // pause the waves again.
                defendersDeployed = true;
                if (state.announcer != null) {
                    state.announcer.broadcast(java.util.Collections.singletonMap("text", Localization.get("g.defenders_deployed_the_siege")), "narrative");
                }
            }

            // heightScale is used here as the kill-zone radius. A value of 0 or less is replaced
            // by the full map radius.
            if (state.heightScale <= 0) state.heightScale = state.mapRadius;

            // Track the total health of all units; no drop in it means a standoff.
            double totalHealth = 0;
            var hosts = new java.util.ArrayList<Unit>();
            // The health total covers every owner and includes loot, but leaves out projectiles
            // and stations, so damage to the reactor never counts as a drop. The same pass
            // collects the host's living combat units for the champion choice at victory.
            for (var uE : physicsWorld.unitsById.values()) {
                if (!uE.destroyed && !"projectile".equals(uE.type) && !"station".equals(uE.type)) {
                    totalHealth += uE.health;
                }
                if ("host".equals(uE.ownerId) && !uE.destroyed
                        && !"station".equals(uE.type) && !"projectile".equals(uE.type) && !"loot".equals(uE.type)) hosts.add(uE);
            }
            // The drop must exceed 1.0 to count. Example: 500 then 499.5 is not a drop, so the
            // standoff timer keeps running. New spawns raise the total and also do not reset it.
            boolean losingUnits = lastTotalHealth >= 0 && totalHealth < lastTotalHealth - 1.0;
            lastTotalHealth = totalHealth;

            ringTimer += dt;
            if (losingUnits) standoffTimer = 0; else standoffTimer += dt;

            // Periodically the kill ring expands back to the map radius.
            if (ringTimer >= 18f) {
                ringTimer = 0;
                state.heightScale = state.mapRadius;
                if (state.announcer != null) state.announcer.broadcast(
                        java.util.Collections.singletonMap("text", Localization.get("g.the_ring_expands_reposition")), "narrative");
            }

            // STALEMATE → kill zone contracts.
            if (standoffTimer >= 4f) {
                standoffTimer = 0;
                double nr = state.heightScale * 0.82;
                if (nr < state.mapRadius * 0.22) nr = state.mapRadius * 0.22;
                state.heightScale = nr;
                if (state.announcer != null) {
                    state.announcer.broadcast(java.util.Collections.singletonMap("text",
                            "🔻 STANDOFF — KILL ZONE CONTRACTING TO " + (int) nr + "m."), "narrative");
                }
                // Send in a queued ghost unit as reinforcement while fewer than 8 enemies are alive.
                if (!ghostUnits.isEmpty()) {
                    // This count uses the same filter as enemyAlive below, so ghost units and
                    // stations do not count toward the cap of 8.
                    int eCount = 0;
                    for (var eE : physicsWorld.unitsById.values())
                        if ("opponent".equals(eE.ownerId) && !eE.destroyed && !eE.isGhost() && !"station".equals(eE.type)
                                && !"projectile".equals(eE.type)) eCount++;
                    if (eCount < 8) {
                        // Takes the queued ghost at the front, so queue order sets reinforcement
                        // order.
                        var drop = ghostUnits.remove(0);
                        var survivorRed = players.get("opponent");
                        // The horde fights on team index 1, the host's side being 0.
                        if (survivorRed == null) { survivorRed = new BuffState("opponent", "GHOST_CORES"); survivorRed.health = 1; players.put("opponent", survivorRed); }
                        double qa = Math.random() * 2 * Math.PI;
                        // The spawn lies on the zone edge but no closer than 30% of the map
                        // radius. Example: radius 22 with mapRadius 100 spawns at 30.
                        double qd = state.heightScale < state.mapRadius * 0.3 ? state.mapRadius * 0.3 : state.heightScale;
                        double qcx = Math.cos(qa) * qd, qcz = Math.sin(qa) * qd;
                        // Display name is "REINF-" plus the first 4 characters of the ghost id, in
                        // upper case.
                        var quota = new KineticDataEngine.Drone(drop.getId(), "REINF-" + StringUtils2.take(4, drop.getId()).toUpperCase(Locale.ROOT),
                                null, 0f, 0f, 0, CollectionUtils.toMutableList(drop.getGrid()),
                                0, 0, 0, 0, 0f, null, 0f, 0, false, drop.getDna(), 0, null, null, 0L, null, null, null, null,
                                33488828, null);
                        applyDroneStats(quota);
                        var quotaSpawn = formationController.spawnUnit(survivorRed, quota,
                                HashCombiner.combine(state.waveNumber, "SURVIVAL_REINF_"), null, colorFromSeed(drop.getDna()));
                        // The spawned position is overwritten so the unit appears on the zone edge
                        // at height 0.5.
                        if (quotaSpawn != null) { quotaSpawn.pos.x = qcx; quotaSpawn.pos.z = qcz; quotaSpawn.pos.y = 0.5;
                            reinforcementCount++;
                            broadcastStrikeVfx(colorFromSeed(drop.getDna()), qcx, qcz);
                            // Health scales by 1 + 0.15 per wave, so at wave 4 a 100 hp unit gets
                            // 160. maxHealth is matched so the unit starts at full health.
                            quotaSpawn.health *= (1.0 + state.waveNumber * 0.15); quotaSpawn.maxHealth = quotaSpawn.health; quotaSpawn.wave = state.waveNumber;
                            var hostQ = players.get("host");
                            // The host player's ownerId is used as the capture target hex, with 0
                            // when there is no host. Regular wave units target the reactor's hex
                            // instead.
                            long hostRoot = (hostQ != null && hostQ.ownerId != null) ? hostQ.ownerId : 0L;
                            var aiQ = formationController.unitStates.get(quotaSpawn.id);
                            if (aiQ != null) { aiQ.setState(ActionState.CAPTURE); aiQ.targetHex = hostRoot; }
                        }
                        // Announced whenever a ghost was taken from the queue, even when spawnUnit
                        // returned null.
                        if (state.announcer != null) {
                            state.announcer.broadcast(java.util.Collections.singletonMap("text", Localization.get("g.a_straggler_is_forced")), "narrative");
                        }
                    }
                }
            }

            // Sent on every ungated tick, so clients follow each radius change. The zone is always
            // centered at the origin.
            var zone = MapUtilsKt.mapOf(new Pair[]{new Pair("radius", state.heightScale), new Pair("cx", 0.0), new Pair("cz", 0.0)});
            if (state.announcer != null) {
                state.announcer.broadcast(zone, "survival_zone");
            }

                // Victory once all 15 waves are spawned and no enemy is left.
                int enemyAlive = 0;
                {
                    var unitsById3 = physicsWorld.unitsById;
                    for (var uE : unitsById3.values()) if ("opponent".equals(uE.ownerId) && !uE.destroyed && !uE.isGhost()
                            && !"station".equals(uE.type) && !"projectile".equals(uE.type)) enemyAlive++;
                }
                // The check is > 15 because waveNumber is incremented after a wave spawns. It only
                // passes after wave 15 has been sent and cleared.
                if (enemyAlive == 0 && state.waveNumber > 15) {
                    // The host unit with the most kills ascends and is saved to the roster.
                    var champ = hosts.stream().max(java.util.Comparator.comparingInt(h -> h.kills)).orElse(null);
                    if (champ != null) {
                        // Example: 12 kills gives 1500 + 300 = 1800 XP, and 1800 / 250 = 7 levels,
                        // with integer division.
                        int ltl = 1500 + champ.kills * 25; int lup = Math.max(1, ltl / 250);
                        // The message is broadcast only when ascendSurvivor returns a non-null
                        // name.
                        var lc = KineticDataEngine.INSTANCE.ascendSurvivor(champ.id, lup);
                        if (lc != null && state.announcer != null) {
                            state.announcer.broadcast(java.util.Collections.singletonMap("text",
                                    "🧬 " + lc + " ASCENDS: +" + lup + " LEVEL(S) absorbed (" + ltl + " XP, " + champ.kills + " kills) — saved to your roster."), "narrative");
                        }
                    }
                    state.victorFleet = "FLEET A";
                    if (state.announcer != null) state.announcer.broadcast(java.util.Collections.singletonMap("text", "🏆 REACTOR HELD: ALL 15 WAVES REPELLED!"), "narrative");
                    state.endChampionship();
                    return;
                }
                // Waves never overlap. A new one is prepared only after every opponent combat unit
                // is gone, and this includes the very first wave.
                if (enemyAlive == 0) {
                    // A negative timer marks the first tick of a clear, so rewards and the
                    // countdown message happen once per clear.
                    if (nextWaveTimer < 0) {
                        nextWaveTimer = 8.0f;
                        // Wave-cleared rewards: loot crates by the reactor + a salvage payout.
                        if (state.waveNumber > 1) {
                            if (reactor != null) {
                                // "crate_hp" is listed twice, so each crate is a health crate half
                                // the time.
                                var lootTypes = ListFactory.listOf(new String[]{"crate_hp", "crate_hp", "crate_max", "crate_ammo"});
                                for (int ci = 0; ci < 2; ci++) {
                                    String kind = CollectionUtils.random(lootTypes, RandomSource3.DEFAULT);
                                    double angle = Math.random() * 2 * Math.PI;
                                    // Each crate lands 8 to 14 units from the reactor, at a random
                                    // angle, and starts 1.2 above the ground there.
                                    double dist = Math.random() * 6 + 8;
                                    double lx = Math.cos(angle) * dist + reactor.pos.x;
                                    double lz = HashCombiner.polarZ(angle, dist, reactor.pos.z);
                                    double gh = state.getGroundHeight(lx, lz);
                                    var crate = new Unit("svcrate_" + (++crateCounter) + "_" + ci, new Vec3(lx, gh + 1.2, lz),
                                            null, 0, 0, 0, 0, null, 0, null, -4);
                                    // Crates belong to the reactor's owner and team. This is why
                                    // the host counts above have to filter out "loot".
                                    crate.type = "loot"; crate.setPayload(kind); crate.ownerId = reactor.ownerId; crate.teamIndex = reactor.teamIndex;
                                    crate.health = 1; crate.maxHealth = 1; crate.radius = 0.5; crate.mass = 2.0;
                                    // Lifetime 90 lets unclaimed crates expire, with a bounce
                                    // (restitution), drag and a small upward launch so the drop is
                                    // visible.
                                    crate.restitution = 0.45; crate.drag = 0.80; crate.lifetime = 90;
                                    crate.vel.set(0, 2.0, 0);
                                    physicsWorld.addUnit(crate);
                                    var dropFx = new com.zenmefen.game.server.VfxBroadcast("LOOT_DROP",
                                            new com.zenmefen.game.server.Vector3Snapshot(crate.pos.x, crate.pos.y, crate.pos.z),
                                            null, null, null, null, null, null, null, null, null, null, 0x44FF66, null, null, 507900);
                                    if (state.announcer != null) state.announcer.broadcast(dropFx, "vfx");
                                }
                            }
                            // waveNumber already points at the next wave here. Clearing wave 1
                            // gives 40 + 2 × 10 = 60 material.
                            int salv = 40 + state.waveNumber * 10;
                            var salvPlayer = players.get("host");
                            if (salvPlayer != null) {
                                // A missing or non-numeric "material" value counts as 0, and the
                                // sum is stored as a double.
                                salvPlayer.resources.put("material",
                                        ((salvPlayer.resources.get("material") instanceof Number nm ? nm.doubleValue() : 0) + salv));
                            }
                            if (state.announcer != null) {
                                state.announcer.broadcast(java.util.Collections.singletonMap("text",
                                        "🔩 SALVAGE RECOVERED: +" + salv + " MAT — dig in before the next wave."), "narrative");
                            }
                        }
                        if (state.announcer != null) {
                            state.announcer.broadcast(java.util.Collections.singletonMap("text",
                                    state.waveNumber > 1 ? "✅ WAVE CLEARED — SUPPLY DROP INBOUND. NEXT WAVE IN 8s"
                                            : "⚔️ SURVIVAL GAUNTLET: 15 WAVES. HOLD THE LINE."), "narrative");
                        }
                    }
                    // Counts down across ticks. Returning while time is left keeps the wave from
                    // spawning early.
                    nextWaveTimer -= dt;
                    if (nextWaveTimer > 0) return;
                    // Resetting to -1 makes the next clear grant rewards and start a fresh
                    // countdown.
                    nextWaveTimer = -1;

                    // Wave size is waveNumber + 2, capped at 12. Wave 1 spawns 3 units, and wave
                    // 10 onward spawns 12.
                    int batchSize = state.waveNumber + 2;
                    if (batchSize > 12) batchSize = 12;

                    // Queued ghosts are used first and removed from the queue. Random ghosts fill
                    // any gap.
                    var batch = CollectionUtils.take(ghostUnits, batchSize);
                    ghostUnits.removeAll(batch);

                    // Top up the wave with freshly generated ghost units.
                    var drones = new java.util.ArrayList<GhostUnit>(batch);
                    while (drones.size() < batchSize) {
                        // Each filler ghost gets a random 32-character hexadecimal DNA. Its id
                        // combines the wave, its index in the batch and the clock in milliseconds
                        // modulo 100000.
                        var hexChars = new java.util.ArrayList<Character>(32);
                        for (int n = 1; n <= 32; n++) {
                            hexChars.add(StringUtils2.randomChar("0123456789ABCDEF"));
                        }
                        String dna = CollectionUtils.joinToString(hexChars, "", null, null, null, 62);
                        String ghostId = "svw" + state.waveNumber + "_" + drones.size() + "_"
                                + (System.currentTimeMillis() % 100000);
                        // Six empty slots make up the filler ghost's grid.
                        java.util.ArrayList slots = new java.util.ArrayList(6);
                        for (int n = 0; n < 6; n++) slots.add("");
                        drones.add(new GhostUnit(ghostId, "ghost", dna,
                                state.waveNumber, 1, slots,
                                "COMMANDER", 0L, java.util.Collections.emptyList(), -1, null, null));
                    }

                    // A placeholder opponent with health 1 is created if none exists, and it is
                    // stored so later ticks reuse it.
                    var enemyPlayer = players.get("opponent");
                    if (enemyPlayer == null) {
                        enemyPlayer = new BuffState("opponent", "GHOST_CORES");
                        enemyPlayer.health = 1;
                    }
                    if (players.get("opponent") == null) {
                        players.put("opponent", enemyPlayer);
                    }

                    int i = 0;
                    for (var g : drones) {
                        // Units are spaced evenly on a circle at 80% of the map radius. Example: 4
                        // units sit at 0°, 90°, 180° and 270°.
                        double a = ((double) i / drones.size()) * Math.PI * 2;
                        double d = state.mapRadius * 0.8;
                        double cx = Math.cos(a) * d, cz = Math.sin(a) * d;
                        var drone = new KineticDataEngine.Drone(g.getId(), "W" + state.waveNumber + "-" + StringUtils2.take(4, g.getId()).toUpperCase(Locale.ROOT), null, 0f, 0f, 0, CollectionUtils.toMutableList(g.getGrid()), 0, 0, 0, 0, 0f, null, 0f, 0, false, g.getDna(), 0, null, null, 0L, null, null, null, null, 33488828, null);
                        applyDroneStats(drone);
                        var u = formationController.spawnUnit(enemyPlayer, drone, HashCombiner.combine(state.waveNumber, "SURVIVAL_WAVE_"),
                                null, colorFromSeed(g.getDna()));
                        if (u != null) {
                            u.pos.x = cx; u.pos.z = cz; u.pos.y = 0.5;
                            reinforcementCount++;
                            broadcastStrikeVfx(colorFromSeed(g.getDna()), cx, cz);
                            // Health uses the same scaling as reinforcements. Example: wave 10
                            // multiplies health by 2.5, and maxHealth is matched so the unit
                            // starts full.
                            u.health *= (1.0 + state.waveNumber * 0.15);
                            u.maxHealth = u.health;
                            u.wave = state.waveNumber;

                            long coreHex;
                            // Each wave unit is sent to capture the reactor's hex, or the origin
                            // hex if the reactor is missing.
                            var core = physicsWorld.unitsById.get("reactor_core");
                            if (core != null) coreHex = HexMath.pointToHex(core.pos.x, core.pos.z);
                            else coreHex = HexMath.pointToHex(0, 0);

                            var ai = formationController.unitStates.get(u.id);
                            if (ai != null) {
                                ai.setState(ActionState.CAPTURE);
                                ai.targetHex = coreHex;
                            }
                        }
                        i++;
                    }
                    var wv = new com.zenmefen.game.server.VfxBroadcast("DEBRIS_BURST",
                            new com.zenmefen.game.server.Vector3Snapshot(0, 1.0, 0),
                            null, null, null, null, null, null, 6.0, null, null, null, 0xFFFF3355, null, null, 506876);
                    if (state.announcer != null) state.announcer.broadcast(wv, "vfx");
                    if (state.announcer != null) {
                        state.announcer.broadcast(java.util.Collections.singletonMap("text", "⚡ WAVE " + state.waveNumber + "/15 INBOUND!"), "narrative");
                    }
                    // The increment comes after spawning. The checks on waveNumber − 1 and
                    // waveNumber > 15 depend on this order.
                    state.waveNumber += 1;
                }
    }
}
