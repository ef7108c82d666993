/*
 * Runs one of several updates on three shared Compose states when clicked, with the branch fixed
 * by the action code given at construction. The three states hold different kinds of value
 * depending on the code. For code 0 they are a profile list, a name and a flag. For codes 2 and 3
 * they are two booleans and an int, and for the default branch a coordinate pair.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import com.zenmefen.game.client.ChampionshipLoadoutActivity;

import java.util.List;

public final class ChampionshipLoadoutAction implements ClickAction {
    public final int action;
    public final MutableState profiles;
    public final MutableState profileName;
    public final MutableState active;

    public ChampionshipLoadoutAction(MutableState settableValue, MutableState settableValue2, MutableState settableValue3, int action) {
        this.action = action;
        this.profiles = settableValue;
        this.profileName = settableValue2;
        this.active = settableValue3;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        MutableState active = this.active;
        MutableState profileName = this.profileName;
        MutableState profiles = this.profiles;
        // Codes 0 to 3 have their own branches, and any other code falls to the default branch.
        switch (i) {
            case 0:
                EmptyHolder8 companion = ChampionshipLoadoutActivity.Companion;
                // The new name numbers one past the current profile count, so with two profiles
                // saved it reads "PROFILE 3".
                profileName.setValue("PROFILE " + (((List) profiles.getValue()).size() + 1));
                active.setValue(Boolean.TRUE);
                break;
            case 1:
                EmptyHolder8 companion2 = ChampionshipLoadoutActivity.Companion;
                profiles.setValue(null);
                profileName.setValue(null);
                active.setValue(0);
                break;
            case 2:
                Boolean bool = Boolean.FALSE;
                profiles.setValue(bool);
                profileName.setValue(bool);
                active.setValue(-1);
                break;
            case 3:
                // Code 3 steps through three stages. With both booleans false the second turns on,
                // then the first takes over, and a press with the first set clears both and resets
                // the int to -1, as code 2 does.
                if (((Boolean) profiles.getValue()).booleanValue()) {
                    Boolean bool2 = Boolean.FALSE;
                    profiles.setValue(bool2);
                    profileName.setValue(bool2);
                    active.setValue(-1);
                } else if (((Boolean) profileName.getValue()).booleanValue()) {
                    profileName.setValue(Boolean.FALSE);
                    profiles.setValue(Boolean.TRUE);
                } else {
                    profileName.setValue(Boolean.TRUE);
                }
                break;
            default:
                // Nothing happens when the first state holds no pair; otherwise its two numbers
                // are passed on as floats together with the other two states.
                Pair3 pair3 = (Pair3) profiles.getValue();
                if (pair3 != null) {
                    SettingsRegistry.applyScaledOffset(profileName, active, ((Number) pair3.first).floatValue(), ((Number) pair3.second).floatValue());
                    break;
                }
                break;
        }
        // Every branch returns the same Unit instance.
        return unit2;
    }
}
