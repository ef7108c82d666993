package com.zenmefen.game.support;
import android.util.Log;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.domain.DroneExtensionsKt;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * AI ENGINE
 * Manages tactical decisions, formation movement and deployment.
 */
public final class AiEngine {

    public final MatchState world;
    public final double minCooldown;
    public boolean enabled;
    public double aggressionMod;
    public double cautionMod;

    public final ConcurrentHashMap<String, BodyAiState> unitStates;
    public final LinkedHashMap groups;
    public final LinkedHashMap groupsByTeam;

    public final ConcurrentHashMap<String, List<Vec3>> pathCache;
    // Last target hex requested per unit id
    public final ConcurrentHashMap<String, Long> cooldowns;
    public final ConcurrentLinkedQueue<PathRequest> pendingRequests;
    public final ConcurrentHashMap<String, Formation> formations;
    public final ConcurrentHashMap unitCache;
    public final ConcurrentHashMap teamState;

    public final LinkedHashMap beacons;
    public final Set targetLock;

    public final LinkedHashMap<Long, Vec3> hexRegistry;
    public final Vec3 origin;

    // Per-unit micro-command queues
    public final ConcurrentHashMap<String, CommandQueue> commandQueues;
    public final int capacity;

    public final void deploy(BuffState r, String droneType, String opId, Long step, Integer pulse) {
        // Case-insensitive DNA match: the drone's procedural type must equal the requested drone type
        List<KineticDataEngine.Drone> matches = new ArrayList<>();
        for (Object o : r.drones) {
            KineticDataEngine.Drone drone = (KineticDataEngine.Drone) o;
            // Each call lowercases the requested type again; Locale.ROOT keeps the comparison
            // independent of the device locale.
            String type = DroneExtensionsKt.getProceduralType(drone).toLowerCase(Locale.ROOT);
            if (type.equals(droneType.toLowerCase(Locale.ROOT))) {
                matches.add(drone);
            }
        }
        Random2 random = GameRandom.DEFAULT;
        KineticDataEngine.Drone prototype = CollectionUtil.randomOrNull(matches);

        // With no type match, any drone is used. Only an empty drone list aborts the deployment,
        // and nothing spawns in that case.
        if (prototype == null) {
            // Fall back to any available drone
            prototype = CollectionUtil.randomOrNull(r.drones);
            if (prototype == null) {
                Announcer s = world.eventSink;
                if (s != null) s.broadcast(
                        Collections.singletonMap("text", "DEPLOYMENT FAILED: NO DNA SCHEMATICS FOUND FOR " + r.name),
                        "narrative");
                return;
            }
        }

        spawnUnit(r, prototype, opId, step, pulse);
    }

    public final void assignTarget(BodyAiState st, Unit u, Unit target) {
        // A null target leaves the existing coverPos unchanged.
        if (target == null) return;
        Vec3 best = null;
        double bd = Double.MAX_VALUE;
        // Picks the nearest registered hex within 55 units that is farther from the target than
        // from the unit. If the unit is within 1 unit of the target, the nearest hex is taken
        // regardless. If no hex qualifies, coverPos becomes null.
        for (Vec3 cp : hexRegistry.values()) {
            double d = u.position.distanceSquared(cp);
            if (d < 3025) { // 55^2 search radius
                if (d < bd) {
                    // Simple strategy: hide from target if possible
                    if (cp.distanceSquared(target.position) > d || u.position.distanceSquared(target.position) < 1) {
                        bd = d;
                        best = cp;
                    }
                }
            }
        }
        st.coverPos = best;
    }

    public final void activateBerserk() {
        int s = unitStates.size();
        Log.i("AiEngine", "🚨 COMMAND RECEIVED: BERSERK PROTOCOL ACTIVATED (Affecting " + s + " units)");
        // The iteration is weakly consistent, so units added while it runs may or may not be
        // affected.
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

    public final void updateMovement(Unit u, Vec3 target, BodyAiState state) {
        String role = u.role;
        // Only squad roles take this branch; a null role, any role starting with "berserker"
        // (case-sensitive) and the built roles use individual pathing below.
        if (role != null && !StringsJVM.startsWith(role, "berserker", false) && !role.equals("built") && !role.equals("built_station")) {
            // ── SQUAD MOVEMENT ──
            int radius = HexMath.radius;
            long hs = HexMath.pointToHex(u.position.x, u.position.z);
            long he = HexMath.pointToHex(target.x, target.z);

            // Squad members: same role and team, still alive, in a stable order
            List<Unit> members = new ArrayList<>();
            for (Unit e : world.physicsWorld.entities.values()) {
                if (!e.dead && Strings.areEqual(e.role, role) && Strings.areEqual(e.team, u.team)) {
                    members.add(e);
                }
            }
            // The leader is whichever member sorts first, so leadership moves to the next member
            // as soon as the current one is dead or leaves the role.
            List<Unit> squad = CollectionUtil.sortedWith(members, new UnitComparator(6));

            if (squad.isEmpty()) return;

            Unit leader = CollectionUtil.first(squad);

            // ── FORMATION FLIGHT ──
            boolean isLeader = Strings.areEqual(u.id, leader.id);
            // For a non-leader, myIdx is at least 1, so squad.get(myIdx - 1) below is the member
            // just ahead of it.
            int myIdx = squad.indexOf(u);
            Formation f = formations.computeIfAbsent(role, k -> new Formation());
            List<Vec3> formPath = f.trail;

            if (!isLeader) {
                // The leader counts as moving while its squared speed is above 0.05; at or below
                // that, followers form up around it instead of trailing.
                if (leader.velocity.lengthSquared() > 0.05) {
                    // Follow the leader's breadcrumb trail, further back for later members
                    int offset = myIdx * 3;
                    Vec3 slot = formPath.isEmpty() ? null : CollectionUtil.getOrNull(MathUtil.clamp(formPath.size() - 1 - offset, 0, formPath.size() - 1), formPath);
                    if (slot != null) {
                        updateTrackingPoint(u, slot, target);
                        return;
                    } else {
                        // Reached only when the trail is empty. The follower then aims one spacing
                        // behind the member ahead, against that member's direction of travel.
                        Unit lastU = squad.get(myIdx - 1);
                        Vec3 dir = lastU.position.minus(lastU.velocity.normalized().times(f.spacing));
                        updateTrackingPoint(u, dir, target);
                        return;
                    }
                } else {
                    // Leader is idle: take a slot in the formation shape around it
                    int n = squad.size();
                    Vec3 t;
                    if (myIdx == 0) {
                        t = leader.position;
                    } else {
                        double yRad = Math.toRadians(leader.heading);
                        double yDeg = Math.sin(yRad),
                               yCos = Math.cos(yRad),
                               rad = Math.toRadians(leader.heading),
                               xNeg = Math.cos(rad),
                               radNeg = (-Math.sin(yRad));
                        FormationShape extraFix = f.shape;
                        switch (extraFix.ordinal()) {
                            // Spreads the n - 1 followers evenly on a circle of radius 1.5 ×
                            // spacing around the leader. With n = 5, they sit 90° apart.
                            case 2: {
                                int idx = myIdx - 1;
                                double f1 = 6.283185307179586d / (n - 1) * idx;
                                double dist = (f.spacing * 1.5);
                                double h = leader.position.x + Math.cos(f1) * dist;
                                t = new Vec3(h, leader.position.y, PolarMath.circleZ(f1, dist, leader.position.z));
                                break;
                            }
                            case 3:
                                // Followers alternate sides: odd indices go to one side and even
                                // indices to the other. Rank is (idx + 1) / 2, so idx 1 and 2
                                // share rank 1, and idx 3 and 4 share rank 2.
                                int dir = (myIdx % 2 == 0 ? 1 : -1);
                                int rank = (myIdx + 1) / 2;
                                double localX = dir * rank * f.spacing;
                                // As in the side-by-side case, but each rank is also pushed rank ×
                                // spacing along the heading axis, which gives a swept-back shape.
                                t = new Vec3(
                                        (xNeg * localX + leader.position.x - yDeg * rank * f.spacing),
                                        leader.position.y,
                                        (localX * radNeg + leader.position.z - yCos * rank * f.spacing)
                                );
                                break;
                            case 1:
                                int dir2 = (myIdx % 2 == 0 ? 1 : -1);
                                int rank2 = (myIdx + 1) / 2;
                                double local = dir2 * rank2 * f.spacing;
                                t = new Vec3(
                                        (xNeg * local + leader.position.x),
                                        leader.position.y,
                                        (local * radNeg + leader.position.z)
                                );
                                break;
                            default:
                                t = leader.position;
                        }
                    }
                    // A follower within 1 unit of its slot stops and halves its velocity on every
                    // call, so it settles instead of overshooting.
                    if (u.position.distanceSquared(t) > 1.0) {
                        updateTrackingPoint(u, t, t);
                    } else {
                        u.moving = false;
                        u.velocity.scaleInPlace(0.5);
                    }
                    return;
                }
            }

            // Leader records its trail for the followers
            Vec3 lp = CollectionUtil.lastOrNull(formPath);
            // A new breadcrumb is added only after the leader moves more than √1.5 from the last
            // one. The trail is capped at 150 points, with the oldest dropped first.
            if (lp == null || u.position.distanceSquared(lp) > 1.5) {
                formPath.add(Vec3.copy(u.position, 0.0, 0.0, 7));
                if (formPath.size() > 150) formPath.remove(0);
            }

            // Cached paths are keyed by start hex, end hex and body type, so two units only share
            // a path when all three match.
            List<Vec3> path = pathCache.get(hs + "_" + he + "_" + u.bodyType);
            if (path == null) {
                Long lastE = cooldowns.get(u.id);
                // cooldowns holds the last end hex requested for this unit. This stops a request
                // being queued again every tick while the path for that hex is still pending.
                if (lastE == null || lastE != he) {
                    cooldowns.put(u.id, he);
                    pendingRequests.add(new PathRequest(u.id, hs, he, u.bodyType, u.team, role));
                    // Until the real path arrives, the unit heads straight for the target.
                    state.activePath = ListFactory.listOf(target);
                    state.nextPathIndex = 0;
                }
            } else {
                state.activePath = path;
                state.nextPathIndex = 0;
                state.lastTargetHex = he;
            }

            List<Vec3> active = state.activePath;
            if (active != null && state.nextPathIndex < active.size()) {
                Vec3 target2 = active.get(state.nextPathIndex);
                // A waypoint counts as reached within √6 ≈ 2.45 units.
                if (u.position.distanceSquared(target2) < 6.0) {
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
            long hs = HexMath.pointToHex(u.position.x, u.position.z);
            long he = HexMath.pointToHex(target.x, target.z);

            // Re-path when the target moved two or more hexes and 20 ticks have passed, or when there is no path yet
            Long lastHex = state.lastTargetHex;
            // Hex ids pack one coordinate in the high 32 bits and the other in the low 32 bits. A
            // missing lastTargetHex always counts as moved.
            boolean targetMoved = lastHex == null
                    || HexMath.distance((int) (lastHex >> 32), (int) lastHex.longValue(), (int) (he >> 32), (int) he) >= 2;
            long now = world.tick;
            boolean throttleElapsed = now - state.lastPathTick >= 20L;
            // Re-pathing needs both a target shift of two or more hexes and 20 ticks since the
            // last attempt. A unit with no path is exempt from both.
            if (targetMoved && throttleElapsed || state.activePath == null) {
                state.lastPathTick = now;
                List<Vec3> path = pathCache.get(hs + "_" + he + "_" + u.bodyType);
                if (path != null) {
                    state.activePath = path;
                    state.nextPathIndex = 0;
                    state.lastTargetHex = he;
                    // Clearing this means a later request for the same end hex is not suppressed.
                    cooldowns.remove(u.id);
                } else {
                    // Only add if the same path calculation is not already queued
                    boolean inActiveTask = false;
                    // This is a linear scan of the shared queue. It also matches requests queued
                    // by other units for the same start, end and body type.
                    for (PathRequest req : pendingRequests) {
                        if (req.startHex == hs && req.endHex == he && Strings.areEqual(req.bodyType, u.bodyType)) {
                            inActiveTask = true; break;
                        }
                    }

                    if (!inActiveTask) {
                        Long lastE = cooldowns.get(u.id);
                        if (lastE == null || lastE != he) {
                            cooldowns.put(u.id, he);
                            pendingRequests.add(new PathRequest(u.id, hs, he, u.bodyType, u.team, u.role));
                        }
                    }
                    // An existing path is kept while a new one is pending; the straight-line
                    // fallback is used only when there is none.
                    if (state.activePath == null) {
                        state.activePath = ListFactory.listOf(target);
                        state.nextPathIndex = 0;
                    }
                }
            }

            List<Vec3> active = state.activePath;
            if (active == null || state.nextPathIndex >= active.size()) {
                u.moving = false;
                return;
            }
            Vec3 target2 = active.get(state.nextPathIndex);
            if (u.position.distanceSquared(target2) < 6.0) {
                state.nextPathIndex++;
            }
            if (state.nextPathIndex < active.size()) {
                Vec3 p = active.get(state.nextPathIndex);
                Vec3 co;
                // The unit faces the registered centre of its target hex, or the last waypoint if
                // that hex was never registered.
                if (state.lastTargetHex != null) {
                    co = hexRegistry.get(state.lastTargetHex.longValue());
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
            // When the unit arrives, a capture override ends early, so normal AI decisions resume.
            if (state.manualOverrideTicks > 0 && state.state == ActionState.CAPTURE) {
                state.manualOverrideTicks = 0;
            }
        }
    }

    /**
     * The result is never below minCooldown. For example, a tank at tier 5 with a tuning
     * multiplier of 1 gives 2.5 / 1.5 ≈ 1.67.
     */
    public final double computeSpeed(Unit u) {
        double base = switch (u.bodyType) {
            case "air", "interceptor" -> 0.5;
            case "infantry" -> 0.8;
            case "tank" -> 2.5;
            default -> 1.8;
        };
        double speed = base / (1.0 + (u.tier * 0.1));
        speed /= decodeStatMultiplier(u.tuningCode, "tuning");

        Double rArmD = u.componentHealth.get("R_ARM");
        double rArm = rArmD != null ? rArmD : 100.0;

        Double tRadD = u.componentHealth.get("TURRET");
        double tRad = tRadD != null ? tRadD : 100.0;

        if (rArm < 50 || tRad < 50) {
            speed *= 1.5;
        }
        if (u.dugIn) {
            speed *= 0.5;
        }

        return Math.max(minCooldown, speed);
    }

    public final void registerPosition(long hx) {
        if (!hexRegistry.containsKey(hx)) {
            // Masking the low half gives the same int as the plain cast used in updateMovement.
            Vec3 wc = HexMath.hexToPoint((int) (hx >> 32), (int) (0xffffffffL & hx));
            hexRegistry.put(hx, wc);
        }
    }

    public final void enqueueEvent(String s, String opt) {
        CommandQueue q = commandQueues.get(s);
        if (q == null) {
            q = new CommandQueue();
            // If another thread registers a queue first, that queue is used, so no command is
            // lost.
            CommandQueue existing = commandQueues.putIfAbsent(s, q);
            if (existing != null) q = existing;
        }
        // A command already waiting in the queue is not added again.
        if (!q.contains(opt)) {
            q.addLast(opt);
        }
    }

    public final void deployAaTurret(Unit u) {
        // Keep the base range, then widen the range by √2
        u.range = u.baseRange = u.range;
        u.range *= 1.414;
        u.dugIn = true;
        u.turretMode = true;
        u.moving = false;
        u.velocity.set(0.0, 0.0, 0.0);

        u.mode = "TURRET";

        // HUD narration
        Map<String, String> update = Collections.singletonMap("text",
                "🗼 " + u.displayName() + " DUG IN — AA TURRET ONLINE (2× RANGE)");
        Announcer s = world.eventSink;
        if (s != null) s.broadcast(update, "narrative");

        // Spawn visual marker at the deployment point
        VfxBroadcast vfx = new VfxBroadcast("DROP_TELEGRAPH", new Vector3Snapshot(u.position.x, 0.5, u.position.z));
        Announcer vfxSink = world.eventSink;
        if (vfxSink != null) vfxSink.broadcast(vfx, "vfx");
    }
}
