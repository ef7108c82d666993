package com.zenmefen.game.support

import kotlin.Unit

import android.view.Choreographer
import android.view.SurfaceHolder
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenmefen.game.client.NativeTvActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** The TV's status line: shows the activity's current status message. */
class TvStatusRunnable(val activity: NativeTvActivity, val kind: Int) : Runnable {
    override fun run() {
        val label = activity.statusLabel ?: return
        label.text = activity.statusMessage
        label.visibility = View.VISIBLE
    }
}

/** Draws one frame of the scene and asks for the next while frames are requested. */
class RenderFrameCallback(val activity: NativeTvActivity, val kind: Int) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        if (!activity.frameRequested) return
        activity.renderer.doFrame(frameTimeNanos)
        Choreographer.getInstance().postFrameCallback(this)
    }
}

/** While frames are requested and no state frame has written the HUD's match line, keeps its unit count in step with the scene. */
class RenderLoopCoroutine(val activity: NativeTvActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (activity.frameRequested) {
            if (activity.lastScoreboardAtMs == 0L) activity.unitCountLabel.text = activity.renderer.unitCount().toString()
            delay(500L)
        }
    }
}

/** Links the surface to the scene: it draws into it while it lives and follows its size. */
class TvSurfaceCallback(val activity: NativeTvActivity, val kind: Int) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        activity.surfaceHolder = holder
        activity.markSurfaceReady()
        if (activity.isRendererReady()) {
            activity.renderer.onSurfaceCreated(holder)
            activity.requestFrame()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (activity.isRendererReady()) {
            activity.renderer.setViewportSize(width, height)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        activity.surfaceHolder = null
        activity.frameRequested = false
        Choreographer.getInstance().removeFrameCallback(activity.frameCallback)
        if (activity.isRendererReady()) {
            activity.renderer.releaseSwapChain()
        }
    }
}

/** Puts an announcer line on the narrative ticker. */
class TvNarrativeRunnable(val activity: NativeTvActivity, val text: String) : Runnable {
    override fun run() {
        activity.narrativeText.text = text
    }
}

/** Adds an announcer line to the toast stack. */
class ToastRunnable(
    val activity: NativeTvActivity,
    val icon: String,
    val category: String,
    val message: String,
    val kind: Int,
) : Runnable {
    override fun run() {
        activity.arenaToasts.add(ArenaToast(icon, category, message))
    }
}

/**
 * The match row's buttons. The pause button flips the match between paused and running; the
 * forfeit button asks for a second press before it gives the match up.
 */
class PauseForfeitListener(
    val state: BooleanBox,
    val button: Button,
    val activity: NativeTvActivity,
    val kind: Int,
) : View.OnClickListener {
    constructor(state: BooleanBox, activity: NativeTvActivity, button: Button) : this(state, button, activity, 1)

    override fun onClick(view: View?) {
        if (kind == 0) {
            state.value = !state.value
            activity.sendEvent("match_pause", mapOf("paused" to state.value))
            button.text = if (state.value) "RESUME" else "PAUSE"
        } else if (!state.value) {
            state.value = true
            button.text = "CONFIRM FORFEIT"
        } else {
            activity.sendEvent("match_forfeit")
            button.isEnabled = false
        }
    }
}

/** The friendly-fire switch: tells the match and shows the new setting on the ticker. */
class FriendlyFireSwitch(val activity: NativeTvActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        activity.sendEvent("toggle_friendly_fire", mapOf("enabled" to checked))
        activity.runOnUiThread(NarrativeUpdater(activity, if (checked) "ENABLED" else "DISABLED", 2))
    }
}

/** Restarts the toast stack (kind 9) or one toast card (kind 10) when its state changes. */
class ComposeRestarter(
    val activity: NativeTvActivity,
    val changed: Int,
    val kind: Int,
    val value: Any?,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, ignored: Int) {
        if (kind == 9) {
            activity.toastStack(value as List<ArenaToast>, composer, PortCache.updateChangedFlags(changed or 1))
        } else {
            activity.toastCard(value as ArenaToast, composer, PortCache.updateChangedFlags(changed or 1))
        }
    }
}

/** Shows a toast card as soon as it enters the composition. */
class RevealEffect(
    val visible: MutableState<Boolean>,
    completion: Continuation<*>?,
    val kind: Int,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        RevealEffect(visible, completion, kind)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<*>) as RevealEffect).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        visible.value = true
        return Unit
    }
}

/** A toast slides in from its full width off the edge. */
class SlideOffset(val kind: Int) : OffsetFunction {
    override fun invoke(fullWidth: Int): Int = fullWidth
}

/** One toast card: its icon, category and message on a dark strip. */
class ToastContent(val toast: ArenaToast, val kind: Int) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        runComposable(composer) {
            Text(
                text = "${toast.icon} ${toast.category}  ${toast.message}",
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier.background(Color(0xCC000000)).padding(8.dp),
            )
        }
    }
}

/**
 * The activity's composable content: kind 0 the toast stack; 1 the radar, 3 the Compose HUD and
 * 4 the command strip, which draw nothing on this screen.
 */
class ActivityFunction(val activity: NativeTvActivity, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> activity.toastStack(activity.arenaToasts, first as Composer, 0)
        }
        return Unit
    }
}

/** The diagnostics list's pick (kind 3): selects that unit. */
class TvTouchCallback(val activity: NativeTvActivity, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        if (kind == 3) {
            val unitId = value as String
            activity.selectedUnitState.value = unitId
            if (activity.isRendererReady()) activity.renderer.setCameraFocus(unitId)
        }
    }
}

/** Collects the spectator's match events into the screen for as long as the activity lives. */
class TvEventLoop(val activity: NativeTvActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.eventFlow.collect(TvEventCollector(activity))
    }
}

/** Where the HUD finds the handler of its commands. */
object HudBridge {
    @JvmField var callback: Function2<String, Map<String, Any?>, Unit>? = null
}

/** The TV HUD's commands go to the match through the activity. */
class HudActions(val activity: NativeTvActivity, val kind: Int) : Function2<String, Map<String, Any?>, Unit> {
    override fun invoke(type: String, payload: Map<String, Any?>) {
        activity.sendEvent(type, payload)
    }
}

/** Called after each drawn frame: the cockpit overlay redraws from the scene's new state. */
class SceneProvider(val activity: NativeTvActivity, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        activity.cockpitOverlay.postInvalidate()
    }
}

/** The end of the loading screen's fade: it leaves the screen and the scene starts drawing. */
class BootOverlayDismiss(val overlay: View, val activity: NativeTvActivity) : Runnable {
    override fun run() {
        overlay.visibility = View.GONE
        activity.requestFrame()
    }
}
