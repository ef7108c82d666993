/*
 * Handles clicks for the TV activity's control buttons, with the action number fixed at
 * construction choosing what each click does. Most actions work on the activity's MapScene
 * renderer and do nothing while it is null. They then post an update to the UI thread through
 * NarrativeUpdater, TvNarrativeRunnable or UiActionRunnable, each given a kind number. Other
 * actions toggle panel visibility or flip activity fields, and two of them ignore clicks within
 * 200 ms of the last accepted one. The last three send an event with an empty map.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.widget.Button;

import com.zenmefen.game.R;
import com.zenmefen.game.client.NativeTvActivity;

import java.util.List;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Selects a branch of onClick: 0 to 13 have their own cases, and any other value falls to the
     * force_stop default.
     */
    public final int action;
    public final NativeTvActivity activity;

    public ControlClickListener(NativeTvActivity nativeTvActivity, int i) {
        this.action = i;
        this.activity = nativeTvActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        NativeTvActivity nativeTvActivity = this.activity;
        // Visibility value 0 (VISIBLE); the toggles below switch between this value and 8 (GONE).
        int i2 = 0;
        switch (i) {
            case 0: {
                MapScene modeRenderer = nativeTvActivity.renderer;
                if (modeRenderer != null) {
                    MapSceneKt.cycleGridLayout(modeRenderer);
                    // The mode name is read after cycleGridLayout, so the message names the new
                    // mode.
                    String modeName = nativeTvActivity.renderer.getPipMode().name();
                    nativeTvActivity.runOnUiThread(new NarrativeUpdater(nativeTvActivity, modeName, 7));
                }
                return;
            }
            case 1:
                NativeTvActivity nativeTvActivity2 = this.activity;
                Object companion = NativeTvActivity.Companion;
                View viewFindViewById = nativeTvActivity2.findViewById(R.id.settings_panel);
                // Only a VISIBLE panel is hidden; GONE or INVISIBLE both become VISIBLE.
                int i3 = viewFindViewById.getVisibility() == 0 ? 8 : i2;
                viewFindViewById.setVisibility(i3);
                return;
            case 2: {
                boolean wasEnabled = nativeTvActivity.announcerEnabled;
                // Turning the announcer off hides the narrative text and drops queued arena
                // toasts. Turning it on shows the text again, and the button label follows the new
                // state.
                nativeTvActivity.announcerEnabled = !wasEnabled;
                View narrativeText = nativeTvActivity.narrativeText;
                narrativeText.setVisibility(wasEnabled ? 8 : i2);
                if (!nativeTvActivity.announcerEnabled) {
                    nativeTvActivity.arenaToasts.clear();
                }
                ((Button) nativeTvActivity.findViewById(R.id.btn_toggle_announcer))
                        .setText(nativeTvActivity.announcerEnabled ? "ANNOUNCER: ON" : "ANNOUNCER: OFF");
                return;
            }
            case 3: {
                MapScene presetRenderer = nativeTvActivity.renderer;
                if (presetRenderer != null) {
                    // Cycle through six presets, limited to the ones the renderer has
                    int nextPreset = (presetRenderer.getViewportWidth() + 1) % 6;
                    presetRenderer.setViewportWidth(MathUtils.clamp(nextPreset, 0, presetRenderer.getRowCount() - 1));
                    presetRenderer.setDirty(true);
                    nativeTvActivity.runOnUiThread(new TvNarrativeRunnable(nativeTvActivity, "FOCUSING PLAYER: " + nextPreset));
                }
                return;
            }
            case 4: {
                Object companion2 = NativeTvActivity.Companion;
                long now = System.currentTimeMillis();
                // Ignore repeated toggles within 200 ms
                if (now - nativeTvActivity.lastSidebarToggle >= 200L) {
                    // Example: an accepted toggle at 1000 ms blocks one at 1150 ms, while one at
                    // 1200 ms goes through; rejected clicks do not move the timestamp.
                    nativeTvActivity.lastSidebarToggle = now;
                    View sidebar = nativeTvActivity.diagnosticSidebar;
                    sidebar.setVisibility(sidebar.getVisibility() == 0 ? 8 : i2);
                }
                return;
            }
            case 5: {
                MapScene optionRenderer = nativeTvActivity.renderer;
                if (optionRenderer != null) {
                    int nextOption = optionRenderer.optionIndex + 1;
                    List options = optionRenderer.options;
                    // The wrapped index is stored before the lookup, so the applied option and the
                    // saved index always agree. An empty options list makes the modulo throw
                    // ArithmeticException. Example: index 2 of 3 options gives 3 % 3 = 0, back to
                    // the first option.
                    ValuePair option = (ValuePair) options.get(optionRenderer.optionIndex = nextOption % options.size());
                    String label = (String) option.first;
                    // Each option pairs a label (first) with an int value (second); the value is
                    // applied and the label is shown.
                    optionRenderer.applyOption(((Number) option.second).intValue());
                    nativeTvActivity.runOnUiThread(new NarrativeUpdater(nativeTvActivity, label, 5));
                }
                return;
            }
            case 6: {
                MapScene selectionRenderer = nativeTvActivity.renderer;
                if (selectionRenderer != null) {
                    String selection = selectionRenderer.cycleFollowedUnit(1);
                    // A null from cycleFollowedUnit posts a separate UI action instead of a named
                    // selection.
                    if (selection != null) {
                        nativeTvActivity.runOnUiThread(new NarrativeUpdater(nativeTvActivity, selection, 0));
                    } else {
                        nativeTvActivity.runOnUiThread(new UiActionRunnable(nativeTvActivity, 2));
                    }
                }
                return;
            }
            case 7: {
                MapScene resetRenderer = nativeTvActivity.renderer;
                if (resetRenderer != null) {
                    resetRenderer.resetView();
                    nativeTvActivity.runOnUiThread(new UiActionRunnable(nativeTvActivity, 8));
                }
                return;
            }
            case 8:
                NativeTvActivity nativeTvActivity3 = this.activity;
                MapScene tacticalRenderer = nativeTvActivity3.renderer;
                if (tacticalRenderer != null) {
                    // adjustZoom returns the text to show; this button zooms by +0.2 and the next
                    // one by -0.2.
                    String strAdjustZoom = tacticalRenderer.adjustZoom(0.2f);
                    nativeTvActivity3.runOnUiThread(new NarrativeUpdater(nativeTvActivity3, strAdjustZoom, 8));
                    return;
                }
                return;
            case 9:
                NativeTvActivity nativeTvActivity4 = this.activity;
                MapScene tacticalRenderer2 = nativeTvActivity4.renderer;
                if (tacticalRenderer2 != null) {
                    String strAdjustZoom2 = tacticalRenderer2.adjustZoom(-0.2f);
                    nativeTvActivity4.runOnUiThread(new NarrativeUpdater(nativeTvActivity4, strAdjustZoom2, 6));
                    return;
                }
                return;
            case 10: {
                Object companion3 = NativeTvActivity.Companion;
                long now2 = System.currentTimeMillis();
                // Ignore repeated presses within 200 ms
                if (now2 - nativeTvActivity.lastMaterialCycle >= 200L) {
                    // The timestamp is taken even when there is no renderer, so the 200 ms window
                    // still starts.
                    nativeTvActivity.lastMaterialCycle = now2;
                    MapScene materialRenderer = nativeTvActivity.renderer;
                    if (materialRenderer != null) {
                        // The index wraps modulo 7, the length of the name list below; example: 6
                        // becomes 0 and shows VERTEX_COLOR.
                        materialRenderer.materialIndex = (materialRenderer.materialIndex + 1) % 7;
                        String material = (String) CollectionUtils.listOf(new String[]{"VERTEX_COLOR", "APEX_GOLD", "CHROME", "DARK_ALLOY",
                                "GLOWING_CORE", "PLASMA_WEAVE", "TITAN_IRON"}).get(materialRenderer.materialIndex);
                        nativeTvActivity.runOnUiThread(new NarrativeUpdater(nativeTvActivity, material, 1));
                    }
                }
                return;
            }
            case 11:
                NativeTvActivity nativeTvActivity5 = this.activity;
                MapScene tacticalRenderer3 = nativeTvActivity5.renderer;
                if (tacticalRenderer3 != null) {
                    // The renderer is only checked for null here; the posted action receives just
                    // the activity.
                    nativeTvActivity5.runOnUiThread(new UiActionRunnable(nativeTvActivity5, 4));
                    return;
                }
                return;
            case 12:
                NativeTvActivity nativeTvActivity6 = this.activity;
                Object companion4 = NativeTvActivity.Companion;
                // Sends halt_ai with no parameters, then posts UI action 1; force_attack and
                // force_stop below follow the same pattern with actions 5 and 7.
                nativeTvActivity6.sendEvent("halt_ai", java.util.Collections.emptyMap());
                nativeTvActivity6.runOnUiThread(new UiActionRunnable(nativeTvActivity6, 1));
                return;
            case 13:
                NativeTvActivity nativeTvActivity7 = this.activity;
                Object companion5 = NativeTvActivity.Companion;
                nativeTvActivity7.sendEvent("force_attack", java.util.Collections.emptyMap());
                nativeTvActivity7.runOnUiThread(new UiActionRunnable(nativeTvActivity7, 5));
                return;
            default:
                NativeTvActivity nativeTvActivity8 = this.activity;
                Object companion6 = NativeTvActivity.Companion;
                nativeTvActivity8.sendEvent("force_stop", java.util.Collections.emptyMap());
                nativeTvActivity8.runOnUiThread(new UiActionRunnable(nativeTvActivity8, 7));
                return;
        }
    }
}
