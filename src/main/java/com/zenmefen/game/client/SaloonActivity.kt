package com.zenmefen.game.client

import android.graphics.Bitmap
import android.os.Bundle
import android.view.SurfaceView
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.support.BaseActivity
import com.zenmefen.game.support.SaloonCaptureAction
import com.zenmefen.game.support.SaloonCompanion
import kotlinx.coroutines.CoroutineScope

/**
 * The saloon: the fleet posed on a surface, a colour grade ("NONE", "NOIR", "EMBER", "TOXIC",
 * "DUSK") and a snapshot of it with the fleet and commander watermark (SaloonCaptureAction starts
 * the copy, SaloonShotListener grades it, BackgroundJob 18 writes saloon_card.png).
 * A fleet entry is one of the session's drones; tapping the selected one again clears it.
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
        val capture = SaloonCaptureAction(this)
        setContent {
            Column {
                AndroidView({ surfaceView!! }, Modifier.fillMaxWidth().height(240.dp))
                Row {
                    for (grade in GRADES) {
                        FilterChip(selectedGrade.value == grade, { selectedGrade.value = grade }, { Text(grade) })
                    }
                }
                for (drone in KineticDataEngine.session.drones) {
                    FilterChip(selectedEntry.value == drone.name, {
                        selectedEntry.value = if (selectedEntry.value != drone.name) drone.name else null
                        fleetLabel.value = selectedEntry.value ?: ""
                    }, { Text(drone.name) })
                }
                Button({
                    shotPending.value = true
                    captureStarted.value = false
                    capture.invoke()
                }, enabled = !shotPending.value) { Text("SNAPSHOT") }
                savedShot.value?.let { Image(it.asImageBitmap(), "saloon card", Modifier.fillMaxWidth()) }
            }
        }
    }

    companion object Statics {
        @JvmField val GRADES = listOf("NONE", "NOIR", "EMBER", "TOXIC", "DUSK")
        @JvmField val Companion = SaloonCompanion()
    }
}
