package com.zenmefen.game.support

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenmefen.game.client.TvHostActivity
import com.zenmefen.game.server.GameServerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The TV lobby's hold-to-restart (the lobby screen's effect, keyed on the booting state): while
 * the remote's OK button is held the progress fills over two seconds, and letting go empties it.
 * A full bar sets booting; the effect then restarts the match server, whose SERVER_READY
 * broadcast brings the new join code, and the lobby returns.
 */
class CoroutineStub(
    private val activity: TvHostActivity,
    private val isBooting: MutableState<Boolean>,
    private val restartProgress: FloatState,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<kotlin.Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<kotlin.Unit>): Any? {
        val body: suspend () -> kotlin.Unit = { run() }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun run() {
        if (isBooting.value) {
            activity.stopService(Intent(activity, GameServerService::class.java))
            activity.startForegroundService(Intent(activity, GameServerService::class.java))
            delay(1500)
            restartProgress.floatValue = 0f
            isBooting.value = false
            return
        }
        while (true) {
            restartProgress.floatValue = if (activity.okPressed.value) (restartProgress.floatValue + 0.025f).coerceAtMost(1f) else 0f
            if (restartProgress.floatValue >= 1f) {
                isBooting.value = true
                return
            }
            delay(50)
        }
    }
}

/** The TV lobby's dispose (kind 14): leaving the screen lets go of the OK button and ends a restart's screen. */
class TvHostLambda(private val kind: Int, private val activity: TvHostActivity, private val booting: State<*>) : CommandSender {
    override fun invoke(scope: Any?): Any? {
        return object : DisposableEffectResult {
            override fun dispose() {
                activity.okPressed.value = false
                @Suppress("UNCHECKED_CAST")
                (booting as? MutableState<Boolean>)?.value = false
            }
        }
    }
}

/** The TV lobby's own widgets. */
object TvHostWidgets {
    private val accent = Color(0xFF00FF88)
    private val warning = Color(0xFFFF3B30)

    /** The header's rule under the lobby title. */
    @JvmStatic
    @Composable
    fun separator() {
        HorizontalDivider(Modifier.fillMaxWidth(), thickness = 1.dp, color = accent.copy(alpha = 0.3f))
    }

    /** The remove button's icon on an AI core's slot. */
    @JvmField
    val removeAiIcon: @Composable () -> kotlin.Unit = {
        Icon(Icons.Filled.Close, contentDescription = "Remove AI", tint = warning)
    }

    /** The restart overlay: the warning and the server's restart progress. */
    @JvmStatic
    @Composable
    fun restartProgress(progress: Float) {
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(LocaleManager.translate("g.caution_restarting_server"), color = warning, fontSize = 22.sp,
                    fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.width(420.dp).height(6.dp), color = warning)
            }
        }
    }
}
