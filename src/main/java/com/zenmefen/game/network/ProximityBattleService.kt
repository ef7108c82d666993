package com.zenmefen.game.network

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import com.zenmefen.game.support.ChargeGaugeView
import com.zenmefen.game.support.ProximityBattleNotifier
import com.zenmefen.game.support.ProximityBattlePoller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The foreground service behind proximity battles and the floating HUD gauge. MainActivity starts
 * it when the HUD overlay is enabled; the overlay shows the step, charge and battle rings.
 */
class ProximityBattleService : Service() {

    companion object {
        const val CHANNEL_ID = "street_pass_battles"
        const val NOTIFICATION_ID = 98

        /** The gauge's edge in dp for each "hud_size" setting; MEDIUM for anything else. */
        @JvmStatic
        fun hudSizeDp(setting: String?): Int = when (setting) {
            "SMALL" -> 96
            "LARGE" -> 160
            "HUGE" -> 208
            else -> 128
        }
    }

    var windowManager: WindowManager? = null
    var layoutParams: WindowManager.LayoutParams? = null
    var overlay: ChargeGaugeView? = null

    /** The proximity discovery; the poller schedules its refresh on the discovery's handler. */
    var discovery: ProximityBattleNotifier? = null

    /** Runs the poller (battle checks, dock charging, the overlay's refresh) while the service lives. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The size the shown overlay was laid out at; compared with [hudSizePx] to resize it. */
    var overlaySize = 0

    val hudSizePx: Int
        get() {
            val setting = getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getString("hud_size", "MEDIUM")
            return (hudSizeDp(setting) * resources.displayMetrics.density).toInt()
        }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Proximity Battle Battles", NotificationManager.IMPORTANCE_LOW))
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_info_details)
            .setContentTitle("Proximity battles")
            .setContentText("Scanning for nearby commanders")
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        discovery = ProximityBattleNotifier(this).also { it.start() }
        scope.launch { ProximityBattlePoller(this@ProximityBattleService).run(this) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    /**
     * Adds the gauge as an overlay window at the top start corner; a tap opens the game. Called off
     * the main thread (the poller's refresh), it adds the window on the main thread.
     */
    fun showOverlay() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { if (overlay == null) showOverlay() }
            return
        }
        val wm = windowManager ?: return
        val size = hudSizePx
        val lp = WindowManager.LayoutParams(
            size, size,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            y = size
        }
        val view = ChargeGaugeView(this, wm, lp) {
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        view.alpha = getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getFloat("hud_opacity", 0.8f).coerceIn(0.15f, 1.0f)
        wm.addView(view, lp)
        overlay = view
        layoutParams = lp
        overlaySize = size
    }

    override fun onDestroy() {
        scope.cancel()
        discovery?.stop()
        overlay?.let { runCatching { windowManager?.removeView(it) } }
        overlay = null
        super.onDestroy()
    }
}
