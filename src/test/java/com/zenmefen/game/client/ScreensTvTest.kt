/*
 * Exercises the native TV, spectator and TV host screens under Robolectric. Most tests create
 * NativeTvActivity without starting it and attach a MapScene as its renderer, so camera, selection
 * and HUD code run without a live display. Inputs are synthetic touch, joystick and key events,
 * view clicks, events fed to TvEventCollector, and broadcasts. Results are read back from text
 * views, state holders, the scene's camera fields and drawn bitmaps. Networked tests start a real
 * lobby server on a system-chosen port and poll with waitFor, which idles the main looper and
 * sleeps the test thread in turn, so both main-thread callbacks and IO work can progress.
 */
package com.zenmefen.game.client

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zenmefen.game.server.GameServerService
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.R
import com.zenmefen.game.server.PhysicsEngine
import com.zenmefen.game.server.PhysicsStateBroadcast
import com.zenmefen.game.support.ArenaOfflineEvent
import com.zenmefen.game.support.CastPageRenderer
import com.zenmefen.game.support.MapScene
import com.zenmefen.game.support.Localization
import com.zenmefen.game.support.MatchState
import com.zenmefen.game.support.PhysicsStateEvent
import com.zenmefen.game.support.RenderLoopCoroutine
import com.zenmefen.game.support.RosterReceivedEvent
import com.zenmefen.game.support.TvEventCollector
import com.zenmefen.game.support.TvHostStatusUpdate
import com.zenmefen.game.support.SpectatorViewModel
import com.zenmefen.game.support.UdpServer
import com.zenmefen.game.support.UnitIconTapAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import java.net.URI
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The TV screens: the announcer's event reaches its ticker, toasts and log; the native TV joins
 * the match as its spectator, and a tap on its map picks a squad and moves it; a unit picked in its
 * diagnostics list is previewed; the host shows the lobby's QR code and seats each status message's
 * players (TvHostLobbyTest has the hosted match).
 */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreensTvTest {
    @Test
    fun aCriticalEventIsAnnouncedToastedAndLogged() {
        // `setup()` runs the activity through create, start and resume, so its Compose content
        // exists for the toast search below.
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).setup().get()
        activity.announceEvent("RED-2 DESTROYED")
        // Runs the UI updates that announceEvent posted to the main looper before any field is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // The same line must appear in the ticker and, paired with true, in the event log.
        val line = "\u26a0\ufe0f BREAKING //  RED-2 DESTROYED"
        assertEquals(line, activity.narrativeText.text.toString())
        // `single()` also asserts that exactly one toast was raised.
        assertEquals("DEFEAT", activity.arenaToasts.single().category)
        assertTrue(activity.eventLog.contains(Pair(line, true)))
        // The toast stack shows it.
        waitFor { roots(activity.window.decorView).any { r -> texts(r.semanticsOwner.unmergedRootSemanticsNode).any { "RED-2 DESTROYED" in it } } }
    }

    @Test
    fun aTapOnTheMapSelectsAnAlliedSquadAndATapOnTheGroundMovesIt() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        // The TV joined to a running match.
        val match = MatchState(RuntimeEnvironment.getApplication()).apply { phase = "ACTIVE"; battleStarted = true; tickCount = 10L }
        val lobby = CastPageRenderer(match, RuntimeEnvironment.getApplication())
        // Port 0 lets the system pick a free port. The URL that startServer returns is stored as
        // server_url before connect(), so the TV dials this lobby.
        activity.viewModel.context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putString("server_url", lobby.startServer(0)).commit()
        activity.viewModel.connect()
        // On "connected" the TV sends its join; the router seats it under its spectator id.
        waitFor { lobby.activeClients.containsKey("tv_spectator") }
        val map = activity.surfaceView
        // Gives the view the same 1280 by 720 size that is passed to projectToScreen, so the
        // projected point is where the tap lands.
        map.layout(0, 0, 1280, 720)
        val scene = MapScene(activity, map)
        activity.renderer = scene
        // Each tank differs only in id, x, team and squad. Unit a sits at x 0 on team 0, and unit
        // b at x 40 on team 1.
        fun tank(id: String, x: Double, team: Int, squad: String) = PhysicsEngine.UnitSnapshot(
            id, x, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "tank", "05fff01" + "0".repeat(25), "T$team", team,
            false, 100.0, 100.0, false, 2.0, 0.8, 40, emptyList(), unitLevel = 1, activeVoxels = "", balance = 0.0,
            name = "Tank $id", squadId = squad)
        scene.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L,
            listOf(tank("a", 0.0, 0, "squad_alpha_1"), tank("b", 40.0, 1, "squad_red_1")), emptyList(), emptyList()))
        // The close camera (not the survival one), looking down on the field from the south.
        scene.setMode(1)
        scene.cameraY = 60.0
        scene.cameraZ = 60.0
        scene.upY = 1.0
        fun tap(x: Float, y: Float) {
            map.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0))
            // The up event follows 50 ms later and 3 px to the right of the down, forming one
            // short tap.
            map.dispatchTouchEvent(MotionEvent.obtain(0L, 50L, MotionEvent.ACTION_UP, x + 3f, y, 0))
        }
        val a = scene.units["a"]!!
        val onScreen = FloatArray(2)
        // Projects a point 1 above the tank's y into the 1280 by 720 screen. The assertion
        // requires it to fall on screen, and onScreen then holds its pixel x and y.
        assertTrue(scene.projectToScreen(a.x.toDouble(), a.y + 1.0, a.z.toDouble(), 1280, 720, onScreen))

        tap(onScreen[0], onScreen[1])
        // After the tap, the ticker names the tank, the selection state holds its id, and
        // lastStatus holds its squad id.
        assertEquals("\ud83c\udfaf Tank a \u2014 tap the ground to move this squad", activity.narrativeText.text.toString())
        assertEquals("a", activity.selectedUnitState.value)
        assertEquals("squad_alpha_1", activity.lastStatus)

        // Far from both tanks: the ground there takes the squad's move order, which reaches the match.
        tap(onScreen[0], 700f)
        assertEquals("\u2295 ALPHA MOVING", activity.narrativeText.text.toString())
        // The order reaches the match only through the lobby connection, so the test waits for the
        // tick scheduler to queue it and then checks that the first payload's command is MOVE.
        waitFor { match.tickScheduler.queue.isNotEmpty() }
        assertEquals("MOVE", (match.tickScheduler.queue.peek().payload as Map<*, *>)["command"])
        lobby.engine.stop(0, 0)
    }

    @Test
    fun aPinchOnTheMapZoomsTheCamera() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        val map = activity.surfaceView
        val scene = MapScene(activity, map)
        activity.renderer = scene
        // The camera starts 100 away; the pinch below must bring it to 25.
        scene.cameraDistance = 100f
        // Builds an event whose pointers have ids 0 to n-1, each at the given x on the line y 360.
        fun touch(action: Int, vararg xs: Float): MotionEvent {
            val ids = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it } }
            val at = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 360f } }
            return MotionEvent.obtain(0L, 0L, action, xs.size, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        map.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 500f))
        // POINTER_DOWN with pointer index 1 packed into the action's index bits: a second finger
        // lands 100 px right of the first.
        map.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500f, 600f))
        // The fingers spread from 100 px apart to 200: the camera comes 1.5 x 100 / 2 closer.
        map.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 450f, 650f))
        // 100 minus 1.5 × 100 / 2, that is 100 minus 75, leaves 25.
        assertEquals(25f, scene.cameraDistance, 1e-3f)
    }

    @Test
    fun aGamepadStickTurnsAndTiltsTheCamera() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        val scene = MapScene(activity, activity.surfaceView)
        activity.renderer = scene
        scene.cameraPitch = 0.5f
        // The stick reads a full deflection on X and half on Y.
        val coords = MotionEvent.PointerCoords().apply {
            setAxisValue(MotionEvent.AXIS_X, 1f)
            setAxisValue(MotionEvent.AXIS_Y, 0.5f)
        }
        // The source is SOURCE_JOYSTICK, so the event is treated as a stick rather than a touch.
        val stick = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_MOVE, 1, arrayOf(MotionEvent.PointerProperties()), arrayOf(coords),
            0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_JOYSTICK, 0)
        assertTrue(activity.onGenericMotionEvent(stick))
        // Yaw ends at 0.05 from one full X deflection. Pitch rises by 0.015 from its 0.5 start,
        // which is 0.5 of Y times 0.03.
        assertEquals(0.05f, scene.cameraYaw, 1e-6f)
        assertEquals(0.515f, scene.cameraPitch, 1e-6f)
    }

    // A native TV whose scene holds three tanks a, b and c of one team and squad.
    private fun tvWithTanks(team: String, teamIndex: Int, squad: String): Pair<NativeTvActivity, MapScene> {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        val scene = MapScene(activity, activity.surfaceView)
        activity.renderer = scene
        fun tank(id: String) = PhysicsEngine.UnitSnapshot(
            id, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "tank", "05fff01" + "0".repeat(25), team, teamIndex,
            false, 100.0, 100.0, false, 2.0, 0.8, 40, emptyList(), unitLevel = 1, activeVoxels = "", balance = 0.0,
            name = "Tank $id", squadId = squad)
        // The snapshot installs the three tanks in the scene before any input is sent.
        scene.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a"), tank("b"), tank("c")), emptyList(), emptyList()))
        return activity to scene
    }

    @Test
    fun aStepBackWithNothingFollowedFollowsTheLastUnit() {
        val (activity, scene) = tvWithTanks("T1", 1, "squad_red_1")
        activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L1))
        // The expected text is built from the scene's own list, so the check holds for whatever
        // order getOtherEffects returns.
        assertEquals("CAMERA: FOLLOWING " + scene.getOtherEffects().last().displayName, activity.narrativeText.text.toString())
    }

    @Test
    fun eachR1PressTargetsTheNextUnit() {
        val (activity, scene) = tvWithTanks("T0", 0, "squad_alpha_1")
        val r1 = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1)
        activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_R1, r1)
        activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_R1, r1)
        // After two presses, the target must be the second entry of getMatchingEffects.
        assertEquals("TARGET: " + scene.getMatchingEffects()[1].displayName, activity.narrativeText.text.toString())
    }

    @Test
    fun theAButtonPutsTheCameraInTheAlliedUnitsCockpit() {
        val (activity, scene) = tvWithTanks("T0", 0, "squad_alpha_1")
        activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A))
        // The eye goal is read after one camera update of 0.016 s has run.
        scene.updateCamera(0.016f)
        // A tank's seat is 3.2 above it (y 1).
        assertEquals(4.2, scene.eyeGoalY, 1e-6)
    }

    @Test
    fun aSecondHoldTapOnTheHeldUnitReleasesItsFocus() {
        val (activity, scene) = tvWithTanks("T0", 0, "squad_alpha_1")
        val tap = UnitIconTapAction(activity)
        // Both taps pass true as the second argument, the hold variant; the first hold takes the
        // focus.
        tap.invoke("a", true)
        assertEquals("a", scene.focusId)
        // The release hands the focus back, so a third tap holds the unit again.
        tap.invoke("a", true)
        assertEquals(null, scene.focusId)
    }

    @Test
    fun focusingTheNextPlayerDrawsThatPlayersView() {
        val (activity, scene) = tvWithTanks("T0", 0, "squad_alpha_1")
        // Gives the scene the view's surface holder, so the doFrame call below can draw.
        scene.onSurfaceCreated(activity.surfaceView.holder)
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // The frame is driven by hand with a fixed time value instead of waiting for a display
        // callback.
        scene.doFrame(1_000_000_000L)
        // A positive viewport width in the looked-up entry of the scene's views table shows that
        // view was laid out in this frame.
        assertTrue(scene.views[1][scene.viewportHeight].viewport.width > 0)
    }

    @Test
    fun theFollowButtonDrawsTheFollowedUnitsCockpitView() {
        val (activity, scene) = tvWithTanks("T1", 1, "squad_red_1")
        scene.onSurfaceCreated(activity.surfaceView.holder)
        activity.findViewById<View>(R.id.btn_cam_follow).performClick()
        // Runs the work the click posted before the followed id is read; the button picks the
        // first entry of getOtherEffects.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(scene.getOtherEffects().first().id, scene.followedUnitId)
        scene.doFrame(1_000_000_000L)
        assertTrue(scene.views[scene.viewportWidth][scene.viewportHeight].viewport.width > 0)
    }

    @Test
    fun theCameraButtonsCloseViewIsDrawn() {
        val (activity, scene) = tvWithTanks("T0", 0, "squad_alpha_1")
        scene.onSurfaceCreated(activity.surfaceView.holder)
        val cameraButton = activity.findViewById<View>(R.id.btn_cam_view)
        // From WIDE to TACTICAL, then CLOSE, the scene's page 4.
        cameraButton.performClick()
        cameraButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        scene.doFrame(1_000_000_000L)
        // A positive width means the close view was laid out in the drawn frame.
        assertTrue(scene.views[scene.viewportWidth][4].viewport.width > 0)
    }

    @Test
    fun theCameraButtonNamesTheNextView() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        activity.renderer = MapScene(activity, activity.surfaceView)
        // A single click from the starting camera must name TACTICAL.
        activity.findViewById<View>(R.id.btn_cam_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("CAMERA: TACTICAL", activity.narrativeText.text.toString())
    }

    @Test
    fun theSpectatorTakesTheMatchsStateFramesFromItsUdpChannel() {
        val context = RuntimeEnvironment.getApplication()
        val match = MatchState(context)
        val lobby = CastPageRenderer(match, context)
        val wsPort = URI(lobby.startServer(0)).port
        // The UDP server listens on the WebSocket port plus one, while the spectator is given only
        // the WebSocket URL with the lobby's pin.
        val server = UdpServer(wsPort + 1, match)
        // A SupervisorJob keeps a failure in one launched coroutine from cancelling the other.
        val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        io.launch { server.start() }
        val spectator = SpectatorViewModel(context)
        try {
            context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
                .putString("server_url", "ws://127.0.0.1:$wsPort/game?pin=${lobby.pin}").commit()
            spectator.connect()
            // The spectator must register with the UDP server before a frame is sent; until then
            // the server has no address to send to.
            waitFor { server.clientAddresses.isNotEmpty() }
            // The state frame as the server's announcer sends it on the match's UDP channel.
            val hostJson = Robolectric.buildService(GameServerService::class.java).get().json
            // Tick 42 is the marker the spectator must report back.
            val state = PhysicsStateBroadcast(data = match.physicsWorld.snapshot(), phase = "BATTLE", tick = 42L)
            io.launch { server.sendText(hostJson.encodeToString(PhysicsStateBroadcast.serializer(), state)) }
            waitFor { spectator.lastPhysicsState != null }
            assertEquals(42L, spectator.lastPhysicsState!!.tick)
        } finally {
            spectator.viewModelScope.cancel()
            io.cancel()
            server.socket?.close()
            server.selector.close()
            lobby.engine.stop(0, 0)
        }
    }

    @Test
    fun aUnitPickedInTheDiagnosticsListIsPreviewedAtTheNextRefresh() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        activity.renderer = MapScene(activity, activity.surfaceView)
        // The diagnostics panel is opened before any state arrives.
        activity.findViewById<View>(R.id.btn_toggle_diag).performClick()
        fun tank(id: String, dna: String) = PhysicsEngine.UnitSnapshot(
            id, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "tank", dna, "T0", 0,
            false, 100.0, 100.0, false, 2.0, 0.8, 40, emptyList(), unitLevel = 1, activeVoxels = "", balance = 0.0,
            name = "Tank $id", squadId = "squad_alpha_1")
        val state = PhysicsStateBroadcast(data = PhysicsEngine.PhysicsSnapshot(0L, 1L,
            listOf(tank("a", "05fff01" + "0".repeat(25)), tank("b", "0a0b0c0" + "1".repeat(25))), emptyList(), emptyList()))
        val collector = TvEventCollector(activity)
        // The first state fills the diagnostics list with both units.
        runBlocking { collector.handleEvent(PhysicsStateEvent(state)) }
        // The sidebar lists both units; a tap on the second row picks it.
        activity.diagnosticContainer.getChildAt(1).performClick()
        // Clearing the timestamp lets the same state refresh the panel a second time; the picked
        // unit's DNA reaches the preview only on that refresh.
        activity.lastScoreboardAtMs = 0L
        runBlocking { collector.handleEvent(PhysicsStateEvent(state)) }
        assertEquals("0a0b0c0" + "1".repeat(25), activity.unitPreviewDna.sequence)
        // The render loop leaves the state frame's match line, its timer included, on the HUD.
        activity.frameRequested = true
        // `withTimeoutOrNull` cancels the otherwise endless render loop after 100 ms and returns
        // null instead of throwing. The label then holds what the loop's frames wrote.
        runBlocking { withTimeoutOrNull(100L) { RenderLoopCoroutine(activity, null).invoke(this) } }
        assertEquals("ACTIVE UNITS: 2 | \u23f2 00:00", activity.unitCountLabel.text.toString())
    }

    @Test
    fun aRosterBeforeTheSurfaceLeavesTheFollowingEventsCollected() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        // No MapScene or surface is attached, so the renderer is not ready.
        assertTrue(!activity.isRendererReady())
        val drone = KineticDataEngine.Drone(id = "KD-R", name = "R", dnaSequence = "05fff01" + "0".repeat(25))
        // The roster comes first and the offline event second. The status text can show the
        // offline message only if the second event was still handled.
        runBlocking { flowOf(RosterReceivedEvent(listOf(drone), listOf(drone)), ArenaOfflineEvent).collect(TvEventCollector(activity)) }
        assertEquals(Localization.string("g.arena_offline_retrying"), activity.statusText.text.toString())
    }

    /**
     * Native graphics mode makes Robolectric rasterise real pixels into the bitmap, so getPixel
     * can read the dots.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChampionshipUnitsKillDotsSitCentredUnderItsMarker() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        activity.renderer = MapScene(activity, activity.surfaceView)
        val ace = PhysicsEngine.UnitSnapshot(
            "a", 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "tank", "05fff01" + "0".repeat(25), "T0", 0,
            false, 100.0, 100.0, false, 2.0, 0.8, 40, emptyList(), unitLevel = 1, activeVoxels = "", balance = 0.0,
            name = "Ace", kills = 6)
        val state = PhysicsStateBroadcast(data = PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(ace), emptyList(), emptyList()), isChampionship = true)
        runBlocking { TvEventCollector(activity).handleEvent(PhysicsStateEvent(state)) }
        val hud = activity.championshipHud
        // The HUD is laid out at the bitmap's size, so its drawing coordinates are bitmap pixels.
        hud.layout(0, 0, 400, 120)
        val bitmap = Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888)
        hud.draw(Canvas(bitmap))
        // Its marker's centre is x 42; the four dots drawn (of six kills), 12 px apart, centre on it: x 24 to 60.
        val gold = Color.parseColor("#FFD700")
        // All probes sit on row 84. With the centre at 42 and four dots 12 apart, the dots fall at
        // 24, 36, 48 and 60. The ends at 24 and 60 must be gold, and one step beyond them, at 12
        // and 72, must not be.
        assertEquals(listOf(false, true, true, false), listOf(12, 24, 60, 72).map { bitmap.getPixel(it, 84) == gold })
    }

    @Test
    fun aChampionshipReserveNotYetFieldedIsNotStruckOff() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        activity.renderer = MapScene(activity, activity.surfaceView)
        val ace = PhysicsEngine.UnitSnapshot(
            "a", 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "tank", "05fff01" + "0".repeat(25), "T0", 0,
            false, 100.0, 100.0, false, 2.0, 0.8, 40, emptyList(), unitLevel = 1, activeVoxels = "", balance = 0.0, name = "Ace")
        // Fleet A names both its drones; the second waits in reserve.
        val state = PhysicsStateBroadcast(data = PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(ace), emptyList(), emptyList()),
            isChampionship = true, champFleetNamesA = listOf("Ace", "Reserve"))
        runBlocking { TvEventCollector(activity).handleEvent(PhysicsStateEvent(state)) }
        val canvas = Canvas(Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888))
        activity.championshipHud.layout(0, 0, 400, 120)
        activity.championshipHud.draw(canvas)
        // Only a fallen unit's marker is struck through (the HUD's one line); the reserve is an outline.
        assertEquals(0, shadowOf(canvas).linePaintHistoryCount)
    }

    @Test
    fun theTvHostShowsTheLobbyQrAndRedrawsItWhenTheServerIsReady() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        context.getSharedPreferences("skirmish_prefs", android.content.Context.MODE_PRIVATE).edit()
            .putString("server_url", "ws://127.0.0.1:3001/game").commit()
        val activity = Robolectric.buildActivity(TvHostActivity::class.java).setup().get()
        // The URL stored before the host started is the one the first QR code encodes.
        assertEquals("ws://127.0.0.1:3001/game", scan(activity.qrBitmap.value!!))
        // A SERVER_READY broadcast carrying a new wsUrl must redraw the code; idling the looper
        // delivers it.
        context.sendBroadcast(Intent("com.zenmefen.game.SERVER_READY").putExtra("wsUrl", "ws://127.0.0.1:3002/game?pin=ABC234"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ws://127.0.0.1:3002/game?pin=ABC234", scan(activity.qrBitmap.value!!))
    }

    @Test
    fun eachStatusMessageReseatsTheLobbyWithItsKindsOfSlot() {
        RuntimeEnvironment.getApplication().getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
            .putString("server_url", "ws://127.0.0.1:3001/game").commit()
        val tv = Robolectric.buildActivity(TvHostActivity::class.java).setup().get()
        // Wraps the given entries in one public_player_statuses message and runs the update on the
        // host directly.
        fun statuses(vararg players: Map<String, Any>) =
            TvHostStatusUpdate(mapOf("type" to "public_player_statuses", "data" to players.toList()), tv).run()
        // The first message seats one player; the second replaces the whole set.
        statuses(mapOf("id" to "p_alice", "name" to "Alice"))
        // The next message replaces the seats: Alice has left; an entry without an id takes no seat.
        statuses(mapOf("id" to "host", "name" to "Cmdr", "isLeader" to true, "isReady" to true, "loadoutCount" to 12.0),
            mapOf("id" to "bot_ab12", "name" to "Ghost"), mapOf("name" to "Nobody"))
        fun texts() = texts(root(tv.window.decorView).semanticsOwner.unmergedRootSemanticsNode)
        waitFor {
            // Writes made here, outside a composition, reach the screen once the snapshot's apply
            // notifications go out (as Compose's test rule sends them).
            Snapshot.sendApplyNotifications()
            root(tv.window.decorView).measureAndLayoutForTest()
            "[AI CORE] GHOST" in texts()
        }
        // Only seat labels, loadout lines and READY are kept. The host shows its 12 loadout and
        // READY, the bot shows 0 and no READY, and the first message's player no longer appears.
        assertEquals(listOf("[STATION] CMDR", "LOADOUT: 12 / 20 UNITS", "READY", "[AI CORE] GHOST", "LOADOUT: 0 / 20 UNITS"),
            texts().filter { it.startsWith("[") || it.startsWith("LOADOUT") || it == "READY" })
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 1500 steps (30 s and more): a slow machine's first connection takes a while.
        repeat(1500) {
            // Checks before each wait, so a condition that already holds returns at once.
            if (condition()) return
            // Advances the main looper's clock by 20 ms and runs what falls due. The real sleep
            // that follows gives IO threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // One last check after the final wait, failing with "timed out".
        assertTrue("timed out", condition())
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun roots(view: View): List<RootForTest> =
        if (view is RootForTest) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    private fun scan(bitmap: Bitmap): String {
        // Copies the bitmap into one ARGB int per pixel, row by row, for zxing's luminance source.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        // zxing's decode throws rather than returning an empty result when it cannot find or read
        // a code.
        return QRCodeReader().decode(image).text
    }
}
