/*
 * Hosts the championship Compose screen with an activity-scoped view model. onCreate configures
 * the full-screen window, starts CastManager, registers a back callback, and then renders
 * ChampionshipScreen with the view model.
 */
package com.zenmefen.game.client

import android.os.Build
import androidx.activity.compose.setContent
import androidx.activity.viewModels

class ChampionshipDeckActivity : com.zenmefen.game.support.BaseComposeActivity() {

    /**
     * This is a public Lazy field, so other code can reach the same view model. viewModels keeps
     * one instance per activity across configuration changes, built by ScoreboardViewModelFactory
     * on first access.
     */
    @JvmField val deckState: Lazy<com.zenmefen.game.support.ChampionSetupViewModel> =
        viewModels { com.zenmefen.game.support.ScoreboardViewModelFactory(this) }
    /**
     * Because vm delegates to deckState, both always return the same instance.
     */
    private val vm by deckState
    
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        val decorView = window.decorView
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = androidx.core.view.WindowInsetsControllerCompat(window, decorView)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false
        decorView.systemUiVisibility =
            android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                
        // CastManager.init returns at once when Cast is already set up, so recreating the activity
        // does not register a second time. This catch also takes Errors, which init's own catch of
        // Exception lets through.
        try {
            com.zenmefen.game.cast.CastManager.init(this)
        } catch (e: Throwable) {
            // Cast is optional; ignore initialization failures.
        }
        
        // The callback is bound to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this, com.zenmefen.game.support.NoOpSignal(true)
        )

        setContent {
            com.zenmefen.game.support.ChampionshipScreen(activity = this, viewModel = vm)
        }
    }
}
