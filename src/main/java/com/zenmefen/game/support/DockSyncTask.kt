/*
 * Unlocks the given dock, located by its position in the current docks state, then publishes a
 * fresh snapshot of the session's dock list.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import android.content.Context
import com.zenmefen.game.KineticDataEngine
import kotlinx.coroutines.CoroutineScope

class DockSyncTask(
    private val context: Context,
    private val docksState: MutableCell<List<KineticDataEngine.ChargingDock>>,
    private val dock: KineticDataEngine.ChargingDock,
) {
    suspend fun run(scope: CoroutineScope) {
        // If no dock id matches, indexOfFirst gives -1, and that value is passed to unlockDock
        // unchanged.
        val idx = docksState.value.indexOfFirst { it.id == dock.id }
        ChargingDockManager.unlockDock(context, idx, 1000)
        val docks = CollectionUtil.snapshot(KineticDataEngine.session.docksList)
        docksState.value = docks
    }
}
