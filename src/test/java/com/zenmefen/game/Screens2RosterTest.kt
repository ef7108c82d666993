/*
 * Checks two roster features that act on a forged drone. One is the pulse that drains the selected
 * drone's battery while the forge panel is shown; the other is ActionClickListener2, which renames
 * a drone for gold. Both tests give the session exactly the forge cost in raw materials before
 * forging, so the forge is expected to return Success and the cast to hold.
 */
package com.zenmefen.game

import android.app.Application
import android.content.Context
import android.os.Looper
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.support.ActionClickListener2
import org.junit.Assert.assertEquals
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
        KineticDataEngine.session.rawMaterials = KineticDataEngine.FORGE_COST
        val drone = (KineticDataEngine.forge(context, 1f, 0, 0.5f, 50, 0) as KineticDataEngine.ForgeResult.Success).drone
        val charge = drone.batteryCharge
        // Only create runs here, so the selected drone and the visible forge panel are in place
        // before start and resume.
        val controller = Robolectric.buildActivity(RosterActivity::class.java).create()
        val roster = controller.get()
        roster.selectedDrone = drone
        roster.setForgeVisible(true)
        controller.start().resume()
        // A 10 s wall-clock limit. Each pass idles the looper and then sleeps 20 ms, so work that
        // runs in real time can post its result before statsFlag is checked again.
        val deadline = System.currentTimeMillis() + 10_000L
        while (!roster.statsFlag.value && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(roster.statsFlag.value)
        assertTrue(drone.batteryCharge < charge)
        controller.pause().stop().destroy()
    }

    @Test
    fun sealedCallsignCostsGoldAndTheForgePanelShowsTheDrone() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KineticDataEngine.boot(context, null)
        KineticDataEngine.session.rawMaterials = KineticDataEngine.FORGE_COST
        val drone = (KineticDataEngine.forge(context, 1f, 0, 0.5f, 50, 0) as KineticDataEngine.ForgeResult.Success).drone
        val roster = Robolectric.buildActivity(RosterActivity::class.java).create().get()
        roster.setForgeVisible(true)
        // The dialog is only passed to onClick; it is never shown.
        val dialog = AlertDialog.Builder(roster).create()
        val session = KineticDataEngine.session
        session.gold = 600
        val spent = drone.totalGoldSpent
        val flag = roster.statsFlag.value

        // The callsign is trimmed and upper-cased, and 500 gold moves from the session to the
        // drone's totalGoldSpent, so 600 gold leaves 100. statsFlag flips as well.
        ActionClickListener2(EditText(roster).apply { setText("  nova ") }, roster, drone, 2).onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("NOVA", drone.name)
        assertEquals(100, session.gold)
        assertEquals(spent + 500, drone.totalGoldSpent)
        assertEquals(drone, roster.selectedDrone)
        assertTrue(roster.statsFlag.value != flag)

        // Short of 500 gold, or with a blank callsign, nothing changes.
        ActionClickListener2(EditText(roster).apply { setText("ZED") }, roster, drone, 2).onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        session.gold = 900
        ActionClickListener2(EditText(roster).apply { setText("   ") }, roster, drone, 2).onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("NOVA", drone.name)
        assertEquals(900, session.gold)
    }
}
