/*
 * Turns game events into network messages and hands each send to a task launched on the server's
 * fleetScope, so the caller does not wait for delivery. broadcast packs physics snapshots into
 * compact motion records and sends them in batches of 70 to UDP addresses. In fog-of-war matches
 * it filters those records separately for each alliance group. It then JSON-encodes state, effect,
 * map, scoreboard or generic events for delivery over the UDP connections or to WebSocket
 * sessions. A per-tick cache keeps one snapshot from being serialized twice in the same tick, a
 * rate counter logs the state-broadcast frequency every five seconds, and sendToPlayer encodes a
 * typed map for a single session.
 */
package com.zenmefen.game.support;

import android.util.Log;

import com.zenmefen.game.server.GameServerService;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;
import com.zenmefen.game.server.RadarWarSystem;
import com.zenmefen.game.server.ScoreboardBroadcast;
import com.zenmefen.game.server.VfxBroadcast;

import io.ktor.network.sockets.InetSocketAddress;
import io.ktor.websocket.WebSocketSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public final class Announcer {
    public final UdpServer connections;

    public final MatchState state;

    public final GameServerService server;

    /**
     * Tick whose snapshot JSON is held in lastPayload; it starts at -1 so the first snapshot is
     * always serialized unless tickCount itself is -1.
     */
    public long lastTick;

    /**
     * JSON of the last serialized PhysicsSnapshot, reused by later broadcasts within the same
     * tick.
     */
    public String lastPayload;

    /**
     * State broadcasts counted since lastRateTimestamp; both are reset when the telemetry line is
     * logged.
     */
    public long sentCount = 0L;

    /**
     * Stays zero until the first telemetry window closes, which makes the first reported rate 0.
     */
    public long lastRateTimestamp = 0L;

    public Announcer(MatchState state, UdpServer connections, GameServerService server) {
        this.state = state;
        this.connections = connections;
        this.server = server;
        this.lastTick = -1L;
    }

    // The callers also send under this name.
    public final void send(Object data, String eventName) {
        broadcast(data, eventName);
    }

    /**
     * Only PhysicsStateBroadcast and PhysicsSnapshot count as state updates; they get the binary
     * motion send plus the throttled, size-checked JSON path, while any other data goes straight
     * to JSON and to every WebSocket session.
     */
    public final void broadcast(Object data, String eventName) {
        boolean isStateUpdate = data instanceof PhysicsStateBroadcast || data instanceof PhysicsEngine.PhysicsSnapshot;
        // A PhysicsStateBroadcast is unwrapped to its inner snapshot so both state types share the
        // motion encoding below; any other data leaves snapshot null and skips it.
        PhysicsEngine.PhysicsSnapshot snapshot = data instanceof PhysicsEngine.PhysicsSnapshot ? (PhysicsEngine.PhysicsSnapshot)data : (data instanceof PhysicsStateBroadcast ? ((PhysicsStateBroadcast)data).getData() : null);

        if (snapshot != null) {
            // One Motion per unit, in snapshot order; the list is presized to the unit count.
            java.util.List<Motion> motions = new java.util.ArrayList<Motion>(snapshot.getUnits().size());
            for (PhysicsEngine.UnitSnapshot u : snapshot.getUnits()) {
                // Bit 1 marks thrusting, 4 downed and 8 destroyed, so a destroyed unit that is
                // still thrusting gives 9.
                int unitFlags = 0;

                if (u.getThrusting()) {
                    unitFlags |= 1;
                }

                if (u.isDowned()) {
                    unitFlags |= 4;
                }

                if (u.getDestroyed()) {
                    unitFlags |= 8;
                }

                int flags = unitFlags;

                // The handle is the id's hashCode, positions go in as x, z, y, and health is
                // packed into one byte: hp 50 of maxHp 200 gives 0.25 × 255 = 63.75, truncated to
                // 63; a maxHp of zero or less gives 0 instead of dividing.
                motions.add(new com.zenmefen.game.support.Motion(
                        u.getId().hashCode(),
                        u.getX(),
                        u.getZ(),
                        u.getY(),
                        u.getFacingYaw(),
                        u.getMaxHp() <= 0.0D ? 0 : (int)(Clamp.coerce(u.getHp() / u.getMaxHp(), 0.0D, 1.0D) * 255.0D),
                        flags,
                        u.getVx(),
                        u.getVz()
                ));
            }

            // Per-alliance filtering runs only in pure multiplayer with a mode that uses fog of
            // war; otherwise every connection gets every unit.
            boolean isPureMpActive = this.state.isPureMultiplayer() && this.state.activeMode.usesFogOfWar();
            if (isPureMpActive) {
                Map<Integer, Set<Integer>> alliances = this.state.activeMode.alliances(this.state);

                java.util.List<RadarWarSystem.RadarZoneSnapshot> radarZones = this.state.beaconSystem.zoneSnapshots();

                // Sized from the unit count with a floor of 16, so the map can take every handle.
                int teamsCapacity = MapSizing.capacity(IterableSizes.sizeOrDefault(snapshot.getUnits(), 10));
                Map<Integer, Integer> unitTeams = new LinkedHashMap<>(teamsCapacity < 16 ? 16 : teamsCapacity);

                for (PhysicsEngine.UnitSnapshot unit : snapshot.getUnits()) {
                    // Maps each motion handle back to its team, since Motion carries no team of
                    // its own.
                    unitTeams.put(unit.getId().hashCode(), unit.getTeamIndex());
                }

                Set<InetSocketAddress> addresses = this.connections.clientAddresses;
                Map<Set<Integer>, List<InetSocketAddress>> addressesByAllianceGroup = new LinkedHashMap<>();

                // Groups client addresses by their player's allied-team set, so visibility
                // filtering and encoding run once per alliance rather than once per client.
                for (InetSocketAddress address : addresses) {
                    String pid = (String) this.connections.playerIdsByAddress.get(address);
                    com.zenmefen.game.support.BuffState player = pid != null ? (BuffState) this.state.players.get(pid) : null;

                    // The team index is read from the player's health field; an address with no
                    // player id or no player lands on team 0.
                    int teamIdx = player != null ? player.health : 0;

                    Set<Integer> allied = alliances.get(teamIdx);

                    // A team with no alliance entry forms a group of its own.
                    if (allied == null) {
                        allied = SetBuilders.single(teamIdx);
                    }

                    List<InetSocketAddress> recipientList = addressesByAllianceGroup.get(allied);

                    if (recipientList == null) {
                        recipientList = new ArrayList<>();

                        addressesByAllianceGroup.put(allied, recipientList);
                    }

                    recipientList.add(address);
                }

                for (Map.Entry<Set<Integer>, List<InetSocketAddress>> entry : addressesByAllianceGroup.entrySet()) {
                    Set<Integer> allianceSet = entry.getKey();
                    List<InetSocketAddress> recipientAddresses = entry.getValue();

                    // Base sight radius: a visionScale of 1 gives 22 world units.
                    float visionRange = this.state.activeMode.visionScale() * 22.0f;
                    int[] queryBuffer = VisibilityGrids.queryBuffer;
                    SpatialGrid grid = VisibilityGrids.grid;
                    int[] heads = (int[]) grid.heads;
                    int[] next = (int[]) grid.next;
                    int cellsPerSide = grid.size;
                    // The shared grid is cleared for each group so that links left by the previous
                    // group or broadcast do not survive.
                    Arrays.fill(heads, -1);
                    Arrays.fill(next, -1);

                    // Bucket every unit into 16x16 cells; each cell holds a linked list of 1024-slot handles
                    Map<Integer, Integer> teamsBySlot = new LinkedHashMap<>();
                    for (Motion m : motions) {
                        // Cells are 16 units wide and out-of-range positions are clamped to the
                        // edge cells: x 40, z 20 with 8 cells per side gives column 2, row 1 and
                        // cell 1 × 8 + 2 = 10.
                        int column = Clamp.coerceInt((int)((float)m.x / 16.0F), 0, cellsPerSide - 1);
                        int cell = Clamp.coerceInt((int)((float)m.z / 16.0F), 0, cellsPerSide - 1) * cellsPerSide + column;
                        // Handle -2050 gives -2050 % 1024 = -2, so slot 2; the slot is then pushed
                        // at the head of its cell's list.
                        int slot = Math.abs(m.handle % 1024);
                        next[slot] = heads[cell];
                        heads[cell] = slot;
                        ((int[]) grid.cellOf)[slot] = cell;
                        Integer slotTeam = unitTeams.get(m.handle);
                        // Keyed by slot so grid hits can be mapped back to a team; a handle
                        // without a team counts as team 0.
                        teamsBySlot.put(slot, slotTeam != null ? slotTeam : 0);
                    }

                    // Own, idle scanners reveal enemies inside them; idle enemy jammers shrink the vision range
                    List<RadarWarSystem.RadarZoneSnapshot> ownScanners = null;
                    List<RadarWarSystem.RadarZoneSnapshot> enemyJammers = null;
                    // Without zone snapshots both lists stay null and radar plays no part; only
                    // zones whose getActiveInSec is 0 are used.
                    if (radarZones != null) {
                        ownScanners = new ArrayList<>();
                        for (RadarWarSystem.RadarZoneSnapshot r : radarZones) {
                            if (!r.isJammer() && r.getActiveInSec() == 0 && allianceSet.contains(r.getTeamIndex())) {
                                ownScanners.add(r);
                            }
                        }
                        enemyJammers = new ArrayList<>();
                        for (RadarWarSystem.RadarZoneSnapshot r : radarZones) {
                            if (r.isJammer() && r.getActiveInSec() == 0 && !allianceSet.contains(r.getTeamIndex())) {
                                enemyJammers.add(r);
                            }
                        }
                    }

                    List<Motion> filteredMotions = new ArrayList<>(motions.size());

                    for (Motion m : motions) {
                        Integer targetTeam = unitTeams.get(m.handle);
                        // Units of the group's own alliance are always sent.
                        if (allianceSet.contains(targetTeam != null ? targetTeam : 0)) {
                            filteredMotions.add(m);
                            continue;
                        }
                        float unitX = (float)m.x;
                        float unitZ = (float)m.z;
                        boolean isDivingInPosscurrentRadar = false;
                        // An enemy unit inside the radius of an idle enemy jammer can only be seen
                        // from close by.
                        if (enemyJammers != null) {
                            for (RadarWarSystem.RadarZoneSnapshot r : enemyJammers) {
                                float rx = unitX - (float)r.getX();
                                float rz = unitZ - (float)r.getZ();
                                if (rz * rz + rx * rx <= (float)(r.getRadius() * r.getRadius())) {
                                    isDivingInPosscurrentRadar = true;
                                    break;
                                }
                            }
                        }
                        float itemRange = visionRange;
                        if (isDivingInPosscurrentRadar) {
                            // Inside a jammer the search radius drops to 6 units, and the scanner
                            // check below is skipped.
                            itemRange = 6.0f;
                        }
                        int lastCell = cellsPerSide - 1;
                        // The search box extends the radius on each side, measured in cells: x 40
                        // with range 22 gives columns 18 / 16 = 1 to 62 / 16 = 3.
                        int minColumn = Clamp.coerceInt((int)((unitX - itemRange) / 16.0F), 0, lastCell);
                        int maxColumn = Clamp.coerceInt((int)((unitX + itemRange) / 16.0F), 0, lastCell);
                        int minRow = Clamp.coerceInt((int)((unitZ - itemRange) / 16.0F), 0, lastCell);
                        int maxRow = Clamp.coerceInt((int)((unitZ + itemRange) / 16.0F), 0, lastCell);
                        // Collect the handles of all units in the covered cells, up to the buffer size
                        int totalNearby = 0;
                        for (int row = minRow; row <= maxRow; row++) {
                            for (int column = minColumn; column <= maxColumn; column++) {
                                for (int slot = heads[row * cellsPerSide + column]; slot != -1 && totalNearby < queryBuffer.length; slot = next[slot], totalNearby++) {
                                    queryBuffer[totalNearby] = slot;
                                }
                            }
                        }
                        // Visibility is decided by the covered cells, not by exact distance: any
                        // allied unit among the first queryBuffer.length slots found reveals the
                        // target; the target is not allied, so it never reveals itself.
                        boolean isNearby = false;
                        for (int i = 0; i < totalNearby; i++) {
                            Integer candTeam = teamsBySlot.get(queryBuffer[i]);
                            if (allianceSet.contains(candTeam != null ? candTeam : 0)) {
                                isNearby = true;
                                break;
                            }
                        }
                        boolean isDetectedByScanner = false;
                        // Scanners are consulted only when no ally is close and the unit is not
                        // jammed; one own scanner radius covering the unit is enough.
                        if (!isNearby && !isDivingInPosscurrentRadar && ownScanners != null) {
                            for (RadarWarSystem.RadarZoneSnapshot r : ownScanners) {
                                float rx = unitX - (float)r.getX();
                                float rz = unitZ - (float)r.getZ();
                                if (rz * rz + rx * rx <= (float)(r.getRadius() * r.getRadius())) {
                                    isDetectedByScanner = true;
                                    break;
                                }
                            }
                        }
                        if (isNearby || isDetectedByScanner) {
                            filteredMotions.add(m);
                        }
                    }

                    // Batches of at most 70 motions: 150 visible units give packets of 70, 70 and
                    // 10, each tagged with the current tick and remaining seconds and sent only to
                    // this group's addresses.
                    java.util.List<java.util.List<com.zenmefen.game.support.Motion>> filteredBatches = Chunking.chunked(filteredMotions, 70);

                    for (java.util.List<com.zenmefen.game.support.Motion> batch : filteredBatches) {
                        final byte[] payloadBytes = MotionPacket.encodeMotions(
                                batch,
                                (int)this.state.tickCount,
                                this.state.remainingSec
                        );

                        AtomicFieldUpdaterBase.launch(this.server.fleetScope, null, null, new CommanderActionCoroutine(
                                recipientAddresses, connections, payloadBytes, null, 9
                        ), 3);
                    }
                }
            } else {
                // Without fog every connection gets all units, in the same batches of 70 motions.
                java.util.List<java.util.List<com.zenmefen.game.support.Motion>> batches = Chunking.chunked(motions, 70);

                for (java.util.List<com.zenmefen.game.support.Motion> batch : batches) {
                    final byte[] payloadBytes = MotionPacket.encodeMotions(
                            batch,
                            (int)this.state.tickCount,
                            this.state.remainingSec
                    );

                    AtomicFieldUpdaterBase.launch(this.server.fleetScope, null, null, new CommanderActionCoroutine(
                            this.connections, payloadBytes, null, 21
                    ), 3);
                }
            }

            long currentTickCount = this.state.tickCount;

            // Binary motions go out on every tick, but JSON state goes out only on ticks divisible
            // by 4 or when the snapshot has projectiles: tick 13 with no projectiles stops here,
            // while tick 12 continues.
            if (currentTickCount % 4L != 0L && snapshot.getProjectiles().isEmpty()) {
                return;
            }
        }

        String jsonString;
        // A PhysicsStateBroadcast is encoded on every call; only a bare snapshot is cached below.
        if (data instanceof PhysicsStateBroadcast) {
            Json json = this.server.json;

            json.getSerializersModule();

            jsonString = json.encodeToString((SerializationStrategy) PhysicsStateBroadcast.Companion.serializer(), data);
        } else if (data instanceof PhysicsEngine.PhysicsSnapshot) {
            long currentTick = this.state.tickCount;
            // A second snapshot in the same tick reuses the cached JSON; a null cache becomes an
            // empty string, and an empty string later suppresses sending.
            if (this.lastTick == currentTick) {
                jsonString = this.lastPayload;

                if (jsonString == null) {
                    jsonString = "";
                }
            } else {
                this.lastTick = currentTick;

                // Wraps the snapshot with type "physics_state" and the current phase and tick,
                // leaving every optional field null and the flag false.
                PhysicsStateBroadcast message = new PhysicsStateBroadcast(
                        "physics_state",
                        (PhysicsEngine.PhysicsSnapshot)data,
                        this.state.phase,
                        Long.valueOf(this.state.tickCount),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                );

                Json json = this.server.json;

                json.getSerializersModule();

                this.lastPayload = json.encodeToString((SerializationStrategy) PhysicsStateBroadcast.Companion.serializer(), message);
                jsonString = this.lastPayload;

                if (jsonString == null) {
                    jsonString = "";
                }
            }
        } else {
            if (data instanceof VfxBroadcast) {
                Json json = this.server.json;
                json.getSerializersModule();
                jsonString = json.encodeToString((SerializationStrategy) VfxBroadcast.Companion.serializer(), data);
            } else if (data instanceof MapBroadcast) {
                Json json = this.server.json;
                json.getSerializersModule();
                jsonString = json.encodeToString((SerializationStrategy) MapBroadcast.Companion.serializer(), data);
            } else if (data instanceof ScoreboardBroadcast) {
                Json json = this.server.json;
                json.getSerializersModule();
                jsonString = json.encodeToString((SerializationStrategy) ScoreboardBroadcast.Companion.serializer(), data);
            } else {
                // Map keys are turned into strings with String.valueOf and merged with a "type"
                // entry carrying eventName, so the event's fields sit at the top level of the
                // JSON.
                if (data instanceof Map) {
                    Map<?, ?> rawMap = (Map<?, ?>)data;
                    int mapCapacity = MapSizing.capacity(IterableSizes.sizeOrDefault(rawMap.entrySet(), 10));
                    Map<String, Object> stringMap = new LinkedHashMap<>(mapCapacity < 16 ? 16 : mapCapacity);
                    for (Map.Entry<?, ?> entry : rawMap.entrySet()) {
                        stringMap.put(String.valueOf(entry.getKey()), entry.getValue());
                    }

                    Map<String, Object> typedMap = MapBuilders.plus(
                            Collections.singletonMap("type", eventName),
                            stringMap
                    );

                    jsonString = this.server.jsonCodec.encode(typedMap);
                } else {
                    // Any other value is nested under "data" next to "type".
                    Map<String, Object> typedMap = MapBuilders.mapOf(
                            new KeyValuePair("type", eventName),
                            new KeyValuePair("data", data)
                    );

                    jsonString = this.server.jsonCodec.encode(typedMap);
                }
            }
        }

        String jsonStr = jsonString;

        // An empty payload, such as one from an uncached null, is neither sent nor counted.
        if (!jsonStr.isEmpty()) {
            if (isStateUpdate) {
                this.sentCount++;
                long now = System.currentTimeMillis();
                long delta = now - this.lastRateTimestamp;

                // Once 5000 ms or more have passed, the send rate is logged: 150 sends over 5000
                // ms gives 30.00 Hz. Payload size is the string length in characters, and the
                // connection count is the number of entries in playersById.
                if (delta >= 5000L) {
                    double hz = this.lastRateTimestamp > 0L ? (double)this.sentCount * 1000.0 / (double)delta : 0.0;
                    int connectionsCount = 0;
                    CastPageRenderer gs = this.server.gameServer;
                    if (gs != null) {
                        Map<?, ?> pbi = gs.playersById;
                        if (pbi != null) {
                            connectionsCount = pbi.size();
                        }
                    }
                    Log.i("P1_TELEMETRY", String.format(
                            "[Phase1] Broadcast: %.2f Hz | Connections: %d | PayloadBytes: %d | DroppedTCP: %d",
                            hz,
                            connectionsCount,
                            jsonStr.length(),
                            0L
                    ));
                    this.sentCount = 0L;
                    this.lastRateTimestamp = now;
                }
            }

            // State JSON over 60000 characters goes through LargePayloadSendTask only if the
            // server's initialized flag flips from false to true here; while the flag is already
            // true, the oversized payload is not sent.
            if (isStateUpdate && jsonStr.length() > 60000) {
                if (this.server.initialized.compareAndSet(false, true)) {
                    AtomicFieldUpdaterBase.launch(this.server.fleetScope, null, null, new LargePayloadSendTask(
                            this.server, jsonStr, null
                    ), 3);
                }
            } else {
                if (isStateUpdate) {
                    // State JSON of normal size goes to the UDP connections.
                    AtomicFieldUpdaterBase.launch(this.server.fleetScope, null, null, new CommanderActionCoroutine(
                            this.connections, jsonStr, null, 22
                    ), 3);
                } else {
                    // Every other event goes to each WebSocket session keyed in playersById, with
                    // one launched send per session; with no game server or no map, nothing is
                    // sent.
                    CastPageRenderer gs = this.server.gameServer;
                    if (gs != null) {
                        Map<?, ?> pbi = gs.playersById;
                        if (pbi != null) {
                            Set<?> sessionList = pbi.keySet();
                            if (sessionList != null) {
                                for (Object sessionKey : sessionList) {
                                    WebSocketSession latencySession = (WebSocketSession) sessionKey;
                                    AtomicFieldUpdaterBase.launch(this.server.fleetScope, null, null, new FrameSender2(
                                            latencySession, jsonStr, null
                                    ), 3);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the player's session in roomsByCode by playerId; a missing game server, map or
     * session drops the message silently. Otherwise the fields are copied into a fresh map with a
     * "type" entry for eventName, encoded once with jsonCodec and sent as one task.
     */
    public final void sendToPlayer(String playerId, String eventName, Map<String, ? extends Object> data) {
        CastPageRenderer gs = this.server.gameServer;
        if (gs != null) {
            Map<?, ?> rbc = gs.roomsByCode;
            if (rbc != null) {
                WebSocketSession session = (WebSocketSession) rbc.get(playerId);

                if (session != null) {
                    int mapCapacity = MapSizing.capacity(IterableSizes.sizeOrDefault(data.entrySet(), 10));
                    Map<String, Object> sanitizedRawMap = new LinkedHashMap<>(mapCapacity < 16 ? 16 : mapCapacity);
                    for (Map.Entry<String, ? extends Object> entry : data.entrySet()) {
                        sanitizedRawMap.put(entry.getKey().toString(), entry.getValue());
                    }

                    Map<String, Object> finalTypedMap = MapBuilders.plus(
                            Collections.singletonMap("type", eventName),
                            sanitizedRawMap
                    );

                    final String finalOutputString = this.server.jsonCodec.encode(finalTypedMap);

                    AtomicFieldUpdaterBase.launch(this.server.fleetScope, null, null, new SocketSendTask(
                            session, finalOutputString, null
                    ), 3);
                }
            }
        }
    }
}
