package com.zenmefen.game.support

import com.zenmefen.game.server.GameServerService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Puts a configured match that does not start at once into its lobby and shows the new setup to
 * the clients. A championship or survival match arms the server's auto-launch, so it starts once
 * the TV connects (ServerTickLoop).
 */
class BattleResetTask(
    private val match: MatchState,
    private val service: GameServerService,
    private val isCombatMode: Boolean,
) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(match: MatchState, service: GameServerService, isCombatMode: Boolean, completion: Continuation<*>?) :
        this(match, service, isCombatMode)

    override suspend fun invoke(scope: CoroutineScope) {
        match.phase = "LOBBY"
        if (isCombatMode) {
            service.launchPending = false
            service.launchTimeMs = System.currentTimeMillis()
        }
        match.broadcastMapState()
        match.broadcastState()
    }
}
