package com.zenmefen.game.support

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zenmefen.game.KineticDataEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The dock detail's drone pick: docks the picked drone (or drone id) at dock [dockIndex], then
 * publishes the docks again and closes the detail.
 */
class DockAssignCallback(
    private val scope: CoroutineScope,
    private val context: Context,
    private val dockIndex: Int,
    private val docksState: MutableState<Any?>,
    private val selectedDockState: MutableState<Any?>,
) : ValueCallback {
    override fun invoke(picked: Any?): Any? {
        val droneId = (picked as? KineticDataEngine.Drone)?.id ?: picked as? String ?: return kotlin.Unit
        scope.launch {
            if (ChargingDockManager.dockDrone(context, dockIndex, droneId)) {
                docksState.value = CollectionUtil.snapshot(KineticDataEngine.session.docksList)
            }
            selectedDockState.value = null
        }
        return kotlin.Unit
    }
}
