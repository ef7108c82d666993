/*
 * Runs the computer-controlled side of a match, one call to tick at a time, and exposes the entry
 * points that tick and outside callers use to deploy units, queue focus targets and set
 * formations. Each tick refreshes tuning from shared preferences, hands queued squad focus targets
 * to squad members, solves at most one queued hex path request, rebuilds the per-owner rosters,
 * issues opponent move orders and resource-based deployments, then steps every unit that has AI
 * state. For each unit on its think turn, chooseTarget builds a Perception, updateUnit picks an
 * ActionState from it, and runBehavior carries that state out through updateMovement,
 * updateTrackingPoint and tryFire. Path requests travel from pendingEvents, with the goal
 * remembered in cooldowns, into pathCache and BodyAiState.activePath. hexCache memoizes packed hex
 * keys as world points for every method, and unit ids tie unitStates to the physics unit map.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.SessionStore;
import com.zenmefen.game.domain.DroneExtensionsKt;
import com.zenmefen.game.domain.ForgeGrid;
import com.zenmefen.game.domain.ForgePuzzleEngine;
import com.zenmefen.game.mechanics.ChassisCodex;
import com.zenmefen.game.mechanics.PartBlueprint;
import com.zenmefen.game.mechanics.PartCategory;
import com.zenmefen.game.mechanics.PartRegistry;
import com.zenmefen.game.mechanics.Trait;
import com.zenmefen.game.mechanics.WeaponCodex;
import com.zenmefen.game.model.CognitiveWeights;
import com.zenmefen.game.model.Core;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.RadarWarSystem;
import com.zenmefen.game.server.SnapshotsKt;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;


/**
 * Runs the per-tick AI for skirmish factions and their units.
 */
public final class AiEngine {
    /**
     * Think-interval override, reread from preferences every 60 ticks. Zero or below leaves each
     * unit's interval to its owner's AIPlayer.thinkIntervalTicks, or 5 when the owner has no AI
     * player.
     */
    public int aiThinkTicks;
    /**
     * Shared match state that every method reads and writes: the physics unit map, players and
     * their resources, the announcer, the tick count and the mode flags.
     */
    public final MatchState world;
    /**
     * Unit types that tick gives a default BodyAiState every 20 ticks, so units of these types
     * start thinking even when they were not created through spawnUnit.
     */
    public final Set<String> activeUnitIds;
    /**
     * States in which a downed unit still continues through updateUnit past the downed-recovery
     * block; in any other state a downed unit's update ends there.
     */
    public final Set<ActionState> activeIds;
    /**
     * Incremented once per spawnUnit call and shared by all sides; the value makes spawned unit
     * ids unique and spreads air-drop positions over a grid.
     */
    public final AtomicLong idCounter;
    /**
     * AI players keyed by owner id. Insertion order sets the order in which opponent move orders
     * and resource deployments are issued each round.
     */
    public final LinkedHashMap<String, AIPlayer> groups;
    /**
     * AI state per unit id. Entries are added by spawnUnit, by the 20-tick sweep in tick and on
     * demand for squad focus, and tick removes those whose unit is gone or reports removed.
     */
    public final ConcurrentHashMap<String, BodyAiState> unitStates;
    /**
     * When false, tick skips deployments and halts units that have no manual order; units at zero
     * health or overwhelmed by attackers still run updateUnit every tick.
     */
    public boolean enabled;
    public final Vec3 origin;
    /**
     * Memo from packed hex key to world point. It is also read with BuffState.ownerId values,
     * which spawning, retreat and patrol code treat as packed hex keys.
     */
    public final LinkedHashMap<Long, Vec3> hexCache;
    /**
     * Path requests waiting for tick. tick solves at most one per call and skips requests whose
     * goal no longer matches the unit's entry in cooldowns.
     */
    public final ConcurrentLinkedQueue<PathRequest> pendingEvents;
    /**
     * Maps a unit id to the goal hex of its latest outstanding path request. Movers use it to
     * avoid requesting the same goal twice, and tick uses it to tell stale requests from current
     * ones.
     */
    public final ConcurrentHashMap<String, Long> cooldowns;
    /**
     * Solved paths keyed by start hex, goal hex and unit type joined with underscores. tick clears
     * the whole map every 300 ticks, so a cached route lives at most that long.
     */
    public final ConcurrentHashMap<String, List<Vec3>> pathCache;
    /**
     * For SCAVENGE, maps a claimed target's id to the ids of units claiming it. runBehavior admits
     * a new claimant only while fewer than three hold the target, and tick prunes claimants that
     * are gone or destroyed.
     */
    public final ConcurrentHashMap<String, Set<String>> blockedByGroup;
    /**
     * Living, owned, non-projectile units per owner id, rebuilt every 10 ticks. Lists are cleared
     * and refilled in place, so an owner whose units all vanish keeps an empty list rather than
     * losing its key.
     */
    public final LinkedHashMap<String, List<Unit>> groupsByKey;
    /**
     * For each owner listed in groupsByKey, the units of every other owner, rebuilt in the same
     * 10-tick pass right after groupsByKey.
     */
    public final LinkedHashMap<String, List<Unit>> orders;
    /**
     * Multiplier on a core's aggression weight in updateUnit's flank-or-hold choice, reread from
     * preferences every 60 ticks.
     */
    public double aggressionMod;
    /**
     * Multiplier on a core's caution weight in chooseTarget's weakness test, reread from
     * preferences every 60 ticks.
     */
    public double cautionMod;
    /**
     * Per-owner map from enemy unit id to its latest TargetMark. chooseTarget prunes stale marks
     * and adds new sightings, which lets teammates target an enemy only one of them can see.
     */
    public final ConcurrentHashMap beaconsByTeam;
    /**
     * Floor for computeSpeed's result and for every fire cooldown tryFire sets; with 0.4, a
     * computed interval of 0.25 becomes 0.4.
     */
    public final double threshold;
    /**
     * Number of consecutive in-range static ticks before tryStaticEngage deploys the turret.
     */
    public final int limit;
    /**
     * Types counted as armed when tick issues opponent move orders; the same list as activeUnitIds
     * without city_node.
     */
    public final Set<String> mobileUnitTypes;
    /**
     * Formation settings per key. setLineStyle creates entries keyed by the unitId it is given,
     * while updateMovement looks them up by the unit's role.
     */
    public final ConcurrentHashMap<String, Formation> cooldowns2;
    /**
     * Per-squad queues of focus target ids, filled by enqueueEvent and drained by tick as targets
     * die.
     */
    public final ConcurrentHashMap<String, TargetQueue> commandQueues;
    public final ConcurrentHashMap markersById;
    public final ConcurrentHashMap objectivesById;


    /**
     * Starts with empty caches, queues and rosters, AI thinking enabled and both tuning modifiers
     * at 1.0; the match state is the only input and is kept for every later call.
     */
    public AiEngine(MatchState world) {
        this.world = world;
        activeUnitIds = ArrayUtils.toSet(new String[]{"tank", "air", "infantry", "goliath", "warrior", "interceptor", "harvester", "city_node"});
        activeIds = ArrayUtils.toSet(new ActionState[]{ActionState.SUPPRESSED, ActionState.DISABLED, ActionState.CRASHING, ActionState.STUNNED});
        idCounter = new AtomicLong(0L);
        groups = new LinkedHashMap<>();
        unitStates = new ConcurrentHashMap<>();
        enabled = true;
        // allocated and discarded
        new LinkedHashMap<>();
        origin = new Vec3(0.0, 0.0, 0.0);
        hexCache = new LinkedHashMap<>();
        pendingEvents = new ConcurrentLinkedQueue<>();
        cooldowns = new ConcurrentHashMap<>();
        pathCache = new ConcurrentHashMap<>();
        blockedByGroup = new ConcurrentHashMap<>();
        groupsByKey = new LinkedHashMap<>();
        orders = new LinkedHashMap<>();
        aggressionMod = 1.0;
        cautionMod = 1.0;
        beaconsByTeam = new ConcurrentHashMap<>();
        threshold = 0.4;
        limit = 3;
        mobileUnitTypes = ArrayUtils.toSet(new String[]{"tank", "air", "infantry", "goliath", "warrior", "interceptor", "harvester"});
        cooldowns2 = new ConcurrentHashMap<>();
        commandQueues = new ConcurrentHashMap<>();
        markersById = new ConcurrentHashMap<>();
        objectivesById = new ConcurrentHashMap<>();
    }

    /**
     * Gives a base sight radius by unit type, 45 for any unlisted type, and multiplies it by 1.4
     * when a tag's part before a colon is exactly aura_radar_beacon. A tank carrying that tag sees
     * 55 × 1.4 = 77. chooseTarget squares this value, and updateUnit widens it by 1.5 for the
     * sabotage search.
     */
    public static double getDetectionRange(Unit unit) {
        double val = switch (unit.type) {
            case "tank" -> 55.0;
            case "air", "interceptor" -> 70.0;
            case "cruise_missile" -> 70.0;
            case "missile" -> 90.0;
            case "goliath" -> 55.0;
            case "harvester" -> 35.0;
            default -> 45.0;
        };
        List<String> tags = unit.tags;
        // The first matching tag returns at once, so carrying the beacon tag twice still gives a
        // single 1.4 factor.
        if (!tags.isEmpty()) {
            for (String mTag : tags) {
                String tag = StringUtils2.substringBefore(mTag, ":");
                if (tag.equals("aura_radar_beacon")) {
                    return val * 1.4;
                }
            }
        }
        return val;
    }

    /**
     * Turns a unit toward the direction (dx, dy), measured with atan2(dx, dy), so callers pass the
     * x offset first and the z offset second. Tanks and goliaths turn at most 0.176 radians per
     * call in stance 0, 0.061 in stance 2 and 0.11 in any other stance; every other type faces the
     * target at once.
     */
    public static void updateHeading(Unit unit, double dx, double dy) {
        double targetAngle = Math.atan2(dx, dy);
        if (ObjectEquality.areEqual(unit.type, "tank") || ObjectEquality.areEqual(unit.type, "goliath")) {
            // tracked units turn at a limited rate per update, depending on stance
            double maxTurn = unit.stance == 2 ? 0.061 : 0.11;
            if (unit.stance == 0)
                maxTurn = 0.176;
            double diff;
            // Wraps the difference into the range from -π to π so the turn takes the short way
            // round: from heading 3.0 toward -3.0 the raw difference of -6.0 becomes about 0.28
            // instead of a near-full turn.
            for (diff = targetAngle - unit.heading; diff > Math.PI; diff -= 2.0 * Math.PI);
            for (; diff < -Math.PI; diff += 2.0 * Math.PI);
            // The clamp limits one call's turn; with a 0.28 gap in stance 1 the heading moves 0.11
            // now and closes the rest over the next two calls.
            unit.heading += MathUtils.clamp(diff, -maxTurn, maxTurn);
        } else {
            unit.heading = targetAngle;
        }
    }

    /**
     * Deploys one tank-type drone from the buff's drones under squad key mass_squad at the given
     * hex, with no colour override; if the buff owns no tank drone, deploy picks any drone it has.
     */
    public static void spawnMassSquad(AiEngine engine, BuffState buff, Long hexKey) {
        engine.deploy(buff, "tank", "mass_squad", hexKey, null);
    }

    // Reads a four-digit hex field of the attribute string and maps it to a multiplier in 0.8..1.5
    public static double decodeStatMultiplier(String attrs, String mask) {
        // Strings shorter than 32 characters give a neutral 1.0, so an empty or short DNA string
        // leaves every stat unscaled.
        if (attrs.length() < 32)
            return 1.0;
        // 32768 is the value used when the chosen four characters do not parse as hex, which maps
        // to about 1.15 rather than to 1.0.
        int v = 32768;
        String hex = switch (mask) {
            case "agility" -> attrs.substring(10, 14);
            case "tuning" -> attrs.substring(28, 32);
            case "vitality" -> attrs.substring(0, 4);
            default -> "8888";
        };
        Integer n = StringUtils.toIntOrNull(16, hex);
        if (n != null) {
            v = n;
        }
        // Linear map of the 16-bit field: "0000" gives 0.8, "FFFF" gives 1.5, and 0x8000 gives 0.8
        // + 0.7 × 0.5 ≈ 1.15. An unknown mask reads the literal "8888", which gives about 1.17.
        return 0.8 + 0.7 * (v / 65535.0);
    }

    /**
     * Maps a squad key to a spawn direction slot 0–5 by the first matching substring, testing the
     * Greek names without regard to case before the init_N markers with case. A key such as
     * "squad_ALPHA_init_3" gives 0 because alpha is tested first. With no match the tier comes
     * back unchanged and may fall outside 0–5, in which case callers' direction lookups yield
     * null.
     */
    public static int resolveSlotIndex(int tier, String squadKey) {
        if (StringUtils2.contains(squadKey, "alpha", true))
            return 0;
        if (StringUtils2.contains(squadKey, "beta", true))
            return 1;
        if (StringUtils2.contains(squadKey, "gamma", true))
            return 2;
        if (StringUtils2.contains(squadKey, "delta", true))
            return 3;
        if (StringUtils2.contains(squadKey, "epsilon", true))
            return 4;
        if (StringUtils2.contains(squadKey, "zeta", true))
            return 5;
        if (StringUtils2.contains(squadKey, "init_0", false))
            return 0;
        if (StringUtils2.contains(squadKey, "init_1", false))
            return 1;
        if (StringUtils2.contains(squadKey, "init_2", false))
            return 2;
        if (StringUtils2.contains(squadKey, "init_3", false))
            return 3;
        if (StringUtils2.contains(squadKey, "init_4", false))
            return 4;
        if (StringUtils2.contains(squadKey, "init_5", false))
            return 5;
        return tier;
    }

    /**
     * Steers a unit toward targetPos. Beyond the arrival radius it points unit.direction at the
     * target, sets moving and records a target x and z; inside it stops and clears them. The
     * radius is compared with a squared distance, so infantry and warriors stop within 1 unit and
     * everything else within 2.
     */
    public static void updateTrackingPoint(Unit unit, Vec3 targetPos, Vec3 targetVel) {
        double arrivalRadius = ObjectEquality.areEqual(unit.type, "infantry") || ObjectEquality.areEqual(unit.type, "warrior") ? 1.0 : 4.0;
        if (unit.pos.distanceSquaredTo(targetPos) > arrivalRadius) {
            // The unit's own direction vector is reused in place: copy the target, subtract the
            // position, then normalize, leaving a unit vector from the unit to the target.
            Vec3 direction = unit.direction;
            direction.x = targetPos.x;
            direction.y = targetPos.y;
            direction.z = targetPos.z;
            Vec3 position = unit.pos;
            direction.x -= position.x;
            direction.y -= position.y;
            direction.z -= position.z;
            unit.direction.normalizeInPlace();
            unit.moving = true;
            // A non-null targetVel supplies targetX and targetZ; callers pass the final path point
            // or the same point there, so the recorded target can differ from the immediate
            // waypoint being steered to.
            unit.targetX = targetVel != null ? targetVel.x : targetPos.x;
            unit.targetZ = targetVel != null ? targetVel.z : targetPos.z;
        } else {
            unit.moving = false;
            unit.targetX = null;
            unit.targetZ = null;
        }
    }

    /**
     * Only tanks and goliaths in stance 2 get a bonus: 3.0 while their speed is under 1.5 (squared
     * speed below 2.25) and 2.0 while moving faster; everything else gets 1.0. tryFire multiplies
     * its reach by this factor and scales projectile speed by its square root.
     */
    public static double getCloseRangeMultiplier(Unit unit) {
        if (unit.stance != 2 || !(ObjectEquality.areEqual(unit.type, "tank") || ObjectEquality.areEqual(unit.type, "goliath")))
            return 1.0;
        return unit.vel.lengthSquared() < 1.5 * 1.5 ? 3.0 : 2.0;
    }

    /**
     * True while engaged or channeling, or for a harvester while harvesting. tryFire skips its
     * anti-air miss roll for busy shooters, and chooseTarget lets busy units pick cruise missiles
     * and weights aerial targets in their favour.
     */
    public static boolean isBusy(Unit unit) {
        return unit.engaged || unit.channeling || (ObjectEquality.areEqual(unit.type, "harvester") && unit.harvesting);
    }

    /**
     * Creates the formation entry for unitId if absent, then sets its shape from the given name in
     * any letter case and clamps spacing to 2–12. An unknown name, or a null one whose toUpperCase
     * call throws, is caught and falls back to LINE; a spacing of 20 is stored as 12.
     */
    public final void setLineStyle(double spacing, String unitId, String shape) {
        Formation fc = cooldowns2.computeIfAbsent(unitId, k -> new Formation());
        FormationShape newShape;
        try {
            newShape = FormationShape.valueOf(shape.toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            newShape = FormationShape.LINE;
        }
        fc.shape = newShape;
        fc.spacing = MathUtils.clamp(spacing, 2.0, 12.0);
    }

    /**
     * Places a 500-health charge station for a squad unless the match is paused or over. Its hex
     * is hexKey when given, else the direction slot resolved from the squad key, else the buff's
     * ownerId; with none of these it sits at the origin. The station joins physics at once and a
     * narrative line is sent. level is unboxed, so callers must pass a value.
     */
    public final void deployChargeStation(BuffState buff, String squadKey, Long hexKey, Integer level) {
        String ownerId = buff.name;
        if (!world.paused && !world.gameOver) {
            int slot = resolveSlotIndex(buff.tier, squadKey);
            HexDirection coord = (HexDirection) ListUtils.getOrNull(slot, HexMath.directions());
            Long key;
            if (hexKey == null) {
                // hex coordinates packed into one long: high 32 bits and low 32 bits
                if (coord != null) {
                    // Packs q into the high 32 bits and r into the low 32 bits; masking r stops a
                    // negative r from filling the high half with sign bits, so q = 2, r = -1 packs
                    // to 0x00000002FFFFFFFF.
                    key = (long) coord.q << 32 | coord.r & 0xffffffffL;
                } else {
                    key = null;
                }
                if (key == null) {
                    key = buff.ownerId;
                }
            } else {
                key = hexKey;
            }
            Vec3 pos;
            if (key == null) {
                pos = new Vec3(0.0, 0.0, 0.0);
            } else {
                // The point is computed once per key and memoized, so later lookups of the same
                // hex skip hexToPoint.
                pos = hexCache.get(key);
                if (pos == null) {
                    // Unpacks the key the inverse way: the arithmetic shift recovers q, and
                    // masking then casting recovers r with its sign.
                    pos = HexMath.hexToPoint((int) (key >> 32), (int) (0xffffffffL & key));
                    hexCache.put(key, pos);
                }
            }
            int stationLevel = level;
            String stationId = StringConcat.concat("station_", ownerId, "_", squadKey);
            // The station's y is the terrain height at the hex point plus 0.5, so it rests just
            // above the ground rather than at the hex point's own y.
            Unit station = new Unit(stationId, Vec3.copy(pos, 0.0, world.terrainHeight(pos.x, pos.z) + 0.5, 5), null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
            station.type = "station";
            station.ownerId = ownerId;
            // Keys containing "squad" store the resolved direction slot; any other key stores the
            // buff's tier instead.
            if (StringUtils2.contains(squadKey, "squad", false)) {
                station.slot = slot;
            } else {
                station.slot = buff.tier;
            }
            station.squadId = squadKey;
            station.level = stationLevel;
            station.health = 500.0;
            station.maxHealth = 500.0;
            station.radius = 2.0;
            station.role = "CHARGE_STATION";
            station.blueprint = "LOGISTICS_STATION_BLUEPRINT";
            // partCount is the number of parts the catalog lists for the station type under this
            // blueprint name.
            station.partCount = BlueprintCatalog.partsFor(station.type, "LOGISTICS_STATION_BLUEPRINT").size();
            world.physicsWorld.addUnit(station);
            Map map = Collections.singletonMap("text", "LOGISTICS: CHARGE STATION DEPLOYED FOR SQUAD ".concat(squadKey));
            Announcer listener = world.announcer;
            if (listener != null) {
                // Every announcement in this class is skipped when the world has no announcer, so
                // a headless match runs the same logic silently.
                listener.send(map, "narrative");
            }
        }
    }


    /**
     * Advances the AI by one tick. tickCount drives every periodic step through modulo checks, so
     * skipping or repeating counts changes which steps run. Order matters: focus targets are
     * handed out before unit decisions, the path request is solved before units read activePath,
     * and groupsByKey and orders are rebuilt before opponent orders, deployments and chooseTarget
     * read them. deltaTime is subtracted from fire cooldowns and the silo timer.
     */
    public final void tick(long tickCount, float deltaTime) {
        ConcurrentHashMap<String,BuffState> players = world.players;
        PhysicsSimulation phys = world.physicsWorld;

        // Every 60 ticks the tuning is reread from the skirmish preference file; missing keys fall
        // back to 1.0, 1.0 and 0.
        if (tickCount % 60 == 0) {
            SharedPreferences prefs = world.context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE);
            if (prefs != null) {
                aggressionMod = prefs.getFloat("ai_aggression_mod", 1.0f);
                cautionMod = prefs.getFloat("ai_caution_mod", 1.0f);
                // The stored float is truncated to an int; zero or below leaves think intervals to
                // the AI players.
                aiThinkTicks = (int) prefs.getFloat("ai_think_ticks", 0.0f);
            }
        }

        // Flushing all solved paths at once means any cached route is recomputed at most 300 ticks
        // after it was stored.
        if (tickCount % 300 == 0) pathCache.clear();

        // Squad focus fire: the front of each squad's queue becomes the kill target of every
        // living member of that squad.
        if (!commandQueues.isEmpty()) {
            ConcurrentHashMap<String, Unit> physicsUnits = phys.unitsById;
            // Maps each squad id to the pair (id at the head of its queue, the queue's
            // focusTicks).
            HashMap<String, Pair3> activeTargets = new HashMap<>();
            Iterator<Map.Entry<String, TargetQueue>> queueIt = commandQueues.entrySet().iterator();
            while (queueIt.hasNext()) {
                Map.Entry<String, TargetQueue> entry = queueIt.next();
                String sqId = entry.getKey();
                TargetQueue queue = entry.getValue();
                // Drop queued targets that are gone, dead or disabled
                while (!queue.isEmpty()) {
                    Object head = queue.first();
                    Unit hu = physicsUnits.get(head);
                    if (hu != null && !hu.destroyed && !hu.disabled) break;
                    queue.removeFirst();
                }
                // An emptied queue is removed through the entry-set iterator, which
                // ConcurrentHashMap supports during iteration.
                if (queue.isEmpty()) {
                    queueIt.remove();
                } else {
                    activeTargets.put(sqId, new Pair3(queue.first(), queue.focusTicks));
                }
            }
            // Every non-projectile unit is visited: a living, enabled member of a squad with a
            // target receives it, while any other unit with non-zero focusTicks is reset so focus
            // from an emptied queue does not linger.
            for (Unit u : physicsUnits.values()) {
                if ("projectile".equals(u.type)) continue;
                Pair3 at = u.squadId != null ? activeTargets.get(u.squadId) : null;
                if (at != null && !u.destroyed && !u.disabled) {
                    BodyAiState st = unitStates.get(u.id);
                    // A missing state is created with putIfAbsent, keeping whichever instance
                    // reached the map first.
                    if (st == null) { st = new BodyAiState(null, null, null, 262143); BodyAiState prev = unitStates.putIfAbsent(u.id, st); st = prev != null ? prev : st; }
                    st.squadKillTargetId = (String) at.first;
                    u.focusTicks = ((Number) at.second).intValue();
                } else if (u.focusTicks != 0) {
                    u.focusTicks = 0;
                    BodyAiState st = unitStates.get(u.id);
                    if (st != null) st.squadKillTargetId = null;
                }
            }
        }

        // Claimants whose unit is missing or destroyed are dropped, freeing scavenge slots on the
        // targets they held.
        for (Set<String> blocked : blockedByGroup.values()) {
            blocked.removeIf((String host) -> phys.unitsById.get(host) == null || phys.unitsById.get(host).destroyed);
        }

        // At most one path request is solved per tick; stale requests are skipped
        int processed = 0;
        while (processed < 1) {
            if (pendingEvents.isEmpty()) break;
            PathRequest req = pendingEvents.poll();
            if (req == null) break;

            // The request carries the start and goal hexes and the body type; the unit and its AI
            // state are looked up fresh because either may have gone since the request was queued.
            String bodyId = req.bodyId;
            long goalHex = req.endHex;

            Unit unit = phys.unitsById.get(bodyId);
            BodyAiState state = unitStates.get(bodyId);

            Long pendingGoal;
            // A request is solved only when the unit still lives, has AI state and its goal in
            // cooldowns equals this request's goal. A stale request does not count toward the
            // one-per-tick budget, so the loop moves on to the next queued request in the same
            // tick.
            if (unit != null && !unit.destroyed && state != null && (pendingGoal = cooldowns.get(unit.id)) != null && pendingGoal == goalHex) {
                long startHex = req.startHex;
                String bodyType = req.bodyType;
                // The search reuses shared static buffers from AStarPathfinder; they are cleared
                // here before use and their nodes handed back in the finally block.
                int[] neighbors = AStarPathfinder.neighborBuf;
                HashMap<Long, Double> bestCost = AStarPathfinder.bestCost;
                HashSet<Long> closed = AStarPathfinder.closed;
                PriorityQueue<PathNode> open = AStarPathfinder.open;
                ArrayList<PathNode> allocated = AStarPathfinder.allocated;
                List<Vec3> path = Collections.emptyList();
                // When start equals goal no search runs and the path stays empty, to be replaced
                // below by the goal's centre point.
                if (startHex != goalHex) {
                    allocated.clear();
                    open.clear();
                    closed.clear();
                    bestCost.clear();
                    // Casting the key to int keeps only the low word, which recovers r with its
                    // sign because packing masked it.
                    int startQ = (int) (startHex >> 32);
                    int startR = (int) startHex;
                    int goalQ = (int) (goalHex >> 32);
                    try {
                        int goalR = (int) goalHex;
                        // The start node has cost 0 and hex distance to the goal as its estimate.
                        PathNode startNode = AStarPathfinder.obtainNode(startHex, 0.0, HexMath.distance(startQ, startR, goalQ, goalR), null);
                        open.add(startNode);
                        bestCost.put(startHex, 0.0);
                        PathNode closest = startNode;
                        int expanded = 0;
                        // A* search; gives up after 1200 expansions and uses the node closest to the goal
                        while (true) {
                            if (!open.isEmpty()) {
                                PathNode current = open.poll();
                                if (current != null) {
                                    long hex = current.hex;
                                    // Reaching the goal builds the path from the node's chain of
                                    // parents.
                                    if (hex == goalHex) {
                                        path = AStarPathfinder.buildPath(current);
                                        break;
                                    }
                                    // closest keeps the polled node with the smallest estimate, so
                                    // an abandoned search can still return a partial path that
                                    // leads toward the goal.
                                    if (current.estimate < closest.estimate) {
                                        closest = current;
                                    }
                                    // The 1201st poll ends the search; a partial path is built
                                    // only when some node other than the start came closer to the
                                    // goal.
                                    if (++expanded > 1200) {
                                        if (closest != startNode) {
                                            path = AStarPathfinder.buildPath(closest);
                                        }
                                        break;
                                    }
                                    closed.add(hex);
                                    int q = (int) (hex >> 32);
                                    int r = (int) hex;
                                    // The six hex neighbours as (q, r) pairs
                                    neighbors[0] = q + 1;
                                    neighbors[1] = r - 1;
                                    neighbors[2] = q + 1;
                                    neighbors[3] = r;
                                    neighbors[4] = q;
                                    neighbors[5] = r + 1;
                                    neighbors[6] = q - 1;
                                    neighbors[7] = r + 1;
                                    neighbors[8] = q - 1;
                                    neighbors[9] = r;
                                    neighbors[10] = q;
                                    neighbors[11] = r - 1;
                                    for (int n = 0; n < 6; n++) {
                                        int nq = neighbors[n * 2];
                                        int nr = neighbors[n * 2 + 1];
                                        // Neighbour keys use the same packing as every other hex
                                        // key here, so they can be matched against closed and
                                        // bestCost.
                                        long neighborHex = (long) nq << 32 | nr & 0xffffffffL;
                                        if (closed.contains(neighborHex)) continue;
                                        String terrain;
                                        // Hexes listed in the world's sand set count as sand
                                        // regardless of terrain; every other hex samples the
                                        // terrain at its centre point.
                                        if (world.sandHexes.contains(neighborHex)) {
                                            terrain = "sand";
                                        } else {
                                            Vec3 point = HexMath.hexToPoint(nq, nr);
                                            terrain = world.terrainAt(point.x, point.z);
                                        }
                                        // Terrain that this body type cannot cross costs MAX_VALUE
                                        // and is never queued, so the search routes around it.
                                        double stepCost = AStarPathfinder.moveCost(terrain, bodyType);
                                        if (stepCost >= Double.MAX_VALUE) continue;
                                        double cost = current.cost + stepCost;
                                        Double known = bestCost.get(neighborHex);
                                        // Only strictly cheaper routes are queued; bestCost
                                        // records each one, so a costlier route to a known hex is
                                        // dropped.
                                        if (cost < (known != null ? known : Double.MAX_VALUE)) {
                                            bestCost.put(neighborHex, cost);
                                            open.add(AStarPathfinder.obtainNode(neighborHex, cost, HexMath.distance(nq, nr, goalQ, goalR), current));
                                        }
                                    }
                                    continue;
                                }
                            }
                            // The open set ran dry without reaching the goal; as with the
                            // expansion cap, a partial path to the closest node is used when one
                            // exists.
                            if (closest != startNode) {
                                path = AStarPathfinder.buildPath(closest);
                            }
                            break;
                        }
                    } finally {
                        // Pooled nodes go back to the pool whether the search ends normally or
                        // throws.
                        AStarPathfinder.recycle(allocated);
                    }
                }
                // An empty result, from start equal to goal or from no progress at all, becomes a
                // one-point path straight to the goal hex centre.
                if (path.isEmpty()) {
                    path = Collections.singletonList(HexMath.hexToPoint((int) (goalHex >> 32), (int) goalHex));
                }

                // Installing the path resets progress to its first waypoint; lastTargetHex lets
                // movers look up the final destination point in hexCache.
                state.activePath = path;
                state.nextPathIndex = 0;
                state.lastTargetHex = goalHex;

                // Clearing the stored goal marks the request done, so the next updateMovement call
                // may request again.
                cooldowns.remove(unit.id);
                // Cached under the same start_goal_type key that updateMovement builds when it
                // looks for a path.
                pathCache.put(req.startHex + "_" + goalHex + "_" + req.bodyType, path);
                processed++;
                continue;
            }
            // A request for a vanished unit or one without AI state also clears its stored goal; a
            // live unit's newer goal is left in place.
            if (unit == null || unit.destroyed || state == null) cooldowns.remove(bodyId);
        }

        // Sandbox mode makes sure MEDIUM AI players exist for host and opponent, creating them on
        // the first tick they are missing.
        if (world.sandboxMode) {
            if (!groups.containsKey("host")) groups.put("host", new AIPlayer("host", Difficulty.MEDIUM, RandomSource3.shared.nextInt(3, 9), 12));
            if (!groups.containsKey("opponent")) groups.put("opponent", new AIPlayer("opponent", Difficulty.MEDIUM, RandomSource3.shared.nextInt(3, 9), 12));
        }

        // Every 10 ticks the per-owner rosters are rebuilt; existing lists are cleared and
        // refilled rather than replaced.
        if (tickCount % 10 == 0) {
            for (List<Unit> list : groupsByKey.values()) {
                list.clear();
            }
            for (List<Unit> list : orders.values()) {
                list.clear();
            }

            // Only living units with an owner are listed, skipping projectiles; stations, cruise
            // missiles and other structures are included.
            for (Unit unit : phys.unitsById.values()) {
                if (unit.destroyed || unit.ownerId == null || "projectile".equals(unit.type)) continue;
                List<Unit> grp = groupsByKey.get(unit.ownerId);
                if (grp == null) {
                    grp = new ArrayList<>();
                    groupsByKey.put(unit.ownerId, grp);
                }
                grp.add(unit);
            }

            // orders for an owner is the concatenation of every other owner's list; with owners A,
            // B and C, A's entry holds B's units followed by C's.
            for (String myFid : groupsByKey.keySet()) {
                List<Unit> oppList = orders.get(myFid);
                if (oppList == null) {
                    oppList = new ArrayList<>();
                    orders.put(myFid, oppList);
                }
                for (String otherFid : groupsByKey.keySet()) {
                    if (Objects.equals(otherFid, myFid)) continue;
                    List<Unit> tgt = groupsByKey.get(otherFid);
                    if (tgt != null) oppList.addAll(tgt);
                }
            }
        }

        // In AI-opponent mode, every 15 ticks, each AI player that has armed units facing armed
        // enemies orders all its armed units to move to the hex of the enemy nearest its first
        // armed unit.
        if (world.aiOpponentMode && tickCount % 15 == 0) {
            for (Map.Entry<String, AIPlayer> entry : groups.entrySet()) {
                String fid = entry.getKey();
                List<Unit> myUnits = groupsByKey.get(fid);
                if (myUnits == null) continue;
                List<Unit> armedUnits = new ArrayList<>();
                for (Unit u : myUnits) {
                    if (mobileUnitTypes.contains(u.type) && !u.destroyed) armedUnits.add(u);
                }
                if (armedUnits.isEmpty()) continue;

                List<Unit> enemies = orders.get(fid);
                if (enemies == null) continue;
                List<Unit> armedEnemies = new ArrayList<>();
                for (Unit e : enemies) {
                    if (mobileUnitTypes.contains(e.type) && !e.destroyed) armedEnemies.add(e);
                }
                if (armedEnemies.isEmpty()) continue;

                Vec3 leadPos = armedUnits.get(0).pos;
                // Nearest armed enemy to the first armed unit
                Unit target = null;
                double bestDist = 0.0;
                for (Unit e : armedEnemies) {
                    double dist = e.pos.distanceSquared(leadPos);
                    // Double.compare(...) > 0 means strictly closer, so on a tie the enemy found
                    // first is kept.
                    if (target == null || Double.compare(bestDist, dist) > 0) {
                        bestDist = dist;
                        target = e;
                    }
                }
                if (target != null) {
                    long targetHex = HexMath.pointToHex(target.pos.x, target.pos.z);
                    MessageObject cmd = new MessageObject();
                    cmd.putString("action", "commander_command");
                    cmd.putString("command", "MOVE");
                    cmd.putNumber(targetHex, "targetHex");
                    MessageArray ids = new MessageArray();
                    for(Unit u : armedUnits) ids.add(u.id);
                    cmd.putArray("unitIds", ids);

                    // The move order goes through the world's tick scheduler under the player's
                    // id, with 4 as the scheduler argument, rather than being applied to the units
                    // here.
                    world.tickScheduler.send(fid, world.tickCount, 4L, cmd);

                    // About one command round in 25 also sends an intel bid with an amount from
                    // nextInt(50, 800).
                    if (RandomSource3.shared.nextFloat() < 0.04f) {
                         MessageObject bid = new MessageObject();
                         bid.putString("action", "intel_bid");
                         bid.putNumber(RandomSource3.shared.nextInt(50, 800), "amount");
                         world.tickScheduler.send(fid, world.tickCount, 4L, bid);
                    }
                }
            }
        }

        // Every 60 ticks with AI enabled, each AI player that has a BuffState attempts a
        // deployment; sandbox host and opponent are skipped because the loop above owns them.
        if (enabled && tickCount % 60 == 0) {
            for (Map.Entry<String, AIPlayer> entry : groups.entrySet()) {
                String fid = entry.getKey();
                AIPlayer g = entry.getValue();
                if (world.sandboxMode && ("host".equals(fid) || "opponent".equals(fid))) continue;
                BuffState p = players.get(fid);
                if (p == null) continue;
                // The cooldown drops by 3 here, floored at zero, and by one tick's worth more
                // inside spawnSquad while still positive: a cooldown of 5 becomes 2 and then about
                // 1.98 and no squad spawns, while 2 becomes 0 and a squad may spawn.
                g.deployCooldown = Math.max(0, g.deployCooldown - 3.0);
                spawnSquad(g, p);
            }
        }

        // Every 20 ticks any unit of a listed type without AI state gets a default one;
        // putIfAbsent keeps a state that already exists.
        if (tickCount % 20 == 0) {
            for (Unit u2 : phys.unitsById.values()) {
                if (activeUnitIds.contains(u2.type) && !u2.destroyed) {
                    if (unitStates.get(u2.id) == null) {
                        unitStates.putIfAbsent(u2.id, new BodyAiState(null, "berserker_legion", null, 262141));
                    }
                }
            }
        }

        // Each AI state entry is stepped once; entries whose unit is missing from physics are
        // skipped here and removed after the loop.
        for (Map.Entry<String, BodyAiState> entry : unitStates.entrySet()) {
            String id = entry.getKey();
            BodyAiState state = entry.getValue();
            Unit unit = phys.unitsById.get(id);
            if (unit == null) continue;
            id = unit.id;
            if (unit.destroyed) continue;

            // fireDelay counts down before the stun check, so it keeps running while a unit is
            // stunned.
            if (unit.fireDelay > 0) unit.fireDelay--;

            // A stunned unit does nothing else this tick; its status reads IDLE on the tick the
            // counter reaches zero.
            if (unit.stunTicks > 0) {
                unit.stunTicks--;
                unit.moving = false;
                unit.statusText = unit.stunTicks > 0 ? "STUNNED" : "IDLE";
                continue;
            }

            // Missile silos drain their timer by deltaTime; each time it runs out it resets to 6
            // and a launch is tried.
            if ("missile".equals(unit.type) && !unit.destroyed && (unit.missileTimer -= deltaTime) <= 0.0) {
                unit.missileTimer = 6.0;
                // No launch while the owner already has a live cruise missile, so each owner has
                // at most one at a time from this path.
                if (!phys.unitsById.values().stream().anyMatch(e -> "cruise_missile".equals(e.type) && Objects.equals(e.ownerId, unit.ownerId) && !e.destroyed)) {

                    BuffState p = players.get(unit.ownerId);
                    double mat = 0;
                    if (p != null && p.resources != null) {
                        Object matObj = p.resources.get("material");
                        if (matObj instanceof Number) mat = ((Number) matObj).doubleValue();
                    }

                    // Nearest living enemy by horizontal distance
                    Unit target = phys.unitsById.values().stream()
                        .filter(u -> !Objects.equals(u.ownerId, unit.ownerId) && !u.destroyed && !"projectile".equals(u.type))
                        .min(java.util.Comparator.comparingDouble(u -> {
                            double dx = u.pos.x - unit.pos.x;
                            double dz = u.pos.z - unit.pos.z;
                            return dz * dz + dx * dx;
                        }))
                        .orElse(null);

                    // A launch needs a target and either 1000 material or sandbox mode. Material
                    // is charged whenever at least 1000 is held, in sandbox too; sandbox with 400
                    // material launches free, while 1500 material is charged down to 500.
                    if (target != null && (mat >= 1000 || world.sandboxMode)) {
                        if (mat >= 1000 && p != null && p.resources != null) {
                            p.resources.put("material", (mat - 1000.0));
                        }

                        Vec3 pos;
                        Unit cruise = new Unit(unit.ownerId + "_cruise_" + System.nanoTime(), Vec3.copyWith(pos = unit.pos, 0.0, pos.y + 4.0, 5),
                                null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
                        cruise.type = "cruise_missile";
                        cruise.ownerId = unit.ownerId;
                        cruise.ownerId = unit.ownerId;
                        cruise.unitClass = unit.unitClass;
                        cruise.squadId = unit.squadId;
                        cruise.dna = "C0FFEE00C0FFEE00C0FFEE00C0FFEE00";
                        cruise.energy = 60.0;
                        cruise.maxTurnRate = 60.0;
                        cruise.drag = 0.6;
                        cruise.brakeRate = 0.9;
                        cruise.mobility = 85;
                        cruise.thrustScale = 16.0f;
                        cruise.targetId = target.id;

                        // The start velocity keeps only the horizontal part of the unit direction
                        // without renormalizing, so a target steeply above or below gives a slower
                        // start: direction (0.6, 0.8, 0) gives velocity (0.6, 0, 0).
                        Vec3 dir = target.pos.minus(unit.pos).normalized();
                        cruise.vel.set(dir.x, 0.0, dir.z);
                        phys.addUnit(cruise);

                        Map<String, Object> ev = java.util.Collections.singletonMap("text", LocaleManager.translate("g.silo_auto_launch_cruise"));
                        Announcer bus = world.announcer;
                        if (bus != null) bus.broadcast(ev, "narrative");
                    }
                }
            }

            // Cruise missiles skip fire cooldown, manual orders and every decision step below.
            if (!"cruise_missile".equals(unit.type)) {
                state.fireCooldown = Math.max(0.0, state.fireCooldown - deltaTime);
                if (state.manualOverrideTicks > 0) state.manualOverrideTicks--;
                // Here busy means a manual order still has ticks left, which is unrelated to the
                // static isBusy(Unit).
                boolean isBusy = state.manualOverrideTicks > 0;

            // A unit at zero health, or with attackers over half its squad size, runs updateUnit every
            // tick. This happens regardless of think turn, move mode or whether AI is enabled.
            if (!unit.destroyed && (unit.health <= 0 || unit.attackers.size() > unit.maxSquad * 0.5)) {
                Perception advPerc = chooseTarget(unit);
                updateUnit(unit, state, advPerc);
                continue;
            }
            if (!enabled && !isBusy) {
                unit.moving = false;
                continue;
            }

            // Think interval precedence: the preference override, then the owner's AI player
            // interval, else 5.
            int ti = aiThinkTicks;
            if (ti <= 0) {
                AIPlayer group = groups.get(unit.ownerId);
                ti = group != null ? group.thinkIntervalTicks : 5;
            }
            // Adding the id hash spreads units over different ticks: with interval 5, a unit whose
            // hash magnitude leaves 2 modulo 5 thinks on ticks 3, 8, 13 and so on.
            boolean isMyTurn = (tickCount + Math.abs(id.hashCode())) % ti == 0;

            // MANUAL units without an active order stand still and make no decisions.
            if ("MANUAL".equals(unit.moveMode) && !isBusy) {
                unit.moving = false;
                continue;
            }
            // SEMI units are held in ENGAGE_STATIC and act on their turn without updateUnit
            // choosing another state.
            if ("SEMI".equals(unit.moveMode) && !isBusy) {
                if (isMyTurn) {
                    if (state.state != ActionState.ENGAGE_STATIC) state.setState(ActionState.ENGAGE_STATIC);
                    Perception perc = chooseTarget(unit);
                    runBehavior(unit, state, perc);
                }
                continue;
            }

            if (isBusy) {
                // Diagnostic log for units under a manual order, every 30 ticks.
                if (tickCount % 30 == 0) Log.i("MoveDiag", "PROBE " + id.substring(0, Math.min(6, id.length())) + " state=" + state.state + " isMyTurn=" + isMyTurn + " thinking=" + enabled + " targetHex=" + state.targetHex + " pos=(" + (int) unit.pos.x + "," + (int) unit.pos.z + ") mob=" + unit.mobility + " thrust=" + unit.moving + " path=" + (state.activePath != null ? state.activePath.size() : null));
            }

            // On its turn a unit perceives, lets updateUnit choose a state only when AI is enabled
            // and no manual order runs, then acts in whatever state it holds.
            if (isMyTurn) {
                Perception perc = chooseTarget(unit);
                if (enabled && !isBusy) {
                    updateUnit(unit, state, perc);
                }
                runBehavior(unit, state, perc);
            } else if (state.activePath != null && state.nextPathIndex < state.activePath.size()) {
                Vec3 wp = state.activePath.get(state.nextPathIndex);
                if (unit.pos.distanceSquared(wp) < 6.0) state.nextPathIndex++;
                if (state.nextPathIndex < state.activePath.size()) {
                    Vec3 nextWp = state.activePath.get(state.nextPathIndex);
                    // The final point is the cached point of lastTargetHex when there is one,
                    // otherwise the path's last point.
                    Vec3 finalEnd = (state.lastTargetHex != null) ? hexCache.get(state.lastTargetHex.longValue()) : null;
                    if (finalEnd == null) finalEnd = state.activePath.get(state.activePath.size() - 1);
                    updateTrackingPoint(unit, nextWp, finalEnd);
                } else { unit.moving = false; unit.waypoint = null; unit.nextWaypoint = null; }
            } else if (isBusy && state.state == ActionState.CAPTURE && state.targetHex != null) {
                long th = state.targetHex != null ? state.targetHex : 0L;
                Vec3 dest = hexCache.get(th);
                if (dest == null) { dest = th != 0L ? HexMath.hexToPoint((int) (th >> 32), (int) th) : null; if (dest != null) hexCache.put(th, dest); }
                if (dest != null) {
                    if (unit.pos.distanceSquared(dest) > 6.0) {
                        updateTrackingPoint(unit, dest, dest);
                    } else {
                        unit.moving = false; unit.waypoint = null; unit.nextWaypoint = null;
                        state.manualOverrideTicks = 0; state.guardHex = th;
                        MoveMode st2 = MoveMode.HOLD; state.stance = st2; unit.orderLabel = "HOLD";
                        state.setState(ActionState.HOLD_POST);
                    }
                }
            }
            }
        }

        // AI states are dropped for units that are no longer in physics or report themselves
        // removed.
        Iterator<Map.Entry<String, BodyAiState>> it = unitStates.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BodyAiState> entry = it.next();
            Unit u = world.getPhysicsWorld().getUnits().get(entry.getKey());
            if (u != null && !u.isRemoved()) continue;
            it.remove();
        }
    }

	/**
	 * Attempts one attack from unit at target. It returns without firing when a cooldown, reload,
	 * ammo, range, type or subsystem check fails; otherwise it sets the next cooldown, spends ammo
	 * and lands a blade strike, fires an overcharge shot, or spawns one projectile per pellet.
	 * pitch, aim point and heading are updated before the later checks, so they change even when
	 * those stop the shot. Damage travels in each projectile's health field.
	 */
	public final void tryFire(final BodyAiState state, final Unit unit, final Unit target) {
		final String id = unit.id;
		final String uType = unit.type;
		final Map<String, Double> uAttrs = unit.parts;

		double maxRange;
		// Reach by type, 35 for any unlisted type; a blade weapon replaces it below with a fixed
		// 4.5.
		switch (uType) {
			case "fighter":     maxRange = 45.0; break;
			case "harvester":   maxRange = 28.0; break;
			case "air":         maxRange = 45.0; break;
			case "silo":        maxRange = 75.0; break;
			case "tank":        maxRange = 48.0; break;
			case "infantry":    maxRange = 32.0; break;
			case "missile":     maxRange = 75.0; break;
			case "warrior":     maxRange = 32.0; break;
			case "interceptor": maxRange = 45.0; break;
			default:            maxRange = 35.0; break;
		}
		if (ObjectEquality.isEqual(unit.weaponType, "blade")) {
			maxRange = 4.5;
		} else {
			// Non-blade reach scales by rangeScale, is clamped to 12–80, then multiplied by the
			// close-range factor: a tank with rangeScale 2 gets 96, clamped to 80, and 240 in
			// stance 2 while nearly still.
			maxRange = Easing.clamp(maxRange * unit.rangeScale, 12.0, 80.0);
			maxRange *= getCloseRangeMultiplier(unit);
		}

		// Checks in order: cooldown, reload and ammo; squared distance against reach; a harvester
		// must be elite; a tank or goliath needs TURRET above zero, a missing entry counting as
		// 100.
		if(state.fireCooldown > 0 || unit.reloading || unit.ammo <= 0) return;
		if(unit.pos.distanceSquared(target.pos) > maxRange*maxRange) return;
		if(ObjectEquality.isEqual(unit.type, "harvester") && !unit.elite) return;
		if ((ObjectEquality.isEqual(unit.type, "tank") || ObjectEquality.isEqual(unit.type, "goliath"))) {
			Double tVal = uAttrs.get("TURRET");
			if ((tVal != null ? tVal : 100.0) <= 0.0) return; // turret destroyed
		}

		// FIRE LINE-OF-FIRE AND STRUCTURAL TRACK CHECKS
		Vec3 aimDiff = target.pos.minus(unit.pos);
		// Horizontal distance is floored at 0.1; a target 10 up and 10 away gives a pitch of 45
		// degrees.
		double hDist = Math.sqrt(aimDiff.x*aimDiff.x + aimDiff.z*aimDiff.z);
		if (hDist < 0.1) hDist = 0.1;
		double finalPitchDegrees = Math.toDegrees(Math.atan2(aimDiff.y, hDist));
		unit.pitch = (float) finalPitchDegrees;
		unit.aimX = target.pos.x;
		unit.aimZ = target.pos.z;
		updateHeading(unit, aimDiff.x, aimDiff.z);

		// partHealth is the better of the parts that aim the weapon: either wing for aircraft, the
		// turret for tracked units, the right arm or the core for foot units. Missing parts count
		// as 100 and other types pass.
		double partHealth;
		switch (unit.type) {
			case "fighter":
			case "interceptor":
			case "air": {
				Double lWing = uAttrs.get("L_WING");
				Double rWing = uAttrs.get("R_WING");
				partHealth = Math.max(lWing != null ? lWing : 100.0, rWing != null ? rWing : 100.0);
				break;
			}
			case "tank":
			case "goliath": {
				Double turret = uAttrs.get("TURRET");
				partHealth = turret != null ? turret : 100.0;
				break;
			}
			case "warrior":
			case "infantry": {
				Double rArm = uAttrs.get("R_ARM");
				Double core = uAttrs.get("CORE");
				partHealth = Math.max(rArm != null ? rArm : 100.0, core != null ? core : 100.0);
				break;
			}
			default:
				partHealth = 100.0;
				break;
		}
		if (partHealth <= 0) return; // critical subsystem offline
		if (target.immune) return;
		// airborne targets in mode 9 can only be hit by air units
		if (target.mode == 9 && (ObjectEquality.isEqual(target.type, "air") || ObjectEquality.isEqual(target.type, "interceptor")) && !ObjectEquality.isEqual(unit.type, "air") && !ObjectEquality.isEqual(unit.type, "interceptor")) return;

		// KINETIC BLADE STRIKE HANDLER (Zero-lead impact at ultra-close distances)
		if (ObjectEquality.isEqual(unit.weaponType, "blade")) {
			// Within 4.5 (20.25 squared) the blade hits at once with no projectile; farther away a
			// blade does nothing, yet the method still returns without shooting.
			if (!(unit.pos.distanceSquared(target.pos) > 20.25)) {
				double bMult = decodeStatMultiplier(unit.dna, "tuning");
				PartBlueprint bp = unit.partId != null ? PartRegistry.INSTANCE.getPart(unit.partId) : null;
				double baseSlashDmg = bp != null ? bp.getDamage() : 180.0;
				// Damage multiplies the blueprint damage, or 180 without one, by the DNA tuning
				// multiplier, damageScale, powerScale and the target's armorScale: 180 × 1.5 × 1 ×
				// 1 × 0.5 gives 135.
				double slashDmg = baseSlashDmg * bMult * unit.damageScale * unit.powerScale * target.armorScale;
				// Without a blueprint the cooldown is 0.8, and every path floors its cooldown at
				// threshold.
				double cdMaxVal = bp != null ? bp.getCooldownMax() : 0.8F;
				state.fireCooldown = cdMaxVal < threshold ? threshold : cdMaxVal;
				target.health -= slashDmg;
				VfxBroadcast impact = new VfxBroadcast("WEAPON_IMPACT", new Vector3Snapshot(target.pos.x, target.pos.y + 0.5, target.pos.z), null, "blade", unit.id, null, null, null, null, null, null, null, null, null, null, 524260);
				Announcer impactOut = this.world.announcer;
				if (impactOut != null) {
					impactOut.send(impact, "vfx");
				}
				// Only the strike that takes health to zero marks the target destroyed, so the
				// kill is counted once.
				if (target.health <= 0 && !target.destroyed) {
					target.destroyed = true;
					unit.kills++;
				}
			}
			return;
		}

		// The overcharge shot needs a warrior of rank 20 or more in mode 4 carrying both a railgun
		// tag and a stabilizer-fins tag, and at least 3 ammo.
		boolean isScout = ObjectEquality.isEqual(unit.type, "warrior") && unit.rank >= 20;
		boolean sniperMode = unit.mode == 4;
		boolean hasGlassBarrel = false;
		for (String t : unit.tags) {
			if (StringUtils2.contains(t, "wpn_railgun", false)) {
				boolean hasStab = false;
				for (String t2 : unit.tags) {
					if (StringUtils2.contains(t2, "item_stabilizer_fins", false)) { hasStab = true; break; }
				}
				if (hasStab) { hasGlassBarrel = true; break; }
			}
		}

		// The overcharge costs 3 ammo and a cooldown of 3.0, clears primed and stops the shooter
		// dead.
		if (isScout && sniperMode && hasGlassBarrel && unit.ammo >= 3) {
			state.fireCooldown = 3.0;
			unit.primed = false;
			unit.vel.set(0,0,0);
			unit.shotsFired++;
			unit.ammo -= 3;
			if (unit.ammo <= 0) {
				unit.reloading = true;
				// Reload time is 3 for infantry, 8 for tanks and 4 otherwise, times 1.6 for elite
				// units: an elite tank waits 12.8.
				unit.reloadTimer = unit.reloadDuration = (unit.type.equals("infantry") ? 3.0 : (unit.type.equals("tank") ? 8.0 : 4.0)) * (unit.elite ? 1.6 : 1.0);
				Map sMsg = Collections.singletonMap("text", "LOGISTICS: UNIT " + unit.getDisplayName() + " RELOADING...");
				Announcer reloadOut = this.world.announcer;
				if (reloadOut != null) {
					reloadOut.send(sMsg, "narrative");
				}
			}

			double overchargeMult = decodeStatMultiplier(unit.dna, "tuning");
			double plasmaDmg = 12.0;
			// Projectile damage is 12 × tuning × damageScale × 40; with tuning 1.15 and
			// damageScale 1 that is 552.
			double projDamage = plasmaDmg * overchargeMult * unit.damageScale * 40.0;

			VfxBroadcast pulse = new VfxBroadcast("OVERCHARGE_PULSE", new Vector3Snapshot(unit.pos.x, unit.pos.y, unit.pos.z), null, null, null, null, null, null, null, null, null, null, 16755200, null, null, 507900);
			Announcer pulseOut = this.world.announcer;
			if (pulseOut != null) {
				pulseOut.send(pulse, "vfx");
			}
			String pojId = "overcharge_" + id + "_" + System.currentTimeMillis();
			// The shot leaves 0.8 above the shooter toward 0.4 above the target, with speed
			// argument 45 and angle argument 0.
			Unit proj = this.world.physicsWorld.fireProjectile(Vec3.copy(unit.pos, 0.0, unit.pos.y + 0.8, 5), Vec3.copy(target.pos, 0.0, target.pos.y + 0.4, 5), 45.0, 0, pojId);
			proj.squadId = unit.squadId;
			proj.ownerId = unit.ownerId;
			proj.label = id;
			proj.rank = unit.rank;
			proj.targetId = target.id;
			proj.health = projDamage;
			proj.projectileClass = "heavy";
			this.world.physicsWorld.addUnit(proj);

			Map eMsg = Collections.singletonMap("text", "⚠️ " + unit.getDisplayName() + " UNLEASHED HIGH-GROUND OVERCHARGE!");
			Announcer narrativeOut = this.world.announcer;
			if (narrativeOut != null) {
				narrativeOut.send(eMsg, "narrative");
			}
			return;
		}

		// The cooldown starts from computeSpeed and is replaced by the blueprint's cooldownMax
		// when that is positive.
		double baseFireSpeed = computeSpeed(unit);
		if (unit.partId != null) {
			PartBlueprint bp = PartRegistry.INSTANCE.getPart(unit.partId);
			if (bp != null && bp.getCooldownMax() > 0) {
				baseFireSpeed = bp.getCooldownMax();
			}
		}
		// Jet dogfight bonus
		if (state.state == ActionState.DOGFIGHT) {
			baseFireSpeed *= 0.6;
		}
		// Primed units fire more slowly
		if (unit.primed) {
			baseFireSpeed *= 1.5;
		}
		// Reload speed scales the time between shots.
		double rSpeedMult = unit.reloadSpeed;
		if (rSpeedMult != 1.0) {
			baseFireSpeed /= rSpeedMult;
		}
		// Chassis-tier fire-rate scaling
		double rpmMult;
		switch (unit.weightClass) {
			case 2: rpmMult = 1.5; break;
			case 0: rpmMult = 0.7; break;
			case 1:
			default: rpmMult = 1.0; break;
		}
		baseFireSpeed *= rpmMult;
		// Example: cooldownMax 1.0 in DOGFIGHT while primed, reloadSpeed 2 and weight class 2
		// gives 1.0 × 0.6 × 1.5 / 2 × 1.5 = 0.675, above the 0.4 floor.
		state.fireCooldown = baseFireSpeed < threshold ? threshold : baseFireSpeed;
		unit.shotsFired++;
		// Ammo and cooldown are spent before the miss roll below, so a missed anti-air shot still
		// costs a round.
		unit.ammo--;
		if (unit.ammo <= 0) {
			unit.reloading = true;
			unit.reloadTimer = unit.reloadDuration = (unit.type.equals("infantry") ? 3.0 : (unit.type.equals("tank") ? 8.0 : 4.0)) * (unit.elite ? 1.6 : 1.0);
			Map sMsg = Collections.singletonMap("text", "LOGISTICS: UNIT " + unit.getDisplayName() + " RELOADING...");
			Announcer reloadOut = this.world.announcer;
			if (reloadOut != null) {
				reloadOut.send(sMsg, "narrative");
			}
		}
		// Ground shooters that are not busy miss air units and cruise missiles with chance equal
		// to the height gap over 35, capped at 0.3: a 7-unit gap gives 0.2, and any gap above 10.5
		// gives the cap.
		if ((ObjectEquality.isEqual(target.type, "air") || ObjectEquality.isEqual(target.type, "interceptor") || ObjectEquality.isEqual(target.type, "cruise_missile"))
				&& !ObjectEquality.isEqual(unit.type, "air") && !ObjectEquality.isEqual(unit.type, "interceptor")
				&& !isBusy(unit)) {
			double missChance = Easing.clamp(
					Math.abs(target.pos.y - unit.pos.y) / 35.0, 0.0, 0.3);
			if (RandomSource3.defaultSource.nextDouble() < missChance) return;
		}
		double baseDmg = 12.0;
		double baseRange = 20.0;
		double spread;
		int pellets;
		// Base damage, reach and spread by type; warriors keep the defaults of 12 damage and 20
		// reach.
		switch (uType) {
			case "tank":        baseDmg = 500.0; baseRange = 12.0; spread = 0.2; pellets = 1; break;
			case "goliath":     baseDmg = 50.0;  baseRange = 18.0; spread = 2.0; pellets = 4; break;
			case "warrior":     spread = 0.8; pellets = 3; break;
			case "infantry":    baseDmg = 15.0;  baseRange = 22.0; spread = 0.5; pellets = 1; break;
			case "interceptor": baseDmg = 25.0;  baseRange = 35.0; spread = 0.0; pellets = 1; break;
			case "air":         baseDmg = 10.0;  baseRange = 25.0; spread = 1.0; pellets = 2; break;
			case "missile":     baseDmg = 2500.0; baseRange = 8.0; spread = 0.0; pellets = 1; break;
			case "harvester":   baseDmg = 90.0; baseRange = 18.0; spread = 0.0; pellets = 1; break;
			default:            baseDmg = 20.0;  baseRange = 15.0; spread = 0.0; pellets = 1; break;
		}
		// A blueprint raises damage to its oil-scaled damage when that is higher, and a known
		// weapon type then overrides pellets, reach and spread.
		if (unit.partId != null) {
			PartBlueprint bp = PartRegistry.INSTANCE.getPart(unit.partId);
			if (bp != null) {
				if (bp.getDamage() > 0) {
					float oilMult = ForgeGrid.INSTANCE.oilMult(unit.oilLevel);
					baseDmg = Math.max(baseDmg, (double) bp.getDamage() * oilMult);
				}
				String weaponType = unit.weaponType;
				switch (weaponType) {
					case "laser":  pellets = 1; baseRange = 40.0; spread = 0.1; break;
					case "napalm": pellets = 1; baseRange = 14.0; spread = 1.2; break;
					case "corrosive": pellets = 1; baseRange = 18.0; spread = 0.8; break;
					case "emp":    pellets = 1; baseRange = 25.0; spread = 0.0; break;
					case "railgun": pellets = 1; baseRange = 45.0; spread = 0.0; break;
				}
			}
		}

		// The class id's tuning field tightens spread by dividing it, and its agility field scales
		// reach into the projectile speed baseV.
		double bMult = decodeStatMultiplier(unit.getClassId(), "tuning");
		double baseV = baseRange * decodeStatMultiplier(unit.getClassId(), "agility");
		double baseSpread = spread > 0 ? spread / bMult : 0;
		Trait traits = Trait.Companion.of(unit.getClassId());
		// Primed units without the steady-on-the-move trait double their spread, or take 0.3 if
		// they had none.
		if (unit.primed && !traits.getSteadyOnTheMove()) {
			baseSpread = baseSpread > 0 ? baseSpread * 2.0 : 0.3;
		}
		double dist = Math.sqrt(unit.getPosition().distanceSquared(target.getPosition()));
		boolean isFastProjectile = ObjectEquality.isEqual(unit.getWeaponType(), "railgun") || ObjectEquality.isEqual(unit.getRole(), "interceptor") || ObjectEquality.isEqual(unit.getRole(), "missile") || ObjectEquality.isEqual(unit.getRole(), "harvester");
		// Distance widens spread by dist/30, capped at 2.5, times 0.15 for fast projectiles or 0.7
		// otherwise: a slow shot at 45 units gains 1.05.
		if (!traits.getFlatAimAtRange()) {
			double distMult = Math.min(dist / 30.0, 2.5) * (isFastProjectile ? 0.15 : 0.7);
			baseSpread += distMult;
		}
		int memory = unit.getRank();
		// Rank narrows spread: rank 5 divides it by 1.4, then the trait's spread multiplier
		// applies.
		baseSpread = traits.getSpreadMult() * (baseSpread / (1.0 + memory * 0.08));

		List<Target> smoke = this.world.getPhysicsWorld().smogClouds;

		// A shooter within 8 units (64 squared) of any smog cloud deals 1.5 times damage further
		// down.
		boolean inSmoke = false;
		for (Target sm : smoke) {
			if (unit.getPosition().distanceSquared(sm.position) < 64.0) {
				inSmoke = true;
				break;
			}
		}

		// Weapons of type double fire twice the pellets.
		int pelletCount = ObjectEquality.isEqual(unit.getWeaponType(), "double") ? pellets * 2 : pellets;
		// Projectile speed scales by the square root of the close-range factor, by 1.6 for plasma
		// and by 0.8 for heavy: a stance-2 tank at rest gets √3 ≈ 1.73.
		double bvSync = getCloseRangeMultiplier(unit);
		bvSync = Math.sqrt(bvSync);
		double simBlVelAIZ = ObjectEquality.isEqual(unit.getWeaponType(), "heavy") ? 0.8 : 1.0;
		double baseVResolved = ObjectEquality.isEqual(unit.getWeaponType(), "plasma") ? (baseV * 1.6) : baseV;
		baseV = (baseVResolved * bvSync) * simBlVelAIZ;
		// Damage takes ×1.25 for heavy weapons, then damageScale, then the chassis weight-class
		// multiplier.
		double dmgMultAir = ObjectEquality.isEqual(unit.getWeaponType(), "heavy") ? (baseDmg * 1.25) : baseDmg;
		baseDmg = dmgMultAir * unit.damageScale;
		baseDmg *= ChassisCodex.INSTANCE.damageMult(unit.weightClass);
		final double ex = target.getPosition().getX() - unit.getPosition().getX();
		final double ez = target.getPosition().getZ() - unit.getPosition().getZ();
		final double eh = target.getPosition().getY() - unit.getPosition().getY();
		final double hDistAir = Math.sqrt(ex * ex + ez * ez);

		// Launch angle of the lower ballistic arc; 45 degrees when the target is out of reach
		final double lAir = baseV * baseV, grAir = this.world.getPhysicsWorld().getConfig().getGlobal().getGravity();
		// With speed 20, gravity 10 and a target 40 away on level ground, the discriminant is 0
		// and the angle is exactly 45 degrees. The angle only sets unit.pitch; the projectiles
		// below aim by their own rules.
		final double disc = lAir * lAir - grAir * (2.0 * eh * lAir + grAir * hDistAir * hDistAir);
		final double finalAngAir = disc >= 0 ? Math.atan2(lAir - Math.sqrt(disc), grAir * hDistAir) : Math.PI / 4;
		unit.pitch = (float) Math.toDegrees(finalAngAir);
		if (inSmoke) baseDmg *= 1.5;
		// The owner buff applies only while endTime is still in the future.
		BuffState buffsVal = this.world.getPlayers().get(unit.getOwnerId());
		// endTime is compared with wall-clock milliseconds, not the tick count.
		if (buffsVal != null && buffsVal.endTime > System.currentTimeMillis()) {
			baseDmg *= 1.5;
		}
		// A powerScale other than 1 multiplies damage. In mode 7 such a shooter also has a 12%
		// chance per shot to lose a quarter of that damage from its own health, never dropping
		// below 1.
		if (unit.powerScale != 1.0) {
			baseDmg *= unit.powerScale;
			if (unit.mode == 7) {
				if (RandomSource3.shared.nextDouble() < 0.12) {
					unit.setHealth(Math.max(1.0, unit.getHealth() - (baseDmg * 0.25)));
					this.world.emit(new VfxBroadcast("SMOKE_BURST", new Vector3Snapshot(unit.getPosition().getX(), UnitHelpers.heightAt(unit, 0.5), unit.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
					this.world.emit(UnitHelpers.composeNarrative("⚠️ GLASS CANNON RUPTURE: ", unit.getDisplayName(), " weapon backfired!", "text"), "narrative");
				}
			}
		}
		// Standard weapons get a projectile type from the role: aircraft fire missiles, tracked
		// units heavy and foot units smallarms. Other weapon types pass through, and null becomes
		// standard.
		String pType;
		if (ObjectEquality.isEqual(unit.getWeaponType(), "standard")) {
			switch (unit.getRole()) {
				case "fighter":
				case "air":
				case "interceptor":
					pType = "missile";
					break;
				case "tank":
				case "goliath":
					pType = "heavy";
					break;
				case "infantry":
				case "warrior":
					pType = "smallarms";
					break;
				default:
					pType = "standard";
					break;
			}
		} else {
			pType = unit.getWeaponType();
			if (pType == null) {
				pType = "standard";
			}
		}
		for (int i = 0; i < pelletCount; i++) {
			// Pellet offsets step by 0.6 centred on zero, added to the muzzle x: three pellets
			// give -0.6, 0 and 0.6.
			double yaw = (pelletCount > 1 ? ((i - (pelletCount - 1) / 2.0) * 0.6) : 0);
			final Vec3 muzzle = Vec3.copy(unit.getPosition(), unit.getPosition().getX() + yaw, UnitHelpers.heightAt(unit, 0.5), 4);
			String label = unit.getLabel();
			long now = System.currentTimeMillis();
			// Ids join the pellet index, the label and the current millisecond, so ids within one
			// volley differ only by index.
			String pId = HashCombiner.join(i, "_", new StringBuilder("proj_").append(label).append("_").append(now));
			// Aim height adds airAltitude while the target is airborne and ground altitude
			// otherwise.
			double tHeightAIZ = target.airTime > 0 ? (target.getPosition().getY() + target.airAltitude) : (target.getPosition().getY() + target.getGroundAltitude());
			final Vec3 lockEl = Vec3.copy(target.getPosition(), 0, tHeightAIZ, 5);
			boolean isAirTarget = ObjectEquality.isEqual(unit.getWeaponType(), "standard") && (ObjectEquality.isEqual(unit.getRole(), "air") || ObjectEquality.isEqual(unit.getRole(), "fighter") || ObjectEquality.isEqual(unit.getRole(), "interceptor"));
			final Unit proj;
			// Missile roles, homing weapons and aircraft with standard weapons launch a straight
			// missile at speed 36 toward the aim point that homes on the target's label;
			// everything else fires a ballistic shot.
			if (ObjectEquality.isEqual(unit.getRole(), "missile") || ObjectEquality.isEqual(unit.getWeaponType(), "homing") || isAirTarget) {
				double pSpeed = 36.0;
				Vec3 dir = lockEl.minus(muzzle).normalized();
				Vec3 pos5 = Vec3.copy(muzzle, 0, 0, 7);
				proj = new Unit(pId, pos5, null, 0.5, 0.0, 0.0, 0.4, "projectile", 0.0, null, -788);
				proj.primed = true;
				proj.aimPoint = Vec3.copy(dir, 0, 0, 7);
				proj.vel.set(dir.x * pSpeed, dir.y * pSpeed, dir.z * pSpeed);
				proj.projectileClass = "missile";
			} else {
				// Ballistic lead: flight time is distance over speed, and the aim adds target
				// velocity times that time plus random spread and subtracts half the wind times
				// time squared. At distance 60 and speed 30 the time is 2, the lead is twice the
				// target velocity and the wind offset is twice the wind.
				double spd = baseV;
				double time = Math.pow(unit.getPosition().distanceSquared(target.getPosition()), 0.5) / spd;
				Math.abs(unit.getClassId().hashCode() % 16);
				Math.abs(target.getClassId().hashCode() % 16);
				final Vec3 clumpBloom;
				if (baseSpread > 0) {
					clumpBloom = new Vec3(RandomSource3.shared.range(-baseSpread, baseSpread), RandomSource3.shared.range(-baseSpread * 0.45, baseSpread * 0.45), RandomSource3.shared.range(-baseSpread, baseSpread));
				} else {
					clumpBloom = new Vec3(0, 0, 0);
				}
				final Vec3 wWindAIZ = this.world.getPhysicsWorld().wind.times(time * 0.5 * time);
				final Vec3 finalAimAIZ = lockEl.plus(target.getVelocity().times(time)).plus(clumpBloom).minus(wWindAIZ);
				// The angle argument is -15 for air and interceptor roles and 5 for everyone else.
				final double ballisticAng = ObjectEquality.isEqual(unit.getRole(), "air") || ObjectEquality.isEqual(unit.getRole(), "interceptor") ? -15.0 : 5.0;
				proj = this.world.getPhysicsWorld().fireProjectile(muzzle, finalAimAIZ, spd, ballisticAng, pId);
			}
			if (ObjectEquality.isEqual(unit.getRole(), "missile") || ObjectEquality.isEqual(unit.getWeaponType(), "homing") || isAirTarget) {
				proj.setTargetId(target.getLabel());
			}
			proj.setOwnerId(unit.getOwnerId());
			proj.setTeamIndex(unit.getTeamIndex());
			proj.label = unit.getLabel();
			proj.rank = unit.getRank();
			// The projectile carries damage as its health, doubled while the shooter is in
			// overdrive.
			proj.setHealth(baseDmg);
			proj.setWeaponType(pType);
			if (unit.overdrive) proj.setHealth(proj.getHealth() * 2.0);
			// With thermite rounds, every pellet of volleys 0, 3, 6 and so on becomes thermite,
			// since the counter is tested before its increment after the volley.
			if (ObjectEquality.isEqual(unit.skill, "\u26a1 THERMITE ROUNDS") && (unit.perkCounter % 3 == 0)) {
				proj.setWeaponType("thermite");
			}
			this.world.getPhysicsWorld().addUnit(proj);
		}
		if (ObjectEquality.isEqual(unit.skill, "\u26a1 THERMITE ROUNDS")) {
			unit.perkCounter++;
		}
		// The fired event carries a velocity of length baseV toward the target and the team colour
		// picked by teamIndex modulo the palette size.
		Vec3 vel = target.getPosition().minus(unit.getPosition());
		vel = vel.normalized().times(baseV);
		final VfxBroadcast cmd = new VfxBroadcast(
				"WEAPON_FIRED",
				new Vector3Snapshot(unit.getPosition().getX(), unit.getPosition().getY(), unit.getPosition().getZ()),
				new Vector3Snapshot(vel.getX(), vel.getY(), vel.getZ()),
				pType,
				unit.getLabel(),
				null,
				null,
				unit.partId != null ? java.util.Optional.ofNullable(PartRegistry.INSTANCE.getPart(unit.partId)).map(PartBlueprint::getHexColor).orElse(null) : null,
				unit.partId != null ? Double.valueOf(ForgeGrid.INSTANCE.oilMult(unit.oilLevel)) : null,
				null,
				null,
				null,
				SnapshotsKt.getTEAM_COLORS().get(unit.getTeamIndex() % SnapshotsKt.getTEAM_COLORS().size()),
				null,
				null,
				506592
		);
		this.world.emit(cmd, "vfx");
	}

    // ── Target acquisition ────────────────────────────────────────────────────────

    public final Unit findNearestTarget(Unit self) {
        // Returns the closest unit of another owner within 70, skipping destroyed and inert units,
        // projectiles, stations and city nodes. The FINISH stance uses it, so its choice depends
        // on distance alone.
        double bestDist = Double.MAX_VALUE;
        Unit   best     = null;

        for (Unit u : world.physicsWorld.unitsById.values()) {
            if (u.destroyed)  continue;
            if (Objects.equals(u.ownerId, self.ownerId)) continue;
            if (u.inert)      continue;
            if ("projectile".equals(u.type)) continue;
            if ("station".equals(u.type)) continue;
            if ("city_node".equals(u.type)) continue;

            final double QUICK_CHECK_DIST_SQ = 70.0 * 70.0;
            // Only units within 70 of self are considered, checked squared (4900); the closest
            // wins, earlier units win ties, and null means none qualified.
            double dist = self.pos.distanceSquared(u.pos);
            if (dist > QUICK_CHECK_DIST_SQ) continue;

            if (dist < bestDist) {
                bestDist = dist;
                best     = u;
            }
        }

        return best;
    }

    /**
     * Undoes deployAaTurret: range returns to baseRange, launch speed returns to the saved value
     * when that is positive, the dig-in and turret flags clear, staticTicks resets and the change
     * is announced. It returns at once unless the unit is deployed, so repeated calls do nothing.
     */
    public final void stowTurret(Unit u) {
        if (!u.mobileDeployed) return;
        u.mobileDeployed = false;
        u.mobileTransitioning = false;
        u.range = u.baseRange;
        u.dugIn = false;
        u.turretMode = false;
        if (u.savedLaunchSpeed > 0.0) u.launchSpeed = u.savedLaunchSpeed;
        u.staticTicks = 0;
        u.statusText = "IDLE";

        Map<String, Object> deployMsg = Collections.singletonMap("text",
                "\uD83D\uDEE0 " + u.getDisplayName() + " MOBILE \u2014 turret stowed");
        Announcer broadcaster = world.announcer;
        if (broadcaster != null) {
            broadcaster.broadcast(deployMsg, "narrative");
        }
    }

    /**
     * Decides whether a unit holds its ground to fire; updateUnit calls it for harvesters. A
     * manual CAPTURE order forces the unit mobile, an already static-engaged unit stays planted
     * with its turret up, and otherwise it holds while the perceived enemy is within ballistic
     * reach. Returns true whenever the unit holds in ENGAGE_STATIC.
     */
    public final boolean tryStaticEngage(Unit self, BodyAiState state, Perception p) {
        if (state.manualOverrideTicks > 0 && state.state == ActionState.CAPTURE) {
            self.staticEngaged = false;
            stowTurret(self);
            return false;
        }

        Vec3 v = self.vel;
        if (self.staticEngaged) {
            self.moving = false;
            v.x = 0.0;
            v.z = 0.0;
            self.thrust.set(0.0, 0.0, 0.0);
            if (!self.mobileDeployed) deployAaTurret(self);
            state.setState(ActionState.ENGAGE_STATIC);
            return true;
        }

        Unit target = p.nearestEnemy;
        // A deployed turret ranges with its saved launch speed.
        double muzzle = self.mobileDeployed && self.savedLaunchSpeed > 0.0
                ? self.savedLaunchSpeed
                : self.launchSpeed;
        // Reach is 2v²/g, twice the flat-ground maximum range of v²/g: speed 20 and gravity 10
        // give 80, compared squared with the enemy distance.
        double tr = 2.0 * muzzle * muzzle / world.physicsWorld.config.getGlobal().getGravity();
        double trSq = tr * tr;

        // No perceived enemy means no hold.
        boolean targetInRange = target != null && p.distToEnemySq <= trSq;

        if (targetInRange) {
            self.moving = false;
            v.x = 0.0;
            v.z = 0.0;
            if (!self.mobileDeployed) {
                // Counts consecutive in-range ticks, since leaving range resets it to zero; with
                // limit 3 the turret deploys on the third straight tick in range.
                self.staticTicks++;
                if (self.staticTicks >= limit) deployAaTurret(self);
            }
            state.setState(ActionState.ENGAGE_STATIC);
            return true;
        }

        // Out of range, a deployed turret is stowed and the in-range counter restarts, so
        // deployment again needs three straight in-range calls.
        if (self.mobileDeployed) stowTurret(self);
        self.staticTicks = 0;
        return false;
    }

    /**
     * Forgets a unit's pending path goal and removes all of its queued requests, so tick will not
     * solve them and the next request is accepted.
     */
    public final void cancelOrders(String id) {
        cooldowns.remove(id);
        pendingEvents.removeIf(order -> Objects.equals(order.bodyId, id));
    }

    public final void removeMarker(String id) {
        markersById.remove(id);
    }

    // Drops the objective and detaches every unit that was linked to it.
    public final void removeObjective(String id) {
        objectivesById.remove(id);
        // Linked units keep their objectiveId; only their objective tick count and AI objective
        // are cleared.
        for (Unit u : world.physicsWorld.unitsById.values()) {
            if (Objects.equals(u.objectiveId, id)) {
                u.objectiveTicks = 0;
                BodyAiState state = (BodyAiState) unitStates.get(u.id);
                if (state != null) {
                    state.objective = null;
                }
            }
        }
    }

    // ── Resource-based squad deployment ───────────────────────────────────────────

    public final void spawnSquad(AIPlayer group, BuffState host) {
        // Resource-driven deployment for one AI player: after the cooldown and cap checks it pays
        // 120, 200 or 300 material for a three-unit squad whose type counters the enemy mix, may
        // place a charge station first, then resets the cooldown.
        PhysicsSimulation w = world.physicsWorld;
        if (!enabled) return;
        // While cooling down it subtracts one tick's worth, 1 / tickRateHz, and stops for this
        // round.
        if (group.deployCooldown > 0.0) {
            group.deployCooldown -= 1.0 / w.config.getGlobal().getTickRateHz();
            return;
        }

        Map<String, Object> r   = host.resources;
        String              pid = host.name;

        Object matObj  = r.get("material");
        double matVal  = (matObj instanceof Number) ? ((Number) matObj).doubleValue() : 0.0;
        Object goldObj = r.get("gold");
        double gldVal  = (goldObj instanceof Number) ? ((Number) goldObj).doubleValue() : 0.0;

        List<Unit> cpuTargets = groupsByKey.get(pid);
        // The cap is maxDrones in sandbox, the size of rosterB for host in AI-opponent mode and 30
        // otherwise; the owned count comes from the last 10-tick roster, which also counts
        // stations.
        int ownedCount = cpuTargets != null ? cpuTargets.size() : 0;
        int droneCap;
        if (world.sandboxMode) {
            droneCap = world.maxDrones;
        } else if (world.aiOpponentMode && "host".equals(pid)) {
            droneCap = world.rosterB.size();
        } else {
            droneCap = 30;
        }
        if (group.deployCooldown > 0.0 || ownedCount >= droneCap) return;

        // The squad counter increments even if the material check below stops the spawn, so squad
        // numbers are not contiguous, and cid below reads the incremented value.
        String        sid    = "squad_" + pid + "_" + group.squadCounter++;

        // Nearest resource node not owned by this player.
        RosterEntry nearestTarget = this.world.resourceNodes.entries.values().stream()
                .filter(e -> !Objects.equals(e.ownerId, pid))
                .min(Comparator.comparingDouble(e -> {
                    Vec3 entityPos = e.center;
                    // A host without a cached home position is measured from the origin.
                    Vec3 hostPos = this.hexCache.get(host.ownerId);
                    if (hostPos == null) hostPos = new Vec3(0.0, 0.0, 0.0);
                    return hostPos.distanceSquared(entityPos);
                }))
                .orElse(null);

        // Tier by stock: 300 with at least 300 material and 100 gold, else 200 with at least 200
        // material, else 120. With 250 material and 50 gold the tier is 200, and under 120
        // material nothing spawns.
        double thresh = matVal >= 300.0 && gldVal >= 100.0 ? 300.0 : matVal >= 200.0
                ? 200.0 : 120.0;
        if (matVal < thresh) return;

        Set<String> allPlayerIds = this.world.players.keySet();
        // The first other player in key-set order counts as the enemy whose units are tallied.
        String enemyId = allPlayerIds.stream().filter(p -> !Objects.equals(p, pid)).findFirst().orElse(null);
        List<Unit> enemyUnits = Collections.emptyList();
        if (enemyId != null) {
            List<Unit> enemyGroup = this.groupsByKey.get(enemyId);
            if (enemyGroup != null) enemyUnits = enemyGroup;
        }

        // Counter-build logic
        int airCount = (int) enemyUnits.stream().filter(u -> "air".equals(u.type) || "interceptor".equals(u.type)).count();
        int tankCount = (int) enemyUnits.stream().filter(u -> "tank".equals(u.type) || "goliath".equals(u.type)).count();
        int infantryCount = (int) enemyUnits.stream().filter(u -> "infantry".equals(u.type)).count();
        int totalCount = airCount + tankCount + infantryCount;
        String buildType;
        // Over 70% aircraft among the enemy's air, tracked and infantry units calls for
        // interceptors, or missiles if the host owns a missile drone; over 70% tracked calls for
        // goliaths, or interceptors if owned. Otherwise the tier picks tank, air or infantry.
        // Seven aircraft of ten gives exactly 0.7 and falls through.
        if (totalCount > 0 && airCount / (float) totalCount > 0.7f) {
            buildType = "interceptor";
            for (KineticDataEngine.Drone d : host.units) {
                if ("missile".equals(DroneExtensionsKt.getProceduralType(d).toLowerCase(Locale.ROOT))) {
                    buildType = "missile";
                    break;
                }
            }
        } else if (totalCount > 0 && tankCount / (float) totalCount > 0.7f) {
            buildType = "goliath";
            for (KineticDataEngine.Drone d : host.units) {
                if ("interceptor".equals(DroneExtensionsKt.getProceduralType(d).toLowerCase(Locale.ROOT))) {
                    buildType = "interceptor";
                    break;
                }
            }
        } else {
            buildType = (thresh == 300.0) ? "tank" : (thresh == 200.0) ? "air" : "infantry";
        }

        // cid picks a CostTable entry by host.health in sandbox or by the squad counter otherwise,
        // wrapping with modulo.
        int cid = world.sandboxMode
            ? ((Number) CostTable.values.get(host.health % CostTable.values.size())).intValue()
            : ((Number) CostTable.values.get(group.squadCounter % CostTable.values.size())).intValue();
        // Outside sandbox the chosen node's entityId is passed on as the spawn hex key for the
        // station and every unit.
        Long sid_target_id = world.sandboxMode || nearestTarget == null ? null : nearestTarget.entityId;

        // Outside AI-opponent mode the squad gets a charge station; in sandbox mode
        // only when the player has no live station yet.
        if (!world.aiOpponentMode) {
            boolean hasStation = world.sandboxMode
                ? w.unitsById.values().stream().anyMatch(u ->
                    Objects.equals(u.ownerId, pid) && "station".equals(u.type) && !u.destroyed)
                : false;
            if (!hasStation) deployChargeStation(host, sid, sid_target_id, cid);
        }

        final int SWARM_SIZE = 3;
        for (int i = 0; i < SWARM_SIZE; i++) {
            // All three units share the squad id, hex key and cid, so each lands at the same spawn
            // hex with the same colour override.
            deploy(host, buildType, sid, sid_target_id, cid);
        }

        // Exactly the tier cost is paid; any remainder stays in the stock.
        r.put("material", matVal - thresh);
        // Sandbox resets to the profile's interval; otherwise it is interval × 5 × spawnRateScale.
        // With interval 4 and scale 1 the cooldown is 20, which the 60-tick loop clears on its
        // seventh call.
        group.deployCooldown = world.sandboxMode
            ? group.profile.getDeployInterval()
            : world.spawnRateScale * (group.profile.getDeployInterval() * 5.0);
    }

    // ── Random squad deployment ───────────────────────────────────────────────────

    public final void spawnRandomSquad(AIPlayer group, BuffState host) {
        // Asks deploy for type random under key manual_ plus the player id; deploy falls back to
        // any drone when none has that procedural type.
        int cid = ((Number) CostTable.values.get(group.squadCounter % CostTable.values.size())).intValue();
        deploy(host, "random", "manual_".concat(group.playerId), null, cid);
    }

    /**
     * Turns one drone into a physics unit for a side and returns it, or null when the commander
     * cap or the manual-deploy permit refuses. Before that, once 60 combat units are fielded it
     * ejects the oldest. It then resolves the spawn point, derives stats from the drone's mass,
     * rarity, ledger, DNA and mounted parts, adds the unit to physics, creates its AI state and
     * emits spawn effects.
     */
    public final Unit spawnUnit(BuffState side, KineticDataEngine.Drone drone, String squad, Long spawnAreaId, Integer directionOverride) {
        String label = side.name;
        List CHAMPION_KINDS = ListUtils.listOf(new String[]{"tank", "air", "infantry", "goliath", "warrior", "interceptor", "harvester"});
        MatchState world = this.world;
        PhysicsSimulation physics = world.physicsWorld;

        // --- EJECTION PROTOCOL: Collect Active Drones ---
        // (Prevent field stacking: eject the oldest active combat unit once 60 are fielded)
        List<Unit> activeDrones = new ArrayList<>();
        for (Object obj : physics.unitsById.values()) {
            Unit unit = (Unit) obj;
            if (CHAMPION_KINDS.contains(unit.type) && !unit.destroyed) {
                activeDrones.add(unit);
            }
        }

        // Ejection frees no slot for this call; the new unit still spawns, and the oldest is the
        // one with the smallest sequence, the first found on ties.
        if (activeDrones.size() >= 60 && !world.unlimitedFielding) {
            // Find oldest
            Unit oldest = null;
            Iterator<Unit> iterator = activeDrones.iterator();
            if (iterator.hasNext()) {
                oldest = iterator.next();
                int minSequence = oldest.sequence;
                while (iterator.hasNext()) {
                    Unit candidate = iterator.next();
                    int sequence = candidate.sequence;
                    if (minSequence > sequence) {
                        minSequence = sequence;
                        oldest = candidate;
                    }
                }
            }

            if (oldest != null) {
                String oldestId = oldest.id;
                Map text = Collections.singletonMap("text",
                        "EJECTING UNIT " + StringUtils.takeLast(4, oldestId) + ": LOGISTICS LIMIT REACHED.");
                Announcer stateBroadcaster = world.announcer;
                if (stateBroadcaster != null) {
                    stateBroadcaster.broadcast(text, "narrative");
                }
                // Aircraft are sent into CRASHING through their AI state; other types are flagged
                // EJECTED and launched along the horizontal direction from the origin to their
                // position, with ejectSpeed 5.
                if (ObjectEquality.areEqual(oldest.type, "air")) {
                    BodyAiState state = (BodyAiState) this.unitStates.get(oldestId);
                    if (state != null) {
                        state.setState(ActionState.CRASHING);
                    }
                } else {
                    oldest.status = "EJECTED";
                    oldest.ejected = true;
                    Vec3 position = oldest.pos;
                    oldest.vel.set(position.x, 0.0, position.z);
                    oldest.vel.normalizeInPlace();
                    oldest.ejectSpeed = 5.0F;
                    oldest.ceilingY = oldest.groundY + 5.0;
                }
            }
        }

        // --- SQUAD GATE: per-commander unit cap ---
        // Only this side's living combat kinds count toward the cap.
        int unitCount = 0;
        for (Object obj : physics.unitsById.values()) {
            Unit u = (Unit) obj;
            // The ++unitCount < 0 test fires only on int overflow.
            if (ObjectEquality.areEqual(u.ownerId, label) && CHAMPION_KINDS.contains(u.type) && !u.destroyed && ++unitCount < 0) {
                ListUtils.throwCountOverflow();
                throw null;
            }
        }

        int fieldingCap = world.fieldingCap;
        // The count excludes the unit being spawned, so fieldingCap 10 admits a tenth unit and
        // rejects an eleventh.
        if (unitCount >= fieldingCap && !world.unlimitedFielding) {
            Log.w("AiEngine", "COMMANDER CAP REACHED [" + fieldingCap + "] - REJECTING " + drone.getName());
            Map text = Collections.singletonMap("text", "COMMANDER UNIT CAP REACHED [" + world.fieldingCap + "]");
            Announcer stateBroadcaster = world.announcer;
            if (stateBroadcaster != null) {
                stateBroadcaster.broadcast(text, "narrative");
                return null;
            }
            return null;
        }

        int deployIdx = resolveSlotIndex(side.tier, squad);

        HexDirection dirArrow = (HexDirection) CollectionUtils.getOrNull(deployIdx, HexMath.directions());

        Unit chargeStation = null;
        // The first living CHARGE_STATION of exactly this squad, in map order, supplies the spawn
        // hex.
        for (Object obj : physics.unitsById.values()) {
            Unit it = (Unit) obj;
            if (ObjectEquality.areEqual(it.squadId, squad) && ObjectEquality.areEqual(it.role, "CHARGE_STATION") && !it.destroyed) {
                chargeStation = it;
                break;
            }
        }

        // Spawn hex precedence is an explicit spawnAreaId, then the hex under the first living
        // CHARGE_STATION of this squad, then the deploy direction, then side.ownerId. If all are
        // null, the spawn falls back to the origin.
        Long hexIdx;
        if (spawnAreaId == null) {
            if (chargeStation != null) {
                Vec3 stationPos = chargeStation.pos;
                hexIdx = HexMath.pointToHex(stationPos.x, stationPos.z);
            } else {
                hexIdx = null;
            }
            if (hexIdx == null) {
                if (dirArrow != null) {
                    hexIdx = (long) dirArrow.q << 32 | dirArrow.r & 0xffffffffL;
                } else {
                    hexIdx = null;
                }
                if (hexIdx == null) {
                    hexIdx = side.ownerId;
                }
            }
        } else {
            hexIdx = spawnAreaId;
        }

        Vec3 basePos;
        if (hexIdx == null) {
            Log.w("AiEngine", "PLAYER SPAWN HEX NULL - DEFAULTING TO ORIGIN FOR " + side.name);
            basePos = new Vec3(0.0, 0.0, 0.0);
        } else {
            // Resolved points are memoized under the hex key, as elsewhere.
            basePos = (Vec3) this.hexCache.get(hexIdx);
            if (basePos == null) {
                basePos = HexMath.hexToPoint((int) (hexIdx >> 32), (int) (hexIdx & 0xffffffffL));
                this.hexCache.put(hexIdx, basePos);
            }
        }

        // Manual deploys need one of the side's stations within range of the spawn point.
        if (squad.equals("MANUAL_DEPLOY") && !world.invasionMode) {
            boolean permitted = false;
            for (Object obj : physics.unitsById.values()) {
                Unit u = (Unit) obj;
                if (ObjectEquality.areEqual(u.ownerId, label) && ObjectEquality.areEqual(u.type, "station") && !u.destroyed
                        && u.pos.distanceSquared(basePos) < 144.0) {
                    permitted = true;
                    break;
                }
            }
            if (!permitted) {
                Map text = Collections.singletonMap("text", LocaleManager.translate("g.logistics_error_materialization_permit"));
                Announcer stateBroadcaster = world.announcer;
                if (stateBroadcaster != null) {
                    stateBroadcaster.broadcast(text, "narrative");
                }
                return null;
            }
        }
        long unitSequence = this.idCounter.incrementAndGet();
        boolean airDrop = squad.equals("MANUAL_DEPLOY") || StringChecks.startsWith(squad, "DECK_", false) || squad.equals("CHAMP_B");
        // Air drops spread over a 7 × 7 grid 1.5 apart keyed by sequence and start 120 high:
        // sequence 10 gives an x offset of (3 − 3) × 1.5 = 0 and a z offset of (1 − 3) × 1.5 = −3.
        double offsetX = airDrop ? (unitSequence % 7L - 3.0) * 1.5 : 0.0;
        double offsetZ = airDrop ? (unitSequence / 7L % 7L - 3.0) * 1.5 : 0.0;
        double baseX = basePos.x;
        double finalX = baseX + offsetX;
        double finalY = airDrop ? 120.0 : 0.5;
        double baseZ = basePos.z;
        Vec3 spawnPos = new Vec3(finalX, finalY, baseZ + offsetZ);

        if (airDrop) {
            VfxBroadcast dropVfx = new VfxBroadcast("DROP_TELEGRAPH", new Vector3Snapshot(baseX + offsetX, 0.5, baseZ + offsetZ),
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284);

            Announcer stateBroadcaster = world.announcer;
            if (stateBroadcaster != null) {
                stateBroadcaster.broadcast(dropVfx, "vfx");
            }
        }

        // A non-null directionOverride replaces the side's colour.
        int displayColor = directionOverride != null ? directionOverride : side.color;

        String droneId = label + "_" + drone.getId() + "_" + unitSequence;
        Unit created = new Unit(droneId, spawnPos, null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);

        created.ownerId = label;
        String originalCreator = drone.getOriginalCreator();
        // The drone's original creator is credited when set; otherwise the side name is used.
        created.ownerName = originalCreator == null || originalCreator.length() == 0 ? label : drone.getOriginalCreator();

        // teamIndex is the direction slot for squad keys containing "squad" and the side's health
        // value otherwise.
        created.teamIndex = StringUtils.contains(squad, "squad", false) ? deployIdx : side.health;
        created.squadId = squad;
        created.color = displayColor;
        created.applyProceduralType(DroneExtensionsKt.getProceduralType(drone));
        String kindKey = created.type;
        double baseSize = switch (kindKey) {
            case "air" -> 25.0d;
            case "tank" -> 28.0d;
            case "missile" -> 40.0d;
            case "warrior" -> 23.0d;
            case "interceptor" -> 24.0d;
            case "infantry" -> 22.0d;
            case "goliath" -> 31.0d;
            case "harvester" -> 17.0d;
            default -> 22.0d;
        };
        created.size = baseSize;
        String cKindKey = Integer.toHexString(displayColor);
        String bt = StringUtils.take(2, drone.getDnaSequence());
        Log.e("ChampDiag", "DEPLOY " + drone.getName() + " id=" + droneId + " player=" + label + " team=" + created.ownerId + " teamIndex=" + created.teamIndex + " squad=" + squad + " squadColor=" + cKindKey + " behaviorDNA=" + bt);
        // AI vs AI: count the host side's deploys
        if (world.aiOpponentMode && ObjectEquality.areEqual(label, "host")) {
            world.deploysTeamA++;
        }
        created.droneId = drone.getId();
        if (ObjectEquality.areEqual(created.type, "missile")) {
            created.missile = true;
        }
        // The first ledger entry starting with RESPAWNS_ gives the respawn count in base 10, so
        // RESPAWNS_3 gives 3; a missing or unparsable entry gives 0.
        String respawnLedger = null;
        for (String entry : drone.getLedger()) {
            if (StringChecks.startsWith(entry, "RESPAWNS_", false)) {
                respawnLedger = entry;
                break;
            }
        }
        Integer respawns;
        if (respawnLedger != null
                && (respawns = StringChecks.toIntOrNullWithRadix(10, StringUtils.removePrefix(respawnLedger, "RESPAWNS_"))) != null) {
            created.respawnsLeft = respawns;
        } else {
            created.respawnsLeft = 0;
        }
        created.spawnPos = new Vec3(spawnPos.x, spawnPos.y, spawnPos.z);
        // With dnaOverride set every spawned unit gets the same fixed DNA string instead of the
        // drone's own.
        created.dna = world.dnaOverride ? "72C97C16000000000000000000000000" : drone.getDnaSequence();
        created.core = drone.getCore();
        created.partCount = BlueprintCatalog.partsFor(created.type, created.dna).size();
        // The physics config for the type sets mass, scaled by the drone's mass factor, plus drag,
        // restitution and radius; without a config, mass is that factor × 10.
        PhysicsEngine.UnitPhysics bodyConfig = (PhysicsEngine.UnitPhysics) physics.config.getUnits().get(created.type);
        if (bodyConfig != null) {
            created.mass = bodyConfig.getMass() * DroneExtensionsKt.getMassTb(drone);
            created.drag = bodyConfig.getDrag();
            created.restitution = bodyConfig.getRestitution();
            bodyConfig.getFriction();
            created.radius = bodyConfig.getRadius();
        } else {
            created.mass = DroneExtensionsKt.getMassTb(drone) * 10.0d;
        }
        created.rank = 1;

        String rarity = drone.calculateRarity();
        // RELIC and LEGENDARY share index 4 but differ in stat multiplier, 1.8 against 1.6.
        created.rarityIndex = switch (rarity) {
            case "EPIC" -> 3;
            case "RARE" -> 2;
            case "RELIC" -> 4;
            case "UNCOMMON" -> 1;
            case "LEGENDARY" -> 4;
            default -> 0;
        };
        created.rarityMult = ObjectEquality.areEqual(rarity, "LEGENDARY") ? 1.6d :

                ObjectEquality.areEqual(rarity, "RELIC") ? 1.8d :

                        ObjectEquality.areEqual(rarity, "EPIC") ? 1.3d :

                                ObjectEquality.areEqual(rarity, "RARE") ? 1.15d :

                                        ObjectEquality.areEqual(rarity, "UNCOMMON") ? 1.05d : 1.0d;

        List<String> rawLedger = drone.getLedger();

        // An "ARTISAN_SURGE" ledger entry boosts hp, defense and mobility by 5%.
        double surgeMult = 1.0d;
        for (String entry : rawLedger) {
            if (StringChecks.startsWith(entry, "ARTISAN_SURGE", false)) {
                surgeMult = 1.05d;
                break;
            }
        }

        // For example, mass 20, RARE and a surge give 20*5 = 100, then *1.15 = 115, then *1.05 =
        // 120.75. health and maxHealth start equal.
        double baseHp = created.mass * 5.0d;
        created.health = created.maxHealth = created.rarityMult * baseHp * surgeMult;
        created.groundY = 0.0d;
        created.ceilingY = 3600.0d;

        double surgedDefense = DroneExtensionsKt.getDefenseLevel(drone) * surgeMult;
        // Armor is capped at 1.0; mobility is truncated to an int and capped at 100.
        created.armor = surgedDefense > 1.0d ? 1.0d : surgedDefense;
        double surgedMobility = DroneExtensionsKt.getMobilityPower(drone) * surgeMult;
        created.mobility = MathUtils.coerceAtMost((int) surgedMobility, 100);

        boolean isHeavy = ObjectEquality.areEqual(created.unitType(), "tank");

        // Tracked chassis scale mobility by their weight class's move multiplier, then clamp it to
        // 8–100.
        if (isHeavy || ObjectEquality.areEqual(created.unitType(), "goliath")) {
            ChassisCodex codex = ChassisCodex.INSTANCE;
            created.weightClass = codex.weightClassOf(created.getChassis());
            double moveMult = codex.moveMult(created.weightClass);
            created.mobility = MathUtils.coerceIn((int) (created.mobility * moveMult), 8, 100);
        }
        created.setName(drone.getName());

        String kindKey2 = created.unitType();
        // Fire rate by type: 40 for aircraft, 30 for infantry, 4 for light tanks, 3 for tanks and
        // goliaths and 15 otherwise.
        int fromRps = switch (kindKey2) {
            case "air" -> 40;
            case "tank",
                 "goliath" -> 3;
            case "infantry" -> 30;
            case "light_tank" -> 4;
            case "interceptor" -> 40;
            default -> 15;
        };

        created.ammo = created.maxAmmo;
        // A unit takes the field on a full tank, as a station refuel fills it.
        created.fuel = created.getMaxFuel();
        created.fireRate = fromRps;
        created.applyFireRate(created.fireRate);
        computeSpeed(created);
        Trait.Companion.of(created.getChassis()).getReloadMult();
        created.coatColors = ListUtils.listOfSingle(drone.getCoatAlloy().getHexColor());
        created.camoId = drone.getCamoId();

        if (drone.getCamoId() != null) {
            world.emit(MessageMaps.textMessage("> SIGNATURE ARMOR DETECTED: Commander ", side.getLabel(), " deployed a custom-forged chassis.", "text"),
                    "narrative");
        }
        created.camoFinish = drone.getCamoFinish();
        ArrayList<String> gridSnapshot = CollectionUtils.toMutableList(drone.getGrid());
        created.loadout = gridSnapshot;
        String finalDna = drone.getDnaSequence();
        // Parts are read only when the drone has DNA; an empty DNA skips the rewrite and keeps the
        // empty string.
        if (finalDna.length() != 0) {
            ArrayList<String> gridCopy = CollectionUtils.toMutableList(gridSnapshot);
            List<PartBlueprint> assembledParts = new ArrayList<>();
            for (String item : gridCopy) {
                // Grid entries hold a part id before the first colon and its level after it; the
                // id looks up the blueprint, and unknown ids are skipped.
                PartBlueprint it = PartRegistry.INSTANCE.getPart((String) StringUtils.split(item, new String[]{":"}, 0, 6).get(0));
                if (it != null) {
                    assembledParts.add(it);
                }
            }
            // Encode the parts' totals into DNA digits 2-5.
            if (!assembledParts.isEmpty()) {
                int hpTotal = 0;
                int speedTotal = 0;
                int wpnCount = 0;
                int structCount = 0;
                for (PartBlueprint p : assembledParts) {
                    hpTotal = p.getHpBonus() + hpTotal;
                    speedTotal = p.getSpeedBonus() + speedTotal;
                    if (p.getCategory() == PartCategory.WEAPON) {
                        wpnCount++;
                    }
                    if (p.getCategory() == PartCategory.STRUCTURAL || p.getCategory() == PartCategory.LOCOMOTION) {
                        structCount++;
                    }
                }

                char[] dnaChars = finalDna.toCharArray();

                // Integer division, then clamp: hpTotal 700 writes 2 and speedTotal −90 writes −2.
                ObjectEquality.writeDigit(dnaChars, 2, MathUtils.coerceIn(hpTotal / 300, -3, 3));
                ObjectEquality.writeDigit(dnaChars, 3, MathUtils.coerceIn(speedTotal / 40, -3, 3));
                ObjectEquality.writeDigit(dnaChars, 4, wpnCount);
                ObjectEquality.writeDigit(dnaChars, 5, structCount);
                finalDna = new String(dnaChars);
            }
        }

        // finalDna holds the rewritten string, while dna keeps the drone's original sequence or
        // the override.
        created.finalDna = finalDna;

        List<String> gridPartIds = new ArrayList<>(IterableUtils.collectionSizeOrDefault(gridSnapshot, 10));
        for (String it2 : gridSnapshot) {
            gridPartIds.add((String) StringUtils.split(it2, new String[]{":"}, 0, 6).get(0));
        }
        boolean antiAir;
        // Missile units are always anti-air; others only when some mounted part is.
        if (!ObjectEquality.areEqual(created.unitType(), "missile")) {
            antiAir = false;
            for (String id : gridPartIds) {
                PartBlueprint part = PartRegistry.INSTANCE.getPart(id);
                if (part != null && part.isAntiAir()) {
                    antiAir = true;
                    break;
                }
            }
        } else {
            antiAir = true;
        }
        created.antiAir = antiAir;

        // The weapon type starts from the DNA and is replaced below when a weapon part is mounted.
        created.weaponType = WeaponCodex.INSTANCE.weaponTypeOf(drone.getDnaSequence());
        ForgePuzzleEngine forgePuzzle = ForgePuzzleEngine.INSTANCE;
        boolean forgeSolved = forgePuzzle.checkPuzzle(drone);
        ForgePuzzleEngine.Blueprint logicBlueprint = forgePuzzle.generateBlueprint(drone);
        // A solved forge puzzle that yields a blueprint grants that blueprint's unlocked skill and
        // marks the unit solved.
        if (forgeSolved && logicBlueprint != null) {

            created.setSkill(logicBlueprint.getUnlockedSkill());
            created.puzzleSolved = true;
        }
        List<PartBlueprint> mountedParts = new ArrayList<>();
        for (String id2 : gridPartIds) {
            PartBlueprint bp = PartRegistry.INSTANCE.getPart(id2);
            if (bp != null) {
                mountedParts.add(bp);
            }
        }
        // Only WEAPON-category parts compete to become the unit's main weapon.
        List<PartBlueprint> weapons = new ArrayList<>();
        for (PartBlueprint part : mountedParts) {
            if (part.getCategory() == PartCategory.WEAPON) {
                weapons.add(part);
            }
        }

        // Highest-damage weapon; the first one wins ties.
        PartBlueprint bestWeapon = null;
        Iterator<PartBlueprint> weaponIterator = weapons.iterator();
        if (weaponIterator.hasNext()) {
            bestWeapon = weaponIterator.next();
            int maxDamage = bestWeapon.getDamage();
            while (weaponIterator.hasNext()) {
                PartBlueprint candidate = weaponIterator.next();
                int damage = candidate.getDamage();
                if (maxDamage < damage) {
                    bestWeapon = candidate;
                    maxDamage = damage;
                }
            }
        }
        // The best weapon's id becomes partId; the second field of its grid entry sets oilLevel,
        // defaulting to 0, and known ids map to weapon types.
        if (bestWeapon != null) {
            PartBlueprint best = bestWeapon;
            created.partId = best.getId();

            String line = null;
            for (String entry : gridSnapshot) {
                if (ObjectEquality.areEqual(StringUtils.split(entry, new String[]{":"}, 0, 6).get(0), best.getId())) {
                    line = entry;
                    break;
                }
            }
            String lvlStr;
            Integer level;
            if (line != null && (lvlStr = (String) CollectionUtils.getOrNull(1, StringUtils.split(line, new String[]{":"}, 0, 6))) != null
                    && (level = StringChecks.toIntOrNull(lvlStr)) != null) {
                created.oilLevel = level;
            } else {
                created.oilLevel = 0;
            }

            String str = best.getId();
            created.weaponType =
                    switch (str) {
                        case "smog_acid" -> "corrosive";
                        case "wpn_missile" -> "homing";
                        case "wpn_railgun" -> "railgun";
                        case "wpn_flak_cannon",
                             "wpn_laser",
                             "wpn_arc_coil" -> "laser";
                        case "wpn_blade" -> "blade";
                        case "wpn_plasma" -> "plasma";
                        case "wpn_emp" -> "emp";
                        case "wpn_napalm" -> "napalm";
                        case "wpn_siege_mortar" -> "homing";
                        // An unknown id keeps the type derived from DNA.
                        default -> created.getWeaponType();
                    };
        }
        // The DNA's second character selects the combat behavior.
        Character firstChar = StringUtils.charAtOrNull(1, drone.getDnaSequence());
        // A or B gives berserker, C or D aggressive, E or F sniper; anything else, or DNA shorter
        // than two characters, gives balanced.
        created.behavior =
                (firstChar != null && firstChar.charValue() == 'A') || (firstChar != null && firstChar.charValue() == 'B') ? "berserker" :
                        (firstChar != null && firstChar.charValue() == 'C') || (firstChar != null && firstChar.charValue() == 'D') ? "aggressive" :
                                (firstChar != null && firstChar.charValue() == 'E') || (firstChar != null && firstChar.charValue() == 'F') ? "sniper" : "balanced";
        String blueprintName = created.getBlueprintName();
        String weaponType1 = created.getWeaponType();
        String id3 = StringUtils.take(8, drone.getDnaSequence());
        Log.i("AiEngine", "🚀 MATERIALIZING " + blueprintName + " [Type: " + weaponType1 + "] | DNA: " + id3 + "...");

        // The unit joins physics and the physics state is broadcast before its AI state exists.
        world.getPhysicsWorld().addUnit(created);

        world.broadcastPhysicsState();

        // Auto-replay starts every spawn in BERSERK, otherwise IDLE; the spawn area id is stored
        // with the state.
        ActionState initialState = world.autoReplay ? ActionState.BERSERK : ActionState.IDLE;
        this.unitStates.put(droneId, new BodyAiState(initialState, squad, spawnAreaId, 262136));

        world.emit(new VfxBroadcast("UNIT_SPAWN", new Vector3Snapshot(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ()), null, null, null, null,
                null, null, null, null, null, null,
                (Integer) SnapshotsKt.getTEAM_COLORS().get(created.getTeamIndex() % SnapshotsKt.getTEAM_COLORS().size()), null,
                null, 507900), "vfx");

        return created;
    }

    /**
     * Picks a random drone of the requested procedural type from the side's drones, or any drone
     * if none matches, and passes it to spawnUnit; a side with no drones gets a failure
     * announcement and nothing spawns.
     */
    public final void deploy(BuffState r, String droneType, String opId, Long step, Integer pulse) {
        // Case-insensitive DNA match: the drone's procedural type must equal the requested drone type
        List<KineticDataEngine.Drone> matches = new ArrayList<>();
        for (Object o : r.units) {
            KineticDataEngine.Drone drone = (KineticDataEngine.Drone) o;
            String type = DroneExtensionsKt.getProceduralType(drone).toLowerCase(Locale.ROOT);
            if (type.equals(droneType.toLowerCase(Locale.ROOT))) {
                matches.add(drone);
            }
        }
        Random2 random = GameRandom.DEFAULT;
        KineticDataEngine.Drone prototype = CollectionUtil.randomOrNull(matches);

        if (prototype == null) {
            // Fall back to any available drone
            prototype = CollectionUtil.randomOrNull(r.units);
            if (prototype == null) {
                Announcer s = world.announcer;
                if (s != null) s.broadcast(
                        Collections.singletonMap("text", "DEPLOYMENT FAILED: NO DNA SCHEMATICS FOUND FOR " + r.name),
                        "narrative");
                return;
            }
        }

        spawnUnit(r, prototype, opId, step, pulse);
    }

    /**
     * Chooses a cover point for SEEK_COVER from the cached hex points within 55 of the unit: the
     * nearest one that lies farther from the target than from the unit, or the nearest of all when
     * the unit is within 1 of the target. coverPos becomes null when none qualifies; a null target
     * leaves it untouched.
     */
    public final void assignTarget(BodyAiState st, Unit u, Unit target) {
        if (target == null) return;
        Vec3 best = null;
        double bd = Double.MAX_VALUE;
        for (Vec3 cp : hexCache.values()) {
            double d = u.pos.distanceSquared(cp);
            if (d < 3025) { // 55^2 search radius
                if (d < bd) {
                    // Simple strategy: hide from target if possible
                    if (cp.distanceSquared(target.pos) > d || u.pos.distanceSquared(target.pos) < 1) {
                        bd = d;
                        best = cp;
                    }
                }
            }
        }
        st.coverPos = best;
    }

    /**
     * Puts every AI state into BERSERK with a zero fire cooldown and 600 ticks of manual override;
     * while those ticks run, tick skips updateUnit for these units, so the state sticks until the
     * override expires.
     */
    public final void activateBerserk() {
        int s = unitStates.size();
        Log.i("AiEngine", "🚨 COMMAND RECEIVED: BERSERK PROTOCOL ACTIVATED (Affecting " + s + " units)");
        for (Map.Entry<String, BodyAiState> entry : unitStates.entrySet()) {
            BodyAiState st = entry.getValue();
            st.setState(ActionState.BERSERK);
            st.fireCooldown = 0.0;
            st.manualOverrideTicks = 600;
        }
    }

    public final ConcurrentHashMap getUnits() {
        return unitStates;
    }

    public final LinkedHashMap getGroups() {
        return groups;
    }

    /**
     * Moves a unit toward target. Units with a squad role move as a formation: followers trail the
     * leader's breadcrumbs or take formation slots, and the leader follows a cached or requested
     * path. Other units path on their own, re-requesting only after the target moves two hexes and
     * 20 ticks pass. Requests go through pendingEvents and tick solves them later.
     */
    public final void updateMovement(Unit u, Vec3 target, BodyAiState state) {
        String role = u.role;
        // A null role, roles starting with berserker (case-sensitive), built and built_station
        // take the individual branch.
        if (role != null && !StringsJVM.startsWith(role, "berserker", false) && !role.equals("built") && !role.equals("built_station")) {
            // ── SQUAD MOVEMENT ──
            int radius = HexMath.radius;
            long hs = HexMath.pointToHex(u.pos.x, u.pos.z);
            long he = HexMath.pointToHex(target.x, target.z);

            // Squad members: same role and team, still alive, in a stable order
            List<Unit> members = new ArrayList<>();
            for (Unit e : world.physicsWorld.unitsById.values()) {
                if (!e.destroyed && ObjectEquality.areEqual(e.role, role) && ObjectEquality.areEqual(e.ownerId, u.ownerId)) {
                    members.add(e);
                }
            }
            // The leader is the first unit after sorting with UnitComparator(6); each member's
            // index in that order sets its place behind the leader.
            List<Unit> squad = CollectionUtil.sortedWith(members, new UnitComparator(6));

            if (squad.isEmpty()) return;

            Unit leader = CollectionUtil.first(squad);

            // ── FORMATION FLIGHT ──
            boolean isLeader = ObjectEquality.areEqual(u.id, leader.id);
            int myIdx = squad.indexOf(u);
            Formation f = cooldowns2.computeIfAbsent(role, k -> new Formation());
            List<Vec3> formPath = f.trail;

            if (!isLeader) {
                // A leader moving faster than about 0.22 (0.05 squared) is trailed; a slower
                // leader gets a formation around it.
                if (leader.vel.lengthSquared() > 0.05) {
                    // Follow the leader's breadcrumb trail, further back for later members
                    int offset = myIdx * 3;
                    // Members count back three breadcrumbs each from the newest, clamped to the
                    // trail: member 2 on a 10-point trail takes point 3.
                    Vec3 slot = formPath.isEmpty() ? null : CollectionUtil.getOrNull(MathUtil.clamp(formPath.size() - 1 - offset, 0, formPath.size() - 1), formPath);
                    if (slot != null) {
                        updateTrackingPoint(u, slot, target);
                        return;
                    } else {
                        // Without a trail, the member heads for a point spacing behind the
                        // previous member along that member's velocity.
                        Unit lastU = squad.get(myIdx - 1);
                        Vec3 dir = lastU.pos.minus(lastU.vel.normalized().times(f.spacing));
                        updateTrackingPoint(u, dir, target);
                        return;
                    }
                } else {
                    // Leader is idle: take a slot in the formation shape around it
                    int n = squad.size();
                    Vec3 t;
                    if (myIdx == 0) {
                        t = leader.pos;
                    } else {
                        double yRad = leader.heading;
                        double yDeg = Math.sin(yRad),
                               yCos = Math.cos(yRad),
                               rad = leader.heading,
                               xNeg = Math.cos(rad),
                               radNeg = (-Math.sin(yRad));
                        FormationShape extraFix = f.shape;
                        // Shape by ordinal: 2 spreads members on a ring of radius 1.5 × spacing, 3
                        // places them in alternating ranks that also step back one spacing per
                        // rank, 1 places them abreast in alternating ranks, and any other ordinal
                        // stacks them on the leader.
                        switch (extraFix.ordinal()) {
                            case 2: {
                                int idx = myIdx - 1;
                                // Members 1 to n−1 share the full circle evenly: with 5 members
                                // each is π/2 apart.
                                double f1 = 6.283185307179586d / (n - 1) * idx;
                                double dist = (f.spacing * 1.5);
                                double h = leader.pos.x + Math.cos(f1) * dist;
                                t = new Vec3(h, leader.pos.y, PolarMath.circleZ(f1, dist, leader.pos.z));
                                break;
                            }
                            case 3:
                                // Even indices go to one side and odd indices to the other, (index
                                // + 1) / 2 spacings out: index 3 sits at rank 2.
                                int dir = (myIdx % 2 == 0 ? 1 : -1);
                                int rank = (myIdx + 1) / 2;
                                double localX = dir * rank * f.spacing;
                                t = new Vec3(
                                        (xNeg * localX + leader.pos.x - yDeg * rank * f.spacing),
                                        leader.pos.y,
                                        (localX * radNeg + leader.pos.z - yCos * rank * f.spacing)
                                );
                                break;
                            case 1:
                                int dir2 = (myIdx % 2 == 0 ? 1 : -1);
                                int rank2 = (myIdx + 1) / 2;
                                double local = dir2 * rank2 * f.spacing;
                                t = new Vec3(
                                        (xNeg * local + leader.pos.x),
                                        leader.pos.y,
                                        (local * radNeg + leader.pos.z)
                                );
                                break;
                            default:
                                t = leader.pos;
                        }
                    }
                    // Within 1 unit of its slot a member stops and halves its velocity.
                    if (u.pos.distanceSquared(t) > 1.0) {
                        updateTrackingPoint(u, t, t);
                    } else {
                        u.moving = false;
                        u.vel.scaleInPlace(0.5);
                    }
                    return;
                }
            }

            // Leader records its trail for the followers
            Vec3 lp = CollectionUtil.lastOrNull(formPath);
            // A breadcrumb is added once the leader is more than about 1.22 (1.5 squared) from the
            // last one, and the oldest is dropped past 150.
            if (lp == null || u.pos.distanceSquared(lp) > 1.5) {
                formPath.add(Vec3.copy(u.pos, 0.0, 0.0, 7));
                if (formPath.size() > 150) formPath.remove(0);
            }

            // Same key format that tick uses when it stores solved paths.
            List<Vec3> path = pathCache.get(hs + "_" + he + "_" + u.type);
            if (path == null) {
                Long lastE = cooldowns.get(u.id);
                // A request is sent only when none is outstanding for this goal; meanwhile the
                // path is the target point alone.
                if (lastE == null || lastE != he) {
                    cooldowns.put(u.id, he);
                    pendingEvents.add(new PathRequest(u.id, hs, he, u.type, u.ownerId, role));
                    state.activePath = ListFactory.listOf(target);
                    state.nextPathIndex = 0;
                }
            } else {
                // A cache hit installs the path from its first waypoint and records the goal hex.
                state.activePath = path;
                state.nextPathIndex = 0;
                state.lastTargetHex = he;
            }

            List<Vec3> active = state.activePath;
            // Waypoints advance within about 2.45 (6 squared), and the leader steers at the next
            // one.
            if (active != null && state.nextPathIndex < active.size()) {
                Vec3 target2 = active.get(state.nextPathIndex);
                if (u.pos.distanceSquared(target2) < 6.0) {
                    state.nextPathIndex++;
                }
                if (state.nextPathIndex < active.size()) {
                    updateTrackingPoint(u, active.get(state.nextPathIndex), target);
                    return;
                }
            }
        } else {
            // ── INDIVIDUAL PATHING (no squad role, berserkers and built structures) ──
            int radius = HexMath.radius;
            long hs = HexMath.pointToHex(u.pos.x, u.pos.z);
            long he = HexMath.pointToHex(target.x, target.z);

            // Re-path when the target moved two or more hexes and 20 ticks have passed, or when there is no path yet
            Long lastHex = state.lastTargetHex;
            // A null lastTargetHex counts as moved; a target that crosses one hex does not trigger
            // a new request, and one that crosses two does.
            boolean targetMoved = lastHex == null
                    || HexMath.distance((int) (lastHex >> 32), (int) lastHex.longValue(), (int) (he >> 32), (int) he) >= 2;
            long now = world.tickCount;
            // The throttle counts from the last request tick, and a missing activePath bypasses
            // both checks.
            boolean throttleElapsed = now - state.lastPathReqTick >= 20L;
            if (targetMoved && throttleElapsed || state.activePath == null) {
                state.lastPathReqTick = now;
                List<Vec3> path = pathCache.get(hs + "_" + he + "_" + u.type);
                if (path != null) {
                    state.activePath = path;
                    state.nextPathIndex = 0;
                    state.lastTargetHex = he;
                    cooldowns.remove(u.id);
                } else {
                    // Only add if the same path calculation is not already queued
                    boolean inActiveTask = false;
                    for (PathRequest req : pendingEvents) {
                        if (req.startHex == hs && req.endHex == he && ObjectEquality.areEqual(req.bodyType, u.type)) {
                            inActiveTask = true; break;
                        }
                    }

                    if (!inActiveTask) {
                        Long lastE = cooldowns.get(u.id);
                        if (lastE == null || lastE != he) {
                            cooldowns.put(u.id, he);
                            pendingEvents.add(new PathRequest(u.id, hs, he, u.type, u.ownerId, u.role));
                        }
                    }
                    // An existing path is kept; only a unit with none heads straight for the
                    // target while waiting.
                    if (state.activePath == null) {
                        state.activePath = ListFactory.listOf(target);
                        state.nextPathIndex = 0;
                    }
                }
            }

            List<Vec3> active = state.activePath;
            // No path, or the last waypoint already passed, stops the unit.
            if (active == null || state.nextPathIndex >= active.size()) {
                u.moving = false;
                return;
            }
            Vec3 target2 = active.get(state.nextPathIndex);
            if (u.pos.distanceSquared(target2) < 6.0) {
                state.nextPathIndex++;
            }
            if (state.nextPathIndex < active.size()) {
                Vec3 p = active.get(state.nextPathIndex);
                Vec3 co;
                // The tracking point is the cached point of lastTargetHex, else the path's last
                // point.
                if (state.lastTargetHex != null) {
                    co = hexCache.get(state.lastTargetHex.longValue());
                    if (co == null) {
                        co = CollectionUtil.lastOrNull(active);
                    }
                } else {
                    co = CollectionUtil.lastOrNull(active);
                }
                updateTrackingPoint(u, p, co);
                return;
            }

            // Path finished
            u.moving = false;
            u.moveTarget = null;
            u.moveFacing = null;
            // Finishing a path under a manual CAPTURE order ends the manual override.
            if (state.manualOverrideTicks > 0 && state.state == ActionState.CAPTURE) {
                state.manualOverrideTicks = 0;
            }
        }
    }

    /**
     * The result is never below threshold. For example, a tank at tier 5 with a tuning
     * multiplier of 1 gives 2.5 / 1.5 ≈ 1.67.
     */
    public final double computeSpeed(Unit u) {
        double base = switch (u.type) {
            case "air", "interceptor" -> 0.5;
            case "infantry" -> 0.8;
            case "tank" -> 2.5;
            default -> 1.8;
        };
        double speed = base / (1.0 + (u.tier * 0.1));
        // A higher tuning multiplier shortens the interval further: 1.67 divided by 1.5 gives
        // about 1.11.
        speed /= decodeStatMultiplier(u.dna, "tuning");

        Double rArmD = u.parts.get("R_ARM");
        double rArm = rArmD != null ? rArmD : 100.0;

        Double tRadD = u.parts.get("TURRET");
        double tRad = tRadD != null ? tRadD : 100.0;

        // A right arm or turret below 50 lengthens the interval by half; missing parts count as
        // 100.
        if (rArm < 50 || tRad < 50) {
            speed *= 1.5;
        }
        // Dug-in units, set by deployAaTurret, halve the interval.
        if (u.dugIn) {
            speed *= 0.5;
        }

        return Math.max(threshold, speed);
    }

    /**
     * Caches the world point for a packed hex key once; later calls for the same key change
     * nothing.
     */
    public final void registerPosition(long hx) {
        if (!hexCache.containsKey(hx)) {
            Vec3 wc = HexMath.hexToPoint((int) (hx >> 32), (int) (0xffffffffL & hx));
            hexCache.put(hx, wc);
        }
    }

    /**
     * Appends a target id to a squad's focus queue, creating the queue with putIfAbsent; an id
     * already queued is not added again. tick later pops dead heads and hands the head to squad
     * members.
     */
    public final void enqueueEvent(String s, String opt) {
        TargetQueue q = commandQueues.get(s);
        if (q == null) {
            q = new TargetQueue();
            TargetQueue existing = commandQueues.putIfAbsent(s, q);
            if (existing != null) q = existing;
        }
        if (!q.contains(opt)) {
            q.addLast(opt);
        }
    }

    /**
     * Plants a unit as a turret: it stops, sets the deployed, dug-in and turret flags and is
     * announced with a narrative line and a drop marker. stowTurret reverses these, and dugIn also
     * halves computeSpeed.
     */
    public final void deployAaTurret(Unit u) {
        // Keep the base range, then widen the range by √2
        u.range = u.baseRange = u.range;
        u.range *= 1.414;
        u.mobileDeployed = true;
        u.dugIn = true;
        u.turretMode = true;
        u.moving = false;
        u.vel.set(0.0, 0.0, 0.0);

        u.statusText = "TURRET";

        // HUD narration
        Map<String, String> update = Collections.singletonMap("text",
                "🗼 " + u.displayName() + " DUG IN — AA TURRET ONLINE (2× RANGE)");
        Announcer s = world.announcer;
        if (s != null) s.broadcast(update, "narrative");

        // Spawn visual marker at the deployment point
        VfxBroadcast vfx = new VfxBroadcast("DROP_TELEGRAPH", new Vector3Snapshot(u.pos.x, 0.5, u.pos.z));
        Announcer vfxSink = world.announcer;
        if (vfxSink != null) vfxSink.broadcast(vfx, "vfx");
    }

    /**
     * Chooses the next ActionState for one unit from its Perception. In order it handles a
     * sabotage approach for foot units, downed or dying units by kind, air and harvester ability
     * cards, recovery of downed units, manual override, then an explicit stance or the automatic
     * role decision. Many branches return early, so each later check runs only when no earlier one
     * decided.
     */
    public final void updateUnit(Unit unit, BodyAiState ai, Perception plan) {
        Set<String> attackers = unit.attackers;
        int squadCount = plan.squadCount;
        boolean hasSquad = plan.flag;
        double distToEnemySq = plan.distToEnemySq;


        // --- SABOTAGE ---
        if (ObjectEquality.equal(unit.getKind(), "infantry") || ObjectEquality.equal(unit.getKind(), "warrior")) {
            // Sabotage needs a sabotage queue. The structure search reaches 1.5 × detection range,
            // so a warrior seeing 45 searches 67.5.
            if (!unit.isDowned() && unit.getHealth() > 0 && world.sabotageQueue != null) {
                double detRange = getDetectionRange(unit) * 1.5;
                double minDistSq = detRange * detRange;
                Unit nearestStruct = null;

                for (Object o : world.getPhysicsWorld().getBodies().values()) {
                    Unit other = (Unit) o;
                    if (ObjectEquality.equal(other.getKind(), "station") && !other.isDead() && !ObjectEquality.equal(other.getTeam(), unit.getTeam())) {
                        double dx = other.getPos().getX() - unit.getPos().getX();
                        double dz = other.getPos().getZ() - unit.getPos().getZ();
                        double distSq = dz * dz + dx * dx;
                        // A station within 4.5 registers both ids as tracked and consults the
                        // sabotage queue; the first such station ends the search with no path
                        // target.
                        if (distSq <= 4.5 * 4.5) { // within sabotage range of the structure
                            world.getTrackedTargets().put(unit.getId().hashCode(), unit.getId());
                            world.getTrackedTargets().put(other.getId().hashCode(), other.getId());

                            // A blocked sabotage ends this unit's update.
                            if (world.sabotageQueue != null && world.sabotageQueue.blocks(unit.getId().hashCode(), unit.getTeamSlot(), other.getId().hashCode(), other.getTeamSlot(), (float)distSq)) {
                                return;
                            }
                            nearestStruct = null;
                            break;
                        } else if (distSq < minDistSq) {
                            minDistSq = distSq;
                            nearestStruct = other;
                        }
                    }
                }
                
                // If we don't see any other enemy, we can path to structure!
                if (nearestStruct != null && plan.getNearestEnemy() == null && ai.getState() == ActionState.IDLE) {
                    updateMovement(unit, nearestStruct.getPos(), ai);
                    return; // Take over movement logic
                }
            }
        }

        // --- DOWNED / DYING ---
        if (attackers.size() > unit.maxSquad * 0.5 || unit.getHealth() <= 0) {
            if (world.autoReplay) {
                unit.setDestroyed(true);
                world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                return;
            }
            switch (unit.getKind()) {
                case "tank": {
                    ai.setState(ActionState.DISABLED);
                    // downTicks restarts only on the first downed call and then grows by one per
                    // call.
                    if (!unit.isDowned()) { unit.setDowned(true); unit.setDownTicks(0); }
                    unit.setDownTicks(unit.getDownTicks() + 1);
                    if (unit.getDownTicks() > 210) {
                        unit.setDestroyed(true);
                        world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                    }
                    return;
                }
                case "goliath": ai.setState(ActionState.STUNNED); if (!unit.isDowned()){ unit.setDowned(true); unit.setDownTicks(0); } unit.setDownTicks(unit.getDownTicks() + 1); if (unit.getDownTicks() > 300) { unit.setDestroyed(true); world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx"); } return;
                case "air", "interceptor": {
                    SpecialAbility card = CardPicker.pickCard(unit.getKind(), unit.getVariant());

                    // ── KAMIKAZE ──────────────────────────────────────────────────────────
                    // A dying aircraft dives onto the nearest enemy tank or goliath.
                    if (card == SpecialAbility.KAMIKAZE) {
                        // The KAMIKAZE setup runs once on entry: it clears the downed flags and
                        // announces the dive.
                        if (ai.getState() != ActionState.KAMIKAZE) {
                            ai.setState(ActionState.KAMIKAZE);
                            unit.setDowned(false);
                            unit.setDownTicks(0);
                            unit.setHealth(1.0);
                            unit.setStatusText("⚡ KAMIKAZE PROTOCOL");
                            world.emit(Narratives.format("⚡ KAMIKAZE INITIATED: ", unit.getDisplayName(), " on final crash course!", "text"), "narrative");
                        }
                        unit.setHealth(1.0);

                        Unit target = null;
                        double bestDistSq = 0.0;
                        // Nearest living, standing enemy tank or goliath; the first found wins
                        // ties.
                        for (Unit other : world.getPhysicsWorld().getBodies().values()) {
                            if (!other.isDead() && !other.isDowned() && !ObjectEquality.equal(other.getTeam(), unit.getTeam())
                                    && (ObjectEquality.equal(other.getKind(), "tank") || ObjectEquality.equal(other.getKind(), "goliath"))) {
                                double distSq = other.getPos().distanceSquared(unit.getPos());
                                if (target == null || Double.compare(bestDistSq, distSq) > 0) {
                                    target = other;
                                    bestDistSq = distSq;
                                }
                            }
                        }
                        // Without a target, dive straight down.
                        Vec3 aim = target != null ? target.getPos() : null;
                        if (aim == null) {
                            aim = new Vec3(unit.getPos().getX(), 0.0, unit.getPos().getZ());
                        }
                        unit.setSuicideRun(true);
                        updateMovement(unit, aim, ai);
                        Vec3 velocity = unit.getVelocity();
                        // An extra 0.8 downward each call drives the dive.
                        velocity.setY(velocity.getY() - 0.8);
                        if (unit.getAgeTicks() % 5L == 0L) {
                            world.emit(new VfxBroadcast("SMOKE_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                        }
                        // Detonate on reaching the ground or the target.
                        if (!(unit.getPos().getY() <= 0.5) && (target == null || !(unit.getPos().distanceSquared(target.getPos()) < 16.0))) {
                            return;
                        }
                        unit.setDestroyed(true);
                        unit.setHealth(0.0);
                        world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                        world.getPhysicsWorld().applyBlast(new Vec3(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), 15.0, 50.0, 600.0, unit.getId());
                        return;
                    }
                    ai.setState(ActionState.CRASHING); if (!unit.isDowned()){ unit.setDowned(true); unit.setDownTicks(0); } unit.setDownTicks(unit.getDownTicks() + 1); if (unit.getDownTicks() > 90) { unit.setDestroyed(true); world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx"); } return;
                }
                case "infantry", "warrior":
                    ai.setState(ActionState.SUPPRESSED);
                    if (!unit.isDowned()){ unit.setDowned(true); unit.setDownTicks(0); }
                    unit.setDownTicks(unit.getDownTicks() + 1);
                    // Synergy: if a buddy is within 10 blocks, recall here and re-engage.
                    if (!(attackers.size() > unit.maxSquad * 0.5) && unit.getSquadId() != null && unit.reengageCount < 2) {
                        for (Unit n : world.getPhysicsWorld().getBodies().values()) {
                            if (ObjectEquality.equal(n.getId(), unit.getId())) continue;
                            if (ObjectEquality.equal(n.getSquadId(), unit.getSquadId()) && !n.isDead() && !n.isDowned()) {
                                if (!ObjectEquality.equal(n.getTeam(), unit.getTeam())) continue;
                                if (!(ObjectEquality.equal(n.getKind(), "infantry") || ObjectEquality.equal(n.getKind(), "warrior"))) continue;
                                if (unit.getPos().distanceSquared(n.getPos()) < 100) {
                                    // Synergy recall: back to at least 35% of max HP.
                                    unit.setHealth(Math.max(unit.getHealth(), unit.getMaxHealth() * 0.35));
                                    unit.setDowned(false);
                                    unit.setDownTicks(0);
                                    unit.reengageCount++;
                                    ai.setState(ActionState.IDLE);
                                    return;
                                }
                            }
                        }
                    }
                    if (unit.getDownTicks() > 120) { unit.setDestroyed(true); world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx"); }
                    return;
                default: unit.setDestroyed(true); world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx"); return;
            }
        }

        // ── CARD: FLARE CHAFF ──
        if (ObjectEquality.equal(unit.getKind(), "air") || ObjectEquality.equal(unit.getKind(), "interceptor")) {
            if (!unit.isDowned() && unit.getHealth() > 0) {
                SpecialAbility ability = CardPicker.pickCard(unit.getKind(), unit.getVariant());
                // If a missile locked on us is nearby, deploy Flare Chaff to break the lock.
                if (ability == SpecialAbility.FLARE_CHAFF) {
                    if (unit.getAbilityCooldown() <= 0) {
                        Unit incomingMissile = null;
                        for (Object o : world.getPhysicsWorld().getBodies().values()) {
                            Unit m = (Unit) o;
                            // A live projectile or missile locked on this unit within 60 triggers
                            // it; the first one found is spoofed.
                            if (!m.isDead() && (ObjectEquality.equal(m.getKind(), "projectile") || ObjectEquality.equal(m.getKind(), "missile")) && ObjectEquality.equal(m.getLockedTargetId(), unit.getId()) && m.getPos().distanceSquared(unit.getPos()) < 60 * 60) {
                                incomingMissile = m;
                                break;
                            }
                        }
                        if (incomingMissile != null) {
                            unit.setAbilityCooldown(300);
                            unit.setStatusText("⚡ FLARE CHAFF");
                            world.emit(Narratives.format("⚡ FLARES DEPLOYED: ", unit.getDisplayName(), " spoofed an incoming missile!", "text"), "narrative");
                            world.emit(new VfxBroadcast("SMOKE_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                            // Spoof the missile
                            incomingMissile.setLockedTarget(null); // breaks lock
                            // Each velocity axis receives a random kick between −20 and 20.
                            incomingMissile.getVelocity().setX(incomingMissile.getVelocity().getX() + (Math.random() - 0.5) * 40);
                            incomingMissile.getVelocity().setY(incomingMissile.getVelocity().getY() + (Math.random() - 0.5) * 40);
                            incomingMissile.getVelocity().setZ(incomingMissile.getVelocity().getZ() + (Math.random() - 0.5) * 40);
                        }
                    } else {
                        // An aircraft that is ready but sees no missile keeps its cooldown at zero
                        // and waits.
                        unit.setAbilityCooldown(unit.getAbilityCooldown() - 1);
                    }
                }

                // ── CARD: SUPERSONIC BOOM ──
                if (ability == SpecialAbility.SUPERSONIC_BOOM) {
                    if (unit.getAbilityCooldown() <= 0) {
                        List<Unit> nearGround = new ArrayList<>();
                        for (Unit o : world.getPhysicsWorld().getBodies().values()) {
                            // Targets are enemies below y 5 within 40; only those with AI state
                            // are stunned.
                            if (!o.isDead() && !o.isDowned() && !ObjectEquality.equal(o.getTeam(), unit.getTeam()) && o.getPos().getY() < 5.0 && o.getPos().distanceSquared(unit.getPos()) < 40 * 40) {
                                nearGround.add(o);
                            }
                        }
                        if (!nearGround.isEmpty()) {
                            unit.setAbilityCooldown(400);
                            unit.setStatusText("⚡ SUPERSONIC BOOM");
                            world.emit(Narratives.format("⚡ SUPERSONIC BOOM: ", unit.getDisplayName(), " stunned ground targets!", "text"), "narrative");
                            for (Unit g_target : nearGround) {
                                BodyAiState tg = unitStates.get(g_target.getId());
                                if (tg != null) {
                                    tg.setState(ActionState.STUNNED);
                                    g_target.setDowned(false); // stunned, not downed
                                    g_target.setDownTicks(0);
                                }
                            }
                            world.emit(new VfxBroadcast("EMP_PULSE", new Vector3Snapshot(unit.getPos().getX(), 0.0, unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                        }
                    } else {
                        unit.setAbilityCooldown(unit.getAbilityCooldown() - 1);
                    }
                }

                // ── CARD: CARPET BOMB ──
                if (ability == SpecialAbility.CARPET_BOMB) {
                    // A carpet bomb starts only with a perceived enemy and not while already
                    // bombing; the cooldown also counts down only while an enemy is perceived.
                    if (ai.getState() != ActionState.CARPET_BOMB && plan.getNearestEnemy() != null) {
                        if (unit.getAbilityCooldown() <= 0) {
                            unit.setAbilityCooldown(500);
                            ai.setState(ActionState.CARPET_BOMB);
                            unit.setStatusText("⚡ CARPET BOMB");
                            world.emit(Narratives.format("⚡ CARPET BOMB STRAFE: ", unit.getDisplayName(), " on approach!", "text"), "narrative");
                            // simulate a burst
                            Unit tgt = plan.getNearestEnemy();
                            Vec3 dir = tgt.getPos().minus(unit.getPos());
                            dir.setY(0);
                            if (dir.lengthSquared() > 0) {
                                dir = dir.normalized();
                                double power = 20.0;
                                // Horizontal velocity is set to 20 toward the enemy; runBehavior's
                                // CARPET_BOMB state then keeps height and drops bombs.
                                unit.getVelocity().setX(dir.getX() * power);
                                unit.getVelocity().setZ(dir.getZ() * power);
                            }
                        } else {
                            unit.setAbilityCooldown(unit.getAbilityCooldown() - 1);
                        }
                    }
                }
            }
        }

        // ── CARD: OVERCHARGE PULSE ──
        if (ObjectEquality.equal(unit.getKind(), "harvester") && !unit.isDowned() && unit.getHealth() > 0) {
            // Each time the harvester's card cooldown reaches zero it resets fire cooldown, shield
            // and cloak for standing allies of its team within 40, then waits 400 calls.
            if (CardPicker.pickCard(unit.getKind(), unit.getVariant()) == SpecialAbility.OVERCHARGE_PULSE) {
                if (unit.getAbilityCooldown() <= 0) {
                    unit.setAbilityCooldown(400);
                    unit.setStatusText("⚡ OVERCHARGE PULSE");
                    world.emit(Narratives.format("⚡ OVERCHARGE: ", unit.getDisplayName(), " reset allied cooldowns/ammo!", "text"), "narrative");
                    world.emit(new VfxBroadcast("EMP_PULSE", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, 0xff00, null, null, 507900), "vfx"); // Green
                    // Reset cooldowns and shields of allies within 40 blocks
                    for (Unit ally : world.getPhysicsWorld().getBodies().values()) {
                        if (!ally.isDead() && !ally.isDowned() && ObjectEquality.equal(ally.getTeam(), unit.getTeam()) && !ObjectEquality.equal(ally.getId(), unit.getId()) && ally.getPos().distanceSquared(unit.getPos()) < 40 * 40) {
                            // Set next-shot cooldown to 0
                            BodyAiState ag = unitStates.get(ally.getId());
                            if (ag != null) {
                                ag.setFireCooldown(0);
                            }
                            // Reset Shields to max shield
                            ally.setShield(ally.maxShield);
                            ally.setCloaked(false); // Overcharge clears cloak
                            world.emit(new VfxBroadcast("DOT_SPARK", new Vector3Snapshot(ally.getPos().getX(), UnitHelpers.heightAt(ally, 1.0), ally.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                        }
                    }
                } else {
                    unit.setAbilityCooldown(unit.getAbilityCooldown() - 1);
                }
            }
        }

        // --- DOWNED STATE ---
        if (unit.isDowned()) {
            switch (ai.getState()) {
                case STUNNED:
                    // Recover from stun on the next 120-tick boundary.
                    if (unit.getAgeTicks() % 120 == 0) {
                        unit.setDowned(false);
                        // A stunned unit comes back at a quarter of max health.
                        unit.setHealth(unit.getMaxHealth() * 0.25);
                        ai.setState(ActionState.IDLE);
                    }
                    break;
                case DISABLED:
                    // Clears once the disable timer reaches twice the max fuel.
                    if (unit.disabledTimer >= unit.getMaxFuel() * 2.0) { 
                        unit.setDowned(false); 
                        unit.disabledTimer = 0.0; 
                        attackers.clear(); 
                        unit.setHealth(unit.getMaxHealth() * 0.3);
                        ai.setState(ActionState.IDLE); 
                    }
                    break;
                case SUPPRESSED:
                    // Recall near a squadmate; above 20% health stand up; otherwise count down to death.

                    if (ObjectEquality.equal(unit.getKind(), "infantry") && unit.getSquadId() != null && unit.reengageCount < 2) {
                        for (Unit n : world.getPhysicsWorld().getBodies().values()) {
                            if (ObjectEquality.equal(n.getId(), unit.getId())) continue;
                            if (ObjectEquality.equal(n.getSquadId(), unit.getSquadId()) && !n.isDead() && !n.isDowned()) {
                                if (!ObjectEquality.equal(n.getTeam(), unit.getTeam())) continue;
                                if (!ObjectEquality.equal(n.getKind(), "infantry")) continue;
                                if (unit.getPos().distanceSquared(n.getPos()) < 100) {
                                    unit.setHealth(Math.max(unit.getHealth(), unit.getMaxHealth() * 0.35));
                                    unit.setDowned(false);
                                    unit.setDownTicks(0);
                                    unit.reengageCount++;
                                    ai.setState(ActionState.IDLE);
                                    break;
                                }
                            }
                        }
                    }
                    // After a possible recall, health above 20% stands the unit up; otherwise the
                    // down counter advances and destroys it past 120.
                    if (unit.getHealth() > unit.getMaxHealth() * 0.20) { unit.setDowned(false); unit.setDownTicks(0);  ai.setState(ActionState.IDLE); }
                    else { if (unit.isDowned()){ unit.setDownTicks(unit.getDownTicks() + 1); if (unit.getDownTicks() > 120) { unit.setDestroyed(true); world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx"); return; } } }
                    break;
                default: break;
            }

            // Downed units only keep thinking in the states held by activeIds.
            if (unit.isDowned() && !activeIds.contains(ai.getState())) {
                return;
            }
        }

        // Units under manual override stay manual, except air units below 15% fuel,
        // which are sent back to refuel.
        if (ai.getManualOverrideTicks() > 0) {
            boolean isAir = ObjectEquality.equal(unit.getKind(), "air") || ObjectEquality.equal(unit.getKind(), "interceptor");
            if (isAir && unit.getFuel() < unit.getMaxFuel() * 0.15) {
                ai.setManualOverrideTicks(0); // Emergency override of override
                ai.setState(ActionState.REFUEL);
                // The low-fuel announcement repeats on every 60th tick of the unit's age while the
                // emergency holds.
                if (unit.getAgeTicks() % 60 == 0) world.emit(Narratives.format("AUTOPILOT: Emergency return initiated for ", unit.getDisplayName(), " (Low Fuel)!", "text"), "narrative");
            } else {
                return; // Stand down and stay manual
            }
        }

        // ── STANCES & TARGET PRIORITY QUEUES (SQUAD) ──
        MoveMode mode = ai.stance;
        if (mode != MoveMode.NONE) {
            switch (mode) {
                case HOLD:
                case GUARD: 
                    if (mode == MoveMode.HOLD) ai.setState(ActionState.HOLD_POST);
                    else { // GUARD
                        if (ai.guardHex == null) ai.setGuardHex(HexMath.pointToHex(unit.getPos().getX(), unit.getPos().getZ()));
                        ai.setTargetHex(ai.guardHex);
                        ai.setState(ActionState.DEFEND);
                    }
                    break;
                case EVADE: ai.setState(ActionState.EVADE); break;
                case FOCUS: {
                    Unit focusNode = null;
                    if (ai.focusTargetId != null) focusNode = world.getPhysicsWorld().getBodies().get(ai.focusTargetId);
                    if (focusNode != null && !focusNode.isDead() && !ObjectEquality.equal(focusNode.getTeam(), unit.getTeam())) ai.setState(ActionState.FOCUS_FIRE);
                    else ai.setState(ActionState.ENGAGE_STATIC);
                    break;
                }
                case FINISH: {
                    Unit wounded = findNearestTarget(unit);
                    
                    if (wounded != null) {
                        ai.focusTargetId = wounded.getId();
                        ai.setState(ActionState.FOCUS_FIRE);
                    } else {
                        ai.setState(ActionState.ENGAGE_STATIC);
                    }
                    break;
                }
                case NONE: default: break;
            }
        } else {
            // --- INDIVIDUAL SQUAD KILL TARGET OVERRIDE ---
            String squadKillId = ai.getSquadKillTargetId();
            // A squad kill target from tick's focus queues takes over while it stands; otherwise
            // it is cleared and the normal decision follows.
            if (squadKillId != null) {
                Unit kt = world.getPhysicsWorld().getBodies().get(squadKillId);
                if (kt != null && !kt.isDead() && !kt.isDowned() && !ObjectEquality.equal(kt.getTeam(), unit.getTeam())) {
                    ai.focusTargetId = squadKillId;
                    ai.setState(ActionState.FOCUS_FIRE);
                    return;
                } else {
                    ai.clearSquadKillTarget();
                }
            }

            // --- HARVESTER STATIC ENGAGEMENT ---
            if (ObjectEquality.equal(unit.getKind(), "harvester") && tryStaticEngage(unit, ai, plan)) {
                return;
            }

            if (ObjectEquality.equal(unit.getKind(), "harvester") && !world.isAiOpponentMode() && !world.isSpectating()) {
                // Harvesters scavenge for their first 120 seconds, then defend.
                int tickRate = world.getPhysicsWorld().getConfig().getGlobal().getTickRateHz();
                // The scavenging window is 120 × tickRateHz ticks of age; at 60 Hz that is 7,200.
                boolean earlyGame = unit.getAgeTicks() < tickRate * 120;
                if (earlyGame) {
                    ai.setState(ActionState.SCAVENGE);
                } else {
                    ai.setState(ActionState.DEFEND);
                }
            } else if (ObjectEquality.equal(unit.getKind(), "city_node")) { if (plan.getNearestEnemy() != null && unit.getMaxHealth() > 1000) ai.setState(ActionState.ENGAGE_STATIC); else ai.setState(ActionState.IDLE); }

            // Units of a team without a squad group: low-fuel aircraft refuel,
            // everything else engages in place.
            else if (!world.isAiOpponentMode()
                    && !world.isSpectating()
                    && !groups.containsKey(unit.getTeam())) {
                if ((ObjectEquality.equal(unit.getKind(), "air") || ObjectEquality.equal(unit.getKind(), "interceptor"))
                        && unit.getFuel() < unit.getMaxFuel() * 0.20) {
                    ai.setState(ActionState.REFUEL);
                } else {
                    ai.setState(ActionState.ENGAGE_STATIC);
                }
            }
            // --- COMBAT ROLE DECISION ---
            else {
                // --- AIR SUPREMACY & DOGFIGHTING ---
                // If a Plane or Spy Plane encounters an enemy aircraft nearby, enter DOGFIGHT.
                if ((ObjectEquality.equal(unit.getKind(), "air") || ObjectEquality.equal(unit.getKind(), "interceptor"))
                        && (ObjectEquality.equal(plan.getNearestEnemy() != null ? plan.getNearestEnemy().getKind() : null, "air")
                                || ObjectEquality.equal(plan.getNearestEnemy() != null ? plan.getNearestEnemy().getKind() : null, "interceptor"))
                        && distToEnemySq < 50 * 50) {
                    // Aircraft within 50 of an enemy aircraft dogfight before any fuel check.
                    ai.setState(ActionState.DOGFIGHT);
                } else if ((ObjectEquality.equal(unit.getKind(), "air") || ObjectEquality.equal(unit.getKind(), "interceptor")) && unit.getFuel() < unit.getMaxFuel() * 0.20) {
                    ai.setState(ActionState.REFUEL);
                } else if (plan.nearestDownedAlly != null && plan.getDistToDownedAllySq() < 400 && unit.getFuel() > 10.0) {
                    ai.setState(ActionState.REPAIR);
                } else if (hasSquad && ai.getManualOverrideTicks() <= 0) {
                    // Squads fall back when not under manual override.
                    ai.setState(ActionState.RETREAT); 
                } else {
                    // Reach for the engage test is 4.5 for blades, else speed² / gravity ×
                    // launchFactor: speed 20, gravity 10 and factor 1 give 40, so an enemy within
                    // about 49, √1.5 × 40, counts.
                    double weaponRange = ObjectEquality.equal(unit.getWeaponType(), "blade") ? 4.5 : (unit.getSpeed() * unit.getSpeed() / world.getPhysicsWorld().getConfig().getGlobal().getGravity()) * unit.launchFactor;
                    double attackRangeSq = weaponRange * weaponRange;

                    // In AI-opponent or spectating mode any known enemy counts as a live target;
                    // otherwise the enemy must be within 1.5x the squared attack range.
                    boolean hasLiveTarget = (world.isAiOpponentMode() || world.isSpectating())
                            && plan.getNearestEnemy() != null;

                    if (plan.getNearestEnemy() != null && (hasLiveTarget || distToEnemySq < attackRangeSq * 1.5)) {
                        // Aggression comes from the attached core's cognitive weights, 0.5 by default.
                        Object attachment = unit.getAttachment();
                        Core core = attachment instanceof Core ? (Core) attachment : null;
                        double sysAgg = 0.5;
                        if (core != null) {
                            CognitiveWeights weights = core.getCognitiveWeights();
                            if (weights != null) {
                                sysAgg = weights.getAggression();
                            }
                        }
                        // Aggression 0.8 with aggressionMod 1 gives 0.8, above 0.7, so a unit
                        // without a squad flanks; 0.5 holds in ENGAGE_STATIC.
                        double finalAgg = sysAgg * aggressionMod;

                        // If we have a squad, use formation-based COVER.
                        ai.setState(hasSquad ? ActionState.SEEK_COVER : (finalAgg > 0.7 ? ActionState.FLANK : ActionState.ENGAGE_STATIC));
                    } else {
                        // A team whose buff state is present but not moving holds idle.
                        BuffState bs = (BuffState) world.getPlayers().get(unit.getTeam());
                        boolean hovered = bs != null ? bs.hovered : false;
                        if (hovered) {
                            ai.setState(ActionState.IDLE);
                            unit.setSuicideRun(false);
                            return;
                        }

                        // Otherwise flank toward the nearest live enemy.
                        Unit bestObj = null;
                        double bestScore = 0.0;
                        // Nearest enemy anywhere on the map by squared distance, ignoring dead and
                        // downed units; its hex becomes the flank target.
                        for (Unit o : world.getPhysicsWorld().getBodies().values()) {
                            if (ObjectEquality.equal(o.getTeam(), unit.getTeam()) || o.isDead() || o.isDowned()) continue;
                            double score = unit.getPos().distanceSquared(o.getPos());
                            if (bestObj == null || Double.compare(bestScore, score) > 0) { bestScore = score; bestObj = o; }
                        }
                        if (bestObj != null) {
                            ai.setTargetHex(HexMath.pointToHex(bestObj.getPos().getX(), bestObj.getPos().getZ()));
                            ai.setState(ActionState.FLANK);
                        } else if (squadCount > 0) {
                            // Regroup when far from the squad centroid.
                            Vec3 center = new Vec3(0.0, 0.0, 0.0);
                            center.set(
                                plan.squadSumX,
                                plan.squadSumY,
                                plan.squadSumZ
                            );
                            // The squad centroid is the sum over allies divided by their count;
                            // farther than 50 from it the unit forms up, otherwise it captures.
                            center.scale(1.0 / squadCount);
                            double distToAvgSq = unit.getPos().distanceSquared(center);

                            if (distToAvgSq > 50.0 * 50.0) {
                                ai.setState(ActionState.FORM_UP);
                            } else {
                                ai.setState(ActionState.CAPTURE);
                            }
                        } else {
                            ai.setState(ActionState.CAPTURE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries out the unit's current ActionState for one think. It first applies level skills,
     * siege anchoring, a default target hex and a push away from a nearby other squad, then runs
     * the state's movement and firing. Several states change the state themselves, for example on
     * reaching a station, a hold point or the end of a timed manoeuvre.
     */
    public final void runBehavior(Unit unit, BodyAiState entityAI, Perception combatPlan)
    {
        Unit nearAlly = combatPlan.nearestDownedAlly;

        String nameStr = unit.getDisplayName();
        int level = unit.getLevel();

        // Level-3 units whose trait matches AAAA deploy smog when the unit's tick is a multiple of
        // 200; level-7 units matching FFFF reset their fire cooldown on multiples of 500.
        if (level >= 3) {
            if (unit.getTick() % 200 == 0 && TextUtil.containsPattern(unit.getTrait(), "AAAA")) {
                String sideId = unit.getSideId();
                world.getPhysicsWorld().spawnSmogCloud(sideId == null ? "berserker" : sideId, "smog", unit.getPosition());
                world.emit(CapacityUtils.toPayload(MapUtil.mapOf("text", "SKILL: " + nameStr + " DEPLOYED SMOG")), "narrative");
            }
        }

        if (unit.getLevel() >= 7) {
            if (unit.getTick() % 500 == 0 && TextUtil.containsPattern(unit.getTrait(), "FFFF")) {
                entityAI.setFireCooldown(0.0);
                world.emit(new VfxBroadcast("REPAIR_SPARK", new Vector3Snapshot(unit.getPosition().getX(), UnitHelpers.heightAt(unit, 0.8), unit.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, 0xFF0000, null, null, 507900), "vfx");
                world.emit(CapacityUtils.toPayload(MapUtil.mapOf("text", "ULTIMATE: " + nameStr + " BERSERKER OVERLOAD!")), "narrative");
            }
        }

        // SIEGE MODE PASSIVE MATH (anchors tank)
        if (ObjectEquality.equalsSafe(unit.skill, "⚡ SIEGE MODE")
                && (entityAI.getState() == ActionState.ENGAGE_STATIC || entityAI.getState() == ActionState.HOLD_POST)) {
            unit.siegeMode = true;
            unit.setAirborne(false);
            unit.getVelocity().setX(unit.getVelocity().getX() * 0.3);
            unit.getVelocity().setZ(unit.getVelocity().getZ() * 0.3);
        } else {
            unit.siegeMode = false;
        }

        // Without a target hex, pick a resource node, then another player's hex, then the hex of any enemy unit
        if (entityAI.getTargetHex() == null || entityAI.getTargetHex() == 0) {
            RosterEntry civ = CollectionUtil.firstOrNull(world.resourceNodes.entries.values());
            Long nodeHex = civ != null ? civ.targetHex : null;
            if (nodeHex == null || nodeHex == 0L) {
                BuffState pt = null;
                for (BuffState buff : world.getPlayers().values()) {
                    // Another player's non-zero ownerId serves as the target hex.
                    if (!ObjectEquality.equalsSafe(buff.getName(), unit.getSideId()) && buff.getOwnerId() != null && buff.getOwnerId() != 0L) {
                        pt = buff;
                        break;
                    }
                }
                if (pt != null && pt.getOwnerId() != null) {
                    entityAI.setTargetHex(pt.getOwnerId());
                } else {
                    Unit pu = null;
                    for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                        if (!ObjectEquality.equalsSafe(other.getSideId(), unit.getSideId()) && !other.isDestroyed()) {
                            pu = other;
                            break;
                        }
                    }
                    if (pu != null) {
                        entityAI.setTargetHex(HexMath.pointToHex(pu.getPosition().getX(), pu.getPosition().getZ()));
                    }
                }
            } else {
                entityAI.setTargetHex(nodeHex);
            }
        }

        // Steering overlap
        Unit psu = combatPlan.getNearestOtherSquad();
        // Within 15 (225 squared) of another squad's unit, the push vector grows by 5 along the
        // direction away from it.
        if (psu != null && combatPlan.getDistToOtherSquadSq() < 225) {
            Vec3 diff = unit.getPosition().minus(psu.getPosition()).normalized();
            unit.getPushVector().setX(unit.getPushVector().getX() + diff.getX() * 5);
            unit.getPushVector().setZ(unit.getPushVector().getZ() + diff.getZ() * 5);
        }

        // The status shows the state name from before the state acts, so a state switched below
        // shows next think.
        unit.setStatus(entityAI.getState().name());

        switch (entityAI.getState()) {
            case IDLE: {
                if (entityAI.getManualOverrideTicks() <= 0) unit.setAirborne(false);
                break;
            }
            case DOWNED: {
                unit.setAirborne(false);
                unit.getVelocity().set(0.0, 0.0, 0.0);
                unit.clearActions();
                // A downed unit is frozen but moves toward a perceived downed ally. Every 60
                // ticks, a standing unit of the same side within 3 revives it at 30%; without
                // submitStatus it despawns on 300-tick boundaries.
                if (nearAlly != null) {
                    updateMovement(unit, nearAlly.getPosition(), entityAI);
                }
                if (unit.getTick() % 60 == 0) {
                    // Recover once another unit of the same side stands within 3 units
                    Unit rescuer = null;
                    for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                        if (ObjectEquality.equalsSafe(other.getSideId(), unit.getSideId()) && !ObjectEquality.equalsSafe(other.getId(), unit.getId())
                                && !other.isDowned() && other.getPosition().distanceSquared(unit.getPosition()) < 9.0) {
                            rescuer = other;
                            break;
                        }
                    }
                    if (rescuer != null) {
                        unit.setHealth(unit.getMaxHealth() * 0.3);
                        unit.setDowned(false);
                        entityAI.setState(ActionState.IDLE);
                        break;
                    }
                    if (!world.modeSettings.submitStatus && unit.getTick() % 300 == 0) {
                        unit.setDespawning(true);
                    }
                }
                break;
            }
            case DISABLED: {
                unit.setAirborne(false);
                unit.getVelocity().set(0.0, 0.0, 0.0);
                if (unit.getTick() % 20 == 0) {
                    world.emit(new VfxBroadcast("SMOKE_BURST", new Vector3Snapshot(unit.getPosition().getX(), UnitHelpers.heightAt(unit, 0.5), unit.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                }
                if (!world.modeSettings.submitStatus && unit.getTick() % 300 == 0) {
                    unit.setDespawning(true);
                }
                break;
            }
            case CAPTURE: {
                String followUnitId = unit.getFollowId();
                Unit unit2 = followUnitId != null ? world.getPhysicsWorld().getUnits().get(followUnitId) : null;

                // With submitStatus, a followed enemy that is downed is approached to within 5 and
                // then extracted.
                if (world.modeSettings.submitStatus && unit2 != null && unit2.isDowned() && !ObjectEquality.equalsSafe(unit2.getSideId(), unit.getSideId())) {
                    if (unit.getPosition().distanceSquared(unit2.getPosition()) > 25) {
                        updateMovement(unit, unit2.getPosition(), entityAI);
                    } else {
                        unit.setAirborne(false);
                        entityAI.setState(ActionState.EXTRACTING);
                    }
                } else {
                    long key = entityAI.getTargetHex() != null ? (long)entityAI.getTargetHex() : 0L;
                    Vec3 tPt = hexCache.get(key);
                    if (tPt == null && key != 0) {
                        // The hex key packs the hex column in the high 32 bits and the row in the low 32 bits
                        int hx = (int)(key >> 32);
                        int hz = (int)key;
                        Vec3 point = HexMath.hexToPoint(hx, hz);
                        tPt = point;
                        hexCache.put(key, point);
                    }

                    if (tPt == null) {
                        unit.setAirborne(false);
                    } else if (entityAI.getManualOverrideTicks() > 0) {
                        entityAI.activePath = null;
                        if (unit.getPosition().distanceSquared(tPt) > 6) {
                            updateTrackingPoint(unit, tPt, tPt);
                        } else {
                            unit.setAirborne(false);
                            unit.holdTarget = null;
                            unit.holdPoint = null;
                            entityAI.setManualOverrideTicks(0);
                            entityAI.setGuardHex(key);
                            MoveMode stance = MoveMode.HOLD;
                            entityAI.stance = stance;
                            unit.orderLabel = "HOLD";
                            entityAI.setState(ActionState.HOLD_POST);
                        }
                    } else {
                        updateMovement(unit, tPt, entityAI);
                    }
                    Unit pt = combatPlan.getNearestEnemy();
                    // Capturing units fire at any perceived enemy; tryFire applies its own range
                    // check.
                    if (pt != null) tryFire(entityAI, unit, pt);
                }
                break;
            }
            case ENGAGE_SMART: {
                Unit target = combatPlan.getNearestEnemy();
                if (target != null) {
                    // ENGAGE_SMART reach is projectileSpeed² / gravity × rangeScale × 0.65 × the
                    // trait's range multiplier, at least 12; blades use 4.5.
                    double buildingPower = unit.getProjectileSpeed() * unit.getProjectileSpeed() / world.getPhysicsWorld().getConfig().getGlobal().getGravity() * unit.rangeScale;
                    Trait t = Trait.Companion.of(unit.getTrait());
                    double maxRangeX = ObjectEquality.equalsSafe(unit.getWeaponType(), "blade") ? 4.5 : Math.max(12.0, t.getRangeMult() * (buildingPower * 0.65));

                    double dx = target.getPosition().getX() - unit.getPosition().getX();
                    double dz = target.getPosition().getZ() - unit.getPosition().getZ();
                    double dy = target.getPosition().getY() - unit.getPosition().getY();
                    double speedSq = unit.getProjectileSpeed() * unit.getProjectileSpeed();
                    double gravity = world.getPhysicsWorld().getConfig().getGlobal().getGravity();
                    // Ballistic discriminant: negative when the projectile cannot reach the target
                    double disc = speedSq * speedSq - (dy * 2.0 * speedSq + (dz * dz + dx * dx) * gravity) * gravity;
                    // The line counts as blocked when the ground at the midpoint rises above the
                    // higher of the two units, plus 3 more when a ballistic solution exists.
                    boolean isPhysicallyBlocked = world.getGroundHeight((target.getPosition().getX() + unit.getPosition().getX()) / 2.0, (target.getPosition().getZ() + unit.getPosition().getZ()) / 2.0) > Math.max(unit.getPosition().getY(), target.getPosition().getY()) + (disc >= 0 ? 3.0 : 0.0);

                    // Out of reach, unreachable or blocked: close in. In reach but cooling down:
                    // strafe 4 sideways, left or right by id-hash parity. Ready: slow to 65%.
                    // tryFire runs in every case.
                    if (unit.getPosition().distanceSquared(target.getPosition()) > maxRangeX * maxRangeX || disc < 0.0 || isPhysicallyBlocked) {
                        updateMovement(unit, target.getPosition(), entityAI);
                    } else if (entityAI.fireCooldown > 0) {
                        // (-dz, 0, dx) is perpendicular to the line to the target.
                        Vec3 normalPure = new Vec3(-dz, 0, dx).normalized().times((unit.getId().hashCode() & 1) == 0 ? 4.0 : -4.0);
                        updateTrackingPoint(unit, unit.getPosition().plus(normalPure), target.getPosition());
                    } else {
                        unit.setAirborne(false);
                        unit.getVelocity().scaleInPlace(0.65);
                    }
                    tryFire(entityAI, unit, target);
                }
                break;
            }
            case BERSERK: {
                Unit target = combatPlan.getNearestEnemy();
                if (target != null) {
                    updateMovement(unit, target.getPosition(), entityAI);
                    tryFire(entityAI, unit, target);
                    break;
                }
                unit.setAirborne(false);
                break;
            }
            case ENGAGE_STATIC: {
                unit.setAirborne(false);
                // ENGAGE_STATIC bleeds 28% of horizontal speed per think and snaps any axis below
                // 0.05 to zero.
                unit.getVelocity().setX(unit.getVelocity().getX() * 0.72);
                unit.getVelocity().setZ(unit.getVelocity().getZ() * 0.72);
                if (Math.abs(unit.getVelocity().getX()) < 0.05) {
                    unit.getVelocity().setX(0.0);
                }
                if (Math.abs(unit.getVelocity().getZ()) < 0.05) {
                    unit.getVelocity().setZ(0.0);
                }
                Unit target = combatPlan.getNearestEnemy();
                if (target != null) {
                    Vec3 toTarget = target.getPosition().minus(unit.getPosition());
                    updateHeading(unit, toTarget.getX(), toTarget.getZ());
                    double range;
                    if (ObjectEquality.equalsSafe(unit.getWeaponType(), "blade")) {
                        range = 4.5;
                    } else {
                        double speed = unit.getProjectileSpeed();
                        // Same ballistic reach as ENGAGE_SMART but without the 0.65 factor or the
                        // minimum of 12.
                        range = unit.rangeScale * (unit.getProjectileSpeed() * speed / world.getPhysicsWorld().getConfig().getGlobal().getGravity());
                    }
                    if (unit.getPosition().distanceSquared(target.getPosition()) <= range * range) {
                        tryFire(entityAI, unit, target);
                    }
                }
                break;
            }
            case FORM_UP: {
                // A fresh vector holds the centre. The sums divided by squadCount give the squad
                // centre; sums (30, 0, 60) with count 3 give (10, 0, 20).
                Vec3 formCenter = new Vec3(combatPlan.squadSumX, combatPlan.squadSumY, combatPlan.squadSumZ);
                formCenter.scaleInPlace(1.0 / combatPlan.squadCount);
                updateMovement(unit, formCenter, entityAI);
                break;
            }
            case RETREAT: {
                BuffState home = world.getPlayers().get(unit.getSideId());
                // Home is the cached point for the side's ownerId, else the origin.
                Vec3 basePoint = hexCache.get(home != null ? home.getOwnerId() : null);
                updateMovement(unit, basePoint == null ? new Vec3(0.0, 0.0, 0.0) : basePoint, entityAI);
                break;
            }
            case RETURN_TO_STATION: {
                Unit station = null;
                for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                    if (ObjectEquality.equalsSafe(other.getSideId(), unit.getSideId()) && ObjectEquality.equalsSafe(other.getCategory(), "station") && !other.isDestroyed()) {
                        station = other;
                        break;
                    }
                }
                if (station != null) {
                    updateMovement(unit, station.getPosition(), entityAI);
                    // Within 8 of a living station of its side, the unit switches to RECALLING,
                    // which sinks and despawns it.
                    if (unit.getPosition().distanceSquared(station.getPosition()) < 64.0) {
                        entityAI.setState(ActionState.RECALLING);
                        unit.setStatus("RECALLING");
                    }
                    break;
                }
                BuffState home = world.getPlayers().get(unit.getSideId());
                Vec3 basePoint = hexCache.get(home != null ? home.getOwnerId() : null);
                updateMovement(unit, basePoint == null ? new Vec3(0.0, 0.0, 0.0) : basePoint, entityAI);
                break;
            }
            case DOGFIGHT: {
                Unit target = combatPlan.getNearestEnemy();
                if (target != null) {
                    // The unit orbits 8 from the target with the angle advancing 0.03 per tick, so
                    // a full circle takes about 209 ticks.
                    double angle = unit.getTick() * 0.03;
                    Vec3 pt = target.getPosition();
                    double strX = pt.getX() + Math.cos(angle) * 8;
                    double strY = pt.getY();
                    double strZ = pt.getZ() + Math.sin(angle) * 8;
                    updateMovement(unit, new Vec3(strX, strY, strZ), entityAI);
                    tryFire(entityAI, unit, target);
                }
                break;
            }
            case ENGAGE_ESCORT: {
                Unit target = combatPlan.getNearestEnemy();
                if (target != null) {
                    // 8 units behind the target on this unit's side, shifted 5 units sideways
                    Vec3 awayStatic = unit.getPosition().minus(target.getPosition()).normalized();
                    double sideX = -awayStatic.getZ();
                    double sideZ = awayStatic.getX();
                    Vec3 behind = target.getPosition().plus(awayStatic.times(8.0));
                    double outX = behind.x + sideX * 5.0;
                    double outY = behind.y;
                    double outZ = behind.z + sideZ * 5.0;
                    updateMovement(unit, new Vec3(outX, outY, outZ), entityAI);
                    tryFire(entityAI, unit, target);
                }
                break;
            }
            case EVADE: {
                Unit target = combatPlan.getNearestEnemy();
                if (target != null) {
                    Vec3 awayUnit = unit.getPosition().minus(target.getPosition()).normalized();
                    // The flee point is 22 away from the enemy; the unit fires only while the
                    // enemy is within 12.
                    updateMovement(unit, unit.getPosition().plus(awayUnit.times(22.0)), entityAI);
                    if (unit.getPosition().distanceSquared(target.getPosition()) < 144) tryFire(entityAI, unit, target);
                    break;
                }
                unit.setAirborne(false);
                break;
            }
            case SEEK_COVER: {
                Unit sunit = combatPlan.getNearestEnemy();
                // Cover is chosen once and kept while coverPos stays set.
                if (entityAI.coverPos == null) assignTarget(entityAI, unit, sunit);
                if (entityAI.coverPos != null) updateMovement(unit, entityAI.coverPos, entityAI);
                if (sunit != null) tryFire(entityAI, unit, sunit);
                break;
            }
            case SCAVENGE: {
                ArrayList<Unit> candidates = new ArrayList<>();
                for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                    // Candidates are units of other sides that are downed or below 30% health,
                    // sorted nearest first.
                    if (!ObjectEquality.equalsSafe(other.getSideId(), unit.getSideId()) && (other.isDowned() || other.getHealth() < other.getMaxHealth() * 0.3)) {
                        candidates.add(other);
                    }
                }
                // Take the first candidate already claimed by this unit or claimed by fewer than three units
                Unit claimed = null;
                List<Unit> ordered = CollectionUtil.sortedWith(candidates,
                        Comparator.<Unit>comparingDouble(other -> other.getPosition().distanceSquared(unit.getPosition())));
                for (Unit candidate : ordered) {
                    String candidateId = candidate.getId();
                    Set<String> claimants = blockedByGroup.get(candidateId);
                    if (claimants == null) {
                        claimants = ConcurrentHashMap.newKeySet();
                        Set<String> existing = blockedByGroup.putIfAbsent(candidateId, claimants);
                        if (existing != null) {
                            claimants = existing;
                        }
                    }
                    // Claims persist until tick prunes units that are gone or destroyed, so a
                    // fourth scavenger passes over a target three others hold.
                    if (claimants.contains(unit.getId()) || claimants.size() < 3) {
                        claimants.add(unit.getId());
                        claimed = candidate;
                        break;
                    }
                }
                if (claimed != null) {
                    updateMovement(unit, claimed.getPosition(), entityAI);
                    break;
                }
                // With nothing to claim the unit idles with a 1.0 fire cooldown.
                unit.setAirborne(false);
                entityAI.setState(ActionState.IDLE);
                entityAI.setFireCooldown(1.0);
                break;
            }
            case DUMMY_ARM_CYCLE: break;
            case DUMMY_RETREAT: {
                unit.setAirborne(false);
                unit.getVelocity().setX(unit.getVelocity().getX() * 0.5);
                unit.getVelocity().setZ(unit.getVelocity().getZ() * 0.5);
                if (!unit.isDowned()) {
                    // DUMMY_RETREAT halves horizontal speed each think and ends after 60 thinks
                    // while standing; a downed unit fires instead.
                    unit.setStateTicks(unit.getStateTicks() + 1);
                    if (unit.getStateTicks() > 60) {
                        entityAI.setState(ActionState.IDLE);
                        unit.setStateTicks(0);
                    }
                } else {
                    Unit tg = combatPlan.getNearestEnemy();
                    if (tg != null) tryFire(entityAI, unit, tg);
                }
                break;
            }
            case REPAIR: {
                if (nearAlly != null) {
                    if (unit.getPosition().distanceSquared(nearAlly.getPosition()) > 9) {
                        updateMovement(unit, nearAlly.getPosition(), entityAI);
                    } else {
                        unit.setAirborne(false);
                        // Up to 5 fuel per think flows into the ally's repairProgress; crossing
                        // twice the ally's max fuel counts as a kill, once.
                        double rep = Math.min(unit.getFuel(), 5.0);
                        double old = nearAlly.repairProgress;
                        unit.setFuel(unit.getFuel() - rep);
                        nearAlly.repairProgress += rep;
                        if (old < nearAlly.getMaxFuel() * 2 && nearAlly.repairProgress >= nearAlly.getMaxFuel() * 2) unit.setKills(unit.getKills() + 1);
                        // A spark shows when progress sits within 1 past a multiple of 10.
                        if (nearAlly.repairProgress % 10 < 1) {
                            world.emit(new VfxBroadcast("REPAIR_SPARK", new Vector3Snapshot(nearAlly.getPosition().getX(), UnitHelpers.heightAt(nearAlly, 0.5), nearAlly.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, 0x00FF88, null, null, 507900), "vfx");
                        }
                    }
                }
                break;
            }
            case EXTRACTING: {
                unit.setAirborne(false);
                String tid = unit.getFollowId();
                Unit tu = tid != null ? world.getPhysicsWorld().getUnits().get(tid) : null;
                if (tu != null && tu.isDowned()) {
                    if (unit.getTick() % 5 == 0) {
                        world.emit(new VfxBroadcast("SHOOT", null, null, null, null, new Vector3Snapshot(unit.getPosition().getX(), UnitHelpers.heightAt(unit, 0.5), unit.getPosition().getZ()), new Vector3Snapshot(tu.getPosition().getX(), tu.getPosition().getY(), tu.getPosition().getZ()), null, null, null, null, "plasma", 0xFF4400, null, null, 499614), "vfx");
                    }
                    // Extraction completes at 800 thinks of progress: the target despawns, the
                    // side gains 500 plus 100 × salvage ratio material (ratio 0.4 gives 540), the
                    // drone is scrapped and the session is saved.
                    tu.extractionProgress += 1.0;
                    if (tu.extractionProgress >= 800) {
                        tu.setDespawning(true);
                        int refund = 500 + (int)(tu.getSalvageRatio() * 100.0);
                        BuffState keep = world.getPlayers().get(unit.getSideId());
                        if (keep != null) {
                            Object stored = keep.getResources().get("material");
                            Number sr = stored instanceof Number ? (Number) stored : null;
                            double bv = sr != null ? sr.doubleValue() : 0.0;
                            keep.getResources().put("material", bv + refund);
                            KineticDataEngine.INSTANCE.addPassiveMaterials(refund, "EXTRACTION");
                        }
                        KineticDataEngine engine = KineticDataEngine.INSTANCE;
                        engine.scrapDrone(tu.getId());
                        Context context = world.context;
                        SessionStore.saveSession(context, engine.getSession());
                        world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(tu.getPosition().getX(), tu.getPosition().getY(), tu.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                        world.emit(CapacityUtils.toPayload(MapUtil.mapOf("text", UnitHelpers.formatAlert("⚠️ CRITICAL: ", tu.getLabel(), " PERMANENTLY EXTRACTED BY ", unit.getSideId(), "!"))), "narrative");
                        entityAI.setState(ActionState.IDLE);
                    }
                } else entityAI.setState(ActionState.IDLE);
                break;
            }
            case CARPET_BOMB: {
                unit.setAirborne(true);
                unit.getVelocity().setY(0);
                // The bomber speeds up 10% per think until horizontal speed reaches 15, drops a
                // blast below itself every 5 ticks and returns to IDLE after 25 thinks.
                if (Math.sqrt(unit.getVelocity().getX() * unit.getVelocity().getX() + unit.getVelocity().getZ() * unit.getVelocity().getZ()) < 15.0) {
                    unit.getVelocity().setX(unit.getVelocity().getX() * 1.1);
                    unit.getVelocity().setZ(unit.getVelocity().getZ() * 1.1);
                }
                if (unit.getTick() % 5 == 0) {
                    Vec3 blastSplash = new Vec3(unit.getPosition().getX(), unit.getPosition().getY(), unit.getPosition().getZ()); blastSplash.setY(0.0);
                    world.getPhysicsWorld().applyBlast(new Vec3(blastSplash.getX(), blastSplash.getY(), blastSplash.getZ()), 8.0, 20.0, 150.0, unit.getId());
                    world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(blastSplash.getX(), blastSplash.getY(), blastSplash.getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                }
                unit.setStateTicks(unit.getStateTicks() + 1);
                if (unit.getStateTicks() > 25) {
                    entityAI.setState(ActionState.IDLE);
                    unit.setStateTicks(0);
                }
                break;
            }
            case HAMMER_FALLING: {
                unit.setAirborne(false);
                // HAMMER_FALLING sinks 0.3 per think toward a same-side infantry or goliath and
                // grounds at y 0.5.
                unit.getVelocity().setY(unit.getVelocity().getY() - 0.30);
                Unit ht = null;
                for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                    if (ObjectEquality.equalsSafe(other.getSideId(), unit.getSideId())
                            && (ObjectEquality.equalsSafe(other.getCategory(), "infantry") || ObjectEquality.equalsSafe(other.getCategory(), "goliath"))
                            && !other.isDestroyed()) {
                        ht = other;
                        break;
                    }
                }
                if (ht != null) {
                    updateMovement(unit, ht.getPosition(), entityAI);
                }
                if (unit.getPosition().getY() <= 0.5) {
                    entityAI.setState(ActionState.GROUNDED);
                    unit.setStatus("GROUNDED");
                    unit.getVelocity().set(0, 0, 0);
                }
                break;
            }
            case REFUEL: {
                unit.setAirborne(false); unit.getVelocity().set(0, 0, 0);
                if (ObjectEquality.equalsSafe(unit.getCategory(), "air") || ObjectEquality.equalsSafe(unit.getCategory(), "interceptor")) {
                    // Aircraft below 40% fuel refuel by 3 / tickRateHz per think until 40%, then
                    // return to IDLE and drop any manual override.
                    if (unit.getFuel() < unit.getMaxFuel() * 0.4) {
                        unit.setFuel(Math.min(unit.getMaxFuel(), unit.getFuel() + (1.0 / world.getPhysicsWorld().getConfig().getGlobal().getTickRateHz() * 3.0)));
                        if (unit.getFuel() >= unit.getMaxFuel() * 0.4) {
                            entityAI.setState(ActionState.IDLE);
                            unit.setStatus("IDLE");
                            entityAI.setManualOverrideTicks(0);
                            world.emit(UnitHelpers.composeNarrative("🛫 ", unit.getDisplayName(), " REFUELED — BACK IN THE AIR", "text"), "narrative");
                        }
                    }
                }
                Unit lu = null;
                for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                    if (ObjectEquality.equalsSafe(other.getSideId(), unit.getSideId())
                            && (ObjectEquality.equalsSafe(other.getCategory(), "infantry") || ObjectEquality.equalsSafe(other.getCategory(), "goliath"))
                            && other.getPosition().distanceSquared(unit.getPosition()) < 9.0) {
                        lu = other;
                        break;
                    }
                }
                // A same-side infantry or goliath within 3 retrieves the aircraft once, and the
                // aircraft despawns.
                if (lu != null && lu.retrievedById == null) {
                    lu.retrievedById = unit.getId();
                    unit.setDespawning(true);
                    world.emit(CapacityUtils.toPayload(MapUtil.mapOf("text", "LOGISTICS: AIR UNIT " + unit.getDisplayName() + " RETRIEVED BY " + lu.getDisplayName())), "narrative");
                }
                break;
            }
            case GROUNDED: {
                unit.setAirborne(false); unit.getVelocity().set(0, 0, 0);
                break;
            }
            case RECALLING: {
                unit.setAirborne(false);
                // RECALLING sinks by 0.8 per think and despawns at y 0.5 with a burst.
                unit.getVelocity().setY(unit.getVelocity().getY() - 0.8);
                unit.drift.setY(unit.drift.getY() + 0.5);
                if (unit.getTick() % 5 == 0) world.emit(new VfxBroadcast("SMOKE_BURST", new Vector3Snapshot(unit.getPosition().getX(), unit.getPosition().getY(), unit.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                if (unit.getPosition().getY() <= 0.5) {
                    unit.setDespawning(true); unit.getVelocity().set(0, 0, 0);
                    world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPosition().getX(), unit.getPosition().getY(), unit.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                }
                break;
            }
            case FOCUS_FIRE: {
                // FOCUS_FIRE chases and fires at the focus target until it is destroyed, then
                // stops.
                String cid = entityAI.focusTargetId;
                Unit lt = cid != null ? world.getPhysicsWorld().getUnits().get(cid) : null;
                if (lt != null && !lt.isDestroyed()) {
                    updateMovement(unit, lt.getPosition(), entityAI);
                    tryFire(entityAI, unit, lt);
                } else { unit.setAirborne(false); }
                break;
            }
            case PATROL_ENVELOPE: {
                @SuppressWarnings("unchecked")
                List<Long> p = (List<Long>)entityAI.getPatrolHexes();
                if (p != null && !p.isEmpty()) {
                    // The patrol index wraps; coming within 5 of a point moves on to the next one
                    // and records it as the target hex. Points missing from hexCache leave the
                    // unit idle.
                    int pIdx = entityAI.getPatrolIndex(); if (pIdx < 0 || pIdx >= p.size()) pIdx = 0;
                    Vec3 pt = hexCache.get(((Number) p.get(pIdx)).longValue());
                    if (pt != null) {
                        updateMovement(unit, pt, entityAI);
                        if (unit.getPosition().distanceSquared(pt) < 25.0) {
                            pIdx++;
                            entityAI.patrolIndex = pIdx % p.size();
                            entityAI.setTargetHex(p.get(entityAI.patrolIndex));
                        }
                    } else unit.setAirborne(false);
                    Unit pt2 = combatPlan.getNearestEnemy();
                    if (pt2 != null) tryFire(entityAI, unit, pt2);
                } else unit.setAirborne(false);
                break;
            }
            case HOLD_POST: {
                Long hid = entityAI.getTargetHex();
                // The unit holds within 4 of the post, damping speed by 20%, and fires at enemies
                // within 25 of the post.
                Vec3 hPt = hid != null ? hexCache.get((long)hid) : null;
                if (hPt != null) {
                    if (unit.getPosition().distanceSquared(hPt) > 16.0) updateMovement(unit, hPt, entityAI);
                    else { unit.setAirborne(false); unit.getVelocity().setX(unit.getVelocity().getX() * 0.8); unit.getVelocity().setZ(unit.getVelocity().getZ() * 0.8); }
                    Unit hu = combatPlan.getNearestEnemy();
                    if (hu != null && hu.getPosition().distanceSquared(hPt) <= 625) {
                        Vec3 dd = hu.getPosition().minus(unit.getPosition()); updateHeading(unit, dd.getX(), dd.getZ()); tryFire(entityAI, unit, hu);
                    }
                } else unit.setAirborne(false);
                break;
            }
        }
    }

    // Picks the nearest visible enemy, the nearest ally asking for support and the nearest
    // unit of another faction, and records sightings shared through beacon uplinks.
    public final Perception chooseTarget(Unit unit) {
        // Builds the Perception: nearest enemy, squad centroid sums, nearest ally needing support,
        // nearest other-faction unit and a weakness flag. Sightings are stored per owner in
        // beaconsByTeam, so an enemy one unit sees stays targetable by its teammates until its
        // mark is pruned as stale.
        MatchState matchState2 = this.world;
        PhysicsSimulation entityRegistry = matchState2.physicsWorld;
        ArrayList smogList = entityRegistry.smogClouds;
        boolean inSmog = false;
        for (Object element : smogList) {
            Target s = (Target) element;
            // Inside a smog cloud (within 8 units, 64 squared) the different-owner test is dropped,
            // so units of the same owner are not excluded by that test and can become candidates.
            if (unit.pos.distanceSquared(s.position) < 64.0d) {
                inSmog = true;
                break;
            }
        }
        String ownerId = unit.ownerId;
        String unitId = unit.id;
        // Allies come from the last 10-tick roster; an owner without one uses an empty list.
        List groupList = (List) this.groupsByKey.get(ownerId);
        if (groupList == null) {
            groupList = EmptyValues.INSTANCE;
        }
        Collection allUnits = entityRegistry.unitsById.values();
        ArrayList candidates = new ArrayList();
        for (Object element : allUnits) {
            Unit u = (Unit) element;
            // Candidates exclude self, destroyed units, projectiles, loot, destructible buildings,
            // bunkers and allied owners; allied owners stay excluded even in smog.
            if (!ObjectEquality.areEqual(u.id, unitId) && !u.destroyed && !ObjectEquality.areEqual(u.type, "projectile") && !ObjectEquality.areEqual(u.type, "loot") && !ObjectEquality.areEqual(u.type, "destructible_building") && !ObjectEquality.areEqual(u.type, "bunker") && (inSmog || !ObjectEquality.areEqual(u.ownerId, unit.ownerId))
                    && !this.world.areAllied(unit.ownerId, u.ownerId)) {
                candidates.add(u);
            }
        }
        double r = getDetectionRange(unit);
        double detectionSq = r * r;
        String str = unit.ownerId;
        // The owner's mark map is created on first use with putIfAbsent.
        Object obj3 = this.beaconsByTeam.get(str);
        if (obj3 == null) {
            obj3 = new ConcurrentHashMap();
            Object putIfAbsent = this.beaconsByTeam.putIfAbsent(str, obj3);
            if (putIfAbsent != null) {
                obj3 = putIfAbsent;
            }
        }
        ConcurrentHashMap marks = (ConcurrentHashMap) obj3;
        long nowMs = this.world.tickCount;
        Collection markEntries = marks.entrySet();
        StaleMarkLambda staleCheck = new StaleMarkLambda(nowMs, 0);
        List zones = EmptyValues.INSTANCE;
        // Stale marks are pruned before new ones are added, with the current tick as the clock.
        markEntries.removeIf(new PredicateAdapter(staleCheck, 1));
        ArrayList zoneSnapshots = this.world.beaconSystem.getZoneSnapshots();
        if (zoneSnapshots != null) {
            zones = zoneSnapshots;
        }
        // Own active uplink zones reveal every candidate standing inside them.
        for (RadarWarSystem.RadarZoneSnapshot zone : (List<RadarWarSystem.RadarZoneSnapshot>) zones) {
            // Uplink zones count only for this team index, only once active (activeInSec at or
            // below zero) and only when not jammers.
            if (!zone.isJammer() && (zone.getTeamIndex() == unit.teamIndex && zone.getActiveInSec() <= 0)) {
                double zr = zone.getRadius();
                double zrSq = zone.getRadius() * zr;
                for (Object element : candidates) {
                    Unit candidate = (Unit) element;
                    double dx = candidate.pos.x - zone.getX();
                    double dz = candidate.pos.z - zone.getZ();
                    if ((dz * dz) + (dx * dx) <= zrSq) {
                        marks.put(candidate.id, new TargetMark(Vec3.copyOf(candidate.pos, 0.0d, 0.0d, 7), nowMs, "beacon_uplink"));
                    }
                }
            }
        }
        Unit nearestEnemy = null;
        double nearestDistSq = Double.MAX_VALUE;
        for (Object element : candidates) {
            Unit e = (Unit) element;
            String str2 = e.id;
            // Own-faction stations, hidden units and aircraft in mode 9 are skipped, though
            // aircraft may still target mode-9 aircraft.
            if ((!ObjectEquality.areEqual(e.type, "station") || !ObjectEquality.areEqual(e.faction, unit.faction)) && !e.hidden && (e.mode != 9
                    || !ObjectEquality.areEqual(e.type, "air") && !ObjectEquality.areEqual(e.type, "interceptor") || ObjectEquality.areEqual(unit.type, "air")
                    || ObjectEquality.areEqual(unit.type, "interceptor"))) {
                double dist2 = unit.pos.distanceSquared(e.pos);
                // An active enemy jammer zone hides the target from direct sight.
                boolean jammed = false;
                for (RadarWarSystem.RadarZoneSnapshot zone2 : (List<RadarWarSystem.RadarZoneSnapshot>) zones) {
                    if (zone2.isJammer() && (zone2.getTeamIndex() != unit.teamIndex && zone2.getActiveInSec() <= 0)) {
                        double dx2 = e.pos.x - zone2.getX();
                        double dz2 = e.pos.z - zone2.getZ();
                        double zr2 = zone2.getRadius();
                        if ((dz2 * dz2) + (dx2 * dx2) <= zone2.getRadius() * zr2) {
                            jammed = true;
                            break;
                        }
                    }
                }
                boolean detectable = false;
                // Direct sight needs range and clear ground at the midpoint, no higher than 2.5
                // above the higher unit.
                if (!jammed && dist2 <= detectionSq) {
                    Vec3 vec3 = unit.pos;
                    double d = vec3.x;
                    Vec3 vec32 = e.pos;
                    double sampleX = (d + vec32.x) * 0.5d;
                    double sampleZ = (vec3.z + vec32.z) * 0.5d;
                    double losHeight = Math.max(unit.pos.y, e.pos.y) + 2.5d;
                    if (this.world.getGroundHeight(sampleX, sampleZ) <= losHeight) {
                        marks.put(str2, new TargetMark(Vec3.copyOf(e.pos, 0.0d, 0.0d, 7), nowMs, unitId));
                        detectable = true;
                    }
                }
                // Without sight now, a mark left by a teammate or an uplink still allows
                // targeting.
                if (!detectable && marks.get(str2) == null) {
                    continue;
                }
                // Cruise missiles are targetable only by busy units and aircraft.
                if (!ObjectEquality.areEqual(e.type, "cruise_missile") || isBusy(unit) || ObjectEquality.areEqual(unit.type, "air") || ObjectEquality.areEqual(unit.type, "interceptor")) {
                    double score = unit.pos.distanceSquared(e.pos);
                    if (isBusy(unit) && (ObjectEquality.areEqual(e.type, "air") || ObjectEquality.areEqual(e.type, "interceptor") || ObjectEquality.areEqual(e.type, "cruise_missile"))) {
                        // Busy units favour aerial threats. A missile at distance 100 scores 1,000
                        // (its squared distance), which beats a ground target at 32 (1,024).
                        score *= ObjectEquality.areEqual(e.type, "cruise_missile") ? 0.1d : 0.25d;
                    }
                    AIPlayer group = (AIPlayer) this.groups.get(unit.ownerId);
                    if (group != null) {
                        Difficulty diff = group.profile;
                        if ((diff == Difficulty.HARD || diff == Difficulty.CRAZY) && ObjectEquality.areEqual(e.ownerId, this.world.leaderId)) {
                            // On HARD or CRAZY, the leader's units score half their squared
                            // distance, so one at distance 80 scores 3,200.
                            score /= 2.0d;
                        }
                    }
                    // nearestDistSq keeps the winning score, which may be scaled, so the
                    // perception's enemy distance is not always the true squared distance.
                    if (score < nearestDistSq) {
                        nearestEnemy = e;
                        nearestDistSq = score;
                    }
                }
            }
        }
        double cx = 0.0d;
        double cy = 0.0d;
        double cz = 0.0d;
        int count = 0;
        Unit weakestAlly = null;
        // Despite its name, weakRatio holds the squared distance to the nearest ally that needs
        // support. It stays MAX_VALUE when there is no such ally.
        double weakRatio = Double.MAX_VALUE;
        for (Object element : groupList) {
            Unit ally = (Unit) element;
            // Allies are roster units of the same faction other than self; every one adds to the
            // centroid sums whether or not it needs support.
            if (!ObjectEquality.areEqual(ally.id, unitId) && ObjectEquality.areEqual(ally.faction, unit.faction)) {
                if (ally.needsSupport) {
                    double allyDist = unit.pos.distanceSquared(ally.pos);
                    if (allyDist < weakRatio) {
                        weakestAlly = ally;
                        weakRatio = allyDist;
                    }
                }
                cx += ally.pos.x;
                cy += ally.pos.y;
                cz += ally.pos.z;
                count++;
            }
        }
        Collection frontUnits = entityRegistry.unitsById.values();
        Unit nearestToFront = null;
        double nearestToFrontDist = Double.MAX_VALUE;
        for (Object element : frontUnits) {
            Unit other = (Unit) element;
            // Nearest unit of another faction, not counting destroyed units or projectiles,
            // returned as the perception's last pair.
            if (!ObjectEquality.areEqual(other.id, unitId) && !ObjectEquality.areEqual(other.faction, unit.faction) && !other.destroyed && !ObjectEquality.areEqual(other.type, "projectile")) {
                double frontDist = unit.pos.distanceSquared(other.pos);
                if (frontDist < nearestToFrontDist) {
                    nearestToFront = other;
                    nearestToFrontDist = frontDist;
                }
            }
        }
        Object playerRef = unit.controller;
        Core core;
        if (playerRef instanceof Core) {
            core = (Core) playerRef;
        } else {
            core = null;
        }
        CognitiveWeights weights;
        double caution;
        if (core != null && (weights = core.getCognitiveWeights()) != null) {
            caution = weights.getCaution();
        } else {
            // Without a core's weights, caution defaults to 0.3.
            caution = 0.3d;
        }
        double weaknessRatio = caution * this.cautionMod;
        // Weak means health below caution × cautionMod of max health: 0.3 × 1 with max 200 means
        // below 60.
        boolean weak = unit.health < unit.maxHealth * weaknessRatio;
        return new Perception(nearestEnemy, nearestDistSq, count, cx, cy, cz, weak, weakestAlly, weakRatio, nearestToFront, nearestToFrontDist);
    }
}
