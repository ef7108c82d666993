/*
 * Receives Play Billing purchase updates. For each completed purchase it records the first product
 * with SupabaseCloud on an IO scope, grants it locally through applyEntitlement and reports the
 * result through purchaseCallback. billingClient, appContext and purchaseCallback are set from
 * outside this object. queryProductDetails does nothing until the client exists and is ready.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.zenmefen.game.KineticDataEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object PlayBillingGateway : PurchasesUpdatedListener {
    @JvmField var billingClient: BillingClient? = null
    /**
     * With SupervisorJob, one failing purchase coroutine does not cancel the others in the scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @JvmField val pendingOrders = HashMap<String, Purchase>()

    @JvmField var purchaseCallback: ((Boolean, String) -> Unit)? = null

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // The callback is read once, so every purchase in this update reports to the same callback
        // even if the field changes meanwhile.
        val callback = purchaseCallback
        // Code 0 is the library's OK response and 1 is user cancellation; any other code reports
        // the debug message.
        if (billingResult.responseCode == 0) {
            // An OK result can still carry no purchases, which is reported as a failure.
            if (purchases.isNullOrEmpty()) {
                callback?.invoke(false, "❌ NO PURCHASE FOUND")
                return
            }
            for (purchase in purchases) {
                // State 1 is purchased and 2 is pending; purchases in any other state are skipped
                // without a callback.
                if (purchase.purchaseState == 1) {
                    scope.launchPurchase(purchase, callback)
                } else if (purchase.purchaseState == 2) {
                    callback?.invoke(false, "⏳ PURCHASE PENDING PAYMENT APPROVAL")
                }
            }
        } else if (billingResult.responseCode == 1) {
            callback?.invoke(false, "❌ PURCHASE CANCELLED")
        } else {
            callback?.invoke(false, "❌ TRANSACTION DECLINED: ${billingResult.debugMessage}")
        }
    }

    /**
     * Each purchase runs in its own coroutine, so callbacks come on an IO thread in no fixed
     * order.
     */
    private fun CoroutineScope.launchPurchase(purchase: Purchase, callback: ((Boolean, String) -> Unit)?) {
        launch {
            val success = consumePurchase(purchase)
            if (success) {
                val productList = purchase.products
                val firstProduct = if (productList.isNotEmpty()) productList[0] else ""
                // When appContext is null, nothing is granted, yet the success message is still
                // sent.
                val appContext = appContext
                if (appContext != null) {
                    applyEntitlement(appContext, firstProduct)
                }
                callback?.invoke(true, "🎉 SUCCESS! Unlocked item locally: $firstProduct")
            } else {
                callback?.invoke(false, "⚠ RECORDING ERROR: Failed to sync verified receipt with database.")
            }
        }
    }

    /**
     * The result is whether recording the first product id succeeds; a purchase with no products
     * records an empty id.
     */
    suspend fun consumePurchase(purchase: Purchase): Boolean {
        return try {
            val receiptId = purchase.orderId
            val purchaseToken = purchase.purchaseToken
            val productId = purchase.products.firstOrNull() ?: ""

            SupabaseCloud.recordDownload(productId).isSuccess
        } catch (e: Throwable) {
            // A failed verification call is logged and the purchase is not granted
            Log.e("PlayBillingGateway", "Verification error: " + e.message)
            false
        }
    }

    @JvmField var appContext: Context? = null

    @JvmStatic
    fun applyEntitlement(context: Context, productId: String) {
        // Branches are checked in order and the first match wins. The first branch covers two ids
        // for the subscription. An unknown id changes nothing.
        when {
            productId == StringCipher.decrypt("") || productId == StringCipher.decrypt("") -> {
                // The stored flag persists the subscription beyond the session.
                context.getSharedPreferences("supabase_billing_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("active_subscription_3usd", true)
                    .apply()
                // The live session is updated only once it exists; otherwise the stored flag is
                // the only record.
                if (KineticDataEngine.isSessionInitialized) {
                    KineticDataEngine.session.isProSubActive = true
                }
            }
            productId == StringCipher.decrypt("") -> {
                // Each remaining id grants one HUD skin by its key.
                HudSkins.grantSkin(context, "shape")
            }
            productId == StringCipher.decrypt("") -> {
                HudSkins.grantSkin(context, "color")
            }
            productId == StringCipher.decrypt("") -> {
                HudSkins.grantSkin(context, "bars")
            }
            productId == StringCipher.decrypt("") -> {
                HudSkins.grantSkin(context, "numbers")
            }
        }
    }

    @JvmStatic fun queryProductDetails() {
        // This returns quietly when there is no client or it is not connected yet.
        val client = billingClient ?: return
        if (!client.isReady) return

        val subProductsArray = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(StringCipher.decrypt(""))
                .setProductType("subs")
                .build()
        )
        val subQueryParams = QueryProductDetailsParams.newBuilder().setProductList(subProductsArray).build()
        // Results are discarded; the callback does nothing.
        client.queryProductDetailsAsync(subQueryParams) { _, _ -> }

        // Blank ids are dropped before building the in-app product list.
        val inAppProductsArray = listOf(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        ).filter { !it.isBlank() }.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("inapp")
                .build()
        }
        // The in-app query is skipped when no ids remain after filtering.
        if (inAppProductsArray.isNotEmpty()) {
            val inAppQueryParams = QueryProductDetailsParams.newBuilder().setProductList(inAppProductsArray).build()
            client.queryProductDetailsAsync(inAppQueryParams) { _, _ -> }
        }
    }
}
