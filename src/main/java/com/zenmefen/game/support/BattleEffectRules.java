/*
 * Applies per-zone battlefield modifiers to units on a round map. The map is split into eleven
 * equal angular sectors around a central zone 11. The same zones also supply terrain heights and
 * warp destinations. applyPortalEffects first tags each eligible unit with its zone and counts
 * occupants. It then rebuilds each unit's modifiers from its zone, runs warps through warpUnit and
 * zoneCenter, and every 300 ticks settles which faction leads zone 3. The warp destination, the
 * warp use count and the crowned name are static and shared by all callers.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BattleEffectRules {

    /**
     * warpIndex is the current shifting-warp destination and warpUses counts warps sent there
     * since the last re-roll; both start at 0, so the first such warp goes to zone 0.
     */
    public static int warpIndex;
    public static int warpUses;
    /**
     * The faction id this class last crowned; it is compared with the engine's leaderId so that
     * only this class's own crown is cleared.
     */
    public static String nemesisName;
    public static final Set heavyUnits = ArrayUtils.toSet(new String[]{"tank", "goliath"});
    public static final Set infantryUnits = ArrayUtils.toSet(new String[]{"warrior", "infantry"});
    public static final Set airUnits = ArrayUtils.toSet(new String[]{"air", "interceptor"});
    /**
     * Units whose type is outside this set are skipped entirely by applyPortalEffects and keep
     * their old zone and modifiers.
     */
    public static final LinkedHashSet affectedUnits = SetFactory.union(
            SetFactory.union(SetFactory.union(heavyUnits, (Iterable) infantryUnits), (Iterable) airUnits),
            (Iterable) SetHelpers.setOf("harvester"));
    /**
     * Indexed by zone number, matching each sector's second argument; the shift broadcast reads
     * the name at warpIndex.
     */
    public static final List portalModes = ListFactory.listOf(new Sector[]{
            new Sector("STEADY FORCE", 0, "#5A0E0E", "Warrior -30% damage taken"),
            new Sector("HEAVY SHELL", 1, "#FF8800", "Tank +40% range / hull decay on exit"),
            new Sector("SILENT WING", 2, "#403B07", "Air cloaked +30% speed"),
            new Sector("ENDLESS ARENA", 3, "#0DF061", "Tank+Warrior +25% dmg / crowns nemesis"),
            new Sector("HIGH GROUND", 4, "#1C71D8", "+80% range"),
            new Sector("FLANK PORTAL", 5, "#E6E6E4", "30s cycle teleport to HIGH GROUND"),
            new Sector("RESTORATION WELL", 6, "#FFDD00", "+4 HP/s, max 3 units"),
            new Sector("GLASS CANNON", 7, "#241F31", "+80% dmg, 12% weapon rupture"),
            new Sector("SHIFTING PORTAL", 8, "#26A269", "Warp; re-rolls after 6 uses"),
            new Sector("AIR SANCTUARY", 9, "#E01B24", "Air untouchable by ground here"),
            new Sector("FLAK RIDGE", 10, "#25B0BC", "AA granted / -40% fire rate"),
            new Sector("THE VOID", 11, "#75BF40", "Fair play, no modifiers")});
    /**
     * Per-zone base height that sampleTerrain scales by its edge blend; zone 6 is negative, so
     * that sector sinks.
     */
    public static final double[] baseRanges = {5.0, 7.0, 2.0, 3.0, 14.0, 3.5, -6.0, 5.5, 3.5, 2.0, 9.0, 0.0};
    /**
     * Per-zone amplitude of the ripple term in sampleTerrain.
     */
    public static final double[] rangeScales = {2.5, 2.0, 0.8, 1.6, 2.2, 1.4, 2.0, 1.0, 1.4, 0.8, 4.5, 0.0};
    public static final float[] speedFactors = {0.55f, 0.35f, 0.15f, 0.3f, 0.25f, 0.3f, 0.5f, 0.1f, 0.3f, 0.2f, 0.4f, 0.0f};
    public static final ArrayList pendingEffects = new ArrayList();

    // Eleven equal sectors around the center; within radius 60 is the central zone 11
    public static int zoneOf(double x, double z) {
        if (Math.sqrt((x * x) + (z * z)) < 60.0d) {
            return 11;
        }
        // Each sector is 360/11 degrees wide. For example, (0, 100) lies at 90 degrees, and 90 /
        // 32.73 = 2.75, so it falls in zone 2.
        double degrees = Math.toDegrees(Math.atan2(z, x));
        if (degrees < 0.0d) {
            degrees += 360.0d;
        }
        // The clamp keeps an angle that rounds up to 360 degrees in sector 10 rather than an
        // out-of-range 11.
        return MathUtils.clampInt((int) (degrees / 32.72727272727273d), 0, 10);
    }

    /**
     * A null engine still gets modifiers and warps applied, but it skips all broadcasts and the
     * zone 3 leader update; delta scales healing and boost drain.
     */
    public static void applyPortalEffects(Collection units, float delta, long tick, MatchState engine) {
        if (units.isEmpty()) {
            return;
        }
        // Counts only live affected units; zone 6 uses this count to cap healing.
        int[] zoneCounts = new int[12];
        for (Object obj : units) {
            Unit unit = (Unit) obj;
            if (!unit.destroyed && affectedUnits.contains(unit.type)) {
                Vec3 position = unit.pos;
                int zone = zoneOf(position.x, position.z);
                unit.zone = zone;
                if (zone >= 0 && zone < 12) {
                    zoneCounts[zone] = zoneCounts[zone] + 1;
                }
            }
        }
        double d = delta;
        // Flank warps fire only on ticks 1800, 3600 and so on; tick 0 is excluded.
        boolean portalTick = tick % 1800L == 0L && tick > 0L;
        int flankWarps = 0;
        int shiftWarps = 0;
        for (Object obj2 : units) {
            Unit unit = (Unit) obj2;
            if (!unit.destroyed && affectedUnits.contains(unit.type)) {
                // Modifiers are rebuilt from neutral values every tick
                unit.rangeScale = 1.0d;
                unit.damageScale = 1.0d;
                unit.damageTakenScale = 1.0d;
                unit.fireRateScale = 1.0d;
                unit.speedScale = 1.0f;
                unit.cloaked = false;
                unit.antiAir = false;
                // The cooldown drops by one before zone effects are applied, so a unit whose
                // cooldown reaches 0 in this call can warp in the same call.
                int cooldown = (int) unit.cooldown;
                if (cooldown > 0) {
                    cooldown--;
                    unit.cooldown = cooldown;
                }
                int zone = unit.zone;
                switch (zone) {
                    case 0:
                        if (infantryUnits.contains(unit.type)) {
                            unit.damageTakenScale = 0.7d;
                        }
                        break;
                    case 1:
                        // Standing here resets the boost to 480 ticks on every call; the drain
                        // below starts only once the unit leaves zone 1.
                        if (heavyUnits.contains(unit.type)) {
                            unit.rangeScale = 1.4d;
                            unit.boostActive = true;
                            unit.boostTicks = 480;
                        }
                        break;
                    case 2:
                        if (airUnits.contains(unit.type)) {
                            unit.cloaked = true;
                            unit.speedScale = 1.3f;
                        }
                        break;
                    case 3:
                        if (heavyUnits.contains(unit.type) || infantryUnits.contains(unit.type)) {
                            unit.damageScale = 1.25d;
                        }
                        break;
                    case 4:
                        unit.rangeScale = 1.8d;
                        break;
                    case 5:
                        // On a portal tick, every unit in zone 5 that is off cooldown is sent to
                        // zone 4.
                        if (portalTick && unit.cooldown == 0) {
                            warpUnit(unit, 4, engine);
                            flankWarps++;
                        }
                        break;
                    case 6:
                        // Heals 4 per unit of delta, capped at max health, only while three or
                        // fewer live affected units share the zone; for example, delta 0.5 adds 2.
                        if (zone >= 0 && zone < 12 && zoneCounts[zone] <= 3) {
                            unit.health = Math.min(unit.maxHealth, (4.0d * d) + unit.health);
                        }
                        break;
                    case 7:
                        unit.damageScale = 1.8d;
                        break;
                    case 8:
                        if (unit.cooldown == 0) {
                            // Re-roll the destination after six uses or when it points at a portal zone
                            if (warpUses >= 6 || warpIndex == 8 || warpIndex == 5) {
                                // Java's % can be negative, hence the +11 below. For example, hash
                                // plus tick of 27 gives 5, which is bumped to 7, and -3 gives 8,
                                // which is bumped to 10.
                                int next = (int) ((((long) unit.id.hashCode()) + tick) % 11L);
                                if (next < 0) {
                                    next += 11;
                                }
                                warpIndex = next;
                                // Adding 2 moves 5 to 7 and 8 to 10, so warped units never land in
                                // zone 5 or 8, and the index stays within 0 to 10.
                                if (next == 8 || next == 5) {
                                    next += 2;
                                    warpIndex = next % 11;
                                }
                                warpUses = 0;
                            }
                            // Several units can warp in one call and each one raises warpUses, so
                            // a re-roll can happen partway through the pass.
                            warpUnit(unit, warpIndex, engine);
                            warpUses++;
                            shiftWarps++;
                        }
                        break;
                    case 10:
                        unit.antiAir = true;
                        unit.fireRateScale = 0.6d;
                        break;
                    default:
                        break;
                }
                // boostActive is not reset with the other modifiers, so the drain continues
                // outside zone 1 until boostTicks runs out.
                if (unit.boostActive && unit.zone != 1) {
                    unit.boostTicks--;
                    double maxHealth = unit.maxHealth;
                    // Drains 1.2% of max health per unit of delta but never below 5%. With max 200
                    // and delta 1, it takes 2.4 per call down to a floor of 10; health already
                    // under the floor is left alone.
                    double floor = 0.05d * maxHealth;
                    double health = unit.health;
                    if (health > floor) {
                        unit.health = Math.max(floor, health - ((maxHealth * 0.012d) * d));
                    }
                    if (unit.boostTicks <= 0) {
                        unit.boostActive = false;
                    }
                }
            }
        }
        if (flankWarps > 0 && engine != null) {
            Map message = Collections.singletonMap("text", "\ud83c\udf00 FLANK PORTAL CYCLES: " + flankWarps + " unit(s) hurled to HIGH GROUND");
            Announcer eventSink = engine.announcer;
            if (eventSink != null) {
                eventSink.broadcast(message, "narrative");
            }
        }
        if (shiftWarps > 0 && engine != null) {
            // Names only the final warpIndex, even if units warped to several zones in this call.
            Map message = Collections.singletonMap("text", "\ud83c\udf00 SHIFTING PORTAL WARP \u2192 ".concat(((Sector) portalModes.get(warpIndex)).name));
            Announcer eventSink = engine.announcer;
            if (eventSink != null) {
                eventSink.broadcast(message, "narrative");
            }
        }
        // Unlike the flank cycle, this check also runs at tick 0.
        if (engine == null || tick % 300L != 0L) {
            return;
        }
        ArrayList contested = new ArrayList();
        for (Object obj3 : units) {
            Unit unit = (Unit) obj3;
            if (!unit.destroyed && affectedUnits.contains(unit.type) && unit.zone == 3) {
                contested.add(obj3);
            }
        }
        if (!contested.isEmpty()) {
            // LinkedHashMap keeps factions in first-seen order, and that order decides ties below.
            LinkedHashMap byFaction = new LinkedHashMap();
            Iterator it = contested.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                String faction = ((Unit) next).faction;
                Object group = byFaction.get(faction);
                if (group == null) {
                    group = new ArrayList();
                    byFaction.put(faction, group);
                }
                ((List) group).add(next);
            }
            // Faction with the highest total weight in the arena; first one wins ties
            Iterator entries = byFaction.entrySet().iterator();
            Object best = null;
            if (entries.hasNext()) {
                Object candidate = entries.next();
                // A lone faction wins without its weights being summed.
                if (entries.hasNext()) {
                    Iterator members = ((Iterable) ((Map.Entry) candidate).getValue()).iterator();
                    int bestWeight = 0;
                    while (members.hasNext()) {
                        bestWeight += ((Unit) members.next()).weight;
                    }
                    do {
                        Object other = entries.next();
                        Iterator otherMembers = ((Iterable) ((Map.Entry) other).getValue()).iterator();
                        int weight = 0;
                        while (otherMembers.hasNext()) {
                            weight += ((Unit) otherMembers.next()).weight;
                        }
                        // Strict less-than keeps the earlier faction on a tie; for example,
                        // weights 7 and 7 leave the first faction.
                        if (bestWeight < weight) {
                            candidate = other;
                            bestWeight = weight;
                        }
                    } while (entries.hasNext());
                }
                best = candidate;
            }
            Map.Entry entry = (Map.Entry) best;
            String leader = entry != null ? (String) entry.getKey() : null;
            // A null faction key, or the current leader, ends the method with no broadcast, so a
            // crown is announced only when the leader changes.
            if (leader == null || leader.equals(engine.leaderId)) {
                return;
            }
            engine.leaderId = leader;
            nemesisName = leader;
            // When the player has a label, it replaces the faction id in the message only;
            // leaderId keeps the id.
            BuffState buffState = (BuffState) engine.players.get(leader);
            if (buffState != null) {
                String label = buffState.label;
                if (label != null) {
                    leader = label;
                }
            }
            Map message = Collections.singletonMap("text", "\ud83d\udc51 ENDLESS ARENA CROWNS A NEMESIS: ".concat(leader));
            Announcer eventSink = engine.announcer;
            if (eventSink != null) {
                eventSink.broadcast(message, "narrative");
            }
        } else {
            // With zone 3 empty, the leader is cleared only if it is the one this class crowned;
            // any other leaderId stays.
            if (nemesisName == null || !ObjectChecks.isEqual(engine.leaderId, nemesisName)) {
                return;
            }
            engine.leaderId = null;
            nemesisName = null;
        }
    }

    /**
     * Returns 0 in the central zone. Elsewhere, a smoothstep blend s that rises outward from
     * radius 60 scales the zone's base height. A ripple built from radius and angle is scaled by
     * the zone's amplitude and by 0.35 + 0.65s.
     */
    public static double sampleTerrain(double x, double z) {
        int iZoneOf = zoneOf(x, z);
        if (iZoneOf == 11) {
            return 0.0d;
        }
        double dSqrt = Math.sqrt((x * x) + (z * z));
        // The blend completes at 60% of this reach. When dMax is 70, the divisor clamps to 1, so s
        // is already 1 at radius 61.
        double dMax = Math.max(70.0d, HexMath.radius * 2.5d * 1.5d);
        // Smoothstep from the center outward
        double d = (dSqrt - 60.0d) / (Math.max(1.0d, (dMax * 0.6d) - 60.0d));
        double dClamp = MathUtils.clamp(d, 0.0d, 1.0d) * MathUtils.clamp(d, 0.0d, 1.0d);
        // For example, with dMax 200 the divisor is 60, so radius 90 gives d = 0.5 and s = 0.25 *
        // 2 = 0.5; zone 4 then adds 14 * 0.5 = 7 before the ripple.
        double dClamp2 = (3.0d - (MathUtils.clamp(d, 0.0d, 1.0d) * 2.0d)) * dClamp;
        double dAtan2 = Math.atan2(z, x);
        double dSin = Math.sin(dSqrt / 55.0d) * Math.cos(dAtan2 * 7.0d);
        double dSin2 = dSin + (Math.sin((dAtan2 * 2.0d) + (dSqrt / 24.75d)) * 0.5d);
        double[] dArr = baseRanges;
        double d2 = (iZoneOf < 0 || iZoneOf >= dArr.length) ? 0.0d : dArr[iZoneOf];
        double[] dArr2 = rangeScales;
        return ((dClamp2 * 0.65d) + 0.35d) * (dSin2 * ((iZoneOf < 0 || iZoneOf >= dArr2.length) ? 0.0d : dArr2[iZoneOf])) + (d2 * dClamp2);
    }

    /**
     * Returns an (x, z) pair at a sector's middle angle, halfway between 60 and radius. Zone 0
     * with radius 250 gives distance 155 at about 16.4 degrees, roughly (148.7, 43.7). Zones
     * outside 0 to 10, including 11, map to the origin.
     */
    public static LocalizedString zoneCenter(int zone, double radius) {
        Double zero = 0.0d;
        if (zone >= 0 && zone < 11) {
            double dRadians = Math.toRadians((zone * 32.72727272727273d) + 16.363636363636363d);
            double d3 = (radius + 60.0d) / 2.0d;
            Double dValueOf = Math.cos(dRadians) * d3;
            Double d = Math.sin(dRadians) * d3;
            return new LocalizedString(dValueOf, d);
        }
        return new LocalizedString(zero, zero);
    }

    public static List getPortalModes() {
        return portalModes;
    }

    /**
     * Moves a unit next to a zone's center, computed with radius 250, and broadcasts smoke bursts
     * at the old and new positions when an engine is present.
     */
    public static void warpUnit(Unit unit, int zone, MatchState skirmishEngine) {
        Vec3 vec3 = unit.pos;
        Vector3Snapshot vector3Snapshot = new Vector3Snapshot(vec3.x, vec3.y, vec3.z);
        LocalizedString center = zoneCenter(zone, 250.0d);
        double dDoubleValue = ((Number) center.first).doubleValue();
        double dDoubleValue2 = ((Number) center.second).doubleValue();
        String str = unit.id;
        // Spread units around the zone center, seeded by their id
        double angle = str.hashCode() % 360 * 3.141592653589793d / 180.0d;
        double spread = (str.hashCode() >>> 16) % 5 + 4.0d;
        unit.pos.x = (Math.cos(angle) * spread) + dDoubleValue;
        unit.pos.z = HashCombiner.sinOffset(angle, spread, dDoubleValue2);
        Vec3 vec32 = unit.pos;
        // Places the unit 0.5 above the ground height, or at 0.5 when there is no engine.
        vec32.y = (skirmishEngine != null ? skirmishEngine.getGroundHeight(vec32.x, vec32.z) : 0.0d) + 0.5d;
        Vec3 vec33 = unit.pos;
        // Setting the previous position to the new one and zeroing velocity means no earlier
        // movement carries across the jump.
        unit.previousPosition.set(vec33.x, vec33.y, vec33.z);
        unit.vel.set(0.0d, 0.0d, 0.0d);
        // While the unit stays live and affected, it can warp again on the 300th following call of
        // applyPortalEffects.
        unit.cooldown = 300;
        if (skirmishEngine != null) {
            // The snapshot taken before the move marks the departure point.
            VfxBroadcast broadcast = new VfxBroadcast("SMOKE_BURST", vector3Snapshot, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, 524284);
            Announcer eventSink = skirmishEngine.announcer;
            if (eventSink != null) {
                eventSink.broadcast(broadcast, "vfx");
            }
        }
        if (skirmishEngine != null) {
            Vec3 vec34 = unit.pos;
            VfxBroadcast broadcast = new VfxBroadcast("SMOKE_BURST", new Vector3Snapshot(vec34.x, vec34.y, vec34.z),
                    null, null, null, null, null, null, null, null, null, null, null, null, null, 524284);
            Announcer eventSink = skirmishEngine.announcer;
            if (eventSink != null) {
                eventSink.broadcast(broadcast, "vfx");
            }
        }
    }
}
