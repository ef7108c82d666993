/*
 * Holds one Settings reference fixed at construction and has no behavior of its own.
 */
package com.zenmefen.game.support;

public final class SettingsHolder3 {
    public final Settings settings;

    public SettingsHolder3(Settings settings) {
        this.settings = settings;
    }
}
