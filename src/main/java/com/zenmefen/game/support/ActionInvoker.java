/*
 * Turns a UnaryFunction and a MutableState into a click action: each invoke reads the state's
 * current value and passes it to the function. All five switch branches run the same call, so
 * variant does not change what happens.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

public final class ActionInvoker implements ClickAction {
    public final int variant;
    public final /* synthetic */ UnaryFunction action;
    public final /* synthetic */ MutableState state;

    public /* synthetic */ ActionInvoker(UnaryFunction unaryFunction, MutableState valueState, int i) {
        this.variant = i;
        this.action = unaryFunction;
        this.state = valueState;
    }

    @Override // com.zenmefen.game.support.ClickAction
    public final Object invoke() {
        int variant = this.variant;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        MutableState valueState = this.state;
        UnaryFunction unaryFunction = this.action;
        switch (variant) {
            case 0:
                // The value is read at click time, not at construction, so updates made to the
                // state in between are seen.
                unaryFunction.invoke(valueState.getValue());
                return unit2;
            case 1:
                unaryFunction.invoke(valueState.getValue());
                return unit2;
            case 2:
                unaryFunction.invoke(valueState.getValue());
                return unit2;
            case 3:
                unaryFunction.invoke(valueState.getValue());
                return unit2;
            default:
                unaryFunction.invoke(valueState.getValue());
                return unit2;
        }
    }
}
