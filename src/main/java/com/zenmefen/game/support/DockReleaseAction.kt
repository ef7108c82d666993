/*
 * A click handler that does its work in a coroutine on the given scope. It clears the dock's drone
 * id, seals the engine and saves the session on the IO dispatcher. Only then does it publish a
 * snapshot of the docks list. The selection is cleared whether or not anything was undocked.
 */
package com.zenmefen.game.support

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dock detail's undock button: frees dock [dockIndex], saves the session, then publishes the
 * docks again and closes the detail.
 */
class DockReleaseAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val dockIndex: Int,
    private val docksState: MutableState<Any?>,
    private val selectedDockState: MutableState<Any?>,
) : ClickAction {
    override fun invoke(): Any? {
        scope.launch {
            val session = KineticDataEngine.session
            // getOrNull turns an index out of range into null, so a stale index only closes the
            // detail.
            val dock = session.docksList.getOrNull(dockIndex)
            if (dock?.dockedDroneId != null) {
                dock.dockedDroneId = null
                KineticDataEngine.seal()
                // The snapshot is published after the save returns, so the list shown matches what
                // was written.
                withContext(Dispatchers.IO) { SessionStore.saveSession(context, session) }
                docksState.value = CollectionUtil.snapshot(session.docksList)
            }
            selectedDockState.value = null
        }
        return kotlin.Unit
    }
}
