package com.zenmefen.game

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The roster's status pulse: while the forge is open, the selected drone's battery drains. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Screens2RosterTest {
    @Test
    fun pulseDrainsSelectedDroneWhileForgeIsOpen() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KineticDataEngine.boot(context, null)
        val drone = (KineticDataEngine.forge(context, 1f, 0, 0.5f, 50, 0) as KineticDataEngine.ForgeResult.Success).drone
        val charge = drone.batteryCharge
        val controller = Robolectric.buildActivity(RosterActivity::class.java).create()
        val roster = controller.get()
        roster.selectedDrone = drone
        roster.setForgeVisible(true)
        controller.start().resume()
        val deadline = System.currentTimeMillis() + 10_000L
        while (!roster.statsFlag.value && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(roster.statsFlag.value)
        assertTrue(drone.batteryCharge < charge)
        controller.pause().stop().destroy()
    }
}
