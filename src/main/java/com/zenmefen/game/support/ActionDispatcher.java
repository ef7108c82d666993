/*
 * The index picks one of five build kinds, and the turn count and player id fixed at construction
 * go into every map sent. The callback runs before the pending state is cleared.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import java.util.Map;

/**
 * Turns a build option index into a build action map, passes it to the callback
 * and clears the pending state.
 */
public final class ActionDispatcher implements UnaryFunction {
    public final UnaryFunction callback;
    /**
     * Copied into each action map as its third entry.
     */
    public final int turnCount;
    /**
     * Copied into each action map as its fourth entry.
     */
    public final int playerId;
    public final MutableState pendingState;

    public ActionDispatcher(int turnCount, UnaryFunction callback, MutableState pendingState, int playerId) {
        this.callback = callback;
        this.turnCount = turnCount;
        this.playerId = playerId;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The index must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException. For
        // example 1 selects BUILD_TURRET.
        int originIndex = (Integer) obj;
        String[] kinds = new String[]{"DIG_TRENCH", "BUILD_TURRET", "DEPLOY_STATION", "BUILD_SILO", "BUILD_BUNKER"};
        String kind = kinds[originIndex];
        // The map pairs "action" with "build" and "kind" with the chosen kind, then adds the turn
        // count and player id.
        Map params = MapUtilsKt.mapOf(
                new LocalizedString("action", "build"),
                new LocalizedString("kind", kind),
                new LocalizedString("", turnCount),
                new LocalizedString("", playerId));
        callback.invoke(params);
        // Cleared only after the callback returns, so the callback still sees the pending value.
        pendingState.setValue(null);
        return Unit2.INSTANCE;
    }
}
