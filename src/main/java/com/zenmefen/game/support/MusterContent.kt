package com.zenmefen.game.support

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.SessionStore

/**
 * The muster screen's unit grid: one card per drone, with its squad and its cached thumbnail. A tap
 * puts the drone into the selected squad, or takes it out if it is already there, and saves it.
 */
class MusterContent(
    private val drones: List<*>,
    private val muster: SnapshotStateMap<Any?, Any?>,
    private val selectedTab: MutableState<Any?>,
    private val context: Context,
    private val selectedSquad: MutableState<Any?>,
    private val hint: MutableState<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        (scope as LazyGridScope).items(drones.size) { index ->
            val drone = drones[index] as KineticDataEngine.Drone
            val onClick = object : ClickAction {
                override fun invoke(): Any? {
                    val squad = selectedSquad.value as Int
                    val name = MusterScreenKt.squadNames[squad]
                    // The squad is kept as the drone's SQUAD_ ledger entry, where the muster, the
                    // builder and the match read it back.
                    drone.ledger.removeAll { it.startsWith("SQUAD_") }
                    if (muster[drone.id] == squad) {
                        muster.remove(drone.id)
                        hint.value = drone.name + " left " + name + "."
                    } else {
                        muster[drone.id] = squad
                        drone.ledger.add("SQUAD_$name")
                        hint.value = drone.name + " joined " + name + "."
                    }
                    SessionStore.save(context, KineticDataEngine.session)
                    return kotlin.Unit
                }
            }
            MusterScreenKt.DroneCard(drone, selectedTab.value as String, muster[drone.id] as Int?,
                ThumbnailCache.loadThumbnail(context, ThumbnailCache.buildDroneKey(drone)), onClick, currentComposer, 0)
        }
        return kotlin.Unit
    }
}
