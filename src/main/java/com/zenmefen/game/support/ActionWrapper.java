/*
 * Wraps another ClickAction together with an integer tag. When invoked, it runs the wrapped action
 * once and returns Unit. The tag selects one of thirty branches, but every branch calls the
 * wrapped action the same way and discards its result. That includes the default branch for values
 * outside 0 to 28. Branches 11 and 21 also read a static value from an activity class into a local
 * before the call.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.FabricatorActivity;
import com.zenmefen.game.client.ChampionshipExportActivity;

public final class ActionWrapper implements ClickAction {
    /**
     * Any int is accepted. Negative and large tags land in the default branch.
     */
    public final int tag;
    /**
     * Called once per invoke. It must be non-null, or invoke throws NullPointerException.
     */
    public final ClickAction action;

    /**
     * The tag and action are stored as given and neither is checked, so a null action only fails
     * when invoke runs.
     */
    public ActionWrapper(int tag, ClickAction action) {
        this.tag = tag;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int tag = this.tag;
        kotlin.Unit unit = Unit2.INSTANCE;
        ClickAction action = this.action;
        // The wrapped action's return value is never passed back. Callers always get Unit, so the
        // tag does not change the result they see.
        switch (tag) {
            case 0:
                {
                    action.invoke();
                    return unit;
                }
            case 1:
                {
                    action.invoke();
                    return unit;
                }
            case 2:
                {
                    action.invoke();
                    return unit;
                }
            case 3:
                {
                    action.invoke();
                    return unit;
                }
            case 4:
                {
                    action.invoke();
                    return unit;
                }
            case 5:
                {
                    action.invoke();
                    return unit;
                }
            case 6:
                {
                    action.invoke();
                    return unit;
                }
            case 7:
                {
                    action.invoke();
                    return unit;
                }
            case 8:
                {
                    action.invoke();
                    return unit;
                }
            case 9:
                {
                    action.invoke();
                    return unit;
                }
            case 10:
                {
                    action.invoke();
                    return unit;
                }
            case 11:
                {
                    // DEFAULT_MODE is read from ChampionshipExportActivity before the action runs.
                    // Nothing else in this branch depends on the value.
                    int mode = ChampionshipExportActivity.DEFAULT_MODE;
                    action.invoke();
                    return unit;
                }
            case 12:
                {
                    action.invoke();
                    return unit;
                }
            case 13:
                {
                    action.invoke();
                    return unit;
                }
            case 14:
                {
                    action.invoke();
                    return unit;
                }
            case 15:
                {
                    action.invoke();
                    return unit;
                }
            case 16:
                {
                    action.invoke();
                    return unit;
                }
            case 17:
                {
                    action.invoke();
                    return unit;
                }
            case 18:
                {
                    action.invoke();
                    return unit;
                }
            case 19:
                {
                    action.invoke();
                    return unit;
                }
            case 20:
                {
                    action.invoke();
                    return unit;
                }
            case 21:
                {
                    // Follows the same pattern as branch 11, reading FabricatorActivity.NO_FLAGS
                    // before the call.
                    int flags = FabricatorActivity.NO_FLAGS;
                    action.invoke();
                    return unit;
                }
            case 22:
                {
                    action.invoke();
                    return unit;
                }
            case 23:
                {
                    action.invoke();
                    return unit;
                }
            case 24:
                {
                    action.invoke();
                    return unit;
                }
            case 25:
                {
                    action.invoke();
                    return unit;
                }
            case 26:
                {
                    action.invoke();
                    return unit;
                }
            case 27:
                {
                    action.invoke();
                    return unit;
                }
            case 28:
                {
                    action.invoke();
                    return unit;
                }
            // Tags of 29 and above, and all negative tags, end here and behave like the numbered
            // branches.
            default:
                {
                    action.invoke();
                    return unit;
                }
        }
    }
}
