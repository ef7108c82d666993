package com.zenmefen.game.support;

import android.content.Context;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.mechanics.Trait;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;
import com.zenmefen.game.SessionStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * AI engine that drives each unit's behaviour from its current action state.
 */
public final class AiEngine {
    public final MatchState world;

    // Scratch vector reused for the squad centre while regrouping
    public final Vec3 origin;

    public final LinkedHashMap orders;

    public final LinkedHashMap groups;
    public final Set activeIds;
    public final ConcurrentLinkedQueue pendingEvents;
    public final ConcurrentHashMap pathCache;
    // Target unit id -> ids of the units that claimed it while hunting for salvage
    public final ConcurrentHashMap<String, Set<String>> targetClaims;
    public final AtomicLong idCounter;

    // Hex key -> world point of that hex
    public final LinkedHashMap<Long, Vec3> hexCache;

    public double aggressionMod;
    public boolean enabled;

    /**
     * Runs one tick of behaviour for a unit. Skill checks, siege anchoring, target-hex selection
     * and squad separation run first for every state. Then the state switch may move the unit,
     * fire, or change state. A state change takes effect on the next call.
     */
    public final void runBehavior(Unit unit, BodyAiState entityAI, CombatPlan combatPlan)
    {
        Unit nearAlly = combatPlan.nearestDownedAlly;

        String nameStr = unit.getDisplayName();
        int level = unit.getLevel();

        if (level >= 3) {
            // Both skill checks key off the unit's tick counter, so tick 0 also triggers them. The
            // smog check fires every 200 ticks from level 3. The overload check below fires every
            // 500 ticks from level 7.
            if (unit.getTick() % 200 == 0 && TextUtil.containsPattern(unit.getTrait(), "AAAA")) {
                String sideId = unit.getSideId();
                // A unit with no side id spawns the cloud under "berserker".
                world.getPhysicsWorld().spawnSmogCloud(sideId == null ? "berserker" : sideId, "smog", unit.getPosition());
                world.emit(CapacityUtils.toPayload(MapUtil.mapOf("text", "SKILL: " + nameStr + " DEPLOYED SMOG")), "narrative");
            }
        }

        if (unit.getLevel() >= 7) {
            if (unit.getTick() % 500 == 0 && TextUtil.containsPattern(unit.getTrait(), "FFFF")) {
                // Zeroing the fire cooldown makes the unit ready to fire at once.
                entityAI.setFireCooldown(0.0);
                world.emit(new VfxBroadcast("REPAIR_SPARK", new Vector3Snapshot(unit.getPosition().getX(), NarrativeFormatter.heightAboveGround(unit, 0.8), unit.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, 0xFF0000, null, null, 507900), "vfx");
                world.emit(CapacityUtils.toPayload(MapUtil.mapOf("text", "ULTIMATE: " + nameStr + " BERSERKER OVERLOAD!")), "narrative");
            }
        }

        // SIEGE MODE PASSIVE MATH (anchors tank)
        if (Strings.equalsSafe(unit.modeLabel, "⚡ SIEGE MODE")
                && (entityAI.getState() == ActionState.ENGAGE_STATIC || entityAI.getState() == ActionState.HOLD_POST)) {
            // The damping repeats every tick while anchored, so horizontal speed decays
            // geometrically: 10, 3, 0.9, 0.27.
            unit.siegeMode = true;
            unit.setAirborne(false);
            unit.getVelocity().setX(unit.getVelocity().getX() * 0.3);
            unit.getVelocity().setZ(unit.getVelocity().getZ() * 0.3);
        } else {
            unit.siegeMode = false;
        }

        // Without a target hex, pick a resource node, then another player's hex, then the hex of any enemy unit
        if (entityAI.getTargetHex() == null || entityAI.getTargetHex() == 0) {
            // Only the first entry the node collection yields is considered. Any other resource
            // node is ignored even if that one has no hex.
            RosterEntry civ = CollectionUtil.firstOrNull(world.resourceNodes.entries.values());
            Long nodeHex = civ != null ? civ.targetHex : null;
            if (nodeHex == null || nodeHex == 0L) {
                BuffState pt = null;
                for (BuffState buff : world.getPlayers().values()) {
                    // A player counts as a target only if its name differs from this unit's side
                    // id and its owner id is non-null and non-zero. The owner id is then used
                    // directly as a hex key, as in the return-to-base states.
                    if (!Strings.equalsSafe(buff.getName(), unit.getSideId()) && buff.getOwnerId() != null && buff.getOwnerId() != 0L) {
                        pt = buff;
                        break;
                    }
                }
                if (pt != null && pt.getOwnerId() != null) {
                    entityAI.setTargetHex(pt.getOwnerId());
                } else {
                    Unit pu = null;
                    for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                        if (!Strings.equalsSafe(other.getSideId(), unit.getSideId()) && !other.isDestroyed()) {
                            pu = other;
                            break;
                        }
                    }
                    // If no enemy unit is alive either, the target hex stays null or 0, and this
                    // search repeats next tick.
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
        // 225 is 15 squared, so the push applies within 15 units of the other squad. It adds 5 per
        // tick along the away direction and accumulates on the push vector.
        if (psu != null && combatPlan.getDistToOtherSquadSq() < 225) {
            Vec3 diff = unit.getPosition().minus(psu.getPosition()).normalized();
            unit.getPushVector().setX(unit.getPushVector().getX() + diff.getX() * 5);
            unit.getPushVector().setZ(unit.getPushVector().getZ() + diff.getZ() * 5);
        }

        // Status is written before the switch. States that change inside the switch set status
        // themselves where it must show at once, as RECALLING, GROUNDED and IDLE after refuelling
        // do.
        unit.setStatus(entityAI.getState().name());

        switch (entityAI.getState()) {
            case IDLE: {
                // A manual move order keeps its airborne flag while override ticks remain.
                if (entityAI.getManualOverrideTicks() <= 0) unit.setAirborne(false);
                break;
            }
            case DOWNED: {
                unit.setAirborne(false);
                unit.getVelocity().set(0.0, 0.0, 0.0);
                unit.clearActions();
                if (nearAlly != null) {
                    updateMovement(unit, nearAlly.getPosition(), entityAI);
                }
                // The rescue scan runs every 60 ticks. The despawn check is nested in it, which
                // works because 300 is a multiple of 60.
                if (unit.getTick() % 60 == 0) {
                    // Recover once another unit of the same side stands within 3 units
                    Unit rescuer = null;
                    for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                        // 9.0 is 3 squared. The rescuer must be a different, non-downed unit of
                        // the same side.
                        if (Strings.equalsSafe(other.getSideId(), unit.getSideId()) && !Strings.equalsSafe(other.getId(), unit.getId())
                                && !other.isDowned() && other.getPosition().distanceSquared(unit.getPosition()) < 9.0) {
                            rescuer = other;
                            break;
                        }
                    }
                    if (rescuer != null) {
                        // A revived unit returns with 30% of max health.
                        unit.setHealth(unit.getMaxHealth() * 0.3);
                        unit.setDowned(false);
                        entityAI.setState(ActionState.IDLE);
                        // This break leaves the switch, so a revived unit skips the despawn check
                        // below.
                        break;
                    }
                    // Despawning of downed units happens only when submitStatus is off.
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
                    world.emit(new VfxBroadcast("SMOKE_BURST", new Vector3Snapshot(unit.getPosition().getX(), NarrativeFormatter.heightAboveGround(unit, 0.5), unit.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                }
                // Without submitStatus, a disabled unit is marked for despawn on ticks divisible
                // by 300.
                if (!world.modeSettings.submitStatus && unit.getTick() % 300 == 0) {
                    unit.setDespawning(true);
                }
                break;
            }
            case FOLLOW_LEADER: {
                String followUnitId = unit.getFollowId();
                Unit unit2 = followUnitId != null ? world.getPhysicsWorld().getUnits().get(followUnitId) : null;

                // With submitStatus on and the followed unit a downed enemy, close to within 5
                // units (25 = 5 squared), then switch to extracting.
                if (world.modeSettings.submitStatus && unit2 != null && unit2.isDowned() && !Strings.equalsSafe(unit2.getSideId(), unit.getSideId())) {
                    if (unit.getPosition().distanceSquared(unit2.getPosition()) > 25) {
                        updateMovement(unit, unit2.getPosition(), entityAI);
                    } else {
                        unit.setAirborne(false);
                        entityAI.setState(ActionState.EXTRACTING);
                    }
                } else {
                    // A null target hex becomes key 0. Key 0 is looked up but never decoded into a
                    // point.
                    long key = entityAI.getTargetHex() != null ? (long)entityAI.getTargetHex() : 0L;
                    Vec3 tPt = hexCache.get(key);
                    if (tPt == null && key != 0) {
                        // The hex key packs the hex column in the high 32 bits and the row in the low 32 bits
                        int hx = (int)(key >> 32);
                        // The cast keeps the low 32 bits as a signed int. For example, key (3L <<
                        // 32) | 5 gives column 3, row 5.
                        int hz = (int)key;
                        Vec3 point = HexMath.hexToPoint(hx, hz);
                        tPt = point;
                        // Decoded points are memoised, so each distinct key is converted once.
                        hexCache.put(key, point);
                    }

                    if (tPt == null) {
                        unit.setAirborne(false);
                    } else if (entityAI.getManualOverrideTicks() > 0) {
                        entityAI.activePath = null;
                        // Arrival radius is sqrt(6), about 2.45 units.
                        if (unit.getPosition().distanceSquared(tPt) > 6) {
                            updateTrackingPoint(unit, tPt, tPt);
                        } else {
                            unit.setAirborne(false);
                            unit.holdTarget = null;
                            unit.holdPoint = null;
                            entityAI.setManualOverrideTicks(0);
                            // Reaching the ordered hex ends the manual override and turns the hex
                            // into a guard post held in HOLD_POST.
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
                    // The nearest enemy is offered to tryFire on every branch, whether moving,
                    // holding or grounded.
                    if (pt != null) tryFire(entityAI, unit, pt);
                }
                break;
            }
            case ENGAGE_SMART: {
                Unit target = combatPlan.getNearestEnemy();
                if (target != null) {
                    // v squared over g is the flat-ground maximum range of a projectile launched
                    // at speed v. For example, v = 20 and g = 10 give 40, times rangeScale.
                    double buildingPower = unit.getProjectileSpeed() * unit.getProjectileSpeed() / world.getPhysicsWorld().getConfig().getGlobal().getGravity() * unit.rangeScale;
                    Trait t = Trait.Companion.of(unit.getTrait());
                    // Blades get a fixed reach of 4.5. Others use 65% of the ballistic range times
                    // the trait multiplier, with a floor of 12. For example, 40 × 0.65 × 1.0 gives
                    // 26.
                    double maxRangeX = Strings.equalsSafe(unit.getRole(), "blade") ? 4.5 : Math.max(12.0, t.getRangeMult() * (buildingPower * 0.65));

                    double dx = target.getPosition().getX() - unit.getPosition().getX();
                    double dz = target.getPosition().getZ() - unit.getPosition().getZ();
                    double dy = target.getPosition().getY() - unit.getPosition().getY();
                    double speedSq = unit.getProjectileSpeed() * unit.getProjectileSpeed();
                    double gravity = world.getPhysicsWorld().getConfig().getGlobal().getGravity();
                    // Ballistic discriminant: negative when the projectile cannot reach the target
                    double disc = speedSq * speedSq - (dy * 2.0 * speedSq + (dz * dz + dx * dx) * gravity) * gravity;
                    // Terrain is sampled only at the midpoint. When a firing solution exists, the
                    // ground there must rise more than 3 units above the higher endpoint to count
                    // as blocking.
                    boolean isPhysicallyBlocked = world.getGroundHeight((target.getPosition().getX() + unit.getPosition().getX()) / 2.0, (target.getPosition().getZ() + unit.getPosition().getZ()) / 2.0) > Math.max(unit.getPosition().getY(), target.getPosition().getY()) + (disc >= 0 ? 3.0 : 0.0);

                    // Out of range, unreachable or blocked all mean closing in on the target.
                    if (unit.getPosition().distanceSquared(target.getPosition()) > maxRangeX * maxRangeX || disc < 0.0 || isPhysicallyBlocked) {
                        updateMovement(unit, target.getPosition(), entityAI);
                    } else if (entityAI.reloadTimer > 0) {
                        // While reloading, the unit sidesteps 4 units perpendicular to the target
                        // line. The side comes from the parity of the id hash, so each unit always
                        // dodges the same way.
                        Vec3 normalPure = new Vec3(-dz, 0, dx).normalized().times((unit.getId().hashCode() & 1) == 0 ? 4.0 : -4.0);
                        updateTrackingPoint(unit, unit.getPosition().plus(normalPure), target.getPosition());
                    } else {
                        unit.setAirborne(false);
                        // In range and loaded, the unit stops steering and sheds 35% of its
                        // velocity per tick.
                        unit.getVelocity().scaleInPlace(0.65);
                    }
                    tryFire(entityAI, unit, target);
                }
                break;
            }
            case ENGAGE_DIRECT: {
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
                // Speed decays by 28% per tick. Each axis snaps to zero below 0.05 so the unit
                // settles fully.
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
                    if (Strings.equalsSafe(unit.getRole(), "blade")) {
                        range = 4.5;
                    } else {
                        double speed = unit.getProjectileSpeed();
                        // The static range is the full v² / g × rangeScale. It has no 0.65 factor,
                        // trait multiplier or minimum of 12.
                        range = unit.rangeScale * (unit.getProjectileSpeed() * speed / world.getPhysicsWorld().getConfig().getGlobal().getGravity());
                    }
                    if (unit.getPosition().distanceSquared(target.getPosition()) <= range * range) {
                        tryFire(entityAI, unit, target);
                    }
                }
                break;
            }
            case REGROUP: {
                // origin is a shared scratch vector. The sums divided by squadCount give the squad
                // centre; sums (30, 0, 60) with count 3 give (10, 0, 20).
                origin.set(combatPlan.squadSumX, combatPlan.squadSumY, combatPlan.squadSumZ);
                origin.scaleInPlace(1.0 / combatPlan.squadCount);
                updateMovement(unit, origin, entityAI);
                break;
            }
            case RETURN_TO_BASE: {
                BuffState home = world.getPlayers().get(unit.getSideId());
                // A side without a player yields a null key. If no hex point is cached for the
                // key, the unit heads to the world origin.
                Vec3 basePoint = hexCache.get(home != null ? home.getOwnerId() : null);
                updateMovement(unit, basePoint == null ? new Vec3(0.0, 0.0, 0.0) : basePoint, entityAI);
                break;
            }
            case RETURN_TO_STATION: {
                Unit station = null;
                for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                    if (Strings.equalsSafe(other.getSideId(), unit.getSideId()) && Strings.equalsSafe(other.getCategory(), "station") && !other.isDestroyed()) {
                        station = other;
                        break;
                    }
                }
                if (station != null) {
                    updateMovement(unit, station.getPosition(), entityAI);
                    if (unit.getPosition().distanceSquared(station.getPosition()) < 64.0) {
                        entityAI.setState(ActionState.RECALLING);
                        unit.setStatus("RECALLING");
                    }
                    // Without a live station on its side, the unit falls back to returning to
                    // base.
                    break;
                }
                BuffState home = world.getPlayers().get(unit.getSideId());
                Vec3 basePoint = hexCache.get(home != null ? home.getOwnerId() : null);
                updateMovement(unit, basePoint == null ? new Vec3(0.0, 0.0, 0.0) : basePoint, entityAI);
                break;
            }
            case ENGAGE_STRAFE: {
                Unit target = combatPlan.getNearestEnemy();
                if (target != null) {
                    // At 0.03 radians per tick, one circle of radius 8 around the target takes
                    // about 209 ticks.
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
            case ENGAGE_SNIPE: {
                Unit target = combatPlan.getNearestEnemy();
                if (target != null) {
                    Vec3 awayUnit = unit.getPosition().minus(target.getPosition()).normalized();
                    // The move point is always 22 units further from the target, so the unit keeps
                    // backing away. It fires only within 12 units (144 = 12 squared).
                    updateMovement(unit, unit.getPosition().plus(awayUnit.times(22.0)), entityAI);
                    if (unit.getPosition().distanceSquared(target.getPosition()) < 144) tryFire(entityAI, unit, target);
                    break;
                }
                unit.setAirborne(false);
                break;
            }
            case COVER_FIRE: {
                Unit sunit = combatPlan.getNearestEnemy();
                // A cover position is requested only while none is set. The nearest enemy may be
                // null here.
                if (entityAI.coverPos == null) assignTarget(entityAI, unit, sunit);
                if (entityAI.coverPos != null) updateMovement(unit, entityAI.coverPos, entityAI);
                if (sunit != null) tryFire(entityAI, unit, sunit);
                break;
            }
            case SALVAGE_HUNT: {
                ArrayList<Unit> candidates = new ArrayList<>();
                for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                    // Candidates are enemies that are downed or below 30% of max health.
                    if (!Strings.equalsSafe(other.getSideId(), unit.getSideId()) && (other.isDowned() || other.getHealth() < other.getMaxHealth() * 0.3)) {
                        candidates.add(other);
                    }
                }
                // Take the first candidate already claimed by this unit or claimed by fewer than three units
                Unit claimed = null;
                List<Unit> ordered = CollectionUtil.sortedWith(candidates,
                        Comparator.<Unit>comparingDouble(other -> other.getPosition().distanceSquared(unit.getPosition())));
                for (Unit candidate : ordered) {
                    String candidateId = candidate.getId();
                    Set<String> claimants = targetClaims.get(candidateId);
                    if (claimants == null) {
                        claimants = ConcurrentHashMap.newKeySet();
                        // putIfAbsent makes concurrent first claimants share one set rather than
                        // overwrite each other.
                        Set<String> existing = targetClaims.putIfAbsent(candidateId, claimants);
                        if (existing != null) {
                            claimants = existing;
                        }
                    }
                    // A target takes at most three claimants. A unit already in the set is always
                    // accepted, so it keeps its target across ticks.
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
                // With nothing to claim, the unit idles with a fire cooldown of 1.0.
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
                // Retreat ticks count only while not downed. After 61 such ticks the unit returns
                // to IDLE. A downed retreating unit keeps firing instead.
                if (!unit.isDowned()) {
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
            case REPAIR_ITEM: {
                if (nearAlly != null) {
                    if (unit.getPosition().distanceSquared(nearAlly.getPosition()) > 9) {
                        updateMovement(unit, nearAlly.getPosition(), entityAI);
                    } else {
                        unit.setAirborne(false);
                        // Up to 5 fuel moves into repair progress per tick. A unit with 3 fuel
                        // gives 3, and one with 0 fuel gives nothing.
                        double rep = Math.min(unit.getFuel(), 5.0);
                        double old = nearAlly.repairProgress;
                        unit.setFuel(unit.getFuel() - rep);
                        nearAlly.repairProgress += rep;
                        // The kill is credited once, on the tick progress crosses twice the ally's
                        // max fuel. With max fuel 50, the threshold is 100, crossed for example
                        // going from 98 to 103.
                        if (old < nearAlly.getMaxFuel() * 2 && nearAlly.repairProgress >= nearAlly.getMaxFuel() * 2) unit.setKills(unit.getKills() + 1);
                        // With steps of 5 from 0, progress hits 0, 5, 10 and so on, so the spark
                        // shows every other tick. Fractional steps can skip it.
                        if (nearAlly.repairProgress % 10 < 1) {
                            world.emit(new VfxBroadcast("REPAIR_SPARK", new Vector3Snapshot(nearAlly.getPosition().getX(), NarrativeFormatter.heightAboveGround(nearAlly, 0.5), nearAlly.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, 0x00FF88, null, null, 507900), "vfx");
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
                        world.emit(new VfxBroadcast("SHOOT", null, null, null, null, new Vector3Snapshot(unit.getPosition().getX(), NarrativeFormatter.heightAboveGround(unit, 0.5), unit.getPosition().getZ()), new Vector3Snapshot(tu.getPosition().getX(), tu.getPosition().getY(), tu.getPosition().getZ()), null, null, null, null, "plasma", 0xFF4400, null, null, 499614), "vfx");
                    }
                    // One point per tick means extraction takes 800 ticks.
                    tu.extractionProgress += 1.0;
                    if (tu.extractionProgress >= 800) {
                        tu.setDespawning(true);
                        // The fraction is truncated. A salvage ratio of 0.37 gives a refund of
                        // 537.
                        int refund = 500 + (int)(tu.getSalvageRatio() * 100.0);
                        BuffState keep = world.getPlayers().get(unit.getSideId());
                        if (keep != null) {
                            Object stored = keep.getResources().get("material");
                            // A missing or non-numeric material entry counts as 0 before the
                            // refund is added.
                            Number sr = stored instanceof Number ? (Number) stored : null;
                            double bv = sr != null ? sr.doubleValue() : 0.0;
                            keep.getResources().put("material", bv + refund);
                            KineticDataEngine.INSTANCE.addPassiveMaterials(refund, "EXTRACTION");
                        }
                        // Scrapping and saving the session run even when the extracting side has
                        // no player entry.
                        KineticDataEngine engine = KineticDataEngine.INSTANCE;
                        engine.scrapDrone(tu.getId());
                        Context context = world.context;
                        SessionStore.saveSession(context, engine.getSession());
                        world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(tu.getPosition().getX(), tu.getPosition().getY(), tu.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                        world.emit(CapacityUtils.toPayload(MapUtil.mapOf("text", NarrativeFormatter.formatAlert("⚠️ CRITICAL: ", tu.getLabel(), " PERMANENTLY EXTRACTED BY ", unit.getSideId(), "!"))), "narrative");
                        entityAI.setState(ActionState.IDLE);
                    }
                } else entityAI.setState(ActionState.IDLE);
                break;
            }
            case SPLASH_BOMB: {
                unit.setAirborne(true);
                unit.getVelocity().setY(0);
                // Horizontal speed grows 10% per tick until it reaches 15. For example, 14 becomes
                // 15.4 and then stops growing.
                if (Math.sqrt(unit.getVelocity().getX() * unit.getVelocity().getX() + unit.getVelocity().getZ() * unit.getVelocity().getZ()) < 15.0) {
                    unit.getVelocity().setX(unit.getVelocity().getX() * 1.1);
                    unit.getVelocity().setZ(unit.getVelocity().getZ() * 1.1);
                }
                if (unit.getTick() % 5 == 0) {
                    // The blast is placed at ground level (y = 0) below the unit every 5 ticks.
                    Vec3 blastSplash = new Vec3(unit.getPosition().getX(), unit.getPosition().getY(), unit.getPosition().getZ()); blastSplash.setY(0.0);
                    world.getPhysicsWorld().applyBlast(new Vec3(blastSplash.getX(), blastSplash.getY(), blastSplash.getZ()), 8.0, 20.0, 150.0, unit.getId());
                    world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(blastSplash.getX(), blastSplash.getY(), blastSplash.getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                }
                unit.setStateTicks(unit.getStateTicks() + 1);
                // The bomb run lasts 26 ticks before returning to IDLE.
                if (unit.getStateTicks() > 25) {
                    entityAI.setState(ActionState.IDLE);
                    unit.setStateTicks(0);
                }
                break;
            }
            case HAMMER_FALLING: {
                unit.setAirborne(false);
                // Vertical speed drops by 0.30 each tick until the unit is at or below 0.5.
                unit.getVelocity().setY(unit.getVelocity().getY() - 0.30);
                Unit ht = null;
                for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                    if (Strings.equalsSafe(other.getSideId(), unit.getSideId())
                            && (Strings.equalsSafe(other.getCategory(), "infantry") || Strings.equalsSafe(other.getCategory(), "goliath"))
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
            case SIT_WAIT: {
                unit.setAirborne(false); unit.getVelocity().set(0, 0, 0);
                if (Strings.equalsSafe(unit.getCategory(), "air") || Strings.equalsSafe(unit.getCategory(), "interceptor")) {
                    if (unit.getFuel() < unit.getMaxFuel() * 0.4) {
                        // The refuel rate is 3 divided by the tick rate per tick, so 3 fuel per
                        // second; at 60 Hz that is 0.05 per tick. Refuelling runs only below 40%
                        // and stops once 40% is reached.
                        unit.setFuel(Math.min(unit.getMaxFuel(), unit.getFuel() + (1.0 / world.getPhysicsWorld().getConfig().getGlobal().getTickRateHz() * 3.0)));
                        if (unit.getFuel() >= unit.getMaxFuel() * 0.4) {
                            entityAI.setState(ActionState.IDLE);
                            unit.setStatus("IDLE");
                            entityAI.setManualOverrideTicks(0);
                            world.emit(NarrativeFormatter.formatNarrative("🛫 ", unit.getDisplayName(), " REFUELED — BACK IN THE AIR", "text"), "narrative");
                        }
                    }
                }
                Unit lu = null;
                for (Unit other : world.getPhysicsWorld().getUnits().values()) {
                    if (Strings.equalsSafe(other.getSideId(), unit.getSideId())
                            && (Strings.equalsSafe(other.getCategory(), "infantry") || Strings.equalsSafe(other.getCategory(), "goliath"))
                            && other.getPosition().distanceSquared(unit.getPosition()) < 9.0) {
                        lu = other;
                        break;
                    }
                }
                if (lu != null && lu.retrievedById == null) {
                    // retrievedById lets each carrier pick up only one air unit.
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
                // Each tick, vertical speed drops by 0.8 and drift rises by 0.5, and the unit
                // despawns at y ≤ 0.5.
                unit.getVelocity().setY(unit.getVelocity().getY() - 0.8);
                unit.drift.setY(unit.drift.getY() + 0.5);
                if (unit.getTick() % 5 == 0) world.emit(new VfxBroadcast("SMOKE_BURST", new Vector3Snapshot(unit.getPosition().getX(), unit.getPosition().getY(), unit.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                if (unit.getPosition().getY() <= 0.5) {
                    unit.setDespawning(true); unit.getVelocity().set(0, 0, 0);
                    world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPosition().getX(), unit.getPosition().getY(), unit.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                }
                break;
            }
            case LOCK_ON: {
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
                    // An out-of-range index restarts the route at the first hex.
                    int pIdx = entityAI.getPatrolIndex(); if (pIdx < 0 || pIdx >= p.size()) pIdx = 0;
                    // Patrol hexes are only looked up, never decoded. An uncached hex grounds the
                    // unit.
                    Vec3 pt = hexCache.get(((Number) p.get(pIdx)).longValue());
                    if (pt != null) {
                        updateMovement(unit, pt, entityAI);
                        if (unit.getPosition().distanceSquared(pt) < 25.0) {
                            pIdx++;
                            // Reaching a hex within 5 units advances the index with wrap-around;
                            // size 3 and index 2 go to 0. The target hex follows the index.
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
                Vec3 hPt = hid != null ? hexCache.get((long)hid) : null;
                if (hPt != null) {
                    // The post radius is 4 units. Inside it, horizontal speed decays by 20% per
                    // tick.
                    if (unit.getPosition().distanceSquared(hPt) > 16.0) updateMovement(unit, hPt, entityAI);
                    else { unit.setAirborne(false); unit.getVelocity().setX(unit.getVelocity().getX() * 0.8); unit.getVelocity().setZ(unit.getVelocity().getZ() * 0.8); }
                    Unit hu = combatPlan.getNearestEnemy();
                    // The 25-unit engagement radius is measured from the post, not from the unit.
                    if (hu != null && hu.getPosition().distanceSquared(hPt) <= 625) {
                        Vec3 dd = hu.getPosition().minus(unit.getPosition()); updateHeading(unit, dd.getX(), dd.getZ()); tryFire(entityAI, unit, hu);
                    }
                } else unit.setAirborne(false);
                break;
            }
        }
    }

}
