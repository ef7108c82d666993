package com.zenmefen.game.support

import android.content.Context
import androidx.compose.runtime.MutableState

/** The cartridge details' BREAK SEAL & RECLAIM MECHAS button, shown on the commander's own cartridges. */
class FleetExtraAction(
    private val context: Context,
    private val cartridge: LibraryCartridge,
    private val season: Int,
    private val cartridges: MutableState<Any?>,
    private val selected: MutableState<Any?>,
) : ClickAction {
    override fun invoke(): Any? {
        SeasonClickAction.breakSeal(context, cartridge, season, cartridges, selected)
        return kotlin.Unit
    }
}
