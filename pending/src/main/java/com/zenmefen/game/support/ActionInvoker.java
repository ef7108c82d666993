package com.zenmefen.game.support;

/**
 * On click, passes the state's current value to the action.
 */
public final class ActionInvoker implements ClickAction {
    public final int variant;
    public final /* synthetic */ UnaryFunction action;
    public final /* synthetic */ ValueState state;

    public /* synthetic */ ActionInvoker(UnaryFunction unaryFunction, ValueState valueState, int i) {
        this.variant = i;
        this.action = unaryFunction;
        this.state = valueState;
    }

    @Override // com.zenmefen.game.support.ClickAction
    public final Object invoke() {
        int variant = this.variant;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        ValueState valueState = this.state;
        UnaryFunction unaryFunction = this.action;
        // All variants behave the same: the value is read at click time, not at construction, so
        // later state changes are seen.
        switch (variant) {
            case 0:
                unaryFunction.invoke(valueState.value);
                return unit2;
            case 1:
                unaryFunction.invoke(valueState.value);
                return unit2;
            case 2:
                unaryFunction.invoke(valueState.value);
                return unit2;
            case 3:
                unaryFunction.invoke(valueState.value);
                return unit2;
            default:
                unaryFunction.invoke(valueState.value);
                return unit2;
        }
    }
}
