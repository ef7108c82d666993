/*
 * Drives `MainActivity`, `TutorialActivity` and `ReforgeActivity` under Robolectric by walking the
 * window's Compose semantics tree instead of views. `start()` commits the preferences that mark
 * onboarding done, set the callsign flag and place the boot protocol at chapter 6, then builds the
 * hub and taps skip. `click` finds the innermost clickable node whose own or descendant text holds
 * a label, invokes its `OnClick` and idles the main looper. Started activities and services are
 * popped from Robolectric shadows, with `nextScreen` passing over permission requests. Tests that
 * hit endless animations pause the choreographer and advance the clock by hand, unpausing in
 * `finally`. State shared across tests (`KineticDataEngine.session`, `BootProtocol`,
 * `LocaleManager`) is reset explicitly where a test changes it.
 */
package com.zenmefen.game

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.activity.ComponentActivity
import com.zenmefen.game.client.ControllerActivity
import com.zenmefen.game.support.BootProtocol
import com.zenmefen.game.support.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import android.content.Intent
import com.zenmefen.game.client.CommanderAccountActivity
import com.zenmefen.game.client.LobbyActivity
import com.zenmefen.game.client.NativeTvActivity
import com.zenmefen.game.client.ReforgeActivity
import com.zenmefen.game.client.SystemGuideActivity
import com.zenmefen.game.client.TvHostActivity
import com.zenmefen.game.server.GameServerService
import org.junit.Assert.assertNull
import com.zenmefen.game.support.syncSteps
import kotlinx.coroutines.launch

/** MainActivity started from the manifest: the hub with the session's figures, its buttons and its own screens (docks, black market, step tracker), and the first-launch callsign; the boot protocol's screen it opens; the match buttons start the server and their screen, and the link dialogs stop it. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The application context, used for preferences, system services and permission grants.
     */
    private val app: Context = ApplicationProvider.getApplicationContext()

    /**
     * `hasName` decides whether the hub opens on the callsign prompt or on the hub itself.
     */
    private fun start(hasName: Boolean): MainActivity {
        // The three preference writes use `commit()`, not `apply()`, so they are on disk before
        // the activity reads them during creation.
        app.getSharedPreferences("skirmish_locale", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putBoolean("has_set_name", hasName).commit()
        // Chapter 6 is the value a skip leaves, as a test below checks, so the hub starts with the
        // protocol finished.
        app.getSharedPreferences("boot_protocol", Context.MODE_PRIVATE).edit().putInt("chapter", 6).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets composition run so the semantics tree exists before it is searched.
        ShadowLooper.idleMainLooper()
        // `start()` depends on a skip button being on screen; `click` throws if none is found.
        click(activity, LocaleManager.translate("g.skip"))
        return activity
    }

    @Test
    fun hubShowsTheSessionAndItsButtonsOpenTheirScreens() {
        val activity = start(hasName = true)
        val session = KineticDataEngine.session
        val shown = texts(activity)
        // `shown` is a list, so each figure must be the whole text of some node, not a substring
        // of one.
        for (figure in listOf(session.rawMaterials, session.gold, session.oil, session.drones.size)) {
            assertTrue("$figure in $shown", figure.toString() in shown)
        }
        // The Pro stash, as the hub's refresh reads it anew.
        session.proStashMaterials = 120
        session.proStashGold = 60
        session.proStashOil = 25
        // The refresh button is labelled only with the ⟳ glyph.
        click(activity, "\u27f3")
        // The whole line must match exactly, including the middle dots and the /5000 at the end.
        assertTrue(texts(activity).toString(), "120 MATS \u00b7 60 GOLD \u00b7 25 OIL / 5000" in texts(activity))
        val opened = mutableListOf<String?>()
        // `nextStartedActivity` pops one intent at a time, so each read sees only the start caused
        // by its own click. A click that starts nothing records null and breaks the list
        // comparison.
        for (key in listOf("g.fleet", "g.cargo", "g.forge", "g.cartridge_library", "g.join_multiplayer_arena", "g.boot_protocol")) {
            click(activity, LocaleManager.translate(key))
            opened.add(shadowOf(activity).nextStartedActivity?.component?.shortClassName)
        }
        assertEquals(listOf(".RosterActivity", ".InventoryActivity", ".FabricatorActivity", ".client.CartridgeHubActivity",
            ".client.ControllerActivity", ".TutorialActivity"), opened)
        // `PROXIMITY` is a literal label, not a translation key.
        click(activity, "PROXIMITY")
        assertEquals(".ProximityBattleActivity", shadowOf(activity).nextStartedActivity.component!!.shortClassName)
    }

    @Test
    fun firstLaunchAsksForTheCallsignAndKeepsIt() {
        val activity = start(hasName = false)
        assertTrue(LocaleManager.translate("g.identify_commander") in texts(activity))
        // Takes the innermost node that accepts `SetText`, which is the callsign field.
        val field = find(rootNode(activity)) { it.config.getOrNull(SemanticsActions.SetText) != null }!!
        // Invoking `SetText` stands in for typing; idling afterwards lets the field's state
        // recompose.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("viper"))
        ShadowLooper.idleMainLooper()
        click(activity, LocaleManager.translate("g.confirm"))
        val prefs = app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        // Typed as `viper`, stored as `VIPER`, so the confirm step uppercases the name.
        assertEquals("VIPER", prefs.getString("player_name", null))
        assertTrue(prefs.getBoolean("has_set_name", false))
        // Once the name is confirmed the prompt gives way to the hub, whose host button appears.
        assertTrue(LocaleManager.translate("g.host_match") in texts(activity))
    }

    @Test
    fun stepCounterStepsAddToTheSessionAndEachThousandPaysMaterials() {
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The step counter is registered and the permission granted before `start()`, so the
        // activity can find the sensor and may listen to it when it is created.
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensors).addSensor(counter)
        shadowOf(app as Application).grantPermissions("android.permission.ACTIVITY_RECOGNITION")
        start(hasName = true)
        val session = KineticDataEngine.session
        val steps = session.totalSteps
        val materials = session.rawMaterials
        // Readings are cumulative counter values: 500 then 2700 yields 2700 − 500 = 2200 steps.
        // Counting one material per full thousand gives 2.
        for (reading in listOf(500f, 2700f)) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, floatArrayOf(reading)).build())
        }
        // The first reading is the baseline; the 2200 steps after it pay two materials.
        assertEquals(steps + 2200, session.totalSteps)
        assertEquals(materials + 2, session.rawMaterials)
    }

    @Test
    fun aNewDaysHealthConnectStepsCountBelowYesterdaysTotal() {
        val activity = start(hasName = true)
        // The `!!` requires the hub to have created a step tracker at startup.
        val tracker = activity.stepTracker!!
        // Yesterday's sync stored 5000; today Health Connect holds 1200 steps so far.
        tracker.prefs.edit().putInt("health_connect_last_steps", 5000).commit()
        val now = java.time.Instant.now()
        // A single record of 1200 steps over the last minute, fewer than the 5000 stored.
        val today = androidx.health.connect.client.records.StepsRecord(now.minusSeconds(60), null, now, null, 1200,
            androidx.health.connect.client.records.metadata.Metadata.manualEntry())
        // This permission-controller proxy answers every call with the read-steps permission, so
        // the tracker sees it as granted.
        val permissions = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(androidx.health.connect.client.PermissionController::class.java)) { _, _, _ -> setOf("android.permission.health.READ_STEPS") }
        // The fake client returns the permission controller for `getPermissionController` and the
        // one-record response for every other method.
        tracker.healthClient = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(androidx.health.connect.client.HealthConnectClient::class.java)) { _, method, _ ->
            if (method.name == "getPermissionController") permissions
            else androidx.health.connect.client.response.ReadRecordsResponse(listOf(today), null)
        } as androidx.health.connect.client.HealthConnectClient
        val steps = KineticDataEngine.session.totalSteps
        // The sync runs on the IO dispatcher so this thread stays free to pump the main looper,
        // which the sync may post to.
        val sync = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { tracker.syncSteps(this) }
        try {
            // Polls up to 500 times, sleeping 10 ms each time (about 5 s), until the stored total
            // becomes 1200, idling the main looper on every pass.
            repeat(500) { if (tracker.prefs.getInt("health_connect_last_steps", 0) != 1200) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
            // Adds the full 1200 rather than 1200 − 5000. A count below the stored one is taken as
            // a new day starting from zero.
            assertEquals(steps + 1200, KineticDataEngine.session.totalSteps)
        } finally {
            // Cancelling in `finally` keeps the coroutine from outliving the test, even when the
            // assertion fails.
            sync.cancel()
        }
    }

    @Test
    fun factoryWipeRunsThroughItsConfirmDialog() {
        val activity = start(hasName = true)
        // Exactly `FORGE_COST` makes one forge affordable.
        KineticDataEngine.session.rawMaterials = KineticDataEngine.FORGE_COST
        KineticDataEngine.forge(app, 1f, 0, 0.5f, 50, 0)
        // Exactly one drone, so the session held none before the forge.
        assertEquals(1, KineticDataEngine.session.drones.size)
        click(activity, LocaleManager.translate("g.factory_wipe"))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The positive button confirms the wipe; the dialog alone changes nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, KineticDataEngine.session.drones.size)
        // The saved session is empty as well, so the wipe also reached storage.
        assertEquals(0, SessionStore.loadSession(app)!!.drones.size)
        assertTrue("> DRIVE WIPED \u2014 NEW SESSION INITIALISED_" in texts(activity))
    }

    @Test
    fun bootProtocolTabsShowTheirStepAndAChapterTapGoesBackToTheHub() {
        // The chapter is set before the tutorial screen is built, so the screen opens on it.
        BootProtocol.chapter.value = 2
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The current chapter's line carries a leading ▶ marker.
        val current = "\u25b6 " + LocaleManager.translate("g.open_cargo_overclock_the")
        assertTrue(texts(activity).toString(), current in texts(activity))
        click(activity, LocaleManager.translate("g.combat_drills"))
        assertTrue(texts(activity).toString(), "\u00b7 MOVE" in texts(activity))
        // Switches back to the protocol tab, where tapping the current chapter finishes the screen
        // and returns to the hub.
        click(activity, LocaleManager.translate("g.boot_protocol"))
        click(activity, current)
        assertTrue(activity.isFinishing)
    }

    /**
     * The location, Bluetooth and nearby-Wi-Fi permissions are granted together whenever a test
     * needs the link to work.
     */
    private val linkPermissions = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT",
        "android.permission.NEARBY_WIFI_DEVICES")

    /**
     * The stored battle config is JSON text; the `!!` fails the test if nothing was stored.
     */
    private fun battleConfig() = app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getString("battle_config", null)!!

    @Test
    fun hostLobbyBattleAndBenchmarkStartTheServerAndOpenTheirScreens() {
        val activity = start(hasName = true)
        val shadow = shadowOf(activity)
        click(activity, LocaleManager.translate("g.host_match"))
        // `nextStartedService` pops too, so each check sees only the service started by the last
        // click.
        assertEquals(GameServerService::class.java.name, shadow.nextStartedService.component!!.className)
        assertEquals(TvHostActivity::class.java.name, nextScreen(activity)!!.component!!.className)
        // A substring check on the JSON's mode field; the full config is the failure message.
        assertTrue(battleConfig(), "\"mode\":\"multiplayer\"" in battleConfig())
        click(activity, LocaleManager.translate("g.network_lobby"))
        assertEquals(GameServerService::class.java.name, shadow.nextStartedService.component!!.className)
        assertEquals(LobbyActivity::class.java.name, nextScreen(activity)!!.component!!.className)

        // Without the link permissions a battle only asks for them.
        click(activity, LocaleManager.translate("g.launch_battle"))
        // Null because `nextScreen` passes over the permission request and nothing else was
        // started.
        assertNull(nextScreen(activity))
        shadowOf(app as Application).grantPermissions(*linkPermissions)
        click(activity, LocaleManager.translate("g.launch_battle"))
        assertEquals(GameServerService::class.java.name, shadow.nextStartedService.component!!.className)
        val battle = nextScreen(activity)!!
        assertEquals(NativeTvActivity::class.java.name, battle.component!!.className)
        // The battle screen is told to hide its QR code on its own.
        assertTrue(battle.getBooleanExtra("auto_hide_qr", false))
        assertTrue(battleConfig(), "\"mode\":\"pvai\"" in battleConfig())

        click(activity, LocaleManager.translate("g.benchmark"))
        val benchmark = nextScreen(activity)!!
        assertEquals(NativeTvActivity::class.java.name, benchmark.component!!.className)
        assertTrue(benchmark.getBooleanExtra("benchmark_hud", false))
        assertTrue(battleConfig(), "\"mode\":\"benchmark\"" in battleConfig())
    }

    @Test
    fun theGrantPermissionsPromptGoesOnceTheyAreGranted() {
        val activity = start(hasName = true)
        click(activity, "GRANT PERMISSIONS")
        shadowOf(app as Application).grantPermissions(*linkPermissions)
        // Zero-filled results equal `PERMISSION_GRANTED`, so the activity receives every
        // permission as granted under request code 1001.
        activity.onRequestPermissionsResult(1001, linkPermissions, IntArray(linkPermissions.size))
        ShadowLooper.idleMainLooper()
        assertFalse(texts(activity).toString(), "GRANT PERMISSIONS" in texts(activity))
    }

    @Test
    fun theLinkDialogsStopTheServerAndSayWhatTheyEnded() {
        val activity = start(hasName = true)
        // Each pair is a button's key and the status line its confirmed dialog must leave on the
        // hub.
        for ((key, status) in listOf("g.stop_server" to "> TACTICAL LINK TERMINATED_", "g.stop_lobby" to "> LOBBY TERMINATED_",
                "g.disconnect_controller" to "> CONTROLLER LINK TERMINATED_")) {
            click(activity, LocaleManager.translate(key))
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue("$status in ${texts(activity)}", status in texts(activity))
        }
        // The server's and the lobby's dialogs each stop the match server.
        assertEquals(List(2) { GameServerService::class.java.name }, List(2) { shadowOf(activity).nextStoppedService?.component?.className })
    }

    @Test
    fun theHubOpensTheScreensOnlyItsOpenActivityCodesReach() {
        val activity = start(hasName = true)
        // Maps each key to the class of the screen its button starts, in click order.
        val opened = listOf("g.settings", "g.guide", "g.commander_cloud_link", "g.reforge_bay").map {
            click(activity, LocaleManager.translate(it))
            nextScreen(activity)!!.component!!.className
        }
        assertEquals(listOf(SettingsActivity::class.java.name, SystemGuideActivity::class.java.name, CommanderAccountActivity::class.java.name,
            ReforgeActivity::class.java.name), opened)
    }

    @Test
    fun aUnitDockedFromTheHubIsReforgedInTheReforgeBay() {
        val activity = start(hasName = true)
        // `also` adds the unit to the roster while keeping a reference for the id check.
        val unit = KineticDataEngine.Drone(name = "ATLAS").also { KineticDataEngine.session.drones.add(it) }
        // The dock panel's gauges run forever: frames are stepped by time, and its lists, lazy, are composed when measured.
        ShadowChoreographer.setPaused(true)
        try {
            // With `paused` set, `click` advances the clock 100 ms instead of idling indefinitely.
            click(activity, LocaleManager.translate("g.docks"), paused = true)
            // Measuring composes the lazy list's items, so the next button appears in the
            // semantics tree.
            root(activity.window.decorView)!!.measureAndLayoutForTest()
            click(activity, LocaleManager.translate("g.dock_mecha"), paused = true)
            root(activity.window.decorView)!!.measureAndLayoutForTest()
            click(activity, "ATLAS", paused = true)
            click(activity, LocaleManager.translate("g.close_interface"), paused = true)
        } finally {
            ShadowChoreographer.setPaused(false)
            // Unpausing and running 100 ms lets pending frames finish before the dock is checked.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        // The first dock slot holds the new unit.
        assertEquals(unit.id, KineticDataEngine.session.docksList[0].dockedDroneId)

        click(activity, LocaleManager.translate("g.reforge_bay"))
        // Builds the bay from the hub's own intent, so it starts with whatever extras the hub
        // sent.
        val bay = Robolectric.buildActivity(ReforgeActivity::class.java, nextScreen(activity)).setup().get()
        ShadowLooper.idleMainLooper()
        // The button shows the unit's name and a cost of 400, which the result line then
        // subtracts.
        click(bay, "REFORGE ATLAS \u00b7 400")
        assertTrue(texts(bay).toString(), "REFORGED ATLAS \u00b7 -400 MAT" in texts(bay))
    }

    @Test
    fun theHubOpensTheBlackMarketWhosePurchaseGrantsNothingAndTheStepTracker() {
        val activity = start(hasName = true)
        val session = KineticDataEngine.session
        val owned = listOf(session.gold, session.oil, session.rawMaterials)
        click(activity, LocaleManager.translate("g.store"))
        click(activity, "+1000 (\$0.99)")
        // Gold, oil and materials are compared as one list; all three must be unchanged.
        assertEquals(owned, listOf(session.gold, session.oil, session.rawMaterials))
        click(activity, "CLOSE")
        click(activity, LocaleManager.translate("g.steps"))
        assertTrue(texts(activity).toString(), LocaleManager.translate("g.kinetic_step_tracker") in texts(activity))
        click(activity, "CLOSE")
        // After `CLOSE` the tracker's title is gone, so the panel actually closed.
        assertFalse(LocaleManager.translate("g.kinetic_step_tracker") in texts(activity))
    }

    @Test
    fun theBootProtocolsStepOverlayAndHintOpenItsScreen() {
        // Chapter 6 while starting keeps the overlay away until the test moves the protocol back.
        BootProtocol.chapter.value = 6
        val activity = start(hasName = true)
        // The overlay's pulse runs forever: frames are stepped by time.
        ShadowChoreographer.setPaused(true)
        try {
            // Chapter 0, step 0 brings up the step overlay on the running hub.
            BootProtocol.chapter.value = 0
            BootProtocol.step.value = 0
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Each of the first three titles is shown with its counter (1/4, 2/4, 3/4) before NEXT
            // is tapped.
            for ((i, title) in listOf("MATERIALS", "GOLD \u00b7 OIL \u00b7 STEPS", "THE REACTOR").withIndex()) {
                assertTrue("$title in ${texts(activity)}", title in texts(activity) && "${i + 1}/4" in texts(activity))
                click(activity, "NEXT \u25b8", paused = true)
            }
            // The forge step prompts for the hub's FORGE instead of NEXT; skipping ends the protocol.
            assertTrue(texts(activity).toString(), "FORGE YOUR FIRST UNIT" in texts(activity) && LocaleManager.translate("g.tap_forge") in texts(activity))
            // Three taps of NEXT take the saved step from 0 to 3.
            assertEquals(3, app.getSharedPreferences("boot_protocol", Context.MODE_PRIVATE).getInt("step", 0))
            click(activity, LocaleManager.translate("g.skip_tutorial"), paused = true)
            // Skipping both ends the protocol (chapter 6) and opens the tutorial screen.
            assertEquals(6, BootProtocol.chapter.value)
            assertEquals(TutorialActivity::class.java.name, nextScreen(activity)!!.component!!.className)
            // Chapter 2 brings back the hub's hint, whose tap opens the tutorial screen as well.
            BootProtocol.chapter.value = 2
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            click(activity, LocaleManager.translate("g.open_cargo_overclock_the"), paused = true)
            assertEquals(TutorialActivity::class.java.name, nextScreen(activity)!!.component!!.className)
        } finally {
            ShadowChoreographer.setPaused(false)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun theBootProtocolHintShowsItsStepInTheChosenLanguage() {
        // The language is switched before `start()` so the hub composes in Spanish; `finally`
        // restores it.
        LocaleManager.setLanguage(app, "es")
        try {
            BootProtocol.chapter.value = 6
            val activity = start(hasName = true)
            BootProtocol.chapter.value = 2
            ShadowLooper.idleMainLooper()
            // Chapter 2 of five, with the heading in Spanish.
            assertTrue(texts(activity).toString(), "\u26a1 PROTOCOLO DE ARRANQUE \u00b7 2/5" in texts(activity))
        } finally {
            BootProtocol.chapter.value = 6
            // Resets language state through the delegate fields' JVM names, so later tests run in
            // English with no language chosen.
            LocaleManager.`languageState$delegate`.value = "en"
            LocaleManager.`languageChosenState$delegate`.value = false
            ShadowLooper.idleMainLooper()
        }
    }

    /** The next screen started, past the permission requests. */
    private fun nextScreen(activity: MainActivity): Intent? {
        // Pops started intents, discarding permission requests, until a screen is found or none
        // remain.
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: return null
            if (intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") return intent
        }
    }

    private fun click(activity: ComponentActivity, label: String, paused: Boolean = false) {
        // `texts(it)` includes descendants, so a clickable container whose child holds the label
        // matches. `find` returns the deepest such node.
        val node = find(rootNode(activity)) { it.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(it) }
            ?: throw AssertionError("no button $label in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Paused mode moves the clock 100 ms so queued frames can run; otherwise the looper runs
        // every task that is due.
        if (paused) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
    }

    /** The innermost node that passes (an overlay's backdrop is clickable too). */
    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, test) } ?: node.takeIf(test)

    private fun texts(activity: ComponentActivity) = texts(rootNode(activity))

    /**
     * Gathers the node's own texts and all of its descendants' texts in tree order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * The unmerged tree keeps each node's own text and actions separate instead of merging them
     * into their parents.
     */
    private fun rootNode(activity: ComponentActivity) = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    /**
     * Searches the view hierarchy depth-first for the Compose root and returns null if there is
     * none.
     */
    private fun root(view: View): RootForTest? {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }
}
