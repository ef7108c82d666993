/*
 * Click handlers that turn a MutableState's value into a command for a CommandSender, with
 * caseIndex picking the command. Index 0 forwards the state's text as is when it is not blank. The
 * other indices build action maps from either a pair or a set of unit ids held in the state.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import java.util.Set;

public final class CommandDispatchLambda implements ClickAction {
    public final int caseIndex;
    public final CommandSender callback;
    public final MutableState state;

    public CommandDispatchLambda(CommandSender callback, MutableState managedState, int i) {
        this.caseIndex = i;
        this.callback = callback;
        this.state = managedState;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        kotlin.Unit unit = Unit2.INSTANCE;
        MutableState managedState = state;
        CommandSender callback = this.callback;
        switch (i) {
            case 0:
                if (!CodeUtil.isBlank((String) managedState.getValue())) {
                    callback.invoke((String) managedState.getValue());
                }
                return unit;
            case 1:
                // The state must hold a non-null pair here. Its two parts are sent under the map's
                // other keys, and the state is then set to null.
                callback.invoke(MapUtilsKt.mapOf(
                    new Pair3("action", "ANNEX_CITY"),
                    new Pair3("", ((Pair3) managedState.getValue()).first),
                    new Pair3("", ((Pair3) managedState.getValue()).second)
                ));
                managedState.setValue(null);
                return unit;
            case 2:
                // Manual fire sends the whole selected set with a fixed pitch of 12.0.
                callback.invoke(MapUtilsKt.mapOf(
                    new Pair3("action", "commander_command"),
                    new Pair3("command", "MANUAL_FIRE"),
                    new Pair3("pitch", Float.valueOf(12.0f)),
                    new Pair3("unitIds", CollectionUtils.toList((Iterable) (Set) managedState.getValue()))
                ));
                return unit;
            case 3:
                // Only the first unit of the set, in its iteration order, is sent.
                callback.invoke(MapUtilsKt.mapOf(
                    new Pair3("action", ""),
                    new Pair3("unitId", CollectionUtils.first((Iterable) (Set) managedState.getValue()))
                ));
                return unit;
            case 4:
                // As with the case above, only the set's first unit is ejected.
                callback.invoke(MapUtilsKt.mapOf(
                    new Pair3("action", "eject_warrior"),
                    new Pair3("unitId", CollectionUtils.first((Iterable) (Set) managedState.getValue()))
                ));
                return unit;
            default:
                // Every index above 4 sends toggle_deploy for all selected units.
                callback.invoke(MapUtilsKt.mapOf(
                    new Pair3("action", "toggle_deploy"),
                    new Pair3("unitIds", CollectionUtils.toList((Iterable) (Set) managedState.getValue()))
                ));
                return unit;
        }
    }
}
