package com.zenmefen.game.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the per-tick AI for skirmish factions and their units.
 */
public final class AiEngine {

    public final MatchState world;
    public final ConcurrentHashMap<String, List<Vec3>> pathCache;

    public final Set<String> activeUnitIds;
    public final Set secondaryTypes;
    public final LinkedHashMap<String, AIPlayer> groups;
    public final ConcurrentHashMap<String, Set<String>> blockedByGroup;

    public final LinkedHashMap<String, List<Unit>> orders;
    public final LinkedHashMap<String, List<Unit>> groupsByKey;
    public double aggressionMod, cautionMod;
    public int aiThinkTicks;
    public final ConcurrentHashMap<String, BodyAiState> unitStates;
    public final ConcurrentLinkedQueue<PathRequest> pendingEvents;
    public final ConcurrentHashMap<String, Long> cooldowns;
    public final LinkedHashMap<Long, Vec3> hexCache;
    public final Vec3 origin;
    public boolean enabled;
    public final ConcurrentHashMap<String, TargetQueue> commandQueues;
    public final ConcurrentHashMap beaconsByTeam;

    public final Set<String> activeTeams;


    public final void tick(long tickCount, float deltaTime) {
        ConcurrentHashMap<String,FactionState> players = world.players;
        PhysicsSimulation phys = world.physicsWorld;

        // Tuning is re-read every 60 ticks with neutral defaults of 1.0. An ai_think_ticks of 0
        // falls back to per-group intervals.
        if (tickCount % 60 == 0) {
            SharedPreferences prefs = world.context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE);
            if (prefs != null) {
                aggressionMod = prefs.getFloat("ai_aggression_mod", 1.0f);
                cautionMod = prefs.getFloat("ai_caution_mod", 1.0f);
                aiThinkTicks = (int) prefs.getFloat("ai_think_ticks", 0.0f);
            }
        }

        // Cached paths live for at most 300 ticks.
        if (tickCount % 300 == 0) pathCache.clear();

        if (!commandQueues.isEmpty()) {
            ConcurrentHashMap<String, Unit> physicsUnits = phys.units;
            HashMap<String, Pair3> activeTargets = new HashMap<>();
            // An explicit iterator lets queues that become empty be removed while iterating.
            Iterator<Map.Entry<String, TargetQueue>> queueIt = commandQueues.entrySet().iterator();
            while (queueIt.hasNext()) {
                Map.Entry<String, TargetQueue> entry = queueIt.next();
                String sqId = entry.getKey();
                TargetQueue queue = entry.getValue();
                // Drop queued targets that are gone, dead or disabled
                while (!queue.isEmpty()) {
                    Object head = queue.first();
                    Unit hu = physicsUnits.get(head);
                    if (hu != null && !hu.dead && !hu.disabled) break;
                    queue.removeFirst();
                }
                if (queue.isEmpty()) {
                    queueIt.remove();
                } else {
                    activeTargets.put(sqId, new Pair3(queue.first(), queue.focusTicks));
                }
            }
            // Squad members with a live queued target get that target and the queue's focus ticks.
            // Any other unit still holding focus ticks is reset, and its squad kill target is
            // cleared.
            for (Unit u : physicsUnits.values()) {
                if ("projectile".equals(u.type)) continue;
                Pair3 at = u.squadId != null ? activeTargets.get(u.squadId) : null;
                if (at != null && !u.dead && !u.disabled) {
                    BodyAiState st = unitStates.get(u.id);
                    // putIfAbsent keeps a state that was stored concurrently. The existing state
                    // is used in that case, so fields are never written to a discarded object.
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

        for (Set<String> blocked : blockedByGroup.values()) {
            // Blocked sets lose hosts that are unknown or dead.
            blocked.removeIf((String host) -> players.get(host) == null || players.get(host).dead);
        }

        // At most one path request is solved per tick; stale requests are skipped
        int processed = 0;
        while (processed < 1) {
            if (pendingEvents.isEmpty()) break;
            PathRequest req = pendingEvents.poll();
            if (req == null) break;

            String bodyId = req.bodyId;
            long goalHex = req.endHex;

            Unit unit = phys.units.get(bodyId);
            BodyAiState state = unitStates.get(bodyId);

            Long pendingGoal;
            // A request is solved only while cooldowns still holds this exact goal for the unit. A
            // request whose goal no longer matches is stale and does not count toward the
            // one-per-tick limit, so the loop keeps polling past it.
            if (unit != null && !unit.dead && state != null && (pendingGoal = cooldowns.get(unit.id)) != null && pendingGoal == goalHex) {
                long startHex = req.startHex;
                String bodyType = req.bodyType;
                int[] neighbors = AStarPathfinder.neighborBuf;
                HashMap<Long, Double> bestCost = AStarPathfinder.bestCost;
                HashSet<Long> closed = AStarPathfinder.closed;
                PriorityQueue<PathNode> open = AStarPathfinder.open;
                ArrayList<PathNode> allocated = AStarPathfinder.allocated;
                List<Vec3> path = Collections.emptyList();
                if (startHex != goalHex) {
                    // These search buffers are shared across calls, so they are cleared before
                    // every search and only one search may use them at a time.
                    allocated.clear();
                    open.clear();
                    closed.clear();
                    bestCost.clear();
                    // Hex keys pack q in the high 32 bits and r in the low 32 bits, so casting the
                    // key to int recovers r and shifting right by 32 recovers q.
                    int startQ = (int) (startHex >> 32);
                    int startR = (int) startHex;
                    int goalQ = (int) (goalHex >> 32);
                    try {
                        int goalR = (int) goalHex;
                        PathNode startNode = AStarPathfinder.obtainNode(startHex, 0.0, HexMapBuilder.hexDistance(startQ, startR, goalQ, goalR), null);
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
                                    if (hex == goalHex) {
                                        path = AStarPathfinder.buildPath(current);
                                        break;
                                    }
                                    if (current.estimate < closest.estimate) {
                                        closest = current;
                                    }
                                    // After 1200 expansions the search stops. If no node got
                                    // closer than the start, the path stays empty and falls back
                                    // to the straight goal point below.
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
                                        // Masking r to its low 32 bits keeps a negative r from
                                        // sign-extending over q. For q=1, r=-1 the key is
                                        // 0x00000001FFFFFFFF; without the mask the OR would give
                                        // -1 and lose q.
                                        long neighborHex = (long) nq << 32 | nr & 0xffffffffL;
                                        if (closed.contains(neighborHex)) continue;
                                        String terrain;
                                        // Hexes in sandHexes count as sand without sampling the
                                        // terrain at the hex centre.
                                        if (world.sandHexes.contains(neighborHex)) {
                                            terrain = "sand";
                                        } else {
                                            Vec3 point = HexMapBuilder.hexToPoint(nq, nr);
                                            terrain = world.terrainAt(point.x, point.z);
                                        }
                                        double stepCost = AStarPathfinder.moveCost(terrain, bodyType);
                                        // A move cost of Double.MAX_VALUE marks terrain this body
                                        // type cannot enter.
                                        if (stepCost >= Double.MAX_VALUE) continue;
                                        double cost = current.cost + stepCost;
                                        Double known = bestCost.get(neighborHex);
                                        // A neighbour is queued again only when this route is
                                        // cheaper than the best cost seen for it, so the open set
                                        // can hold several nodes for one hex.
                                        if (cost < (known != null ? known : Double.MAX_VALUE)) {
                                            bestCost.put(neighborHex, cost);
                                            open.add(AStarPathfinder.obtainNode(neighborHex, cost, HexMapBuilder.hexDistance(nq, nr, goalQ, goalR), current));
                                        }
                                    }
                                    continue;
                                }
                            }
                            // The open set ran out without reaching the goal, so the path leads to
                            // the node with the smallest estimate instead.
                            if (closest != startNode) {
                                path = AStarPathfinder.buildPath(closest);
                            }
                            break;
                        }
                    } finally {
                        // The finally block recycles pooled nodes even if the search throws.
                        AStarPathfinder.recycle(allocated);
                    }
                }
                // An empty path happens when start equals goal or no progress was made. It becomes
                // a single waypoint at the goal hex centre.
                if (path.isEmpty()) {
                    path = Collections.singletonList(HexMapBuilder.hexToPoint((int) (goalHex >> 32), (int) goalHex));
                }

                state.activePath = path;
                state.nextPathIndex = 0;
                state.lastTargetHex = goalHex;

                // Removing the pending goal marks the request as answered. The cache key has the
                // form startHex_goalHex_bodyType.
                cooldowns.remove(unit.id);
                pathCache.put(req.startHex + "_" + goalHex + "_" + req.bodyType, path);
                processed++;
                continue;
            }
            // A request for a missing or dead unit, or one with no AI state, also clears the
            // unit's pending goal. A live unit with a different pending goal keeps that goal.
            if (unit == null || unit.dead || state == null) cooldowns.remove(bodyId);
        }

        if (world.sandboxMode) {
            // Sandbox mode always has host and opponent AI groups.
            if (!groups.containsKey("host")) groups.put("host", new AIPlayer("host", Difficulty.MEDIUM, RandomSource3.shared.nextInt(3, 9), 12));
            if (!groups.containsKey("opponent")) groups.put("opponent", new AIPlayer("opponent", Difficulty.MEDIUM, RandomSource3.shared.nextInt(3, 9), 12));
        }

        // Every 10 ticks the lists are cleared in place rather than replaced, so existing
        // references stay valid. A faction with no living units keeps an empty list, and orders
        // maps each faction to every grouped unit of all other factions.
        if (tickCount % 10 == 0) {
            for (List<Unit> list : groupsByKey.values()) {
                list.clear();
            }
            for (List<Unit> list : orders.values()) {
                list.clear();
            }

            for (Unit unit : phys.units.values()) {
                if (unit.dead || unit.factionId == null || "projectile".equals(unit.type)) continue;
                List<Unit> grp = groupsByKey.get(unit.factionId);
                if (grp == null) {
                    grp = new ArrayList<>();
                    groupsByKey.put(unit.factionId, grp);
                }
                grp.add(unit);
            }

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

        // Every 15 ticks each AI group sends all its armed units toward the hex of the armed enemy
        // nearest its first armed unit.
        if (world.aiOpponentMode && tickCount % 15 == 0) {
            for (Map.Entry<String, AIPlayer> entry : groups.entrySet()) {
                String fid = entry.getKey();
                List<Unit> myUnits = groupsByKey.get(fid);
                if (myUnits == null) continue;
                List<Unit> armedUnits = new ArrayList<>();
                for (Unit u : myUnits) {
                    if (activeTeams.contains(u.type) && !u.dead) armedUnits.add(u);
                }
                if (armedUnits.isEmpty()) continue;

                List<Unit> enemies = orders.get(fid);
                if (enemies == null) continue;
                List<Unit> armedEnemies = new ArrayList<>();
                for (Unit e : enemies) {
                    if (activeTeams.contains(e.type) && !e.dead) armedEnemies.add(e);
                }
                if (armedEnemies.isEmpty()) continue;

                Vec3 leadPos = armedUnits.get(0).position;
                // Nearest armed enemy to the first armed unit
                Unit target = null;
                double bestDist = 0.0;
                for (Unit e : armedEnemies) {
                    double dist = e.position.distanceSquared(leadPos);
                    // The comparison is strict, so on equal distances the earlier enemy in the
                    // list is kept.
                    if (target == null || Double.compare(bestDist, dist) > 0) {
                        bestDist = dist;
                        target = e;
                    }
                }
                if (target != null) {
                    long targetHex = HexMapBuilder.pointToHex(target.position.x, target.position.z);
                    MessageObject cmd = new MessageObject();
                    cmd.putString("action", "commander_command");
                    cmd.putString("command", "MOVE");
                    cmd.putNumber(targetHex, "targetHex");
                    MessageArray ids = new MessageArray();
                    for(Unit u : armedUnits) ids.add(u.id);
                    cmd.putArray("unitIds", ids);

                    world.tickScheduler.send(fid, world.tickCount, 4L, cmd);

                    // About 4% of these move commands also send an intel bid with a random amount
                    // between 50 and 800.
                    if (RandomSource3.shared.nextFloat() < 0.04f) {
                         MessageObject bid = new MessageObject();
                         bid.putString("action", "intel_bid");
                         bid.putNumber(RandomSource3.shared.nextInt(50, 800), "amount");
                         world.tickScheduler.send(fid, world.tickCount, 4L, bid);
                    }
                }
            }
        }

        if (enabled && tickCount % 60 == 0) {
            for (Map.Entry<String, AIPlayer> entry : groups.entrySet()) {
                String fid = entry.getKey();
                AIPlayer g = entry.getValue();
                // The sandbox host and opponent groups never spawn squads here.
                if (world.sandboxMode && ("host".equals(fid) || "opponent".equals(fid))) continue;
                FactionState p = players.get(fid);
                if (p == null) continue;
                // Every 60 ticks the deploy cooldown drops by 3 and is floored at 0.
                g.deployCooldown = Math.max(0, g.deployCooldown - 3.0);
                spawnSquad(g, p);
            }
        }

        // Every 20 ticks, living units of tracked types that lack AI state get one.
        if (tickCount % 20 == 0) {
            for (Unit u2 : phys.units.values()) {
                if (activeUnitIds.contains(u2.type) && !u2.dead) {
                    if (unitStates.get(u2.id) == null) {
                        unitStates.putIfAbsent(u2.id, new BodyAiState(null, "berserker_legion", null, 262141));
                    }
                }
            }
        }

        for (Map.Entry<String, BodyAiState> entry : unitStates.entrySet()) {
            String id = entry.getKey();
            BodyAiState state = entry.getValue();
            Unit unit = phys.units.get(id);
            if (unit == null) continue;
            // The id is taken from the unit itself and is used for the think stagger and the log
            // prefix.
            id = unit.id;
            if (unit.dead) continue;

            if (unit.fireDelay > 0) unit.fireDelay--;

            // A stunned unit spends the whole tick stunned, and its status returns to IDLE on the
            // tick the stun ends.
            if (unit.stunTicks > 0) {
                unit.stunTicks--;
                unit.moving = false;
                unit.statusText = unit.stunTicks > 0 ? "STUNNED" : "IDLE";
                continue;
            }

            // The silo timer resets to 6 on expiry whether or not a missile launches. Only one
            // live cruise missile per faction is allowed.
            if ("missile".equals(unit.type) && !unit.dead && (unit.missileTimer -= deltaTime) <= 0.0) {
                unit.missileTimer = 6.0;
                if (!phys.units.values().stream().anyMatch(e -> "cruise_missile".equals(e.type) && Objects.equals(e.factionId, unit.factionId) && !e.dead)) {

                    FactionState p = players.get(unit.factionId);
                    double mat = 0;
                    if (p != null && p.attributes != null) {
                        Object matObj = p.attributes.get("material");
                        if (matObj instanceof Number) mat = ((Number) matObj).doubleValue();
                    }

                    // Nearest living enemy by horizontal distance
                    Unit target = phys.units.values().stream()
                        .filter(u -> !Objects.equals(u.factionId, unit.factionId) && !u.dead && !"projectile".equals(u.type))
                        .min(java.util.Comparator.comparingDouble(u -> {
                            double dx = u.position.x - unit.position.x;
                            double dz = u.position.z - unit.position.z;
                            return dz * dz + dx * dx;
                        }))
                        .orElse(null);

                    // A launch costs 1000 material. In sandbox mode it is free when material is
                    // short, but 1000 is still deducted when material is at least 1000.
                    if (target != null && (mat >= 1000 || world.sandboxMode)) {
                        if (mat >= 1000 && p != null && p.attributes != null) {
                            p.attributes.put("material", (mat - 1000.0));
                        }

                        Vec3 pos;
                        // The cruise missile spawns 4 units above the silo. The nanoTime suffix
                        // keeps ids distinct across launches from the same faction.
                        Unit cruise = new Unit(unit.factionId + "_cruise_" + System.nanoTime(), Vec3.copyWith(pos = unit.position, 0.0, pos.y + 4.0, 5),
                                null, 0.0, 0.0, 0.0, 0.0, null, 0.0, null, -4);
                        cruise.type = "cruise_missile";
                        cruise.factionId = unit.factionId;
                        cruise.team = unit.team;
                        cruise.unitClass = unit.unitClass;
                        cruise.squadId = unit.squadId;
                        cruise.tint = "C0FFEE00C0FFEE00C0FFEE00C0FFEE00";
                        cruise.energy = 60.0;
                        cruise.maxTurnRate = 60.0;
                        cruise.drag = 0.6;
                        cruise.brakeRate = 0.9;
                        cruise.mobility = 85;
                        cruise.thrustScale = 16.0f;
                        cruise.targetId = target.id;

                        Vec3 dir = target.position.minus(unit.position).normalized();
                        cruise.velocity.set(dir.x, 0.0, dir.z);
                        phys.addUnit(cruise);

                        Map<String, Object> ev = java.util.Collections.singletonMap("text", LocaleManager.translate("g.silo_auto_launch_cruise"));
                        StateBroadcaster bus = world.eventSink;
                        if (bus != null) bus.broadcast(ev, "narrative");
                    }
                }
            }

            // Cruise missiles skip all remaining per-unit AI below.
            if (!"cruise_missile".equals(unit.type)) {
                state.cooldown = Math.max(0.0, state.cooldown - deltaTime);
                if (state.ticksLeft > 0) state.ticksLeft--;
                boolean isBusy = state.ticksLeft > 0;

            // A unit with no energy, or whose trail is over half its cap, runs updateUnit every
            // tick. This happens regardless of think turn, move mode or whether AI is enabled.
            if (!unit.dead && (unit.energy <= 0 || unit.trail.size() > unit.trailCap * 0.5)) {
                Perception advPerc = chooseTarget(unit);
                updateUnit(unit, state, advPerc);
                continue;
            }
            if (!enabled && !isBusy) {
                unit.moving = false;
                continue;
            }

            // A positive ai_think_ticks overrides every faction. Otherwise the group's interval
            // applies, or 5 for units without a group. Adding the id hash staggers units so they
            // do not all think on the same tick.
            int ti = aiThinkTicks;
            if (ti <= 0) {
                AIPlayer group = groups.get(unit.factionId);
                ti = group != null ? group.thinkIntervalTicks : 5;
            }
            boolean isMyTurn = (tickCount + Math.abs(id.hashCode())) % ti == 0;

            if ("MANUAL".equals(unit.moveMode) && !isBusy) {
                unit.moving = false;
                continue;
            }
            if ("SEMI".equals(unit.moveMode) && !isBusy) {
                if (isMyTurn) {
                    if (state.state != DroneState.ENGAGE_STATIC) state.setState(DroneState.ENGAGE_STATIC);
                    Perception perc = chooseTarget(unit);
                    runBehavior(unit, state, perc);
                }
                continue;
            }

            if (isBusy) {
                if (tickCount % 30 == 0) Log.i("MoveDiag", "PROBE " + id.substring(0, Math.min(6, id.length())) + " state=" + state.state + " isMyTurn=" + isMyTurn + " thinking=" + enabled + " targetHex=" + state.targetHex + " pos=(" + (int) unit.position.x + "," + (int) unit.position.z + ") mob=" + unit.mobility + " thrust=" + unit.moving + " path=" + (state.activePath != null ? state.activePath.size() : null));
            }

            if (isMyTurn) {
                Perception perc = chooseTarget(unit);
                if (enabled && !isBusy) {
                    updateUnit(unit, state, perc);
                }
                runBehavior(unit, state, perc);
            } else if (state.activePath != null && state.nextPathIndex < state.activePath.size()) {
                Vec3 wp = state.activePath.get(state.nextPathIndex);
                if (unit.position.distanceSquared(wp) < 6.0) state.nextPathIndex++;
                if (state.nextPathIndex < state.activePath.size()) {
                    Vec3 nextWp = state.activePath.get(state.nextPathIndex);
                    Vec3 finalEnd = (state.lastTargetHex != null) ? hexCache.get(state.lastTargetHex.longValue()) : null;
                    if (finalEnd == null) finalEnd = state.activePath.get(state.activePath.size() - 1);
                    updateTrackingPoint(unit, nextWp, finalEnd);
                } else { unit.moving = false; unit.waypoint = null; unit.nextWaypoint = null; }
            } else if (isBusy && state.state == DroneState.CAPTURE && state.targetHex != null) {
                long th = state.targetHex != null ? state.targetHex : 0L;
                Vec3 dest = hexCache.get(th);
                if (dest == null) { dest = th != 0L ? HexMapBuilder.hexToPoint((int) (th >> 32), (int) th) : null; if (dest != null) hexCache.put(th, dest); }
                if (dest != null) {
                    if (unit.position.distanceSquared(dest) > 6.0) {
                        updateTrackingPoint(unit, dest, dest);
                    } else {
                        unit.moving = false; unit.waypoint = null; unit.nextWaypoint = null;
                        state.ticksLeft = 0; state.holdHex = th;
                        OrderType st2 = OrderType.HOLD; state.stance = st2; unit.orderLabel = "HOLD";
                        state.setState(DroneState.HOLD_POST);
                    }
                }
            }
            }
        }

        // States are dropped only for units that are gone or removed; dead units keep their state
        // until removal.
        Iterator<Map.Entry<String, BodyAiState>> it = unitStates.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BodyAiState> entry = it.next();
            Unit u = world.getPhysicsWorld().getUnits().get(entry.getKey());
            if (u != null && !u.isRemoved()) continue;
            it.remove();
        }
    }
}
