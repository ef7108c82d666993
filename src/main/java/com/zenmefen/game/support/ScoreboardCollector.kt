/*
 * Turns each incoming match message into updates on the champion setup view model, choosing the
 * work by the message's "type" value; any other type is ignored. Physics snapshots are tallied off
 * the main thread into alive counts, per-zone counts and per-team unit lists, then applied in one
 * call on the main dispatcher. Pause messages go straight to the view model on the main
 * dispatcher. Scoreboard messages are converted to a typed broadcast, and the result is combined
 * with an opponent name from the session to build the hero line.
 */
package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.support.ei0
import com.zenmefen.game.server.ScoreboardBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Collects match messages (physics_state, match_pause, scoreboard) and pushes them into the scoreboard state.
internal class ScoreboardCollector(
    private val scope: CoroutineScope,
    private val state: ChampionSetupViewModel,
) : FlowCollector<Map<String, Any?>> {
    override suspend fun emit(value: Map<String, Any?>) {
        processMessage(value)
    }

    suspend fun processMessage(map: Map<String, Any?>) {
        if (map["type"] == "physics_state") {
            val data = map["data"] as? Map<String, Any?>
            val voteTitle = map["voteTitle"] as? String
            var champRemA = (map["champRemA"] as? Number)?.toInt()
            var champRemB = (map["champRemB"] as? Number)?.toInt()
            val matchTimeSec = (map["matchTimeSec"] as? Number)?.toInt()
            val materials = (map["materials"] as? Number)?.toInt()
            val units = data?.get("units") as? List<*>
            var aliveA = 0
            var aliveB = 0

            // Zone number to live unit count, per team; the linked maps keep zones in the order
            // they are first seen.
            val zoneCntA = java.util.LinkedHashMap<Int, Int>()
            val zoneCntB = java.util.LinkedHashMap<Int, Int>()

            val unitsA2 = java.util.ArrayList<UnitInfo>()
            val unitsB2 = java.util.ArrayList<UnitInfo>()

            if (units != null) {
                for (u0 in units) {
                    // Entries that are not maps are skipped without affecting any count.
                    val um = u0 as? Map<String, Any?> ?: continue
                    val destroyed = um["destroyed"] as? Boolean ?: false
                    if (destroyed) {
                        val deadId = um["id"] as? String
                        // The contains check keeps each destroyed unit id in warnings once, even
                        // when later snapshots report it again.
                        if (deadId != null && !state.warnings.contains(deadId)) {
                            state.warnings.add(deadId)
                        }
                    }
                    if (destroyed) continue
                    // A missing teamIndex counts as team 0; teams other than 0 and 1 get no alive
                    // or zone count and no UnitInfo.
                    val team = (um["teamIndex"] as? Number)?.toInt() ?: 0
                    if (team == 0) aliveA++
                    else if (team == 1) aliveB++

                    val ux = (um["x"] as? Number)?.toDouble() ?: 0.0
                    val uz = (um["z"] as? Number)?.toDouble() ?: 0.0
                    val zone = com.zenmefen.game.support.BattleEffectRules.zoneOf(ux, uz)
                    if (team == 0) zoneCntA[zone] = (zoneCntA[zone] ?: 0) + 1
                    else if (team == 1) zoneCntB[zone] = (zoneCntB[zone] ?: 0) + 1

                    // A unit without an id is still counted in the alive and zone totals above but
                    // is left out of the unit lists.
                    val id = um["id"]?.toString() ?: continue
                    val name = um["name"]?.toString()?.takeIf { !it.isBlank() }
                        ?: um["type"]?.toString()?.uppercase(java.util.Locale.ROOT) ?: "UNIT"
                    var type = um["type"]?.toString() ?: "unit"
                    val squadId = um["squadId"]?.toString()?.takeIf { !it.isBlank() && it != "null" }
                    var hp = (um["hp"] as? Number)?.toDouble() ?: 0.0
                    var maxHp = (um["maxHp"] as? Number)?.toDouble() ?: 1.0
                    // Keeps maxHp at 1.0 or more, so a reported 0 or 0.5 becomes 1.0.
                    if (maxHp < 1.0) maxHp = 1.0
                    val level = (um["unitLevel"] as? Number)?.toInt() ?: 1
                    val ai = um["aiStatus"]?.toString() ?: ""
                    val dna = um["dnaSequence"]?.toString() ?: ""

                    val parts = um["partIds"] as? List<*>
                    // aura stays null when partIds is missing or when the call does not return a
                    // Number.
                    var aura = parts?.let { ei0.y0(it) }?.let { (it as? Number)?.toInt() }

                    val ui = UnitInfo(id, name, type, team, hp, maxHp, level, ux, uz, zone, ai, aura, dna, squadId)
                    if (team == 0) unitsA2.add(ui) else if (team == 1) unitsB2.add(ui)
                }
            }

            // All collected values reach the view model together on the main dispatcher, after the
            // loop has finished.
            withContext(Dispatchers.Main) {
                state.applyPhysicsState(
                    matchTimeSec, champRemA, champRemB, voteTitle, aliveA, aliveB, materials,
                    zoneCntA, zoneCntB, unitsA2, unitsB2,
                )
            }
        } else if (map["type"] == "match_pause") {
            withContext(Dispatchers.Main) {
                state.applyMatchPause(map)
            }
        } else if (map["type"] == "scoreboard") {
            // The map is encoded and then decoded into ScoreboardBroadcast; if either step throws
            // or yields null, the message is dropped.
            val payload = try {
                state.gson.decode(ScoreboardBroadcast::class.java, state.gson.encode(map))
            } catch (e: Throwable) { null } ?: return

            // champ_opponent_id drives the "VICTORY  ·  <name>" hero line.
            val oppId = state.intent.getStringExtra("champ_opponent_id")
            // The opponent is looked up by id in the session's champion instances on the IO
            // dispatcher; a missing extra or an unmatched id gives an empty name.
            val oppName = if (oppId == null) "" else withContext(Dispatchers.IO) {
                KineticDataEngine.session.championInstances
                    .firstOrNull { it.id == oppId }?.name.orEmpty()
            }

            // Refresh raw materials from the session.
            state.rawMaterials.value =
                KineticDataEngine.session.rawMaterials

            // Hero line: VICTORY/DEFEAT plus opponent name or share hint.
            val result = if (payload.isVictory) "VICTORY" else "DEFEAT"
            // Example: a defeat with no opponent name uses the translated share hint, giving
            // "DEFEAT" followed by that text; a victory with opponent "Rex" gives "VICTORY  ·
            // Rex".
            val vsClause = when {
                !oppName.isBlank() -> "  ·  $oppName"
                !payload.isVictory -> translate("g.share_the_receipt_in")
                else -> ""
            }
            state.selectedSquad.value = "$result$vsClause"
        }
    }
}
