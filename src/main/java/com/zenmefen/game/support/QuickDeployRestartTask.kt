/*
 * Restarts the match's threat wave through the router, always passing true, 60 and a new
 * BattleConfig. Variant 1 forces the first argument to false and then broadcasts a translated
 * narrative line. Any other variant passes the match's preserveState and broadcasts nothing.
 */
package com.zenmefen.game.support

import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class QuickDeployRestartTask(
    private val router: ServerCommandRouter,
    private val variant: Int,
) : suspend (CoroutineScope) -> kotlin.Unit {
    /**
     * The continuation argument is ignored. Only router and variant are kept.
     */
    constructor(router: ServerCommandRouter, completion: Continuation<*>?, variant: Int) : this(router, variant)

    override suspend fun invoke(scope: CoroutineScope) = run()

    // Variant 1 restarts with the flag cleared and posts a narrative line; the others reuse the match's flag.
    suspend fun run() {
        when (variant) {
            1 -> {
                router.match.threatWaveHandler(false, true, 60, BattleConfig())
                val effectTime = Collections.singletonMap<String, String>(
                    "text",
                    translate("g.command_quick_deploy_restarted"),
                )
                router.match.broadcaster?.broadcast(effectTime, "narrative")
            }
            else -> {
                router.match.threatWaveHandler(router.match.preserveState, true, 60, BattleConfig())
            }
        }
    }
}
