package com.zenmefen.game.support

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.currentComposer

/** The decoded match's unit cards as lazy list items (SwitchingLambda kind 11): one unit line per unit. */
object MatchUnitItems {
    @JvmStatic
    fun items(scope: Any?, report: BattleReport) {
        (scope as LazyListScope).items(report.units) { unit -> MatchResultScreen.unitLine(unit as UnitLine, currentComposer, 0) }
    }
}
