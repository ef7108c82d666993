package com.zenmefen.game.support

import kotlin.Unit

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenmefen.game.server.PhysicsEngine
import kotlinx.coroutines.CoroutineScope

// The skirmish panel's actions and gesture handlers (SkirmishHud).

/** One enemy of the target strip: its id, type glyph and name. */
class TargetEntry(@JvmField val id: String, @JvmField val icon: String, @JvmField val name: String)

/** Orders units by their horizontal distance (x, z) from a point. */
class SortKey(@Suppress("unused") private val kind: Int, private val cx: Double, private val cz: Double) :
    Comparator<Any?> {
    private fun distance(unit: Any?): Double {
        val u = unit as PhysicsEngine.UnitSnapshot
        val dx = u.x - cx
        val dz = u.z - cz
        return dx * dx + dz * dz
    }

    override fun compare(a: Any?, b: Any?): Int = distance(a).compareTo(distance(b))
}

/** The target button: shows or hides the contacts of the selected units. */
class SelectionHandler(private val shown: MutableState<Any?>, @Suppress("unused") private val kind: Int) : ClickAction {
    override fun invoke(): Any {
        shown.value = !(shown.value as Boolean)
        return Unit
    }
}

/** A view tab: marks it chosen and hands its index on. */
class TabHandler(
    private val index: Int,
    private val onTab: CommandSender,
    private val selectedTab: MutableState<Any?>,
    @Suppress("unused") private val kind: Int,
) : ClickAction {
    override fun invoke(): Any {
        selectedTab.value = index
        onTab.invoke(index)
        return Unit
    }
}

/**
 * The target strip's step buttons: kind 1 (◄ UNIT) and 3 (‹) step back, kind 2 (UNIT ►) and 0 (›)
 * step forward; the sender gets the step, -1 or 1.
 */
class UnitStepAction(private val kind: Int, private val onStep: CommandSender) : ClickAction {
    override fun invoke(): Any {
        onStep.invoke(if (kind == 1 || kind == 3) -1 else 1)
        return Unit
    }
}

/** A contact card of the details panel: its unit's id goes to the sender and the panel closes. */
class ContactTargetAction(
    private val onTarget: CommandSender,
    private val unit: PhysicsEngine.UnitSnapshot,
    private val shown: MutableState<Any?>,
) : ClickAction {
    override fun invoke(): Any {
        onTarget.invoke(unit.id)
        shown.value = false
        return Unit
    }
}

/** ALL / NONE: selects every live unit of the player's, or clears the selection. */
class SelectAllToggle(
    private val selection: ActionQueue<Any?>,
    private val allSelected: Boolean,
    private val units: List<*>,
    private val onUnitSelect: ClickAction,
) : ClickAction {
    override fun invoke(): Any {
        selection.clear()
        if (!allSelected) {
            for (unit in units) selection.add((unit as PhysicsEngine.UnitSnapshot).id)
        }
        onUnitSelect.invoke()
        return Unit
    }
}

/** Drops from the selection the ids of units no longer on the field, and tells onUnitSelect if any went. */
class SelectionPruneTask(
    private val selection: ActionQueue<Any?>,
    private val onUnitSelect: ClickAction,
    private val units: List<*>,
) : EffectBlock {
    override suspend fun invoke(scope: CoroutineScope) {
        val live = units.map { (it as PhysicsEngine.UnitSnapshot).id }.toSet()
        if (selection.removeAll { it !in live }) onUnitSelect.invoke()
    }
}

/**
 * A unit cell: a tap adds it to the selection or takes it out; a long press digs a harvester in
 * (onDig) and, on any other unit, selects its group (onGroup); both get the unit's id.
 */
class UnitTapHandler(
    private val isHarvester: Boolean,
    private val onDig: CommandSender,
    private val unit: PhysicsEngine.UnitSnapshot,
    private val selected: Boolean,
    private val selection: ActionQueue<Any?>,
    private val onUnitSelect: ClickAction,
    private val onGroup: CommandSender,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = { if (isHarvester) onDig.invoke(unit.id) else onGroup.invoke(unit.id) },
            onTap = {
                if (selected) selection.remove(unit.id) else selection.add(unit.id)
                onUnitSelect.invoke()
            },
        )
    }
}

/** A horizontal swipe over the target strip steps the target: -1 to the left, 1 to the right. */
class TargetSwipeHandler(private val onStep: CommandSender, @Suppress("unused") private val kind: Int) :
    PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        var travel = 0f
        detectHorizontalDragGestures(
            onDragStart = { travel = 0f },
            onDragEnd = { if (kotlin.math.abs(travel) > 40f) onStep.invoke(if (travel < 0f) -1 else 1) },
        ) { _, dx -> travel += dx }
    }
}
