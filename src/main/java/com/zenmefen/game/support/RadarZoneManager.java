/*
 * Tracks radar beacons and fog jammers placed during a match and reports them. addBeacon and
 * addJammer clamp the level and refuse a fifth zone of the same kind for one owner. They take ids
 * from the shared nextId counter, append to zones, and broadcast a narrative line when the host
 * has an announcer. A new beacon cuts the life of weaker overlapping enemy jammers, and a jammer's
 * delay grows with the strongest overlapping enemy beacon. snapshotZones reports stored zones plus
 * beacon and jammer auras carried by units.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.server.RadarWarSystem.RadarZoneSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RadarZoneManager {
    public static final CurveMath Companion = new CurveMath();
    public final MatchState host;
    /**
     * Holds the last id handed out and is incremented before use, so the first zone gets 1,
     * whether beacon or jammer.
     */
    public int nextId;
    /**
     * Beacons and jammers share this list and are told apart by the jammer flag.
     */
    public final ArrayList zones;

    public RadarZoneManager(MatchState matchState) {
        this.host = matchState;
        this.zones = new ArrayList();
    }

    /**
     * Returns false with no other effect when the owner already has four beacons. A level below 1
     * becomes 1. cappedLevel (at most 10) is stored and compared, while the radius and the message
     * use the uncapped level.
     */
    public final boolean addBeacon(int ownerId, double x, double z, int level) {
        if (level < 1) {
            level = 1;
        }
        int cappedLevel = level > 10 ? 10 : level;
        int activeBeacons = 0;
        ArrayList zoneList = this.zones;
        if (!zoneList.isEmpty()) {
            Iterator it = zoneList.iterator();
            int count = 0;
            while (it.hasNext()) {
                RadarZone zone = (RadarZone) it.next();
                if (!zone.jammer && zone.ownerId == ownerId) {
                    count++;
                    if (count < 0) {
                        ListFactory.countOverflow();
                        throw null;
                    }
                }
            }
            activeBeacons = count;
        }
        if (activeBeacons >= 4) {
            return false;
        }
        Companion.getClass();
        // The uncapped level, base 25 and step 5 go to CurveMath.scaleForLevel.
        double radius = CurveMath.scaleForLevel(level, 25.0d, 5.0d);
        // Level 3 gives 2*30+300 = 360 s, and level 10 gives 570 s. Level 13 adds (int)(ln 4 * 60)
        // = 83 for 653 s. The life is stored as seconds*60 ticks, which snapshots divide by 60.
        int seconds = ((level > 10 ? 10 : level) - 1) * 30 + 300 + (level > 10 ? (int) (Math.log(level - 10 + 1.0d) * 60.0d) : 0);
        int id = this.nextId + 1;
        this.nextId = id;
        this.zones.add(new RadarZone(id, ownerId, x, z, radius, cappedLevel, false, 0, seconds * 60));
        // Weaker jammers of other owners inside the new beacon only last a limited time.
        ArrayList overlapping = new ArrayList();
        for (Object obj : this.zones) {
            RadarZone zone = (RadarZone) obj;
            // Only jammers of other owners with a lower stored level are considered.
            if (zone.jammer && zone.ownerId != ownerId && zone.level < cappedLevel) {
                double dx = x - zone.x;
                double dz = z - zone.z;
                double reach = zone.radius + radius;
                // Compares squared values, so zones that only touch still count: the centre
                // distance is at most the sum of the radii.
                if (dz * dz + dx * dx <= reach * reach) {
                    overlapping.add(obj);
                }
            }
        }
        Iterator it2 = overlapping.iterator();
        while (it2.hasNext()) {
            RadarZone jammer = (RadarZone) it2.next();
            // A level 6 beacon over a level 2 jammer gives (6-2)*1800 = 7200 ticks. The life only
            // ever shrinks: -1 (no end) or anything longer becomes the limit, and a shorter life
            // is kept.
            int limit = (cappedLevel - jammer.level) * 1800;
            int current = jammer.lifeTicks;
            if (current < 0 || current > limit) {
                jammer.lifeTicks = limit;
            }
        }
        int minutes = seconds / 60;
        Object[] args = {Integer.valueOf(seconds % 60)};
        // 653 s shows as 10:53 and 360 s as 6:00. The message shows the radius truncated to whole
        // metres.
        String paddedSeconds = String.format("%02d", Arrays.copyOf(args, args.length));
        Map singletonMap = Collections.singletonMap("text", "\ud83d\udce1 RADAR BEACON ONLINE (LVL " + level + ") \u2014 fog burned off " + ((int) radius) + "m for " + minutes + ":" + paddedSeconds);
        singletonMap.getClass();
        Announcer announcer = this.host.announcer;
        // Without an announcer the beacon is still added and true returned.
        if (announcer != null) {
            announcer.broadcast(singletonMap, "narrative");
        }
        return true;
    }

    /**
     * Mirrors addBeacon for jammers: four per owner, base radius 22 and step 4. It checks overlap
     * against other owners' beacons of any level, before the new jammer is added.
     */
    public final boolean addJammer(int ownerId, double x, double z, int level) {
        if (level < 1) {
            level = 1;
        }
        int cappedLevel = level > 10 ? 10 : level;
        int activeJammers = 0;
        ArrayList zoneList = this.zones;
        if (!zoneList.isEmpty()) {
            Iterator it = zoneList.iterator();
            int count = 0;
            while (it.hasNext()) {
                RadarZone zone = (RadarZone) it.next();
                if (zone.jammer && zone.ownerId == ownerId) {
                    count++;
                    if (count < 0) {
                        ListFactory.countOverflow();
                        throw null;
                    }
                }
            }
            activeJammers = count;
        }
        if (activeJammers >= 4) {
            return false;
        }
        Companion.getClass();
        double radius = CurveMath.scaleForLevel(level, 22.0d, 4.0d);
        ArrayList overlapping = new ArrayList();
        for (Object obj : zoneList) {
            RadarZone zone = (RadarZone) obj;
            if (!zone.jammer && zone.ownerId != ownerId) {
                double dx = x - zone.x;
                double dz = z - zone.z;
                double reach = zone.radius + radius;
                if (dz * dz + dx * dx <= reach * reach) {
                    overlapping.add(obj);
                }
            }
        }
        Iterator it2 = overlapping.iterator();
        Integer strongest;
        if (!it2.hasNext()) {
            strongest = null;
        } else {
            // Keeps the highest level among overlapping beacons, or null when there are none,
            // which becomes 0.
            strongest = Integer.valueOf(((RadarZone) it2.next()).level);
            while (it2.hasNext()) {
                Integer candidate = Integer.valueOf(((RadarZone) it2.next()).level);
                if (strongest.compareTo(candidate) < 0) {
                    strongest = candidate;
                }
            }
        }
        int strongestLevel = strongest != null ? strongest.intValue() : 0;
        // A stronger overlapping beacon delays the return of the fog.
        int extraSeconds = strongestLevel > cappedLevel ? (strongestLevel - cappedLevel) * 30 : 0;
        // A level 3 jammer under a level 7 beacon gives (7-3)*30 = 120 s extra and (120+5)*60 =
        // 7500 ticks. Without a stronger beacon the delay is 5 s, or 300 ticks.
        int delayTicks = (extraSeconds + 5) * 60;
        int id = this.nextId + 1;
        this.nextId = id;
        // lifeTicks of -1 sets no end here. A later stronger beacon may replace it with a limit.
        this.zones.add(new RadarZone(id, ownerId, x, z, radius, cappedLevel, true, delayTicks, -1));
        Map singletonMap = Collections.singletonMap("text", extraSeconds > 0 ? "\ud83d\udcf5 JAMMER DEPLOYED (LVL " + level + ") \u2014 grinding through a stronger beacon, fog returns in " + (extraSeconds + 5) + "s" : "\ud83d\udcf5 JAMMER DEPLOYED (LVL " + level + ") \u2014 fog returns in " + (extraSeconds + 5) + "s");
        singletonMap.getClass();
        Announcer announcer = this.host.announcer;
        if (announcer != null) {
            announcer.broadcast(singletonMap, "narrative");
        }
        return true;
    }

    /**
     * zoneSnapshots and getZoneSnapshots both just return snapshotZones.
     */
    public final ArrayList zoneSnapshots() {
        return snapshotZones();
    }

    public final ArrayList getZoneSnapshots() {
        return snapshotZones();
    }

    public final ArrayList snapshotZones() {
        ArrayList snapshots = new ArrayList();
        for (RadarZone zone : (ArrayList<RadarZone>) this.zones) {
            // The delay is rounded up to whole seconds, so 300 ticks give 5 and 301 give 6. The
            // life is truncated, so 21599 gives 359, and -1 stays -1. The last argument is false
            // for stored zones and true for unit auras.
            snapshots.add(new RadarZoneSnapshot(zone.id, zone.ownerId, zone.x, zone.z, zone.radius, zone.level, zone.jammer, (zone.delayTicks + 59) / 60, zone.lifeTicks < 0 ? -1 : zone.lifeTicks / 60, false));
        }
        // Units carrying a beacon or jammer aura are reported as zones of their own.
        for (Object entry : this.host.physicsWorld.unitsById.values()) {
            Unit unit = (Unit) entry;
            // Skips removed and hidden units, projectiles, loot, stations and units with empty
            // loadouts.
            if (!unit.removed && !unit.hidden && !ObjectEquality.areEqual(unit.type, "projectile") && !ObjectEquality.areEqual(unit.type, "loot") && !ObjectEquality.areEqual(unit.type, "station") && !unit.loadout.isEmpty()) {
                for (String aura : (List<String>) unit.loadout) {
                    boolean isBeacon = StringUtils.matchesKey(aura, "aura_radar_beacon", false);
                    boolean isJammer = StringUtils.matchesKey(aura, "aura_fog_jammer", false);
                    if (isBeacon || isJammer) {
                        // The text from StringUtils2.afterDelimiter, with "1" as its fallback
                        // argument, is parsed in base 10. A failed parse gives 1, and the result
                        // is clamped to 1..10.
                        Integer parsed = StringUtils.parseIntOrNull(10, StringUtils2.afterDelimiter(aura, ":", "1"));
                        int auraLevel = MathUtils.clamp(parsed != null ? parsed.intValue() : 1, 1, 10);
                        double bonus = isJammer ? (auraLevel - 1) * 4.0d : (auraLevel - 1) * 5.0d;
                        // A level 3 jammer gets 22 + 8 = 30 and is reported at 0.7 of that, 21. A
                        // level 1 beacon gets 25, reported as 17.5.
                        double auraRadius = (isJammer ? 22.0d : 25.0d) + bonus;
                        // XOR with the nonzero 23130 keeps a unit's jammer id apart from its
                        // beacon id. The owner is the unit's teamIndex, with delay 0 and life -1.
                        snapshots.add(new RadarZoneSnapshot(unit.id.hashCode() ^ (isJammer ? 23130 : 0), unit.teamIndex, unit.pos.x, unit.pos.z, auraRadius * 0.7d, auraLevel, isJammer, 0, -1, true));
                    }
                }
            }
        }
        // Returns null instead of an empty list, so callers must check for null.
        if (snapshots.isEmpty()) {
            return null;
        }
        return snapshots;
    }
}
