/*
 * Click action that drives an on/off MutableState and a wrapped ClickAction, chosen by kind. Kinds
 * 2 and 3 toggle: when the state is true they set it to false and run the action, and otherwise
 * they only set it to true, so starting from false the action runs on every second click. Kinds 0,
 * 1 and any other value always reset the state to false and then run the action.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

public final class ToggleHandler implements ClickAction {
    // Selects which of the merged handler variants runs.
    public final int kind;
    public final ClickAction onClickAction;
    public final MutableState onOffState;

    public ToggleHandler(ClickAction clickAction, MutableState mutableState, int i) {
        this.kind = i;
        this.onClickAction = clickAction;
        this.onOffState = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        kotlin.Unit unit = Unit2.INSTANCE;
        MutableState mutableState = this.onOffState;
        ClickAction clickAction = this.onClickAction;
        switch (i) {
            case 0:
                // The state is cleared before the action runs, so the action sees it as false.
                mutableState.setValue(false);
                clickAction.invoke();
            return unit;
            case 1:
                mutableState.setValue(false);
                clickAction.invoke();
            return unit;
            case 2:
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(false);

                    clickAction.invoke();
                } else {
                    mutableState.setValue(true);
                }
            return unit;
            case 3:
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(false);

                    clickAction.invoke();
                } else {
                    mutableState.setValue(true);
                }
            return unit;
            default:
                mutableState.setValue(false);
                clickAction.invoke();
                return unit;
        }
    }
}
