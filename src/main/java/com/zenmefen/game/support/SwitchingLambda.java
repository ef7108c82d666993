package com.zenmefen.game.support;

import com.zenmefen.game.MainActivity;
import com.zenmefen.game.client.TvHostActivity;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A one-argument function whose behaviour is chosen by kind. Kinds 0 to 2 are the main hub's:
 * 0 opens the activity class it is given, 1 hosts a match on the TV host for the given duration
 * in seconds (null for an open match), 2 starts a battle against the AI for the given duration.
 * Kind 8 applies a controller message that arrived over the Wi-Fi Aware link: a JSON command with
 * its player_id, applied to the match (the target) as a command from that player. Kind 11 is the
 * decoded match's unit list: one card per unit of the report (the target) in the given lazy list.
 */
public final class SwitchingLambda implements UnaryFunction {
    public final Object target;
    public final int kind;
    private final JsonCodec json = new JsonCodec();

    public SwitchingLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.target).openActivity((Class<?>) arg);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((MainActivity) this.target).startHostActivity(TvHostActivity.class, (Integer) arg);
                return kotlin.Unit.INSTANCE;
            case 8:
                try {
                    Map<?, ?> command = json.fromJson(Map.class, new String((byte[]) arg, StandardCharsets.UTF_8));
                    Object playerId = command != null ? command.get("player_id") : null;
                    if (playerId instanceof String) ((MatchState) this.target).applyCommand((String) playerId, command);
                } catch (RuntimeException ignored) {
                    // A malformed message is dropped.
                }
                return Unit2.INSTANCE;
            case 11:
                MatchUnitItems.items(arg, (BattleReport) this.target);
                return kotlin.Unit.INSTANCE;
            default:
                ((MainActivity) this.target).startPvaiBattle((Integer) arg);
                return kotlin.Unit.INSTANCE;
        }
    }
}
