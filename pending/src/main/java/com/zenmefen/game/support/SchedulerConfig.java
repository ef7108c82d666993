/*
 * Works out retry delays from a clock and a map of per-key DelayConfig entries. Two configs are
 * equal when both the clock and the map are equal.
 */
package com.zenmefen.game.support;

import java.util.HashMap;

public final class SchedulerConfig {
    public final SdfShape2 clock;
    public final HashMap values;

    public SchedulerConfig(SdfShape2 clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * The key must be present in values, because a missing key leaves delayConfig null. Worked
     * example with base 1000 and attempt 2: retries is 1, logRatio is ln 10000 / ln 1000, about
     * 1.33, so the delay is 1000·3·1.33, about 4000. The delay is raised to remaining if remaining
     * is larger, then capped at cap. With attempt 1 the log term is negative infinity, so factor
     * is 1 and the result is base.
     */
    public final long nextDelay(ScheduleKey scheduleKey, long time, int attempt) {
        long remaining = time - this.clock.timestampMillis();
        DelayConfig delayConfig = (DelayConfig)this.values.get((Object)scheduleKey);
        long base = delayConfig.base;
        int retries = attempt - 1;
        double logRatio = Math.log((double)1.0E4) / Math.log((double)((base > 1L ? base : 2L) * (long)retries));
        double factor = Math.max((double)1.0, logRatio);
        return Math.min(Math.max((long)((double)base * Math.pow((double)3.0, (double)retries) * factor), remaining), delayConfig.cap);
    }

    public int hashCode() {
        return (this.clock.hashCode() ^ 0xF4243) * 1000003 ^ this.values.hashCode();
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        return object instanceof SchedulerConfig && this.clock.equals(((SchedulerConfig)object).clock) && this.values.equals(((SchedulerConfig)object).values);
    }

    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
