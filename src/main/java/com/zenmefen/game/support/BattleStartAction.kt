package com.zenmefen.game.support

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Starts the battle with a default config and logs the state it was left in. */
class BattleStartAction(
    private val config: Map<String, Any?>,
    private val session: MatchState,
    private val autoStart: Boolean,
) : suspend (CoroutineScope) -> kotlin.Unit {
    @Suppress("UNCHECKED_CAST")
    constructor(config: Map<*, *>, session: MatchState, autoStart: Boolean, completion: Continuation<*>?) :
        this(config as Map<String, Any?>, session, autoStart)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val matchDuration = (config["matchDurationSec"] as? Number)?.toInt()
        // Starts with fixed arguments and a default BattleConfig; the config's duration sets the
        // match clock.
        if (matchDuration != null) session.matchDurationSec = matchDuration
        session.startBattle(autoStart, true, 60, BattleConfig())
        Log.e(
            "LoadDiag",
            "startBattle() returned — battleStarted=${session.battleStarted} phase=${session.phase}",
        )
    }
}
