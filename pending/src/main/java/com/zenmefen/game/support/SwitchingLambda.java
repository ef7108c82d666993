package com.zenmefen.game.support;

import com.zenmefen.game.MainActivity;
import com.zenmefen.game.client.TvHostActivity;

/**
 * A one-argument function whose behaviour is chosen by kind. Kinds 0 to 2 are the main hub's:
 * 0 opens the activity class it is given, 1 hosts a match on the TV host for the given duration
 * in seconds (null for an open match), 2 starts a battle against the AI for the given duration.
 */
public final class SwitchingLambda implements CommandSender {
    public final Object target;
    public final int kind;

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
            default:
                ((MainActivity) this.target).startPvaiBattle((Integer) arg);
                return kotlin.Unit.INSTANCE;
        }
    }
}
