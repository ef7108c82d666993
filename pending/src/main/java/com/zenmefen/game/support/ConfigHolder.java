/*
 * Exposes ConfigDefaults.standard as the interface constant defaultConfig, set once when the
 * interface initializes.
 */
package com.zenmefen.game.support;

public interface ConfigHolder {
    ConfigState defaultConfig = createDefaultConfig();

    static ConfigState createDefaultConfig() {
        return ConfigDefaults.standard;
    }
}
