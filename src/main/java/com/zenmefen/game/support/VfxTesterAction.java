/*
 * A click handler for the VFX tester screen whose kind selects one action on the activity:
 * spawning a preset burst, toggling pause, resetting, copying or saving the logged bursts,
 * clearing counters, closing, or restoring slider presets. Most burst presets scale the size from
 * the current sizeSlider value, so the slider position at click time shapes the effect. The report
 * actions read the activity's bursts queue, and when it is empty they only show a toast.
 */
package com.zenmefen.game.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Environment;
import android.widget.Toast;

import com.zenmefen.game.client.VfxTesterActivity;

import java.io.File;

public final class VfxTesterAction implements ClickAction {
    public final int kind;
    public final VfxTesterActivity activity;

    public VfxTesterAction(VfxTesterActivity vfxTesterActivity, int kind) {
        this.kind = kind;
        this.activity = vfxTesterActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        kotlin.Unit unit = Unit2.INSTANCE;
        VfxTesterActivity vfxTesterActivity = this.activity;
        switch (kind) {
            case 0:
                // Each burst case passes a type name, a count, a float and a size derived from
                // sizeSlider; with the slider at 2.0, this spark burst gets size 1.4.
                vfxTesterActivity.spawnBurst("spark", 22, 4.0f, vfxTesterActivity.sizeSlider.getValue() * 0.7f, null);
                return unit;
            case 1:
                vfxTesterActivity.spawnBurst("fire", 6, 1.6f, vfxTesterActivity.sizeSlider.getValue(), 16757562);
                return unit;
            case 2:
                // Smoke uses 1.4 times the slider, so 2.0 gives 2.8.
                vfxTesterActivity.spawnBurst("smoke", 8, 0.35f, vfxTesterActivity.sizeSlider.getValue() * 1.4f, 7236198);
                return unit;
            case 3:
                vfxTesterActivity.spawnBurst("star", 6, 0.5f, vfxTesterActivity.sizeSlider.getValue() * 2.2f, 16777215);
                // After the burst, the activity plays sequence 0 (VfxSequenceCoroutine) in its
                // scope. Case 4 plays sequence 1.
                vfxTesterActivity.playSequence(0);
                return unit;
            case 4:
                vfxTesterActivity.spawnBurst("star", 4, 0.4f, vfxTesterActivity.sizeSlider.getValue() * 1.8f, 16777215);
                vfxTesterActivity.playSequence(1);
                return unit;
            case 5:
                vfxTesterActivity.spawnBurst("star", 16, 3.0f, vfxTesterActivity.sizeSlider.getValue(), null);
                return unit;
            case 6:
                // This larger smoke preset uses 2.2 times the slider and 30 particles.
                vfxTesterActivity.spawnBurst("smoke", 30, 0.8f, 2.2f * vfxTesterActivity.sizeSlider.getValue(), 8161886);
                return unit;
            case 7: {
                int stability = VfxTesterActivity.STABILITY;
                vfxTesterActivity.resetState();
                return unit;
            }
            case 8:
                // Reads the current Boolean and stores its negation, so each click flips pause; a
                // null value would throw on unboxing.
                vfxTesterActivity.paused.setValue(Boolean.valueOf(!((Boolean) vfxTesterActivity.paused.getValue()).booleanValue()));
                return unit;
            case 9:
                ActionQueue actionQueue = vfxTesterActivity.bursts;
                // An empty queue skips building the report and only shows a short toast.
                if (!actionQueue.isEmpty()) {
                    Object systemService = vfxTesterActivity.getSystemService("clipboard");
                    // getClass() makes a missing clipboard service throw NullPointerException
                    // before the cast.
                    systemService.getClass();
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("skirmish_vfx", vfxTesterActivity.buildReport()));
                    // The number in the toast is the queue size, so 12 entries give "Copied 12
                    // lines"; duration 0 is the short toast length.
                    Toast.makeText(vfxTesterActivity, "Copied " + actionQueue.size() + " lines", 0).show();
                } else {
                    Toast.makeText(vfxTesterActivity, "Nothing logged yet", 0).show();
                }
                return unit;
            case 10:
                ActionQueue loggedQueue = vfxTesterActivity.bursts;
                if (!loggedQueue.isEmpty()) {
                    try {
                        // The file name carries the current time in milliseconds, so repeated
                        // saves get distinct names in the public Downloads directory.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "vfx_tester_" + System.currentTimeMillis() + ".txt");
                        FileIo.writeText(file, vfxTesterActivity.buildReport());
                        Toast.makeText(vfxTesterActivity, "Saved: Downloads/" + file.getName(), 1).show();
                    } catch (Exception e) {
                        Toast.makeText(vfxTesterActivity, "Save failed: " + e.getMessage(), 1).show();
                    }
                } else {
                    Toast.makeText(vfxTesterActivity, "Nothing logged yet", 0).show();
                }
                return unit;
            case 11:
                // Clearing the log also sets both the entity and pooled counts to 0.
                vfxTesterActivity.bursts.clear();
                vfxTesterActivity.entityCount.setValue(0);
                vfxTesterActivity.pooledCount.setValue(0);
                return unit;
            case 12: {
                int stability = VfxTesterActivity.STABILITY;
                vfxTesterActivity.finish();
                return unit;
            }
            case 13:
                // Full preset: count 18, speed and size 2.5, and life, emissive and spin 1.0.
                vfxTesterActivity.countSlider.setValue(18.0f);
                vfxTesterActivity.speedSlider.setValue(2.5f);
                vfxTesterActivity.sizeSlider.setValue(2.5f);
                vfxTesterActivity.lifeSlider.setValue(1.0f);
                vfxTesterActivity.emissiveSlider.setValue(1.0f);
                vfxTesterActivity.spinSlider.setValue(1.0f);
                return unit;
            case 14:
                // Resets only size, life, emissive and spin to 1.0 and leaves count and speed
                // unchanged.
                vfxTesterActivity.sizeSlider.setValue(1.0f);
                vfxTesterActivity.lifeSlider.setValue(1.0f);
                vfxTesterActivity.emissiveSlider.setValue(1.0f);
                vfxTesterActivity.spinSlider.setValue(1.0f);
                return unit;
            case 15:
                vfxTesterActivity.spawnBurst("muzzle", 8, 1.2f, vfxTesterActivity.sizeSlider.getValue(), 16768392);
                return unit;
            default:
                // Any kind not matched above, including negatives and values over 15, falls
                // through to this small spark burst at 0.6 times the slider.
                vfxTesterActivity.spawnBurst("spark", 6, 0.6f, vfxTesterActivity.sizeSlider.getValue() * 0.6f, 16774064);
                return unit;
        }
    }
}
