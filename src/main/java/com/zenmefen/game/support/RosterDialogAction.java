/*
 * Runs when the dialog is confirmed. It prices the drone's next cube level and shows a toast,
 * changing nothing, when the session's gold is short. Otherwise it takes the gold, raises the
 * level, seals and saves the session, confirms with a toast and selects the drone again. Neither
 * kind nor the pressed button is read.
 */
package com.zenmefen.game.support;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.SessionStore;

/**
 * A roster dialog's confirm button for a drone. Kind 1 (the only one built, by SlotClickListener)
 * unlocks the drone's next core board for its gold: 1000 from level 1, 2000 from 2, 4000 from 3.
 */
public final class RosterDialogAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final KineticDataEngine.Drone drone;
    public final RosterActivity activity;

    public RosterDialogAction(int kind, KineticDataEngine.Drone drone, RosterActivity activity) {
        this.kind = kind;
        this.drone = drone;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int level = drone.getCubeLevel();
        // Level 1 costs 1000, level 2 costs 2000 and level 3 costs 4000. Any other level costs 0.
        int cost = level != 1 ? level != 2 ? level != 3 ? 0 : 4000 : 2000 : 1000;
        KineticDataEngine.KineticSave session = KineticDataEngine.INSTANCE.getSession();
        // Example: 1500 gold at level 2 is below 2000, so only the insufficient-gold toast shows.
        if (session.getGold() < cost) {
            Toast.makeText(activity, LocaleManager.translate("g.insufficient_gold_reserves"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Gold and level change before seal and save, so the saved session holds both.
        session.setGold(session.getGold() - cost);
        drone.setCubeLevel(level + 1);
        KineticDataEngine.INSTANCE.seal();
        SessionStore.save(activity.getApplicationContext(), session);
        Toast.makeText(activity, LocaleManager.translate("g.tactical_layer_unlocked"), Toast.LENGTH_SHORT).show();
        activity.selectDrone(drone);
    }
}
