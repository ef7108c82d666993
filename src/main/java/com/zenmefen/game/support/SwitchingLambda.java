package com.zenmefen.game.support;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import kotlin.jvm.functions.Function1;

/**
 * Applies a controller message that arrived over the Wi-Fi Aware link (kind 8): a JSON command
 * with its player_id, applied to the match as a command from that player.
 */
public final class SwitchingLambda implements Function1<byte[], Object> {
    private final MatchState match;
    private final JsonCodec json = new JsonCodec();

    public SwitchingLambda(MatchState match, int kind) {
        this.match = match;
    }

    @Override
    public Object invoke(byte[] message) {
        try {
            Map<?, ?> command = json.fromJson(Map.class, new String(message, StandardCharsets.UTF_8));
            Object playerId = command != null ? command.get("player_id") : null;
            if (playerId instanceof String) match.applyCommand((String) playerId, command);
        } catch (RuntimeException ignored) {
            // A malformed message is dropped.
        }
        return Unit2.INSTANCE;
    }
}
