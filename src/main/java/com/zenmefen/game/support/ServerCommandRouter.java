/*
 * Turns each text frame from a connected client into lobby, match or relay actions against a
 * shared MatchState. onTextMessage parses the JSON and lowercases its top-level keys. It then
 * resolves the sender through the session maps, applies the token checks and branches on the type
 * field. Most branches either change the match and broadcast through it, or launch a send on the
 * router's coroutine scope. The four maps given to the constructor are held by reference and
 * written here (join adds seats and tokens, tv_display adds a session), so their contents are
 * shared with whatever created the router; kickedSessions carries eviction state from one frame to
 * the next, and withoutTokens strips credentials from payloads relayed to other clients.
 */
package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineScope;

import android.util.Log;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.domain.DroneExtensionsKt;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.MapGen;

import io.ktor.server.websocket.DefaultWebSocketServerSession;
import io.ktor.websocket.WebSocketSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes WebSocket JSON messages into [MatchState] and manages session state.
 */
public final class ServerCommandRouter {
    /**
     * The match that every branch reads and changes; its broadcast method is how results reach
     * clients.
     */
    public final MatchState match;
    /**
     * Session to player ID; onTextMessage drops any frame whose session has no entry here, and its
     * key set is the recipient list for every relay branch.
     */
    public final ConcurrentHashMap<DefaultWebSocketServerSession, String> sessionIds;
    /**
     * Seat name (a player ID, or names such as "host" and "tv") to its current session; the
     * sender's name is found by scanning this map for the session, and join and tv_display write
     * to it.
     */
    public final ConcurrentHashMap<String, DefaultWebSocketServerSession> playerSessions;
    /**
     * Player ID to the token a client must echo in its token field; join stores one under the seat
     * name it assigns.
     */
    public final ConcurrentHashMap<String, String> sessionTokens;
    /**
     * Player ID to the PIN presented for that ID; join compares it with pin.
     */
    public final ConcurrentHashMap<String, String> roomPins;
    /**
     * The room PIN that every join must match.
     */
    public final String pin;

    /**
     * Decodes incoming frames into maps, re-encodes maps for relays, and converts command maps
     * into Command objects.
     */
    public final JsonCodec json = new JsonCodec();
    /**
     * Every send in this class is a launch on this scope rather than an inline write.
     */
    public final CoroutineScope scope = ScopeFactory.create(BackgroundDispatcher.instance.plus(UiState.newJob()));
    /**
     * Sessions displaced by a newer join for the same seat, backed by a ConcurrentHashMap so
     * handlers for different sessions can touch it at once; a session leaves the set only by
     * joining again.
     */
    public final Set<WebSocketSession> kickedSessions = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Keeps the given maps themselves, not copies, so entries added here and by other holders of
     * these maps are seen on both sides.
     */
    public ServerCommandRouter(
            MatchState match,
            ConcurrentHashMap<DefaultWebSocketServerSession, String> sessionIds,
            ConcurrentHashMap<String, DefaultWebSocketServerSession> playerSessions,
            ConcurrentHashMap<String, String> sessionTokens,
            ConcurrentHashMap<String, String> roomPins,
            String pin) {
        this.match = match;
        this.sessionIds = sessionIds;
        this.playerSessions = playerSessions;
        this.sessionTokens = sessionTokens;
        this.roomPins = roomPins;
        this.pin = pin;
    }

    /**
     * Handles one text frame from a client session: validates its tokens and dispatches it by message type.
     */
    public final void onTextMessage(DefaultWebSocketServerSession session, String rawText) {
        // Any exception thrown while handling the frame ends in the catch at the bottom, so one
        // malformed message is reported and dropped without the method throwing.
        try {
            // Only the top-level keys of this decoded object are lowercased below; nested values
            // such as command or data are used as decoded.
            Map<String, Object> rawMap = json.fromJson(Map.class, rawText);
            if (rawMap == null) return;
            Set<Map.Entry<String, Object>> entrySet = rawMap.entrySet();
            if (entrySet == null) return;
            
            // Normalize keys to lowercase string
            Map<String, Object> data = new LinkedHashMap<>();
            // Keys like "Type" and "TOKEN" become "type" and "token", so every later lookup uses
            // lowercase names; if two keys differ only by case, the one met later in iteration
            // overwrites the earlier.
            for (Map.Entry<String, Object> entry : entrySet) {
                data.put(String.valueOf(entry.getKey()).toLowerCase(Locale.ROOT), entry.getValue());
            }

            // type must be a JSON string; a missing or non-string type ends handling silently.
            Object typeObj = data.get("type");
            String type = typeObj instanceof String ? (String) typeObj : null;
            if (type == null) return;

            // A session that was never registered in sessionIds cannot send anything, not even
            // ping.
            String playerId = sessionIds.get(session);
            if (playerId == null) return;
            // Null when no token has been stored for this ID, in which case every non-exempt
            // message is rejected below.
            String expectedToken = sessionTokens.get(playerId);
            Object receivedTokenObj = data.get("token");
            String receivedToken = receivedTokenObj instanceof String ? (String) receivedTokenObj : null;

            // Determine the sender's player ID by finding the session in the map
            String senderId = null;
            // Linear scan for the session's seat name; stays null while the session holds no seat.
            // If one session is stored under several names, which one is found depends on
            // ConcurrentHashMap iteration order, which is unspecified.
            for (Map.Entry<String, DefaultWebSocketServerSession> entry : playerSessions.entrySet()) {
                if (Equality.areEqual(entry.getValue(), session)) {
                    senderId = entry.getKey();
                    break;
                }
            }

            // Authorization check: Every message except ping or handshake must have the correct token
            boolean isHandshake = Equality.areEqual(type, "ping") || Equality.areEqual(type, "HANDSHAKE_RESPONSE");
            // Exact, case-sensitive match: "PING" is not exempt. HANDSHAKE_RESPONSE has no case in
            // the switch, so it passes this check and then does nothing.
            if (!isHandshake) {
                // join is not exempt, so a client must already present the token stored for its
                // session's ID before it can join.
                if (expectedToken == null || !Equality.areEqual(receivedToken, expectedToken)) {
                    Log.w("Security", "REJECTED message of type " + type + " (Token Mismatch)");
                    return;
                }
            }

            // session token validation — enforce session binding on gameplay commands
            if (Equality.areEqual(type, "command") || Equality.areEqual(type, "action")) {
                String validSessionToken = sessionIds.get(session);
                Object incomingSessionTokenObj = data.get("sessiontoken");
                String incomingSessionToken = incomingSessionTokenObj instanceof String ? (String) incomingSessionTokenObj : null;

                if (validSessionToken == null || !Equality.areEqual(incomingSessionToken, validSessionToken)) {
                    Log.w("Security", "REJECTED command of type " + type + " (Session Token Mismatch)");
                    return;
                }
            }

            // Fixed before the switch; join later changes playerId but not this value, so host
            // checks within one frame use the name found before handling began.
            String finalSenderId = senderId;

            switch (type) {
                case "ping":
                    // Replies on the sender's session only; nothing in the match changes.
                    CoroutineLauncher.launch(scope, null, null, new PongSender(session, this, null), 3);
                    break;

                case "start_game":
                    // Host-only: the sender's seat name must equal the match's host ID, and any
                    // other sender is ignored without a log line.
                    if (Equality.areEqual(finalSenderId, match.hostId())) {
                        match.startGame();
                    }
                    break;

                case "join":
                    // Security check: verify PIN
                    String validPin = roomPins.get(playerId);
                    // roomPins is looked up by the ID that sessionIds holds for this session, not
                    // by the player_id in the message; a mismatch ends the frame with only a
                    // warning logged.
                    if (!Equality.areEqual(validPin, pin)) {
                        Log.w("Security", "REJECTED Join: PIN mismatch");
                        return;
                    }

                    // Its name field serves as the seat ID from here on and is handed to
                    // PlayerJoinSender; playerName is only the display label.
                    BattlePlayer incomingPlayer = new BattlePlayer();
                    Object pidObjJoiner = data.get("player_id");
                    String joinerId = pidObjJoiner instanceof String ? (String) pidObjJoiner : null;
                    if (joinerId == null) return;
                    incomingPlayer.name = joinerId;

                    Object nameObj = data.get("name");
                    String playerName = nameObj instanceof String ? (String) nameObj : "Player";
                    
                    Object roleObj = data.get("role");
                    String role = roleObj instanceof String ? (String) roleObj : null;

                    // A spectator keeps the joiner ID as sent and is still registered in
                    // playerSessions and sessionTokens below, but is never added to the match's
                    // players.
                    if (Equality.areEqual(role, "SPECTATOR")) {
                        // Spectators don't take seats.
                    } else {
                        // A host seat that exists in the match but has no live session is claimed
                        // by the first non-spectator to join, whatever player_id it sent.
                        if (match.getPlayers().containsKey("host") && !playerSessions.containsKey("host")) {
                            incomingPlayer.name = "host";
                        }
                    }

                    // A non-host ID already bound to a different session makes the new join a
                    // silent no-op, so the earlier connection keeps that seat.
                    if (!Equality.areEqual(incomingPlayer.name, "host") && playerSessions.containsKey(incomingPlayer.name)) {
                        if (!Equality.areEqual(playerSessions.get(incomingPlayer.name), session)) {
                            return;
                        }
                    }

                    // DUPLICATE SESSION EVICTION: If player already exists, kick the old one
                    DefaultWebSocketServerSession oldSession = playerSessions.get(incomingPlayer.name);
                    // A non-host ID held by another session already returned above, so only the
                    // "host" seat can arrive here with a different old session; that session is
                    // marked kicked and loses command and action rights.
                    if (oldSession != null && !Equality.areEqual(oldSession, session)) {
                        kickedSessions.add(oldSession);
                    }
                    // Rejoining clears any earlier kick on this session.
                    kickedSessions.remove(session);

                    playerSessions.put(incomingPlayer.name, session);
                    // From here playerId is the seat name, which can differ from the ID that
                    // sessionIds holds for this session.
                    playerId = incomingPlayer.name;
                    
                    // Persist secure token for this player
                    if (expectedToken == null) {
                        expectedToken = UUID.randomUUID().toString();
                    }
                    // The token is stored under the seat name, so the token this session already
                    // presented keeps working under its new ID.
                    sessionTokens.put(playerId, expectedToken);

                    // Seat the player unless spectating
                    if (!Equality.areEqual(role, "SPECTATOR")) {
                        // A seat not yet in the match goes through addPlayer; an existing one is
                        // treated as a reconnect.
                        if (!match.getPlayers().containsKey(playerId)) {
                            boolean joined = match.addPlayer(playerId, playerName, null);
                            // When addPlayer refuses, the session stays recorded in playerSessions
                            // and sessionTokens, but it gets a lobby-full reply instead of the
                            // join confirmation and no status broadcast goes out.
                            if (!joined) {
                                Log.w("ServerCommandRouter", "REJECTED Join: Room Full (6 players max)");
                                CoroutineLauncher.launch(scope, null, null, new LobbyFullCoroutine(session, this, null), 3);
                                return;
                            }
                            // The server runs on the host's device: a host seated here (the lobby's) fields that device's fleet.
                            if (Equality.areEqual(playerId, match.hostId())) match.getPlayers().get(playerId).units = KineticDataEngine.INSTANCE.getRoster();
                        } else {
                            // Reconnect with same ID - update name and ensure visibility
                            BuffState player = match.getPlayers().get(playerId);
                            // Both lookups read the same entry: the label takes the newly sent
                            // name, and visible is set so the seat shows again.
                            if (player != null) {
                                player.setLabel(playerName);
                            }
                            BuffState visPlayer = match.getPlayers().get(playerId);
                            if (visPlayer != null) {
                                visPlayer.visible = true;
                            }
                        }
                    }

                    // Sent to every client under public_player_statuses with statuses, map size,
                    // mode and fielding cap, after each join that gets this far, including
                    // spectator joins.
                    match.broadcast(MapBuilders.mapOf(new ValuePair[]{
                            MathUtils.pair("data", match.getPlayerStatuses()),
                            MathUtils.pair("mapSize", HexMath.getMapSize()),
                            MathUtils.pair("gameMode", match.getGameMode()),
                            MathUtils.pair("fieldingCap", match.getFleetSize())
                    }), "public_player_statuses");

                    // Confirmation to the joining session only, carrying the seat object and the
                    // token it must use from now on.
                    CoroutineLauncher.launch(scope, null, null, new PlayerJoinSender(session, this, incomingPlayer, expectedToken, null), 3);
                    break;

                case "remove_ai":
                    // Host-only AI kick
                    if (!Equality.areEqual(finalSenderId, match.hostId())) {
                            return;
                        }
                        
                        Object removeAiIdObj = data.get("player_id");
                        String aiIdToRemove = removeAiIdObj instanceof String ? (String) removeAiIdObj : null;
                        if (aiIdToRemove == null) return;
                        
                        match.removePlayer(aiIdToRemove);
                        match.broadcast(match.getPlayerStatuses(), "lobby_status");
                    break;
                        
                case "add_ai":
                    // Host-only AI manual add
                    if (!Equality.areEqual(finalSenderId, match.hostId())) {
                            return;
                        }
                        
                        Object aiProfileObj = data.get("profile");
                        String aiProfile = aiProfileObj instanceof String ? (String) aiProfileObj : null;
                        // A missing or non-string profile falls back to "medium"; any other string
                        // goes to addAiPlayer as sent.
                        if (aiProfile == null) aiProfile = "medium";
                        
                        List<String> aiNames = ListFactory.listOf(new String[]{
                            "AGENT_X", "GHOST", "VETERAN", "SENTINEL", "ROGUE", "CYPHER"
                        });
                        
                        // First tier in 0..7 not taken by any player
                        Integer firstTier = null;
                        // Takes the lowest tier from 0 to 7 that no player holds: with tiers 0, 1
                        // and 3 taken, the bot gets tier 2. If all eight are taken, no bot is
                        // added and nothing is broadcast.
                        for (int t = 0; t < 8; t++) {
                            boolean occupied = false;
                            for (BuffState p : match.getPlayers().values()) {
                                if (p.tier == t) {
                                    occupied = true;
                                    break;
                                }
                            }
                            if (!occupied) {
                                firstTier = t;
                                break;
                            }
                        }
                        
                        if (firstTier != null) {
                            // The ID is "bot_" plus the first four characters of a random UUID,
                            // and the name is drawn at random from six fixed names, so two bots
                            // can share a name.
                            String aiId = "bot_" + TextOps.take(4, UUID.randomUUID().toString());
                            String randomName = (String) ListOps.random(aiNames, RandomSource3.DEFAULT);
                            match.addAiPlayer(aiId, firstTier, randomName, aiProfile);
                            match.broadcast(match.getPlayerStatuses(), "lobby_status");
                        }
                    break;

                case "set_game_mode":
                    // The lobby's mode pick: the match runs the ruleset of that name.
                    Object modeObj = data.get("mode");
                    // The mode must be a string key of RulesetRegistry.rulesets; an unknown or
                    // non-string mode ends handling with nothing changed.
                    GameMode requestedMode = modeObj instanceof String ? RulesetRegistry.rulesets.get(modeObj) : null;
                    if (requestedMode == null) return;
                    // The name is stored before the ruleset is applied, then all clients receive
                    // statuses and the mode under public_player_statuses.
                    match.rulesetName = (String) modeObj;
                    match.setRuleset(requestedMode);
                    match.broadcast(MapBuilders.mapOf(new ValuePair[]{
                            MathUtils.pair("data", match.getPlayerStatuses()),
                            MathUtils.pair("gameMode", match.getGameMode())
                    }), "public_player_statuses");
                    break;
                        
                case "tv_display":
                    // Registers this session under "tv", so its later frames can resolve to the
                    // "tv" seat and its command frames must then name a player_id; a later
                    // tv_display from another session takes the name over.
                    playerSessions.put("tv", session);
                    break;
                        
                case "camera_mode":
                    // Forwards the original text with only the credentials removed, so the
                    // sender's key case survives; every registered session receives it, the sender
                    // included.
                    String payloadJson = withoutTokens(rawText);
                    for (WebSocketSession otherSession : sessionIds.keySet()) {
                        CoroutineLauncher.launch(scope, null, null, new WebSocketTextSender(otherSession, payloadJson, null), 3);
                    }
                    break;

                case "screen_tap":
                    // Unlike camera_mode this re-encodes the decoded map, so receivers get
                    // lowercase top-level keys; the sender also receives its own tap.
                    String tapJson = withoutTokens(json.toJson(data));
                    for (WebSocketSession otherSession : sessionIds.keySet()) {
                        CoroutineLauncher.launch(scope, null, null, new FrameSender(otherSession, tapJson, null), 3);
                    }
                    break;

                case "focus_section":
                    // Same forwarding as camera_mode, original key case kept, but sent through
                    // FrameSender.
                    String focusJson = withoutTokens(rawText);
                    for (WebSocketSession otherSession : sessionIds.keySet()) {
                        CoroutineLauncher.launch(scope, null, null, new FrameSender(otherSession, focusJson, null), 3);
                    }
                    break;

                case "sector_move": {
                    // Each ID is turned into a string with toString and null entries are dropped;
                    // a missing or non-list value ends the branch.
                    Object suIdsObj = data.get("unitIds");
                    if (suIdsObj == null) suIdsObj = data.get("unitids");
                    if (!(suIdsObj instanceof List)) break;
                    List<Object> suUnitIdsRaw = (List<Object>) suIdsObj;
                    List<String> suUnitIds = new ArrayList<>();
                    for (Object id : suUnitIdsRaw) {
                        String s = id != null ? id.toString() : null;
                        if (s != null) suUnitIds.add(s);
                    }
                    
                    Object suSecIdxObj = data.get("sectionIndex");
                    if (suSecIdxObj == null) suSecIdxObj = data.get("sectionindex");
                    Number suSecIdxNum = suSecIdxObj instanceof Number ? (Number) suSecIdxObj : null;
                    if (suSecIdxNum == null) break;
                    
                    // Clamped to 0..10, so 14 becomes 10 and -2 becomes 0.
                    int sectionIndex = MathUtils.clamp(suSecIdxNum.intValue(), 0, 10);
                    
                    // Checked after the section, so an empty list also does nothing here, whatever
                    // the section.
                    if (suUnitIds.isEmpty()) break;
                    
                    // The section's zone centre, found with the fixed argument 250.0, becomes one
                    // target hex shared by the whole group.
                    LocalizedString xzPos = BattleEffectRules.zoneCenter(sectionIndex, 250.0);
                    double cx = ((Number) xzPos.component1()).doubleValue();
                    double cz = ((Number) xzPos.component2()).doubleValue();
                    long targetHexId = HexMath.hexAt(cx, cz);
                    
                    String senderIdNormalized = finalSenderId;
                    // In AI-opponent and pure multiplayer modes every move is issued as "host"; in
                    // other modes a sender with no seat name is also issued as "host".
                    if (match.isAiOpponentMode() || match.isPureMultiplayer() || senderIdNormalized == null) {
                            senderIdNormalized = "host";
                        }
                        
                        // A MOVE commander_command is assembled with the hex ID as a decimal
                        // string and parsed through toCommand like a client-sent command.
                        Map<String, Object> commandMap = MapBuilders.mapOf(new ValuePair[]{
                            MathUtils.pair("action", "commander_command"),
                            MathUtils.pair("command", "MOVE"),
                            MathUtils.pair("targetHex", String.valueOf(targetHexId)),
                            MathUtils.pair("unitIds", suUnitIds)
                        });
                        
                        Command parsedCmd = json.toCommand(commandMap);
                        if (parsedCmd instanceof ActionCommand) {
                            // While a battle is running past tick 0, the payload is queued at the
                            // current tick with the fixed argument 4L; otherwise it is applied at
                            // once. The action and command branches follow the same rule.
                            if (match.isBattleActive() && match.getTickCount() > 0) {
                                match.tickScheduler.schedule(senderIdNormalized, match.getTickCount(), 4L, parsedCmd.getPayload());
                            } else {
                                match.applyCommand(senderIdNormalized, parsedCmd.getPayload());
                            }
                        }
                    break;
                }

                case "camo_payload":
                case "request_camo":
                    // Relay to every other session
                    String relayJson = withoutTokens(json.toJson(data));
                    for (WebSocketSession otherSession : sessionIds.keySet()) {
                        if (!Equality.areEqual(otherSession, session)) {
                            CoroutineLauncher.launch(scope, null, null, new FrameSender(otherSession, relayJson, null), 3);
                        }
                    }
                    break;

                case "action":
                    // A session displaced by a newer join for its seat is ignored here, as in the
                    // command branch.
                    if (kickedSessions.contains(session)) return;
                    
                    String playerIdVal;
                    // The sender's seat name takes precedence; player_id from the message is used
                    // only when the session holds no seat.
                    if (finalSenderId != null) {
                            playerIdVal = finalSenderId;
                        } else {
                            Object pid = data.get("player_id");
                            playerIdVal = pid instanceof String ? (String) pid : null;
                            if (playerIdVal == null) return;
                        }
                        
                        Object actDataObj = data.get("data");
                        Map<String, Object> dataMapVal = actDataObj instanceof Map ? (Map<String, Object>) actDataObj : null;
                        // A missing or non-map data field becomes an empty map, which is still
                        // passed to toCommand.
                        if (dataMapVal == null) dataMapVal = Collections.emptyMap();
                        
                        // sync_roster moves each drone's camo image out of the roster: images go
                        // to the other sessions as separate camo_payload frames, and the roster
                        // that reaches the match keeps only the camo IDs.
                        if (Equality.areEqual(dataMapVal.get("action"), "sync_roster")) {
                            Object rosterStrObj = dataMapVal.get("roster");
                            String rosterStr = rosterStrObj instanceof String ? (String) rosterStrObj : null;
                            if (rosterStr != null) {
                                try {
                                    KineticDataEngine.Drone[] drones = json.fromJson(KineticDataEngine.Drone[].class, rosterStr);
                                    if (drones != null) {
                                        for (KineticDataEngine.Drone drone : drones) {
                                            String camoId = drone.getCamoId();
                                            String camoBase64 = drone.getCamoBase64();
                                            // Only drones with both a non-empty camo ID and
                                            // non-empty image data are relayed and stripped; all
                                            // others pass through unchanged.
                                            if (camoId != null && !camoId.isEmpty() && camoBase64 != null && !camoBase64.isEmpty()) {
                                                String broadcastCamo = json.toJson(MapBuilders.mapOf(new ValuePair[]{
                                                    MathUtils.pair("type", "camo_payload"),
                                                    MathUtils.pair("action", "camo_payload"),
                                                    MathUtils.pair("camo_id", camoId),
                                                    MathUtils.pair("camo_base64", camoBase64)
                                                }));
                                                for (WebSocketSession otherSession : sessionIds.keySet()) {
                                                    if (!Equality.areEqual(otherSession, session)) {
                                                        CoroutineLauncher.launch(scope, null, null, new FrameSender(otherSession, broadcastCamo, null), 3);
                                                    }
                                                }
                                                // Cleared after relaying so the roster re-encoded
                                                // below no longer carries the image.
                                                drone.setCamoBase64(null);
                                            }
                                        }
                                        // A new map with string keys is built and its roster
                                        // string replaced by the stripped roster; the decoded data
                                        // map is never written to.
                                        Map<String, Object> modifiedMap = new LinkedHashMap<>();
                                        for (Map.Entry<String, Object> e : dataMapVal.entrySet()) {
                                            Object k = e.getKey();
                                            Object v = e.getValue();
                                            if (k != null) {
                                                modifiedMap.put(k.toString(), v);
                                            }
                                        }
                                        modifiedMap.put("roster", json.toJson(drones));
                                        dataMapVal = modifiedMap;
                                    }
                                } catch (Exception e) {
                                    // If the roster fails to parse, the error is logged and the
                                    // unchanged data map still continues to toCommand below.
                                    Log.e("GameServer", "Error processing sync_roster action", e);
                                }
                            }
                        }
                        
                        {
                            // Only payloads that toCommand returns as an ActionCommand reach the
                            // match; anything else is dropped without a message.
                            Command parsedCmd = json.toCommand(dataMapVal);
                            if (parsedCmd instanceof ActionCommand) {
                                if (match.isBattleActive() && match.getTickCount() > 0) {
                                    match.tickScheduler.schedule(playerIdVal, match.getTickCount(), 4L, parsedCmd.getPayload());
                                } else {
                                    match.applyCommand(playerIdVal, parsedCmd.getPayload());
                                }
                            }
                        }
                    break;

                case "command":
                    if (kickedSessions.contains(session)) return;
                    
                    String finalPlayerId;
                    // A "tv" or "tv_spectator" seat acts for the player named in player_id;
                    // without one the command is dropped.
                    if (Equality.areEqual(finalSenderId, "tv") || Equality.areEqual(finalSenderId, "tv_spectator")) {
                        Object pid = data.get("player_id");
                        finalPlayerId = pid instanceof String ? (String) pid : null;
                        if (finalPlayerId == null) return;
                    } else {
                        if (finalSenderId != null) {
                            finalPlayerId = finalSenderId;
                        } else {
                            Object pid = data.get("player_id");
                            finalPlayerId = pid instanceof String ? (String) pid : null;
                            if (finalPlayerId == null) return;
                        }
                    }

                    // In these two modes only "opponent" keeps its own ID; every other player,
                    // including one a TV acts for, commands as "host".
                    if (match.isAiOpponentMode() || match.isPureMultiplayer()) {
                            if (!Equality.areEqual(finalPlayerId, "opponent")) {
                                finalPlayerId = "host";
                            }
                        }

                    Object cmdDataObj = data.get("command");
                    // Must decode as a JSON object; anything else becomes an empty map.
                    Map<String, Object> cmdDataMap = cmdDataObj instanceof Map ? (Map<String, Object>) cmdDataObj : null;
                    if (cmdDataMap == null) cmdDataMap = Collections.emptyMap();
                    
                    boolean isCommanderCommand = Equality.areEqual(cmdDataMap.get("action"), "commander_command");
                    
                    // A commander_command carrying u or v never reaches the match: it is sent to
                    // every session, sender included, with type and the resolved player_id added.
                    if (isCommanderCommand && (cmdDataMap.containsKey("u") || cmdDataMap.containsKey("v"))) {
                        // Support 3D raycasting coordinates (u, v) by relaying directly to TV/spectators
                        Log.i("GameServer", "Relaying commander_command with u/v coordinates to TV for 3D raycasting.");
                        Map<String, Object> m = new LinkedHashMap<>(cmdDataMap);
                        m.put("type", "commander_command");
                        m.put("player_id", finalPlayerId);
                        String encodedCmd = json.toJson(m);
                        for (WebSocketSession otherSession : sessionIds.keySet()) {
                            CoroutineLauncher.launch(scope, null, null, new FrameSender(otherSession, encodedCmd, null), 3);
                        }
                    } else {
                        // Every other command follows the same schedule-or-apply rule as
                        // sector_move.
                        Command parsedCmd = json.toCommand(cmdDataMap);
                        if (parsedCmd instanceof ActionCommand) {
                            if (match.isBattleActive() && match.getTickCount() > 0) {
                                match.tickScheduler.schedule(finalPlayerId, match.getTickCount(), 4L, parsedCmd.getPayload());
                            } else {
                                match.applyCommand(finalPlayerId, parsedCmd.getPayload());
                            }
                        }
                    }
                    break;

                case "toggle_friendly_fire":
                    // Host-only. A boolean enabled sets the flag; a missing or non-boolean value
                    // toggles it, so off with no value turns it on.
                    if (Equality.areEqual(finalSenderId, match.hostId())) {
                            Object enabledObj = data.get("enabled");
                            Boolean enabled = enabledObj instanceof Boolean ? (Boolean) enabledObj : null;
                            boolean targetState = enabled != null ? enabled : !match.getPhysicsWorld().isFriendlyFire();
                            match.getPhysicsWorld().friendlyFire = targetState;
                            
                            match.broadcast(SingletonMaps.of(
                                MathUtils.pair("text", "FRIENDLY FIRE: " + (targetState ? "ENABLED" : "DISABLED"))
                            ), "narrative");
                        }
                    break;

                case "set_auto_deploy":
                    // Sets the auto-deploy assist flag; a missing value turns it off.
                    Object autoDeployObj = data.get("enabled");
                    Boolean autoDeployEnabled = autoDeployObj instanceof Boolean ? (Boolean) autoDeployObj : null;
                    boolean deploySnapshot = autoDeployEnabled != null ? autoDeployEnabled : false;
                    match.playerWon = deploySnapshot;
                    
                    match.broadcast(SingletonMaps.of(
                        MathUtils.pair("text", "AUTO-DEPLOY ASSIST: " + (deploySnapshot ? "ENABLED" : "DISABLED"))
                    ), "narrative");
                    break;

                case "match_forfeit":
                    // Forfeit only applies in AI-opponent or pure multiplayer matches
                    if (match.isAiOpponentMode() || match.isPureMultiplayer()) {
                        match.forfeitFleetB();
                    }
                    break;

                case "prebake_complete":
                    // Before a battle in AI-opponent or pure multiplayer mode, the restart task
                    // runs with argument 0; in every other case the prematch is marked ready.
                    if (!match.isBattleActive() && (match.isAiOpponentMode() || match.isPureMultiplayer())) {
                        CoroutineLauncher.launch(scope, null, null, new QuickDeployRestartTask(this, null, 0), 3);
                    } else {
                        match.markPrematchReady();
                        // The timer is reset only while more than 20 countdown ticks remain; at 20
                        // or fewer the countdown runs on unchanged.
                        if (match.countdownTicks > 20L) {
                            match.resetPrematchTimer();
                        }
                        Log.i("GameServer", "Received prebake_complete — prematch clock released.");
                    }
                    break;

                case "restart_quick_deploy":
                    // Host-only; launches the same restart task as prebake_complete, with argument
                    // 1.
                    if (Equality.areEqual(finalSenderId, match.hostId())) {
                            CoroutineLauncher.launch(scope, null, null, new QuickDeployRestartTask(this, null, 1), 3);
                        }
                    break;

                case "refresh_request":
                    MapGen.MapSnapshot snapshot = match.getMapSnapshot();
                    // The map is rebroadcast only when a snapshot exists, while general state is
                    // broadcast in every case.
                    if (snapshot != null) {
                        match.broadcastMapState();
                    }
                    match.broadcastState();
                    break;

                case "match_pause":
                    Object pausedObj = data.get("paused");
                    Boolean paused = pausedObj instanceof Boolean ? (Boolean) pausedObj : null;
                    // Same toggle rule as friendly fire, with no host check.
                    boolean pauseState = paused != null ? paused : !match.isPaused();
                    match.setPaused(pauseState);
                    // Two broadcasts follow: a narrative line, then a match_pause frame carrying
                    // the new flag.
                    match.broadcast(SingletonMaps.of(
                        MathUtils.pair("text", pauseState ? "⏸ MATCH PAUSED BY COMMANDER" : "▶ MATCH RESUMED")
                    ), "narrative");
                    match.broadcast(SingletonMaps.of(MathUtils.pair("paused", pauseState)), "match_pause");
                    break;

                case "challenger_deploy":
                    // Only a sender with a seat name that exists among the match's players can
                    // deploy.
                    if (finalSenderId == null) break;
                    BuffState challenger = match.getPlayers().get(finalSenderId);
                    if (challenger == null) break;
                    
                    // Before the battle starts in these two modes, the request launches the
                    // restart task with argument 2 and tells players to deploy again; no units are
                    // checked or spawned.
                    if (!match.isBattleActive() && (match.isAiOpponentMode() || match.isPureMultiplayer())) {
                            CoroutineLauncher.launch(scope, null, null, new QuickDeployRestartTask(this, null, 2), 3);
                            match.broadcast(SingletonMaps.of(
                                MathUtils.pair("text", "⚔ CHALLENGER SIGNAL RECEIVED — GRID POWERING UP. DEPLOY AGAIN WHEN THE MATCH IS LIVE.")
                            ), "narrative");
                            break;
                        }
                        
                        Object deployUnitsObj = data.get("unitIds");
                        // unitIds is tried before unitids; if neither holds a list, the branch
                        // ends.
                        List<Object> deployUnitsRaw = deployUnitsObj instanceof List ? (List<Object>) deployUnitsObj : null;
                        if (deployUnitsRaw == null) {
                            Object lowerUnitsObj = data.get("unitids");
                            deployUnitsRaw = lowerUnitsObj instanceof List ? (List<Object>) lowerUnitsObj : null;
                            if (deployUnitsRaw == null) break;
                        }
                        List<String> deployUnitIds = new ArrayList<>();
                        for (Object uid : deployUnitsRaw) {
                            String s = uid != null ? uid.toString() : null;
                            if (s != null) deployUnitIds.add(s);
                        }
                        
                        Object deploySecObj = data.get("sectionIndex");
                        Number deploySecNum = deploySecObj instanceof Number ? (Number) deploySecObj : null;
                        if (deploySecNum == null) {
                            deploySecObj = data.get("sectionindex");
                            deploySecNum = deploySecObj instanceof Number ? (Number) deploySecObj : null;
                        }
                        // Clamped to 0..11, and a missing index defaults to 11; 11 lies outside
                        // the ring below, so such units spawn with a null hex.
                        int targetSectionIndex = deploySecNum != null ? MathUtils.clamp(deploySecNum.intValue(), 0, 11) : 11;
                        
                        long now = System.currentTimeMillis();
                        // Material is read once; the loop debits a local copy and writes it back
                        // after each success, so several units in one request draw on one running
                        // balance.
                        Object matRaw = challenger.getResources().get("material");
                        Number matNum = matRaw instanceof Number ? (Number) matRaw : null;
                        double currentMaterial = matNum != null ? matNum.doubleValue() : 0.0;
                        
                        // Compute spawn hex location based on the 11-section ring formation
                        Long spawnHex = null;
                        // Ring of 11 sections, each spanning 360/11 ≈ 32.73 degrees, with the
                        // spawn point at the middle of the span on radius 130: section 0 gives
                        // 16.36 degrees, about (124.7, 36.6), and section 10 gives 343.64 degrees.
                        if (targetSectionIndex >= 0 && targetSectionIndex < 11) {
                            double angleDeg = targetSectionIndex * 32.72727272727273 + 16.363636363636363;
                            double angleRad = Math.toRadians(angleDeg);
                            double px = 130.0 * Math.cos(angleRad);
                            double pz = 130.0 * Math.sin(angleRad);
                            spawnHex = HexMath.hexAt(px, pz);
                        }
                        
                        int successfulDeploys = 0;
                        for (String did : deployUnitIds) {
                            KineticDataEngine.Drone droneTemplate = null;
                            // The template is looked up first in the challenger's own units, then
                            // in rosterA; an ID found in neither is skipped without a message.
                            for (KineticDataEngine.Drone d : challenger.getUnits()) {
                                if (Equality.areEqual(d.getId(), did)) {
                                    droneTemplate = d;
                                    break;
                                }
                            }
                            if (droneTemplate == null) {
                                for (KineticDataEngine.Drone d : match.rosterA) {
                                    if (Equality.areEqual(d.getId(), did)) {
                                        droneTemplate = d;
                                        break;
                                    }
                                }
                            }
                            if (droneTemplate == null) continue;
                            
                            // 1. Championship 5-Unit Fielding Limit + Uniqueness
                            if (match.isAiOpponentMode() && !match.fieldingLocked) {
                                // These deck checks apply only in AI-opponent mode while fielding
                                // is not locked; each rejection is broadcast and the loop moves on
                                // to the next ID.
                                boolean legalInDeck = false;
                                for (KineticDataEngine.Drone entry : match.rosterA) {
                                    if (Equality.areEqual(entry.getId(), did)) {
                                        legalInDeck = true;
                                        break;
                                    }
                                }
                                if (!legalInDeck) {
                                    match.broadcast(SingletonMaps.of(
                                        MathUtils.pair("text", "DEPLOY REJECTED: " + droneTemplate.getName() + " NOT IN THE 5-UNIT CHAMPIONSHIP DECK")
                                    ), "narrative");
                                    continue;
                                }
                                if (match.deadRosterA.contains(did)) {
                                    match.broadcast(SingletonMaps.of(
                                        MathUtils.pair("text", "DEPLOY REJECTED: " + droneTemplate.getName() + " ALREADY FIELDED THIS ROUND")
                                    ), "narrative");
                                    continue;
                                }
                                // deadRosterA gains one ID per successful deploy below, so once it
                                // holds five IDs every further unit is refused.
                                if (match.deadRosterA.size() >= 5) {
                                    match.broadcast(SingletonMaps.of(
                                        MathUtils.pair("text", LocalizedStringsKt.localize("g.deploy_rejected_roster_cap"))
                                    ), "narrative");
                                    continue;
                                }
                            }
                            
                            // 2. Server-authoritative cooldown (10s per drone)
                            Long lastDeployLong = (Long) challenger.attributes.get(did);
                            // attributes holds, under the drone ID, the millis of its last deploy;
                            // no entry counts as 0, which leaves the cooldown long expired.
                            long lastDeploy = lastDeployLong != null ? lastDeployLong : 0L;
                            long elapsed = now - lastDeploy;
                            // Example: 3500 ms since the last deploy leaves 6500 ms; integer
                            // division gives 6, and the message shows 7s, rounding up.
                            if (elapsed < 10000) {
                                long remainingSec = (10000 - elapsed) / 1000;
                                match.broadcast(SingletonMaps.of(
                                    MathUtils.pair("text", "DEPLOY REJECTED: " + droneTemplate.getName() + " ON COOLDOWN (" + (remainingSec + 1) + "s)")
                                ), "narrative");
                                continue;
                            }
                            
                            // 3. Material cost check
                            String droneType = DroneExtensionsKt.getProceduralType(droneTemplate);
                            // goliath costs 300, interceptor 200, any other type 100. With 350
                            // material, a goliath then a tank: the goliath leaves 50 and the tank
                            // is rejected.
                            double cost = Equality.areEqual(droneType, "goliath") ? 300.0 : Equality.areEqual(droneType, "interceptor") ? 200.0 : 100.0;
                            if (currentMaterial < cost) {
                                match.broadcast(SingletonMaps.of(
                                    MathUtils.pair("text", "DEPLOY REJECTED: NEED " + ((int) cost) + " MAT FOR " + droneTemplate.getName() + " (HAVE " + ((int) currentMaterial) + " MAT)")
                                ), "narrative");
                                continue;
                            }
                            
                            // All checks passed — debit material and activate
                            currentMaterial -= cost;
                            // The debit, cooldown stamp and deadRosterA entry are all made before
                            // the spawn, so they stand even when spawnUnit returns null.
                            challenger.getResources().put("material", currentMaterial);
                            challenger.attributes.put(did, now); // Reset cooldown timestamp
                            match.deadRosterA.add(did);
                            
                            // Derive the deck ID from the drone's SQUAD_ ledger entry, else from its type
                            String deckId = null;
                            // Only the first SQUAD_ entry is examined: challenger name "alpha"
                            // with entry "SQUAD_Red" gives "DECK_alpha_red", while a blank suffix
                            // stops the search and falls back to the type-based name.
                            for (String entry : droneTemplate.getLedger()) {
                                if (StringToNumbers.startsWith(entry, "SQUAD_")) {
                                    String squadId = TextOps.removePrefix(entry, "SQUAD_");
                                    if (squadId != null && !TextOps.isBlank(squadId)) {
                                        String fleetName = challenger.getName() + "_" + squadId.toLowerCase(Locale.ROOT);
                                        deckId = "DECK_" + fleetName;
                                    }
                                    break;
                                }
                            }
                            if (deckId == null) {
                                String fleetName = challenger.getName() + "_" + DroneExtensionsKt.getProceduralType(droneTemplate).toLowerCase(Locale.ROOT);
                                deckId = "DECK_" + fleetName;
                            }
                            
                            // Spawn the unit
                            Unit bu = match.getCommandDispatcher().spawnUnit(challenger, droneTemplate, deckId, spawnHex, challenger.color);
                            // spawnHex is null when the section index is 11.
                            if (bu != null) {
                                // Each spawned unit replaces the previous champion, so the last
                                // unit spawned in the request is the one kept.
                                match.setChampionA(bu.getId());
                            }
                            // Counted even when spawnUnit returned null.
                            successfulDeploys++;
                        }
                        
                        // The section is shown one-based: index 0 reads as SEC 1 and index 11 as
                        // SEC 12.
                        if (successfulDeploys > 0) {
                            match.broadcast(SingletonMaps.of(
                                MathUtils.pair("text", "CHALLENGER DEPLOYS " + successfulDeploys + " UNIT(S) → SEC " + (targetSectionIndex + 1))
                            ), "narrative");
                        }
                        
                        Log.e("ChampDiag", "DEPLOY(deck): player=" + finalSenderId + " requested=" + deployUnitIds.size() + " deployed=" + successfulDeploys + " sec=" + targetSectionIndex + " totalA=" + match.deploysTeamA);
                    break;

                case "halt_ai":
                    // Host-only toggle; the narrative reports the state just set.
                    if (Equality.areEqual(finalSenderId, match.hostId())) {
                            match.getCommandDispatcher().enabled = !match.getCommandDispatcher().enabled;
                            match.broadcast(SingletonMaps.of(
                                MathUtils.pair("text", "AI COGNITION " + (match.getCommandDispatcher().enabled ? "ACTIVE" : "SUSPENDED"))
                            ), "narrative");
                        }
                    break;

                case "force_attack":
                    if (Equality.areEqual(finalSenderId, match.hostId())) {
                            // Host-only.
                            match.getCommandDispatcher().activateBerserk();
                            match.broadcast(SingletonMaps.of(
                                MathUtils.pair("text", LocalizedStringsKt.localize("g.command_all_units_engage"))
                            ), "narrative");
                        }
                    break;

                case "force_stop":
                    // Host-only. AI commands are disabled and every unit's velocity zeroed before
                    // the battle is stopped, the lobby restored and the map cleared, in that
                    // order; the dispatcher stays disabled afterwards.
                    if (Equality.areEqual(finalSenderId, match.hostId())) {
                            match.getCommandDispatcher().enabled = false;
                            for (Unit u : match.getPhysicsWorld().getUnitMap().values()) {
                                u.getVelocity().set(0.0, 0.0, 0.0);
                            }
                            match.stopBattle();
                            match.resetToLobby();
                            match.clearMap();
                            match.broadcast(SingletonMaps.of(
                                MathUtils.pair("text", LocalizedStringsKt.localize("g.command_cease_fire_hold"))
                            ), "narrative");
                        }
                    break;

                case "signal_active":
                    // Only the first signal after the countdown reaches zero sets the start time;
                    // later ones find it non-zero and do nothing, as do signals sent during the
                    // countdown.
                    if (match.getBattleStartMillis() == 0L && match.countdownTicks <= 0L) {
                        match.setBattleStartMillis(System.currentTimeMillis());
                        Log.i("GameServer", "🛰️ SIGNAL ACTIVE RECEIVED: Starting Match Timer.");
                    }
                    break;

                case "mass_fabricate":
                    // Host-only.
                    if (!Equality.areEqual(finalSenderId, match.hostId())) break;
                    
                    Object targetPidObj = data.get("player_id");
                    String targetPlayerId = targetPidObj instanceof String ? (String) targetPidObj : null;
                    BuffState targetPlayer = targetPlayerId != null ? match.getPlayers().get(targetPlayerId) : null;
                    
                    // Target fallback chain: the named player, then "host", then "local", then the
                    // first player whose hovered flag is false; if none is found, a new "host"
                    // seat named COMMANDER is created.
                    if (targetPlayer == null) {
                        targetPlayer = match.getPlayers().get("host");
                        if (targetPlayer == null) targetPlayer = match.getPlayers().get("local");
                        if (targetPlayer == null) {
                            for (BuffState p : match.getPlayers().values()) {
                                if (!p.hovered) {
                                    targetPlayer = p;
                                    break;
                                }
                            }
                            if (targetPlayer == null) {
                                match.addPlayer("host", "COMMANDER", null);
                                targetPlayer = match.getPlayers().get("host");
                            }
                        }
                    }

                    Object amtObj = data.get("amount");
                    // A missing amount means 20, and a value whose text does not parse as an int
                    // also means 20.
                    String amtStr = amtObj != null ? amtObj.toString() : "20";
                    Integer amountOpt = amtStr != null ? StringToNumbers.toIntOrNull(amtStr) : null;
                    int amount = amountOpt != null ? amountOpt.intValue() : 20;

                    Log.i("GameServer", "🚨 MASS FABRICATION REQUEST: Player=" + targetPlayer.getLabel() + ", Amount=" + amount);
                    
                    List<String> validTypes = ListFactory.listOf(new String[]{
                        "tank", "air", "infantry", "goliath", "warrior", "interceptor", "harvester"
                    });
                    
                    int currentActiveCount = 0;
                    // Counts live units of the seven listed types across the whole physics world,
                    // every player's units together.
                    for (Unit u : match.getPhysicsWorld().getUnitMap().values()) {
                        if (validTypes.contains(u.getType()) && !u.isDead()) {
                            currentActiveCount++;
                        }
                    }
                    
                    // Dynamic Cap Check
                    int remainingSlots = Math.max(0, match.fieldingCap - currentActiveCount);
                    // Example: cap 50 with 45 live units and amount 20 gives 5 free slots, so 5
                    // squads spawn; at or above the cap nothing spawns and a narrative says why.
                    int toSpawn = Math.min(amount, remainingSlots);
                    
                    if (toSpawn <= 0) {
                        match.broadcast(SingletonMaps.of(
                            MathUtils.pair("text", "UNIT CAP REACHED [" + match.fieldingCap + "]: TERMINATING FABRICATION")
                        ), "narrative");
                        return;
                    }
                    
                    // A "host" or "local" seat with no units yet first receives the device roster.
                    boolean isInitial = targetPlayer.getUnits().isEmpty() && 
                            (Equality.areEqual(targetPlayer.getName(), "host") || Equality.areEqual(targetPlayer.getName(), "local"));
                    
                    if (isInitial) {
                        List<KineticDataEngine.Drone> roster = KineticDataEngine.INSTANCE.getRoster();
                        targetPlayer.units = roster;
                    }
                    
                    Long fleetId = null;
                    // The fleet ID comes from the first known roster entry whose name differs from
                    // the target's; if there is none, spawnMassSquad gets null.
                    List<RosterEntry> knownFleets = new ArrayList<>(match.resourceNodes.entries.values());
                    List<RosterEntry> filteredFleets = new ArrayList<>();
                    for (RosterEntry rosterEntry : knownFleets) {
                        if (!Equality.areEqual(rosterEntry.getName(), targetPlayer.getName())) {
                            filteredFleets.add(rosterEntry);
                        }
                    }
                    
                    Random2 rng = RandomSource3.DEFAULT;
                    RosterEntry firstFleet = (RosterEntry) ListOps.firstOrNull(filteredFleets);
                    if (firstFleet != null) {
                        fleetId = firstFleet.squadId;
                    }
                    
                    // One spawnMassSquad call per free slot, all with the same fleet ID.
                    for (int i = 0; i < toSpawn; i++) {
                        AiEngine.spawnMassSquad(match.getCommandDispatcher(), targetPlayer, fleetId);
                    }
                    
                    match.broadcast(SingletonMaps.of(
                        MathUtils.pair("text", "FABRICATION: " + toSpawn + " UNITS MATERIALIZED FOR " + targetPlayer.getLabel())
                    ), "narrative");
                    break;

            }
        } catch (Exception e) {
            // Only the exception message is reported; the sender gets no reply, and changes made
            // before the failure remain.
            ErrorLog.report("Error handling text message: ", e.getMessage(), "GameServer");
        }
    }

    // The message as sent, less the sender's credentials. Its other values keep their written
    // form: a 3 does not become 3.0, which the receivers' toIntOrNull would refuse.
    private String withoutTokens(String text) {
        // Text that is not a JSON object throws here; callers run inside onTextMessage's try, so
        // that relay is dropped.
        JsonObject copy = JsonParser.parseString(text).getAsJsonObject();
        // Loops over a copy of the key set so keys can be removed from the object while iterating,
        // and matches case-insensitively, so "Token" and "SESSIONTOKEN" go too.
        for (String key : new ArrayList<>(copy.keySet())) {
            String k = key.toLowerCase(Locale.ROOT);
            if (k.equals("token") || k.equals("sessiontoken")) copy.remove(key);
        }
        return copy.toString();
    }
}
