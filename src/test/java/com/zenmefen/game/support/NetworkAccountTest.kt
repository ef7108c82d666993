/*
 * Exercises the account actions against an in-process LocalCloudService, with the @Before hook
 * waiting for the auth client's initialisation ahead of each test. The first test uploads a save
 * from KineticDataEngine.session, changes the stocks and restores. It then clears the cloud save
 * and finds the restore empty, checking the status text each step leaves. The second drives
 * PurchaseFlowAction in its buy and refresh modes through click, which waits on the busy flag, and
 * checks the Pro badge and the stored subscription flag.
 */
package com.zenmefen.game.support

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.network.LocalCloudService
import com.zenmefen.game.network.SupabaseAuthManager
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkAccountTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own service.
     */
    private val service = LocalCloudService()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        SupabaseAuthManager.serviceUrl = service.start()
        // The client loads its stored session on start; a sign-in before that ends could be undone.
        runBlocking { SupabaseAuthManager.client.auth.awaitInitialization() }
    }

    @After
    fun stop() {
        // A failing sign-out is swallowed so that service.stop() still runs.
        runBlocking { runCatching { SupabaseAuthManager.client.auth.signOut() } }
        service.stop()
    }

    @Test
    fun restoreBringsBackTheCloudSaveKeepingHigherLocalStocks() = runBlocking {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        SupabaseAuthManager.signUpWithEmail("cmdr@example.com", "hunter22", context).getOrThrow()
        service.setSubscription("cmdr@example.com", true)
        KineticDataEngine.boot(context, null)
        // These values become the cloud copy at upload: gold 4321, oil 10.
        KineticDataEngine.session.gold = 4321
        KineticDataEngine.session.oil = 10
        val status = mutableStateOf("")
        val busy = mutableStateOf(true)
        CloudSaveUploader(context, status, busy, null).invoke(this)
        assertEquals("✅ CLOUD SAVE UPLOADED", status.value)

        // Played on after the upload: less gold, more oil than the cloud holds.
        KineticDataEngine.session.gold = 5
        KineticDataEngine.session.oil = 77
        // The restorer is expected to clear busy, so it is set true first to show that.
        busy.value = true
        CloudSaveRestorer(activity, status, busy, null).invoke(this)
        assertEquals("✅ SAVE & CARTRIDGES RESTORED SUCCESSFULLY!", status.value)
        assertFalse(busy.value)
        // Gold returns to the cloud's 4321 over the local 5, while oil keeps the local 77 over the
        // cloud's 10.
        assertEquals(4321, KineticDataEngine.session.gold)
        assertEquals(77, KineticDataEngine.session.oil)

        // CLEAR CLOUD SAVE, then the restore finds nothing.
        @Suppress("UNCHECKED_CAST")
        AccountActionCoroutine(status as MutableState<Any?>, busy as MutableState<Any?>, null, 0).invoke(this)
        assertEquals("🗑 CLOUD SAVE CLEARED / DELETED", status.value)
        // With the save gone, the same restorer reports that nothing was found rather than
        // failing.
        CloudSaveRestorer(activity, status, busy, null).invoke(this)
        assertEquals("☁ NO CLOUD SAVE FOUND", status.value)
    }

    /**
     * Calls the action, then idles the main looper every 20 ms until busy is no longer true or 10
     * s pass; the do-while gives at least one pass even when busy is already false.
     */
    private fun click(action: () -> Any?, busy: MutableState<Any?>) {
        action()
        val deadline = System.currentTimeMillis() + 10_000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } while (busy.value == true && System.currentTimeMillis() < deadline)
    }

    @Test
    fun theStoreAnswersUnpaidAndRefreshShowsTheServiceSubscription() = runBlocking {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val prefs = context.getSharedPreferences("supabase_billing_prefs", Context.MODE_PRIVATE)
        val status = mutableStateOf<Any?>("")
        val badge = mutableStateOf<Any?>(false)
        val busy = mutableStateOf<Any?>(false)
        // BUY PRO: the real billing client finds no Play store here; nothing is bought.
        PlayBillingGateway.billingClient = null
        click(PurchaseFlowAction(activity, busy, status, badge, 0), busy)
        assertEquals("⏳ CONNECTING TO GOOGLE PLAY — PLEASE RETRY", status.value)
        // The buy has left a client in the gateway, and that client never became ready here.
        assertFalse(PlayBillingGateway.billingClient!!.isReady)
        assertEquals(false, badge.value)
        assertFalse(prefs.getBoolean("active_subscription_3usd", false))

        // I PAID — REFRESH: the service holds no subscription for this commander, then one.
        SupabaseAuthManager.signUpWithEmail("pilot@example.com", "hunter22", context).getOrThrow()
        // Mode 1 refreshes from the service for the signed-in commander.
        click(PurchaseFlowAction(activity, busy, badge, status, 1), busy)
        assertEquals(LocaleManager.translate("g.signed_in_no_active"), status.value)
        assertEquals(false, badge.value)
        service.setSubscription("pilot@example.com", true)
        click(PurchaseFlowAction(activity, busy, badge, status, 1), busy)
        assertEquals(LocaleManager.translate("g.signed_in_subscription_active"), status.value)
        assertEquals(true, badge.value)
        // The refresh also writes the flag into the billing prefs read at the start of the test.
        assertTrue(prefs.getBoolean("active_subscription_3usd", false))

        // The gateway's client is shared state, so it is closed and cleared for later tests.
        PlayBillingGateway.billingClient?.endConnection()
        PlayBillingGateway.billingClient = null
    }
}
