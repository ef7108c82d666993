package com.zenmefen.game.common;

import com.zenmefen.game.util.ActiveBooster;

import kotlin.jvm.functions.Function1;

/**
 * A test against a moment in time. Kind 6: a ledger booster that has run out by then (the engine
 * counts a booster only while its expiry lies ahead).
 */
public final class TimedPredicate implements Function1<Object, Boolean> {
    public final long time;
    public final int kind;

    public TimedPredicate(long time, int kind) {
        this.time = time;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object item) {
        return ((ActiveBooster) item).getExpiresEpoch() <= time;
    }
}
