package com.zenmefen.game.support;

import android.content.SharedPreferences;
import androidx.compose.runtime.MutableState;

/**
 * A toggle row's change: the switch form stores the enabled flag under its key, the slider form the
 * level under its key; both then hand the row's enabled flag and level to the row's callback.
 */
public final class SettingCallback implements ValueCallback {
    public final SharedPreferences prefs;
    public final BinaryCallback onChange;
    public final MutableState enabled;
    public final FloatState level;
    public final String key;
    public final boolean isSwitch;

    public SettingCallback(SharedPreferences prefs, BinaryCallback onChange, MutableState enabled, String enabledKey, FloatState level) {
        this.prefs = prefs;
        this.onChange = onChange;
        this.enabled = enabled;
        this.key = enabledKey;
        this.level = level;
        this.isSwitch = true;
    }

    public SettingCallback(SharedPreferences prefs, BinaryCallback onChange, FloatState level, String levelKey, MutableState enabled) {
        this.prefs = prefs;
        this.onChange = onChange;
        this.enabled = enabled;
        this.key = levelKey;
        this.level = level;
        this.isSwitch = false;
    }

    @Override
    public Object invoke(Object value) {
        if (isSwitch) {
            boolean on = (Boolean) value;
            enabled.setValue(on);
            prefs.edit().putBoolean(key, on).apply();
        } else {
            float v = ((Number) value).floatValue();
            level.setFloatValue(v);
            prefs.edit().putFloat(key, v).apply();
        }
        if (onChange != null) {
            onChange.invoke(enabled.getValue(), level.getFloatValue());
        }
        return kotlin.Unit.INSTANCE;
    }
}
