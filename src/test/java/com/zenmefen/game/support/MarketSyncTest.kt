/*
 * Lists a two-unit cartridge through FleetPublisher as a subscribed user of an in-process
 * LocalCloudService. It then reseals the same card file with three units, boots the engine and
 * opens ExchangeActivity under Robolectric. The screen's load is expected to renew expired
 * listings first, passing the device's sync season. Only when ExchangeScreen.isMarketOpen holds
 * should it also sync the listing with the new unit count and the card's bytes in Base64. Every
 * check reads service.calls, the service's ordered record of named calls and their JSON arguments.
 */
package com.zenmefen.game.support

import android.app.Application
import android.graphics.Bitmap
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.ExchangeActivity
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.network.LocalCloudService
import com.zenmefen.game.network.SupabaseAuthManager
import java.io.File
import java.util.concurrent.TimeUnit
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The exchange's load renews the season's listings and syncs one's own listing with the cartridge on this device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketSyncTest {
    @Test
    fun theOwnListingTakesTheCartridgesSquadWhileTheMarketIsOpen() {
        val service = LocalCloudService()
        // The client is pointed at the address the local service returns, so the calls below land
        // in service.calls.
        SupabaseAuthManager.serviceUrl = service.start()
        // The client loads its stored session on start; a sign-in before that ends could be undone.
        runBlocking { SupabaseAuthManager.client.auth.awaitInitialization() }
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A sealed cartridge listed from the publish tab (FleetPublisher) with two units, then holding three.
        fun fleet(units: Int) = GhostFleet("000001", "p1", "VIPER", 1L, List(units) { GhostUnit("u$it", "warrior", "ACGT", 1, grid = emptyList()) })
        // The card file under filesDir/cartridges is what the publish reads and what the later
        // sync must send; mkdirs makes the folder on a fresh device.
        val card = File(context.filesDir, "cartridges").apply { mkdirs() }.resolve("CART_1.png")
        fun seal(units: Int) = card.writeBytes(encodeCartridge(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), JsonCodec().toJson(fleet(units))))
        seal(2)
        val listing = runBlocking {
            SupabaseAuthManager.signUpWithEmail("cmdr@example.com", "hunter22", context).getOrThrow()
            service.setSubscription("cmdr@example.com", true)
            fun cell(value: Any): MutableState<Any> = mutableStateOf(value)
            FleetPublisher(LocalCart(fleet(2), card), context, cell(1), this, cell(false), cell(""), false, 1, cell(emptyList<LocalCart>()),
                cell(emptyList<Any>()), cell(0), cell(false), AssignmentMap(), "", context.getSharedPreferences("skirmish_prefs", 0),
                cell(emptyList<Any>()), cell(SupabaseAuthManager.MarketConfig()), cell(0L), mutableStateOf<Any?>(card.name)).run()
            // single() also checks that exactly one listing exists after the publish.
            SupabaseAuthManager.fetchListings(0, 10).getOrThrow().single()
        }
        assertEquals(2, listing.unitCount)
        // Resealing with three units makes the device's cartridge differ from the two-unit
        // listing.
        seal(3)
        KineticDataEngine.boot(context, null)
        // The squads are pushed only while the market trades (two hours: 90 minutes open, then closed).
        // Within a minute of a turn of the wall clock the screen's load could see the other side of it.
        while ((System.currentTimeMillis() % 7_200_000L).let { it in 5_340_000L until 5_400_000L || it >= 7_140_000L }) Thread.sleep(1_000)
        val open = ExchangeScreen.isMarketOpen(SupabaseAuthManager.MarketConfig())
        Robolectric.buildActivity(ExchangeActivity::class.java).setup()
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the call that ends the load in each case, pumping the main looper
        // in 100 ms slices; the idle after the loop lets work posted after that call run.
        while (service.calls.none { it.first == if (open) "sync_upgrade" else "renew_expired_listings" } && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

        // The renewal must be the first recorded call, ahead of any sync.
        val (renewal, season) = service.calls.first()
        assertEquals("renew_expired_listings", renewal)
        assertEquals(TemporalVault.syncSeason(context), season["p_season"]!!.jsonPrimitive.int)
        val syncs = service.calls.filter { it.first == "sync_upgrade" }.map { it.second }
        if (open) {
            assertEquals(listing.id, syncs.single()["p_cartridge"]!!.jsonPrimitive.content)
            // The unit count comes from the resealed card, 3, not the listed 2.
            assertEquals(3, syncs.single()["p_new_unit_count"]!!.jsonPrimitive.int)
            assertEquals(Base64.encodeToString(card.readBytes(), Base64.NO_WRAP), syncs.single()["p_new_payload"]!!.jsonPrimitive.content)
        } else {
            assertTrue(syncs.isEmpty())
        }
        service.stop()
    }
}
