package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/** The settings' diagnostics switch: on opens the unlock dialog, off locks the diagnostics again (was ScreenCallbacks mode 2). */
public final class DiagnosticsSwitchAction implements UnaryFunction {
    public final Object first;

    public final Object second;

    public final Object third;

    public final MutableState fifth;

    public final Object fourth;

    /**
     * The fourth argument goes to fifth and the fifth argument goes to fourth, which is
     * the reverse of the parameter order.
     */
    public DiagnosticsSwitchAction(SharedPreferences sharedPreferences, CommandSender commandSender, Context context, MutableState mutableCell, MutableState mutableCell2) {
        this.first = sharedPreferences;
        this.second = commandSender;
        this.third = context;
        this.fifth = mutableCell;
        this.fourth = mutableCell2;
    }

    @Override
    public final Object invoke(Object obj) {
                // A true argument only sets the fifth cell. A false one clears the fourth cell,
                // persists show_diagnostics as false, forwards false to the sender and shows a
                // short toast.
                if (((Boolean) obj).booleanValue()) {
                    this.fifth.setValue(Boolean.TRUE);
                } else {
                    Boolean bool = Boolean.FALSE;
                    ((MutableState) this.fourth).setValue(bool);
                    ((SharedPreferences) this.first).edit().putBoolean("show_diagnostics", false).apply();
                    ((CommandSender) this.second).invoke(bool);
                    Toast.makeText((Context) this.third, LocalizedStringsKt.translate("diag.relocked"), 0).show();
                }
                return Unit2.INSTANCE;
    }
}
