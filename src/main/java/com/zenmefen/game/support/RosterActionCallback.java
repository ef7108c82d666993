/*
 * Handles one roster screen click on a RosterActivity, with actionId choosing what happens. The
 * actions toggle the scene and stats, clear the preview or the secondary bitmap, show or hide the
 * forge, and launch the image picker. Others set the loading flag, re-show the selected drone, or
 * return to a fleet overview. For that overview the camera distance is sized from the gallery
 * grid. invoke always returns Unit.
 */
package com.zenmefen.game.support;

import android.widget.TextView;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;

public final class RosterActionCallback implements ClickAction {
    /**
     * 0 to 7 select specific actions; any other value hides the forge.
     */
    public final int actionId;
    public final RosterActivity activity;

    public RosterActionCallback(RosterActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        RosterActivity rosterActivity = this.activity;
        switch (i) {
            case 0:
                int toggleStable = RosterActivity.stable;
                // The scene's active flag and statsFlag are each flipped, not set from one
                // another, so they keep whatever relation they had before.
                rosterActivity.getScene().setActive(!rosterActivity.getScene().getActive());
                rosterActivity.statsFlag.setValue(
                        !((Boolean) rosterActivity.statsFlag.getValue()).booleanValue());
                break;
            case 1:
                int previewStable = RosterActivity.stable;
                rosterActivity.setPreviewBitmap(null);
                break;
            case 2:
                // Clearing the selection and recentring the pan returns the view to the whole
                // fleet before the distance is recomputed.
                rosterActivity.selectedDrone = null;
                MapScene map = rosterActivity.getScene();
                map.panX = 0.0f;
                map.panZ = 0.0f;
                int size = map.getGalleryPositions().size();
                // An empty gallery counts as one cell, so columns and rows are at least 1 and the
                // distance floor is 60.
                float count = size < 1 ? 1 : size;
                int columns = (int) (float) Math.ceil((float) Math.sqrt(count));
                if (columns < 1) {
                    columns = 1;
                }
                int rows = (int) (float) Math.ceil(count / columns);
                // For 5 positions: columns = ceil(sqrt 5) = 3, rows = ceil(5/3) = 2, max(40, 20) *
                // 0.85 = 34, so the distance is 94.
                map.targetCameraDistance =
                        (Math.max((columns - 1) * 20.0f, (rows - 1) * 20.0f) * 0.85f) + 60.0f;
                TextView textView = rosterActivity.tvActiveName;
                // tvActiveName must be set before this action runs, or throwUninitialized is
                // called and the action fails.
                if (textView == null) {
                    Strings.throwUninitialized("tvActiveName");
                    throw null;
                }
                textView.setText(
                        "FLEET \u00B7 " + rosterActivity.rosterList.size() + " UNITS");
                TextView textView2 = rosterActivity.tvActiveStats;
                if (textView2 != null) {
                    textView2.setText(
                            "Tap a unit to inspect \u00B7 drag the view to look around the"
                                + " fleet");
                    break;
                } else {
                    Strings.throwUninitialized("tvActiveStats");
                    throw null;
                }
            case 3:
                int forgeStable = RosterActivity.stable;
                rosterActivity.setForgeVisible(true);
                break;
            case 4:
                // The picker is asked for any image MIME type.
                rosterActivity.photoPicker.launch("image/*");
                break;
            case 5:
                int loadingStable = RosterActivity.stable;
                rosterActivity.loadingFlag.setValue(Boolean.TRUE);
                break;
            case 6:
                KineticDataEngine.Drone drone = rosterActivity.selectedDrone;
                if (drone != null) {
                    // In gallery mode the selected drone updates the gallery; otherwise it is
                    // shown alone. Without a selection both are skipped, but the secondary bitmap
                    // is still cleared.
                    if (rosterActivity.getScene().galleryMode) {
                        rosterActivity.getScene().updateGallery(drone);
                    } else {
                        rosterActivity.getScene().showDrone(drone);
                    }
                }
                rosterActivity.secondaryBitmap.setValue(null);
                break;
            case 7:
                int loadedStable = RosterActivity.stable;
                rosterActivity.loadingFlag.setValue(Boolean.FALSE);
                break;
            default:
                int hideForgeStable = RosterActivity.stable;
                rosterActivity.setForgeVisible(false);
                break;
        }
        return unit2;
    }
}
