/*
 * Starts a text input session for a node only when its checks pass, and the suspend entry point
 * returns Nothing, so it never completes normally. establishTextInputSession tests a flag on the
 * node, then looks up sessionScope in a map taken from the node, and only a null lookup passes the
 * owner and block on to startSession.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.CompositionLocalMap as ImmutableHashMap

import com.zenmefen.game.support.cj0
import com.zenmefen.game.support.dw5
import com.zenmefen.game.support.mb
import com.zenmefen.game.support.oz5
import com.zenmefen.game.support.pz3
import com.zenmefen.game.support.q24
import com.zenmefen.game.support.yo2

object TextInputSessions {
    val sessionScope: LocalContent = LocalContent(q24.n)

    suspend fun establishTextInputSession(
        node: CartridgeSender,
        block: CommanderActionCoroutine
    ): Nothing {
        if (node.k.x) {
            val owner = yo2.F0(node)
            if (oz5.T(
                (yo2.E0(node).K as ImmutableHashMap),
                sessionScope
            ) == null) {
                startSession(owner, block)
            } else {
                cj0.b()
            }
        } else {
            dw5.i("establishTextInputSession called from an unattached node")
        }
    }

    suspend fun startSession(owner: pz3, block: suspend (Any?) -> Any?): Nothing {
        (owner as mb).G(block)
    }
}
