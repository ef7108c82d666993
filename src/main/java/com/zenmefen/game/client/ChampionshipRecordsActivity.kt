/*
 * Shows the championship reward ledger as one lazy list in three sections, each opened by a
 * ChampionshipMenuAction item with index 0, 1 or 2. The sections are past matches newest first,
 * boosters in ledger order, and rivals drawn through OpponentRecordItem. Tapping a match row runs
 * DefeatFuelClaim with the ledger and a remembered seed queue. The screen reads that queue's size,
 * so a claim that grows the queue recomposes the list. Colours are kept in the companion as packed
 * Long bits and turned back into Color by packed.
 */
package com.zenmefen.game.client

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.support.ActionQueue
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.ChampionshipMenuAction
import com.zenmefen.game.support.DefeatFuelClaim
import com.zenmefen.game.support.OpponentRecordItem
import com.zenmefen.game.util.OpponentRecord
import com.zenmefen.game.util.RewardLedger

/** Records and rewards of the championship: match history, active boosters and the rivals (ChampionshipMenuAction, OpponentRecordItem). */
class ChampionshipRecordsActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ledger is read once here; when the session has none, a fresh RewardLedger is shown,
        // and it is not stored back into the session.
        val ledger = KineticDataEngine.session.rewardLedger ?: RewardLedger()
        setContent { RecordsScreen(ledger) }
    }

    @Composable
    private fun RecordsScreen(ledger: RewardLedger) {
        // Rivals follow the iteration order of the opponents map's values.
        val rivals = ledger.opponents.values.toList()
        val seenSeeds = remember { ActionQueue<Long>() }
        // A claim adds its match's seed here, so the list is drawn again with the new booster.
        seenSeeds.size
        LazyColumn(Modifier.fillMaxSize().background(packed(CARD)).padding(16.dp)) {
            item { ChampionshipMenuAction(this@ChampionshipRecordsActivity, 0).invoke(this, currentComposer, 0) }
            // Reverse indexing puts the newest match first: with 3 matches, row 0 shows matches[2]
            // and row 2 shows matches[0]. Any outcome other than exactly "WIN" is drawn in the
            // loss colour.
            items(ledger.matches.size) { i ->
                val match = ledger.matches[ledger.matches.size - 1 - i]
                // A lost match's row claims its defeat fuel (DefeatFuelClaim, was GameActionHandler kind 1).
                Text("${match.outcome}  ${match.opponentId}  ${match.myKills}/${match.myLosses}",
                    Modifier.clickable {
                        // A new DefeatFuelClaim is built on each tap, and the outcome is not
                        // checked here, so won matches are passed to the claim as well.
                        DefeatFuelClaim(ledger, seenSeeds, this@ChampionshipRecordsActivity, this@ChampionshipRecordsActivity).invoke(match)
                    },
                    color = packed(if (match.outcome == "WIN") WIN else LOSS), fontFamily = FontFamily.Monospace, fontSize = 12.sp)
            }
            item { ChampionshipMenuAction(this@ChampionshipRecordsActivity, 1).invoke(this, currentComposer, 0) }
            items(ledger.boosters.size) { i ->
                val booster = ledger.boosters[i]
                Text("${booster.kind} ×${booster.multiplier}", color = packed(GOLD), fontFamily = FontFamily.Monospace, fontSize = 12.sp)
            }
            item { ChampionshipMenuAction(this@ChampionshipRecordsActivity, 2).invoke(this, currentComposer, 0) }
            // OpponentRecordItem receives the whole rival list with the row index i, plus the six
            // packed colours in the same order drawRivalRow takes them.
            items(rivals.size) { i ->
                OpponentRecordItem(rivals, this@ChampionshipRecordsActivity, CARD, ACCENT, WIN, LOSS, GOLD, MUTED)
                    .invoke(this, i, currentComposer, 0)
            }
        }
    }

    /** A section title of the records list. */
    @Composable
    fun drawSubtitle(text: String, fontFamily: FontFamily) {
        // Drawn in the accent colour, with more padding above than below so each section title
        // stands apart from the rows before it.
        Text(text, Modifier.padding(top = 12.dp, bottom = 6.dp), color = packed(ACCENT), fontSize = 14.sp,
            fontWeight = FontWeight.Bold, fontFamily = fontFamily)
    }

    /** One rival: name, wins and losses, best kills and rivalry tier, in the given colours (packed). */
    @Composable
    fun drawRivalRow(record: OpponentRecord, card: Long, accent: Long, win: Long, loss: Long, gold: Long, muted: Long) {
        // Colours arrive as packed Long bits and are reinterpreted with toULong for the
        // Color(ULong) constructor; the columns run name, wins, losses, ★tier, then best kills.
        Row(Modifier.fillMaxWidth().background(Color(card.toULong())).padding(vertical = 4.dp)) {
            Text(record.displayName, Modifier.weight(1f), color = Color(accent.toULong()), fontFamily = FontFamily.Monospace, fontSize = 13.sp)
            Text("${record.wins}W", Modifier.padding(start = 8.dp), color = Color(win.toULong()), fontFamily = FontFamily.Monospace, fontSize = 13.sp)
            Text("${record.losses}L", Modifier.padding(start = 8.dp), color = Color(loss.toULong()), fontFamily = FontFamily.Monospace, fontSize = 13.sp)
            Text("★${record.rivalryTier}", Modifier.padding(start = 8.dp), color = Color(gold.toULong()), fontFamily = FontFamily.Monospace, fontSize = 13.sp)
            Text("${record.bestKills}K", Modifier.padding(start = 8.dp), color = Color(muted.toULong()), fontFamily = FontFamily.Monospace, fontSize = 13.sp)
        }
    }

    companion object {
        /**
         * Each colour's packed ULong value is stored as a Long; toLong and toULong keep the same
         * 64 bits, so packed rebuilds the exact colour.
         */
        private val CARD = Color(0xFF0A0F0C).value.toLong()
        private val ACCENT = Color(0xFF00FF88).value.toLong()
        private val WIN = Color(0xFF00E676).value.toLong()
        private val LOSS = Color(0xFFFF5252).value.toLong()
        private val GOLD = Color(0xFFFFD700).value.toLong()
        private val MUTED = Color(0xFF9E9E9E).value.toLong()
        private fun packed(value: Long) = Color(value.toULong())
    }
}
