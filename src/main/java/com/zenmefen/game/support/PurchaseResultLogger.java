/*
 * Logs the result of Play Billing acknowledge and consume calls for one product id under the
 * PlayBillingGateway tag. A line is written only when the response code is 0, the library's OK
 * code. Any other code is not logged.
 */
package com.zenmefen.game.support;

import android.util.Log;

import com.android.billingclient.api.BillingResult;

public final class PurchaseResultLogger {
    public final String productId;

    public PurchaseResultLogger(String string) {
        this.productId = string;
    }

    public void logAcknowledged(BillingResult outcome) {
        outcome.getClass();
        if (outcome.getResponseCode() == 0) {
            Log.i("PlayBillingGateway", "\u2705 Non-consumable acknowledged: " + this.productId);
        }
    }

    public void logConsumed(BillingResult outcome, String string) {
        outcome.getClass();
        // The second argument is only null-checked. The log line names only productId.
        string.getClass();
        if (outcome.getResponseCode() == 0) {
            Log.i("PlayBillingGateway", "\u2705 Consumable consumed: " + this.productId);
        }
    }
}
