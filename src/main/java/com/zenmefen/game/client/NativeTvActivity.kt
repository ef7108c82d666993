/*
 * Runs the TV spectator and skirmish screen. onCreate wires up the layout, the immersive window,
 * the Compose toast and radar views, the button listeners, gesture handling on the SurfaceView,
 * and two coroutines: TvEventLoop on the lifecycle scope and TvBootSequence on uiScope. The
 * MapScene in renderer is a lateinit that onCreate never sets, so every camera, key and frame
 * method checks ::renderer.isInitialized first. Scoreboard results go to recordChampionshipMatch
 * or grantBattlePlunder; both share the matchResultRecorded flag and leave their text in
 * rewardMessage. Event summaries pass through announceEvent into the narrative line and
 * arenaToasts, which toastStack and toastCard render. Frames come from requestFrame, guarded by
 * frameRequested and cancelled in onPause.
 */
package com.zenmefen.game.client

import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.activity.viewModels
import androidx.compose.foundation.layout.c
import androidx.compose.ui.platform.ComposeView

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.R
import com.zenmefen.game.SessionStore
import com.zenmefen.game.server.GameServerService
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.PhysicsStateBroadcast
import com.zenmefen.game.server.ScoreboardBroadcast
import com.zenmefen.game.support.TvTouchCallback
import com.zenmefen.game.support.ActivityFunction
import com.zenmefen.game.support.GroundMoveAction
import com.zenmefen.game.support.MapStatusAction
import com.zenmefen.game.support.QueueTargetAction
import com.zenmefen.game.support.TvStatusRunnable
import com.zenmefen.game.support.RendererBridge
import com.zenmefen.game.support.TvRendererSource
import com.zenmefen.game.support.UnitSelectAction
import com.zenmefen.game.support.Alignments
import com.zenmefen.game.support.AppInitializer
import com.zenmefen.game.support.ArenaToast
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.TvCamoCacheJob
import com.zenmefen.game.support.BattleStartEvent
import com.zenmefen.game.support.BenchmarkStats
import com.zenmefen.game.support.BooleanBox
import com.zenmefen.game.support.FriendlyFireSwitch
import com.zenmefen.game.support.ColumnPolicies
import com.zenmefen.game.support.ComposableBlock
import com.zenmefen.game.support.ComposableLambdas
import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.runtime.Composer as ComposeContextImpl
import com.zenmefen.game.support.ComposerEmpty as ComposeContextMarkers
import com.zenmefen.game.support.ComposeRestarter
import com.zenmefen.game.support.CompositeHash
import com.zenmefen.game.support.ControlClickListener
import com.zenmefen.game.support.CoroutineDispatchers
import com.zenmefen.game.support.CoroutineLauncher
import com.zenmefen.game.support.CoroutineScopes
import com.zenmefen.game.support.LayoutParamsHelper
import com.zenmefen.game.support.DiagnosticController
import com.zenmefen.game.support.DroneAudio
import com.zenmefen.game.support.Effects
import com.zenmefen.game.support.FrameCallbackTask
import com.zenmefen.game.support.TvEventLoop
import com.zenmefen.game.support.InsetsControllerApi30
import com.zenmefen.game.support.InsetsControllerApi35
import com.zenmefen.game.support.KeyHashUpdater
import com.zenmefen.game.support.LifecycleScopes
import com.zenmefen.game.support.LocaleManager as LocalizedStrings
import androidx.compose.ui.Modifier as ModifierChain
import com.zenmefen.game.support.ModifierMaterializer
import com.zenmefen.game.support.NarrativeUpdater
import com.zenmefen.game.support.NodeSetters
import com.zenmefen.game.support.NodeUpdater
import androidx.compose.runtime.snapshots.SnapshotStateList as ObservableList
import com.zenmefen.game.support.OffsetFunction
import com.zenmefen.game.support.PauseForfeitListener
import com.zenmefen.game.support.RenderFrameCallback
import com.zenmefen.game.support.RenderLoopCoroutine
import com.zenmefen.game.support.RevealEffect
import com.zenmefen.game.support.SlideOffset
import com.zenmefen.game.support.SpacedArrangement
import com.zenmefen.game.support.SpectatorViewModel
import com.zenmefen.game.support.StateFactory
import com.zenmefen.game.support.SupervisorJobs
import com.zenmefen.game.support.TvSurfaceCallback
import com.zenmefen.game.support.SuspendBlock
import com.zenmefen.game.support.MapScene
import com.zenmefen.game.support.cycleGridLayout
import com.zenmefen.game.support.isFocusedTeam
import com.zenmefen.game.support.ToastContent
import com.zenmefen.game.support.ToastRunnable
import com.zenmefen.game.support.GestureState
import com.zenmefen.game.support.Transitions
import com.zenmefen.game.support.TvBootSequence
import com.zenmefen.game.support.TvSession
import androidx.compose.runtime.MutableState as ValueState
import com.zenmefen.game.support.ViewInsetsHolder
import com.zenmefen.game.support.FormatUtil
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.util.ChampionshipRewards
import com.zenmefen.game.util.MatchRecord
import com.zenmefen.game.util.RewardLedger
import com.zenmefen.game.ui.ChampionshipHudView
import com.zenmefen.game.ui.ChampionshipSectionsView
import com.zenmefen.game.ui.DiagnosticPaperDollView
import com.zenmefen.game.ui.LivelyDnaView
import com.zenmefen.game.ui.NativeTvHudOverlay

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class NativeTvActivity : BaseComposeActivity() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity; sendEvent and the reconnect
     * in onNewIntent both go through it.
     */
    internal val viewModel: SpectatorViewModel by viewModels()

    /**
     * Found in onCreate and shown at zero alpha by setupHudOverlay. Like the other lateinit views,
     * it must not be read before onCreate has run.
     */
    internal lateinit var cockpitOverlay: NativeTvHudOverlay
    internal var statusLabel: TextView? = null
    internal lateinit var diagnosticSidebar: View
    internal lateinit var diagnosticContainer: LinearLayout
    internal lateinit var unitPreviewWindow: View
    internal lateinit var unitPreviewDna: LivelyDnaView
    internal lateinit var diagnosticPaperDoll: DiagnosticPaperDollView
    internal lateinit var championshipSections: ChampionshipSectionsView
    internal var squadsJson: String? = null
    /**
     * Maps each squad name to its member strings. onCreate fills it from the champ_squads_json
     * extra; it stays null when that extra is absent, blank or fails to parse. It is handed to
     * DiagnosticController when that object is built.
     */
    internal var squadsByName: LinkedHashMap<String, List<String>>? = null
    internal var lastScoreboardAtMs = 0L
    /**
     * Set by whichever of recordChampionshipMatch or grantBattlePlunder passes its guards first,
     * before any reward work runs. A later scoreboard therefore cannot record again, even if the
     * first attempt threw or found the engine not ready. Nothing in this class clears it.
     */
    internal var matchResultRecorded = false
    /**
     * True while a callback posted by requestFrame is pending. onPause clears it so that the next
     * requestFrame can post again.
     */
    internal var frameRequested = false
    internal var surfaceHolder: SurfaceHolder? = null
    internal var lastTapAtMs = 0L
    @JvmField internal var lastToastAtMs = 0L
    internal var lastMapBroadcast: MapBroadcast? = null
    internal lateinit var championshipHud: ChampionshipHudView
    @JvmField internal var benchmarkHud: TextView? = null
    /**
     * frameCount, lastFpsSampleMs and fpsValue are exposed as fields; of the three,
     * updateBenchmarkHud reads only fpsValue.
     */
    @JvmField internal var frameCount = 0
    @JvmField internal var lastFpsSampleMs = 0L
    @JvmField internal var fpsValue = 0
    /**
     * Created lazily by updateBenchmarkHud once the renderer exists and is not released. Until
     * then the HUD shows a dash in place of the tier.
     */
    @JvmField internal var benchmarkStats: BenchmarkStats? = null
    internal var lastBenchmarkRefreshMs = 0L
    internal lateinit var diagnosticController: DiagnosticController
    @JvmField internal var lastFrameNanos = 0L
    internal lateinit var surfaceView: SurfaceView
    /**
     * Every read in this class sits behind a ::renderer.isInitialized check. A key press, motion
     * event or resize that arrives before it is assigned therefore falls back to default handling
     * or does nothing.
     */
    internal lateinit var renderer: MapScene
    internal var lastServerUrl: String? = null
    internal lateinit var statusText: TextView
    internal lateinit var unitCountLabel: TextView
    internal lateinit var narrativeText: TextView
    internal lateinit var hudOverlay: View

    /**
     * Loads its preferences in onCreate and again in onResume, so settings changed while paused
     * take effect. It is released in onDestroy.
     */
    internal val audioFocusHelper = DroneAudio()
    internal val mainHandler = Handler(Looper.getMainLooper())
    internal val statusRunnable = TvStatusRunnable(this, 0)
    /**
     * Starts false; markSurfaceReady is the only place in this class that sets it to true.
     */
    internal val surfaceReady = StateFactory.create(false)
    @JvmField internal val selectedUnitState = StateFactory.create<Any?>(null)
    @JvmField internal val hoveredUnitState = StateFactory.create<Any?>(null)
    /** The squad picked last on the map, the squad marked for orders, and the squad a ground tap moves. */
    @JvmField internal var lastStatus: String? = null
    @JvmField internal val errorState = StateFactory.create<Any?>(null)
    @JvmField internal val selectedSquadId = StateFactory.create<Any?>(null)

    // When true the plain TextView status label is used instead of the Compose HUD
    internal val useNativeHud = true
    internal val eventLog = ObservableList<Any>()
    @JvmField internal val session = TvSession(this)
    internal var rewardMessage: String = ""
    /**
     * A main-dispatcher scope combined with a job from SupervisorJobs. TvBootSequence and each
     * RenderLoopCoroutine launched by requestFrame run in it, and onDestroy cancels it.
     */
    @JvmField internal val uiScope = CoroutineScopes.create(CoroutineDispatchers.main.plus(SupervisorJobs.create()))
    /**
     * Backed by ConcurrentHashMap, so adds, removes and lookups from several threads need no extra
     * lock.
     */
    @JvmField internal val pressedKeys = ConcurrentHashMap.newKeySet<String>()
    /**
     * The one Choreographer callback that requestFrame posts and onPause removes. Reusing a single
     * instance is what lets removeFrameCallback find the pending copy.
     */
    internal val frameCallback = RenderFrameCallback(this, 1)
    internal val doubleTapWindowMs = 500L
    internal val scoreboardState = StateFactory.create<Any?>(null)
    internal val mapState = StateFactory.create<Any?>(null)
    @JvmField internal val matchState = StateFactory.create<PhysicsStateBroadcast?>(null)
    /**
     * Snapshot list read by toastStack, which shows only its last three entries. onCreate clears
     * it in benchmark mode.
     */
    @JvmField internal val arenaToasts = ObservableList<ArenaToast>()
    /**
     * Turned off in benchmark mode. When false, announceEvent still updates the narrative line but
     * posts no toast.
     */
    @JvmField internal var announcerEnabled = true
    /**
     * Shown as the second line of the benchmark HUD text.
     */
    internal var statusMessage = "waiting for server\u2026"
    @JvmField var lastSidebarToggle = 0L
    @JvmField var lastMaterialCycle = 0L

    /**
     * Records a championship result at most once. It needs the champ_opponent_id extra and a
     * non-zero champ_match_seed, and it sets the flag before calling ChampionshipRewards. The
     * returned text goes into rewardMessage, and the opponent name falls back to the id.
     */
    internal fun recordChampionshipMatch(broadcast: ScoreboardBroadcast) {
        if (matchResultRecorded) return
        val opponentId = intent.getStringExtra("champ_opponent_id") ?: return
        val seed = intent.getLongExtra("champ_match_seed", 0L)
        // A zero seed counts as absent, since getLongExtra returns its default of 0 when the extra
        // is not there. The flag is left unset in that case, so a later scoreboard repeats the
        // checks.
        if (seed == 0L) return
        matchResultRecorded = true
        val opponentName = intent.getStringExtra("champ_opponent_name") ?: opponentId
        rewardMessage = ChampionshipRewards.recordChampionshipMatch(
            this, broadcast, opponentId, opponentName, seed,
            intent.getStringExtra("champ_cartridge_hash") ?: ""
        )
    }

    /**
     * Rewards a plain skirmish. Championship runs (those with an opponent id), benchmark runs and
     * runs where GameServerService is not running are all excluded. Past those guards the flag is
     * set at once, so if the engine is not initialized or not ready, no reward is given and
     * rewardMessage becomes empty.
     */
    internal fun grantBattlePlunder(broadcast: ScoreboardBroadcast) {
        if (matchResultRecorded || intent.getStringExtra("champ_opponent_id") != null
            || intent.getBooleanExtra("benchmark_hud", false)
        ) return
        if (!GameServerService.isRunning) return
        matchResultRecorded = true
        val engine = KineticDataEngine
        var message = ""
        // Both engine flags must hold; otherwise message stays empty and nothing is saved.
        if (engine.isSessionInitialized && engine.isReady) {
            try {
                val session = engine.session
                var ledger = session.rewardLedger
                // A session without a ledger gets a fresh one attached before the match is added.
                if (ledger == null) {
                    ledger = RewardLedger()
                    session.rewardLedger = ledger
                }
                // Units with teamIndex 0 count as own. If there are none, nothing is recorded and
                // the message stays empty.
                val ownUnits = broadcast.units.filter { it.teamIndex == 0 }
                if (ownUnits.isNotEmpty()) {
                    val kills = ownUnits.sumOf { it.kills }
                    // Losses count own units that are no longer alive; kills, above, sum each own
                    // unit's kill count.
                    val losses = ownUnits.count { !it.alive }
                    val victory = broadcast.isVictory
                    // Materials are 25 per kill plus 500 on victory or 100 otherwise, capped at
                    // 2500. For example, 12 kills in a win gives 300 + 500 = 800, while 90 kills
                    // in a win gives 2250 + 500 = 2750, clipped to 2500.
                    val materials = (kills * 25 + (if (victory) 500 else 100)).coerceAtMost(2500)
                    // Takes the highest unitLevel across every unit in the broadcast, not only own
                    // ones, and is 0 when the list is empty.
                    val topLevel = broadcast.units.maxOfOrNull { it.unitLevel } ?: 0
                    // Keep only the most recent 50 matches
                    if (ledger.matches.size >= 50) {
                        // Drops the oldest entry first, so a list holding exactly 50 returns to 50
                        // after the add.
                        ledger.matches.removeAt(0)
                    }
                    // Both time fields take the current clock, and WIN or LOSS depends on
                    // isVictory alone.
                    ledger.matches.add(
                        MatchRecord(
                            System.currentTimeMillis(), "skirmish", "", if (victory) "WIN" else "LOSS",
                            topLevel, kills, losses, System.currentTimeMillis(), true
                        )
                    )
                    // Materials are added and the engine is sealed before SessionStore.save, so
                    // the save runs after both the new ledger entry and the grant.
                    KineticDataEngine.addPassiveMaterials(materials, "BATTLE_PLUNDER")
                    KineticDataEngine.seal()
                    SessionStore.save(applicationContext, session)
                    message = "\u26cf BATTLE PLUNDER: +$materials MATERIALS ($kills kills, " +
                        (if (victory) "VICTORY BONUS +500" else "consolation +100") + ")"
                }
            } catch (e: Exception) {
                // A failure is logged and never retried. message stays empty even if some steps
                // before the failure had already run.
                Log.e("SkirmishReward", "Plunder grant failed", e)
            }
        }
        // Reached on every path past the engine guards, including failures and an empty list of
        // own units.
        rewardMessage = message
    }

    /**
     * Rebuilds the benchmark HUD text from JVM heap use, fpsValue, the BenchmarkStats tier,
     * statusMessage and renderer counters. When there is no benchmarkHud view, the counters are
     * still gathered but the text is not shown.
     */
    fun updateBenchmarkHud() {
        val runtime = Runtime.getRuntime()
        // Heap in use is total minus free bytes. Dividing by 1048576 (1024 × 1024) gives whole MiB
        // with the rest truncated, so 157,286,400 bytes reads as 150.
        val usedMb = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
        val maxMb = runtime.maxMemory() / 1048576L
        val sceneStats: String
        // A released renderer is treated like an unassigned one, and the scene line reads as still
        // warming.
        if (::renderer.isInitialized && !renderer.released) {
            val r = renderer
            var pendingMeshUnits = 0
            var readyMeshUnits = 0
            // Units whose parts list is empty count as pending and the rest as ready. For example,
            // 3 empty and 7 filled show as 3B/7K.
            for (unit in r.units.values) {
                if (unit.parts.isEmpty()) {
                    pendingMeshUnits++
                } else {
                    readyMeshUnits++
                }
            }
            val fallback = r.meshCache.size
            val ghosts = r.units.values.count { it.caption == "ghost" }
            // particleAlive and bulletTracerActive are counted by their true entries.
            val activeVfx = r.particleAlive.count { it }
            val tracers = r.bulletTracerActive.count { it }
            val segments = r.modelPrebakeSystem.segments.size
            val lods = r.modelPrebakeSystem.monolithic.size
            val groundTextures = r.textureCache.size
            sceneStats = "mesh ${pendingMeshUnits}B/${readyMeshUnits}K  fall $fallback  ghost $ghosts  vfx $activeVfx" +
                "  tracer $tracers  cache seg$segments/lod$lods  texGY $groundTextures"
        } else {
            sceneStats = "renderer warming\u2026"
        }
        if (benchmarkStats == null) {
            if (::renderer.isInitialized && !renderer.released) {
                benchmarkStats = BenchmarkStats(renderer)
            }
        }
        val tierName = benchmarkStats?.tier?.name ?: "\u2014"
        val hud = benchmarkHud
        if (hud != null) {
            // Produces three lines: FPS and heap, then statusMessage, then the scene counters or
            // the warming notice.
            hud.text = "\u2699 BENCHMARK   FPS $fpsValue   RAM $usedMb/${maxMb}MB   \ud83c\udfac $tierName\n$statusMessage\n$sceneStats"
        }
    }

    internal fun markSurfaceReady() {
        surfaceReady.value = true
    }

    /**
     * Always posts the summary to the narrative line through NarrativeUpdater. It then picks an
     * icon and category with case-sensitive substring checks, in order: deploy words first, then
     * defeat words, else system. So "ALPHA DEPLOYS, BRAVO DESTROYED" is filed as DEPLOY, and a
     * lower-case "destroyed" falls through to SYSTEM.
     */
    internal fun announceEvent(summary: String) {
        runOnUiThread(NarrativeUpdater(this, summary))
        val (icon, category) = if (summary.contains("DEPLOYS") || summary.contains("DEPLOY")) {
            Pair("\ud83d\udfe2", "DEPLOY")
        } else if (summary.contains("DEFEATED") || summary.contains("DESTROYED") || summary.contains("neutralized")
            || summary.contains("LOSS") || summary.contains("EJECT")
        ) {
            Pair("\ud83d\udc80", "DEFEAT")
        } else {
            Pair("\ud83d\udce3", "SYSTEM")
        }
        // The announcer switch only suppresses the toast; the narrative update above has already
        // been posted.
        if (!announcerEnabled) return
        runOnUiThread(ToastRunnable(this, icon, category, summary, 0))
    }

    /**
     * Composes the column of toasts with restart support. When neither the toast list nor this
     * activity changed and the composer is skipping, it jumps to the group end. Otherwise it sets
     * up the layout node and one toastCard per shown toast. Either way it registers a
     * ComposeRestarter, so the scope can recompose later with the same list.
     */
    fun toastStack(toasts: List<ArenaToast>, composer: ComposeContext, changed: Int) {
        val impl = composer as ComposeContextImpl
        impl.startRestartGroup(-650486192)
        // Bit 4 or 2 records whether the list instance changed, and 32 or 16 whether this activity
        // did. Masked with 0x13, the result equals 18 only when both unchanged markers (2 and 16)
        // are set and bit 1 is clear.
        val dirty = (if (impl.changedInstance(toasts)) 4 else 2) or changed or (if (impl.changedInstance(this)) 32 else 16)
        if (((dirty and 0x13) != 18 || !impl.skipping)) {
            val modifier = androidx.compose.foundation.layout.a.p(
                4.0f, 4.0f, 0.0f, 0.0f, 12,
                c.b(c.f(ModifierChain.Companion, 1.0f), 0.34f)
            )
            val measurePolicy = ColumnPolicies.create(SpacedArrangement(6.0f), Alignments.columnAlignment, impl, 54)
            val keyHash = CompositeHash.current(impl)
            val locals = impl.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materialize(impl, modifier)
            val factory = NodeSetters.constructor
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            NodeUpdater.set(impl, NodeSetters.setMeasurePolicy, measurePolicy)
            NodeUpdater.set(impl, NodeSetters.setLocals, locals)
            val setKeyHash = NodeSetters.setKeyHash
            // The key hash is written only while inserting or when the remembered value differs
            // from it.
            if (impl.inserting || impl.rememberedValue() != keyHash) {
                KeyHashUpdater.update(keyHash, impl, keyHash, setKeyHash)
            }
            NodeUpdater.set(impl, NodeSetters.setModifier, materialized)
            impl.startReplaceGroup(1147189062)
            // Newest of the last three toasts first
            for (toast in toasts.takeLast(3).asReversed()) {
                // Each card sits in a movable group keyed by toast.id, so its remembered state
                // follows the toast as older ones drop out. For example, with t1 to t5 the cards
                // show t5, t4, t3; after t6 arrives, the groups for t5 and t4 are reused by id.
                impl.startMovableGroup(-2139953539, toast.id)
                // Passes on only the 0x70 bits of dirty, which hold this activity's change
                // markers.
                toastCard(toast, impl, dirty and 0x70)
                impl.endReplaceGroup()
            }
            impl.endReplaceGroup()
            impl.endNode()
        } else {
            impl.skipToGroupEnd()
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateScope(ComposeRestarter(this, changed, 9, toasts))
        }
    }

    /**
     * Composes one toast. It remembers three objects, each created once when its slot is empty: a
     * visibility state starting at false, a RevealEffect built on that state, and a SlideOffset.
     * It launches the effect keyed on Unit, so it runs once per card in the composition, then
     * passes the visibility, a slide-plus-fade enter, a fade exit and the ToastContent lambda to
     * a.b.
     */
    fun toastCard(toast: ArenaToast, composer: ComposeContext, changed: Int) {
        val impl = composer as ComposeContextImpl
        impl.startRestartGroup(1605030947)
        // dirty tracks only whether the toast changed; when it did not and the composer is
        // skipping, the whole card is skipped.
        val dirty = (if (impl.changed(toast)) 4 else 2) or changed
        if (((dirty and 3) != 2 || !impl.skipping)) {
            var visibleState = impl.rememberedValue()
            val empty = ComposeContextMarkers.empty
            // The three remembered slots are read in a fixed order on every composition;
            // reordering these reads would mix up which object each slot holds.
            if (visibleState === empty) {
                visibleState = StateFactory.create(false)
                impl.updateRememberedValue(visibleState)
            }
            val visible = visibleState as ValueState<Boolean>
            var revealEffect = impl.rememberedValue()
            if (revealEffect === empty) {
                revealEffect = RevealEffect(visible, null, 1)
                impl.updateRememberedValue(revealEffect)
            }
            Effects.launched(impl, revealEffect as SuspendBlock, Unit)
            val isVisible = visible.value as Boolean
            var slideOffset = impl.rememberedValue()
            if (slideOffset === empty) {
                slideOffset = SlideOffset(9)
                impl.updateRememberedValue(slideOffset)
            }
            androidx.compose.animation.a.b(
                isVisible, null,
                Transitions.enterSlide(slideOffset as OffsetFunction).plus(Transitions.enterFade()),
                Transitions.exitFade(), null,
                ComposableLambdas.remember(-1188019637, ToastContent(toast, 3), impl),
                impl, 200064, 18
            )
        } else {
            impl.skipToGroupEnd()
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateScope(ComposeRestarter(this, changed, 10, toast))
        }
    }

    /**
     * Sets the static instance, then prepares the window, finds views, adds the optional benchmark
     * overlay, stores any server URL and parses squads. After that it sets Compose content, wires
     * buttons, starts TvEventLoop and TvBootSequence, and attaches the surface callback and
     * gesture handling. squadsByName must be parsed before DiagnosticController receives it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(R.layout.activity_native_tv)

        val window = window
        // Cutout mode is applied only from API 28 upward.
        if (Build.VERSION.SDK_INT >= 28) {
            LayoutParamsHelper.applyCutoutMode(window.attributes)
        }
        val decorView = FormatUtil.prepareDecorView(window, false)
        val insetsHolder = ViewInsetsHolder(decorView)
        val sdk = Build.VERSION.SDK_INT
        // From API 35 the Api35 controller is used; from API 30 the Api30 controller with selector
        // 1; below that the Api30 controller with selector 0.
        FormatUtil.applyImmersive(
            if (sdk >= 35) InsetsControllerApi35(window, insetsHolder, 1)
            else if (sdk >= 30) InsetsControllerApi30(window, insetsHolder, 1)
            else InsetsControllerApi30(window, insetsHolder, 0),
            decorView,
            5894
        )

        audioFocusHelper.loadPreferences(this)
        AppInitializer.init(this)
        surfaceView = findViewById(R.id.surface_view)
        statusText = findViewById(R.id.tv_status)
        statusText.visibility = View.GONE
        narrativeText = findViewById(R.id.tv_narrative)
        unitCountLabel = findViewById(R.id.unit_count)
        diagnosticSidebar = findViewById(R.id.diagnostic_sidebar)
        diagnosticContainer = findViewById(R.id.diagnostic_container)
        unitPreviewWindow = findViewById(R.id.unit_preview_window)
        unitPreviewDna = findViewById(R.id.unit_preview_dna)
        diagnosticPaperDoll = findViewById(R.id.diagnostic_paper_doll)
        championshipHud = findViewById(R.id.championship_hud)
        championshipHud.visibility = View.GONE
        championshipSections = findViewById(R.id.championship_sections_view)
        championshipSections.visibility = View.GONE
        cockpitOverlay = findViewById(R.id.tv_hud_overlay)

        // The benchmark_hud extra adds a monospace overlay at the top centre, turns the announcer
        // off, hides the narrative text and posts a FrameCallbackTask to the Choreographer. The
        // null check keeps a second overlay from being added.
        if (intent.getBooleanExtra("benchmark_hud", false) && benchmarkHud == null) {
            val hud = TextView(this)
            hud.setTextColor(-16711800)
            hud.setBackgroundColor(-1728053248)
            hud.textSize = 12.0f
            hud.typeface = Typeface.MONOSPACE
            hud.setPadding(18, 12, 18, 12)
            hud.text = LocalizedStrings.get("g.benchmark_2")
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            lp.topMargin = 90
            addContentView(hud, lp)
            benchmarkHud = hud

            announcerEnabled = false
            narrativeText.visibility = View.GONE
            arenaToasts.clear()
            findViewById<Button>(R.id.btn_toggle_announcer).text = "ANNOUNCER: OFF"

            val choreographer = Choreographer.getInstance()
            choreographer.postFrameCallback(FrameCallbackTask(this, choreographer))
        }

        val serverUrl = intent.getStringExtra("server_url")
            ?: intent.getStringExtra("EXTRA_WS_URL")
            ?: intent.getStringExtra("host")?.let { if (!it.startsWith("ws://")) "ws://$it/game" else it }
            ?: intent.data?.getQueryParameter("host")?.let { if (!it.startsWith("ws://")) "ws://$it/game" else it }
            ?: intent.data?.getQueryParameter("server_url")
        // Blank results are ignored; otherwise the URL replaces the server_url entry in
        // skirmish_prefs.
        if (serverUrl != null && !serverUrl.isBlank()) {
            Log.i("NativeTv", "\ud83d\udce1 Ingested remote CastPageRenderer URL from Cast/Intent: $serverUrl")
            getSharedPreferences("skirmish_prefs", 0).edit().putString("server_url", serverUrl).apply()
        }

        // Handle squad data from intent if present
        val squadsJsonText = intent.getStringExtra("champ_squads_json")
        if (squadsJsonText != null && !squadsJsonText.isBlank()) {
            try {
                // Keys are converted with toString, and each value becomes a list of strings; a
                // value that is not a list maps to an empty list. A parse failure is logged and
                // leaves squadsByName null.
                val parsed = JsonCodec().decode(Map::class.java, squadsJsonText) as Map<*, *>
                val map = LinkedHashMap<String, List<String>>()
                for ((key, value) in parsed) {
                    map[key.toString()] = (value as? List<*>)?.map { it.toString() } ?: emptyList()
                }
                squadsByName = map
            } catch (e: Exception) {
                Log.e("NativeTv", "Failed to parse squads JSON", e)
            }
        }

        val radarView = findViewById<ComposeView>(R.id.compose_radar_view)
        radarView.visibility = View.GONE
        // The radar view is hidden but is still given its content.
        radarView.setContent(ComposableBlock(true, 1054087689, ActivityFunction(this, 1)))

        val toastView = findViewById<ComposeView>(R.id.compose_toast_stack)
        // The toast stack is the only Compose view here that is both shown and given content while
        // useNativeHud is true.
        toastView.setContent(ComposableBlock(true, 206837568, ActivityFunction(this, 0)))

        val nativeHud = useNativeHud
        if (!nativeHud) {
            val composeHud = ComposeView(this)
            composeHud.setContent(ComposableBlock(true, 1227722005, ActivityFunction(this, 3)))
            addContentView(
                composeHud,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        if (nativeHud) {
            // Built hidden and added at the top centre with a 24 px top margin; its reference is
            // kept in statusLabel.
            val label = TextView(this)
            label.setTextColor(-1)
            label.textSize = 13.0f
            label.typeface = Typeface.MONOSPACE
            label.letterSpacing = 0.08f
            label.setPadding(30, 12, 30, 12)
            label.setBackgroundColor(0x66000000)
            label.visibility = View.GONE
            statusLabel = label
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            lp.topMargin = 24
            addContentView(label, lp)
        }

        val commandStrip = findViewById<ComposeView>(R.id.compose_command_strip)
        if (nativeHud) {
            commandStrip.visibility = View.GONE
        } else {
            commandStrip.setContent(ComposableBlock(true, 1735084794, ActivityFunction(this, 4)))
        }

        findViewById<Button>(R.id.btn_toggle_diag).setOnClickListener(ControlClickListener(this, 4))

        // Receives squadsByName as it stands at this point; a later reassignment of the field
        // would not reach the controller.
        diagnosticController = DiagnosticController(
            this,
            diagnosticContainer,
            unitPreviewWindow,
            unitPreviewDna,
            diagnosticPaperDoll,
            squadsByName,
            TvTouchCallback(this, 3)
        )
        // TvEventLoop is launched on the activity's lifecycle scope rather than on uiScope.
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, null, TvEventLoop(this), 3)

        val overlay = findViewById<View>(R.id.loading_overlay)
        val tvStatus = findViewById<TextView>(R.id.tv_loading_status)
        val progress = findViewById<ProgressBar>(R.id.loading_progress_bar)
        val mainDispatcher = CoroutineDispatchers.main
        // TvBootSequence gets the loading overlay, its status text and progress bar, and runs on
        // the main dispatcher inside uiScope.
        CoroutineLauncher.launch(uiScope, mainDispatcher, null, TvBootSequence(tvStatus, progress, this, overlay, null), 2)

        // The opaque format is set before the surface callback is added.
        surfaceView.holder.setFormat(PixelFormat.OPAQUE)
        hudOverlay = findViewById(R.id.hud_layer)
        unitCountLabel = findViewById(R.id.unit_count)
        // The HUD layer starts fully transparent.
        hudOverlay.alpha = 0.0f

        surfaceView.holder.addCallback(TvSurfaceCallback(this, 2))

        findViewById<Button>(R.id.btn_cam_view).setOnClickListener(ControlClickListener(this, 5))
        findViewById<Button>(R.id.btn_cam_follow).setOnClickListener(ControlClickListener(this, 6))
        findViewById<Button>(R.id.btn_cam_reset).setOnClickListener(ControlClickListener(this, 7))
        findViewById<Button>(R.id.btn_raise_ground).setOnClickListener(ControlClickListener(this, 8))
        findViewById<Button>(R.id.btn_lower_ground).setOnClickListener(ControlClickListener(this, 9))
        findViewById<Button>(R.id.btn_toggle_materials).setOnClickListener(ControlClickListener(this, 10))
        findViewById<Button>(R.id.btn_cycle_color).setOnClickListener(ControlClickListener(this, 11))

        val isChampionshipMatchControls = intent.getStringExtra("champ_opponent_id") != null
        val rMatchControls = findViewById<LinearLayout>(R.id.row_match_controls)
        val rDebugTools = findViewById<LinearLayout>(R.id.row_debug_tools)
        val btnToggleDiag = findViewById<Button>(R.id.btn_toggle_diag)

        // Championship runs hide the debug row and the diagnostics button; all other runs hide the
        // match-control row.
        if (isChampionshipMatchControls) {
            rDebugTools.visibility = View.GONE
            btnToggleDiag.visibility = View.GONE
        } else {
            rMatchControls.visibility = View.GONE
        }

        val btnPause = findViewById<Button>(R.id.btn_match_pause)
        // Pause and forfeit each get their own BooleanBox, so their states are independent.
        val pauseState = BooleanBox()
        btnPause.setOnClickListener(PauseForfeitListener(pauseState, btnPause, this, 0))

        val btnForfeit = findViewById<Button>(R.id.btn_match_forfeit)
        val forfeitState = BooleanBox()
        btnForfeit.setOnClickListener(PauseForfeitListener(forfeitState, this, btnForfeit))

        findViewById<Button>(R.id.btn_halt_ai).setOnClickListener(ControlClickListener(this, 12))
        findViewById<Button>(R.id.btn_force_attack).setOnClickListener(ControlClickListener(this, 13))
        findViewById<Button>(R.id.btn_force_stop).setOnClickListener(ControlClickListener(this, 14))
        findViewById<Button>(R.id.btn_toggle_grid).setOnClickListener(ControlClickListener(this, 0))
        findViewById<Button>(R.id.btn_gear).setOnClickListener(ControlClickListener(this, 1))
        findViewById<Button>(R.id.btn_toggle_announcer).setOnClickListener(ControlClickListener(this, 2))
        findViewById<Button>(R.id.btn_next_player).setOnClickListener(ControlClickListener(this, 3))
        findViewById<ToggleButton>(R.id.toggle_friendly_fire)
            .setOnCheckedChangeListener(FriendlyFireSwitch(this))

        GestureState(
            surfaceView,
            TvRendererSource(this),
            UnitSelectAction(this),
            RendererBridge(this),
            MapStatusAction(this),
            GroundMoveAction(this),
            QueueTargetAction(this)
        )
    }

    /**
     * Clears the static instance only if it still points here, so an instance set by a newer
     * activity is kept. It then clears CoroutineLauncher.activeOwner, cancels uiScope, and
     * releases the audio helper and, if assigned, the renderer before calling super.
     */
    override fun onDestroy() {
        if (instance == this) instance = null
        CoroutineLauncher.activeOwner = null
        CoroutineScopes.cancel(uiScope, null)
        audioFocusHelper.release()
        if (::renderer.isInitialized) {
            renderer.release()
        }
        super.onDestroy()
    }

    /**
     * Steers the camera from controller sticks and triggers once the renderer exists. After a 0.15
     * dead zone per axis, yaw moves by 0.05 per unit of summed horizontal stick and pitch by 0.03,
     * clamped to 0.15..1.25. Distance moves by 6 per unit of trigger difference, clamped to
     * 20..350. A full push on axis 18 with axis 17 at rest adds 6 to the distance.
     */
    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        if (::renderer.isInitialized && event != null) {
            // Only joystick/gamepad move events steer the camera
            if (((event.source and 0x1000010) != 0x1000010 && (event.source and 0x401) != 0x401)
                || event.action != 2
            ) {
                return super.onGenericMotionEvent(event)
            }
            val leftX = readAxis(event, 0)
            val leftY = readAxis(event, 1)
            val rightX = readAxis(event, 11)
            val rightY = readAxis(event, 14)
            val triggers = readAxis(event, 18) - readAxis(event, 17)
            // Even with every axis at rest, the event is consumed and not passed to super.
            if (leftX == 0.0f && leftY == 0.0f && rightX == 0.0f && rightY == 0.0f && triggers == 0.0f) {
                return true
            }
            val r = renderer
            // The two sticks add up: both pushed fully gives (1 + 1) × 0.05 = 0.1 of yaw, and yaw
            // has no clamp.
            val yawDelta = (leftX + rightX) * 0.05f
            val pitchDelta = (leftY + rightY) * 0.03f
            val zoomDelta = triggers * 6.0f
            if (yawDelta != 0.0f) {
                r.cameraYaw += yawDelta
            }
            if (pitchDelta != 0.0f) {
                r.cameraPitch = (r.cameraPitch + pitchDelta).coerceIn(0.15f, 1.25f)
            }
            if (zoomDelta != 0.0f) {
                r.cameraDistance = (r.cameraDistance + zoomDelta).coerceIn(20.0f, 350.0f)
            }
            return true
        }
        return super.onGenericMotionEvent(event)
    }

    /**
     * Maps key codes to camera, viewport and diagnostic actions and writes feedback to
     * narrativeText. Before the renderer exists, and for any code not listed, the key goes to
     * super; handled keys return true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (!::renderer.isInitialized) {
            return super.onKeyDown(keyCode, event)
        }
        val r = renderer
        when (keyCode) {
            // Toggles the diagnostic sidebar between visible and gone.
            82 -> {
                diagnosticSidebar.visibility =
                    if (diagnosticSidebar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // By cameraMode value the cycle runs 2, then 4, then 0; any other value, including 0,
            // goes to 2.
            85, 126, 127 -> {
                // Cycle first person -> chase -> orbital
                when (r.cameraMode) {
                    2 -> {
                        r.cameraMode = 4
                        narrativeText.text = LocalizedStrings.get("g.camera_chase_view_behind")
                    }
                    4 -> {
                        r.cameraMode = 0
                        narrativeText.text = LocalizedStrings.get("g.camera_orbital_view")
                    }
                    else -> {
                        r.cameraMode = 2
                        narrativeText.text = LocalizedStrings.get("g.camera_first_person_unit")
                    }
                }
            }
            86 -> {
                r.cameraMode = 0
                r.resetCamera()
                narrativeText.text = LocalizedStrings.get("g.camera_cinematic_mode_restored")
            }
            89 -> {
                // Zoom keys step by 15: zooming out is capped at 280 and zooming in floored at 15.
                // From 270, zooming out gives 280.
                val newDistance = (r.cameraDistance + 15.0f).coerceAtMost(280.0f)
                r.cameraDistance = newDistance
                narrativeText.text = "CAMERA: ZOOM OUT (${newDistance.toInt()})"
            }
            90 -> {
                val newDistance = (r.cameraDistance - 15.0f).coerceAtLeast(15.0f)
                r.cameraDistance = newDistance
                narrativeText.text = "CAMERA: ZOOM IN (${newDistance.toInt()})"
            }
            96 -> {
                // Uses the followed unit, or else the first id from getMatchingEffects; with
                // neither, the message reports no allied units.
                val unitId = r.followedUnitId ?: r.getMatchingEffects().firstOrNull()?.id
                val unitName = if (unitId == null) {
                    null
                } else {
                    r.selectUnit(2, unitId)
                    r.cameraMode = 2
                    r.units[unitId]?.displayName
                }
                narrativeText.text = if (unitName != null) "COCKPIT: $unitName" else "NO ALLIED UNITS"
            }
            97 -> {
                r.resetCamera()
                narrativeText.text = LocalizedStrings.get("g.camera_cinematic_mode_restored")
            }
            99 -> {
                // Steps forward through followed units here; the key below uses -1 to step
                // backward.
                val unitName = r.cycleFollowedUnit(1)
                narrativeText.text = if (unitName != null) "CAMERA: FOLLOWING $unitName" else "NO ALLIED UNITS"
            }
            100 -> {
                r.cycleGridLayout()
                narrativeText.text = "VIEWPORT MODE: ${renderer.pipMode.name}"
            }
            102 -> {
                val unitName = r.cycleFollowedUnit(-1)
                narrativeText.text = if (unitName != null) "CAMERA: FOLLOWING $unitName" else "NO ALLIED UNITS"
            }
            103 -> {
                val targetName = r.cycleFocusedUnit(1)
                narrativeText.text = if (targetName != null) "TARGET: $targetName" else "NO TARGETS"
            }
            19 -> {
                val units = r.units
                // Cycles the followed unit through units on the focused team. indexOf returns -1
                // for an id that is unset or not friendly, so the step lands on the first unit.
                // With ids [a, b, c] and c followed, (2 + 1) % 3 = 0 picks a.
                val friendly = units.values.filter { r.isFocusedTeam(it.team) }
                val followedName = if (friendly.isEmpty()) {
                    "NO FRIENDLY UNITS"
                } else {
                    val ids = friendly.map { it.id }
                    val nextId = ids[(ids.indexOf(r.followedUnitId) + 1) % ids.size]
                    r.followedUnitId = nextId
                    // focusNames is keyed by the current viewportWidth value.
                    r.focusNames[r.viewportWidth] = nextId
                    units[nextId]?.displayName
                }
                narrativeText.text = "CAMERA: FOLLOWING $followedName"
            }
            20 -> {
                r.resetCamera()
                narrativeText.text = LocalizedStrings.get("g.camera_cinematic_mode_restored")
            }
            21 -> {
                r.cycleGridLayout()
                narrativeText.text = "VIEWPORT MODE: ${renderer.pipMode.name}"
            }
            22 -> {
                // Advances viewportWidth modulo 6, then clamps it to rowCount - 1. From 5 it wraps
                // to 0; from 3 with rowCount 4 it computes 4 and clamps back to 3. rowCount must
                // be at least 1, since coerceIn rejects an empty range.
                val player = (r.viewportWidth + 1) % 6
                r.viewportWidth = player.coerceIn(0, r.rowCount - 1)
                r.dirty = true
                narrativeText.text = "FOCUSING PLAYER: $player"
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    /**
     * Replaces the activity's intent, so later reads such as championshipStarted and opponentName
     * see the new extras. It resolves the server URL the same way as onCreate and, only when one
     * is found, stores it and asks the view model to reconnect.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val serverUrl = intent.getStringExtra("server_url")
            ?: intent.getStringExtra("EXTRA_WS_URL")
            ?: intent.getStringExtra("host")?.let { if (!it.startsWith("ws://")) "ws://$it/game" else it }
            ?: intent.data?.getQueryParameter("host")?.let { if (!it.startsWith("ws://")) "ws://$it/game" else it }
            ?: intent.data?.getQueryParameter("server_url")
        if (serverUrl != null && !serverUrl.isBlank()) {
            Log.i("NativeTv", "\ud83d\udce1 onNewIntent: Ingested remote CastPageRenderer URL: $serverUrl")
            getSharedPreferences("skirmish_prefs", 0).edit().putString("server_url", serverUrl).apply()
            viewModel.reconnect()
        }
    }

    /**
     * Clears frameRequested and removes the pending callback, so no frame is drawn while paused
     * and the next requestFrame can post again.
     */
    override fun onPause() {
        super.onPause()
        frameRequested = false
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }

    /**
     * Reloads audio preferences. With a renderer, it also reloads the alarm sound preferences and
     * the unit voice settings from skirmish_prefs (enabled defaults to true, volume to 0.9) and
     * reruns AppInitializer. If the surface is valid, the viewport is resized to the view and a
     * frame is requested.
     */
    override fun onResume() {
        super.onResume()
        audioFocusHelper.loadPreferences(this)
        if (::renderer.isInitialized) {
            val r = renderer
            val context = r.context
            r.alarmSound.loadPreferences(context)
            val voice = r.voiceSettings
            val prefs = context.getSharedPreferences("skirmish_prefs", 0)
            voice.enabled = prefs.getBoolean("audio_unit_vox_enabled", true)
            voice.volume = prefs.getFloat("audio_voice_volume", 0.9f)
            AppInitializer.init(context)
        }
        if (::renderer.isInitialized) {
            val surface = surfaceView.holder.surface
            if (surface != null && surface.isValid) {
                renderer.setViewportSize(surfaceView.width, surfaceView.height)
                requestFrame()
            }
        }
    }

    /**
     * On gaining focus, re-applies the viewport size from the surface view; a zero width skips
     * this.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (surfaceView.width > 0 && ::renderer.isInitialized) {
                Log.i("NativeTv", "Window focus gained with valid surface size. Re-linking if necessary.")
                renderer.setViewportSize(surfaceView.width, surfaceView.height)
            }
        }
    }

    /**
     * Forwards to the view model; payload defaults to an empty map.
     */
    fun sendEvent(type: String, payload: Map<String, Any?> = emptyMap()) {
        viewModel.sendEvent(type, payload)
    }

    /**
     * Does nothing while a frame is already pending or before the renderer exists. Removing
     * frameCallback before posting leaves exactly one copy queued. Each call that gets through
     * also launches a new RenderLoopCoroutine in uiScope.
     */
    fun requestFrame() {
        if (frameRequested || !::renderer.isInitialized) return
        frameRequested = true
        val choreographer = Choreographer.getInstance()
        choreographer.removeFrameCallback(frameCallback)
        Choreographer.getInstance().postFrameCallback(frameCallback)
        CoroutineLauncher.launch(uiScope, null, null, RenderLoopCoroutine(this, null), 3)
    }

    /**
     * Lets callers outside the class test whether the lateinit renderer has been assigned.
     */
    fun isRendererReady() = ::renderer.isInitialized

    /** The HUD's match line refreshes at most this often. */
    internal val statsIntervalMs = 250L

    /** A championship match: the championship screens started this one against a named opponent. */
    internal val championshipStarted: Boolean get() = intent.getStringExtra("champ_opponent_id") != null
    /**
     * Read from the current intent each time, so a setIntent in onNewIntent changes it; null when
     * the extra is absent.
     */
    internal val opponentName: String? get() = intent.getStringExtra("champ_opponent_name")

    /** Caches a unit's custom camo image sent by the server. */
    @Suppress("UNCHECKED_CAST")
    suspend fun handleBattleStart(event: BattleStartEvent) {
        // coroutineScope waits for TvCamoCacheJob to finish before returning, and any failure
        // inside it propagates to the caller.
        coroutineScope {
            (TvCamoCacheJob(event, this@NativeTvActivity, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }

    /** The cockpit overlay starts hidden and fades in once the arena is live. */
    fun setupHudOverlay() {
        // Alpha is set before visibility, so the overlay appears already fully transparent.
        cockpitOverlay.alpha = 0.0f
        cockpitOverlay.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, but only by the same instance; null before the
         * first onCreate.
         */
        @JvmField var instance: NativeTvActivity? = null

        // Applies a dead zone to a controller axis
        private fun readAxis(event: MotionEvent, axis: Int): Float {
            // Values with a magnitude under 0.15 read as 0, so a stick resting at -0.1 is ignored,
            // while exactly 0.15 passes through unchanged.
            val value = event.getAxisValue(axis)
            return if (Math.abs(value) < 0.15f) 0.0f else value
        }
    }
}
