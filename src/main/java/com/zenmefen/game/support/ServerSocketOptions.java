package com.zenmefen.game.support;

import io.ktor.server.websocket.WebSockets;

import java.time.Duration;

/**
 * The match server's WebSocket settings (was FunctionDispatcher kind 0): a ping every 15 s, a
 * connection dropped after 15 s without an answer, frames of any size, no masking.
 */
public final class ServerSocketOptions implements UnaryFunction {
    @Override
    public final Object invoke(Object input) {
        WebSockets.WebSocketOptions options = (WebSockets.WebSocketOptions) input;
        Duration duration = Duration.ofSeconds(15L);
        options.setPingPeriodMillis(duration != null ? duration.toMillis() : 0L);
        Duration duration1 = Duration.ofSeconds(15L);
        duration1.getClass();
        options.setTimeoutMillis(duration1.toMillis());
        options.setMaxFrameSize(Long.MAX_VALUE);
        options.setMasking(false);

        return Unit2.INSTANCE;
    }
}
