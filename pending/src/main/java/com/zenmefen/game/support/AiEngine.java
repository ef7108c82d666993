package com.zenmefen.game.support;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class AiEngine {
    public int aiThinkTicks;
    public final MatchState world;
    public final Set activeUnitIds;
    public final Set activeIds;
    public final AtomicLong idCounter;
    public final LinkedHashMap groups;
    public final ConcurrentHashMap unitStates;
    public boolean enabled;
    public final Vec3 origin;
    public final LinkedHashMap<Long, Vec3> hexCache;
    public final ConcurrentLinkedQueue pendingEvents;
    public final ConcurrentHashMap cooldowns;
    public final ConcurrentHashMap pathCache;
    public final ConcurrentHashMap blockedByGroup;
    public final LinkedHashMap groupsByKey;
    public final LinkedHashMap orders;
    public double aggressionMod;
    public double cautionMod;
    public final ConcurrentHashMap beaconsByTeam;
    public final double threshold;
    public final int limit;
    public final Set mobileUnitTypes;
    public final ConcurrentHashMap<String, Formation> cooldowns2;
    public final ConcurrentHashMap commandQueues;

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
    }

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
        if (!tags.isEmpty()) {
            for (String mTag : tags) {
                String tag = StringUtils2.substringBefore(mTag, ":");
                // Only the part before ":" is compared, so any suffix still counts. The first
                // beacon tag returns at once, so a tank reaches 77 and the bonus never stacks.
                if (tag.equals("aura_radar_beacon")) {
                    return val * 1.4;
                }
            }
        }
        return val;
    }

    public static void updateHeading(Unit unit, double dx, double dy) {
        // The arguments are (dx, dy), so a heading of zero points along +y.
        double targetAngle = Math.atan2(dx, dy);
        if (ObjectEquality.areEqual(unit.type, "tank") || ObjectEquality.areEqual(unit.type, "goliath")) {
            // tracked units turn at a limited rate per update, depending on stance
            double maxTurn = unit.stance == 2 ? 0.061 : 0.11;
            if (unit.stance == 0)
                maxTurn = 0.176;
            double diff;
            // Wrapping the difference into -π..π makes the unit turn the short way round instead
            // of spinning through more than half a circle.
            for (diff = targetAngle - unit.heading; diff > Math.PI; diff -= 2.0 * Math.PI);
            for (; diff < -Math.PI; diff += 2.0 * Math.PI);
            unit.heading += MathUtils.clamp(diff, -maxTurn, maxTurn);
        } else {
            unit.heading = targetAngle;
        }
    }

    public static void spawnMassSquad(AiEngine engine, BuffState buff, Long hexKey) {
        engine.deploy(buff, "tank", "mass_squad", hexKey, null);
    }

    // Reads a four-digit hex field of the attribute string and maps it to a multiplier in 0.8..1.5
    public static double decodeStatMultiplier(String attrs, String mask) {
        if (attrs.length() < 32)
            return 1.0;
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
        // The linear map is 0.8 + 0.7 * (v / 65535), so v = 0 gives 0.8 and v = 65535 gives 1.5.
        return 0.8 + 0.7 * (v / 65535.0);
    }

    public static int resolveSlotIndex(int tier, String squadKey) {
        // The first match wins, and names are checked before the init_ markers. A key holding both
        // "beta" and "init_0" gives slot 1. Keys with no marker keep the tier.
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

    public static void updateTrackingPoint(Unit unit, Vec3 targetPos, Vec3 targetVel) {
        double arrivalRadius = ObjectEquality.areEqual(unit.type, "infantry") || ObjectEquality.areEqual(unit.type, "warrior") ? 1.0 : 4.0;
        // This compares squared distances. The stop radius is 1 unit for infantry and warrior
        // units and 2 units for everything else.
        if (unit.position.distanceSquaredTo(targetPos) > arrivalRadius) {
            // The unit's own direction vector is overwritten in place and then normalised. No new
            // vector is allocated.
            Vec3 direction = unit.direction;
            direction.x = targetPos.x;
            direction.y = targetPos.y;
            direction.z = targetPos.z;
            Vec3 position = unit.position;
            direction.x -= position.x;
            direction.y -= position.y;
            direction.z -= position.z;
            unit.direction.normalizeInPlace();
            unit.moving = true;
            // When a target velocity is given, its x and z become the target instead of the
            // position's.
            unit.targetX = targetVel != null ? targetVel.x : targetPos.x;
            unit.targetZ = targetVel != null ? targetVel.z : targetPos.z;
        } else {
            unit.moving = false;
            unit.targetX = null;
            unit.targetZ = null;
        }
    }

    public static double getCloseRangeMultiplier(Unit unit) {
        if (unit.stance != 2 || !(ObjectEquality.areEqual(unit.type, "tank") || ObjectEquality.areEqual(unit.type, "goliath")))
            return 1.0;
        // The speed is compared squared against 2.25, so a tank below speed 1.5 in stance 2 gets
        // triple close-range damage and a faster one gets double.
        return unit.velocity.lengthSquared() < 1.5 * 1.5 ? 3.0 : 2.0;
    }

    public static boolean isBusy(Unit unit) {
        return unit.engaged || unit.channeling || (ObjectEquality.areEqual(unit.type, "harvester") && unit.harvesting);
    }

    public final void setLineStyle(double spacing, String unitId, String shape) {
        // A formation is created once per unit id and then reused, so later calls change only its
        // shape and spacing.
        Formation fc = cooldowns2.computeIfAbsent(unitId, k -> new Formation());
        FormationShape newShape;
        try {
            // A null or unknown shape name ends up in the catch block and becomes LINE.
            newShape = FormationShape.valueOf(shape.toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            newShape = FormationShape.LINE;
        }
        fc.shape = newShape;
        fc.spacing = MathUtils.clamp(spacing, 2.0, 12.0);
    }

    public final void deployChargeStation(BuffState buff, String squadKey, Long hexKey, Integer level) {
        String ownerId = buff.id;
        // Nothing is deployed while the match is paused or over.
        if (!world.paused && !world.gameOver) {
            int slot = resolveSlotIndex(buff.index, squadKey);
            HexCoord coord = (HexCoord) ListUtils.getOrNull(slot, HexGrid.spawnCoords());
            Long key;
            // An explicit hex key wins. Otherwise the slot's spawn coordinate is used, then the
            // buff's home key, and finally the world origin.
            if (hexKey == null) {
                // hex coordinates packed into one long: high 32 bits and low 32 bits
                if (coord != null) {
                    // The mask keeps a negative r from sign-extending over q. Unpacking with >> 32
                    // and an (int) cast of the low bits restores both signed values.
                    key = (long) coord.q << 32 | coord.r & 0xffffffffL;
                } else {
                    key = null;
                }
                if (key == null) {
                    key = buff.homeKey;
                }
            } else {
                key = hexKey;
            }
            Vec3 pos;
            if (key == null) {
                pos = new Vec3(0.0, 0.0, 0.0);
            } else {
                // World positions are memoised per packed hex key in hexCache.
                pos = hexCache.get(key);
                if (pos == null) {
                    pos = HexGrid.toWorld((int) (key >> 32), (int) (0xffffffffL & key));
                    hexCache.put(key, pos);
                }
            }
            // Unboxing here requires level to be non-null.
            int stationLevel = level;
            String stationId = StringConcat.concat("station_", ownerId, "_", squadKey);
            // The station sits 0.5 above the terrain height at its hex.
            Unit station = new Unit(stationId, Vec3.copy(pos, 0.0, world.terrainHeight(pos.x, pos.z) + 0.5, 5), null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
            station.type = "station";
            station.owner = ownerId;
            // Only keys containing "squad" take the resolved slot index. Other keys keep the
            // buff's own slot.
            if (StringUtils2.contains(squadKey, "squad", false)) {
                station.slot = slot;
            } else {
                station.slot = buff.slot;
            }
            station.squadKey = squadKey;
            station.level = stationLevel;
            station.health = 500.0;
            station.maxHealth = 500.0;
            station.radius = 2.0;
            station.role = "CHARGE_STATION";
            station.blueprint = "LOGISTICS_STATION_BLUEPRINT";
            station.partCount = BlueprintCatalog.partsFor(station.type, "LOGISTICS_STATION_BLUEPRINT").size();
            world.units.add(station);
            Map map = Collections.singletonMap("text", "LOGISTICS: CHARGE STATION DEPLOYED FOR SQUAD ".concat(squadKey));
            EventSink listener = world.listener;
            // The narrative event is only sent when a listener is attached.
            if (listener != null) {
                listener.send(map, "narrative");
            }
        }
    }
}
