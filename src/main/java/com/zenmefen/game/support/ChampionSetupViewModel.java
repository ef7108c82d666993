/*
 * Holds the Compose state of the champion setup screen and of the match that follows it. The
 * constructor reads the server URL, squads, selected ids and a cartridge fleet from Intent extras,
 * falling back to SharedPreferences or the KineticDataEngine session, and then launches two
 * SetupTask coroutines. startCountdown and stopCountdown drive a countdown job kept in squadJob,
 * while applyPhysicsState and applyMatchPause copy match messages into the HUD state.
 * selectedUnits and sessionList are one and the same queue, so a change made through either shows
 * in both.
 */
package com.zenmefen.game.support;

import kotlinx.coroutines.Job;
import androidx.compose.runtime.MutableState;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.model.GhostUnit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** ViewModel for the champion setup screen. */
public final class ChampionSetupViewModel extends ViewModelBase {

    public static final ChampionSetupCompanion Companion = new ChampionSetupCompanion();
    /**
     * Taken from the "wsUrl" extra, then from the "server_url" preference, and otherwise set to
     * the empty string.
     */
    public final String serverUrl;

    // Core state
    public final MutableState selectedSlotStart;
    public final MutableState selectedSlotEnd;
    public final MutableState currentStep;
    public final MutableState rawMaterials;
    public final MutableState selectedCount;
    public final AssignmentMap squadList;
    public final AssignmentMap logList;
    public final MutableState maxFleetSize;
    public final MutableState paused;
    public final ApiClient disposables;
    /**
     * Holds the ids as parsed at construction; the editable copy is selectedIdQueue.
     */
    public final List selectedIds;
    public final ActionQueue selectedIdQueue;
    /**
     * Counts the countdowns still allowed. It starts at 10 and each startCountdown uses one, so
     * once it reaches 0 no countdown can start.
     */
    public final MutableState countdownStart;
    /**
     * Seconds left in the running countdown; any value above 0 means a countdown is running.
     */
    public final MutableState countdownSeconds;
    public final Intent intent;
    public final String selectedIdsJson;
    /**
     * Maps each squad name to a list of unit id strings, taken from the "champ_squads_json" extra
     * or from the engine split.
     */
    public final Map squadMap;
    /**
     * Drones built from the "champ_cartridge_fleet_json" extra, or null when the extra is missing
     * or fails to convert.
     */
    public final List cartridgeFleet;
    public final MutableState selectedChampion;
    public final JsonCodec gson;
    public final MutableState pendingSlot;
    public final MutableState selectedSquad;
    public final AssignmentMap pendingList;
    public final ActionQueue drones;
    public final ActionQueue eventLog;
    public final ActionQueue sessionList;
    public final ActionQueue warnings;
    /**
     * The running countdown coroutine, which stopCountdown cancels.
     */
    public Job squadJob;
    public final MutableState isReady;

    // The match as the last physics_state message showed it: the clock, the units alive and the
    // champions left on each side, the units per sector, and the units on the field.
    public final MutableState timerSeconds = StateFactory.create(null);
    /**
     * The alive counts start at 0, while the champion counts and the clock stay null until the
     * first physics_state arrives.
     */
    public final MutableState playerAlive = StateFactory.create(Integer.valueOf(0));
    public final MutableState enemyAlive = StateFactory.create(Integer.valueOf(0));
    public final MutableState playerChampions = StateFactory.create(null);
    public final MutableState enemyChampions = StateFactory.create(null);
    /**
     * Each physics_state replaces these sector maps wholesale rather than updating them in place.
     */
    public final MutableState playerSectors = StateFactory.create(new LinkedHashMap());
    public final MutableState enemySectors = StateFactory.create(new LinkedHashMap());
    public final ActionQueue fieldedUnits = new ActionQueue();
    public final ActionQueue enemyUnits = new ActionQueue();
    // The ids of the player's units on the field.
    public final ActionQueue deployed = new ActionQueue();
    // The sector the player picked on the HUD's grid; -1 while none is.
    public final MutableState selectedSectorIndex = StateFactory.create(Integer.valueOf(-1));
    // The ids of the fielded units the player selected.
    public final ActionQueue selectedUnits;

    public ChampionSetupViewModel(Application context, Intent intent) {
        super(context);
        this.intent = intent;
        this.disposables = new ApiClient();
        this.gson = new JsonCodec();
        SharedPreferences prefs = context.getSharedPreferences("skirmish_prefs", android.content.Context.MODE_PRIVATE);
        String intentWsUrl = intent.getStringExtra("wsUrl");
        if (intentWsUrl == null) {
            intentWsUrl = prefs.getString("server_url", null);
            if (intentWsUrl == null) {
                intentWsUrl = "";
            }
        }
        this.serverUrl = intentWsUrl;
        this.isReady = StateFactory.create(Boolean.FALSE);
        KineticDataEngine armory = KineticDataEngine.INSTANCE;
        // Seeded from the engine session and later overwritten by each physics_state message that
        // carries materials.
        this.rawMaterials = StateFactory.create(armory.getSession().getRawMaterials());
        this.maxFleetSize = StateFactory.create(Integer.valueOf(11));
        this.selectedSquad = StateFactory.create(null);
        this.selectedChampion = StateFactory.create(null);
        this.selectedSlotStart = StateFactory.create(null);
        this.selectedSlotEnd = StateFactory.create(null);
        this.pendingSlot = StateFactory.create(null);
        this.currentStep = StateFactory.create(Integer.valueOf(0));
        this.selectedCount = StateFactory.create(Integer.valueOf(0));
        this.squadList = new AssignmentMap();
        this.logList = new AssignmentMap();
        this.pendingList = new AssignmentMap();
        this.drones = new ActionQueue();
        this.eventLog = new ActionQueue();
        this.sessionList = new ActionQueue();
        this.selectedUnits = this.sessionList;
        this.paused = StateFactory.create(Boolean.FALSE);
        this.warnings = new ActionQueue();
        this.countdownStart = StateFactory.create(Integer.valueOf(10));
        this.countdownSeconds = StateFactory.create(Integer.valueOf(0));

        String extraJson = intent.getStringExtra("champ_squads_json");
        // Kept as raw text and also parsed into selectedIds below.
        this.selectedIdsJson = intent.getStringExtra("champ_selected_ids_json");

        // Parse squad data from the extra, falling back to the engine's drones
        Map squads;
        // A blank or missing extra goes straight to the engine split. Any exception while reading
        // the JSON goes there too and drops whatever was already parsed.
        if (extraJson != null && !StringUtils2.isBlank(extraJson)) {
            try {
                // The JSON must be an object, and its entry set drives both the map size and the
                // loop.
                Iterable entries = ((Map) this.gson.fromJson(Map.class, extraJson)).entrySet();
                int capacity = CapacityUtils.mapCapacity(CollectionUtils2.sizeOrDefault(entries, 10));
                // The map starts with room for at least 16 entries, as sized by mapCapacity from
                // the entry count.
                squads = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                    Object value = entry.getValue();
                    // A list value becomes a list of its items as strings, so ["a", true] gives
                    // ["a", "true"]. Any other value, including a nested object, becomes the empty
                    // list.
                    List values = value instanceof List ? (List) value : null;
                    Object idList;
                    if (values != null) {
                        ArrayList strings = new ArrayList<>(CollectionUtils2.sizeOrDefault(values, 10));
                        for (Object item : values) {
                            strings.add(String.valueOf(item));
                        }
                        idList = strings;
                    } else {
                        idList = EmptyList3.INSTANCE;
                    }
                    squads.put(String.valueOf(entry.getKey()), idList);
                }
            } catch (Exception e) {
                squads = parseSquadMapFromEngine();
            }
        } else {
            squads = parseSquadMapFromEngine();
        }
        this.squadMap = squads;

        // Parse selected IDs
        String idsJson = this.selectedIdsJson;
        List ids;
        if (idsJson != null && !StringUtils2.isBlank(idsJson)) {
            try {
                // Expects a JSON array of strings. A null parse gives the empty list, and a thrown
                // exception gives the engine's first six ids.
                String[] parsed = (String[]) this.gson.fromJson(String[].class, this.selectedIdsJson);
                ids = parsed != null ? ArrayUtils.toList(parsed) : EmptyList3.INSTANCE;
            } catch (Exception e) {
                ids = parseSelectedIdsFromEngine();
            }
        } else {
            ids = parseSelectedIdsFromEngine();
        }
        this.selectedIds = ids;
        // selectedIdQueue is a separate container filled with the ids, so adding to or removing
        // from it leaves selectedIds as parsed.
        ActionQueue questFleet = new ActionQueue();
        questFleet.addAll(this.selectedIds);
        this.selectedIdQueue = questFleet;

        // Parse cartridge fleet (has rich ghost data: grid, ledger)
        String cartridgeJson = intent.getStringExtra("champ_cartridge_fleet_json");
        List fleet;
        // With no extra the fleet stays null, and no fallback from the engine is tried.
        if (cartridgeJson == null) {
            fleet = null;
        } else {
            Object result;
            try {
                GhostUnit[] ghosts = (GhostUnit[]) this.gson.fromJson(GhostUnit[].class, cartridgeJson);
                ArrayList converted = new ArrayList<>(ghosts.length);
                result = converted;
                for (GhostUnit ghost : ghosts) {
                    // Pad the grid to 36 cells.
                    ArrayList cells = new ArrayList<>(36);
                    for (int i = 0; i < 36; i++) {
                        cells.add(null);
                    }
                    List grid = ghost.getGrid();
                    // Only the first 36 grid cells are copied, and a shorter grid leaves the rest
                    // null: 30 cells fill slots 0 to 29 and leave 30 to 35 null.
                    int minCount = Math.min(cells.size(), grid.size());
                    for (int i = 0; i < minCount; i++) {
                        cells.set(i, grid.get(i));
                    }

                    String type = ghost.getType();
                    // A missing type is read as "standard" for both the zone and the mass, which
                    // then take their default branches of 50 and 500.
                    if (type == null) {
                        type = "standard";
                    }
                    int zoneStart;
                    // Types are matched case-insensitively, so "Air" and "AIR" both give 80, while
                    // an unlisted type gives 50.
                    switch (type.toLowerCase(Locale.ROOT)) {
                        case "harvester":
                            zoneStart = 0;
                            break;
                        case "air":
                            zoneStart = 80;
                            break;
                        case "missile":
                            zoneStart = 0;
                            break;
                        case "interceptor":
                            zoneStart = 80;
                            break;
                        default:
                            zoneStart = 50;
                            break;
                    }

                    String ghostType = ghost.getType();
                    if (ghostType == null) {
                        ghostType = "standard";
                    }
                    float mass;
                    // "missile" appears in both switches, giving a zone start of 0 and a mass of
                    // 1600.
                    switch (ghostType.toLowerCase(Locale.ROOT)) {
                        case "tank":
                            mass = 1200.0F;
                            break;
                        case "goliath":
                            mass = 1800.0F;
                            break;
                        case "missile":
                            mass = 1600.0F;
                            break;
                        default:
                            mass = 500.0F;
                            break;
                    }

                    String id = ghost.getId();
                    if (id == null) {
                        // A missing id gets a random UUID, but the display name below is still
                        // built from the raw id.
                        id = UUID.randomUUID().toString();
                    }

                    String baseName = ghost.getType();
                    if (baseName == null) {
                        // For the name, a missing type becomes "UNIT" rather than "standard", so
                        // such a ghost's name starts with "UNIT-".
                        baseName = "UNIT";
                    }
                    String typeTag = baseName.toUpperCase(Locale.ROOT);
                    String idSource = ghost.getId();
                    if (idSource == null) {
                        idSource = "";
                    }
                    String name = typeTag + "-" + StringUtils2.truncate(4, idSource).toUpperCase(Locale.ROOT);

                    String dna = ghost.getDna();
                    // A missing dna becomes an empty status, and a missing creator becomes
                    // "COMMANDER".
                    String status = dna == null ? "" : dna;
                    // The ghost's single level feeds both the wall level and the heat level of the
                    // drone.
                    int wallLevel = ghost.getLevel();
                    int heatLevel = ghost.getLevel();
                    List capturePoints = ghost.getLedger();
                    if (capturePoints == null) {
                        capturePoints = EmptyList3.INSTANCE;
                    }
                    // The ledger is copied into a new ArrayList, so the drone's list does not
                    // share storage with the ghost's.
                    ArrayList ledger = new ArrayList<>(capturePoints);
                    String discoveredAt = ghost.getOriginalCreator();
                    if (discoveredAt == null) {
                        discoveredAt = "COMMANDER";
                    }

                    // The mass goes in divided by 1000, so a goliath's 1800 becomes 1.8 and the
                    // default 500 becomes 0.5.
                    converted.add(new KineticDataEngine.Drone(id, name, null, mass / 1000.0F, 0.0F, zoneStart, cells,
                            wallLevel, 0, heatLevel, 0, 0.0F, null, 0.0F, 0, false, status, 0, null, discoveredAt, 0L,
                            ledger, null, null, null, 30866708, null));
                }
            } catch (Throwable e) {
                // Any Throwable while converting, even from a single ghost, discards the whole
                // fleet, which then ends as null.
                result = new kotlin.Result.Failure(e);
            }
            fleet = (List) (result instanceof kotlin.Result.Failure ? null : result);
        }
        this.cartridgeFleet = fleet;

        // Launch the setup coroutines.
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, null, new SetupTask(this, null, 16), 3);
        // Both tasks are launched only after every field above is set, and each SetupTask is
        // handed this view model.
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, null, new SetupTask(this, null, 17), 3);
    }

    /**
     * Splits the first six drones alternately into ALPHA and BRAVO; the remaining drones go to RESERVE.
     */
    private static Map parseSquadMapFromEngine() {
        List<KineticDataEngine.Drone> drones = KineticDataEngine.INSTANCE.getSession().getDrones();

        ArrayList<KineticDataEngine.Drone> alphaDrones = new ArrayList<>();
        int index = 0;
        // Within the first six drones, even positions go to ALPHA and odd positions to BRAVO. With
        // eight drones d0 to d7, ALPHA gets d0, d2 and d4, BRAVO gets d1, d3 and d5, and RESERVE
        // gets d6 and d7.
        for (Object item : ListUtils.takeFirst(drones, 6)) {
            if (index % 2 == 0) {
                alphaDrones.add((KineticDataEngine.Drone) item);
            }
            index++;
        }
        ArrayList alphaIds = new ArrayList<>(CollectionUtils2.sizeOrDefault(alphaDrones, 10));
        for (KineticDataEngine.Drone drone : alphaDrones) {
            alphaIds.add(drone.getId());
        }

        ArrayList<KineticDataEngine.Drone> bravoDrones = new ArrayList<>();
        int bravoIndex = 0;
        for (Object item : ListUtils.takeFirst(drones, 6)) {
            if (bravoIndex % 2 != 0) {
                bravoDrones.add((KineticDataEngine.Drone) item);
            }
            bravoIndex++;
        }
        ArrayList bravoIds = new ArrayList<>(CollectionUtils2.sizeOrDefault(bravoDrones, 10));
        for (KineticDataEngine.Drone drone : bravoDrones) {
            bravoIds.add(drone.getId());
        }

        Iterable reserve = ListUtils.dropFirst(drones, 6);
        ArrayList reserveIds = new ArrayList<>(CollectionUtils2.sizeOrDefault(reserve, 10));
        for (KineticDataEngine.Drone drone : (Iterable<KineticDataEngine.Drone>) reserve) {
            reserveIds.add(drone.getId());
        }

        return MapBuilders.mapOf(new KeyValuePair("ALPHA", alphaIds), new KeyValuePair("BRAVO", bravoIds),
                new KeyValuePair("RESERVE", reserveIds));
    }

    /**
     * Returns the IDs of the first six drones of the engine session.
     */
    private static List parseSelectedIdsFromEngine() {
        Iterable firstDrones = ListUtils.takeFirst(KineticDataEngine.INSTANCE.getSession().getDrones(), 6);
        ArrayList ids = new ArrayList<>(CollectionUtils2.sizeOrDefault(firstDrones, 10));
        // Takes the ids in drone order, so they match the six drones that the ALPHA and BRAVO
        // split draws from.
        for (KineticDataEngine.Drone drone : (Iterable<KineticDataEngine.Drone>) firstDrones) {
            ids.add(drone.getId());
        }
        return ids;
    }

    public final void startCountdown() {
        // A call while a countdown runs, or once countdownStart reaches 0, does nothing.
        if (!isCounting() && getCountdownStart() > 0) {
            int start = getCountdownStart() - 1;

            // countdownStart is lowered by one first, so 10 becomes 9.
            countdownStart.setValue(Integer.valueOf(start));
            // Seconds are set to 30 before the launch, so isCounting is already true when the job
            // starts and a second call right after is ignored.
            countdownSeconds.setValue(Integer.valueOf(30));
            // The job is stored so that stopCountdown can cancel it.
            this.squadJob = CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, null, new CountdownTask(this, null, 3), 3);
        }
    }

    public final void stopCountdown() {
        if (isCounting()) {
            Job job = squadJob;
            if (job != null) {
                job.cancel(null);
            }

            // Seconds go to 0 before the follow-up CountdownTask is launched, so isCounting is
            // already false when it runs. The start used earlier is not given back.
            this.countdownSeconds.setValue(Integer.valueOf(0));
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, null, new CountdownTask(this, null, 5), 3);
        }
    }

    public final int getRawMaterials2() {
        return ((Number) this.rawMaterials.getValue()).intValue();
    }

    public final int getSelectedCount() {
        return ((Number) this.selectedCount.getValue()).intValue();
    }

    public final int getCurrentStep() {
        return ((Number) this.currentStep.getValue()).intValue();
    }

    public final int getMaxFleetSize() {
        return ((Number) this.maxFleetSize.getValue()).intValue();
    }

    public final AssignmentMap getSquadList() {
        return squadList;
    }

    public final AssignmentMap getLogList() {
        return logList;
    }

    public final boolean isPaused() {
        return ((Boolean) this.paused.getValue()).booleanValue();
    }

    public final void setPaused(boolean value) {
        this.paused.setValue(Boolean.valueOf(value));
    }

    public final int getCountdownStart() {
        return ((Number) this.countdownStart.getValue()).intValue();
    }

    public final int getCountdownSeconds() {
        return ((Number) this.countdownSeconds.getValue()).intValue();
    }

    public final boolean isCounting() {
        return getCountdownSeconds() > 0;
    }

    public final Integer getSelectedSlotStart() {
        return (Integer) this.selectedSlotStart.getValue();
    }

    public final Integer getSelectedSlotEnd() {
        return (Integer) this.selectedSlotEnd.getValue();
    }

    public final ActionQueue getEventLog() {
        return eventLog;
    }

    /** The match connection: commands go out through it and the match's messages come in. */
    public final ApiClient getGateway() {
        return disposables;
    }

    /**
     * Takes the state of a physics_state message. Team 0 is the player's side, team 1 the
     * opponent's; a message without materials leaves the raw materials as they were.
     */
    public final void applyPhysicsState(Integer matchTimeSec, Integer champRemA, Integer champRemB, String title,
            int aliveA, int aliveB, Integer materials, Map zoneCntA, Map zoneCntB, List unitsA, List unitsB) {
        // Every call overwrites these fields, so a null argument such as matchTimeSec clears the
        // value rather than keeping it. Only materials is guarded against this.
        timerSeconds.setValue(matchTimeSec);
        playerChampions.setValue(champRemA);
        enemyChampions.setValue(champRemB);
        playerAlive.setValue(Integer.valueOf(aliveA));
        enemyAlive.setValue(Integer.valueOf(aliveB));
        if (materials != null) {
            rawMaterials.setValue(materials);
        }
        playerSectors.setValue(zoneCntA);
        enemySectors.setValue(zoneCntB);
        // Each list is rebuilt from the message rather than merged, so any unit missing from the
        // message drops out.
        fieldedUnits.clear();
        fieldedUnits.addAll(unitsA);
        enemyUnits.clear();
        enemyUnits.addAll(unitsB);
        deployed.clear();
        // Each entry of unitsA must be a UnitInfo, or the cast throws ClassCastException after the
        // lists above have already been replaced.
        for (Object unit : unitsA) {
            deployed.add(((UnitInfo) unit).id);
        }
        // Selected units that left the field are no longer selected.
        selectedUnits.retainAll(deployed);
    }

    /** Takes a match_pause message: its "paused" flag, false when missing. */
    public final void applyMatchPause(Map message) {
        Object paused = message.get("paused");
        // A string "true", like any other non-Boolean value, counts as false.
        setPaused(paused instanceof Boolean && (Boolean) paused);
    }

    /**
     * Returns playerAlive, the alive count from the last physics_state, which is 0 before any
     * arrives.
     */
    public final int playerScore() {
        return ((Number) playerAlive.getValue()).intValue();
    }

    public final int enemyScore() {
        return ((Number) enemyAlive.getValue()).intValue();
    }

    /**
     * Champions left according to the last physics_state. It is null before one arrives or when
     * the message had none.
     */
    public final Integer playerBonus() {
        return (Integer) playerChampions.getValue();
    }

    public final Integer enemyBonus() {
        return (Integer) enemyChampions.getValue();
    }

    public final Map playerUnitsBySector() {
        return (Map) playerSectors.getValue();
    }

    public final Map enemyUnitsBySector() {
        return (Map) enemySectors.getValue();
    }

    public final ActionQueue enemyContacts() {
        return enemyUnits;
    }

    public final int selectedSector() {
        return ((Number) selectedSectorIndex.getValue()).intValue();
    }

    @Override
    public final void onCleared() {
        // Clears the same ApiClient that getGateway hands out.
        disposables.clear();
    }
}
