package com.zenmefen.game.support

import androidx.compose.runtime.MutableState

/** A tap on a unit card of the cartridge details: selects that unit ([index]) for upgrade. */
class AlloyClickAction(private val index: Int, private val selectedUnit: MutableState<Any?>, private val kind: Int) : ClickAction {
    override fun invoke(): Any? {
        selectedUnit.value = index
        return kotlin.Unit
    }
}
