/*
 * Supplies the body of a lazy list, one clickable row per cartridge in the cartridges cell,
 * showing its commander and a line with its season and unit count. A tap writes that row's
 * cartridge into the selected cell and resets the selected-index cell. The selected cell in turn
 * decides which row's name is drawn highlighted.
 */
package com.zenmefen.game.support

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The cartridge library's list (kind 0): a row per saved cartridge with its commander, the
 * season it was forged in and its unit count; a tap selects it for the details card, with no unit
 * of it selected yet.
 */
class CartridgeListController(
    private val cartridges: MutableState<Any?>,
    private val selected: MutableState<Any?>,
    private val selectedIndex: MutableState<Any?>,
    private val season: Int,
    private val kind: Int,
) : UnaryFunction {
    override fun invoke(arg: Any?): Any? {
        // The cell has to hold a List. Rows index into this same snapshot, so its size and
        // contents are fixed for this invocation.
        val list = cartridges.value as List<*>
        (arg as LazyListScope).items(list.size) { index ->
            val cartridge = list[index] as LibraryCartridge
            val chosen = selected.value == cartridge
            Column(Modifier.fillMaxWidth().clickable {
                selected.value = cartridge
                // -1 stands for no unit of the newly picked cartridge being selected.
                selectedIndex.value = -1
            }.padding(vertical = 6.dp)) {
                Text(cartridge.fleet.playerName + if (cartridge.isSelf) " (YOU)" else "",
                    color = if (chosen) Color(0xFF00FF88) else Color.White, fontSize = 12.sp,
                    fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
                // Green when the cartridge is active, red otherwise; a season-3 fleet of four
                // units reads S3 · 4 UNITS.
                Text("S${cartridge.fleet.forgedSeason} · ${cartridge.fleet.units.size} UNITS",
                    color = if (cartridge.isActive) Color(0xFF00FF88) else Color(0xFFFF3355), fontSize = 9.sp,
                    fontFamily = FontFamily.Monospace)
            }
        }
        return kotlin.Unit
    }
}
