/*
 * Connects the billing client's connection events to PlayBillingGateway and the log. A successful
 * setup triggers the product query. Any other result, and a lost service, are only logged.
 */
package com.zenmefen.game.support

import kotlin.Unit
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** The billing client's connection listener: once connected, the store's catalogue is fetched. */
class ConnectionCallback(private val context: Context) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        // Response code 0 is the billing library's OK; any other code skips the product query.
        if (result.responseCode == 0) {
            PlayBillingGateway.queryProductDetails()
        } else {
            Log.w("PlayBillingGateway", "Billing setup failed: " + result.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        // No reconnect is started from this listener.
        Log.w("PlayBillingGateway", "Billing service disconnected")
    }
}
