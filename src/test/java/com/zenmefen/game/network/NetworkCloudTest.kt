/*
 * Runs the cloud account flows against a LocalCloudService started before each test, whose URL
 * SupabaseAuthManager is pointed at. The first test signs up through the SIGN UP action, signs out
 * and back in, then tries cloud-save uploads without and with a subscription and reads, overwrites
 * and deletes the stored save; the second signs in with a hand-built ID token. Each test ends with
 * a sign-out and the service stopped, so no session or stored save carries into the next.
 */
package com.zenmefen.game.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.compose.runtime.mutableStateOf
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.cloudUpsertTask
import com.zenmefen.game.support.CloudSaveUploader
import com.zenmefen.game.support.LocaleManager
import com.zenmefen.game.support.RegisterAction
import androidx.activity.ComponentActivity
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.contextInitTask
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkCloudTest {
    private val service = LocalCloudService()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // Must come before any auth call, since the manager's requests go to the URL set here.
        SupabaseAuthManager.serviceUrl = service.start()
        // The client loads its stored session on start; a sign-in before that ends could be undone.
        runBlocking { SupabaseAuthManager.client.auth.awaitInitialization() }
    }

    @After
    fun stop() {
        // Sign-out errors are swallowed, so a test that ended signed out, or failed midway, still
        // stops the service.
        runBlocking { runCatching { SupabaseAuthManager.client.auth.signOut() } }
        service.stop()
    }

    /**
     * The stored commander email and the subscription flag checked below live in this preferences
     * file.
     */
    private fun prefs() = context.getSharedPreferences("supabase_billing_prefs", Context.MODE_PRIVATE)

    @Test
    fun signUpSignInUploadAndRestore() = runBlocking {
        // The SIGN UP button's action, on a screen's activity.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val signUpBusy = mutableStateOf<Any?>(false)
        val signUpStatus = mutableStateOf<Any?>("")
        // The email goes in with surrounding spaces; the stored one checked below has none, so the
        // action trims it.
        RegisterAction(activity, signUpBusy, mutableStateOf<Any?>(" cmdr@example.com "), mutableStateOf<Any?>("hunter22"), signUpStatus, 1).invoke()
        val deadline = System.currentTimeMillis() + 10_000
        // Pumps the main looper until the action clears its busy flag or 10 s of real time pass; a
        // timeout then shows up as a wrong status below.
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } while (signUpBusy.value == true && System.currentTimeMillis() < deadline)
        assertEquals(LocaleManager.translate("g.signed_in_no_active"), signUpStatus.value)
        assertEquals("cmdr@example.com", prefs().getString("commander_email", null))
        SupabaseAuthManager.signOut(context)
        assertNull(SupabaseAuthManager.currentUserId())

        // A wrong password must fail without leaving a signed-in user.
        assertTrue(SupabaseAuthManager.signInWithEmail("cmdr@example.com", "wrong-pass", context).isFailure)
        assertNull(SupabaseAuthManager.currentUserId())
        assertTrue(SupabaseAuthManager.signInWithEmail("cmdr@example.com", "hunter22", context).isSuccess)

        // Without a subscription the service refuses the upload, and nothing is stored.
        KineticDataEngine.boot(context, null)
        KineticDataEngine.session.gold = 4321
        val status = mutableStateOf("")
        val busy = mutableStateOf(true)
        CloudSaveUploader(context, status, busy, null).invoke(this)
        assertEquals("❌ UPLOAD REJECTED: PRO Subscription Required (RLS Policy)", status.value)
        assertFalse(busy.value)
        assertNull(SupabaseAuthManager.downloadCloudSave().getOrThrow())
        // With a default of true, the key must be present and false after the rejected upload.
        assertFalse(prefs().getBoolean("active_subscription_3usd", true))

        service.setSubscription("cmdr@example.com", true)
        // The subscription changed on the service only; contextInitTask has to fetch it and write
        // the flag to the preferences.
        contextInitTask(context)
        assertTrue(prefs().getBoolean("active_subscription_3usd", false))
        CloudSaveUploader(context, status, busy, null).invoke(this)
        assertEquals("✅ CLOUD SAVE UPLOADED", status.value)
        // The restore reads the payload back with the same codec.
        val restored = JsonCodec().decode(KineticDataEngine.KineticSave::class.java, SupabaseAuthManager.downloadCloudSave().getOrThrow())
        assertEquals(4321, restored.gold)
        // The raw string comes back unchanged, so the upsert stores the payload as given and
        // replaces the earlier save.
        cloudUpsertTask("{\"gold\":9}")
        assertEquals("{\"gold\":9}", SupabaseAuthManager.downloadCloudSave().getOrThrow())
        assertTrue(SupabaseAuthManager.deleteCloudSave().isSuccess)
        // After a delete the download still succeeds, with null rather than a failure.
        assertNull(SupabaseAuthManager.downloadCloudSave().getOrThrow())
    }

    @Test
    fun idTokenSignInNamesTheAccountByItsEmail() = runBlocking {
        // A three-part dotted token whose middle part is the unpadded URL-safe Base64 of claims
        // holding an email; the last part is a plain word.
        val claims = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("{\"email\":\"pilot@example.com\"}".toByteArray())
        assertTrue(SupabaseAuthManager.signInWithGoogleIdToken("e30.$claims.sig").isSuccess)
        val userId = SupabaseAuthManager.currentUserId()!!
        // The profile fetched for the new session belongs to the signed-in user.
        assertEquals(userId, SupabaseAuthManager.fetchProfile().getOrThrow().id)
        // A new account starts with no active subscription.
        assertFalse(SupabaseAuthManager.fetchSubscriptionActive())
        // A string without the dotted parts is refused.
        assertTrue(SupabaseAuthManager.signInWithGoogleIdToken("not-a-token").isFailure)
    }
}
