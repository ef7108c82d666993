/*
 * A click action that writes one fixed change into a Compose MutableState, chosen by an integer
 * kind set at construction. invoke switches on kind: most cases set true, false or null, four
 * cases toggle a Boolean, one toggles between "BUILD_PLACE" and null, one sets "AMMO_DROP", and
 * any unlisted kind changes nothing. Every path returns the same Unit2.INSTANCE value.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.client.MechaEditorActivity;

import java.util.Map;

public final class UiStateSetter implements ClickAction {
    /**
     * Selects the branch that invoke runs; the values 0 to 28 each have a case, and any other
     * value makes invoke a no-op.
     */
    public final int kind;
    /**
     * The state each call writes; its expected value type depends on kind (Boolean, String or
     * nullable).
     */
    public final MutableState state;

    public UiStateSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Always uses kind 23, so invoking the result writes false into the state.
     */
    public static UiStateSetter create(MutableState state) {
        return new UiStateSetter(state, 23);
    }

    /**
     * Runs the write for this.kind on each call, with no other side effects, and returns the Unit
     * value so it fits the ClickAction signature.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        String str = null;
        kotlin.Unit unit = Unit2.INSTANCE;
        MutableState state = this.state;
        switch (kind) {
            case 0 -> {
                int token = MechaEditorActivity.ZERO;
                state.setValue(false);
                return unit;
            }
            case 1 -> {
                int token = MechaEditorActivity.ZERO;
                state.setValue(true);
                return unit;
            }
            case 2 -> {
                int token = MechaEditorActivity.ZERO;
                state.setValue(false);
                return unit;
            }
            case 3 -> {
                int token = MechaEditorActivity.ZERO;
                state.setValue(false);
                return unit;
            }
            case 4 -> {
                // The toggle cases unbox the current value, so the state must hold a non-null
                // Boolean, or the cast or unboxing throws.
                state.setValue(!(Boolean) state.getValue());
                return unit;
            }
            case 5 -> {
                state.setValue(null);
                return unit;
            }
            case 6 -> {
                state.setValue(false);
                return unit;
            }
            case 7 -> {
                state.setValue(true);
                return unit;
            }
            case 8 -> {
                state.setValue(false);
                return unit;
            }
            case 9 -> {
                state.setValue(true);
                return unit;
            }
            case 10 -> {
                state.setValue(!(Boolean) state.getValue());
                return unit;
            }
            case 11 -> {
                // Because str is always null here, this toggles between two values: current
                // "BUILD_PLACE" becomes null, and any other value, including null, becomes
                // "BUILD_PLACE".
                state.setValue(!Strings.areEqual((String) state.getValue(), "BUILD_PLACE") ? "BUILD_PLACE" : str);
                return unit;
            }
            case 12 -> {
                state.setValue(true);
                return unit;
            }
            case 13 -> {
                state.setValue(true);
                return unit;
            }
            case 14 -> {
                state.setValue(false);
                return unit;
            }
            case 15 -> {
                state.setValue(false);
                return unit;
            }
            case 16 -> {
                state.setValue(false);
                return unit;
            }
            case 17 -> {
                state.setValue(true);
                return unit;
            }
            case 18 -> {
                state.setValue(false);
                return unit;
            }
            case 19 -> {
                state.setValue(null);
                return unit;
            }
            case 20 -> {
                state.setValue(null);
                return unit;
            }
            case 21 -> {
                state.setValue(!(Boolean) state.getValue());
                return unit;
            }
            case 22 -> {
                state.setValue("AMMO_DROP");
                return unit;
            }
            case 23 -> {
                Map map = SettingsRegistry.labels;
                state.setValue(false);
                return unit;
            }
            case 24 -> {
                state.setValue(!(Boolean) state.getValue());
                return unit;
            }
            case 25 -> {
                int token = RosterActivity.STATE_TOKEN;
                state.setValue(false);
                return unit;
            }
            case 26 -> {
                int token = RosterActivity.STATE_TOKEN;
                state.setValue(false);
                return unit;
            }
            case 27 -> {
                int token = RosterActivity.STATE_TOKEN;
                state.setValue(true);
                return unit;
            }
            case 28 -> {
                int token = RosterActivity.STATE_TOKEN;
                state.setValue(false);
                return unit;
            }
            // An unknown kind leaves the state untouched but still returns the Unit value.
            default -> {
                return unit;
            }
        }
    }
}
