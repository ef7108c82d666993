package com.zenmefen.game.support

import android.provider.Settings
import android.util.Log
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.network.ProximityBattleService
import kotlin.math.abs

/**
 * The proximity poller's overlay refresh (was BackgroundTaskJob kind 5): shows, removes or resizes
 * the service's HUD gauge as the settings say, and hands the gauge the session's step, charge and
 * battle figures.
 */
class HudOverlayRefresh(private val service: ProximityBattleService) {
    fun execute() {
        // The overlay shows only when the preference is on and overlay permission is granted.
        // Losing either one removes an existing overlay on the next run.
        val shouldShow = service.getSharedPreferences("skirmish_prefs", 0).getBoolean("enable_hud_overlay", false) && Settings.canDrawOverlays(service)
        
        if (shouldShow && service.overlay == null) {
            try {
                service.showOverlay()
            } catch (e: Exception) {
                Log.w("ProximityBattleService", "overlay spawn failed: ${e.message}")
            }
        } else if (!shouldShow && service.overlay != null) {
            val oldOverlay = service.overlay
            // The poller runs this on an IO thread; the window is removed on the main thread.
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                try {
                    service.windowManager?.removeView(oldOverlay)
                } catch (e: Exception) {
                    // failures are ignored
                }
            }
            // This is cleared without waiting for removeView, so a later enabled run creates a
            // fresh overlay.
            service.overlay = null
        } else if (shouldShow && service.overlay != null) {
            if (service.hudSizePx != service.overlaySize) {
                val size = service.hudSizePx
                service.layoutParams?.let { lp ->
                    lp.width = size
                    lp.height = size
                    // The size is recorded before updateViewLayout runs. A failed update is
                    // therefore not retried until hudSizePx changes again.
                    service.overlaySize = size
                    // The poller runs this on an IO thread; the window is resized on the main thread.
                    android.os.Handler(android.os.Looper.getMainLooper()).post {
                        try {
                            service.windowManager?.updateViewLayout(service.overlay, lp)
                        } catch (e: Exception) {
                            // failures are ignored
                        }
                    }
                }
            }
        }
        
        val save = KineticDataEngine.session
        
        service.overlay?.let { view ->
            val prefs = service.getSharedPreferences("skirmish_prefs", 0)
            val opacity = prefs.getFloat("hud_opacity", 0.8f)
            // A goal of at least 1 avoids dividing by zero. For example, 30 of 120 gives 0.25,
            // and progress past the goal caps at 1.
            view.stepPercentage = (save.trackerQuestProgress.toFloat() / save.trackerQuestGoal.coerceAtLeast(1)).coerceIn(0f, 1f)
            view.activeSteps = save.totalSteps
            view.activeAmps = abs(save.totalChargerAmps).toFloat()
            
            val dockedDrones = save.docksList.count { it.isUnlocked && it.dockedDroneId != null }
            // The sign of the amps is dropped. For example, 6 A reads as 0.5 and 12 A or more
            // as full. The value is 0 unless an unlocked dock holds a drone.
            view.chargePercentage = if (dockedDrones > 0) {
                (view.activeAmps / 12f).coerceIn(0f, 1f)
            } else {
                0f
            }
            
            view.charging = save.isCharging
            
            // Both docks give 3, neither gives 0, and exactly one gives 2.
            view.premiumTier = when {
                DockUnlocker.ownsDockA(service) && DockUnlocker.ownsDockB(service) -> 3
                !DockUnlocker.ownsDockA(service) && !DockUnlocker.ownsDockB(service) -> 0
                else -> 2
            }
            
            view.skinShape = HudSkins.getSelectedShape(service)
            val selColor = HudSkins.getSelectedColor(service)
            view.skinColorArgb = HudSkins.getPrimaryColor(selColor)
            view.skinColorArgb2 = HudSkins.getSecondaryColor(selColor)
            view.skinBars = HudSkins.getSelectedBars(service)
            view.skinNumbers = HudSkins.getSelectedNumbers(service)
            
            val recent10 = save.battleHistory.takeLast(10)
            // This is the win rate over at most the last 10 battles, so 7 wins in 10 gives
            // 0.7. The totals below count the whole history.
            view.proximitybattlePercentage = if (recent10.isNotEmpty()) {
                recent10.count { it.won }.toFloat() / recent10.size
            } else {
                0f
            }
            
            view.battlesFound = save.battleHistory.size
            view.battlesWon = save.battleHistory.count { it.won }
            
            // The gauge on screen is touched on the main thread. The 0.15 floor keeps the HUD from
            // becoming fully transparent.
            android.os.Handler(android.os.Looper.getMainLooper()).post { view.alpha = opacity.coerceIn(0.15f, 1.0f); view.invalidate() }
        }
    }
}
