/*
 * Tests the cartridge library's actions under Robolectric against the global
 * `KineticDataEngine.session`. Each test boots the engine and seeds a drone. It then seals the
 * drone into a card, either through `CartridgeExportRoutine` on a built `CartridgeActivity` or
 * through `exportCartridge` directly. It reloads the card from `CartridgeLibraryScreen` for the
 * season `TemporalVault` syncs, and runs `UpgradeUnitAction` or `SeasonClickAction.breakSeal` on
 * it. Results are read back from the selected-card state, from the session's raw materials, or
 * from the session `SessionStore` has saved.
 */
package com.zenmefen.game

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.support.CartridgeLibraryScreen
import com.zenmefen.game.support.LibraryCartridge
import com.zenmefen.game.support.SeasonClickAction
import com.zenmefen.game.support.TemporalVault
import com.zenmefen.game.support.UpgradeUnitAction
import com.zenmefen.game.support.exportCartridge
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The library's UPGRADE LVL and ADD SPAWN change a sealed unit's level or respawns and keep the rest of the unit as the card held it; BREAK SEAL brings the unit back to the roster as the card held it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartridgeUpgradeTest {
    @Test
    fun anUpgradeRaisesTheLevelAndKeepsTheUnitsCubeLevelAndCamo() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Boots the engine first, because every later line reads or writes
        // `KineticDataEngine.session`.
        KineticDataEngine.boot(context, null)
        // The test stocks 9000 materials. The upgrade's cost is derived below: the balance is
        // expected to fall from 9000 to 7000, so the upgrade takes 2000.
        KineticDataEngine.session.rawMaterials = 9000
        val drone = KineticDataEngine.Drone(name = "D", cubeLevel = 3, camoFinish = "CHROME")
        KineticDataEngine.session.drones.add(drone)
        // `CartridgeExportRoutine` takes an activity, so a `CartridgeActivity` is built and
        // `setup()` runs it to the resumed state.
        val activity = Robolectric.buildActivity(CartridgeActivity::class.java).setup().get()
        // The routine is an invokable object. `runBlocking` waits for it to finish before the
        // library is read.
        runBlocking { CartridgeExportRoutine(activity, listOf(drone))() }
        val season = TemporalVault.syncSeason(context)
        // `single()` makes the test fail if the export left no card or more than one for this
        // season.
        val card = CartridgeLibraryScreen.loadCartridges(context, season).single()

        // The card's UPGRADE LVL button with its only unit selected.
        val selected = mutableStateOf<LibraryCartridge?>(card)
        // The last argument picks the action: 0 raises the level here, and 1 adds a spawn further
        // down. Only `selected` is read back afterwards; the other state holders are fresh and go
        // unchecked.
        UpgradeUnitAction(context, card, season, mutableStateOf(0), mutableStateOf(9000),
            mutableStateOf(listOf(card)), selected, 0).invoke()

        // The action puts the rewritten card into `selected`, so the unit is read from there
        // rather than from `card`.
        val unit = selected.value!!.fleet.units.single()
        // The level reaches 4, while cube level 3 and finish `CHROME` come through unchanged from
        // the drone the test made.
        assertEquals(listOf(4, 3, "CHROME"), listOf(unit.level, unit.cubeLevel, unit.camoFinish))
        // 9000 − 7000 = 2000, which is taken from the engine's session itself and not only from
        // the state holder passed in.
        assertEquals(7000, KineticDataEngine.session.rawMaterials)

        // Then its ADD SPAWN button.
        val upgraded = selected.value!!
        // Passes the already-upgraded card and the 7000 left, so the spawn starts from the state
        // the upgrade produced.
        UpgradeUnitAction(context, upgraded, season, mutableStateOf(0), mutableStateOf(7000),
            mutableStateOf(listOf(upgraded)), selected, 1).invoke()
        val respawned = selected.value!!.fleet.units.single()
        // The spawn leaves level, cube level and finish as they were, and appends `RESPAWNS_1` as
        // the last ledger entry.
        assertEquals(listOf(4, 3, "CHROME", "RESPAWNS_1"), listOf(respawned.level, respawned.cubeLevel, respawned.camoFinish, respawned.ledger.last()))
    }

    /**
     * Native graphics mode gives Robolectric real bitmap handling, which the card file, an image,
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anUpgradeOfACardThatNoLongerDecodesKeepsTheMaterials() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val card = brokenCard(context)
        UpgradeUnitAction(context, card, TemporalVault.syncSeason(context), mutableStateOf(0), mutableStateOf(9000),
            mutableStateOf(listOf(card)), mutableStateOf<LibraryCartridge?>(card), 0).invoke()
        // The balance stays at the 9000 `brokenCard` set, so a card that fails to decode costs
        // nothing.
        assertEquals(9000, KineticDataEngine.session.rawMaterials)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSpawnOnACardThatNoLongerDecodesKeepsTheMaterials() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val card = brokenCard(context)
        UpgradeUnitAction(context, card, TemporalVault.syncSeason(context), mutableStateOf(0), mutableStateOf(9000),
            mutableStateOf(listOf(card)), mutableStateOf<LibraryCartridge?>(card), 1).invoke()
        // The same holds on the spawn path, selected by the last argument 1.
        assertEquals(9000, KineticDataEngine.session.rawMaterials)
    }

    /** A sealed card, with 9,000 raw materials held, whose file is then no image any more. */
    private fun brokenCard(context: Application): LibraryCartridge {
        KineticDataEngine.boot(context, null)
        KineticDataEngine.session.rawMaterials = 9000
        val drone = KineticDataEngine.Drone(name = "D")
        KineticDataEngine.session.drones.add(drone)
        // Seals through `exportCartridge` directly, so no activity has to be built.
        exportCartridge(context, "CMDR", listOf(drone))
        val card = CartridgeLibraryScreen.loadCartridges(context, TemporalVault.syncSeason(context)).single()
        // The file is overwritten only after the card is loaded, so `card` still points at it
        // while its bytes no longer form an image.
        card.file.writeBytes("no image".toByteArray())
        return card
    }

    @Test
    fun aBrokenSealReturnsTheUnitWithItsFinish() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        KineticDataEngine.boot(context, null)
        val drone = KineticDataEngine.Drone(name = "D", cubeLevel = 3, camoFinish = "CHROME")
        KineticDataEngine.session.drones.add(drone)
        // Sealed by the export studio: the card is written and the unit leaves the roster.
        exportCartridge(context, "CMDR", listOf(drone))
        // Emptying the roster by hand means that, after `breakSeal`, `single()` can only find the
        // returned unit.
        KineticDataEngine.session.drones.remove(drone)
        val season = TemporalVault.syncSeason(context)
        val card = CartridgeLibraryScreen.loadCartridges(context, season).single()

        SeasonClickAction.breakSeal(context, card, season, mutableStateOf(null), mutableStateOf(null))

        // Reads the session `SessionStore` saved, not the one in memory, so the check also covers
        // that `breakSeal` persisted the roster.
        val back = SessionStore.loadSession(context)!!.drones.single()
        // A matching id shows the same unit came back, not a new drone with the same stats.
        assertEquals(listOf(drone.id, 3, "CHROME"), listOf(back.id, back.cubeLevel, back.camoFinish))
    }
}
