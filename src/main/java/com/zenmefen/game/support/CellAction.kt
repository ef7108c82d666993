package com.zenmefen.game.support

import androidx.compose.runtime.MutableState

/** The cartridge details' [CLOSE]: clears the selected cartridge (kind 1), which closes the card. */
class CellAction(private val selected: MutableState<Any?>, private val kind: Int) : ClickAction {
    override fun invoke(): Any? {
        selected.value = null
        return kotlin.Unit
    }
}
