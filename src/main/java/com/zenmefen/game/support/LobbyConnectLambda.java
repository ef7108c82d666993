package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Connects a lobby's socket to its host (the lobby's host:port) and gives whether it connected;
 * CoroutineTask2 kind 16 runs it on the IO dispatcher before joining.
 */
public final class LobbyConnectLambda implements Function2<Object, Object, Object> {
    private final LobbyState lobby;
    private final int kind;

    public LobbyConnectLambda(LobbyState lobby, Continuation<?> completion, int kind) {
        this.lobby = lobby;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object scope, Object continuation) {
        return lobby.socketClient.checkReachable(lobby.hostAddress, (Continuation<? super Boolean>) continuation);
    }
}
