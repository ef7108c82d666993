/*
 * Loads a Config from the JVM system properties once, during class initialization, and publishes
 * it in a volatile static field.
 */
package com.zenmefen.game.support;

import java.util.Map;
import java.util.Properties;

public abstract class SystemConfigHolder {
    public static volatile Config config;

    static {
        final ConfigDefaults defaults = DefaultsHolder.DEFAULTS;
        final Properties properties = System.getProperties();
        final Properties properties2 = new Properties();
        // Locking the system Properties during the copy keeps its synchronized writers from
        // changing it mid-iteration; keys starting with "java.version." are left out.
        synchronized (properties) {
            for (final Map.Entry entry : properties.entrySet()) {
                final Object key = entry.getKey();
                if (!key.toString().startsWith("java.version.")) {
                    properties2.put(entry.getKey(), entry.getValue());
                }
            }
        }
        Options options = new Options(0, null, true, null, null);
        options = options.describe("system properties");
        final SyntaxFlag syntax = ParserDefaults.SYNTAX;
        final ConfigLoader loader = new ConfigLoader(properties2, options);
        final Config load = loader.load();
        SystemConfigHolder.config = load;
    }
}
