package com.zenmefen.game.support;

import com.zenmefen.game.model.CognitiveWeights;
import com.zenmefen.game.model.Core;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs the per-tick AI decision for a unit. It reads and updates the unit, its BodyAiState and the
 * match world, and emits narrative and vfx events.
 */
public final class AiEngine {

    public final MatchState world;
    public final ConcurrentHashMap<String, BodyAiState> unitStates;
    public final ConcurrentLinkedQueue pendingEvents;
    public final LinkedHashMap<String, List<String>> groups;
    public final LinkedHashMap<String, List<String>> orders;
    public final Set<ActionState> activeIds;
    public final AtomicLong idCounter;
    public final Vec3 origin;
    public final ConcurrentHashMap cooldowns;

    public final ConcurrentHashMap beaconsByTeam;
    public final ConcurrentHashMap commandQueues;
    public double aggressionMod;

    /**
     * The phases run in a fixed order: sabotage, dying, ability cards, downed recovery, manual
     * override, then stance and role choice. Any early return ends this unit's update for the
     * tick, so later phases only see units that got past the earlier ones.
     */
    public final void updateUnit(Unit unit, BodyAiState ai, CombatPlan plan) {
        Set<String> attackers = unit.attackers;
        int squadCount = plan.squadCount;
        boolean hasSquad = plan.hasSquad;
        double distToEnemySq = plan.distToEnemySq;


        // --- SABOTAGE ---
        if (Strings.equal(unit.getKind(), "infantry") || Strings.equal(unit.getKind(), "warrior")) {
            if (!unit.isDowned() && unit.getHealth() > 0 && world.sabotageQueue != null) {
                // Structures are searched out to 1.5 times the detection range. Starting minDistSq
                // at that range squared means only structures inside it can become nearestStruct;
                // for example, a detection range of 20 gives 30, or 900 squared.
                double detRange = getDetectionRange(unit) * 1.5;
                double minDistSq = detRange * detRange;
                Unit nearestStruct = null;

                for (Object o : world.getPhysicsWorld().getBodies().values()) {
                    Unit other = (Unit) o;
                    if (Strings.equal(other.getKind(), "station") && !other.isDead() && !Strings.equal(other.getTeam(), unit.getTeam())) {
                        double dx = other.getPos().getX() - unit.getPos().getX();
                        double dz = other.getPos().getZ() - unit.getPos().getZ();
                        double distSq = dz * dz + dx * dx;
                        // 4.5 squared is 20.25. Distance here is measured on the XZ plane only, so
                        // height is ignored.
                        if (distSq <= 4.5 * 4.5) { // within sabotage range of the structure
                            world.getTrackedTargets().put(unit.getId().hashCode(), unit.getId());
                            world.getTrackedTargets().put(other.getId().hashCode(), other.getId());

                            // A blocked sabotage ends this unit's update.
                            if (world.sabotageQueue != null && world.sabotageQueue.blocks(unit.getId().hashCode(), unit.getTeamSlot(), other.getId().hashCode(), other.getTeamSlot(), (float)distSq)) {
                                return;
                            }
                            // Once a structure is in sabotage range, the scan stops and
                            // nearestStruct is cleared, so the unit does not also path toward
                            // another structure.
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
            // In auto-replay, every kind is destroyed at once and the per-kind downed handling
            // below is skipped.
            if (world.autoReplay) {
                unit.setDestroyed(true);
                world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
                return;
            }
            switch (unit.getKind()) {
                case "tank": {
                    ai.setState(ActionState.DISABLED);
                    // Every branch in this switch returns, so a dying unit does nothing else this
                    // tick. The down counter starts at 0 and is raised on every tick, so a tank is
                    // destroyed when the counter reaches 211.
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
                        if (ai.getState() != ActionState.KAMIKAZE) {
                            ai.setState(ActionState.KAMIKAZE);
                            unit.setDowned(false);
                            unit.setDownTicks(0);
                            unit.setHealth(1.0);
                            unit.setStatusText("⚡ KAMIKAZE PROTOCOL");
                            world.emit(Narratives.format("⚡ KAMIKAZE INITIATED: ", unit.getDisplayName(), " on final crash course!", "text"), "narrative");
                        }
                        // Health is pinned at 1.0 on every tick of the dive, not only when the
                        // dive starts.
                        unit.setHealth(1.0);

                        Unit target = null;
                        double bestDistSq = 0.0;
                        for (Unit other : world.getPhysicsWorld().getBodies().values()) {
                            if (!other.isDead() && !other.isDowned() && !Strings.equal(other.getTeam(), unit.getTeam())
                                    && (Strings.equal(other.getKind(), "tank") || Strings.equal(other.getKind(), "goliath"))) {
                                double distSq = other.getPos().distanceSquared(unit.getPos());
                                // Double.compare(...) > 0 means strictly closer, so on ties the
                                // first body found is kept.
                                if (target == null || Double.compare(bestDistSq, distSq) > 0) {
                                    target = other;
                                    bestDistSq = distSq;
                                }
                            }
                        }
                        // Without a target, dive straight down.
                        Vec3 aim = target != null ? target.getPos() : null;
                        if (aim == null) {
                            // This is the point on the ground directly below the unit.
                            aim = new Vec3(unit.getPos().getX(), 0.0, unit.getPos().getZ());
                        }
                        unit.setSuicideRun(true);
                        updateMovement(unit, aim, ai);
                        Vec3 velocity = unit.getVelocity();
                        // The extra 0.8 downward velocity is applied after updateMovement, so the
                        // movement step cannot replace it in the same tick.
                        velocity.setY(velocity.getY() - 0.8);
                        // Smoke is emitted on every fifth age tick.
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
                        world.getPhysicsWorld().explode(new Vec3(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), 15.0, 50.0, 600.0, unit.getId());
                        return;
                    }
                    // A non-kamikaze aircraft crashes and is destroyed once the counter passes 90.
                    ai.setState(ActionState.CRASHING); if (!unit.isDowned()){ unit.setDowned(true); unit.setDownTicks(0); } unit.setDownTicks(unit.getDownTicks() + 1); if (unit.getDownTicks() > 90) { unit.setDestroyed(true); world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx"); } return;
                }
                case "infantry", "warrior":
                    ai.setState(ActionState.SUPPRESSED);
                    if (!unit.isDowned()){ unit.setDowned(true); unit.setDownTicks(0); }
                    unit.setDownTicks(unit.getDownTicks() + 1);
                    // Synergy: if a buddy is within 10 blocks, recall here and re-engage.
                    if (!(attackers.size() > unit.maxSquad * 0.5) && unit.getSquadId() != null && unit.reengageCount < 2) {
                        for (Unit n : world.getPhysicsWorld().getBodies().values()) {
                            if (Strings.equal(n.getId(), unit.getId())) continue;
                            if (Strings.equal(n.getSquadId(), unit.getSquadId()) && !n.isDead() && !n.isDowned()) {
                                if (!Strings.equal(n.getTeam(), unit.getTeam())) continue;
                                if (!(Strings.equal(n.getKind(), "infantry") || Strings.equal(n.getKind(), "warrior"))) continue;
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
                // Kinds without a downed behaviour are destroyed immediately.
                default: unit.setDestroyed(true); world.emit(new VfxBroadcast("DEATH_BURST", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx"); return;
            }
        }

        // ── CARD: FLARE CHAFF ──
        if (Strings.equal(unit.getKind(), "air") || Strings.equal(unit.getKind(), "interceptor")) {
            if (!unit.isDowned() && unit.getHealth() > 0) {
                SpecialAbility ability = CardPicker.pickCard(unit.getKind(), unit.getVariant());
                // If a missile locked on us is nearby, deploy Flare Chaff to break the lock.
                if (ability == SpecialAbility.FLARE_CHAFF) {
                    // The cooldown runs down only while it is positive. At zero it stays armed and
                    // the scan below repeats every tick until a missile qualifies.
                    if (unit.getAbilityCooldown() <= 0) {
                        Unit incomingMissile = null;
                        for (Object o : world.getPhysicsWorld().getBodies().values()) {
                            Unit m = (Unit) o;
                            // Only the first qualifying missile is spoofed: a live projectile or
                            // missile locked on this unit and within 60 units (3600 squared).
                            if (!m.isDead() && (Strings.equal(m.getKind(), "projectile") || Strings.equal(m.getKind(), "missile")) && Strings.equal(m.getLockedTargetId(), unit.getId()) && m.getPos().distanceSquared(unit.getPos()) < 60 * 60) {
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
                            // Each velocity axis gets a random kick in [-20, 20), from (random -
                            // 0.5) * 40.
                            incomingMissile.getVelocity().setX(incomingMissile.getVelocity().getX() + (Math.random() - 0.5) * 40);
                            incomingMissile.getVelocity().setY(incomingMissile.getVelocity().getY() + (Math.random() - 0.5) * 40);
                            incomingMissile.getVelocity().setZ(incomingMissile.getVelocity().getZ() + (Math.random() - 0.5) * 40);
                        }
                    } else {
                        unit.setAbilityCooldown(unit.getAbilityCooldown() - 1);
                    }
                }

                // ── CARD: SUPERSONIC BOOM ──
                if (ability == SpecialAbility.SUPERSONIC_BOOM) {
                    if (unit.getAbilityCooldown() <= 0) {
                        List<Unit> nearGround = new ArrayList<>();
                        for (Unit o : world.getPhysicsWorld().getBodies().values()) {
                            if (!o.isDead() && !o.isDowned() && !Strings.equal(o.getTeam(), unit.getTeam()) && o.getPos().getY() < 5.0 && o.getPos().distanceSquared(unit.getPos()) < 40 * 40) {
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
                                    // The stun only changes the target's AI state and clears its
                                    // downed flag. Bodies without an entry in unitStates are
                                    // counted for activation but are left untouched.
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
                    // The cooldown counts down only while the unit is not already carpet bombing
                    // and has a nearest enemy. Otherwise it stays where it is.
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
                            // Skipping a zero-length direction avoids normalizing a zero vector
                            // when the target is directly below. Only X and Z are set, to 20 in
                            // the target's direction.
                            if (dir.lengthSquared() > 0) {
                                dir = dir.normalized();
                                double power = 20.0;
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
        if (Strings.equal(unit.getKind(), "harvester") && !unit.isDowned() && unit.getHealth() > 0) {
            if (CardPicker.pickCard(unit.getKind(), unit.getVariant()) == SpecialAbility.OVERCHARGE_PULSE) {
                if (unit.getAbilityCooldown() <= 0) {
                    unit.setAbilityCooldown(400);
                    unit.setStatusText("⚡ OVERCHARGE PULSE");
                    world.emit(Narratives.format("⚡ OVERCHARGE: ", unit.getDisplayName(), " reset allied cooldowns/ammo!", "text"), "narrative");
                    world.emit(new VfxBroadcast("EMP_PULSE", new Vector3Snapshot(unit.getPos().getX(), unit.getPos().getY(), unit.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, 0xff00, null, null, 507900), "vfx"); // Green
                    // Reset cooldowns and shields of allies within 40 blocks
                    for (Unit ally : world.getPhysicsWorld().getBodies().values()) {
                        // The allies are every live, undowned teammate within 40 units, excluding
                        // this harvester. Fire cooldown is reset only for allies with an AI state;
                        // shield and cloak are reset for all of them.
                        if (!ally.isDead() && !ally.isDowned() && Strings.equal(ally.getTeam(), unit.getTeam()) && !Strings.equal(ally.getId(), unit.getId()) && ally.getPos().distanceSquared(unit.getPos()) < 40 * 40) {
                            // Set next-shot cooldown to 0
                            BodyAiState ag = unitStates.get(ally.getId());
                            if (ag != null) {
                                ag.setFireCooldown(0);
                            }
                            // Reset Shields to max shield
                            ally.setShield(ally.maxShield);
                            ally.setCloaked(false); // Overcharge clears cloak
                            world.emit(new VfxBroadcast("DOT_SPARK", new Vector3Snapshot(ally.getPos().getX(), Narratives.bob(ally, 1.0), ally.getPos().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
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

                    if (Strings.equal(unit.getKind(), "infantry") && unit.getSquadId() != null && unit.reengageCount < 2) {
                        for (Unit n : world.getPhysicsWorld().getBodies().values()) {
                            if (Strings.equal(n.getId(), unit.getId())) continue;
                            if (Strings.equal(n.getSquadId(), unit.getSquadId()) && !n.isDead() && !n.isDowned()) {
                                if (!Strings.equal(n.getTeam(), unit.getTeam())) continue;
                                if (!Strings.equal(n.getKind(), "infantry")) continue;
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
                    // Above 20% of max health the unit stands up. Otherwise it keeps counting and
                    // is destroyed once the counter passes 120.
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
            boolean isAir = Strings.equal(unit.getKind(), "air") || Strings.equal(unit.getKind(), "interceptor");
            if (isAir && unit.getFuel() < unit.getMaxFuel() * 0.15) {
                ai.setManualOverrideTicks(0); // Emergency override of override
                ai.setState(ActionState.REFUEL);
                // This message is emitted at most once every 60 age ticks while fuel stays low.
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
                        // The guard hex is captured from the unit's position only the first time
                        // GUARD applies, and is reused afterwards.
                        if (ai.guardHex == null) ai.setGuardHex(HexMath.pointToHex(unit.getPos().getX(), unit.getPos().getZ()));
                        ai.setTargetHex(ai.guardHex);
                        ai.setState(ActionState.DEFEND);
                    }
                    break;
                case EVADE: ai.setState(ActionState.EVADE); break;
                case FOCUS: {
                    Unit focusNode = null;
                    if (ai.focusTargetId != null) focusNode = world.getPhysicsWorld().getBodies().get(ai.focusTargetId);
                    // Focus fire needs the focus body to exist, be alive and belong to another
                    // team. Otherwise the unit engages in place.
                    if (focusNode != null && !focusNode.isDead() && !Strings.equal(focusNode.getTeam(), unit.getTeam())) ai.setState(ActionState.FOCUS_FIRE);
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
            if (squadKillId != null) {
                Unit kt = world.getPhysicsWorld().getBodies().get(squadKillId);
                // A valid squad kill target takes priority over everything below. An invalid one
                // is cleared, and the normal role decision runs.
                if (kt != null && !kt.isDead() && !kt.isDowned() && !Strings.equal(kt.getTeam(), unit.getTeam())) {
                    ai.focusTargetId = squadKillId;
                    ai.setState(ActionState.FOCUS_FIRE);
                    return;
                } else {
                    ai.clearSquadKillTarget();
                }
            }

            // --- HARVESTER STATIC ENGAGEMENT ---
            if (Strings.equal(unit.getKind(), "harvester") && tryStaticEngage(unit, ai, plan)) {
                return;
            }

            if (Strings.equal(unit.getKind(), "harvester") && !world.isAiOpponentMode() && !world.isSpectating()) {
                // Harvesters scavenge for their first 120 seconds, then defend.
                int tickRate = world.getPhysicsWorld().getConfig().getGlobal().getTickRateHz();
                // The early game is the first 120 seconds measured in ticks; for example, at 30 Hz
                // that is 3600 ticks.
                boolean earlyGame = unit.getAgeTicks() < tickRate * 120;
                if (earlyGame) {
                    ai.setState(ActionState.SCAVENGE);
                } else {
                    ai.setState(ActionState.DEFEND);
                }
            } else if (Strings.equal(unit.getKind(), "city_node")) { if (plan.getNearestEnemy() != null && unit.getMaxHealth() > 1000) ai.setState(ActionState.ENGAGE_STATIC); else ai.setState(ActionState.IDLE); }

            // Units of a team without a squad group: low-fuel aircraft refuel,
            // everything else engages in place.
            else if (!world.isAiOpponentMode()
                    && !world.isSpectating()
                    && !groups.containsKey(unit.getTeam())) {
                if ((Strings.equal(unit.getKind(), "air") || Strings.equal(unit.getKind(), "interceptor"))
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
                if ((Strings.equal(unit.getKind(), "air") || Strings.equal(unit.getKind(), "interceptor"))
                        && (Strings.equal(plan.getNearestEnemy() != null ? plan.getNearestEnemy().getKind() : null, "air")
                                || Strings.equal(plan.getNearestEnemy() != null ? plan.getNearestEnemy().getKind() : null, "interceptor"))
                        && distToEnemySq < 50 * 50) {
                    ai.setState(ActionState.DOGFIGHT);
                } else if ((Strings.equal(unit.getKind(), "air") || Strings.equal(unit.getKind(), "interceptor")) && unit.getFuel() < unit.getMaxFuel() * 0.20) {
                    ai.setState(ActionState.REFUEL);
                } else if (plan.nearestDownedAlly != null && plan.getDistToDownedAllySq() < 400 && unit.getFuel() > 10.0) {
                    ai.setState(ActionState.REPAIR);
                } else if (hasSquad && ai.getManualOverrideTicks() <= 0) {
                    // Squads fall back when not under manual override.
                    ai.setState(ActionState.RETREAT); 
                } else {
                    // A non-blade weapon range is v²/g, the level-ground range of a projectile
                    // launched at 45 degrees, scaled by launchFactor. For example, speed 20 with
                    // gravity 10 gives 40, times launchFactor.
                    double weaponRange = Strings.equal(unit.getWeaponType(), "blade") ? 4.5 : (unit.getSpeed() * unit.getSpeed() / world.getPhysicsWorld().getConfig().getGlobal().getGravity()) * unit.launchFactor;
                    double attackRangeSq = weaponRange * weaponRange;

                    // In AI-opponent or spectating mode any known enemy counts as a live target;
                    // otherwise the enemy must be within 1.5x the squared attack range.
                    boolean hasLiveTarget = (world.isAiOpponentMode() || world.isSpectating())
                            && plan.getNearestEnemy() != null;

                    // The factor 1.5 applies to the squared range, so the reach is about 1.22
                    // times the range; for example, a range of 40 engages within about 49.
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
                        // FLANK needs the product to be strictly above 0.7. With the default 0.5,
                        // aggressionMod 1.4 gives exactly 0.7 and does not flank, while 1.5 gives
                        // 0.75 and does.
                        double finalAgg = sysAgg * aggressionMod;

                        // If we have a squad, use formation-based COVER.
                        ai.setState(hasSquad ? ActionState.SEEK_COVER : (finalAgg > 0.7 ? ActionState.FLANK : ActionState.ENGAGE_STATIC));
                    } else {
                        // A team whose buff state is present but not moving holds idle.
                        BuffState bs = (BuffState) world.getPlayers().get(unit.getTeam());
                        boolean hovered = bs != null ? !bs.moving : false;
                        if (hovered) {
                            ai.setState(ActionState.IDLE);
                            unit.setSuicideRun(false);
                            return;
                        }

                        // Otherwise flank toward the nearest live enemy.
                        Unit bestObj = null;
                        double bestScore = 0.0;
                        for (Unit o : world.getPhysicsWorld().getBodies().values()) {
                            if (Strings.equal(o.getTeam(), unit.getTeam()) || o.isDead() || o.isDowned()) continue;
                            double score = unit.getPos().distanceSquared(o.getPos());
                            // This picks the nearest live, undowned body of any other team. On
                            // ties, the first one found is kept.
                            if (bestObj == null || Double.compare(bestScore, score) > 0) { bestScore = score; bestObj = o; }
                        }
                        if (bestObj != null) {
                            ai.setTargetHex(HexMath.pointToHex(bestObj.getPos().getX(), bestObj.getPos().getZ()));
                            ai.setState(ActionState.FLANK);
                        } else if (squadCount > 0) {
                            // Regroup when far from the squad centroid.
                            Vec3 center = origin;
                            center.set(
                                plan.squadSumX,
                                plan.squadSumY,
                                plan.squadSumZ
                            );
                            // This averages the summed squad positions into a centroid; squadCount
                            // is above zero here. The unit forms up when it is more than 50 units
                            // from the centroid.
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

}
