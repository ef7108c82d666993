/*
 * Checks that Pro stays off when no payment completes. The first test wires a real BillingClient
 * to PlayBillingGateway and confirms that setup fails under Robolectric. It then feeds
 * onPurchasesUpdated each store answer and collects the messages purchaseCallback receives, ending
 * with a paid purchase the cloud never records. The second test checks HudSkins: an ownership flag
 * in the hud_skins prefs counts only with the signature grantSkin writes.
 */
package com.zenmefen.game.support

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.zenmefen.game.KineticDataEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkBillingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Reads the stored Pro flag, false when the key is absent.
     */
    private fun proFlag() = context.getSharedPreferences("supabase_billing_prefs", Context.MODE_PRIVATE).getBoolean("active_subscription_3usd", false)

    /**
     * The debug message is what the declined case quotes back, as in TRANSACTION DECLINED:
     * declined.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("declined").build()

    @Test
    fun theStoreAnswersUnpaidAndProStaysOff() {
        KineticDataEngine.boot(context, null)
        PlayBillingGateway.appContext = context
        // The real billing client with the gateway as its listener: no Play service answers here.
        val client = BillingClient.newBuilder(context).setListener(PlayBillingGateway)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        PlayBillingGateway.billingClient = client
        var setup: BillingResult? = null
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) { setup = result }
            override fun onBillingServiceDisconnected() {}
        })
        // Idling the main looper delivers the setup result to the listener before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(setup)
        assertNotEquals(BillingClient.BillingResponseCode.OK, setup!!.responseCode)
        assertFalse(client.isReady)
        // The query runs on the unready client; the test passes only if it does not throw.
        PlayBillingGateway.queryProductDetails()

        // Every answer the store can give without a completed payment leaves Pro off.
        val messages = ArrayList<String>()
        PlayBillingGateway.purchaseCallback = { ok, message -> assertFalse(ok); messages.add(message) }
        // OK with no purchase list gives NO PURCHASE FOUND, the first expected message.
        PlayBillingGateway.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), null)
        PlayBillingGateway.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null)
        PlayBillingGateway.onPurchasesUpdated(result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE), null)
        val pending = Purchase("{\"orderId\":\"o1\",\"productId\":\"pro\",\"purchaseState\":4,\"purchaseToken\":\"t\"}", "sig")
        PlayBillingGateway.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), mutableListOf(pending))
        // The handler's own path for the pending purchase adds no message through the gateway
        // callback: the expected list holds five entries, one per gateway call.
        BillingPurchaseHandler(context, 0).onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(pending))
        // A completed purchase counts only once the cloud service records it; here nothing records it.
        val answered = CountDownLatch(1)
        // The paid purchase is answered asynchronously, so this callback counts the latch down
        // instead of checking ok.
        PlayBillingGateway.purchaseCallback = { _, message -> messages.add(message); answered.countDown() }
        val paid = Purchase("{\"orderId\":\"o2\",\"productId\":\"pro\",\"purchaseState\":0,\"purchaseToken\":\"t2\"}", "sig")
        PlayBillingGateway.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), mutableListOf(paid))
        assertTrue(answered.await(30, TimeUnit.SECONDS))
        assertEquals(listOf("❌ NO PURCHASE FOUND", "❌ PURCHASE CANCELLED", "❌ TRANSACTION DECLINED: declined",
            "⏳ PURCHASE PENDING PAYMENT APPROVAL", "⚠ RECORDING ERROR: Failed to sync verified receipt with database."), messages)
        assertFalse(proFlag())
        // The session's Pro flag stays off too, not just the stored one.
        assertFalse(KineticDataEngine.session.isProSubActive)
        // The gateway's client is shared, so it is cleared and the connection ended.
        PlayBillingGateway.billingClient = null
        client.endConnection()
    }

    @Test
    fun aSkinFlagCountsOnlyWithItsSignature() {
        val prefs = context.getSharedPreferences("hud_skins", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("own_color", true).putString("sel_color", "GOLD").apply()
        // The flag alone does not count, so the stored GOLD choice reads back as EMERALD.
        assertFalse(HudSkins.isSkinOwned(context, "color"))
        assertEquals("EMERALD", HudSkins.getSelectedColor(context))
        // A signature written by hand, not by a grant, still leaves the skin locked.
        prefs.edit().putString("sig_color", "0000000000000000").apply()
        assertFalse(HudSkins.isSkinOwned(context, "color"))

        // A grant writes the flag with its signature; the other categories stay locked.
        HudSkins.grantSkin(context, "color")
        assertTrue(HudSkins.isSkinOwned(context, "color"))
        assertEquals("GOLD", HudSkins.getSelectedColor(context))
        // The grant stores a 16-character signature under sig_color.
        assertEquals(16, prefs.getString("sig_color", "")!!.length)
        // Ownership is kept per category, so shape stays locked.
        assertFalse(HudSkins.isSkinOwned(context, "shape"))
    }
}
