package com.zenmefen.game.support;

import android.util.Log;

public final class PurchaseResultLogger {
    public final String productId;

    public PurchaseResultLogger(String string) {
        this.productId = string;
    }

    public void logAcknowledged(BillingOutcome outcome) {
        outcome.getClass();
        if (outcome.code == 0) {
            Log.i("PlayBillingGateway", "\u2705 Non-consumable acknowledged: " + this.productId);
        }
    }

    public void logConsumed(BillingOutcome outcome, String string) {
        outcome.getClass();
        string.getClass();
        if (outcome.code == 0) {
            Log.i("PlayBillingGateway", "\u2705 Consumable consumed: " + this.productId);
        }
    }
}
