/*
 * Typed view of a wrapped SettingsMessage: getSettings reads its UnitDefinition directly, while
 * setSettings calls prepareWrite before storing the new value.
 */
package com.zenmefen.game.support;

public final class SettingsHolder2 extends ProxyBase {
    public final UnitDefinition getSettings() {
        return ((SettingsMessage) message).getUnitDefinition();
    }

    public final void setSettings(UnitDefinition value) {
        prepareWrite();
        ((SettingsMessage) message).setUnitDefinition(value);
    }

    public SettingsHolder2(ProtoMessageBase message) {
        super(message);
    }
}
