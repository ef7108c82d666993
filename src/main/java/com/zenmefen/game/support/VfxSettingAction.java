/*
 * A click action that changes one VFX setting, chosen by actionIndex: 0 cycles the tonemap string,
 * 1 flips the glow clamp, and any other index flips color grading. Each branch updates the shared
 * MutableState first, then saves that new value to SharedPreferences with apply, which writes in
 * the background. Finally it asks the activity's renderer, when there is one, to refresh color
 * grading.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.content.SharedPreferences;

import com.zenmefen.game.client.VfxTesterActivity;

public final class VfxSettingAction implements ClickAction {
    public final int actionIndex;
    public final MutableState setting;
    public final SharedPreferences prefs;
    public final VfxTesterActivity activity;

    public VfxSettingAction(MutableState mutableCell, SharedPreferences sharedPreferences, VfxTesterActivity vfxTesterActivity, int i) {
        this.actionIndex = i;
        this.setting = mutableCell;
        this.prefs = sharedPreferences;
        this.activity = vfxTesterActivity;
    }

    @Override // com.zenmefen.game.support.ClickAction
    public final Object invoke() {
        int i = this.actionIndex;
        kotlin.Unit unit = Unit2.INSTANCE;
        VfxTesterActivity vfxTesterActivity = this.activity;
        SharedPreferences sharedPreferences = this.prefs;
        MutableState mutableCell = this.setting;
        switch (i) {
            case 0:
                int i2 = VfxTesterActivity.ZERO;
                // Cycles ACES -> FILMIC -> LINEAR -> ACES
                mutableCell.setValue(Strings.equals((String) mutableCell.getValue(), "ACES") ? "FILMIC" : Strings.equals((String) mutableCell.getValue(), "FILMIC") ? "LINEAR" : "ACES");
                sharedPreferences.edit().putString("vfx_tonemap", (String) mutableCell.getValue()).apply();
                MapScene tacticalRenderer = vfxTesterActivity.renderer;
                // Without a renderer, only the state and the saved preference change.
                if (tacticalRenderer != null) {
                    tacticalRenderer.refreshColorGrading();
                }
                return unit;
            case 1:
                int i3 = VfxTesterActivity.ZERO;
                // In mode 1 and the default mode, the state must hold a Boolean, or the cast
                // throws.
                mutableCell.setValue(!((Boolean) mutableCell.getValue()).booleanValue());
                sharedPreferences.edit().putBoolean("vfx_glow_clamp", ((Boolean) mutableCell.getValue()).booleanValue()).apply();
                MapScene tacticalRenderer2 = vfxTesterActivity.renderer;
                if (tacticalRenderer2 != null) {
                    tacticalRenderer2.refreshColorGrading();
                }
                return unit;
            default:
                int i4 = VfxTesterActivity.ZERO;
                // Same flip, save and refresh sequence as mode 1, but under the vfx_color_grade
                // key.
                mutableCell.setValue(!((Boolean) mutableCell.getValue()).booleanValue());
                sharedPreferences.edit().putBoolean("vfx_color_grade", ((Boolean) mutableCell.getValue()).booleanValue()).apply();
                MapScene tacticalRenderer3 = vfxTesterActivity.renderer;
                if (tacticalRenderer3 != null) {
                    tacticalRenderer3.refreshColorGrading();
                }
                return unit;
        }
    }
}
