/*
 * Runs one lease call on a LeaseManager as a suspending block: kind 0 acquires, and any other kind
 * releases.
 */
package com.zenmefen.game.support

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

internal class SuspendRunner(
    private val target: LeaseManager,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            target.acquireLease()
        } else {
            target.releaseLeaseSuspend()
        }
    }
}
