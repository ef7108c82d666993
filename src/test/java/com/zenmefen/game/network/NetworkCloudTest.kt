package com.zenmefen.game.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.cloudUpsertTask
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
        SupabaseAuthManager.serviceUrl = service.start()
    }

    @After
    fun stop() {
        runBlocking { runCatching { SupabaseAuthManager.client.auth.signOut() } }
        service.stop()
    }

    private fun prefs() = context.getSharedPreferences("supabase_billing_prefs", Context.MODE_PRIVATE)

    @Test
    fun signUpSignInUploadAndRestore() = runBlocking {
        val signedUp = SupabaseAuthManager.signUpWithEmail("cmdr@example.com", "hunter22", context)
        assertFalse(signedUp.getOrThrow().subscriptionActive)
        assertEquals("cmdr@example.com", prefs().getString("commander_email", null))
        SupabaseAuthManager.signOut(context)
        assertNull(SupabaseAuthManager.currentUserId())

        assertTrue(SupabaseAuthManager.signInWithEmail("cmdr@example.com", "wrong-pass", context).isFailure)
        assertNull(SupabaseAuthManager.currentUserId())
        assertTrue(SupabaseAuthManager.signInWithEmail("cmdr@example.com", "hunter22", context).isSuccess)

        // Without a subscription the service refuses the write, and nothing is stored.
        val refused = SupabaseAuthManager.uploadCloudSave("{\"gold\":1}")
        assertTrue(refused.exceptionOrNull()!!.message!!.contains("row-level security"))
        assertNull(SupabaseAuthManager.downloadCloudSave().getOrThrow())
        assertFalse(prefs().getBoolean("active_subscription_3usd", true))

        service.setSubscription("cmdr@example.com", true)
        contextInitTask(context)
        assertTrue(prefs().getBoolean("active_subscription_3usd", false))
        cloudUpsertTask("{\"gold\":7}")
        cloudUpsertTask("{\"gold\":9}")
        assertEquals("{\"gold\":9}", SupabaseAuthManager.downloadCloudSave().getOrThrow())
        assertTrue(SupabaseAuthManager.deleteCloudSave().isSuccess)
        assertNull(SupabaseAuthManager.downloadCloudSave().getOrThrow())
    }

    @Test
    fun idTokenSignInNamesTheAccountByItsEmail() = runBlocking {
        val claims = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("{\"email\":\"pilot@example.com\"}".toByteArray())
        assertTrue(SupabaseAuthManager.signInWithGoogleIdToken("e30.$claims.sig").isSuccess)
        val userId = SupabaseAuthManager.currentUserId()!!
        assertEquals(userId, SupabaseAuthManager.fetchProfile().getOrThrow().id)
        assertFalse(SupabaseAuthManager.fetchSubscriptionActive())
        assertTrue(SupabaseAuthManager.signInWithGoogleIdToken("not-a-token").isFailure)
    }
}
