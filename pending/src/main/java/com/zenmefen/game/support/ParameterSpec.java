/*
 * Abstract holder of a parameter array, a defaults flag and an int of flags, plus a static factory
 * for a RequestBuilder that starts enabled with priority 0.
 */
package com.zenmefen.game.support;

public abstract class ParameterSpec {
    public final ReleaseInfo[] parameters;
    public final boolean hasDefaults;
    public final int flags;

    public ParameterSpec(ReleaseInfo[] spec, boolean func, int method) {
        this.parameters = spec;
        // True only when a spec array is given and func is set, so a null spec always yields
        // false.
        this.hasDefaults = spec != null && func;
        this.flags = method;
    }

    public static RequestBuilder createDefault() {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.enabled = true;
        requestBuilder.priority = 0;
        return requestBuilder;
    }
}
