package com.zenmefen.game.support;

import android.content.Context;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.model.DecalType;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;
import com.zenmefen.game.server.ScoreboardBroadcast;
import com.zenmefen.game.server.UnitScore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The match a GameServerService runs (the code also names it SkirmishEngine and GameWorld): its
 * players, the physics world with every unit, the AI that commands them, the map generated from
 * a seed, the phase and clock, and the event sink that sends it all to the clients.
 *
 * New class of the server part, not a first-commit file: it needs Unit, PhysicsSimulation,
 * AiEngine and Announcer, which need it, so it comes back to src together with them.
 */
public final class MatchState {
    // Lowers the pvai balance factor: GameServerService starts a battle at 1.0 - BALANCE_OFFSET.
    public static final double BALANCE_OFFSET = 0.1;
    // Seconds of a regular battle before the clock ends it.
    public static final int DEFAULT_DURATION_SEC = 900;

    public final Context context;
    public final ConcurrentHashMap<String, BuffState> players = new ConcurrentHashMap<>();
    public final PhysicsSimulation physicsWorld;
    public final AiEngine formationController;
    public Announcer announcer;
    public GameMode activeMode;

    // Phase: LOBBY, SETUP, ACTIVE, then GAME_OVER.
    public String phase = "LOBBY";
    public boolean battleStarted;
    public boolean paused;
    public boolean gameOver;
    public boolean matchEndPending;
    public boolean firstTick = true;
    public long tickCount;
    public long tickIntervalMs = 50L;
    public long countdownTicks;
    public long battleStartMillis;
    public long battleStartMs;
    public long lastTickMs;
    private long pausedAtMs;
    public int matchDurationSec = DEFAULT_DURATION_SEC;
    public int remainingSec = DEFAULT_DURATION_SEC;
    public double timeScale = 1.0;
    private double scaleBeforeDilation = 1.0;
    private long dilationEndTick;
    public String winnerId;
    public String winningTeam;
    public String endReason;
    public String victorFleet;
    public String championshipWinner;
    public String leaderId;

    // Modes and settings the launch config sets.
    public boolean aiOpponentMode = true;
    // A benchmark: bots only, their squads capped at the units per AI its heartbeat raises.
    public boolean sandboxMode;
    public boolean autoReplay;
    public boolean invasionMode;
    // The settings' DNA override: every unit takes the fixed standard pattern.
    public boolean dnaOverride;
    public boolean unlimitedDeploys;
    public boolean unlimitedFielding;
    public boolean fieldingLocked;
    // A championship's auto-deploy assist of fleet A (set_auto_deploy): on until the host turns
    // it off, as the HUD's menu shows it (ASSIST: ON).
    public boolean playerWon = true;
    public boolean infantryOnly;
    public boolean championship;
    public boolean survivalHorde;
    public boolean uncappedChamp;
    public boolean noGravity;
    public boolean hyperSpeed;
    public boolean nukeDeath;
    public String groundTheme = "VOXEL";
    public String rulesetName = "";
    public int poolSize = 50;
    public int mapSize = 100;
    public int fieldingCap = 60;
    public int maxDrones = 60;
    // A championship's cap on fleet A's living units for its auto-deploy: the exchange ticker's spawn cap.
    public int maxWaveDeploys = 30;
    public double balanceFactor = 1.0;
    public double spawnRateScale = 1.0;

    // Championship and survival rosters.
    public List<KineticDataEngine.Drone> rosterA = new ArrayList<>();
    public List<KineticDataEngine.Drone> rosterB = new ArrayList<>();
    public final LinkedHashSet<String> deadRosterA = new LinkedHashSet<>();
    public int reserveCountA;
    public int reserveCountB;
    public int deploysTeamA;
    public String lastDeployedIdA;
    // The sabotage rules of a mode that has them; null while no mode sets them.
    public SabotageQueue sabotageQueue;
    public String lastDeployedIdB;
    public int waveNumber;
    public int waveCount;
    public int spawnCount;
    // The survival horde's queue of ghost units; the battle config fills it as hordeUnits.
    public final List<com.zenmefen.game.model.GhostUnit> ghostUnits = new ArrayList<>();

    // Map, generated from a seed by HexMath.
    public int mapRadius;
    public int mapRevision;
    public double heightScale;
    public MapGen.MapSnapshot mapSnapshot;
    public final Set<Long> sandHexes = new LinkedHashSet<>();
    public final Set<Long> trenchHexes = new LinkedHashSet<>();
    public final Map<Long, String> terrainByHex = new ConcurrentHashMap<>();
    public final ArrayList decals = new ArrayList();
    public final ArrayList craters = new ArrayList();
    public final ResourceNodes resourceNodes = new ResourceNodes();

    // What a launch resets: the last known positions and velocities of units out of sight, the
    // spatial index of the map's cells, the combat record and a pending cloud upload.
    public final GhostTracker ghostTracker = new GhostTracker();
    public final SpatialIndex spatialIndex = new SpatialIndex();
    public final CombatLog combat;
    public Object pendingUpload;
    public MatchSettings matchSettings = new MatchSettings(false);

    public static final class GhostTracker {
        public final Map<String, Vec3> positions = new ConcurrentHashMap<>();
        public final Map<String, Vec3> velocities = new ConcurrentHashMap<>();
    }

    public static final class SpatialIndex {
        public final Map<Long, List<String>> cells = new ConcurrentHashMap<>();
    }

    // Lists the launch resets between battles; the match's units are the physics world's.
    public final Collection<Unit> getUnits() {
        return physicsWorld.unitsById.values();
    }
    public final List projectiles = Collections.synchronizedList(new ArrayList());
    public final List structures = Collections.synchronizedList(new ArrayList());
    public final List killFeed = Collections.synchronizedList(new ArrayList());
    public final Set<String> destroyedIds = Collections.synchronizedSet(new LinkedHashSet<>());
    public final List respawnQueue = Collections.synchronizedList(new ArrayList());
    public final List activeEffects = Collections.synchronizedList(new ArrayList());
    public final List pendingOrders = Collections.synchronizedList(new ArrayList());
    public final Map<Integer, String> trackedTargets = new ConcurrentHashMap<>();

    // Systems of the match's rules, made with it.
    public final RadarZoneManager beaconSystem = new RadarZoneManager(this);
    public final EventsEngine economy = new EventsEngine(this);
    // Income of the players and capture of the map's resource nodes.
    public final EconomyTicker economicRules = new EconomyTicker();
    public final NodeCaptureTracker nodeCapture = new NodeCaptureTracker(this);
    // A championship's deployment of both fleets and its verdict.
    public final ChampionshipController championshipRules = new ChampionshipController(this);
    // The benchmark's rate and load report, once a second (benchmark_stats).
    public final BenchmarkHeartbeat benchmarkHeartbeat = new BenchmarkHeartbeat(this);
    // The survival horde's waves against the reactor core and its verdict.
    public SurvivalWaveController survivalRules = new SurvivalWaveController(this);
    public BattleConfig config = new BattleConfig();
    public BattleConfig modeSettings = new BattleConfig();
    // The match's weather: wind heading and speed, the humidity step and timed hex events.
    public CellSimulation weather = new CellSimulation(this);
    public MapTree treeSpawner;
    public final kotlin.Lazy turretLazy = kotlin.LazyKt.lazy(() -> new SalvageTracker(new GameContext(this)));
    public final TickScheduler tickScheduler = new TickScheduler();
    public final com.zenmefen.game.server.MineLayerSystem mineLayer = new com.zenmefen.game.server.MineLayerSystem();
    public boolean isHost = true;

    public MatchState(Context context) {
        this.context = context;
        this.physicsWorld = new PhysicsSimulation();
        this.physicsWorld.world = this;
        this.formationController = new AiEngine(this);
        this.combat = new CombatLog(this);
    }

    // ── Players ────────────────────────────────────────────────────────────────

    public final ConcurrentHashMap<String, BuffState> getPlayers() {
        return players;
    }

    public final String hostId() {
        return "host";
    }

    /**
     * Joins a player under its id: its label is the name shown to others and its team index
     * picks its spawn direction. A player already present keeps its state.
     */
    public final BuffState joinPlayer(String id, String name, int teamIndex) {
        BuffState player = players.get(id);
        if (player == null) {
            player = new BuffState(id, name);
            player.health = teamIndex;
            player.tier = teamIndex;
            player.color = com.zenmefen.game.server.SnapshotsKt.getTEAM_COLORS()
                    .get(Math.floorMod(teamIndex, com.zenmefen.game.server.SnapshotsKt.getTEAM_COLORS().size()));
            BuffState previous = players.putIfAbsent(id, player);
            if (previous != null) player = previous;
        }
        return player;
    }

    public final boolean addPlayer(String id, String name, Integer teamIndex) {
        // The room holds six players: the router answers a seventh "Lobby Full".
        if (players.containsKey(id) || players.size() >= 6) return false;
        // A joiner takes the first team index no player holds, as the lobby's add_ai does: one
        // who left the lobby (removePlayerFromLobby) frees its own.
        Set<Integer> taken = new LinkedHashSet<>();
        for (BuffState p : players.values()) taken.add(p.tier);
        int free = 0;
        while (taken.contains(free)) free++;
        joinPlayer(id, name, teamIndex != null ? teamIndex : free);
        return true;
    }

    // An AI player of the lobby: its build names the AI profile it plays with.
    public final void addLobbyPlayer(String id, int teamIndex, String name, String build) {
        BuffState player = joinPlayer(id, name, teamIndex);
        // hovered marks an AI player (the co-op mode's swarm side).
        player.hovered = true;
        // A bot without a fleet of its own deploys from the host's designs.
        BuffState host = players.get("host");
        if ((player.units == null || player.units.isEmpty()) && host != null && host.units != null) player.units = new ArrayList<>(host.units);
        formationController.groups.put(id, new AIPlayer(id, difficultyOf(build), 30, 12));
    }

    // The lobby's AI builds: "hard" and "crazy" play harder than the default.
    public static Difficulty difficultyOf(String build) {
        if ("hard".equalsIgnoreCase(build)) return Difficulty.HARD;
        if ("crazy".equalsIgnoreCase(build)) return Difficulty.CRAZY;
        return Difficulty.MEDIUM;
    }

    public final void addAiPlayer(String id, Integer tier, String name, String profile) {
        addLobbyPlayer(id, tier != null ? tier : players.size(), name, profile);
    }

    // A player who leaves while the match is still in its lobby.
    public final void removePlayerFromLobby(String id) {
        removePlayer(id);
    }

    public final void removePlayer(String id) {
        players.remove(id);
        formationController.groups.remove(id);
    }

    // Allies are other players on one's side: a player's own units are not its allies, so the
    // same-side rules (friendly fire, smog) apply to them.
    public final boolean areAllied(String a, String b) {
        if (a == null || b == null || a.equals(b)) return false;
        BuffState pa = players.get(a);
        BuffState pb = players.get(b);
        // Players of one team index fight on the same side.
        return pa != null && pb != null && pa.health == pb.health;
    }

    public final List<Map<String, Object>> getPlayerStatuses() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (BuffState p : players.values()) {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("id", p.name);
            status.put("name", p.label);
            status.put("team", p.health);
            status.put("color", p.color);
            // The lobby reads the AI flag as isAI.
            status.put("isAI", p.hovered);
            // The lobbies mark the host's seat as the station.
            status.put("isLeader", p.name.equals(hostId()));
            status.put("eliminated", p.selected);
            out.add(status);
        }
        return out;
    }

    // A benchmark's start cap of units per AI is the cap its heartbeat raises.
    public final int getStartUnitCap() {
        return maxDrones;
    }

    public final void setStartUnitCap(int cap) {
        maxDrones = cap;
    }

    public final int getFleetSize() {
        return fieldingCap;
    }

    public final String getGameMode() {
        // The lobby's mode ids are the ruleset names.
        return !rulesetName.isEmpty() ? rulesetName : activeMode != null ? activeMode.getClass().getSimpleName() : "SKIRMISH";
    }

    public final boolean isAiOpponentMode() {
        return aiOpponentMode;
    }

    public final boolean isPureMultiplayer() {
        for (BuffState p : players.values()) {
            if (p.hovered) return false;
        }
        return !aiOpponentMode;
    }

    // The championship fleets: A is the host's deck, B the opponent cartridge's.
    public final List<KineticDataEngine.Drone> getFleetA() {
        return rosterA;
    }

    public final void setFleetA(List<KineticDataEngine.Drone> fleet) {
        rosterA = fleet;
    }

    public final List<KineticDataEngine.Drone> getFleetB() {
        return rosterB;
    }

    public final void setFleetB(List<KineticDataEngine.Drone> fleet) {
        rosterB = fleet;
    }

    // The ruleset of a multiplayer lobby is the match's active mode.
    public final GameMode getRuleset() {
        return activeMode;
    }

    public final void setRuleset(GameMode ruleset) {
        activeMode = ruleset;
    }

    public final boolean isSpectating() {
        return !players.containsKey(hostId());
    }

    // The developer settings' no gravity: the physics flattens every body's vertical motion.
    public final boolean isAutoplay() {
        return noGravity;
    }

    // ── Map ───────────────────────────────────────────────────────────────────

    /**
     * Generates the hex map from the seed: the same seed gives the same terrain and resources.
     * The service makes it before it seats the players, so it is made for the room's six: a spawn
     * zone at each of the six spawn directions.
     */
    public final void generateMap(long seed) {
        int radius = Math.max(10, mapSize / 4);
        mapSnapshot = HexMath.generateMap(seed, 6, false, radius, false);
        mapRadius = radius;
        heightScale = radius;
        mapRevision++;
        sandHexes.clear();
        trenchHexes.clear();
        terrainByHex.clear();
        resourceNodes.clear();
        nodeCapture.trackers.clear();
        nodeCapture.routes.clear();
        for (MapGen.HexSnapshot hex : mapSnapshot.getHexes()) {
            long key = (long) hex.getQ() << 32 | hex.getR() & 0xffffffffL;
            terrainByHex.put(key, hex.getTerrain());
            if ("sand".equals(hex.getTerrain())) sandHexes.add(key);
            if (hex.isNode()) {
                resourceNodes.add(key, hex.getResource());
                nodeCapture.trackers.put(key, resourceNodes.entries.get(key));
            }
        }
    }

    public final void clearMap() {
        mapSnapshot = null;
        terrainByHex.clear();
        sandHexes.clear();
        trenchHexes.clear();
        decals.clear();
        craters.clear();
        mapRevision++;
    }

    public final MapGen.MapSnapshot getMapSnapshot() {
        return mapSnapshot;
    }

    public final int getMapRadius() {
        return mapRadius;
    }

    public final double getHeightScale() {
        return heightScale;
    }

    public final String getTerrainAt(double x, double z) {
        String terrain = terrainByHex.get(HexMath.pointToHex(x, z));
        return terrain != null ? terrain : "plains";
    }

    public final String terrainAt(double x, double z) {
        return getTerrainAt(x, z);
    }

    // Ground height of a terrain: mountains and highland stand above the plains.
    public final double getGroundHeight(double x, double z) {
        switch (getTerrainAt(x, z)) {
            case "mountain":
                return 6.0;
            case "highland":
                return 2.0;
            case "cave":
                return -1.0;
            default:
                return 0.0;
        }
    }

    public final double getGroundHeight(float x, float z) {
        return getGroundHeight((double) x, (double) z);
    }

    public final double terrainHeight(double x, double z) {
        return getGroundHeight(x, z);
    }

    public final void addDecal(Vec3 position, float scale, DecalType type) {
        decals.add(new Decal(position, scale, type));
        if (type == DecalType.CRATER_WARP) craters.add(position);
    }

    public final ArrayList getCraters() {
        return craters;
    }

    // ── Clock and phase ──────────────────────────────────────────────────────────

    public final long getTicks() {
        return tickCount;
    }

    // The generated map, null until one is generated.
    public final MapGen.MapSnapshot getMapData() {
        return mapSnapshot;
    }

    public final long getTickCount() {
        return tickCount;
    }

    public final long getBattleStartMillis() {
        return battleStartMillis;
    }

    public final void setBattleStartMillis(long millis) {
        battleStartMillis = millis;
        battleStartMs = millis;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void setPaused(boolean paused) {
        // The clock stands still while the battle is paused: a resume moves its start forward. An
        // unstarted clock (0) stays unstarted.
        if (paused && !this.paused) pausedAtMs = System.currentTimeMillis();
        if (!paused && this.paused && battleStartMillis != 0L) {
            setBattleStartMillis(battleStartMillis + System.currentTimeMillis() - pausedAtMs);
        }
        this.paused = paused;
    }

    public final boolean isBattleActive() {
        return battleStarted && "ACTIVE".equals(phase) && !gameOver;
    }

    // The developer settings' hyper thrust: the physics moves every unit ten times as fast.
    public final boolean isDebugEnabled() {
        return hyperSpeed;
    }

    public final boolean isChainBlastEnabled() {
        return nukeDeath;
    }

    // A big kill's slow motion: half speed for the 4 s the TV's close-up lasts, then the scale before it.
    public final void triggerTimeDilation() {
        if (dilationEndTick == 0L) scaleBeforeDilation = timeScale;
        timeScale = 0.5;
        dilationEndTick = tickCount + 4000L / tickIntervalMs;
    }

    public final PhysicsSimulation getPhysicsWorld() {
        return physicsWorld;
    }

    public final AiEngine getCommandDispatcher() {
        return formationController;
    }

    public final Map<Integer, String> getTrackedTargets() {
        return trackedTargets;
    }

    public final void markPrematchReady() {
        countdownTicks = 0L;
    }

    public final void resetPrematchTimer() {
        countdownTicks = 20L * 10L;
    }

    /**
     * Starts the battle: every player's fleet is placed at its spawn direction and the clock
     * runs from now.
     */
    public final void launchMatch(boolean host, boolean autoStart, int countdownSec, BattleConfig config) {
        if (mapSnapshot == null) generateMap(System.currentTimeMillis());
        if (activeMode != null) activeMode.start(this);
        phase = "ACTIVE";
        gameOver = false;
        matchEndPending = false;
        paused = false;
        tickCount = 0L;
        remainingSec = matchDurationSec;
        teamsFielded.clear();
        unitsFielded.clear();
        leftFieldSec.clear();
        // A championship deploys both fleets from their first drone again.
        reserveCountA = 0;
        reserveCountB = 0;
        deadRosterA.clear();
        // A survival horde raises its reactor and runs its wave timers afresh.
        survivalRules = new SurvivalWaveController(this);
        setBattleStartMillis(System.currentTimeMillis());
        for (BuffState player : players.values()) {
            // A player's home hex (its ownerId) is the hex of its spawn direction, as the
            // championship's opponent has it: the AI's return to base and the events read it.
            HexDirection home = (HexDirection) CollectionUtils.getOrNull(player.tier, HexMath.directions());
            if (home != null) player.ownerId = (long) home.q << 32 | home.r & 0xffffffffL;
            List fleet = player.units;
            // A championship's fleet A takes the field through its deck and auto-deploy.
            if (fleet == null || championship) continue;
            int limit = sandboxMode ? Math.min(maxDrones, fleet.size()) : fleet.size();
            for (int i = 0; i < limit; i++) {
                formationController.spawnUnit(player, (KineticDataEngine.Drone) fleet.get(i), "squad_" + player.name, null, null);
            }
        }
        // The server's loop ticks the battle from here on: the clock is stamped and the fleets
        // are placed, so its first tick reads both.
        battleStarted = true;
        // The TV host opens the arena on start_battle and the lobby closes on game_start.
        emit(null, "start_battle");
        emit(null, "game_start");
        emit(Collections.singletonMap("text", "BATTLE STARTED"), "narrative");
    }

    // The quick-deploy restart's name for launchMatch.
    public final void threatWaveHandler(boolean host, boolean autoStart, int countdownSec, BattleConfig config) {
        launchMatch(host, autoStart, countdownSec, config);
    }

    public final Announcer getBroadcaster() {
        return announcer;
    }

    // Whether a restart keeps the host's seat: the match is hosted on this device.
    public final boolean getPreserveState() {
        return isHost;
    }

    public final void startBattle(boolean autoStart, boolean host, int countdownSec, BattleConfig config) {
        launchMatch(host, autoStart, countdownSec, config);
    }

    // The auto-launch's start: a hosted battle that starts at once.
    public final void startBattle() {
        launchMatch(true, true, 0, null);
    }

    public final void startGame() {
        launchMatch(true, true, 0, null);
    }

    public final void stopBattle() {
        battleStarted = false;
        phase = "LOBBY";
    }

    public final void resetToLobby() {
        stopBattle();
        physicsWorld.unitsById.clear();
        formationController.unitStates.clear();
        gameOver = false;
        winnerId = null;
        winningTeam = null;
        tickCount = 0L;
    }

    /**
     * One server tick: commands due at this tick, AI, physics, the game mode, the clock, the
     * end of the match when one side is left, and the state broadcast.
     */
    public final void tickGame() {
        if (!battleStarted || paused || gameOver) return;
        tickCount++;
        if (dilationEndTick != 0L && tickCount > dilationEndTick) {
            timeScale = scaleBeforeDilation;
            dilationEndTick = 0L;
        }
        float dt = (float) (tickIntervalMs / 1000.0 * timeScale);
        firstTick = false;
        for (TickScheduler.Scheduled command : tickScheduler.takeDue(tickCount)) {
            applyCommand(command.playerId, command.payload);
        }
        formationController.tick(tickCount, dt);
        physicsWorld.step(dt);
        nodeCapture.tick(dt, physicsWorld.unitsById);
        economicRules.advanceTick(dt, players, nodeCapture);
        if (activeMode != null) activeMode.onTick(this);
        if (championship) championshipRules.advanceMatch();
        if (sandboxMode) benchmarkHeartbeat.sampleAndReport();
        if (survivalHorde) survivalRules.tick(dt);
        if (weather != null) weather.tick(1f);
        lastTickMs = System.currentTimeMillis();
        remainingSec = (int) Math.max(0L, matchDurationSec - (lastTickMs - battleStartMillis) / 1000L);
        checkForWinner();
        broadcastPhysicsState();
    }

    // Teams that have had units in the field since the launch.
    private final Set<Integer> teamsFielded = new LinkedHashSet<>();
    // The players' units that have taken the field since the launch, and the match second at
    // which each left it.
    private final Map<String, Unit> unitsFielded = new ConcurrentHashMap<>();
    private final Map<String, Integer> leftFieldSec = new ConcurrentHashMap<>();

    // The match ends when its mode names a winner, when only one of the teams that took the field
    // still has units there, or when the clock runs out.
    public final void checkForWinner() {
        if (activeMode != null) {
            // The modes answer under one of three names.
            String modeWinner = activeMode.checkWinner(this);
            if (modeWinner == null) modeWinner = activeMode.getWinner(this);
            if (modeWinner == null) modeWinner = activeMode.getWinnerName(this);
            if (modeWinner != null) {
                finish(modeWinner, "OBJECTIVE");
                return;
            }
        }
        Set<Integer> teamsAlive = new LinkedHashSet<>();
        String lastOwner = null;
        for (Object o : physicsWorld.unitsById.values()) {
            Unit u = (Unit) o;
            if (u.destroyed || u.ownerId == null || "projectile".equals(u.type)) continue;
            BuffState owner = players.get(u.ownerId);
            if (owner == null) continue;
            unitsFielded.putIfAbsent(u.id, u);
            teamsAlive.add(owner.health);
            lastOwner = u.ownerId;
        }
        teamsFielded.addAll(teamsAlive);
        for (Unit u : unitsFielded.values()) {
            if (!physicsWorld.unitsById.containsKey(u.id)) leftFieldSec.putIfAbsent(u.id, matchDurationSec - remainingSec);
        }
        // A championship and a survival horde are decided by their own rules
        // (ChampionshipController, SurvivalWaveController).
        if (!championship && !survivalHorde && teamsAlive.size() <= 1 && teamsFielded.size() > 1) {
            finish(lastOwner, teamsAlive.isEmpty() ? "DRAW" : "ANNIHILATION");
        } else if (remainingSec <= 0) {
            finish(null, "TIME");
        }
    }

    public final void finish(String winner, String reason) {
        gameOver = true;
        winnerId = winner;
        BuffState w = winner != null ? players.get(winner) : null;
        // The modes name a winning player by its label.
        for (BuffState p : players.values()) if (w == null && p.label.equals(winner)) w = p;
        winningTeam = w != null ? String.valueOf(w.health) : null;
        endReason = reason;
        phase = "GAME_OVER";
        matchEndPending = true;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("winner", winner);
        result.put("reason", reason);
        emit(result, "game_over");
        // The screens' scoreboard: each unit fielded with its kills, damage and fate; a victory
        // is the host's side's (team index 0, the championship's fleet A).
        List<UnitScore> scores = new ArrayList<>();
        for (Unit u : unitsFielded.values()) {
            Integer leftSec = leftFieldSec.get(u.id);
            scores.add(new UnitScore(u.id, u.displayName, u.type, u.ownerId, u.teamIndex, u.kills, u.damageDealt, u.damageTaken,
                    leftSec == null && !u.destroyed, u.dna, u.level, 0, 0, 0, leftSec != null ? leftSec : matchDurationSec - remainingSec));
        }
        emit(new ScoreboardBroadcast("scoreboard", scores, w != null ? w.label : winner, "0".equals(winningTeam) || "FLEET A".equals(winner)), "scoreboard");
    }

    public final void finishMatch() {
        finish(championshipWinner, "CHAMPIONSHIP");
    }

    public final void endChampionship() {
        finish(victorFleet, "SURVIVAL");
    }

    // The challenger (fleet A) forfeits: fleet B takes the match.
    public final void forfeitFleetB() {
        victorFleet = "FLEET B";
        championshipWinner = "FLEET B";
        finishMatch();
    }

    // The challenger's last deployed unit on side A.
    public final void setChampionA(String unitId) {
        lastDeployedIdA = unitId;
    }

    public final com.zenmefen.game.server.MineLayerSystem mineLayer() {
        return mineLayer;
    }

    /**
     * Applies a player's command to the units of that player it names by unitIds, unitId or
     * squadId. A commander MOVE sends them to the target hex under manual control; STANCE, HOLD
     * and FOCUS_FIRE set the stance the AI reads (FOCUS on focusTargetId or targetId); PATROL
     * sends them round the patrol hexes and RECALL back to their station, under manual control
     * as a MOVE; ALTITUDE raises or lowers their hover height by altDelta; QUEUE_TARGET and
     * CLEAR_TARGETS fill and empty the squad's target queue. Nothing in the match reads what
     * TRIGGER_SKILL, SCUTTLE or MANUAL_FIRE would set: they change nothing.
     */
    public final void applyCommand(String playerId, Object payload) {
        if (!(payload instanceof Map)) return;
        Map<?, ?> command = (Map<?, ?>) payload;
        // A controller's roster (RosterSyncAction), its camos stripped by the router: the
        // player's fleet, which launchMatch fields.
        BuffState syncing = "sync_roster".equals(command.get("action")) ? players.get(playerId) : null;
        if (syncing != null && command.get("roster") instanceof String) {
            syncing.units = new ArrayList<>(java.util.Arrays.asList(new JsonCodec().fromJson(KineticDataEngine.Drone[].class, (String) command.get("roster"))));
        }
        if (!"commander_command".equals(command.get("action"))) return;
        String name = String.valueOf(command.get("command"));
        Object squadId = command.get("squadId");
        List<Unit> units = commandedUnits(playerId, command);
        if (squadId != null && !units.isEmpty() && "QUEUE_TARGET".equals(name)) formationController.enqueueEvent(String.valueOf(squadId), String.valueOf(command.get("targetId")));
        if (squadId != null && !units.isEmpty() && "CLEAR_TARGETS".equals(name)) formationController.commandQueues.remove(String.valueOf(squadId));
        for (Unit unit : units) {
            if ("ALTITUDE".equals(name) && command.get("altDelta") instanceof Number) unit.hoverAltitude += ((Number) command.get("altDelta")).doubleValue();
            BodyAiState state = formationController.unitStates.get(unit.id);
            if (state == null) continue;
            switch (name) {
                case "MOVE":
                    state.targetHex = hexOf(command.get("targetHex"));
                    state.manualOverrideTicks = 600;
                    state.setState(ActionState.CAPTURE);
                    break;
                case "STANCE":
                case "HOLD":
                case "FOCUS_FIRE": {
                    String stance = "HOLD".equals(name) ? "HOLD" : "FOCUS_FIRE".equals(name) ? "FOCUS" : String.valueOf(command.get("stance"));
                    Object focus = command.get("focusTargetId") != null ? command.get("focusTargetId") : command.get("targetId");
                    if (focus != null) state.focusTargetId = String.valueOf(focus);
                    // As a championship deck's stance: an unknown one is NONE, and it ends a
                    // guard post and a manual order.
                    try {
                        state.stance = MoveMode.valueOf(stance);
                    } catch (IllegalArgumentException e) {
                        state.stance = MoveMode.NONE;
                    }
                    unit.stanceName = state.stance.name();
                    state.guardHex = null;
                    state.manualOverrideTicks = 0;
                    break;
                }
                case "PATROL": {
                    ArrayList<Long> route = new ArrayList<>();
                    Object hexes = command.get("patrolHexes");
                    if (hexes instanceof Iterable) for (Object hex : (Iterable<?>) hexes) route.add(hexOf(hex));
                    if (route.isEmpty()) break;
                    // The patrol looks its hexes up in the AI's hex cache.
                    for (Long hex : route) formationController.registerPosition(hex);
                    state.setPatrolHexes(route);
                    state.patrolIndex = 0;
                    state.manualOverrideTicks = 600;
                    state.setState(ActionState.PATROL_ENVELOPE);
                    break;
                }
                case "RECALL":
                    state.manualOverrideTicks = 600;
                    state.setState(ActionState.RETURN_TO_STATION);
                    break;
                case "CLEAR_TARGETS":
                    // As the AI's tick does for a squad whose queue is gone.
                    unit.focusTicks = 0;
                    state.clearSquadKillTarget();
                    break;
                default:
                    break;
            }
        }
    }

    // The live units of the player that a command names by unitIds, unitId or squadId.
    private List<Unit> commandedUnits(String playerId, Map<?, ?> command) {
        Set<String> ids = new LinkedHashSet<>();
        if (command.get("unitIds") instanceof Iterable) for (Object id : (Iterable<?>) command.get("unitIds")) ids.add(String.valueOf(id));
        if (command.get("unitId") != null) ids.add(String.valueOf(command.get("unitId")));
        Object squadId = command.get("squadId");
        List<Unit> units = new ArrayList<>();
        for (Object o : physicsWorld.unitsById.values()) {
            Unit unit = (Unit) o;
            if (unit.destroyed || !playerId.equals(unit.ownerId)) continue;
            if (ids.contains(unit.id) || squadId != null && squadId.equals(unit.squadId)) units.add(unit);
        }
        return units;
    }

    // A hex key as the controllers send it: a number or its decimal string.
    private static long hexOf(Object hex) {
        return hex instanceof Number ? ((Number) hex).longValue() : Long.parseLong(String.valueOf(hex));
    }

    // ── Events to the clients ───────────────────────────────────────────────────

    public final void emit(Object data, String type) {
        Announcer sink = announcer;
        if (sink != null) sink.broadcast(data, type);
    }

    public final void emitEvent(Map data, String type) {
        emit(data, type);
    }

    public final void broadcast(Object data, String type) {
        emit(data, type);
    }

    public final void broadcastPhysicsState() {
        PhysicsEngine.PhysicsSnapshot snapshot = physicsWorld.snapshot();
        com.zenmefen.game.server.WeatherSnapshot weatherState = weather == null ? null
                : new com.zenmefen.game.server.WeatherSnapshot(weather.multiplier, weather.heading, weather.difficulty.name());
        // A championship names its fleets and the drones each holds in reserve, as
        // ChampionshipController counts them (fleet A's not yet in deadRosterA, fleet B's past
        // reserveCountB); the nemesis is the side the arena crowns (leaderId); a survival horde's
        // wave in play is the last one sent, as its game over names it (waveNumber - 1, at least 1).
        List<String> namesA = null, namesB = null;
        Integer remA = null, remB = null;
        if (championship) {
            namesA = new ArrayList<>();
            namesB = new ArrayList<>();
            remA = 0;
            for (KineticDataEngine.Drone d : rosterA) { namesA.add(d.getName()); if (!deadRosterA.contains(d.getId())) remA++; }
            for (KineticDataEngine.Drone d : rosterB) namesB.add(d.getName());
            remB = Math.max(0, rosterB.size() - reserveCountB);
        }
        emit(new PhysicsStateBroadcast("physics_state", snapshot, phase, tickCount, remainingSec, championship,
                namesA, namesB, remA, remB, weatherState, null, null, leaderId, null, null,
                survivalHorde ? Integer.valueOf(Math.max(waveNumber - 1, 1)) : null, null, null, null, null), "physics_state");
    }

    public final void broadcastState() {
        broadcastPhysicsState();
        emit(getPlayerStatuses(), "lobby_status");
    }

    public final void broadcastMapState() {
        if (mapSnapshot == null) return;
        emit(new MapBroadcast("map_state", mapSnapshot.getHexes(), mapSnapshot.getRadius(), groundTheme), "map_state");
    }

    // The survival horde's roster as the battle config loads it: the ghost unit queue.
    public final List<com.zenmefen.game.model.GhostUnit> getHordeUnits() {
        return ghostUnits;
    }

    // The survival horde's wave counter as the battle config sets it.
    public final int getHordeWave() {
        return waveNumber;
    }

    public final void setHordeWave(int wave) {
        waveNumber = wave;
    }
}
