package com.zenmefen.game.client

import android.graphics.Bitmap
import android.os.Bundle
import android.view.SurfaceView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.support.BaseActivity
import com.zenmefen.game.support.SaloonCompanion
import kotlinx.coroutines.CoroutineScope

/**
 * The saloon: the fleet posed on a surface, a colour grade ("NONE", "NOIR", "EMBER", "TOXIC",
 * "DUSK") and a snapshot of it with the fleet and commander watermark (ActivityFinisher 21 starts
 * the copy, ThumbnailCopyListener 1 grades it, BackgroundJob 18 writes saloon_card.png).
 */
class SaloonActivity : BaseActivity() {
    @JvmField var surfaceView: SurfaceView? = null
    @JvmField val captureStarted: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val shotPending: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val selectedGrade: MutableState<String> = mutableStateOf("NONE")
    @JvmField val fleetLabel: MutableState<String> = mutableStateOf("")
    @JvmField val commanderLabel: MutableState<String> = mutableStateOf("")
    @JvmField val savedShot: MutableState<Bitmap?> = mutableStateOf(null)
    @JvmField val selectedEntry: MutableState<String?> = mutableStateOf(null)
    @JvmField var scope: CoroutineScope? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope = lifecycleScope
        commanderLabel.value = getSharedPreferences("skirmish_prefs", MODE_PRIVATE).getString("player_name", "") ?: ""
        surfaceView = SurfaceView(this)
        setContentView(surfaceView)
    }

    companion object Statics {
        @JvmField val Companion = SaloonCompanion()
    }
}
