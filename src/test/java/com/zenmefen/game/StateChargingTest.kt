package com.zenmefen.game

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.zenmefen.game.support.ChargingDockManager
import com.zenmefen.game.support.Color3
import com.zenmefen.game.support.PowerStatusMonitor
import com.zenmefen.game.support.ClickAction
import com.zenmefen.game.support.DockUnlocker
import com.zenmefen.game.support.LocaleManager
import com.zenmefen.game.support.StepDispatcher
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Charging rewards: the classic countdown pays out once it reaches zero while plugged in; a locked dock slot is bought with its gold; an owned reactor shows the multiple it charges at. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateChargingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun plugged(status: Int) {
        @Suppress("DEPRECATION")
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_LEVEL, 50))
    }

    @Test
    fun fullChargeCountdownPaysOnceAndDockedUnitsCharge() = runBlocking {
        KineticDataEngine.boot(context, null)
        val s = KineticDataEngine.session
        KineticDataEngine.session.rawMaterials = KineticDataEngine.FORGE_COST
        val forged = KineticDataEngine.forge(context, 1f, 0, 0.5f, 50, 0) as KineticDataEngine.ForgeResult.Success
        forged.drone.batteryCharge = 0.5f
        s.docksList[0].dockedDroneId = forged.drone.id
        val materials = s.rawMaterials
        val gold = s.gold
        plugged(BatteryManager.BATTERY_STATUS_CHARGING)
        s.chargingTimeLeft = 5
        s.lastDockTickTime = System.currentTimeMillis() - 10_000L

        ChargingDockManager.tickChargingDocks(context)
        assertEquals(0, s.chargingTimeLeft)
        assertTrue(s.isBatteryFull)
        assertEquals(materials + 5000, s.rawMaterials)
        assertEquals(gold + 500, s.gold)
        assertTrue(forged.drone.batteryCharge > 0.5f)

        // The countdown stays at zero: a second plugged tick pays nothing more.
        s.lastDockTickTime = System.currentTimeMillis() - 10_000L
        ChargingDockManager.tickChargingDocks(context)
        assertEquals(materials + 5000, s.rawMaterials)

        // Unplugged, it refills at half speed and the battery is no longer full.
        plugged(BatteryManager.BATTERY_STATUS_DISCHARGING)
        val before = System.currentTimeMillis()
        s.lastDockTickTime = before - 60_000L
        forged.drone.syncXp = 99.9f
        ChargingDockManager.tickChargingDocks(context)
        // Half of the real time elapsed: 60 s, plus whatever a slow machine took for the tick.
        assertTrue(s.chargingTimeLeft.toString(), s.chargingTimeLeft in 30..(60_000 + System.currentTimeMillis() - before).toInt() / 2000)
        assertTrue(!s.isBatteryFull)
        // The drain's sync point rewrites the DNA in the upper-case hex the match's genes read.
        assertEquals(1, forged.drone.syncPoints)
        assertEquals(forged.drone.dnaSequence.uppercase(), forged.drone.dnaSequence)
    }

    @Test
    fun aDeviceWithoutACurrentReadingChargesAtTheFallbackRate() = runBlocking {
        KineticDataEngine.boot(context, null)
        val s = KineticDataEngine.session
        plugged(BatteryManager.BATTERY_STATUS_CHARGING)
        // A device without the current property answers with the minimum integer.
        org.robolectric.Shadows.shadowOf(context.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, Int.MIN_VALUE)
        s.lastDockTickTime = System.currentTimeMillis() - 10_000L

        ChargingDockManager.tickChargingDocks(context)
        assertEquals(1.5, s.totalChargerAmps, 1e-9)
    }

    @Test
    fun theStepPanelsHealthLinkStatusShowsInItsRed() = runBlocking {
        // The step tracking panel's effect: with no Health Connect here, the link status falls back.
        val status = mutableStateOf("SCANNING...")
        val color = mutableStateOf<Any?>(Color3(Color3.MUTED))
        val monitor = PowerStatusMonitor(context, status, color, mutableStateOf(false), null, 1)
        suspendCoroutineUninterceptedOrReturn<Any?> { monitor.invoke(null, it) }
        assertEquals("HC UNAVAILABLE // FALLBACK ACTIVE", status.value)
        // The panel draws the status in the Compose colour the cell holds.
        assertEquals(Color(0xFFFF4444), Color((color.value as Color3).value.toULong()))
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun anOwnedReactorShowsTheMultipleItChargesAtWhileUnplugged() {
        KineticDataEngine.boot(context, null)
        val s = KineticDataEngine.session
        // Reactor A bought, B not: ChargingDockManager gives A twice the device current, plugged in or not.
        context.getSharedPreferences("premium_docks", Context.MODE_PRIVATE).edit().putBoolean("own_a", true).commit()
        DockUnlocker.initDocks(context)
        KineticDataEngine.session.rawMaterials = KineticDataEngine.FORGE_COST
        val forged = KineticDataEngine.forge(context, 1f, 0, 0.5f, 50, 0) as KineticDataEngine.ForgeResult.Success
        s.docksList.first { it.id == 6 }.dockedDroneId = forged.drone.id
        // Unplugged: the last tick left a negative device current (the panel's HARVEST).
        s.totalChargerAmps = -0.2
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { StepDispatcher(ClickAction { kotlin.Unit }, 0, 3).invoke(currentComposer, 0) }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        val shown = texts(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)
        assertTrue(shown.toString(), "HARVEST 0.20A" in shown && "2×" in shown)
        assertFalse(shown.toString(), "3×" in shown)
    }

    @Test
    fun aLockedDockSlotIsUnlockedByItsTapForItsGold() {
        KineticDataEngine.boot(context, null)
        val s = KineticDataEngine.session
        s.gold = 1500
        // The reactor glow is an infinite animation: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { StepDispatcher(ClickAction { kotlin.Unit }, 0, 3).invoke(currentComposer, 0) }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        val locked = LocaleManager.translate("g.locked_1_000g")
        val slot = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode) { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && texts(n).any { locked in it }
        } ?: throw AssertionError("no locked slot")
        slot.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(500, s.gold)
        assertTrue(s.docksList[1].isUnlocked)
    }

    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, test) } ?: node.takeIf(test)

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
