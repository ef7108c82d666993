package com.zenmefen.game

import android.os.Build
import android.os.Bundle
import com.zenmefen.game.support.ComposeHost
import com.zenmefen.game.support.ComposeHostActivity
import com.zenmefen.game.support.ComposableLambda4
import com.zenmefen.game.support.FormatUtil
import com.zenmefen.game.support.InsetsControllerApi30
import com.zenmefen.game.support.InsetsControllerApi302
import com.zenmefen.game.support.InsetsControllerBase
import com.zenmefen.game.support.LayoutParamsHelper
import com.zenmefen.game.support.ViewInsetsHolder

class SettingsActivity : ComposeHostActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Cutout attributes exist only from API 28, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 28) {
            LayoutParamsHelper.applyCutoutMode(window.attributes)
        }
        val decorView = FormatUtil.prepareDecorView(window, false)
        val insetsHolder = ViewInsetsHolder(decorView)
        val sdk = Build.VERSION.SDK_INT
        // This SDK split matches the one used on focus changes below: 35 and up, 30 to 34, and
        // older.
        val controller: InsetsControllerBase = if (sdk >= 35) {
            InsetsControllerApi302(window, insetsHolder, 1)
        } else if (sdk >= 30) {
            InsetsControllerApi30(window, insetsHolder, 1)
        } else {
            InsetsControllerApi30(window, insetsHolder, 0)
        }
        controller.hideSystemBars()
        controller.applySwipeBehavior()
        decorView.systemUiVisibility = 5894
        // Content is attached only after the system bars are hidden.
        ComposeHost.showContent(this, ComposableLambda4(true, -1820808029, SettingsScreenHost(this, 0)))
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hiding is redone on each regained focus. Losing focus changes nothing.
        if (hasFocus) {
            val window = window
            if (Build.VERSION.SDK_INT >= 28) {
                LayoutParamsHelper.applyCutoutMode(window.attributes)
            }
            val decorView = FormatUtil.prepareDecorView(window, false)
            val insetsHolder = ViewInsetsHolder(decorView)
            val sdk = Build.VERSION.SDK_INT
            FormatUtil.applyImmersive(
                if (sdk >= 35) InsetsControllerApi302(window, insetsHolder, 1)
                else if (sdk >= 30) InsetsControllerApi30(window, insetsHolder, 1)
                else InsetsControllerApi30(window, insetsHolder, 0),
                decorView,
                5894
            )
        }
    }
}
