/*
 * Checks the proximity notifier from a service that Robolectric creates. Its battle notification
 * is looked up under id 99 and must appear only while POST_NOTIFICATIONS is granted. A later call
 * must replace the earlier one, and the test reads the title's counter from the session's battle
 * history. Last, it checks which drones the notifier picks from the session roster once assigned
 * ids are set.
 */
package com.zenmefen.game.support

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.network.ProximityBattleService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The proximity notifier's battle notification and the drones it sends out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountProximityTest {
    @Test
    fun battleNotificationReplacesTheLastAndAssignedDronesFallBackToTheRoster() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The engine is booted first, because the expected title and the drone lists below read
        // KineticDataEngine.session.
        KineticDataEngine.boot(app, null)
        val service = Robolectric.buildService(ProximityBattleService::class.java).create().get()
        val notifier = ProximityBattleNotifier(service)
        val manager = service.getSystemService(NotificationManager::class.java)

        // Without the notification permission nothing is shown.
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS")
        ProximityBattleNotifier.showBattleNotification(notifier, "VICTORY", "first")
        // A null here means nothing was posted under id 99 while the permission was denied.
        assertEquals(null, shadowOf(manager).getNotification(99))

        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        ProximityBattleNotifier.showBattleNotification(notifier, "VICTORY", "first")
        ProximityBattleNotifier.showBattleNotification(notifier, "DEFEAT", "second")
        val shown = shadowOf(manager).getNotification(99)
        // The counter is the battle history size read after both calls, so a history of two
        // entries makes the expected title "DEFEAT (#2)".
        assertEquals("DEFEAT (#${KineticDataEngine.session.battleHistory.size})", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // This counts over all posted notifications, so 0 shows the VICTORY one was replaced and
        // not left beside the DEFEAT one.
        assertEquals(0, shadowOf(manager).allNotifications.count { "${it.extras.getCharSequence(Notification.EXTRA_TITLE)}".startsWith("VICTORY") })

        val a = KineticDataEngine.Drone(name = "A")
        val b = KineticDataEngine.Drone(name = "B")
        // The roster is reset to exactly A then B, so the fallback order below is known.
        KineticDataEngine.session.drones.apply { clear(); add(a); add(b) }
        KineticDataEngine.session.assignedProximityBattleDroneIds.apply { clear(); add(b.id) }
        // An assigned id that matches a roster drone yields only that drone.
        assertEquals(listOf(b), ProximityBattleNotifier.getAssignedDrones())
        KineticDataEngine.session.assignedProximityBattleDroneIds.apply { clear(); add("gone") }
        // When no assigned id matches a drone, the whole roster comes back in roster order.
        assertEquals(listOf(a, b), ProximityBattleNotifier.getAssignedDrones())
    }
}
