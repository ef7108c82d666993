/*
 * Runnable that holds one int argument and one target object and applies the argument to the
 * target when run. The kind code picks what the target is taken to be: an IntConsumer, a
 * MaterialButton whose icon size is set, a NativeTvActivity whose narrative text is rewritten, a
 * PortCache to select in, or, for any other code, a SideSheetBehavior. The target is cast only
 * inside run, so a kind code that does not match the target's real type fails there with a
 * ClassCastException.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.zenmefen.game.client.NativeTvActivity;

import java.lang.ref.Reference;
import java.util.function.IntConsumer;

public final class DeferredAction implements Runnable {
    public final int kind;

    public final Object target;
    public final int value;

    /**
     * The parameter order differs from the field order: the int argument comes first, then the
     * kind code, then the target.
     */
    public DeferredAction(int argument, int key, Object callback) {
        this.kind = key;
        this.target = callback;
        this.value = argument;
    }

    @Override
    public final void run() {
        int key = this.kind;
        Object callback = this.target;
        int argument = this.value;
        switch (key) {
            case 0:
                ((IntConsumer) callback).accept(argument);
                return;
            case 1:
                MaterialButton materialButton = (MaterialButton) callback;
                int[] x = com.google.android.material.button.MaterialButton.a0;
                materialButton.setIconSize(argument);
                return;
            case 2:
                TextView textView = ((NativeTvActivity) callback).narrativeText;
                // The label may not be assigned yet; the helper is called with the field name
                // before any text is set.
                if (textView == null) {
                    Strings.throwUninitialized("narrativeText");
                    throw null;
                }
                textView.setText("FOCUSING PLAYER: " + argument);
                return;
            case 3:
                ((PortCache) callback).select(argument);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) callback;
                // The side sheet's view is held through a Reference; if it is unset or its view is
                // gone, nothing happens.
                Reference reference = sideSheetBehavior.p;
                View view = reference != null ? (View) reference.get() : null;
                if (view != null) {
                    sideSheetBehavior.t(view, argument, false);
                }
                return;
        }
    }
}
