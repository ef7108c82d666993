package com.zenmefen.game.support;

import java.util.Map;
import kotlin.jvm.functions.Function1;

/** Whether a target mark (a map entry of target id to TargetMark) is older than the mark lifetime. */
public final class StaleMarkLambda implements Function1<Object, Boolean> {
    // Marks live this many ticks (5 s at 20 ticks a second).
    public static final long MARK_LIFETIME_TICKS = 100L;

    private final long now;

    public StaleMarkLambda(long now, int kind) {
        this.now = now;
    }

    @Override
    public Boolean invoke(Object entry) {
        Object value = ((Map.Entry<?, ?>) entry).getValue();
        return !(value instanceof TargetMark) || now - ((TargetMark) value).timestamp > MARK_LIFETIME_TICKS;
    }
}
