package com.zenmefen.game

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.client.CommanderAccountActivity
import com.zenmefen.game.client.NativeTvActivity
import com.zenmefen.game.client.ReforgeActivity
import com.zenmefen.game.client.SystemGuideActivity
import com.zenmefen.game.client.TvHostActivity
import com.zenmefen.game.server.GameServerService
import com.zenmefen.game.support.BootProtocol
import com.zenmefen.game.support.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The hub's match buttons: host, battle and benchmark start the server and their screen; the link dialogs stop it; the boot protocol's cards and hint open its screen. */
@RunWith(RobolectricTestRunner::class)
class ScreensMenuTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    private fun start(): MainActivity {
        app.getSharedPreferences("skirmish_locale", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putBoolean("has_set_name", true).commit()
        app.getSharedPreferences("boot_protocol", Context.MODE_PRIVATE).edit().putInt("chapter", 6).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        click(activity, LocaleManager.translate("g.skip"))
        return activity
    }

    private fun battleConfig() = app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getString("battle_config", null)!!

    @Test
    fun hostBattleAndBenchmarkStartTheServerAndOpenTheirScreens() {
        val activity = start()
        val shadow = shadowOf(activity)
        click(activity, LocaleManager.translate("g.host_match"))
        assertEquals(GameServerService::class.java.name, shadow.nextStartedService.component!!.className)
        assertEquals(TvHostActivity::class.java.name, nextScreen(activity)!!.component!!.className)
        assertTrue(battleConfig(), "\"mode\":\"multiplayer\"" in battleConfig())

        // Without the link permissions a battle only asks for them.
        click(activity, LocaleManager.translate("g.launch_battle"))
        assertNull(nextScreen(activity))
        shadowOf(app as Application).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT",
            "android.permission.NEARBY_WIFI_DEVICES")
        click(activity, LocaleManager.translate("g.launch_battle"))
        assertEquals(GameServerService::class.java.name, shadow.nextStartedService.component!!.className)
        val battle = nextScreen(activity)!!
        assertEquals(NativeTvActivity::class.java.name, battle.component!!.className)
        assertTrue(battle.getBooleanExtra("auto_hide_qr", false))
        assertTrue(battleConfig(), "\"mode\":\"pvai\"" in battleConfig())

        click(activity, LocaleManager.translate("g.benchmark"))
        val benchmark = nextScreen(activity)!!
        assertEquals(NativeTvActivity::class.java.name, benchmark.component!!.className)
        assertTrue(benchmark.getBooleanExtra("benchmark_hud", false))
        assertTrue(battleConfig(), "\"mode\":\"benchmark\"" in battleConfig())
    }

    @Test
    fun theLinkDialogsStopTheServerAndSayWhatTheyEnded() {
        val activity = start()
        for ((key, status) in listOf("g.stop_server" to "> TACTICAL LINK TERMINATED_", "g.stop_lobby" to "> LOBBY TERMINATED_",
                "g.disconnect_controller" to "> CONTROLLER LINK TERMINATED_")) {
            click(activity, LocaleManager.translate(key))
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue("$status in ${texts(activity)}", status in texts(activity))
        }
        assertEquals(GameServerService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
    }

    @Test
    fun theHubOpensTheScreensOnlyItsOpenActivityCodesReach() {
        val activity = start()
        val opened = listOf("g.guide", "g.commander_cloud_link", "g.reforge_bay").map {
            click(activity, LocaleManager.translate(it))
            nextScreen(activity)!!.component!!.className
        }
        assertEquals(listOf(SystemGuideActivity::class.java.name, CommanderAccountActivity::class.java.name,
            ReforgeActivity::class.java.name), opened)
    }

    @Test
    fun theBootProtocolsCardsAndHintOpenItsScreen() {
        val activity = start()
        BootProtocol.chapter.value = 0
        ShadowLooper.idleMainLooper()
        for (title in listOf("MATERIALS", "GOLD \u00b7 OIL \u00b7 STEPS", "THE REACTOR")) {
            assertTrue("$title in ${texts(activity)}", title in texts(activity))
            click(activity, "NEXT \u25b6")
        }
        click(activity, LocaleManager.translate("g.confirm"))
        assertEquals(TutorialActivity::class.java.name, nextScreen(activity)!!.component!!.className)
        BootProtocol.chapter.value = 2
        ShadowLooper.idleMainLooper()
        click(activity, LocaleManager.translate("g.open_cargo_overclock_the"))
        assertEquals(TutorialActivity::class.java.name, nextScreen(activity)!!.component!!.className)
    }

    /** The next screen started, past the permission requests. */
    private fun nextScreen(activity: MainActivity): Intent? {
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: return null
            if (intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") return intent
        }
    }

    private fun click(activity: ComponentActivity, label: String) {
        val node = find(rootNode(activity)) { it.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(it) }
            ?: throw AssertionError("no button $label in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (test(node)) node else node.children.firstNotNullOfOrNull { find(it, test) }

    private fun texts(activity: ComponentActivity) = texts(rootNode(activity))

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun rootNode(activity: ComponentActivity) = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    private fun root(view: View): RootForTest? {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }
}
