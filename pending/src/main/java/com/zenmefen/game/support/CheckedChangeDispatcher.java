/*
 * Routes checked-state changes to one of two targets, chosen by the variant int. Variant 0 relays
 * the event to the Chip's own listener when one is set. Any other value sends a friendly-fire
 * toggle event from a NativeTvActivity and then posts an ENABLED or DISABLED status update to that
 * activity's UI thread.
 */
package com.zenmefen.game.support;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.zenmefen.game.client.NativeTvActivity;

import java.util.Collections;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final KeyEvent.Callback target;

    /**
     * The callback must match the variant: a Chip for 0 and a NativeTvActivity for anything else.
     * Otherwise the cast in onCheckedChanged throws ClassCastException.
     */
    public CheckedChangeDispatcher(KeyEvent.Callback callback, int n) {
        this.variant = n;
        this.target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        switch (this.variant) {
            case 0: {
                Chip chip = (Chip)this.target;
                CompoundButton.OnCheckedChangeListener listener = chip.s;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, bl);
                }
                return;
            }
            default: {
                NativeTvActivity nativeTvActivity = (NativeTvActivity)this.target;
                Object nativeTvCompanion = NativeTvActivity.Companion;
                compoundButton.getClass();
                nativeTvActivity.sendEvent("toggle_friendly_fire", Collections.singletonMap("enabled", bl));
                String status = bl ? "ENABLED" : "DISABLED";
                nativeTvActivity.runOnUiThread(new NarrativeUpdater(nativeTvActivity, status, 2));
                return;
            }
        }
    }
}
