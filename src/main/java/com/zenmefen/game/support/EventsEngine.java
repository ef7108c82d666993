/*
 * Schedules and expires random match events. Once the scheduled tick has come and no event is
 * running, createMapEvent rolls one of three kinds: a world event aimed at every player, a map
 * reward tied to a random hex, or a feature aimed at one active player, with map and feature rolls
 * falling back to a world event when they lack a hex or a target. Only the infantry spawn and the
 * orbital strike act at once; other effects live in each event's params. Every call then moves
 * finished events from activeEvents to endedEvents, and hasActiveWorldEvent tests for a running
 * world effect by name.
 */
package com.zenmefen.game.support;

import kotlin.Pair;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.util.Log;

import com.zenmefen.game.model.DecalType;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EventsEngine {
    public static final EventsCompanion Companion = new EventsCompanion();
    /**
     * createMapEvent adds to this list only while it is empty, so through that method it never
     * holds more than one event.
     */
    public final ArrayList activeEvents;
    public final MatchState game;
    /**
     * Tick at or after which a new event may start; it begins at 0, so the first call with no
     * active event starts one at once.
     */
    public long nextEventTime;
    /**
     * Collects every expired event; nothing in this class removes from it, so it only grows.
     */
    public final ArrayList endedEvents = new ArrayList();

    public EventsEngine(MatchState matchState) {
        this.game = matchState;
        this.activeEvents = new ArrayList();
    }

    /**
     * Builds a world event starting at the given tick without adding it to activeEvents; the
     * caller decides whether to keep it.
     */
    public final GameEvent createWorldEvent(long tick) {
        WorldEvent[] worldEvents = (WorldEvent[]) WorldEvent.getEntries().toArray(new WorldEvent[0]);
        RandomDefault random = Random.Default;
        int length = worldEvents.length;
        // Each constant is equally likely, and the array is rebuilt from the enum entries on every
        // call.
        WorldEvent worldEvent = worldEvents[Random.defaultRandom.nextInt(length)];
        Pair pair;
        switch (worldEvent) {
            case ECONOMIC_CRASH:
                pair = new Pair("ECONOMIC_CRASH", "Gold mines produce 50% less for 30 seconds");
                break;
            case SOLAR_FLARE:
                pair = new Pair("SOLAR_FLARE", "All units take +20% damage for 30 seconds");
                break;
            case SUPPLY_SHORTAGE:
                pair = new Pair("SUPPLY_SHORTAGE", "Node yields reduced by 40% for 30 seconds");
                break;
            case RESEARCH_BOOM:
                pair = new Pair("RESEARCH_BOOM", "All players gain +500 material instantly");
                break;
            case METEOR_SHOWER:
                pair = new Pair("METEOR_SHOWER", "Random hex takes 500 damage to all units");
                break;
            case OIL_LEAK:
                pair = new Pair("OIL_LEAK", "All players gain +50 oil");
                break;
            case PEACE_TREATY:
                pair = new Pair("PEACE_TREATY", "No attacks possible for 20 seconds");
                break;
            case WAR_DECLARATION:
                pair = new Pair("WAR_DECLARATION", "All units deal +50% damage for 30 seconds");
                break;
            default:
                WhenErrors.noBranchMatched();
                return null;
        }
        // The name is always the constant's own name, which is what hasActiveWorldEvent matches
        // on.
        String name = (String) pair.getFirst();
        String description = (String) pair.getSecond();
        // The end tick is ticks-per-second times 120 plus the start: with a 50 ms interval, 1000 /
        // 50 = 20 and the event ends 2400 ticks later. The division is on longs and truncates, so
        // 30 ms gives 33 ticks a second, an interval above 1000 gives 0 and an end tick equal to
        // the start, and 0 throws ArithmeticException.
        MatchState game = this.game;
        Set set = game.players.keySet();
        // Targets are the keys of every player in the match map when the event is made.
        List targets = CollectionUtils.copyOf(set);
        // World events last 120 seconds of ticks and target every player
        return new GameEvent(IdFormat.withPrefix(System.currentTimeMillis(), "world_"), EventType.WORLD, name, description, tick,
                1000L / game.tickIntervalMs * 120L + tick, targets, null, null,
                Collections.singletonMap("effect", worldEvent.name()), 384);
    }

    /**
     * Matches on the WORLD type and on an event name equal to the constant's name, which
     * createWorldEvent guarantees; an empty list gives false.
     */
    public final boolean hasActiveWorldEvent(WorldEvent worldEvent) {
        ArrayList activeEvents = this.activeEvents;
        if (!activeEvents.isEmpty()) {
            for (GameEvent event : (ArrayList<GameEvent>) activeEvents) {
                if (event.type == EventType.WORLD && Intrinsics.areEqual(event.name, worldEvent.name())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Advances the event system for the match's current tick: first it may start one event, then
     * it ends those that are due. It reads game.tickCount itself, so a second call in the same
     * tick can still end events but cannot start another while one is active.
     */
    public final void createMapEvent() {
        MatchState game = this.game;
        PhysicsSimulation physicsWorld = game.physicsWorld;
        ConcurrentHashMap players = game.players;
        long tick = game.tickCount;
        long nextEventTime = this.nextEventTime;
        ArrayList activeEvents = this.activeEvents;
        // Both conditions are needed: the timer alone would stack events, and an empty list alone
        // would start a new event on the very call after one ends.
        if (tick >= nextEventTime && activeEvents.isEmpty()) {
            PlatformRandom random = Random.defaultRandom;
            // One roll picks the kind: below 0.35 a world event, below 0.7 a map event, otherwise
            // a feature.
            double roll = random.nextDouble();
            GameEvent event;
            if (roll < 0.35) {
                event = createWorldEvent(tick);
            } else if (roll < 0.7) {
                MapEvent[] mapEvents = (MapEvent[]) MapEvent.getEntries().toArray(new MapEvent[0]);
                MapEvent mapEvent = mapEvents[random.nextInt(mapEvents.length)];
                MapGen.MapSnapshot snapshot = game.mapSnapshot;
                List hexes;
                if (snapshot != null) {
                    hexes = snapshot.getHexes();
                } else {
                    hexes = null;
                }
                // With no snapshot or an empty hex list no map reward can be placed, so the roll
                // becomes a world event instead.
                if (hexes != null && !hexes.isEmpty()) {
                    MapGen.HexSnapshot hex = (MapGen.HexSnapshot) hexes.get(random.nextInt(hexes.size()));
                    // Example: q = 2, r = -1 packs to 0x00000002FFFFFFFF; the mask stops r's sign
                    // bits from overwriting q, and the feature branch unpacks the same layout with
                    // a shift and a cast.
                    int q = hex.getQ();
                    int r = hex.getR();
                    // Both hex coordinates packed into one long: q in the high half, r in the low half
                    long packedHex = (long) q << 32 | r & 0xffffffffL;
                    Vec3 position = HexMath.hexToPoint(q, r);
                    Triple reward;
                    // Each reward fixes a name, a message naming the hex and a one-entry params
                    // map; the reward itself is not granted here.
                    switch (mapEvent) {
                        case GOLDEN_CRATE:
                            {
                                String text = HexText.describe(q, r, "+100 gold appeared at (", ", ", ")!");
                                Map map = Collections.singletonMap("gold", 100.0);
                                reward = new Triple("GOLDEN_CRATE", text, map);
                                break;
                            }
                        case SCRAP_PILE:
                            {
                                String text = HexText.describe(q, r, "+200 material appeared at (", ", ", ")!");
                                Map map = Collections.singletonMap("material", 200.0);
                                reward = new Triple("SCRAP_PILE", text, map);
                                break;
                            }
                        case OIL_SEEP:
                            {
                                String text = HexText.describe(q, r, "+50 oil appeared at (", ", ", ")!");
                                Map map = Collections.singletonMap("oil", 50.0);
                                reward = new Triple("OIL_SEEP", text, map);
                                break;
                            }
                        case TECH_VAULT:
                            {
                                String text = HexText.describe(q, r, "+1 technology level appeared at (", ", ", ")!");
                                Map map = Collections.singletonMap("technology", 1.0);
                                reward = new Triple("TECH_VAULT", text, map);
                                break;
                            }
                        case REPAIR_CACHE:
                            {
                                String text = HexText.describe(q, r, "All units near (", ", ", ") restored to full HP!");
                                Map map = Collections.singletonMap("heal", Boolean.TRUE);
                                reward = new Triple("REPAIR_CACHE", text, map);
                                break;
                            }
                        case AMMO_CACHE:
                            {
                                String text = HexText.describe(q, r, "+30% attack power near (", ", ", ") for 60s!");
                                Map map = Collections.singletonMap("attackBoost", 0.3);
                                reward = new Triple("AMMO_CACHE", text, map);
                                break;
                            }
                        default:
                            WhenErrors.noBranchMatched();
                            return;
                    }
                    String name = (String) reward.getFirst();
                    String description = (String) reward.getSecond();
                    Map params = (Map) reward.getThird();
                    String id = IdFormat.withPrefix(System.currentTimeMillis(), "map_");
                    EventType type = EventType.MAP;
                    // Map events last 180 seconds of ticks, for example 3600 ticks at a 50 ms
                    // interval.
                    long endTime = 1000L / game.tickIntervalMs * 180L + tick;
                    Long hexKey = packedHex;
                    // Map events carry a position and hex key but no target players.
                    event = new GameEvent(id, type, name, description, tick, endTime, null, position, hexKey, params, 64);
                } else {
                    event = createWorldEvent(tick);
                }
            } else {
                // Feature branch: pick a feature, then one player at random among those whose
                // active flag is set.
                FeatureEvent[] featureEvents = (FeatureEvent[]) FeatureEvent.getEntries().toArray(new FeatureEvent[0]);
                FeatureEvent featureEvent = featureEvents[random.nextInt(featureEvents.length)];
                Collection values = players.values();
                ArrayList candidates = new ArrayList<>();
                for (Object player : values) {
                    if (((BuffState) player).active) {
                        candidates.add(player);
                    }
                }
                List targets = CollectionUtils.copyOf(candidates);
                // With no active player there is nobody to target, so a world event is made
                // instead.
                if (targets.isEmpty()) {
                    event = createWorldEvent(tick);
                } else {
                    RandomDefault defaultRandom = Random.Default;
                    int size = targets.size();
                    BuffState target = (BuffState) targets.get(Random.defaultRandom.nextInt(size));
                    String playerId = target.name;
                    // The table turns the feature's ordinal into the case numbers 1 to 5 that both
                    // switches below rely on.
                    int[] mapping = FeatureEventMappings.$SwitchMap$com$skirmish$game$support$FeatureEvent;
                    Pair pair;
                    switch (mapping[featureEvent.ordinal()]) {
                        case 1:
                            pair = new Pair("IRON_VEIL", "Armor increased by 50% for 45 seconds");
                            break;
                        case 2:
                            pair = new Pair("GHOST_STEP", "Movement speed doubled for 45 seconds");
                            break;
                        case 3:
                            pair = new Pair("AFTERBURNER", "Attack speed doubled for 45 seconds");
                            break;
                        case 4:
                            pair = new Pair("SWARM", "+3 infantry spawned instantly");
                            break;
                        case 5:
                            pair = new Pair("TREMOR", "Pipeline flow doubled for 45 seconds");
                            break;
                        default:
                            WhenErrors.noBranchMatched();
                            return;
                    }
                    String name = (String) pair.getFirst();
                    String description = (String) pair.getSecond();
                    // Only SWARM (case 4) acts now; the other features are recorded only in the
                    // event's params.
                    switch (mapping[featureEvent.ordinal()]) {
                        case 4:
                            // Spawn three infantry units at the target player's base hex
                            for (int i = 0; i < 3; i++) {
                                // The player's base hex is stored packed like the map hexes above;
                                // with no base hex, or no infantry entry in the physics config,
                                // the spawn is skipped silently.
                                Long baseHex = target.ownerId;
                                if (baseHex != null) {
                                    long packed = baseHex;
                                    Vec3 basePosition = HexMath.hexToPoint((int) (packed >> 32), (int) (packed & 0xffffffffL));
                                    PhysicsEngine.UnitPhysics physics = (PhysicsEngine.UnitPhysics) physicsWorld.config.getUnits()
                                            .get("infantry");
                                    if (physics != null) {
                                        String unitId = playerId + "_infantry_" + System.currentTimeMillis() + "_feature";
                                        double x = basePosition.x;
                                        double radius = physics.getRadius();
                                        double z = basePosition.z;
                                        // Spawns at the base hex's x and z with height equal to
                                        // the unit's radius and zero velocity.
                                        Vec3 spawnPosition = new Vec3(x, radius, z);
                                        Vec3 velocity = new Vec3(0.0, 0.0, 0.0);
                                        double mass = physics.getMass();
                                        double drag = physics.getDrag();
                                        double restitution = physics.getRestitution();
                                        physics.getFriction();
                                        double unitRadius = physics.getRadius();
                                        double explosiveMass = physics.getExplosiveMass();
                                        Vec3 facing = new Vec3(0.0, 0.0, 1.0);
                                        Unit unit = new Unit(unitId, spawnPosition, velocity, mass, drag, restitution, unitRadius,
                                                "infantry", explosiveMass, facing, -79864);
                                        // The new unit is owned by the target player's name, the
                                        // same value used as playerId in the event.
                                        unit.ownerName = playerId;
                                        // 32 random hex digits
                                        IntProgression range = new IntRange(1, 32);
                                        int capacity = CollectionSizes.sizeOrDefault(range, 10);
                                        ArrayList chars = new ArrayList<>(capacity);
                                        Iterator iterator = range.iterator();
                                        while (true) {
                                            IntProgressionIterator progressionIterator = (IntProgressionIterator) iterator;
                                            if (!progressionIterator.hasNext()) {
                                                break;
                                            }
                                            progressionIterator.nextInt();
                                            RandomDefault charRandom = Random.Default;
                                            chars.add(Character.valueOf(TextRandom.randomChar("0123456789ABCDEF")));
                                        }
                                        unit.hexSuffix = CollectionUtils.joinToString(chars, "", null, null, null, 62);
                                        // Each of the three units is added to the physics world
                                        // inside the loop, right as it is built.
                                        physicsWorld.addUnit(unit);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    Pair[] entries = new Pair[2];
                    String id = IdFormat.withPrefix(System.currentTimeMillis(), "feature_");
                    EventType type = EventType.FEATURE;
                    // The message is the feature description followed by " for " and the target's
                    // label.
                    String text = TextJoin.concat(description, " for ", target.label);
                    // Feature events last 150 seconds of ticks and target only the chosen player,
                    // whose id also goes into params next to the feature name.
                    long endTime = 1000L / game.tickIntervalMs * 150L + tick;
                    List targetPlayers = ListFactory.listOf(playerId);
                    String featureName = featureEvent.name();
                    entries[0] = new Pair("feature", featureName);
                    entries[1] = new Pair("playerId", playerId);
                    Map params = MapFactory.mapOf(entries);
                    event = new GameEvent(id, type, name, text, tick, endTime, targetPlayers, null, null, params, 384);
                }
            }
            // Only a world event named METEOR_SHOWER triggers the orbital strike, and only when
            // the saved setting allows it.
            if (Intrinsics.areEqual(event.name, "METEOR_SHOWER")) {
                SharedPreferences sharedPreferences = game.context.getSharedPreferences("skirmish_prefs", 0);
                // The orbital_events preference defaults to false, and a null preferences object
                // counts as false too, so the strike stays off unless the setting was saved as
                // true.
                if (sharedPreferences != null ? sharedPreferences.getBoolean("orbital_events", false) : false) {
                    MapGen.MapSnapshot snapshot = game.mapSnapshot;
                    List hexes;
                    if (snapshot == null || (hexes = snapshot.getHexes()) == null) {
                        hexes = EmptyList.INSTANCE;
                    }
                    if (!hexes.isEmpty()) {
                        // The impact hex is drawn separately from any hex chosen earlier, and the
                        // strike is skipped when the map has no hexes.
                        MapGen.HexSnapshot hex = (MapGen.HexSnapshot) CollectionUtils.random(hexes, Random.Default);
                        Vec3 impact = HexMath.hexToPoint(hex.getQ(), hex.getR());
                        double x = impact.x;
                        double z = impact.z;
                        Vector3Snapshot impactSnapshot = new Vector3Snapshot(x, 0.0, z);
                        VfxBroadcast broadcast = new VfxBroadcast("ORBITAL_STRIKE", impactSnapshot, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, 524284);
                        Announcer broadcaster = game.announcer;
                        if (broadcaster != null) {
                            // The effect is sent on the "vfx" channel only when an announcer is
                            // set; the decal and damage below happen either way.
                            broadcaster.send(broadcast, "vfx");
                        }
                        game.addDecal(impact, 3.0F, DecalType.CRATER_WARP);
                        Collection units = physicsWorld.unitsById.values();
                        // Damage every unit within the impact radius
                        for (Unit unit : (Collection<Unit>) units) {
                            // Distance is measured on the ground plane with x and z only, so
                            // height is ignored; units closer than 3.75 take 500 damage, a wider
                            // ring than the 3.0 decal.
                            double pow = Math.pow(unit.pos.x - impact.x, 2.0);
                            if (Math.sqrt(Math.pow(unit.pos.z - impact.z, 2.0) + pow) < 3.75) {
                                // Health is only reduced here and may go below zero, and each
                                // struck unit also sends one narrative message.
                                unit.health -= 500.0;
                                Map map = Collections.singletonMap("text",
                                        "CRITICAL: UNIT " + unit.getEntityId() + " STRUCK BY ORBITAL METEOR!");
                                Announcer narrator = game.announcer;
                                if (narrator != null) {
                                    narrator.send(map, "narrative");
                                }
                            }
                        }
                    }
                } else {
                    Log.i("EventsEngine", "Orbital Strike suppressed by settings.");
                }
            }
            // The event is added even when the strike was suppressed or the map had no hexes.
            activeEvents.add(event);
            // The next start is counted from this tick, not from when the event ends: at tick 1000
            // it lands between 8500 and 12250, and since starting also needs an empty list, a
            // longer event delays it further.
            this.nextEventTime = Random.defaultRandom.nextInt(7500, 11251) + tick;
        }
        // The expiry pass runs on every call, including one that just added an event; that event
        // ends at once only if its end tick equals the current tick or, for a feature, its target
        // is already gone.
        ArrayList ended = new ArrayList<>();
        for (GameEvent activeEvent : (ArrayList<GameEvent>) activeEvents) {
            long endTime = activeEvent.endTime;
            List targetPlayers = activeEvent.targetPlayers;
            boolean expired = tick >= endTime;
            // Feature events end early when their target player is gone
            if (activeEvent.type == EventType.FEATURE && !targetPlayers.isEmpty()) {
                String playerId = (String) CollectionUtils.first(targetPlayers);
                BuffState player = (BuffState) players.get(playerId);
                // A feature target counts as gone when it is missing from the players map, its
                // visible flag is false, or its selected flag is true.
                if (player == null || !player.visible || player.selected) {
                    Log.i("EventsEngine",
                            "Target player " + playerId + " disconnected or eliminated. Ending feature event early.");
                    expired = true;
                }
            }
            if (expired) {
                ended.add(activeEvent);
                Log.i("EventsEngine", "Event ended: " + activeEvent.name);
            }
        }
        // Expired events are gathered first and removed after the loop, since removing from the
        // list while iterating it would throw ConcurrentModificationException.
        activeEvents.removeAll(ended);
        this.endedEvents.addAll(ended);
    }
}
