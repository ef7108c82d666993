/*
 * Supplies the body of a Compose pointer-input block whose gesture handling depends on the game
 * phase. Each call reads phase once. In "BATTLE" it starts a UnitSelectionLoop built from the
 * callback, the broadcast, the mode string and the lobby, match, player and timer states. In any
 * other phase it starts a TapGestureLoop whose listener is a ClickHandler over matchState. The
 * MutableState objects are passed by reference into the loop, so no state is copied.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.zenmefen.game.server.PhysicsStateBroadcast;

public final class BattleStateHandler implements PointerInputEventHandler {
    public final MutableState phase;
    public final UnaryFunction onBattleStart;
    public final PhysicsStateBroadcast broadcast;
    public final MutableState lobbyState;
    public final MutableState matchState;
    public final String mode;
    public final MutableState players;
    public final MutableState timer;

    public BattleStateHandler(MutableState phase, UnaryFunction onBattleStart, PhysicsStateBroadcast broadcast, MutableState lobbyState, MutableState matchState, String mode, MutableState players, MutableState timer) {
        this.phase = phase;
        this.onBattleStart = onBattleStart;
        this.broadcast = broadcast;
        this.lobbyState = lobbyState;
        this.matchState = matchState;
        this.mode = mode;
        this.players = players;
        this.timer = timer;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        // The phase value is cast to String, so it must hold a String. A phase change after this
        // read does not switch the loop that this call has already started.
        boolean isBattle = ObjectEquality.areEqual((String) this.phase.getValue(), "BATTLE");
        // A suspending call returns this marker instead of a result. Passing it straight back lets
        // the caller resume this handler later.
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.Unit unit = Unit2.INSTANCE;
        if (isBattle) {
            MutableState timer = this.timer;
            UnaryFunction onBattleStart = this.onBattleStart;
            PhysicsStateBroadcast broadcast = this.broadcast;
            MutableState lobbyState = this.lobbyState;
            MutableState matchState = this.matchState;
            String mode = this.mode;
            MutableState players = this.players;
            Object o = EffectHelper.withEffect(scope, new UnitSelectionLoop(onBattleStart, broadcast, lobbyState, matchState, mode, players, timer, null), continuation);
            if (o == suspended) {
                return o;
            }
        } else {
            MutableState matchState = this.matchState;
            ClickHandler listener = new ClickHandler(matchState, 2);
            Object o = EffectHelper.withEffect(scope, new TapGestureLoop(listener, null), continuation);
            // A non-suspended result of the tap loop is replaced by Unit, so either branch ends
            // with the marker or with Unit.
            if (o != suspended) {
                o = unit;
            }
            if (o == suspended) {
                return o;
            }
        }
        return unit;
    }
}
