/*
 * Shows the session's drones as a tappable list, where each tap toggles a DroneOrder in a
 * remembered ActionQueue. When EXPORT is tapped, the queue, a busy flag and a window value go to
 * CartridgeExportAction. onCreate sets the content through ExportScreenContent.
 * renderCartridgeScreen draws the list, the close mark (ActivityCloser) and the export button,
 * whose enabled state comes from the queue and the busy flag.
 */
package com.zenmefen.game.client

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.domain.proceduralType
import com.zenmefen.game.support.ActionQueue
import com.zenmefen.game.support.ActivityCloser
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.CartridgeExportAction
import com.zenmefen.game.support.Color3
import com.zenmefen.game.support.DroneOrder
import com.zenmefen.game.support.ExportScreenContent

/** The export studio: a fleet as a shareable cartridge card (ExportScreenContent). */
class ChampionshipExportActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ExportScreenContent is built inside remember, so each recomposition reuses one instance
        // instead of constructing a new one.
        setContent { remember { ExportScreenContent(this, 0, 0.toByte()) }.invoke(currentComposer, 0) }
    }

    /**
     * The studio: the session's drones, each tapped in or out of the cartridge, and EXPORT, which
     * seals the chosen ones into a cartridge card and shares it.
     */
    @Composable
    fun renderCartridgeScreen() {
        // Holds the chosen drones; the row click below keeps at most one DroneOrder per drone id,
        // since a tap either removes the drone's orders or adds one.
        val queue = remember { ActionQueue<DroneOrder>() }
        // Shared with CartridgeExportAction; while true the button reads SEALING… and its click is
        // disabled.
        val busy = remember { mutableStateOf(false) }
        // Passed unchanged to CartridgeExportAction; nothing on this screen reads or changes it.
        val window = remember { mutableStateOf(75) }
        // Color3 values are packed colour bits, so toULong feeds them straight to the Color(ULong)
        // constructor.
        val accent = Color(Color3.ACCENT.toULong())
        val text = Color(Color3.TEXT.toULong())
        Column(Modifier.fillMaxSize().background(Color(0xFF0C0E12)).padding(16.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("CARTRIDGE EXPORT", Modifier.weight(1f), color = accent, fontSize = 16.sp,
                    fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
                Text("\u2715", Modifier.clickable { ActivityCloser(this@ChampionshipExportActivity).invoke() }.padding(6.dp), color = text)
            }
            LazyColumn(Modifier.weight(1f).padding(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The drone list is copied at composition time, and drone ids serve as lazy-list
                // keys, so they must be unique across the session's drones.
                items(KineticDataEngine.session.drones.toList(), key = { it.id }) { drone ->
                    val chosen = queue.any { it.droneId == drone.id }
                    // Toggle: removeAll returns true when the drone was queued, and that call has
                    // already removed it; otherwise a new DroneOrder is appended, so two taps
                    // leave the queue as it was.
                    Row(
                        Modifier.fillMaxWidth()
                            .border(1.dp, if (chosen) accent else text.copy(alpha = 0.3f), RoundedCornerShape(4.dp))
                            .clickable { if (!queue.removeAll { it.droneId == drone.id }) queue.add(DroneOrder(drone.id)) }
                            .padding(10.dp),
                    ) {
                        Text((if (chosen) "\u25a0 " else "\u25a1 ") + drone.name, Modifier.weight(1f), color = if (chosen) accent else text,
                            fontFamily = FontFamily.Monospace)
                        Text(drone.proceduralType.uppercase(), color = text.copy(alpha = 0.6f), fontSize = 10.sp, fontFamily = FontFamily.Monospace)
                    }
                }
            }
            // An empty queue has nothing to seal, and a set busy flag blocks a second export while
            // busy stays true.
            val enabled = queue.isNotEmpty() && !busy.value
            // The label follows the queue size: 1 gives EXPORT 1 UNIT, 3 gives EXPORT 3 UNITS.
            Text(
                if (busy.value) "SEALING\u2026" else "EXPORT ${queue.size} UNIT${if (queue.size != 1) "S" else ""}",
                Modifier.fillMaxWidth().background(if (enabled) accent else text.copy(alpha = 0.2f), RoundedCornerShape(4.dp))
                    .clickable(enabled = enabled) { CartridgeExportAction(this@ChampionshipExportActivity, busy, this@ChampionshipExportActivity, queue, window).invoke() }
                    .padding(14.dp),
                color = Color.Black, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace,
            )
        }
    }

    companion object {
        @JvmField val DEFAULT_MODE: Int = 0
    }
}
