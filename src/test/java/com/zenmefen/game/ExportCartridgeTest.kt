/*
 * Runs the cartridge screen's export under Robolectric on six freshly added drones. It then checks
 * the outcome from every side: the card file written under `filesDir/cartridges` and decoded again
 * by `CartridgeSystem.importCartridge`, the drones left in the session, the status text, the
 * toast, the share chooser, and the library's reading of the card.
 */
package com.zenmefen.game

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.support.CartridgeLibraryScreen
import com.zenmefen.game.support.CartridgeSystem
import com.zenmefen.game.support.TemporalVault
import com.zenmefen.game.support.format
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The cartridge screen's export seals five drones into a card of this device and season, keeps the rest in the fleet and shares the card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportCartridgeTest {
    @Test
    fun sixDronesSealFiveIntoACardAndTheSixthStays() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        KineticDataEngine.boot(context, null)
        // Six drones, one more than a card takes, so one has to stay behind.
        val drones = List(6) { KineticDataEngine.Drone(name = "D$it") }
        KineticDataEngine.session.drones.addAll(drones)
        val activity = Robolectric.buildActivity(CartridgeActivity::class.java).setup().get()

        runBlocking { CartridgeExportRoutine(activity, drones)() }

        // `single()` fails unless the export wrote exactly one card file.
        val card = File(context.filesDir, "cartridges").listFiles()!!.single()
        // Decodes the written bytes back into units and requires the first five drones' ids, in
        // order.
        assertEquals(drones.take(5).map { it.id }, CartridgeSystem.importCartridge(context, card.readBytes())!!.units.map { it.id })
        // Filters to the test's own drones, so any drones the session already held after boot do
        // not affect the count.
        assertEquals(listOf(drones[5].id), KineticDataEngine.session.drones.filter { it in drones }.map { it.id })
        assertEquals(context.getString(R.string.cartridge_ready), activity.tvStatus.text.toString())
        // The toast text is built through the same `format` key with counts 5 and 1, so the
        // assertion follows the current language's wording.
        assertEquals(format("g.sealed_5_max_unit", 5, 1), ShadowToast.getTextOfLatestToast())
        // Sharing goes out as a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        // The library reads the card as this device's own and of the season it was sealed in.
        val listed = CartridgeLibraryScreen.loadCartridges(context, TemporalVault.syncSeason(context)).single()
        // On failure the card's `toString()` becomes the message, showing both flags.
        assertTrue(listed.toString(), listed.isSelf && listed.isActive)
    }
}
