/*
 * Builds a camo name from the pattern and static states and hands the selected drone, the
 * previewed bitmap and that name to CamoManager.applyCamo. It then clears the preview, saves the
 * session and resets the secondary bitmap.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.State;

import android.graphics.Bitmap;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.SessionStore;

/**
 * The roster's hydro dip: the previewed camo image becomes the selected drone's own camo, with the
 * chosen pattern and finish, and the session is saved (was UiActionLambda 8).
 */
public final class HydroDipAction implements ClickAction {
    public final RosterActivity rosterActivity;
    public final State patternState;
    public final Bitmap bitmap;
    public final State staticState;

    public HydroDipAction(RosterActivity rosterActivity, State patternState, Bitmap bitmap, State staticState) {
        this.rosterActivity = rosterActivity;
        this.patternState = patternState;
        this.bitmap = bitmap;
        this.staticState = staticState;
    }

    @Override
    public final Object invoke() {
        RosterActivity rosterActivity = this.rosterActivity;
        Bitmap bitmap = this.bitmap;
        State patternState = this.patternState;
        State staticState = this.staticState;
        // With no selected drone, nothing is applied or saved, but the secondary bitmap is still
        // cleared.
        KineticDataEngine.Drone appliedDrone = rosterActivity.selectedDrone;
        if (appliedDrone != null) {
            String camo;
            // Cases: no pattern with static gives "static"; no pattern without static gives null;
            // pattern "wave" with static gives "wave_static"; otherwise the pattern alone.
            if (((String) patternState.getValue()) == null) {
                camo = ((Boolean) staticState.getValue()).booleanValue() ? "static" : null;
            } else if (((Boolean) staticState.getValue()).booleanValue()) {
                camo = IntHashMixer.appendSuffix((String) patternState.getValue(), "_static");
            } else {
                camo = (String) patternState.getValue();
            }
            try {
                CamoManager.applyCamo(rosterActivity, appliedDrone, bitmap, camo, new DroneRosterAction(2, appliedDrone, rosterActivity));
            } finally {
                rosterActivity.setPreviewBitmap(null);
            }
            // The roster's drone is already the session's own: saving the session keeps it.
            SessionStore.save(rosterActivity.getApplicationContext(), KineticDataEngine.INSTANCE.getSession());
        }
        rosterActivity.secondaryBitmap.setValue(null);
        return Unit2.INSTANCE;
    }
}
