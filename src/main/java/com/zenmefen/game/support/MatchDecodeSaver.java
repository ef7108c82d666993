/*
 * Builds and stores a match decode report after a scoreboard broadcast. It takes every drone in
 * the current KineticDataEngine session whose ledger has an entry starting with SPAWN_DELAY_ and
 * derives one delay from their WINDOW_ entries. Those drones, the broadcast's units, victor and
 * victory flag go to FleetAnalyzer. The report is encoded to JSON, written to
 * last_match_decode.json in the app's files directory and summarized in an info log; if no drone
 * qualifies nothing is written, and any Throwable inside the try is caught and logged as a
 * warning.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.util.Log;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.server.ScoreboardBroadcast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MatchDecodeSaver {
    
    public static void saveDecodeReport(Context context, ScoreboardBroadcast broadcast) {
        // Runs before the try, so a null broadcast throws to the caller instead of being logged.
        broadcast.getClass();
        try {
            Iterable drones = KineticDataEngine.INSTANCE.getSession().getDrones();
            ArrayList destination = new ArrayList();
            for (Object element : drones) {
                KineticDataEngine.Drone drone = (KineticDataEngine.Drone) element;
                drone.getClass();
                List ledger = drone.getLedger();
                boolean foundSpawnDelay = false;
                // An empty ledger is skipped without iterating, and the scan stops at the first
                // SPAWN_DELAY_ entry.
                if (ledger == null || !ledger.isEmpty()) {
                    Iterator iterator = ledger.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            if (StringUtils.startsWith((String) iterator.next(), "SPAWN_DELAY_", false)) {
                                foundSpawnDelay = true;
                                break;
                            }
                        } else break;
                    }
                }
                if (foundSpawnDelay) {
                    destination.add(element);
                }
            }
            ArrayList authored = destination;
            // With no qualifying drone the method returns before building a report, so nothing is
            // written or logged.
            if (authored.isEmpty()) return;
            // 75 is the floor of the window range and the result when no WINDOW_ value is usable.
            int maxDelay = 75;
            Iterator iterator = authored.iterator();
            // The first drone seeds maxDelay and the loop below keeps the largest; only the first
            // WINDOW_ entry in each ledger counts.
            if (iterator.hasNext()) {
                KineticDataEngine.Drone drone = (KineticDataEngine.Drone) iterator.next();
                drone.getClass();
                Iterator iterator2 = drone.getLedger().iterator();
                Object raw = null;
                while (iterator2.hasNext()) {
                    Object element2 = iterator2.next();
                    if (StringUtils.startsWith((String) element2, "WINDOW_", false)) {
                        raw = element2;
                        break;
                    }
                }
                String s = (String) raw;
                Integer num = s != null ? StringUtils.parseIntOrNull(10, StringUtils2.removePrefix(s, "WINDOW_")) : null;
                // A suffix that does not parse gives 75; parsed values are clamped to 75..600, so
                // WINDOW_40 becomes 75 and WINDOW_900 becomes 600.
                maxDelay = num != null ? MathUtils.clampInt(num, 75, 600) : 75;
                while (iterator.hasNext()) {
                    KineticDataEngine.Drone drone2 = (KineticDataEngine.Drone) iterator.next();
                    drone2.getClass();
                    Iterator iterator3 = drone2.getLedger().iterator();
                    Object raw2 = null;
                    while (iterator3.hasNext()) {
                        Object element2 = iterator3.next();
                        if (StringUtils.startsWith((String) element2, "WINDOW_", false)) {
                            raw2 = element2;
                            break;
                        }
                    }
                    String s2 = (String) raw2;
                    Integer num2 = s2 != null ? StringUtils.parseIntOrNull(10, StringUtils2.removePrefix(s2, "WINDOW_")) : null;
                    Integer delay = num2 != null ? MathUtils.clampInt(num2, 75, 600) : 75;
                    // Example: drones with WINDOW_40, WINDOW_300 and no window give 75, 300 and
                    // 75, so maxDelay ends at 300.
                    if (maxDelay < delay) maxDelay = delay;
                }
            }
            BattleReport report = FleetAnalyzer.buildBattleReport(authored, broadcast.getUnits(), maxDelay, broadcast.getVictor(), broadcast.isVictory());
            File target = new File(context.getFilesDir(), "last_match_decode.json");
            String encoded = new JsonCodec().encode(report);
            encoded.getClass();
            FileIo.writeText(target, encoded);
            // Logs the report's unit count, forfeit count and finding count.
            Log.i("MatchDecode", "saved: " + report.units.size() + " authored, " + report.countForfeits() + " forfeit, " + report.findings.size() + " findings");
        } catch (Throwable t) {
            // Only the message is logged; the stack trace is dropped.
            Log.w("MatchDecode", "decode save failed: " + t.getMessage());
        }
    }
}
