/*
 * A no-argument action that, when invoked, returns the result of one of three static accessors on
 * a PluginGeneratedSerialDescriptor, chosen by an integer kind fixed at construction.
 */
package com.zenmefen.game.support;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class DescriptorGetter implements ClickAction {
    public final int kind;
    public final PluginGeneratedSerialDescriptor descriptor;

    public DescriptorGetter(PluginGeneratedSerialDescriptor descriptor, int kind) {
        this.kind = kind;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.descriptor;
        // kind 0 calls d and kind 1 calls c. Every other value, including negatives, falls through
        // to b.
        switch (i) {
            case 0:
                return PluginGeneratedSerialDescriptor.d(pluginGeneratedSerialDescriptor);
            case 1:
                return PluginGeneratedSerialDescriptor.c(pluginGeneratedSerialDescriptor);
            default:
                return PluginGeneratedSerialDescriptor.b(pluginGeneratedSerialDescriptor);
        }
    }
}
