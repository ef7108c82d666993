/*
 * A mutable holder for one SettingsData value, null until assigned.
 */
package com.zenmefen.game.support;

public final class SettingsHolder {
    public SettingsData settings;
}
