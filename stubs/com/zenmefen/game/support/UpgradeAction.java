// Stand-in for the step tracker's Pro upgrade purchase: the billing gateway (PlayBillingGateway)
// waits in pending and no Play service is here, so the purchase answers unpaid and the tracker
// stays locked.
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
        return kotlin.Unit.INSTANCE;
    }
}
