/*
 * Binder stub that attaches itself under the IBillingOverrideServiceCallback descriptor at
 * construction and keeps the given OverrideListener in a final field.
 */
package com.zenmefen.game.support;

public final class BillingOverrideCallback extends ServiceStub2 {
    public final OverrideListener callback;

    public BillingOverrideCallback(OverrideListener overrideListener) {
        attachInterface(this, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback");
        this.callback = overrideListener;
    }
}
