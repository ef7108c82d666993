/*
 * Builds a battle config map from the JSON in storageKey and the screen's current state, and hands
 * it to GameServerService as the "battle_config" extra. It then prepares a
 * ChampionshipDeckActivity intent carrying the opponent, seed, cartridge hash and profile name,
 * plus a squad layout. The layout takes one of two paths: a cartridge fleet JSON in fleetValue
 * becomes a single ALPHA squad of its ghost unit ids, and otherwise the squad assignments in
 * squadState are filtered by the selection and grouped. The deck intent is not started directly
 * but passed to a runnable posted after a delay.
 */
package com.zenmefen.game.support;

import android.content.Intent;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.zenmefen.game.client.ChampionshipDeckActivity;
import com.zenmefen.game.client.ChampionshipLoadoutActivity;
import com.zenmefen.game.model.GhostUnit;
import com.zenmefen.game.server.GameServerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Starts the game server with the chosen loadout and then opens the championship deck screen.
public final class LaunchChampionshipMatch implements Function0<Object> {
    public final ChampionshipLoadoutActivity activity;
    public final String opponentId;
    public final String opponentName;
    public final String cartridgeHash;
    public final MutableState fleetValue;
    public final SnapshotStateList selection;
    public final SnapshotStateMap squadState;
    public final long matchSeed;
    public final String storageKey;
    public final MutableState profileValue;

    public LaunchChampionshipMatch(ChampionshipLoadoutActivity activity, String storageKey, SnapshotStateList selection, MutableState fleetValue, String opponentId, String opponentName, long matchSeed, String cartridgeHash, SnapshotStateMap squadState, MutableState profileValue) {
        this.activity = activity;
        this.storageKey = storageKey;
        this.selection = selection;
        this.fleetValue = fleetValue;
        this.opponentId = opponentId;
        this.opponentName = opponentName;
        this.matchSeed = matchSeed;
        this.cartridgeHash = cartridgeHash;
        this.squadState = squadState;
        this.profileValue = profileValue;
    }

    @Override
    public final Object invoke() {
        ChampionshipLoadoutActivity activity = this.activity;
        String storageKey = this.storageKey;
        SnapshotStateList selection = this.selection;
        MutableState fleetValue = this.fleetValue;
        String opponentId = this.opponentId;
        String opponentName = this.opponentName;
        long matchSeed = this.matchSeed;
        String cartridgeHash = this.cartridgeHash;
        SnapshotStateMap squadState = this.squadState;
        MutableState profileName = this.profileValue;
        ChampionshipLoadoutActivity.Companion.getClass();
        Map map;
        try {
            // If reading storageKey into a map throws, including a null result failing the
            // getClass() check, the config starts from an empty map.
            Map it = (Map) activity.getGson().fromJson(Map.class, storageKey);
            it.getClass();
            map = new LinkedHashMap(it);
        } catch (Exception e) {
            map = new LinkedHashMap();
        }
        String chosenFleet = (String) fleetValue.getValue();
        // playerFleet is written only when a fleet string exists; otherwise any playerFleet
        // already in the stored map is kept.
        if (chosenFleet != null) {
            map.put("playerFleet", (String) fleetValue.getValue());
        }
        selection.getClass();
        // The selection is copied into a plain list, and forceReset is always set to true.
        map.put("selectedDroneIds", new ArrayList(selection));
        map.put("forceReset", Boolean.TRUE);
        String json = activity.getGson().toJson(map);
        Intent serverIntent = new Intent(activity, GameServerService.class);
        serverIntent.putExtra("battle_config", json);
        activity.startForegroundService(serverIntent);
        Intent intent = new Intent(activity, ChampionshipDeckActivity.class);
        intent.putExtra("champ_opponent_id", opponentId);
        intent.putExtra("champ_opponent_name", opponentName);
        intent.putExtra("champ_match_seed", matchSeed);
        intent.putExtra("champ_cartridge_hash", cartridgeHash);
        intent.putExtra("champ_profile_name", (String) profileName.getValue());
        if (((String) fleetValue.getValue()) != null) {
            // A cartridge fleet goes out as a single squad holding every ghost unit.
            GhostUnit[] ghosts = (GhostUnit[]) activity.getGson().fromJson(GhostUnit[].class, (String) fleetValue.getValue());
            ghosts.getClass();
            ArrayList names = new ArrayList(ghosts.length);
            for (GhostUnit ghost : ghosts) {
                names.add(ghost.getId());
            }
            // Gives {"ALPHA": ids}, with the ids in the order of the ghost array. The same ids
            // also serve as the selected-ids extra.
            Map singleSquad = Collections.singletonMap("ALPHA", names);
            singleSquad.getClass();
            intent.putExtra("champ_squads_json", activity.getGson().toJson(singleSquad));
            intent.putExtra("champ_selected_ids_json", activity.getGson().toJson(names));
            intent.putExtra("champ_cartridge_fleet_json", (String) fleetValue.getValue());
        } else {
            // Keep selected drones that are not held in reserve, then group them by squad.
            ArrayList assigned = new ArrayList();
            Iterator it2 = squadState.entrySet().iterator();
            while (it2.hasNext()) {
                Object element = it2.next();
                Map.Entry entry = (Map.Entry) element;
                // Drones marked RESERVE are dropped even when selected. Squads come out in the
                // order their first member appears in squadState.
                if (!Intrinsics.areEqual(entry.getValue(), "RESERVE") && selection.contains(entry.getKey())) {
                    assigned.add(element);
                }
            }
            // Entry values are cast to String. With squadState {a: ALPHA, b: RESERVE, c: BRAVO, d:
            // ALPHA} and selection [a, b, d], the result is {"ALPHA": [a, d]}: c is unselected and
            // b is in reserve.
            LinkedHashMap reconstructedSquads = new LinkedHashMap();
            for (Object element : assigned) {
                Map.Entry entry = (Map.Entry) element;
                String squad = (String) entry.getValue();
                Object members = reconstructedSquads.get(squad);
                if (members == null) {
                    members = new ArrayList();
                    reconstructedSquads.put(squad, members);
                }
                ((List) members).add((String) entry.getKey());
            }
            intent.putExtra("champ_squads_json", activity.getGson().toJson(reconstructedSquads));
            // Unlike the squads extra, this sends the whole selection, including RESERVE drones
            // and drones with no squad entry.
            intent.putExtra("champ_selected_ids_json", activity.getGson().toJson(new ArrayList(selection)));
        }
        // The deck intent goes to DeckLaunchRunnable, posted 1500 ms later on the decor view, so
        // it runs after the server start request above.
        activity.getWindow().getDecorView().postDelayed(new DeckLaunchRunnable(activity, intent), 1500L);
        return kotlin.Unit.INSTANCE;
    }
}
