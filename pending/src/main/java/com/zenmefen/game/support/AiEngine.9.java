package com.zenmefen.game.support;

import com.zenmefen.game.model.CognitiveWeights;
import com.zenmefen.game.model.Core;
import com.zenmefen.game.server.RadarWarSystem$RadarZoneSnapshot;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AiEngine {

    public int aiThinkTicks;

    public final MatchState world;

    public final LinkedHashMap groups;

    public final ConcurrentHashMap pathCache;

    public final LinkedHashMap groupsByKey;

    public final LinkedHashMap orders;

    public double cautionMod;

    public final ConcurrentHashMap beaconsByTeam;

    // Picks the nearest visible enemy, the nearest ally asking for support and the nearest
    // unit of another faction, and records sightings shared through beacon uplinks.
    public final CombatPlan chooseTarget(Unit unit) {
        MatchState matchState2 = this.world;
        EntityRegistry entityRegistry = matchState2.physicsWorld;
        ArrayList smogList = entityRegistry.smogClouds;
        boolean inSmog = false;
        for (Object element : smogList) {
            Target s = (Target) element;
            // Inside a smog cloud (within 64 units) the different-owner test is dropped, so units
            // of the same owner are not excluded by that test and can become candidates.
            if (unit.position.distanceTo(s.position) < 64.0d) {
                inSmog = true;
                break;
            }
        }
        String ownerId = unit.ownerId;
        String unitId = unit.id;
        List groupList = (List) this.groupsByKey.get(ownerId);
        if (groupList == null) {
            groupList = EmptyValues.INSTANCE;
        }
        Collection allUnits = entityRegistry.unitsById.values();
        ArrayList candidates = new ArrayList();
        for (Object element : allUnits) {
            Unit u = (Unit) element;
            if (!Strings.areEqual(u.id, unitId) && !u.dead && !Strings.areEqual(u.type, "projectile") && !Strings.areEqual(u.type, "loot") && !Strings.areEqual(u.type, "destructible_building") && !Strings.areEqual(u.type, "bunker") && (inSmog || !Strings.areEqual(u.ownerId, unit.ownerId))
                    && !this.world.areAllied(unit.ownerId, u.ownerId)) {
                candidates.add(u);
            }
        }
        double r = getDetectionRange(unit);
        double detectionSq = r * r;
        String str = unit.ownerId;
        Object obj3 = this.beaconsByTeam.get(str);
        // If another thread inserts a map first, putIfAbsent returns it and that map is used, so
        // marks from either thread are kept.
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
        // Stale marks are purged before any fresh marks are written, so this call's sightings
        // always survive. The tick count stands in as the timestamp.
        markEntries.removeIf(new PredicateAdapter(staleCheck, 1));
        ArrayList zoneSnapshots = this.world.beaconSystem.getZoneSnapshots();
        if (zoneSnapshots != null) {
            zones = zoneSnapshots;
        }
        // Own active uplink zones reveal every candidate standing inside them.
        for (RadarWarSystem$RadarZoneSnapshot zone : (List<RadarWarSystem$RadarZoneSnapshot>) zones) {
            if (!zone.isJammer() && (zone.getTeam() == unit.team && zone.getDisabledTicks() <= 0)) {
                double zr = zone.getRadius();
                // Only horizontal distance (x and z) is compared against the squared radius.
                // Height is ignored.
                double zrSq = zone.getRadius() * zr;
                for (Object element : candidates) {
                    Unit candidate = (Unit) element;
                    double dx = candidate.position.x - zone.getX();
                    double dz = candidate.position.z - zone.getZ();
                    if ((dz * dz) + (dx * dx) <= zrSq) {
                        marks.put(candidate.id, new TargetMark(Vec3.copyOf(candidate.position, 0.0d, 0.0d, 7), nowMs, "beacon_uplink"));
                    }
                }
            }
        }
        Unit nearestEnemy = null;
        double nearestDistSq = Double.MAX_VALUE;
        for (Object element : candidates) {
            Unit e = (Unit) element;
            String str2 = e.id;
            // Own-faction stations and hidden units are skipped. Air and interceptor targets in
            // state 9 can only be picked by air or interceptor units.
            if ((!Strings.areEqual(e.type, "station") || !Strings.areEqual(e.faction, unit.faction)) && !e.hidden && (e.state != 9
                    || !Strings.areEqual(e.type, "air") && !Strings.areEqual(e.type, "interceptor") || Strings.areEqual(unit.type, "air")
                    || Strings.areEqual(unit.type, "interceptor"))) {
                double dist2 = unit.position.distanceTo(e.position);
                // An active enemy jammer zone hides the target from direct sight.
                boolean jammed = false;
                for (RadarWarSystem$RadarZoneSnapshot zone2 : (List<RadarWarSystem$RadarZoneSnapshot>) zones) {
                    if (zone2.isJammer() && (zone2.getTeam() != unit.team && zone2.getDisabledTicks() <= 0)) {
                        double dx2 = e.position.x - zone2.getX();
                        double dz2 = e.position.z - zone2.getZ();
                        double zr2 = zone2.getRadius();
                        if ((dz2 * dz2) + (dx2 * dx2) <= zone2.getRadius() * zr2) {
                            jammed = true;
                            break;
                        }
                    }
                }
                boolean detectable = false;
                if (!jammed && dist2 <= detectionSq) {
                    Vec3 vec3 = unit.position;
                    double d = vec3.x;
                    Vec3 vec32 = e.position;
                    // Line of sight samples terrain at the midpoint only. For example, a unit at y
                    // 10 and a target at y 4 are blocked only if the ground there is above 12.5.
                    double sampleX = (d + vec32.x) * 0.5d;
                    double sampleZ = (vec3.z + vec32.z) * 0.5d;
                    double losHeight = Math.max(unit.position.y, e.position.y) + 2.5d;
                    if (this.world.getGroundHeight(sampleX, sampleZ) <= losHeight) {
                        marks.put(str2, new TargetMark(Vec3.copyOf(e.position, 0.0d, 0.0d, 7), nowMs, unitId));
                        detectable = true;
                    }
                }
                // An unseen target stays eligible while it still holds a mark, whether from an
                // uplink zone or an earlier sighting.
                if (!detectable && marks.get(str2) == null) {
                    continue;
                }
                // Cruise missiles are ignored unless the unit is busy or is an air or interceptor
                // unit.
                if (!Strings.areEqual(e.type, "cruise_missile") || isBusy(unit) || Strings.areEqual(unit.type, "air") || Strings.areEqual(unit.type, "interceptor")) {
                    double score = unit.position.distanceTo(e.position);
                    if (isBusy(unit) && (Strings.areEqual(e.type, "air") || Strings.areEqual(e.type, "interceptor") || Strings.areEqual(e.type, "cruise_missile"))) {
                        // Busy units favour aerial threats. A missile at distance 100 scores 10,
                        // which beats a ground target at 11.
                        score *= Strings.areEqual(e.type, "cruise_missile") ? 0.1d : 0.25d;
                    }
                    CommandGroup group = (CommandGroup) this.groups.get(unit.ownerId);
                    if (group != null) {
                        Difficulty diff = group.difficulty;
                        if ((diff == Difficulty.HARD || diff == Difficulty.CRAZY) && Strings.areEqual(e.ownerId, this.world.leaderId)) {
                            // On HARD or CRAZY, the leader's units count as half as far away, so
                            // one at distance 80 scores 40.
                            score /= 2.0d;
                        }
                    }
                    // nearestDistSq holds the weighted score, not the raw distance. It stays
                    // MAX_VALUE, with a null target, when nothing qualifies.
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
        // Despite its name, weakRatio holds the distance to the nearest ally that needs support.
        // It stays MAX_VALUE when there is no such ally.
        double weakRatio = Double.MAX_VALUE;
        for (Object element : groupList) {
            Unit ally = (Unit) element;
            if (!Strings.areEqual(ally.id, unitId) && Strings.areEqual(ally.faction, unit.faction)) {
                if (ally.needsSupport) {
                    double allyDist = unit.position.distanceTo(ally.position);
                    if (allyDist < weakRatio) {
                        weakestAlly = ally;
                        weakRatio = allyDist;
                    }
                }
                // These are centroid sums. With no same-faction group members, count stays 0.
                cx += ally.position.x;
                cy += ally.position.y;
                cz += ally.position.z;
                count++;
            }
        }
        Collection frontUnits = entityRegistry.unitsById.values();
        Unit nearestToFront = null;
        double nearestToFrontDist = Double.MAX_VALUE;
        for (Object element : frontUnits) {
            Unit other = (Unit) element;
            // This check uses faction only. Ownership, alliance, hiding and jammers are not
            // considered, and loot and buildings are included.
            if (!Strings.areEqual(other.id, unitId) && !Strings.areEqual(other.faction, unit.faction) && !other.dead && !Strings.areEqual(other.type, "projectile")) {
                double frontDist = unit.position.distanceTo(other.position);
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
            // This default applies when the controller is not a Core or has no weights.
            caution = 0.3d;
        }
        double weaknessRatio = caution * this.cautionMod;
        // For example, with caution 0.3, cautionMod 1.0 and maxHealth 200, the unit counts as weak
        // below 60 health.
        boolean weak = unit.health < unit.maxHealth * weaknessRatio;
        return new CombatPlan(nearestEnemy, nearestDistSq, count, cx, cy, cz, weak, weakestAlly, weakRatio, nearestToFront, nearestToFrontDist);
    }
}
