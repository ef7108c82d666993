/*
 * Keeps the session's list of drones assigned to proximity battles in step with the deployment
 * dialog's checkboxes. Each click finds its drone in the roster by row index and updates the
 * assigned id list. The change is then saved through SessionStore, and the activity's deployment
 * view is refreshed. checkedItems must be set before any click that reaches the limit.
 */
package com.zenmefen.game.support;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.ProximityBattleActivity;
import com.zenmefen.game.SessionStore;

import java.util.List;

/**
 * The fleet deployment dialog's rows: checking a drone assigns it to proximity battles, unchecking
 * withdraws it. At most ten drones without a proximity pass are assigned; a pass holder does not
 * count toward the ten.
 */
public final class DeploymentSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
    public final List<KineticDataEngine.Drone> roster;
    public final KineticDataEngine.KineticSave session;
    public final ProximityBattleActivity activity;
    /** The dialog's checked-items array, which it redraws its rows from. */
    public boolean[] checkedItems;

    public DeploymentSelectionListener(List<KineticDataEngine.Drone> roster, KineticDataEngine.KineticSave session,
            ProximityBattleActivity activity) {
        this.roster = roster;
        this.session = session;
        this.activity = activity;
    }

    /**
     * A drone holds a pass when any ledger entry matches PROXIMITY_PASS by StringMatchKt.matches
     * with false as its third argument.
     */
    private static boolean hasPass(KineticDataEngine.Drone drone) {
        for (String entry : drone.getLedger()) {
            if (StringMatchKt.matches(entry, "PROXIMITY_PASS", false)) return true;
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        KineticDataEngine.Drone drone = roster.get(which);
        List<String> assigned = session.getAssignedProximityBattleDroneIds();
        if (isChecked) {
            if (!hasPass(drone)) {
                // Counts roster drones that are assigned and hold no pass; assigned ids that no
                // roster drone carries are not counted. For example, with ten such drones
                // assigned, an eleventh pass-less check is refused while a pass holder is still
                // accepted.
                int units = 0;
                for (KineticDataEngine.Drone d : roster) {
                    if (assigned.contains(d.getId()) && !hasPass(d)) units++;
                }
                if (units >= 10) {
                    Toast.makeText(activity, LocaleManager.translate("g.max_deployment_reached"), Toast.LENGTH_SHORT).show();
                    // A refused check is undone in checkedItems and, for an AlertDialog, in its
                    // list view. It returns before the save, so the session stays unchanged.
                    checkedItems[which] = false;
                    if (dialog instanceof android.app.AlertDialog) {
                        ((android.app.AlertDialog) dialog).getListView().setItemChecked(which, false);
                    }
                    return;
                }
            }
            // The contains test keeps an id from being added twice; unchecking removes a single
            // occurrence.
            if (!assigned.contains(drone.getId())) assigned.add(drone.getId());
        } else {
            assigned.remove(drone.getId());
        }
        // Accepted checks and unchecks alike are saved before the refresh.
        SessionStore.save(activity.getApplicationContext(), session);
        activity.refreshDeployment();
    }
}
