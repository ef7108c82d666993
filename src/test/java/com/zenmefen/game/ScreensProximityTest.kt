/*
 * Robolectric tests for the proximity battle screen's unit deployment. Each test boots
 * KineticDataEngine, sets the shared session to the state it needs, and then builds
 * ProximityBattleActivity. The tests drive the ASSIGN UNIT button and the AlertDialog list it
 * opens, reading the results from session.assignedProximityBattleDroneIds and the deployment count
 * text. The first test deploys one forged drone and withdraws it. The second fills ten of eleven
 * drones and checks that the eleventh is refused. The third checks that destroying the screen
 * leaves nothing queued on the main looper.
 */
package com.zenmefen.game

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Proximity battles: ASSIGN UNIT's dialog deploys a drone, and the count follows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensProximityTest {
    /**
     * Robolectric's application context, passed to boot and forge.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun assignDialogDeploysAndWithdrawsADrone() {
        KineticDataEngine.boot(context, null)
        // Exactly FORGE_COST, so the forge on the next line can pay for one drone.
        KineticDataEngine.session.rawMaterials = KineticDataEngine.FORGE_COST
        // The cast throws if forge returns Failure, so a refused forge fails the test here.
        val forged = KineticDataEngine.forge(context, 1f, 0, 0.5f, 50, 0) as KineticDataEngine.ForgeResult.Success
        val s = KineticDataEngine.session
        // Cleared so the count starts at "0 / 10 UNITS" whatever boot left assigned.
        s.assignedProximityBattleDroneIds.clear()
        val activity = Robolectric.buildActivity(ProximityBattleActivity::class.java).setup().get()
        val count = activity.findViewById<TextView>(R.id.tv_deployment_count)!!
        assertTrue(count.text.startsWith("0 / 10 UNITS"))

        activity.findViewById<Button>(R.id.btn_assign_unit)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The row index comes from the drone's place in KineticDataEngine.roster rather than being
        // assumed to be 0.
        val row = KineticDataEngine.roster.indexOfFirst { it.id == forged.drone.id }
        shadowOf(dialog).clickOnItem(row)
        assertTrue(s.assignedProximityBattleDroneIds.contains(forged.drone.id))
        assertTrue(count.text.startsWith("1 / 10 UNITS"))

        // A second click on the same row withdraws the drone, which leaves the assignment set
        // empty.
        shadowOf(dialog).clickOnItem(row)
        assertEquals(0, s.assignedProximityBattleDroneIds.size)
    }

    @Test
    fun anEleventhUnitIsRefusedAndItsRowStaysUnticked() {
        KineticDataEngine.boot(context, null)
        val s = KineticDataEngine.session
        // Eleven drones, D0 to D10, one more than the count's ten-unit limit.
        s.drones.apply { clear(); repeat(11) { add(KineticDataEngine.Drone(name = "D$it")) } }
        // The first ten are assigned, so the deployment is already full when the screen opens.
        s.assignedProximityBattleDroneIds.apply { clear(); s.drones.take(10).forEach { add(it.id) } }
        val activity = Robolectric.buildActivity(ProximityBattleActivity::class.java).setup().get()
        // The count keeps its room beside the energy line, however long that line runs.
        val count = activity.findViewById<TextView>(R.id.tv_deployment_count)!!
        // Repeating the timer's text twenty times makes the energy line much longer than the row.
        activity.findViewById<TextView>(R.id.tv_sp_timer)!!.apply { text = text.repeat(20) }
        (count.parent as View).measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), 0)
        assertTrue(count.text.startsWith("10 / 10 UNITS") && count.measuredWidth > 0)
        activity.findViewById<Button>(R.id.btn_assign_unit)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Row 10 is the eleventh drone, D10, which has no free slot.
        shadowOf(dialog).clickOnItem(10)
        // The list lays its rows out again, as it does on the next frame.
        dialog.listView.apply { measure(1000, 3000); layout(0, 0, 1000, 3000) }
        // Still ten, because the refused click added nothing.
        assertEquals(10, s.assignedProximityBattleDroneIds.size)
        assertFalse(dialog.listView.isItemChecked(10))
    }

    @Test
    fun closingTheScreenDropsItsQueuedRefresh() {
        KineticDataEngine.boot(context, null)
        val controller = Robolectric.buildActivity(ProximityBattleActivity::class.java).setup()
        val looper = shadowOf(Looper.getMainLooper())
        // Advancing 1.5 s lets the screen's refresh run and queue its next run.
        looper.idleFor(Duration.ofMillis(1500))
        controller.pause().stop().destroy()
        // Runs whatever was already due after destroy; the assertion below then finds no later
        // task.
        looper.idle()
        // Nothing is left queued: the refresh that ran last is not run again for a closed screen.
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
    }
}
