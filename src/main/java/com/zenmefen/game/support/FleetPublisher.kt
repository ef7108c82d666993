/*
 * Publishes a locally stored cartridge file to FleetCloud as Base64 along with a computed power
 * rating, and reports the outcome through toasts. run reads the file and rejects encodings that
 * are too large. It then averages a rating across the fleet's units and calls publishCartridge. On
 * success it sets publishedState to 0 and passes the injected states to
 * ExchangeScreen.reloadMarket. On failure it maps the error message to a toast. busyState is
 * cleared both on the size rejection and at the normal end.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as SettableValue

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.widget.Toast
import com.zenmefen.game.domain.ForgeGrid
import com.zenmefen.game.mechanics.PartRegistry
import kotlinx.coroutines.CoroutineScope
import java.io.File

class FleetPublisher(
    private val cartridge: LocalCart,
    private val context: Context,
    private val publishedState: SettableValue<Any>,
    private val scope: CoroutineScope,
    private val gridState: SettableValue<Any>,
    private val unitState: SettableValue<Any>,
    private val isReplay: Boolean,
    private val slot: Int,
    private val tabState: SettableValue<Any>,
    private val rankState: SettableValue<Any>,
    private val scoreState: SettableValue<Any>,
    private val statusState: SettableValue<Any>,
    private val accountLevel: AssignmentMap<Any?, Any?>,
    private val playerKey: String,
    private val preferences: SharedPreferences,
    private val ownerState: SettableValue<Any>,
    private val lockState: SettableValue<Any>,
    private val countState: SettableValue<Any>,
    private val busyState: SettableValue<Any?>
) {
    suspend fun run() {
        val f: File = cartridge.file
        val fleet = cartridge.fleet
        val b64 = Base64.encodeToString(f.readBytes(), Base64.NO_WRAP)
        // The limit applies to the encoded length, not the file size: n bytes encode to
        // 4*ceil(n/3) characters, so a 1,425,000-byte file gives exactly 1,900,000 characters and
        // is rejected.
        if (b64.length >= 1_900_000) {
            Toast.makeText(context, translate("g.cartridge_too_large_for"), Toast.LENGTH_SHORT).show()
            // Clearing the busy state before the early return keeps it from staying set when
            // nothing was sent.
            busyState.value = null
            return
        }
        val units = fleet.units
        // Average rating over all units, never below 10
        val p = if (units.isEmpty()) {
            10L
        } else {
            var total = 0L
            for (unit in units) {
                var rating = 40
                for (cell in unit.grid.filterNotNull()) {
                    // Each occupied cell adds 2*level+1, where level is the number after the first
                    // colon, or 0 if it is missing or not numeric. For example, "p:3" adds 7 and
                    // "p" adds 1.
                    val level = cell.split(":").getOrNull(1)?.toIntOrNull() ?: 0
                    rating += level * 2 + 1
                }
                if (unit.dna.contains("AAAA") || unit.dna.contains("FFFF")) {
                    rating += 5
                }
                // If counting circuits throws, the unit gets no circuit bonus and the publish
                // continues.
                rating += runCatching { ForgeGrid.circuits(unit.grid).count * 2 }.getOrDefault(0)
                // Levels above 1 add 1 per step and cube levels add 2 per step; values of 1 or
                // below add nothing.
                rating += (unit.level - 1).coerceAtLeast(0)
                rating += (unit.cubeLevel - 1).coerceAtLeast(0) * 2
                val partIds = unit.grid.mapNotNull { cell -> cell?.split(":")?.getOrNull(0) }
                // Each part id is weighted once, however many cells it fills. An id missing from
                // ALL_PARTS makes getValue throw, which counts as 0.
                for (id in partIds.distinct()) {
                    rating += runCatching { partWeight(PartRegistry.ALL_PARTS.getValue(id)) }.getOrDefault(0)
                }
                // Averaging uses integer division, which truncates: units rated 41 and 44 give 85
                // / 2 = 42.
                total += rating
            }
            (total / units.size).coerceAtLeast(10L)
        }

        val ok = FleetCloud.publishCartridge(
            playerName = "${fleet.playerName} FLEET",
            forgedSeason = fleet.forgedSeason,
            unitCount = fleet.units.size,
            cartridgeBase64 = b64,
            filename = f.name,
            powerRating = p
        )
        if (ok.isSuccess) {
            Toast.makeText(context, translate("g.fleet_published_worldwide"), Toast.LENGTH_LONG).show()
            publishedState.value = 0
            ExchangeScreen.reloadMarket(
                scope, gridState, unitState, isReplay, slot, tabState, rankState, scoreState, statusState,
                accountLevel, playerKey, preferences, ownerState, lockState, countState
            )
        }
        // The true argument makes these matches case-insensitive, so "max 5" also selects the
        // limit message.
        ok.exceptionOrNull()?.let {
            val msg = it.message.orEmpty()
            when {
                msg.contains("TRANSMIT_LIMIT_REACHED", true) || msg.contains("MAX 5", true) ->
                    Toast.makeText(context, translate("g.transmit_limit_reached_max"), Toast.LENGTH_LONG).show()
                msg.contains("policy", true) || msg.contains("row-level", true) ->
                    Toast.makeText(context, translate("g.subscriber_clearance_required"), Toast.LENGTH_LONG).show()
                else -> Toast.makeText(context, format("g.publish_failed", msg), Toast.LENGTH_SHORT).show()
            }
        }
        busyState.value = null
    }
}
