/*
 * Holds one TreeSpawnHandler built at class load. Its delegate exists only if FeatureFlags was
 * enabled at that moment.
 */
package com.zenmefen.game.support;

public final class SharedInstances {

    public static final TreeSpawnHandler INSTANCE;

    static {
        TreeSpawnHandler handler = new TreeSpawnHandler();
        handler.delegate = FeatureFlags.isEnabled() ? handler.createDelegate() : null;
        INSTANCE = handler;
    }
}
