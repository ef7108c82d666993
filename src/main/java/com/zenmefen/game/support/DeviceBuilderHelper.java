/*
 * Static pass-throughs over the Health Connect Device.Builder. newBuilder creates a fresh builder,
 * and each setter forwards one value and drops the builder the framework returns, so callers keep
 * using the same reference.
 */
package com.zenmefen.game.support;

import android.health.connect.datatypes.Device;

/**
 * Static helpers for {@link android.health.connect.datatypes.Device.Builder}.
 */
public abstract class DeviceBuilderHelper {

    public static void setModel(Device.Builder builder, String text) {
        builder.setModel(text);
    }

    public static Device.Builder newBuilder() {
        return new Device.Builder();
    }

    public static void setType(Device.Builder builder, int type) {
        builder.setType(type);
    }

    public static void setManufacturer(Device.Builder builder, String text) {
        builder.setManufacturer(text);
    }
}
