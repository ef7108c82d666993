package com.zenmefen.game.support

import kotlin.Unit

/**
 * The battle HUD's commands to the match host, chosen by [stateIndex]: 2 moves units to a sector,
 * 3 sets focus fire on a contact. They go out through the view model's match connection.
 */
@Suppress("UNCHECKED_CAST")
class HudCommandTask(
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val stateIndex: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        return when (stateIndex) {
            2 -> {
                val connection = (receiver as ChampionSetupViewModel).gateway
                connection.send("sector_move", mapOf(Pair("unitIds", firstArg as List<*>), Pair("sectionIndex", (secondArg as Sector).index)))
                Unit
            }
            else -> {
                val connection = (receiver as ChampionSetupViewModel).gateway
                connection.send("command", mapOf(Pair("player_id", "host"), Pair("command", mapOf(Pair("action", "commander_command"), Pair("command", "FOCUS_FIRE"), Pair("targetId", (firstArg as UnitInfo).id), Pair("unitIds", secondArg as Set<*>)))))
                Unit
            }
        }
    }
}
