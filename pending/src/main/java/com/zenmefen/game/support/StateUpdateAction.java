/*
 * Runs one of three state updates on click, picked by the mode fixed at construction, and returns
 * Unit.
 */
package com.zenmefen.game.support;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;

/** ClickAction over two state holders; {@code mode} selects the update. */
public final class StateUpdateAction implements ClickAction {
    /**
     * 0 toggles a Boolean, 1 treats state as a Number offset, any other value sets fixed values;
     * the casts throw if state holds another type.
     */
    public final int mode;
    public final MutableState state;
    public final MutableState flag;

    public StateUpdateAction(MutableState state, MutableState flag, int mode) {
        this.mode = mode;
        this.state = state; this.flag = flag;
    }

    @Override public Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                // Flips the Boolean, so true becomes false, and always clears flag.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                flag.setValue(Boolean.valueOf(false));
                return unit;
            case 1: {
                PanelStyle style = PanelDefaults.style;
                // An offset beyond ±60 raises the flag; the offset is reset either way.
                if (Math.abs(((Number) state.getValue()).floatValue()) > 60f) {
                    flag.setValue(Boolean.TRUE);
                }
                state.setValue(0f);
                return unit;
            }
            default:
                // Any mode other than 0 or 1 forces state false and flag true.
                state.setValue(Boolean.FALSE);
                flag.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
