// The step tracker's Pro upgrade purchase: it goes through the billing gateway (GatewayPurchase,
// PlayBillingGateway); with no Play service here it answers unpaid and the tracker stays locked.
package com.zenmefen.game.support;

import android.content.Context;

import androidx.compose.runtime.MutableState;

public final class UpgradeAction implements ClickAction {
    public final Context context;
    public final MutableState unlocked;
    public final int kind;

    public UpgradeAction(Context context, MutableState unlocked, int kind) {
        this.context = context;
        this.unlocked = unlocked;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        GatewayPurchase.start(context, (paid, message) -> kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
