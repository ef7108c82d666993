package com.zenmefen.game.support;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * AiEngine — unit targeting, static-turret engagement and squad deployment.
 */
public final class AiEngine {

    public final SkirmishEngine world;
    public final Set reservedIds;
    public final Set retiredIds;
    public final AtomicLong idSequence;
    public final LinkedHashMap squadsById;
    public final ConcurrentHashMap aiStates;

    public boolean enabled;

    public final Vec3 origin;
    public final LinkedHashMap<Long, Vec3> hexCache;
    public final ConcurrentLinkedQueue<QueuedOrder> orderQueue;
    public final ConcurrentHashMap ordersById;
    public final ConcurrentHashMap cooldownsById;
    public final LinkedHashMap<String, List<Unit>> groupsByKey;
    public final LinkedHashMap squadLog;
    public double clock;
    public final ConcurrentHashMap threatsById;
    public final ConcurrentHashMap markersById;
    public final ConcurrentHashMap objectivesById;

    // ── Target acquisition ────────────────────────────────────────────────────────

    public final Unit findNearestTarget(Unit self) {
        double bestDist = Double.MAX_VALUE;
        Unit   best     = null;

        for (Unit u : world.physicsWorld.unitsById.values()) {
            if (u.destroyed)  continue;
            if (Objects.equals(u.team, self.team)) continue;
            if (u.inert)      continue;
            if ("projectile".equals(u.type)) continue;
            if ("station".equals(u.type)) continue;
            if ("city_node".equals(u.type)) continue;

            final double QUICK_CHECK_DIST_SQ = 70.0 * 70.0;
            // Only units within 70 of self are considered, checked squared (4900); the closest by
            // stored distance wins, earlier units win ties, and null means none qualified.
            if (self.position.distanceSquared(u.position) > QUICK_CHECK_DIST_SQ) continue;

            if (u.distance < bestDist) {
                bestDist = u.distance;
                best     = u;
            }
        }

        return best;
    }

    // ── Static-turret logic ───────────────────────────────────────────────────────

    // Ticks in range before a mobile unit deploys its turret.
    public final int capacity;

    public final void stowTurret(Unit u) {
        // Returns early when not deployed, so repeated calls broadcast nothing.
        if (!u.mobileDeployed) return;
        u.mobileDeployed = false;
        u.mobileTransitioning = false;
        // The launch speed is restored only from a positive saved value.
        if (u.savedLaunchSpeed > 0.0) u.launchSpeed = u.savedLaunchSpeed;
        u.staticTicks = 0;
        u.mode = "IDLE";

        Map<String, Object> deployMsg = Collections.singletonMap("text",
                "\uD83D\uDEE0 " + u.getDisplayName() + " MOBILE \u2014 turret stowed");
        Broadcaster broadcaster = world.broadcaster;
        if (broadcaster != null) {
            broadcaster.broadcast(deployMsg, "narrative");
        }
    }

    public final boolean tryStaticEngage(Unit self, BodyAiState state, Perception p) {
        // A manual override during capture always releases the turret, so the caller can move the
        // unit.
        if (state.manualOverrideTicks > 0 && state.state == DroneState.CAPTURE) {
            self.staticEngaged = false;
            stowTurret(self);
            return false;
        }

        Vec3 v = self.velocity;
        // Once engaged, the unit stays pinned and deployed whatever the target's range.
        if (self.staticEngaged) {
            self.moving = false;
            v.x = 0.0;
            v.z = 0.0;
            self.thrust.set(0.0, 0.0, 0.0);
            if (!self.mobileDeployed) deployAaTurret(self);
            state.setState(DroneState.ENGAGE_STATIC);
            return true;
        }

        Unit target = p.nearestEnemy;
        // A deployed turret ranges with its saved launch speed.
        double muzzle = self.mobileDeployed && self.savedLaunchSpeed > 0.0
                ? self.savedLaunchSpeed
                : self.launchSpeed;
        // Range is 2·v²/g and is compared squared against the squared enemy distance to avoid a
        // square root; e.g. muzzle 20 and gravity 10 give tr = 80, trSq = 6400.
        double tr = 2.0 * muzzle * muzzle / world.physicsWorld.config.getGlobal().getGravity();
        double trSq = tr * tr;

        boolean targetInRange = target != null && p.distToEnemySq <= trSq;

        if (targetInRange) {
            self.moving = false;
            v.x = 0.0;
            v.z = 0.0;
            if (!self.mobileDeployed) {
                // Counts consecutive in-range ticks, since leaving range resets it to zero; with
                // capacity 3 the turret deploys on the third straight tick in range.
                self.staticTicks++;
                if (self.staticTicks >= capacity) deployAaTurret(self);
            }
            state.setState(DroneState.ENGAGE_STATIC);
            return true;
        }

        if (self.mobileDeployed) stowTurret(self);
        self.staticTicks = 0;
        return false;
    }

    public final void cancelOrders(String id) {
        ordersById.remove(id);
        // Clears both the stored order and any queued orders for the unit.
        orderQueue.removeIf(order -> Objects.equals(order.unitId, id));
    }

    public final void removeMarker(String id) {
        markersById.remove(id);
    }

    // Drops the objective and detaches every unit that was linked to it.
    public final void removeObjective(String id) {
        objectivesById.remove(id);
        for (Unit u : world.physicsWorld.unitsById.values()) {
            if (Objects.equals(u.objectiveId, id)) {
                u.objectiveTicks = 0;
                BodyAiState state = (BodyAiState) aiStates.get(u.id);
                // Units without an AI state only have their objective ticks reset.
                if (state != null) {
                    state.objective = null;
                }
            }
        }
    }

    // ── Resource-based squad deployment ───────────────────────────────────────────

    public final void spawnSquad(CommandGroup group, BuffState host) {
        PhysicsSimulation w = world.physicsWorld;
        if (!enabled) return;
        if (group.deployCooldown > 0.0) {
            // Ticks the cooldown down by one tick's duration, e.g. 1/30 at 30 Hz; the call that
            // reaches zero still spawns nothing.
            group.deployCooldown -= 1.0 / w.config.getGlobal().getTickRateHz();
            return;
        }

        Map<String, Object> r   = host.resources;
        String              pid = host.name;

        Object matObj  = r.get("material");
        // A missing or non-numeric resource counts as 0.
        double matVal  = (matObj instanceof Number) ? ((Number) matObj).doubleValue() : 0.0;
        Object goldObj = r.get("gold");
        double gldVal  = (goldObj instanceof Number) ? ((Number) goldObj).doubleValue() : 0.0;

        List<Unit> cpuTargets = groupsByKey.get(pid);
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

        // The counter advances before the resource check, so calls that return for lack of
        // material still consume a squad number.
        String        sid    = "squad_" + pid + "_" + group.squadCounter++;

        // Nearest resource node not owned by this player.
        RosterEntry nearestTarget = this.world.resourceNodes.entries.values().stream()
                .filter(e -> !Objects.equals(e.ownerId, pid))
                .min(Comparator.comparingDouble(e -> {
                    Vec3 entityPos = this.hexCache.get(e.entityId);
                    // Nodes or hosts without a cached position are measured from the origin.
                    if (entityPos == null) entityPos = new Vec3(0.0, 0.0, 0.0);
                    Vec3 hostPos = this.hexCache.get(host.ownerId);
                    if (hostPos == null) hostPos = new Vec3(0.0, 0.0, 0.0);
                    return hostPos.distanceSquared(entityPos);
                }))
                .orElse(null);

        // Tiers: material ≥ 300 with gold ≥ 100 costs 300, else material ≥ 200 costs 200, else
        // 120; e.g. material 250 with gold 500 costs 200. Gold is never deducted.
        double thresh = matVal >= 300.0 && gldVal >= 100.0 ? 300.0 : matVal >= 200.0
                ? 200.0 : 120.0;
        if (matVal < thresh) return;

        Set<String> allPlayerIds = this.world.players.keySet();
        // Only the first other player in key order is treated as the enemy.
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
        // Float division keeps the ratio fractional; e.g. 8 air of 10 gives 0.8, which selects
        // interceptors, or missiles if the host has any.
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

        int cid = world.sandboxMode
            ? ((Number) CostTable.values.get(host.health % CostTable.values.size())).intValue()
            : ((Number) CostTable.values.get(group.squadCounter % CostTable.values.size())).intValue();
        Long sid_target_id = world.sandboxMode || nearestTarget == null ? null : nearestTarget.entityId;

        // Outside AI-opponent mode the squad gets a charge station; in sandbox mode
        // only when the player has no live station yet.
        if (!world.aiOpponentMode) {
            // Outside sandbox mode hasStation is always false, so every squad gets a station.
            boolean hasStation = world.sandboxMode
                ? w.unitsById.values().stream().anyMatch(u ->
                    Objects.equals(u.team, pid) && "station".equals(u.type) && !u.destroyed)
                : false;
            if (!hasStation) createChargeStation(host, sid, sid_target_id, cid);
        }

        final int SWARM_SIZE = 3;
        // All three units share the same squad id, target and cost entry.
        for (int i = 0; i < SWARM_SIZE; i++) {
            deploy(host, buildType, sid, sid_target_id, cid);
        }

        r.put("material", matVal - thresh);
        // Outside sandbox mode the interval is multiplied by 5 and spawnRateScale; e.g. interval 2
        // at scale 1 gives 10.
        group.deployCooldown = world.sandboxMode
            ? group.profile.getDeployInterval()
            : world.spawnRateScale * (group.profile.getDeployInterval() * 5.0);
    }

    // ── Random squad deployment ───────────────────────────────────────────────────

    public final void spawnRandomSquad(CommandGroup group, BuffState host) {
        // The counter is not advanced here, so repeated calls reuse the same cost entry.
        int cid = ((Number) CostTable.values.get(group.squadCounter % CostTable.values.size())).intValue();
        deploy(host, "random", "manual_".concat(group.playerId), null, cid);
    }

}
