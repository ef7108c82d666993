// Stand-in for the lobby's message collector that kind 17 of CoroutineTask2 collects the lobby
// socket's messages with. The source holds no body for it: this one takes each message and does
// nothing with it. Nothing in the program starts that kind.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class LobbyMessageCollector implements FlowCollector<Object> {
    public LobbyMessageCollector(CoroutineScope scope, LobbyState lobby) {
    }

    @Override
    public Object emit(Object message, Continuation<? super kotlin.Unit> continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
