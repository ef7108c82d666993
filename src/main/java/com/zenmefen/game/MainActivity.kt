/*
 * Hosts the game's home screen and routes the player into battles, the TV host view or a benchmark
 * run. Each start path checks the link permissions, writes a JSON battle config to the
 * "skirmish_prefs" preferences under "battle_config", starts GameServerService in the foreground,
 * then opens the target activity. onCreate boots KineticDataEngine from the saved session and
 * publishes a KineticSnapshot into kdeState for the Compose UI. onResume accrues stash resources,
 * refreshes that snapshot and starts step tracking. onPause undoes the sensor and receiver work
 * and saves the session in the background.
 */
package com.zenmefen.game

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import com.zenmefen.game.cast.CastManager
import com.zenmefen.game.client.NativeTvActivity
import com.zenmefen.game.client.OnboardingActivity
import com.zenmefen.game.client.TvHostActivity
import com.zenmefen.game.network.ProximityBattleService
import com.zenmefen.game.server.GameServerService
import com.zenmefen.game.support.AlertDialogBuilder
import com.zenmefen.game.support.AlertParams
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.BootProtocol
import com.zenmefen.game.support.ComposableLambda4
import com.zenmefen.game.support.ComposeHost
import com.zenmefen.game.support.CoroutineLauncher
import com.zenmefen.game.support.CoroutineScopes
import com.zenmefen.game.support.ForceDeployTask
import com.zenmefen.game.support.HomeRefreshTask
import com.zenmefen.game.support.CrashHandler
import com.zenmefen.game.support.DefaultDispatcher
import com.zenmefen.game.support.DelayedRunnable
import com.zenmefen.game.support.DialogActionListener
import com.zenmefen.game.support.HealthClient
import com.zenmefen.game.support.InsetsControllerApi30
import com.zenmefen.game.support.InsetsControllerApi35
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.KineticSnapshot
import kotlinx.coroutines.Job
import com.zenmefen.game.support.LayoutParamsHelper
import com.zenmefen.game.support.LifecycleScopes
import com.zenmefen.game.support.MultiReceiver
import com.zenmefen.game.support.Objects2
import com.zenmefen.game.support.ScreenLambda
import com.zenmefen.game.support.StateFactory
import androidx.compose.runtime.MutableState as StateValue
import com.zenmefen.game.support.StepCounter
import com.zenmefen.game.support.StepSyncTask
import com.zenmefen.game.support.StringUtils2
import com.zenmefen.game.support.StringBuilderAppender
import com.zenmefen.game.support.ViewInsetsHolder
import com.zenmefen.game.support.restoreLanguage
import com.zenmefen.game.support.translate

import java.io.File

/**
 * Leanback (TV) devices skip onboarding and go straight to hosting. Phones show onboarding once,
 * then the Compose home screen with step tracking.
 */
class MainActivity : BaseComposeActivity() {
    companion object { const val ZERO: Int = 0
    /**
     * Copies the current KineticDataEngine session into an immutable KineticSnapshot for the UI.
     * proStashCap is 5000 plus the stash bonus, with a negative bonus counted as 0. Pro counts as
     * active only while the flag is set and its expiry is still in the future.
     */
    @JvmStatic fun snapshotState (): KineticSnapshot { val kde = KineticDataEngine; return KineticSnapshot(rawMaterials = kde.session.rawMaterials, gold = kde.session.gold, oil = kde.session.oil, currency = kde.session.currency, totalSteps = kde.session.totalSteps, droneCount = kde.session.drones.size, fingerprint = kde.hashFingerprint(), isCompromised = kde.isInfected, compromiseReason = kde.infectionReason(), isCharging = kde.session.isCharging, chargingTimeLeft = kde.session.chargingTimeLeft, isBatteryFull = kde.session.isBatteryFull, proStepTrackerUnlocked = kde.session.proStepTrackerUnlocked, bestChargerAmps = kde.session.bestChargerAmps, totalChargerAmps = kde.session.totalChargerAmps, proStashMaterials = kde.session.proStashMaterials, proStashGold = kde.session.proStashGold, proStashOil = kde.session.proStashOil, proStashCap = 5000 + kde.session.stashCapacityBonus.coerceAtLeast(0), lastKnownRank = kde.session.lastKnownLadderRank, isProSubActive = kde.session.isProSubActive && kde.session.proSubExpiryMs > System.currentTimeMillis()) }
    }
    /**
     * Registered in onResume and unregistered in onPause, both only on non-leanback devices.
     */
    val terminalLogReceiver = MultiReceiver(this, 3)
    /**
     * Cleared to null on every onResume.
     */
    val transientState: StateValue<Any?> = StateFactory.stateOf(null)
    /**
     * Set in onCreate only after onboarding and engine boot. When onCreate returns early for
     * onboarding it stays unset, so onResume checks isInitialized before touching it. Reading
     * kineticState before then throws.
     */
    lateinit var kdeState: StateValue<KineticSnapshot>
    /**
     * The same state object as transientState, exposed under a second name.
     */
    @JvmField val uiState = transientState
    val kineticState: StateValue<KineticSnapshot> get() = kdeState
    /**
     * Set in onCreate from the leanback system feature. It decides orientation and whether onPause
     * and onResume do phone-only work.
     */
    @JvmField var isLeanback = false
    /**
     * The handler that was the default before onCreate, restored in onDestroy.
     */
    private var previousExceptionHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * The CrashHandler this activity installed. onDestroy compares against it so it never replaces
     * a handler set later by other code.
     */
    private var installedExceptionHandler: Thread.UncaughtExceptionHandler? = null
    /** The link permissions as the hub's GRANT PERMISSIONS prompt reads them (MainMenuAction 4): checked again on resume and on the permission result. */
    @JvmField val permissionsGranted: StateValue<Boolean> = StateFactory.stateOf(false)
    /**
     * Unlike startPvaiBattle, this asks for missing permissions but carries on without waiting for
     * the answer. It stops only if the foreground service fails to start, in which case it shows a
     * toast and opens nothing.
     */
    fun startHostActivity (
        activityClass: Class<*>,
        matchDurationSec: Int? = null
    ) {
        if (!hasRequiredPermissions()) requestMissingPermissions()
        // Any class name containing "TvHostActivity" or "LobbyActivity" gets a multiplayer config
        // with no bots. Every other class gets pvai with 5 bots. battleStarted is false in both
        // cases.
        val mode = if(StringUtils2.contains(activityClass.name, "TvHostActivity", false) || StringUtils2.contains(activityClass.name, "LobbyActivity", false)) "multiplayer" else "pvai"
        saveBattleConfig(mode, if (mode == "multiplayer") 0 else 5, false, matchDurationSec)
        try { startForegroundService(Intent(this@MainActivity, GameServerService::class.java)) } catch (e: Exception) { Log.e("MainActivity", "Foreground service start failed", e); Toast.makeText(this@MainActivity, translate("g.couldn_t_start_host"), Toast.LENGTH_LONG).show(); return }
        openActivity(activityClass)
    }
    /**
     * A check result of 0 means granted. Each permission group is required only on the API level
     * that introduced it, and on older devices it counts as granted. ACTIVITY_RECOGNITION and
     * POST_NOTIFICATIONS are requested but not checked here, so this can return true while they
     * are denied.
     */
    fun hasRequiredPermissions (): Boolean {
        val hasLocation = Objects2.checkPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) == 0 && Objects2.checkPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) == 0
        val hasBle = if (Build.VERSION.SDK_INT >= 31) { Objects2.checkPermission( this, android.Manifest.permission.BLUETOOTH_SCAN ) == 0 && Objects2.checkPermission( this, android.Manifest.permission.BLUETOOTH_ADVERTISE ) == 0 && Objects2.checkPermission( this, android.Manifest.permission.BLUETOOTH_CONNECT ) == 0 } else true
        val hasWifi = if (Build.VERSION.SDK_INT >= 33) Objects2.checkPermission( this, android.Manifest.permission.NEARBY_WIFI_DEVICES ) == 0 else true
        // Named by string because the constant may not exist in the compile SDK.
        val hasLocalNet = if (Build.VERSION.SDK_INT >= 36) Objects2.checkPermission( this, "android.permission.ACCESS_LOCAL_NETWORK" ) == 0 else true
        return hasLocation && hasBle && hasWifi && hasLocalNet
    }
    fun openActivity (activityClass: Class<*>) { startActivity(Intent(this, activityClass)) }
    /**
     * Builds the permission list for the running API level and requests only the ones not yet
     * granted. If nothing is missing, no prompt appears. Request code 1001 is the one
     * onRequestPermissionsResult matches on.
     */
    fun requestMissingPermissions () { val requiredPermissions = mutableListOf<String>(); if (Build.VERSION.SDK_INT >= 31) { requiredPermissions.add(android.Manifest.permission.BLUETOOTH_SCAN); requiredPermissions.add(android.Manifest.permission.BLUETOOTH_ADVERTISE); requiredPermissions.add(android.Manifest.permission.BLUETOOTH_CONNECT) } else { requiredPermissions.add(android.Manifest.permission.BLUETOOTH); requiredPermissions.add(android.Manifest.permission.BLUETOOTH_ADMIN) }; requiredPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION); requiredPermissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION); requiredPermissions.add(android.Manifest.permission.ACTIVITY_RECOGNITION); if (Build.VERSION.SDK_INT >= 33) { requiredPermissions.add(android.Manifest.permission.NEARBY_WIFI_DEVICES); requiredPermissions.add(android.Manifest.permission.POST_NOTIFICATIONS) }; if (Build.VERSION.SDK_INT >= 36) { requiredPermissions.add("android.permission.ACCESS_LOCAL_NETWORK") }; val missing = requiredPermissions.filter { Objects2.checkPermission(this, it) != 0 }; if (missing.isNotEmpty()) { Objects2.requestPermissions(this, missing.toTypedArray(), 1001) } }
    /**
     * Writes its own config rather than using saveBattleConfig: benchmark mode, 6 bots, unit cap
     * 10, already started, 1800 seconds (30 minutes). It overwrites the same "battle_config" key
     * that other modes use.
     */
    fun startBenchmark () {
        if (!hasRequiredPermissions()) { requestMissingPermissions(); return }
        val benchmarkConfig = kotlin.collections.linkedMapOf<String, Any>("mode" to "benchmark", "botCount" to 6, "startUnitCap" to 10, "battleStarted" to true, "matchDurationSec" to 1800)
        val prefs = getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
        // apply() updates the in-memory preferences at once, so the service started on the next
        // line already sees this config.
        prefs.putString("battle_config", JsonCodec().encode(benchmarkConfig)).apply()
        startForegroundService(Intent(this, GameServerService::class.java))
        val tvIntent = Intent(this, NativeTvActivity::class.java)
        // Both extras are read by NativeTvActivity. benchmark_hud is set only on this path.
        tvIntent.putExtra("auto_hide_qr", true)
        tvIntent.putExtra("benchmark_hud", true)
        startActivity(tvIntent)
    }
    fun startPvaiBattle (matchDurationSec: Int?) {
        if (!hasRequiredPermissions()) { requestMissingPermissions(); return }
        // battleStarted is true here, unlike startHostActivity's pvai config. A null duration
        // leaves the key out.
        saveBattleConfig("pvai", 5, true, matchDurationSec)
        startForegroundService(Intent(this, GameServerService::class.java))
        val tvIntent = Intent(this, NativeTvActivity::class.java)
        tvIntent.putExtra("auto_hide_qr", true)
        startActivity(tvIntent)
    }
    /**
     * The blue team is always one human entry. The red team gets one AI entry per bot; for
     * example, botCount 5 gives five maps with isAI true, and botCount 0 gives an empty list. The
     * insertion-ordered map keeps the JSON keys in this order.
     */
    fun saveBattleConfig (mode: String, botCount: Int, battleStarted: Boolean, matchDurationSec: Int?) {
        val config = linkedMapOf<String, Any>( "mode" to mode, "blueTeam" to listOf( mapOf<String, Any>( "unitType" to 0, "isAI" to false ) ), "redTeam" to (0 until botCount).map { mapOf<String, Any>( "unitType" to 0, "isAI" to true ) }, "aiProfile" to 2, "infantryOnly" to false, "battleStarted" to battleStarted )
        // matchDurationSec is written only when given, so a null leaves the field absent rather
        // than null.
        if (matchDurationSec != null) {
            config["matchDurationSec"] = matchDurationSec
        }
        val prefs = getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
        prefs.putString("battle_config", JsonCodec().encode(config)).apply()
    }
    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        if (Build.VERSION.SDK_INT >= 28) LayoutParamsHelper.applyCutoutMode(window.attributes)
        val decorView = StringBuilderAppender.prepareDecorView(window, false)
        val insetsHolder = ViewInsetsHolder(decorView)
        // The controller type follows the API level. Below API 30 the same class is built with 0
        // instead of 1.
        val controller = if (Build.VERSION.SDK_INT >= 35) InsetsControllerApi35(window, insetsHolder, 1) else if (Build.VERSION.SDK_INT >= 30) InsetsControllerApi30(window, insetsHolder, 1) else InsetsControllerApi30(window, insetsHolder, 0)
        controller.hideBars()
        controller.applyBehavior()
        decorView.systemUiVisibility = 5894
        // Chains to the existing default handler, which is kept for onDestroy to restore.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        previousExceptionHandler = defaultHandler
        installedExceptionHandler = CrashHandler(this, defaultHandler, 0)
        Thread.setDefaultUncaughtExceptionHandler(installedExceptionHandler)
        // Offer to share a crash log left behind by an earlier run
        val crashFile = File(getExternalFilesDir(null), "crash_log.txt").takeIf { it.exists() } ?: File(cacheDir, "crash_log.txt").takeIf { it.exists() }
        // The external files copy is preferred and the cache copy is used only if the external one
        // is missing.
        if (crashFile != null) {
            try {
                // The authority must match a FileProvider declared for "<package>.provider". Any
                // failure here is swallowed so startup continues without the share prompt.
                val uri = FileProvider.getUriForFile(this, "${packageName}.provider", crashFile)
                val shareIntent = Intent(Intent.ACTION_SEND).apply { type = "text/plain"; putExtra(Intent.EXTRA_SUBJECT, "Skirmish Crash Log"); putExtra(Intent.EXTRA_STREAM, uri); addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION) }
                startActivity(Intent.createChooser(shareIntent, "Send Crash Log").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                // Runs DelayedRunnable with the crash file five seconds after the chooser opens.
                Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(crashFile, 19), 5000L)
            } catch (e: Exception) {}
        }
        try { CastManager.init(applicationContext) } catch (e: Exception) {}
        restoreLanguage(applicationContext)
        // Onboarding for phone startup
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            // Until onboarding is recorded as done, a phone leaves for OnboardingActivity and
            // returns. Nothing below runs then, including engine boot and kdeState setup.
            if (!applicationContext.getSharedPreferences("skirmish_locale", Context.MODE_PRIVATE).getBoolean("onboarding_done", false)) {
                startActivity(Intent(this, OnboardingActivity::class.java))
                finish()
                return
            }
        }
        val savedSession = SessionStore.loadSession(applicationContext)
        // The engine must be booted before snapshotState on the next steps reads its session.
        KineticDataEngine.boot(applicationContext, savedSession)
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            val appContext = applicationContext
            // BootProtocol.loaded is shared across instances, so the preferences are read only by
            // the first onCreate that reaches here in the process.
            if (!BootProtocol.loaded) {
                BootProtocol.loaded = true
                val bootPrefs = appContext.getSharedPreferences("boot_protocol", Context.MODE_PRIVATE)
                // On first run, chapter is seeded to 6 if the engine is ready with at least one
                // drone, and to 0 otherwise. Later runs keep whatever value is stored.
                if (!bootPrefs.contains("chapter")) {
                    val hasDrones = KineticDataEngine.isReady && KineticDataEngine.session.drones.isNotEmpty()
                    bootPrefs.edit().putInt("chapter", if (hasDrones) 6 else 0).apply()
                }
                BootProtocol.chapter.setInt(bootPrefs.getInt("chapter", 6))
                BootProtocol.step.setInt(bootPrefs.getInt("step", 0))
                BootProtocol.drills.setInt(bootPrefs.getInt("drills", 0))
            }
        }
        kdeState = StateFactory.stateOf(snapshotState())
        // The dialog cannot be dismissed by back or outside taps. Only the positive button has a
        // listener attached here, DialogActionListener with code 0.
        if (KineticDataEngine.isQuarantined) {
            val builder = AlertDialogBuilder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            val params = builder.params as AlertParams
            params.cancelable = false
            params.title = translate("g.session_quarantined")
            params.message = translate("g.this_device_s_hardware") + "Your units are SAFE and untouched \u2014 the session is just locked until it's re-verified.\n\nRun Neural Recalibration to re-bind to this device and unlock everything?"
            builder.setPositive(translate("g.neural_recalibration"), DialogActionListener(this, 0))
            params.negativeText = translate("g.later")
            builder.show()
        }
        val intent = getIntent()
        // startPvaiBattle may return early on missing permissions, but ForceDeployTask is launched
        // on the IO dispatcher either way.
        if (intent != null && intent.getBooleanExtra("FORCE_MASS_DEPLOY", false)) {
            Log.i("MainActivity", "🚨 ABSOLUTE COMMANDER SIGNAL RECEIVED: FORCING FLEET DEPLOYMENT")
            startPvaiBattle(null)
            CoroutineLauncher.launch( LifecycleScopes.scopeOf(this), DefaultDispatcher.io, null, ForceDeployTask(this@MainActivity, null), 2 )
        }
        CastManager.init(this)
        isLeanback = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        requestedOrientation = if (isLeanback) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // On TV the activity immediately starts either the benchmark, if the launch intent asks
        // for it, or TvHostActivity hosting.
        if (isLeanback) { if (getIntent().getBooleanExtra("start_benchmark", false)) startBenchmark() else startHostActivity(TvHostActivity::class.java) }
        // Created here but only started in onResume and stopped in onPause.
        stepTracker = StepCounter(this)
        ComposeHost.attach(
            this,
            ComposableLambda4(true, -106411642, ScreenLambda(this, 7))
        )
    }
    /**
     * The default handler is put back only if it is still the one installed in onCreate. Cast
     * teardown errors are ignored.
     */
    override fun onDestroy () { super.onDestroy(); if (Thread.getDefaultUncaughtExceptionHandler() === installedExceptionHandler) Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler); installedExceptionHandler = null; previousExceptionHandler = null; try { CastManager.teardown() } catch (e: Exception) {} }
    /**
     * The unregister is wrapped because it throws if the receiver is not registered. The session
     * is saved on IO through a newly created scope rather than the lifecycle scope, and only when
     * the engine is ready and has drones.
     */
    override fun onPause () { super.onPause(); syncJob?.cancel(null); if (!isLeanback) { stepTracker?.let { tracker -> tracker.sampleFlow?.cancel(null); tracker.sensorManager.unregisterListener(tracker) }; try { unregisterReceiver(terminalLogReceiver) } catch (e: Exception) {} }; val engine = KineticDataEngine; if (engine.isReady && engine.session.drones.isNotEmpty()) { val appContext = applicationContext; val session = engine.session; CoroutineLauncher.launch(CoroutineScopes.create(DefaultDispatcher.io), null, null, SessionSyncTask(appContext, session, null), 3) } }
    /**
     * The state is refreshed for every request code. The game server is started only after this
     * activity's own 1001 request, on phones, once everything is granted and the server is not
     * already running.
     */
    override fun onRequestPermissionsResult (requestCode: Int, permissions: Array<out String>, grantResults: IntArray) { super.onRequestPermissionsResult(requestCode, permissions, grantResults); permissionsGranted.value = hasRequiredPermissions(); if (requestCode == 1001 && hasRequiredPermissions() && !isLeanback) { if (!GameServerService.isRunning) startForegroundService(Intent(this, GameServerService::class.java)) } }
    var syncJob: Job? = null
    /**
     * onResume reapplies immersive mode, accrues stash resources and refreshes the snapshot. It
     * then restarts the home refresh job, rechecks permissions and, on phones, restarts step
     * tracking, the optional overlay service and the log receiver.
     */
    var stepTracker: StepCounter? = null; override fun onResume () {
        // Stash accrues in whole 7,200,000 ms (two-hour) periods, and the timestamp advances only
        // by whole periods, so the remainder carries over. A missing timestamp, or one in the
        // future, is reset to now without gain. For example, 5 hours at rank 2 with Pro active
        // gives 2 periods and multiplier 2.0 × 2.5 = 5.0, adding 5000 materials, 2500 gold and
        // 1000 oil, each capped at 5000 plus bonus. The session is saved only when at least one
        // period passed.
        super.onResume(); val window = this.window; if (Build.VERSION.SDK_INT >= 28) LayoutParamsHelper.applyCutoutMode(window.attributes); val decorView = StringBuilderAppender.prepareDecorView(window, false); val insetsHolder = ViewInsetsHolder(decorView); StringBuilderAppender.applyImmersive( if (Build.VERSION.SDK_INT >= 35) InsetsControllerApi35(window, insetsHolder, 1) else if (Build.VERSION.SDK_INT >= 30) InsetsControllerApi30(window, insetsHolder, 1) else InsetsControllerApi30(window, insetsHolder, 0), decorView, 5894 ); transientState.value = null; if (this::kdeState.isInitialized) { val engine = KineticDataEngine; if (engine.isReady) { val s = engine.session; val nowAccrual = System.currentTimeMillis(); var hours = 0; if (s.lastStashAccrualMs <= 0L) { s.lastStashAccrualMs = nowAccrual } else if (nowAccrual < s.lastStashAccrualMs) { s.lastStashAccrualMs = nowAccrual } else { hours = ((nowAccrual - s.lastStashAccrualMs) / 7200000L).toInt(); if (hours > 0) { s.lastStashAccrualMs += hours * 7200000L; val rank = s.lastKnownLadderRank; val baseRate = when { rank < 1 -> 0.50f; rank == 1 -> 3.00f; rank <= 3 -> 2.00f; rank <= 10 -> 1.50f; rank <= 50 -> 1.00f; else -> 0.75f }; val rankMult = baseRate; val isPro = s.isProSubActive && s.proSubExpiryMs > nowAccrual; val proMult = if (isPro) 2.50f else 1.0F; val totalMult = rankMult * proMult; val stashCap = 5000 + s.stashCapacityBonus.coerceAtLeast(0); val matGain = (500 * totalMult).toInt() * hours; val goldGain = (250 * totalMult).toInt() * hours; val oilGain = (100 * totalMult).toInt() * hours; s.proStashMaterials = (s.proStashMaterials + matGain).coerceAtMost(stashCap); s.proStashGold = (s.proStashGold + goldGain).coerceAtMost(stashCap); s.proStashOil = (s.proStashOil + oilGain).coerceAtMost(stashCap) } }; if (hours > 0) SessionStore.saveSession(applicationContext, engine.session); kdeState.value = snapshotState(); CoroutineLauncher.launch( LifecycleScopes.scopeOf(this), kotlin.coroutines.EmptyCoroutineContext ) { ProSubscriptionSync(this@MainActivity).sync() } } }; syncJob?.cancel(null); syncJob = CoroutineLauncher.launch( LifecycleScopes.scopeOf(this), null, null, HomeRefreshTask(this@MainActivity, null), 3 )
        permissionsGranted.value = hasRequiredPermissions()
        if (!isLeanback) {
            // Runs only when onCreate got far enough to create the tracker.
            stepTracker?.let { tracker ->
                val sensorManager = tracker.sensorManager
                val context = tracker.activity
                val sharedPref = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
                // Tracking defaults to on, and the mode defaults to SMART_WATCH. STATIONARY skips
                // both Health Connect and the sensors.
                if (sharedPref.getBoolean("enable_step_tracker", true)) {
                    val mode = sharedPref.getString("step_tracker_mode", "SMART_WATCH") ?: "SMART_WATCH"
                    if (!mode.equals("STATIONARY")) {
                        if (mode.equals("SMART_WATCH")) {
                            val healthAvailable = try {
                                // Only a status of exactly 3 counts as available. Any exception
                                // counts as unavailable, and then the device sensors are used
                                // alone.
                                HealthClient.sdkStatus(context, "com.google.android.apps.healthdata") == 3
                            } catch (e: Exception) {
                                false
                            }
                            if (healthAvailable) {
                                try {
                                    tracker.healthClient = HealthClient.create(context)
                                    // The job is kept on the tracker so onPause can cancel it.
                                    tracker.sampleFlow = CoroutineLauncher.launch(tracker.scope, null, null, StepSyncTask(tracker, null), 3)
                                } catch (e: Exception) {
                                    Log.e("KineticStepTracker", "Health Connect sync failed to start", e)
                                }
                            }
                        }
                        // The step sensor is preferred and the fallback is used if it is absent.
                        // With neither, nothing is registered.
                        val sensor = tracker.stepSensor ?: tracker.fallbackSensor
                        if (sensor != null) {
                            // On API 29 and later a step counter needs the ACTIVITY_RECOGNITION
                            // runtime permission, so without it the listener is skipped. Other
                            // sensor types register unconditionally.
                            if (sensor.type == Sensor.TYPE_STEP_COUNTER && Build.VERSION.SDK_INT >= 29) {
                                if (Objects2.checkPermission(context, "android.permission.ACTIVITY_RECOGNITION") == 0) {
                                    sensorManager.registerListener(tracker, sensor, SensorManager.SENSOR_DELAY_NORMAL)
                                }
                            } else {
                                sensorManager.registerListener(tracker, sensor, SensorManager.SENSOR_DELAY_NORMAL)
                            }
                        }
                    }
                }
            }
            // The overlay service starts only if the user enabled the HUD overlay (off by default)
            // and the app may draw overlays. Start failures are ignored.
            if (getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getBoolean("enable_hud_overlay", false) && Settings.canDrawOverlays(this)) {
                try {
                    startForegroundService(Intent(this@MainActivity, ProximityBattleService::class.java))
                } catch (e: Throwable) {}
            }
            val filter = IntentFilter("com.zenmefen.game.TERMINAL_LOG")
            // On API 33 and later the receiver is registered as not exported, so only broadcasts
            // from inside the app reach it.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(terminalLogReceiver, filter, Context.RECEIVER_NOT_EXPORTED) else registerReceiver(terminalLogReceiver, filter)
        }
    }
    /**
     * Immersive mode is reapplied whenever the window regains focus, since dialogs or system UI
     * can bring the bars back.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val window = this.window
            if (Build.VERSION.SDK_INT >= 28) LayoutParamsHelper.applyCutoutMode(window.attributes)
            val decorView = StringBuilderAppender.prepareDecorView(window, false)
            val insetsHolder = ViewInsetsHolder(decorView)
            StringBuilderAppender.applyImmersive(if (Build.VERSION.SDK_INT >= 35) InsetsControllerApi35(window, insetsHolder, 1) else if (Build.VERSION.SDK_INT >= 30) InsetsControllerApi30(window, insetsHolder, 1) else InsetsControllerApi30(window, insetsHolder, 0), decorView, 5894)
        }
    }

}
