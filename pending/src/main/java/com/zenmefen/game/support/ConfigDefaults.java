/*
 * Holds one shared, prebuilt composable constant for the default configuration content.
 */
package com.zenmefen.game.support;

public abstract class ConfigDefaults {
    public static final ComposableLambda4 DEFAULT_CONFIG = new ComposableLambda4(false, 997835932, LambdaSingletons.CONFIG_CONTENT);
}
