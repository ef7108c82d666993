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
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.network.LocalCloudService
import com.zenmefen.game.network.SupabaseAuthManager
import java.util.concurrent.TimeUnit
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

/** The cartridge library's exchange banner opens the exchange, which lists the service's listings. */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExchangeListingsTest {
    @Test
    fun theLibraryOpensTheExchangeWithItsListings() {
        val service = LocalCloudService()
        SupabaseAuthManager.serviceUrl = service.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        runBlocking {
            SupabaseAuthManager.signUpWithEmail("cmdr@example.com", "hunter22", context).getOrThrow()
            // Publishing is refused without an active subscription.
            assertTrue(SupabaseAuthManager.publishCartridge("VIPER", 1, 3, "AAAA", "CART_1.png", 120L).isFailure)
            service.setSubscription("cmdr@example.com", true)
            SupabaseAuthManager.publishCartridge("VIPER", 1, 3, "AAAA", "CART_1.png", 120L).getOrThrow()
            assertEquals("VIPER", SupabaseAuthManager.fetchListings(0, 10).getOrThrow().single().title)
        }
        KineticDataEngine.boot(context, null)
        val library = Robolectric.buildActivity(CartridgeLibraryActivity::class.java).setup().get()
        click(library, "GLOBAL EXCHANGE")
        val intent = shadowOf(library).nextStartedActivity
        assertEquals(ExchangeActivity::class.java.name, intent.component!!.className)

        val exchange = Robolectric.buildActivity(ExchangeActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while ("VIPER" !in texts(exchange) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // A lazy list composes its rows when it is measured, and without a draw pass Robolectric
            // measures only on a requested layout: run the layout pass as Compose's own test rule does.
            root(exchange.window.decorView).measureAndLayoutForTest()
            Thread.sleep(20)
        }
        assertTrue(texts(exchange).toString(), "VIPER" in texts(exchange) && "CMDR VIPER" in texts(exchange))
        service.stop()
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
