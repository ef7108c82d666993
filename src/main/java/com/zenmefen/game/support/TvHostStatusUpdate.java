package com.zenmefen.game.support;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.client.TvHostActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One server message applied to the TV host's lobby on the UI thread (was RunnableDispatcher's
 * TV host kind): the players' statuses become the lobby's slots, the battle start opens the
 * arena, and "connected" announces this connection as the TV display.
 */
public final class TvHostStatusUpdate implements Runnable {
    public final Object receiver;
    public final Object argument;

    public TvHostStatusUpdate(Map event, TvHostActivity host) {
        this.receiver = event;
        this.argument = host;
    }

    @Override
    public final void run() {
        Map event = (Map) this.receiver;
        TvHostActivity host = (TvHostActivity) this.argument;

        AssignmentMap assignmentMap = host.commanders;
        Object obj4 = event.get("type");
        String type4 = (obj4 instanceof String) ? (String) obj4 : null;
        // A missing or non-string type is ignored, and unknown types fall out of the
        // switch with no effect.
        if (type4 != null) {
            switch (type4.hashCode()) {
                case -486787275:
                    if (type4.equals("start_battle")) {
                        Log.i("TV_HOST", "⚔️ BATTLE START SIGNAL RECEIVED. DEPLOYING TO ARENA.");
                        // The arena activity is started before this host finishes.
                        host.startActivity(new Intent((Context) host, NativeTvActivity.class));
                        host.finish();
                    }
                    break;
                case 167838184: {
                    if (!type4.equals("public_player_statuses")) break;

                    Object dataValue = event.get("data");
                    Iterable<?> iterable = (dataValue instanceof List) ? (List<?>) dataValue : null;
                    // A missing or non-list data field returns before the map is touched,
                    // so the old assignments stay.
                    if (iterable == null) {
                        return;
                    }
                    Map tempMap = new LinkedHashMap();
                    ArrayList<Map> mapList = new ArrayList();
                    Iterator<?> entries = iterable.iterator();
                    while (entries.hasNext()) {
                        Object entry = entries.next();
                        if (entry instanceof Map) {
                            mapList.add((Map) entry);
                        }
                    }
                    Iterator<Map> statuses = mapList.iterator();
                    while (statuses.hasNext()) {
                        Map statusMap = statuses.next();
                        Object idValue = statusMap.get("id");
                        String playerId = (idValue instanceof String) ? (String) idValue : null;
                        if (playerId == null) {
                            // Entries without a string id are skipped.
                            continue;
                        }
                        Object nameValue = statusMap.get("name");
                        String playerName = (nameValue instanceof String) ? (String) nameValue : null;
                        if (playerName == null) {
                            playerName = "Unknown";
                        }
                        Object readyValue = statusMap.get("isReady");
                        Boolean ready = (readyValue instanceof Boolean) ? (Boolean) readyValue : null;
                        boolean isReady = (ready != null) ? ready.booleanValue() : false;
                        Object loadoutValue = statusMap.get("loadoutCount");
                        Number loadoutNumber = (loadoutValue instanceof Number) ? (Number) loadoutValue : null;
                        // intValue truncates non-integer counts, so 2.7 becomes 2. A
                        // missing count is 0.
                        int loadoutCount = (loadoutNumber != null) ? loadoutNumber.intValue() : 0;
                        Object leaderValue = statusMap.get("isLeader");
                        Boolean leader = (leaderValue instanceof Boolean) ? (Boolean) leaderValue : null;
                        boolean isLeader = (leader != null) ? leader.booleanValue() : false;
                        // Bots are recognised only by the "bot_" id prefix, not by any
                        // field in the entry.
                        boolean isBot = kotlin.text.StringsKt.startsWith(playerId, "bot_", false);
                        // A repeated id overwrites the earlier status, while LinkedHashMap
                        // keeps the position where that id first appeared.
                        tempMap.put(playerId, new HostSlot(playerId, playerName, isReady, loadoutCount, isBot, isLeader));
                    }
                    // A seat not held before is a join, and the lobby's system log records it.
                    for (Object slot : tempMap.values()) {
                        if (!assignmentMap.containsKey(((HostSlot) slot).id)) host.joinLog.add("> " + ((HostSlot) slot).name.toUpperCase() + " JOINED");
                    }
                    // The new map is fully built before clear and putAll. The host map is
                    // replaced as a whole and loses players no longer listed.
                    assignmentMap.clear();
                    assignmentMap.putAll(tempMap);
                    break;
                }
                case -579210487:
                    if (!type4.equals("connected")) break;

                    CoroutineLauncher.launch(host.getScope(), null, null, new TvDisplayTask(host), 3);
                    break;
            }
        }
    }
}
