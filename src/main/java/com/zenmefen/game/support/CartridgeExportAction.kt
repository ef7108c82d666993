package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlin.Unit

import android.content.Context
import com.zenmefen.game.client.ChampionshipExportActivity

/** The export studio's EXPORT button (was UiActionFunction kind 0): marks the studio busy and shares the chosen drones as a cartridge. */
class CartridgeExportAction(
    val subject: ChampionshipExportActivity,
    val state: MutableCell<Boolean>,
    val source: Context,
    val extra: ActionQueue<DroneOrder>,
    val target: MutableCell<Int>
) : ClickAction {
    override fun invoke(): Any? {
        val unit = Unit
        val activity = subject as ChampionshipExportActivity
        val context = source as Context
        val queue = extra
        val exportState = target
        val exportMode = ChampionshipExportActivity.DEFAULT_MODE
        val b: Boolean = true
        val busy = state
        // The busy cell is set to true before the job starts, and the job receives that
        // same cell.
        busy.value = b
        val job: suspend (kotlinx.coroutines.CoroutineScope) -> Unit = { it.shareCartridge(context, activity, queue, exportState, busy) }
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(activity), null, null, job, 3)
        return unit
    }
}
