/*
 * Shows the championship hub as full-screen Compose content that draws behind display cutouts and
 * the hidden system bars. onCreate applies this window setup once and then passes the activity to
 * HubScreenContent. onWindowFocusChanged applies the same setup again each time the window gains
 * focus.
 */
package com.zenmefen.game.client

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.HubScreenContent

class ChampionshipHubActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Cutout mode is set only on API 28 and up, where the short-edges attribute exists.
        if (Build.VERSION.SDK_INT >= 28) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val view = window.decorView
        val controller = WindowCompat.getInsetsController(window, view)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // A swipe from the screen edge shows the bars briefly, and they hide again on their own.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // Legacy immersive-sticky fullscreen flags
        @Suppress("DEPRECATION")
        view.systemUiVisibility = 5894
        setContent {
            HubScreenContent(this@ChampionshipHubActivity)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // This runs only when focus is gained, so the full-screen state set in onCreate comes back
        // after a dialog or another window has held focus. Losing focus changes nothing.
        if (hasFocus) {
            val window = window
            if (Build.VERSION.SDK_INT >= 28) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val view = window.decorView
            val controller = WindowCompat.getInsetsController(window, view)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            @Suppress("DEPRECATION")
            view.systemUiVisibility = 5894
        }
    }
}
