/*
 * Makes sure the session's dock list holds docks with ids 6 and 7, adding each only when missing,
 * then sets each dock's unlocked flag from a boolean stored in the "premium_docks" shared
 * preferences. Insertion runs before the lookups so both docks exist by the time their flags are
 * set.
 */
package com.zenmefen.game.support;

import android.content.Context;

import com.zenmefen.game.KineticDataEngine;

import java.util.Iterator;
import java.util.List;

public abstract class DockUnlocker {

    public static void initDocks(Context ctx) {
        KineticDataEngine.KineticSave session = KineticDataEngine.INSTANCE.getSession();
        List<KineticDataEngine.ChargingDock> list = session.getDocksList();
        // Add dock 6 only when the list does not contain it yet
        boolean hasDockA = false;
        if (list == null || !list.isEmpty()) {
            Iterator<KineticDataEngine.ChargingDock> iterator = list.iterator();
            // Stops at the first dock with id 6; a new dock is added through a fresh
            // getDocksList() call rather than through list.
            while (iterator.hasNext()) if (iterator.next().getId() == 6) {
                hasDockA = true;
                break;
            }
        }
        if (!hasDockA)
            session.getDocksList().add(new KineticDataEngine.ChargingDock(6, null, false, true, 6, null));
        List<KineticDataEngine.ChargingDock> list2 = session.getDocksList();
        // Add dock 7 only when the list does not contain it yet
        boolean hasDockB = false;
        if (list2 == null || !list2.isEmpty()) {
            Iterator<KineticDataEngine.ChargingDock> iterator = list2.iterator();
            while (iterator.hasNext()) if (iterator.next().getId() == 7) {
                hasDockB = true;
                break;
            }
        }
        if (!hasDockB)
            session.getDocksList().add(new KineticDataEngine.ChargingDock(7, null, false, true, 6, null));
        // If the list holds duplicates only the first dock with id 6 is updated; the flag is
        // written both ways, so a dock unlocked earlier becomes locked again when its preference
        // is false or absent.
        KineticDataEngine.ChargingDock dockA = null;
        for (KineticDataEngine.ChargingDock it : session.getDocksList()) {
            if (it.getId() == 6) {
                dockA = it;
                break;
            }
        }
        if (dockA != null) {
            dockA.setUnlocked(ownsDockA(ctx));
        }
        KineticDataEngine.ChargingDock dockB = null;
        for (KineticDataEngine.ChargingDock it : session.getDocksList()) {
            if (it.getId() == 7) {
                dockB = it;
                break;
            }
        }
        if (dockB != null) {
            dockB.setUnlocked(ownsDockB(ctx));
        }
    }

    public static boolean ownsDockA(Context ctx) {
        // Works from any Context by going through the application context, opens the file in mode
        // 0 (MODE_PRIVATE), and yields false when the key has never been written.
        return ctx.getApplicationContext().getSharedPreferences("premium_docks", 0)
                .getBoolean("own_a", false);
    }

    public static boolean ownsDockB(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences("premium_docks", 0)
                .getBoolean("own_b", false);
    }
}
