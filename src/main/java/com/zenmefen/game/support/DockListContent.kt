package com.zenmefen.game.support

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.zenmefen.game.KineticDataEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The dock manager's list: a slot per regular dock, then a reactor card per premium dock, each with
 * the current ChargingDockManager gives it (maxDocks is the premium docks' multiple of it). A tap
 * on an unlocked slot, or on an owned reactor, opens that dock's sheet; a tap on a locked slot
 * unlocks it for its gold; a tap on a reactor not yet owned opens its offer.
 */
class DockListContent(
    private val regularDocks: List<*>,
    private val maxDocks: Float,
    private val isDischarging: Boolean,
    private val scope: CoroutineScope,
    private val context: Context,
    private val drones: MutableState<*>,
    private val docks: MutableState<*>,
    private val selectedDock: MutableState<Any?>,
    private val ownsA: MutableState<*>,
    private val ownsB: MutableState<*>,
    private val premiumDocks: List<*>,
    private val glow: State<*>,
    private val selectedCharger: MutableState<Any?>,
) : ValueCallback {
    override fun invoke(arg: Any?): Any? {
        val list = arg as LazyListScope
        list.items(regularDocks.size) { index ->
            val dock = regularDocks[index] as KineticDataEngine.ChargingDock
            val drone = dockedDrone(dock)
            val open = select(dock)
            // A locked slot (LOCKED [1,000G]) is bought by its tap: DockSyncTask unlocks it for the gold.
            val onSlot = object : ClickAction {
                override fun invoke(): Any? {
                    if (dock.isUnlocked) open.invoke()
                    else scope.launch { DockSyncTask(context, docks as MutableState<List<KineticDataEngine.ChargingDock>>, dock).run(this) }
                    return kotlin.Unit
                }
            }
            DockPanels.showDockSlot(dock, drone, ChargingDockManager.dockRates[dock.id] ?: 0.0, drone?.batteryCharge ?: 0f,
                isDischarging, Modifier.fillMaxWidth(), onSlot, currentComposer, 0)
        }
        list.items(premiumDocks.size) { index ->
            val dock = premiumDocks[index] as KineticDataEngine.ChargingDock
            val drone = dockedDrone(dock)
            val open = select(dock)
            val onReactor = object : ClickAction {
                override fun invoke(): Any? {
                    if (dock.isUnlocked) open.invoke() else selectedCharger.value = dock.id
                    return kotlin.Unit
                }
            }
            DockPanels.showReactorCard(dock, drone != null, maxDocks >= 3f, drone, ChargingDockManager.dockRates[dock.id] ?: 0.0,
                drone?.batteryCharge ?: 0f, (glow.value as Number).toFloat(), Modifier.fillMaxWidth(), onReactor, open,
                currentComposer, 0)
        }
        return kotlin.Unit
    }

    private fun dockedDrone(dock: KineticDataEngine.ChargingDock): KineticDataEngine.Drone? =
        (drones.value as List<*>).firstOrNull { (it as KineticDataEngine.Drone).id == dock.dockedDroneId } as KineticDataEngine.Drone?

    private fun select(dock: KineticDataEngine.ChargingDock) = object : ClickAction {
        override fun invoke(): Any? {
            selectedDock.value = (docks.value as List<*>).indexOf(dock)
            return kotlin.Unit
        }
    }
}
