/*
 * Fills the lazy list that arrives as the invoke argument. For each squad entry it adds a keyed
 * header item showing the title and member count, then one keyed item for each member, all drawn
 * by a single DroneListItem built for that section. Squads appear in the map's own iteration
 * order, and the free drones follow under RESERVE only when that list is not empty.
 */
package com.zenmefen.game.support

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zenmefen.game.KineticDataEngine
import kotlinx.coroutines.CoroutineScope

/**
 * The HUD's reserve row: each squad (by its key) under a header with its size, then the free
 * drones under RESERVE; every drone is a [DroneListItem] that can be dragged onto a sector tile.
 */
class SquadListContent(
    private val drones: List<*>,
    private val viewModel: ChampionSetupViewModel,
    private val scope: CoroutineScope,
    private val squads: Map<*, *>,
    private val freeDrones: List<*>,
    private val pending: Map<*, *>,
    private val onAssign: AssignCallback,
    private val sectorBounds: Map<*, *>,
    private val dragStart: MutableState<*>,
    private val dragCurrent: MutableState<*>,
) : Callback1 {
    override fun invoke(value: Any?): Any? {
        val list = value as LazyListScope
        // Each member list is copied into a new ArrayList, so the item lambdas of that section
        // index into their own list.
        for ((name, members) in squads) section(list, name.toString(), ArrayList(members as List<*>))
        if (freeDrones.isNotEmpty()) section(list, "RESERVE", ArrayList(freeDrones))
        return kotlin.Unit
    }

    private fun section(list: LazyListScope, title: String, members: ArrayList<Any?>) {
        list.item(key = "squad:$title") {
            Text("$title (${members.size})", color = Color(BattleHudKt.ACCENT_GREEN.toULong()), fontSize = 9.sp, fontWeight = FontWeight.Bold)
        }
        val row = DroneListItem(members, viewModel, onAssign, sectorBounds, scope, dragStart, dragCurrent)
        // Item keys combine the section title with the drone id, so the same drone can appear
        // under two different titles without a key clash; header keys carry the squad: prefix
        // instead.
        list.items(members.size, key = { "$title:" + (members[it] as KineticDataEngine.Drone).id }) { index ->
            row.invoke(this, index, currentComposer, 0)
        }
    }
}
