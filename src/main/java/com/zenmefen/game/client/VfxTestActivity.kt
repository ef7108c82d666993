/*
 * Drives a visual-effects test screen: a MapScene renders onto a SurfaceView while a Compose side
 * panel and many layout buttons trigger weapon-fire broadcasts, particle bursts and unit spawns.
 * Weapon fire starts at the posX/posZ origin, which drags and preset buttons move, whereas
 * particle bursts always appear at (0, 6, 0) using the panel's count, spread and size. Spawned
 * units go into spawnedUnits, and pushPhysicsSnapshot copies that list and physicsBodies into the
 * renderer's pendingSnapshot, which a main-thread coroutine republishes each tick before drawing a
 * frame. The renderer must be created in onCreate before any of these paths run, and storage
 * access is requested there so .json file names from the Download folder can fill the blueprint
 * spinner. Status lines gather in telemetryLog with a short timestamp, while test_log shows only
 * the newest message.
 */
package com.zenmefen.game.client

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zenmefen.game.R
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.CommandSender
import com.zenmefen.game.support.MapScene
import com.zenmefen.game.support.VfxSourceModeAction
import com.zenmefen.game.support.VfxTestTask
import com.zenmefen.game.support.handleVfxBroadcast
import com.zenmefen.game.support.EffectType as SpriteSource
import com.zenmefen.game.support.VfxBitmaps.getVfxSourceMode as currentSpriteSource
import com.zenmefen.game.server.PhysicsEngine
import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import java.io.File
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.hypot
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * VFX test bench: spawns units, fires weapons and bursts sprite effects on a
 * SurfaceView, with a Compose control panel overlaid in vfx_lab_compose.
 */
class VfxTestActivity : BaseComposeActivity() {
    /**
     * Assigned in onCreate from the SurfaceView; the panel and showLabel check isInitialized
     * first, but fireWeapon and pushPhysicsSnapshot use it directly, so they must only run after
     * onCreate has set it.
     */
    lateinit var renderer: MapScene
    /**
     * The Main dispatcher keeps the tick loop, the delayed telemetry lines and the click handlers
     * on the UI thread, so they all touch the fields below from one thread; SupervisorJob keeps
     * one failing child from cancelling the others, and onDestroy cancels the whole scope.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    @JvmField var uiHidden = false
    @JvmField var mapOpen = false

    /**
     * Origin of fired weapons on the ground plane: posX becomes x and posZ becomes z, with a fixed
     * height of 1.2 added in fireWeapon.
     */
    @JvmField var posX = 0f
    @JvmField var posZ = 0f
    /**
     * Counts ticks rather than milliseconds: it grows by one per unpaused pass of the loop and is
     * sent as the second snapshot field.
     */
    @JvmField var simulationTime = 0L

    /**
     * When true, the tick loop stops advancing simulationTime and republishing, but still calls
     * doFrame on each pass.
     */
    @JvmField var paused = false
    @JvmField var selectedUnitType = "goliath"
    @JvmField var healthPoints = 100.0

    /**
     * Replaced on each swapDna call by the 32-character string given for the chosen preset or by
     * the random one.
     */
    private var blueprintCode = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"
    /**
     * Sent as sourceId on every weapon broadcast; swapDna makes it unique per swap with a
     * millisecond suffix, and the swap-enemy button toggles it with enemyTargetId.
     */
    @JvmField var unitIdPrefix = "test_unit_v1"

    /**
     * The result code is ignored: returning from the all-files-access settings screen always
     * rebuilds the file list, whatever the user chose there.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { loadBlueprintFiles() }

    /**
     * Copy-on-write lists: pushPhysicsSnapshot copies them with toList, so each snapshot holds a
     * fixed list even when a later spawn adds to the live one.
     */
    @JvmField val physicsBodies = CopyOnWriteArrayList<PhysicsEngine.ProjectileSnapshot>()
    /**
     * Grows by one per spawnUnit call and is emptied only by swapDna.
     */
    @JvmField val spawnedUnits = CopyOnWriteArrayList<PhysicsEngine.UnitSnapshot>()
    @JvmField var teamName = "ALPHA"
    private var serverPort = 52479
    private var startTimeMillis = System.currentTimeMillis()
    /**
     * Sets the tick delay: 1000 / 60 is 16 ms in integer division.
     */
    private var targetFps = 60
    @JvmField val enemyTargetId = "enemy_target_dummy"
    /**
     * Starts with a header line and grows by one timestamped line per logTelemetry call; the copy
     * button puts its whole text on the clipboard.
     */
    @JvmField val telemetryLog = StringBuilder("--- SKIRMISH VISOR TELEMETRY LOG ---\n")

    companion object {}

    // --- Compose VFX Lab ---
    private val selectedEffect = mutableStateOf("fire")
    /**
     * Slider states that showLabel reads at the moment of each burst; their start values give 14
     * particles, spread 2.5 and scale 3.
     */
    private val countValue = mutableFloatStateOf(14f)
    private val spreadValue = mutableFloatStateOf(2.5f)
    private val sizeValue = mutableFloatStateOf(3f)
    /**
     * Toggled by the top badge; false hides the whole side column.
     */
    private val labVisible = mutableStateOf(false)

    @Composable
    private fun controlPanel() {
        Box(Modifier.fillMaxSize()) {
            // Always-visible badge at top centre; tapping it flips labVisible, and its label shows
            // a close mark while the panel is open.
            Text(
                text = if (labVisible.value) "✕ VFX LAB" else "🎨 VFX LAB",
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 6.dp)
                    .background(Color(0xE6101820), RectangleShape)
                    .clickable { labVisible.value = !labVisible.value }
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                color = Color(0xFF00FF88),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace
            )

            if (labVisible.value) {
                // Right-hand column, 230 dp wide and full height, scrolling vertically so every
                // section stays reachable on short screens.
                Column(
                    Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight()
                        .width(230.dp)
                        .background(Color(0xF20B1116), RectangleShape)
                        .verticalScroll(rememberScrollState())
                        .padding(12.dp)
                ) {
                    // Leaves room under the top-centre badge so it does not cover the first
                    // header.
                    Spacer(Modifier.height(28.dp))
                    sectionHeader("SPRITE")
                    // Sprite chips are only offered once the renderer exists.
                    val spriteEffects = if (this@VfxTestActivity::renderer.isInitialized) {
                        listOf("smoke", "fire", "spark", "star", "muzzle", "cone", "fan", "window", "circle")
                    } else {
                        emptyList()
                    }
                    // chunked(3) splits the nine names into three full rows; a tapped chip becomes
                    // selectedEffect, which FIRE CURRENT and short taps on the surface both burst.
                    for (row in spriteEffects.chunked(3)) {
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            for (effectName in row) {
                                val selected = effectName == selectedEffect.value
                                Text(
                                    text = effectName.uppercase(),
                                    modifier = Modifier
                                        .weight(1f)
                                        .background(
                                            if (selected) Color(0xFF00FF88) else Color(0xFF1B2A33),
                                            RectangleShape
                                        )
                                        .clickable { selectedEffect.value = effectName }
                                        .padding(vertical = 7.dp),
                                    color = if (selected) Color.Black else Color(0xFF9FB4BE),
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = FontFamily.Monospace
                                )
                            }
                            // Pad short rows so the chips keep a three-column grid.
                            repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                        }
                        Spacer(Modifier.height(4.dp))
                    }
                    Spacer(Modifier.height(10.dp))
                    sectionHeader("SOURCE")
                    Text(
                        text = "Kenney PNG vs generated. Switching clears the texture cache, so the next burst rebuilds from the new source.",
                        color = Color(0xFF6E8A94),
                        fontSize = 8.sp
                    )
                    Spacer(Modifier.height(4.dp))
                    // remember keeps this state across recompositions, reading the current mode
                    // once when the panel first composes; the click action receives the state
                    // together with the chosen source and the activity.
                    val spriteSource = remember { mutableStateOf(currentSpriteSource(this@VfxTestActivity)) }
                    // One full-width row per EffectType constant, labelled with its name with
                    // underscores shown as spaces, and highlighted when it matches the remembered
                    // state.
                    for (source in SpriteSource.values()) {
                        val selected = source == spriteSource.value
                        Text(
                            text = source.name.replace('_', ' '),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 3.dp)
                                .background(
                                    if (selected) Color(0xFF00B8D4) else Color(0xFF1B2A33),
                                    RectangleShape
                                )
                                .clickable { VfxSourceModeAction(source, this@VfxTestActivity, spriteSource).invoke() }
                                .padding(vertical = 7.dp),
                            color = if (selected) Color.Black else Color(0xFF9FB4BE),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Monospace
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    // These ranges bound every burst: COUNT 1 to 60, SPREAD 0.1 to 8, SIZE 0.2 to
                    // 12.
                    sliderRow("COUNT", countValue, 1f, 60f)
                    sliderRow("SPREAD", spreadValue, 0.1f, 8f)
                    sliderRow("SIZE", sizeValue, 0.2f, 12f)
                    Spacer(Modifier.height(10.dp))

                    sectionHeader("EFFECTS")
                    // These five pass their label text as the weaponType of a WEAPON_FIRED
                    // broadcast, the same way the layout fire buttons do.
                    effectButton("💥 BLOW UP", Color(0xFFFF4422)) { fireWeapon("BLOW UP") }
                    effectButton("🔥 THRUST", Color(0xFFFF9933)) { fireWeapon("THRUST") }
                    effectButton("💨 SMOKE TRAIL", Color(0xFF7A8A94)) { fireWeapon("SMOKE TRAIL") }
                    effectButton("✨ HIT SPARKS", Color(0xFFFFDD44)) { fireWeapon("HIT SPARKS") }
                    effectButton("⭐ CHARGE", Color(0xFF66CCFF)) { fireWeapon("CHARGE") }
                    // Bursts whichever sprite chip is selected, with the current slider values.
                    effectButton("▶ FIRE CURRENT", Color(0xFF00FF88)) { showLabel(null) }
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }

    @Composable
    private fun sectionHeader(label: String) {
        Text(
            text = label,
            color = Color(0xFF00B8D4),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace
        )
    }

    /** One labelled slider reading to one decimal place. */
    @Composable
    private fun sliderRow(label: String, state: MutableFloatState, min: Float, max: Float) {
        Row(Modifier.fillMaxWidth()) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = Color(0xFF00B8D4),
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace
            )
            // Shows the live value to one decimal, e.g. 2.46 as 2.5; the slider itself is not
            // snapped to steps, so the stored value keeps its full precision.
            Text(
                text = "%.1f".format(state.floatValue),
                color = Color.White,
                fontSize = 9.sp,
                fontFamily = FontFamily.Monospace
            )
        }
        // Writes every drag position straight into the shared state, so the next burst sees it
        // with no separate apply step.
        Slider(
            value = state.floatValue,
            onValueChange = { state.floatValue = it },
            valueRange = min..max,
            colors = SliderDefaults.colors(
                thumbColor = Color(0xFF00FF88),
                activeTrackColor = Color(0xFF00B8D4)
            )
        )
    }

    /**
     * Full-width coloured button with black text; the click goes to the given lambda.
     */
    @Composable
    private fun effectButton(label: String, color: Color, onClick: () -> Unit) {
        Text(
            text = label,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp)
                .background(color, RectangleShape)
                .clickable { onClick() }
                .padding(vertical = 9.dp),
            color = Color.Black,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace
        )
    }

    /**
     * Resets the scene for a new preset: stores the code, renews unitIdPrefix as test_unit_ plus
     * the current millisecond, drops every spawned unit and publishes at once, so the renderer's
     * pending snapshot has no units.
     */
    fun swapDna(name: String, dna: String) {
        blueprintCode = dna
        unitIdPrefix = "test_unit_" + System.currentTimeMillis()
        spawnedUnits.clear()
        pushPhysicsSnapshot()
        findViewById<TextView>(R.id.test_log).text = "Swapped to: " + name.uppercase()
    }

    /**
     * Appends a line stamped with the last five digits of the millisecond clock to telemetryLog
     * and shows the unstamped text in test_log; a clock of 1234567 ms gives "[34567] ..." since
     * 1234567 % 100000 is 34567.
     */
    fun logTelemetry(string: String) {
        val string2 = "[" + System.currentTimeMillis() % 100000L + "] " + string + "\n"
        telemetryLog.append(string2)
        // With ?. the line still reaches telemetryLog when the layout has no test_log view.
        findViewById<TextView>(R.id.test_log)?.text = string
    }

    /**
     * Broadcasts a WEAPON_FIRED event to the renderer from (posX, 1.2, posZ) with velocity (16,
     * -0.2, 16), the offset to a point 16 units further on both ground axes at height 1.0. From
     * posX 2 and posZ 3, the start is (2, 1.2, 3) and the log line half a second later reads
     * "impact at (18.0, 19.0)".
     */
    fun fireWeapon(string: String) {
        val x1 = posX.toDouble()
        val y1 = posZ.toDouble()
        val x2 = x1 + 16.0
        val y2 = y1 + 16.0
        val projectileId = unitIdPrefix
        renderer.handleVfxBroadcast(
            VfxBroadcast(
                type = "WEAPON_FIRED",
                pos = Vector3Snapshot(x1, 1.2, y1),
                vel = Vector3Snapshot(x2 - x1, 1.0 - 1.2, y2 - y1),
                weaponType = string,
                sourceId = projectileId
            )
        )
        // The delay only postpones the log line; x2 and y2 were fixed at call time, so moving the
        // origin during the 500 ms wait does not change the reported point.
        scope.launch {
            delay(500L)
            logTelemetry("$string impact at (${"%.1f".format(x2)}, ${"%.1f".format(y2)})")
        }
    }

    /**
     * Bursts sprite particles through the renderer at the fixed point (0, 6, 0), independent of
     * posX and posZ; it returns without effect while the renderer is not yet created.
     */
    private fun showLabel(e: String?) {
        if (!this::renderer.isInitialized) return
        // null picks the chip chosen in the panel; the layout impact buttons pass a fixed sprite
        // name instead.
        val type = e ?: selectedEffect.value
        // toInt truncates, so a slider at 14.9 gives 14; coerceAtLeast keeps the count at one or
        // more.
        val count = countValue.floatValue.toInt().coerceAtLeast(1)

        renderer.spawnParticles(
            0.0, 6.0, 0.0,
            sprite = type,
            count = count,
            spread = spreadValue.floatValue,
            scale = sizeValue.floatValue
        )
    }

    /**
     * Builds a snapshot of wall-clock time, the tick count, copies of spawnedUnits and
     * physicsBodies and an empty third list, and sets it as the renderer's pendingSnapshot; each
     * call stores a new object, so later calls supersede earlier ones.
     */
    fun pushPhysicsSnapshot() {
        val snapshot = PhysicsEngine.PhysicsSnapshot(
            System.currentTimeMillis(),
            simulationTime,
            spawnedUnits.toList(),
            physicsBodies.toList(),
            emptyList()
        )
        renderer.pendingSnapshot.set(snapshot)
    }

    /**
     * Set by the stance buttons and sent by spawnUnit as each unit's teamIndex.
     */
    private var spawnVariant = 0
    private var unitState = 0
    /**
     * Number of units each spawn button adds; the multiplier buttons set it to 1, 10, 20, 50 or
     * 100.
     */
    @JvmField var batchSize = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vfx_test)

        // Hosts controlPanel in the layout's ComposeView; the panel keeps its state in activity
        // fields, so the XML buttons and the panel act on the same values.
        findViewById<ComposeView>(R.id.vfx_lab_compose).setContent { controlPanel() }

        val surface = findViewById<SurfaceView>(R.id.test_surface_view)
        // From here on the renderer exists, so every listener registered below may use it.
        renderer = MapScene(this, Objects.requireNonNull(surface))

        // Dragging moves the firing origin; a short tap bursts the selected sprite.
        var lastX = 0f
        // These locals are captured by the touch listener and keep their values between its calls,
        // acting as the state of the current gesture.
        var lastY = 0f
        // 0 means no gesture, 1 a one-finger gesture, 2 once a second finger has gone down; only
        // mode 1 moves the origin or can count as a tap, and the mode lasts until ACTION_UP resets
        // it.
        var pointerMode = 0
        var dragDistance = 0f

        surface.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.x
                    lastY = event.y
                    pointerMode = 1
                    dragDistance = 0f
                }

                MotionEvent.ACTION_POINTER_DOWN -> pointerMode = 2

                MotionEvent.ACTION_MOVE -> if (pointerMode == 1) {
                    val dx = event.x - lastX
                    val dy = event.y - lastY
                    // dragDistance adds up the path length, not the net offset: a move of 6 px
                    // right and 8 px down adds 10, already enough to stop the gesture from
                    // counting as a tap.
                    dragDistance += hypot(dx, dy)
                    // Every 20 pixels of drag move the origin by one unit, so a 100 px swipe
                    // shifts it by 5.
                    posX += dx / 20f
                    posZ += dy / 20f
                    lastX = event.x
                    lastY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    // A tap is a single-finger gesture whose total path stayed under 10 px;
                    // performClick reports it as a click of the view as well.
                    if (pointerMode == 1 && dragDistance < 10f) {
                        showLabel(null)
                        view.performClick()
                    }
                    pointerMode = 0
                }
            }
            // Returning true claims every event, so the surface keeps receiving the MOVE and UP
            // events that follow a DOWN.
            true
        }

        // Only creation is handled: the renderer gets the holder first, then a snapshot is pushed
        // so its first frame has the current units.
        surface.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                renderer.onSurfaceCreated(holder)
                pushPhysicsSnapshot()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
            }
        })

        // On API 30 and newer the code asks for all-files access through a system settings screen;
        // on older versions it asks for READ_EXTERNAL_STORAGE at runtime; either way the list
        // loads at once when access is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                // The package URI opens the settings page for this app rather than the general
                // list.
                intent.data = Uri.parse("package:$packageName")
                settingsLauncher.launch(intent)
            } else {
                loadBlueprintFiles()
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result triggers the request;
            // 1001 is the request code that onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 1001)
        } else {
            loadBlueprintFiles()
        }

        // Simulation tick: advances time and republishes the snapshot unless paused.
        scope.launch {
            while (isActive) {
                if (!paused) {
                    simulationTime++
                    pushPhysicsSnapshot()
                }
                // Each tick draws the scene.
                renderer.doFrame(System.nanoTime())
                // The wait comes after the frame, so one pass takes 16 ms plus the cost of
                // snapshotting and drawing.
                delay(1000L / targetFps)
            }
        }

        findViewById<Button>(R.id.btn_toggle_ui).setOnClickListener { uiHidden = !uiHidden }
        findViewById<Button>(R.id.btn_toggle_map).setOnClickListener { mapOpen = !mapOpen }
        findViewById<Button>(R.id.btn_load_blueprint).setOnClickListener { loadBlueprintFiles() }

        // These preset buttons only set the firing origin; after the north button, for instance,
        // the next shot goes from (0, 1.2, 20) toward (16, 1.0, 36).
        findViewById<Button>(R.id.btn_cam_reset).setOnClickListener { posX = 0f; posZ = 0f }
        findViewById<Button>(R.id.btn_cam_north).setOnClickListener { posX = 0f; posZ = 20f }
        findViewById<Button>(R.id.btn_cam_east).setOnClickListener { posX = 20f; posZ = 0f }
        findViewById<Button>(R.id.btn_cam_south).setOnClickListener { posX = 0f; posZ = -20f }
        findViewById<Button>(R.id.btn_cam_west).setOnClickListener { posX = -20f; posZ = 0f }
        findViewById<Button>(R.id.btn_zoom_close).setOnClickListener { posX = 0f; posZ = 5f }
        findViewById<Button>(R.id.btn_zoom_tactical).setOnClickListener { posX = 0f; posZ = 60f }
        findViewById<Button>(R.id.btn_zoom_aerial).setOnClickListener { posX = 0f; posZ = 120f }

        // Only the field changes here; spawnUnit builds each unit with 100 hp whatever this value
        // is.
        findViewById<Button>(R.id.btn_state_downed).setOnClickListener { healthPoints = 10.0 }
        findViewById<Button>(R.id.btn_state_dead).setOnClickListener { healthPoints = 0.0 }

        findViewById<Button>(R.id.btn_test_move).setOnClickListener { posX += 4f; posZ += 4f }

        // Each preset gives swapDna a fixed 32-character string; spawnUnit picks the same strings
        // for the matching unit types.
        findViewById<Button>(R.id.btn_dna_human).setOnClickListener { swapDna("human", "B9F8D7A6C5E4D3F2A1B0C9D8E7F6A5B4") }
        findViewById<Button>(R.id.btn_dna_tank).setOnClickListener { swapDna("tank", "D9E8F7A6B5C4D3E2F1A0B9C8D7E6F5A4") }
        findViewById<Button>(R.id.btn_dna_air).setOnClickListener { swapDna("air", "FF00AA55BB11CC66DD22EE77FF33AA88") }
        findViewById<Button>(R.id.btn_dna_harvest).setOnClickListener { swapDna("harvester", "11223344556677889900AABBCCDDEEFF") }
        findViewById<Button>(R.id.btn_dna_goliath).setOnClickListener { swapDna("goliath", "FFAA00112233445566778899AABBCCDD") }
        findViewById<Button>(R.id.btn_dna_missile).setOnClickListener { swapDna("missile", "AA11BB22CC33DD44EE55FF6600771188") }
        findViewById<Button>(R.id.btn_dna_random).setOnClickListener {
            // Builds 32 characters, each drawn uniformly from the 16 hex digits.
            swapDna("random", (1..32).joinToString("") { "0123456789ABCDEF"[Random.nextInt(16)].toString() })
        }

        findViewById<Button>(R.id.btn_swap_enemy).setOnClickListener {
            // Toggles between enemyTargetId and the default prefix, so a timestamped prefix from
            // swapDna turns into enemyTargetId on the first press.
            unitIdPrefix = if (unitIdPrefix == enemyTargetId) "test_unit_v1" else enemyTargetId
        }

        // Fires the normal shot first, then starts VfxTestTask in the same scope with the origin
        // as it stood at the click.
        findViewById<Button>(R.id.btn_enemy_counterfire).setOnClickListener { fireWeapon("STANDARD"); scope.launch(block = VfxTestTask(this, posX.toDouble(), posZ.toDouble())) }

        findViewById<Button>(R.id.btn_fire_std).setOnClickListener { fireWeapon("STANDARD") }
        findViewById<Button>(R.id.btn_fire_plasma).setOnClickListener { fireWeapon("PLASMA") }
        findViewById<Button>(R.id.btn_fire_heavy).setOnClickListener { fireWeapon("HEAVY") }
        findViewById<Button>(R.id.btn_fire_homing).setOnClickListener { fireWeapon("HOMING") }

        findViewById<Button>(R.id.btn_impact_std).setOnClickListener { showLabel("spark") }
        findViewById<Button>(R.id.btn_impact_plasma).setOnClickListener { showLabel("star") }
        findViewById<Button>(R.id.btn_impact_heavy).setOnClickListener { showLabel("fire") }
        findViewById<Button>(R.id.btn_impact_homing).setOnClickListener { showLabel("smoke") }

        findViewById<Button>(R.id.btn_test_implosion).setOnClickListener { showLabel("circle") }
        findViewById<Button>(R.id.btn_reload_mecha).setOnClickListener { pushPhysicsSnapshot() }

        // Launching on the main dispatcher from the main thread queues this call, so it runs after
        // onCreate returns, possibly before the surface exists.
        scope.launch { pushPhysicsSnapshot() }

        // The ?. lookups let a layout without these buttons skip them instead of throwing.
        findViewById<Button>(R.id.btn_spawn_base)?.setOnClickListener { spawnBatch("base") }

        findViewById<Button>(R.id.btn_mult_1)?.setOnClickListener { batchSize = 1 }
        findViewById<Button>(R.id.btn_mult_10)?.setOnClickListener { batchSize = 10 }
        findViewById<Button>(R.id.btn_mult_20)?.setOnClickListener { batchSize = 20 }
        findViewById<Button>(R.id.btn_mult_50)?.setOnClickListener { batchSize = 50 }
        findViewById<Button>(R.id.btn_mult_100)?.setOnClickListener { batchSize = 100 }

        // The team chosen here decides spawnUnit's spawn area and is stored on each unit and in
        // its display name.
        findViewById<Button>(R.id.btn_team_alpha)?.setOnClickListener { teamName = "ALPHA" }
        findViewById<Button>(R.id.btn_team_bravo)?.setOnClickListener { teamName = "BRAVO" }
        findViewById<Button>(R.id.btn_team_charlie)?.setOnClickListener { teamName = "CHARLIE" }
        findViewById<Button>(R.id.btn_team_delta)?.setOnClickListener { teamName = "DELTA" }

        findViewById<Button>(R.id.btn_spawn_infantry)?.setOnClickListener { spawnBatch("human") }
        findViewById<Button>(R.id.btn_spawn_tank)?.setOnClickListener { spawnBatch("tank") }
        findViewById<Button>(R.id.btn_spawn_air)?.setOnClickListener { spawnBatch("air") }
        findViewById<Button>(R.id.btn_spawn_harvester)?.setOnClickListener { spawnBatch("harvester") }
        findViewById<Button>(R.id.btn_spawn_goliath)?.setOnClickListener { spawnBatch("goliath") }
        findViewById<Button>(R.id.btn_spawn_missile)?.setOnClickListener { spawnBatch("missile") }

        val stanceMapping = mapOf(
            R.id.btn_stance_peace to 0, R.id.btn_stance_stay to 1,
            R.id.btn_stance_attack to 2, R.id.btn_stance_evade to 3
        )

        // Each stance button stores its number in spawnVariant, so the next spawned units carry
        // it.
        stanceMapping.forEach { (id, stance) ->
            findViewById<Button>(id)?.setOnClickListener { spawnVariant = stance }
        }

        val stateMapping = mapOf(
            R.id.btn_state_turret to 0, R.id.btn_state_patrol to 1,
            R.id.btn_state_stunned to 2, R.id.btn_state_artillery to 3
        )

        // Each state button stores its number in unitState.
        stateMapping.forEach { (id, state) ->
            findViewById<Button>(id)?.setOnClickListener { unitState = state }
        }

        // Copies the full stamped log first, then logs the copy itself, so that notice lands in
        // the buffer after what was copied.
        fun copyAndLog() {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("SKIRMISH_LOGS", telemetryLog.toString()))
            logTelemetry("⚡ LOGS COPIED TO CLIPBOARD")
        }

        findViewById<Button>(R.id.btn_copy_logs)?.setOnClickListener { copyAndLog() }
        findViewById<Button>(R.id.btn_export_report)?.setOnClickListener {
            // trimIndent strips the common leading spaces, so the three lines enter the log flush
            // left; test_log shows the same text.
            val reportText = """
            --- SKIRMISH AUTOMATED REPORT ---
            OS: ${Build.VERSION.RELEASE}
            DEVICE: ${Build.MODEL}
        """.trimIndent()
            logTelemetry(reportText)
        }
        findViewById<Button>(R.id.btn_reset_loop)?.setOnClickListener { startTimeMillis = System.currentTimeMillis() }
    }

    /**
     * Lists names ending in .json in /sdcard/Download/ and puts them in the spinner; the files are
     * not opened here. It runs after a permission grant, on return from settings and from the load
     * button.
     */
    private fun loadBlueprintFiles() {
        val spinner = findViewById<Spinner>(R.id.spinner_blueprints)
        val directory = File("/sdcard/Download/")
        val jsonFiles = directory.listFiles { _, name -> name.endsWith(".json") }
        // listFiles returns null when the folder cannot be listed, which becomes an empty list and
        // the warning below.
        val fileNames = jsonFiles?.map { it.name } ?: emptyList()
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, fileNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        if (fileNames.isEmpty()) {
            findViewById<TextView>(R.id.test_log).text = "⚠️ No .json files found in /sdcard/Download/"
        } else {
            findViewById<TextView>(R.id.test_log).text = "📂 Found ${fileNames.size} blueprint(s)."
        }
    }

    /**
     * Releases the renderer before cancelling the scope; both run on the main thread like the tick
     * loop, so no doFrame can fall between them, and the loop's pending delay then ends by
     * cancellation.
     */
    override fun onDestroy() {
        renderer.release()
        scope.cancel()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, matching the single permission requested; any other
        // request code also reaches the denial message below.
        if (requestCode == 1001 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadBlueprintFiles()
            findViewById<TextView>(R.id.test_log).text = "✅ Storage permission granted."
            return
        }
        findViewById<TextView>(R.id.test_log).text = "⚠️ Storage permission denied. Cannot load JSON."
    }

    /**
     * Calls spawnUnit batchSize times, so each unit gets its own snapshot push and log line; with
     * batchSize 10 that is ten pushes and eleven log lines counting the summary.
     */
    fun spawnBatch(type: String) {
        var i = 0
        while (i < batchSize) {
            spawnUnit(type)
            i++
        }
        // The total includes units from earlier batches, since only swapDna clears the list.
        logTelemetry("💥 BATCH SPAWNED: ${batchSize} x ${type.uppercase()} for Team $teamName (Total: ${spawnedUnits.size} Units)")
    }

    private fun spawnUnit(unitType: String) {
        // The display number comes from the list size, so the fourth unit in the list, a BRAVO
        // tank, is "BRAVO TANK #4"; numbering restarts at 1 after swapDna clears the list.
        val number = spawnedUnits.size + 1
        val timeId = System.currentTimeMillis()

        // The id joins the type, the millisecond clock and a random number from 0 to 999.
        val uniqueId = "spawned_${unitType}_${timeId}_${Random.nextInt(1000)}"

        // nextDouble includes the lower bound and excludes the upper: ALPHA spawns at x in [-35,
        // -10), BRAVO in [10, 35), CHARLIE in [-20, 20), and any other team in [-30, 30).
        val spawnX = when (teamName) {
            "ALPHA" -> Random.nextDouble(-35.0, -10.0)
            "BRAVO" -> Random.nextDouble(10.0, 35.0)
            "CHARLIE" -> Random.nextDouble(-20.0, 20.0)
            else -> Random.nextDouble(-30.0, 30.0)
        }
        // CHARLIE spawns at z in [15, 35), DELTA in [-35, -15), and ALPHA, BRAVO or any other team
        // in [-25, 25).
        val spawnZ = when {
            teamName == "CHARLIE" -> Random.nextDouble(15.0, 35.0)
            teamName == "DELTA" -> Random.nextDouble(-35.0, -15.0)
            else -> Random.nextDouble(-25.0, 25.0)
        }

        // Same strings as the preset buttons; "human", "base" and any other type fall through to
        // the last one.
        val dna = when (unitType) {
            "harvester" -> "11223344556677889900AABBCCDDEEFF"
            "air" -> "FF00AA55BB11CC66DD22EE77FF33AA88"
            "tank" -> "D9E8F7A6B5C4D3E2F1A0B9C8D7E6F5A4"
            "goliath" -> "FFAA00112233445566778899AABBCCDD"
            "missile" -> "AA11BB22CC33DD44EE55FF6600771188"
            else -> "B9F8D7A6C5E4D3F2A1B0C9D8E7F6A5B4"
        }

        // Units start at rest on y = 0 with 100 of 100 hp, level 5 and parts 1 to 3; teamIndex
        // carries the selected stance number, not the team.
        val unit = PhysicsEngine.UnitSnapshot(
            id = uniqueId, x = spawnX, y = 0.0, z = spawnZ,
            vx = 0.0, vy = 0.0, vz = 0.0, ax = 0.0, ay = 0.0,
            az = 0.0, type = unitType, dnaSequence = dna, team = teamName,
            teamIndex = spawnVariant, thrusting = false, hp = 100.0, maxHp = 100.0,
            destroyed = false, massTb = 1.0, defenseLevel = 0.5, mobilityPower = 50,
            partIds = listOf(1, 2, 3), items = emptyList(), unitLevel = 5,
            activeVoxels = "all", balance = 1.0, name = "$teamName ${unitType.uppercase()} #$number",
            rank = 0, isDowned = false
        )

        // Adds and republishes right away, so the unit reaches the renderer without waiting for
        // the next tick.
        spawnedUnits.add(unit)
        pushPhysicsSnapshot()

        logTelemetry("🚩 SPAWNED FOR TEAM $teamName: ${unit.name} at (${"%.1f".format(spawnX)}, ${"%.1f".format(spawnZ)})")
    }

}
