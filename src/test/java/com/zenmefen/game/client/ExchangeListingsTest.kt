package com.zenmefen.game.client

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import android.graphics.Bitmap
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.network.LocalCloudService
import com.zenmefen.game.network.SupabaseAuthManager
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.text
import com.zenmefen.game.support.encodeCartridge
import java.io.File
import java.util.concurrent.TimeUnit
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The cartridge library's exchange banner opens the exchange, where a subscriber publishes a cartridge that is then listed. */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExchangeListingsTest {
    @Test
    fun aSubscriberPublishesASealedCartridgeOnThePublishTabAndItIsListed() {
        val service = LocalCloudService()
        SupabaseAuthManager.serviceUrl = service.start()
        // The client loads its stored session on start; a sign-in before that ends could be undone.
        runBlocking { SupabaseAuthManager.client.auth.awaitInitialization() }
        val context = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { SupabaseAuthManager.signUpWithEmail("cmdr@example.com", "hunter22", context).getOrThrow() }
        // A sealed cartridge on this device: one unit with an oiled uranium shell, a missile pod and an unknown part.
        val unit = GhostUnit("u0", "warrior", "ACGT", 1, grid = listOf("arm_uranium:2:0", "wpn_missile:0:0", "nope:1:0"))
        File(context.filesDir, "cartridges").apply { mkdirs() }.resolve("CART_1.png")
            .writeBytes(encodeCartridge(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), JsonCodec().toJson(GhostFleet("000001", "p1", "VIPER", 1L, listOf(unit)))))
        KineticDataEngine.boot(context, null)
        val library = Robolectric.buildActivity(CartridgeLibraryActivity::class.java).setup().get()
        click(library, "GLOBAL EXCHANGE")
        val intent = shadowOf(library).nextStartedActivity
        assertEquals(ExchangeActivity::class.java.name, intent.component!!.className)

        val exchange = Robolectric.buildActivity(ExchangeActivity::class.java, intent).setup().get()
        click(exchange, "▲ " + text("g.x_publish_fleet"))
        await(exchange) { "▲ VIPER" in texts(exchange) }
        // Without an active subscription the service refuses the listing, and the row is free again.
        click(exchange, "▲ VIPER")
        await(exchange) { ShadowToast.getTextOfLatestToast() == text("g.subscriber_clearance_required") }
        service.setSubscription("cmdr@example.com", true)
        click(exchange, "▲ VIPER")
        // The tab goes back to the ladder, which is loaded again with the new listing.
        await(exchange) { "VIPER FLEET" in texts(exchange) }
        assertTrue("CMDR VIPER FLEET" in texts(exchange))
        // Power: 40 + the cells (2*2+1, 1, 1*2+1) + the parts (uranium 12 - 4, missile 6; the unknown one nothing).
        assertEquals(63L, runBlocking { SupabaseAuthManager.fetchListings(0, 10).getOrThrow().single().valuePerUnit })
        service.stop()
    }

    private fun await(activity: ComponentActivity, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000 // the service answers over a local socket
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // A lazy list composes its rows when it is measured, and without a draw pass Robolectric
            // measures only on a requested layout: run the layout pass as Compose's own test rule does.
            root(activity.window.decorView).measureAndLayoutForTest()
            Thread.sleep(20)
        }
        assertTrue(texts(activity).toString(), done())
    }

    private fun click(activity: ComponentActivity, label: String) {
        ShadowLooper.idleMainLooper()
        val node = find(rootNode(activity), label) ?: throw AssertionError("no button $label in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun rootNode(activity: ComponentActivity) = root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode

    private fun find(node: SemanticsNode, label: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, label) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).any { t -> label in t } }

    private fun texts(activity: ComponentActivity) = texts(rootNode(activity))

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
