package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

/**
 * The battle HUD's unit actions, chosen by kind: 0 moves the queued selection to a sector (or
 * selects it), 1 sets focus fire on a contact.
 */
class HudUnitAction : ClickAction {
    val kind: Int
    val scope: Any?
    val holder: Any?
    val state: Any?
    val extra: Any?
    val source: Any?

    val target: Any?

    constructor(
        scope: CoroutineScope,
        source: UnitInfo,
        holder: ChampionSetupViewModel,
        target: Set<*>,
        state: MutableCell<*>,
        extra: MutableCell<*>
    ) {
        // This constructor always sets kind 1, the focus-fire action.
        this.kind = 1
        this.scope = scope
        this.source = source
        this.holder = holder
        this.target = target
        this.state = state
        this.extra = extra
    }

    constructor(
        source: Any?,
        target: Any?,
        scope: Any?,
        holder: Any?,
        state: Any?,
        extra: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.source = source
        this.target = target
        this.scope = scope
        this.holder = holder
        this.state = state
        this.extra = extra
    }

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val queue = source as ActionQueue<*>
                val sector = target as Sector
                val sectorIndex = sector.index
                val coroutineScope = scope as CoroutineScope
                val viewModel = holder as ChampionSetupViewModel
                val pendingCell = state as MutableCell<*>
                val statusCell = extra as MutableCell<String>
                // A move is dispatched only when nothing is pending, the queue is not empty and
                // the sector index is 0 through 10. In any other case, including a negative index,
                // the sector is only selected.
                if ((pendingCell.value as Number).toInt() == 0 && !queue.isEmpty() && sectorIndex >= 0 && sectorIndex < 11) {
                    // The queued selection is moved.
                    val selection = queue.toList()
                    AtomicFieldUpdaterBase.launch(coroutineScope, null, null, HudCommandTask(viewModel, selection, sector, 2) as Function2<*, *, *>, 3)
                    val count = selection.count()
                    val sectorName = sector.name.uppercase()
                    statusCell.value = "\uD83E\uDDED ${count} UNIT(S) \u2192 ${sectorName}"
                } else {
                    viewModel.selectedSectorIndex.value = sectorIndex
                }
                return Unit
            }
            else -> {
                val coroutineScope = scope as CoroutineScope
                val snapshot = source as UnitInfo
                val viewModel = holder as ChampionSetupViewModel
                val slot = target as Set<*>
                val menuOpen = state as MutableCell<Boolean>
                val statusCell = extra as MutableCell<String>
                AtomicFieldUpdaterBase.launch(coroutineScope, null, null, HudCommandTask(viewModel, snapshot, slot, 3) as Function2<*, *, *>, 3)
                menuOpen.value = false
                val unitName = snapshot.name.uppercase()
                statusCell.value = "\uD83C\uDFAF FOCUS FIRE \u2192 $unitName"
                return Unit
            }
        }
    }
}
