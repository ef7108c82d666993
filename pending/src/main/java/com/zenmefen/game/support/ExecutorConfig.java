/*
 * Groups an executor with a time keeper, a cache store and two execution policies, all fixed at
 * construction.
 */
package com.zenmefen.game.support;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ExecutorConfig {
    public static final Logger LOGGER = Logger.getLogger(TaskRunner.class.getName());
    public final Executor executor;
    public final CacheStore drawContext;
    public final TimeKeeper timeSource;
    public final ExecutionPolicy retryPolicy;
    public final ExecutionPolicy backoffPolicy;

    /**
     * Arguments bind by type, not by name: the second (TimeKeeper) goes to timeSource and the
     * third (CacheStore) to drawContext.
     */
    public ExecutorConfig(Executor executor, TimeKeeper drawContext, CacheStore timeSource, ExecutionPolicy retryPolicy, ExecutionPolicy backoffPolicy) {
        this.executor = executor;
        this.timeSource = drawContext;
        this.drawContext = timeSource;
        this.retryPolicy = retryPolicy;
        this.backoffPolicy = backoffPolicy;
    }
}
