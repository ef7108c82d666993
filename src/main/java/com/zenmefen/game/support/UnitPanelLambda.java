/*
 * Holds the arguments for one of two settings rows and draws it when Compose invokes it with a
 * composer; arg2 is ignored. The first constructor sets mode 0, which draws a toggle through
 * AiTuningPanels.drawToggleSetting. The second sets mode 1, which draws a selection list through
 * SettingsScreens.showSelectionList.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import android.content.SharedPreferences;

import com.zenmefen.game.AiTuningPanels;

import java.util.List;

public final class UnitPanelLambda implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * Holds a String in mode 0 and a List in mode 1; invoke casts it to match, so each constructor
     * must pair with its own branch.
     */
    public final Object payload;
    public final int mode;
    public final SharedPreferences prefs;
    /**
     * Cast to UnaryFunction when drawing, so the object passed in must also implement that type,
     * or invoke throws ClassCastException.
     */
    public final CommandSender callback;
    public final int flags;
    public final int count;

    public UnitPanelLambda(String subtitle, String arg, String arg2, SharedPreferences prefs, CommandSender callback, int flags, int count) {
        this.mode = 0;
        this.title = subtitle;
        this.subtitle = arg;
        this.payload = arg2;
        this.prefs = prefs;
        this.callback = callback;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) arg1;
                // The flags are ORed with 1 and run through updateChangedFlags on each call; the
                // stored value itself never changes.
                AiTuningPanels.drawToggleSetting(this.title, this.subtitle, (String) this.payload, this.prefs, (UnaryFunction) this.callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.count);
                return Unit2.INSTANCE;
            }
            default: {
                Composer composer = (Composer) arg1;
                com.zenmefen.game.SettingsScreens.showSelectionList(this.title, (List) this.payload, this.subtitle, this.prefs, (UnaryFunction) this.callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.count);
                return Unit2.INSTANCE;
            }
        }
    }

    /**
     * Here the second argument lands in payload and the third in subtitle, the reverse of how the
     * first constructor fills those two fields.
     */
    public UnitPanelLambda(String subtitle, List payload, String preference, SharedPreferences prefs, CommandSender callback, int flags, int count) {
        this.mode = 1;
        this.title = subtitle;
        this.payload = payload;
        this.subtitle = preference;
        this.prefs = prefs;
        this.callback = callback;
        this.flags = flags;
        this.count = count;
    }
}
