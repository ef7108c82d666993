/*
 * Click listener for the proximity battle screen. Action 0 closes the activity; any other value
 * opens a multi-choice fleet deployment dialog over the drone roster. Dialog rows, their checked
 * states and the roster handed to DeploymentSelectionListener all follow one order. The listener
 * holds the same checkedItems array object as the dialog.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.widget.Toast;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.ProximityBattleActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProximityClickHandler implements View.OnClickListener {
    public final int action;
    public final ProximityBattleActivity activity;

    public ProximityClickHandler(ProximityBattleActivity proximityBattleActivity, int n) {
        this.action = n;
        this.activity = proximityBattleActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ProximityBattleActivity proximityBattleActivity = this.activity;
                int n = ProximityBattleActivity.NO_FLAGS;
                proximityBattleActivity.finish();
                return;
            }
            default: {
                ProximityBattleActivity proximityBattleActivity = this.activity;
                int n = ProximityBattleActivity.NO_FLAGS;
                KineticDataEngine kineticDataEngine = KineticDataEngine.INSTANCE;
                List<KineticDataEngine.Drone> roster = kineticDataEngine.getRoster();
                // With no drones there is nothing to choose, so a short translated toast replaces
                // the dialog.
                if (roster.isEmpty()) {
                    Toast.makeText(proximityBattleActivity, LocaleManager.translate("g.no_drones_available_for"), Toast.LENGTH_SHORT).show();
                } else {
                    KineticDataEngine.KineticSave session = kineticDataEngine.getSession();
                    ArrayList names = new ArrayList<>(CollectionSizing.sizeOrDefault(roster, 10));
                    Iterator<KineticDataEngine.Drone> iterator = roster.iterator();
                    // Names are gathered in roster order, so dialog row i is roster element i.
                    while (iterator.hasNext()) {
                        names.add(iterator.next().getName());
                    }
                    String[] items = (String[])names.toArray(new String[0]);
                    ArrayList assigned = new ArrayList<>(CollectionSizing.sizeOrDefault(roster, 10));
                    for (KineticDataEngine.Drone drone : roster) {
                        // A row starts checked when the current session already assigns that
                        // drone's id to proximity battles.
                        assigned.add(Boolean.valueOf(session.getAssignedProximityBattleDroneIds().contains(drone.getId())));
                    }
                    boolean[] checkedItems = CollectionUtils.toBooleanArray(assigned);
                    AlertDialogBuilder builder = new AlertDialogBuilder(proximityBattleActivity, android.R.style.Theme_DeviceDefault_Dialog_Alert);
                    String title = LocaleManager.translate("g.fleet_deployment");
                    AlertParams params = (AlertParams)builder.params;
                    params.title = title;
                    DeploymentSelectionListener listener = new DeploymentSelectionListener(roster, session, proximityBattleActivity);
                    params.items = (CharSequence[])items;
                    params.multiChoiceListener = listener;
                    params.checkedItems = checkedItems;
                    // Dialog params and listener share one array object, so a change made through
                    // either is visible to the other.
                    listener.checkedItems = checkedItems;
                    params.isMultiChoice = true;
                    // The confirm button has no click listener of its own; selection changes go
                    // through the multi-choice listener.
                    builder.setPositiveButton(LocaleManager.translate("g.confirm"), null);
                    builder.show();
                }
                return;
            }
        }
    }
}
