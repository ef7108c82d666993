package com.zenmefen.game.support;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.zenmefen.game.client.LobbyActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One server message shown in the lobby (was RunnableDispatcher kind 18): the player list and the
 * game mode of lobby_status, public_player_statuses and game_state, game_start closing the lobby,
 * and connected seating it (ConnectedTask). The lobby's ApiClient answers the handshake challenge
 * and keeps the session token.
 */
public final class LobbyStatusUpdate implements Runnable {
    public final Map message;
    public final LobbyActivity activity;

    public LobbyStatusUpdate(Map message, LobbyActivity activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Map map0 = this.message;
        LobbyActivity activity = this.activity;
        int type1 = LobbyActivity.STABILITY;
        Object typeValue1 = map0.get("type");
        String typeStr = (typeValue1 instanceof String) ? (String) typeValue1 : null;
        if (typeStr == null) {
            return;
        }
        // The type is matched by hashCode first and then confirmed with equals, so an
        // unlisted string that shares a hash still returns. Every type not listed is
        // ignored.
        switch (typeStr.hashCode()) {
            case -1709763461:
                if (!typeStr.equals("lobby_status")) {
                    return;
                }
                break;
            case 167838184:
                if (!typeStr.equals("public_player_statuses")) {
                    return;
                }
                break;
            case 970405333:
                if (!typeStr.equals("game_start")) {
                    return;
                }
                activity.finish();
                return;
            case -579210487:
                if (!typeStr.equals("connected")) {
                    return;
                }
                AtomicFieldUpdaterBase.launch(activity.coroutineScope, null, null, new ConnectedTask(activity, null, 1), 3);
                return;
            case 970405380:
                if (!typeStr.equals("game_state")) {
                    return;
                }
                break;
            default:
                return;
        }

        // lobby_status, public_player_statuses and game_state all carry the player list and game mode
        Object rawPlayers = map0.get("players");
        // The player list is read from "players", or from "data" only when "players" is
        // absent or null.
        if (rawPlayers == null) {
            rawPlayers = map0.get("data");
        }
        List<?> rawList = (rawPlayers instanceof List) ? (List<?>) rawPlayers : null;
        if (rawList != null) {
            List<Map> playerMaps0 = new ArrayList<>();
            for (Object item : rawList) {
                if (item instanceof Map) {
                    playerMaps0.add((Map) item);
                }
            }
            // Entries that are not maps are dropped. The list is redrawn when at least one
            // map remains or the incoming list is empty. A non-empty list with no maps
            // leaves the current rows and count on screen.
            if (!playerMaps0.isEmpty() || rawList.isEmpty()) {
                ViewGroup playerListLayout = activity.playerListLayout;
                if (playerListLayout == null) {
                    Strings.throwUninitialized("playerListLayout");
                    throw null;
                }
                playerListLayout.removeAllViews();
                TextView playerCountText = activity.playerCountText;
                if (playerCountText == null) {
                    Strings.throwUninitialized("playerCountText");
                    throw null;
                }
                // The "/6" is fixed text and nothing here caps the list, so seven players
                // show "[7/6]".
                playerCountText.setText("UNITS SYNCED [" + playerMaps0.size() + "/6]");
                boolean allowSolo = activity.getSharedPreferences("skirmish_prefs", 0).getBoolean("debug_solo_multiplayer", false);
                // Two or more players may start; a lone one only with the solo multiplayer
                // switch (the host-side debug setting).
                boolean enableStart = playerMaps0.size() >= 2 || allowSolo && playerMaps0.size() >= 1;
                View btnStart = activity.startButton;
                if (btnStart == null) {
                    Strings.throwUninitialized("btnStart");
                    throw null;
                }
                btnStart.setEnabled(enableStart);
                View btnStart2 = activity.startButton;
                if (btnStart2 == null) {
                    Strings.throwUninitialized("btnStart");
                    throw null;
                }
                // A disabled start button is drawn at 40% opacity.
                btnStart2.setAlpha(enableStart ? 1.0f : 0.4f);
                for (Map player : playerMaps0) {
                    Object nameValue0 = player.get("name");
                    String name = (nameValue0 instanceof String) ? (String) nameValue0 : null;
                    if (name == null) {
                        name = "ANON_UNIT";
                    }
                    Object leaderValue = player.get("isLeader");
                    Boolean isLeader0 = (leaderValue instanceof Boolean) ? (Boolean) leaderValue : null;
                    boolean leader = isLeader0 != null ? isLeader0.booleanValue() : false;
                    Object aiValue = player.get("isAI");
                    Boolean isAI = (aiValue instanceof Boolean) ? (Boolean) aiValue : null;
                    boolean ai = isAI != null ? isAI.booleanValue() : false;
                    String prefix;
                    // Leader outranks AI, so a player flagged as both shows "[STATION]" in
                    // green.
                    if (leader) {
                        prefix = "[STATION]";
                    } else if (ai) {
                        prefix = "[AI CORE]";
                    } else {
                        prefix = "[SQUAD]";
                    }
                    String color;
                    if (leader) {
                        color = "#00FF88";
                    } else if (ai) {
                        color = "#FF0044";
                    } else {
                        color = "#00EEFF";
                    }
                    TextView playerText = new TextView(activity);
                    playerText.setText("▶ " + prefix + " " + name);
                    playerText.setTextColor(Color.parseColor(color));
                    playerText.setTextSize(16.0f);
                    playerText.setPadding(0, 8, 0, 8);
                    playerText.setTypeface(Typeface.MONOSPACE);
                    ViewGroup playerListLayout0 = activity.playerListLayout;
                    if (playerListLayout0 == null) {
                        Strings.throwUninitialized("playerListLayout");
                        throw null;
                    }
                    playerListLayout0.addView(playerText);
                }
            }
        }

        // Mode sync runs even when no player list arrived. An unknown mode id or an empty
        // gameModes leaves the spinner unchanged.
        Object modeValue = map0.get("gameMode");
        String desiredMode = (modeValue instanceof String) ? (String) modeValue : null;
        // The mode the match runs; the spinner's own move to it sends nothing back.
        if (desiredMode != null) activity.gameMode = desiredMode;
        if (desiredMode != null && !activity.gameModes.isEmpty()) {
            int foundIndex = -1;
            int idx = 0;
            for (Map mode : (List<Map>) (List) activity.gameModes) {
                // The first mode whose id matches wins.
                if (Strings.areEqual(mode.get("id"), desiredMode)) {
                    foundIndex = idx;
                    break;
                }
                idx++;
            }
            if (foundIndex >= 0) {
                AdapterView spinner = activity.gameModeSpinner;
                if (spinner == null) {
                    Strings.throwUninitialized("spinnerGameMode");
                    throw null;
                }
                // The spinner is only moved when its position differs.
                if (spinner.getSelectedItemPosition() != foundIndex) {
                    AdapterView spinner1 = activity.gameModeSpinner;
                    if (spinner1 == null) {
                        Strings.throwUninitialized("spinnerGameMode");
                        throw null;
                    }
                    spinner1.setSelection(foundIndex);
                }
            }
        }
        return;
    }
}
