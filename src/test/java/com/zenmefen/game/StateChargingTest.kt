package com.zenmefen.game

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.support.ChargingDockManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Charging rewards: the classic countdown pays out once it reaches zero while plugged in. */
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
        s.lastDockTickTime = System.currentTimeMillis() - 60_000L
        ChargingDockManager.tickChargingDocks(context)
        assertEquals(30, s.chargingTimeLeft)
        assertTrue(!s.isBatteryFull)
    }
}
