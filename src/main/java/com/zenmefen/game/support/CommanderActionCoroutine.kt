package com.zenmefen.game.support

import kotlin.Unit
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.MutableState
import com.zenmefen.game.network.SupabaseAuthManager
import io.ktor.network.sockets.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends one packet of the match over UDP. Kind 9 sends the bytes to the listed addresses (one
 * alliance group), kind 21 sends the bytes to every registered controller, kind 22 sends the text.
 * A failed send is ignored: the next packet follows within a tick.
 *
 * The commander account screen's kinds: 2 (on opening, signed in) and 4 (its "I paid — refresh"
 * button) read the commander's subscription from the cloud service into the prefs, the badge and
 * the status line; kind 4 then clears the busy flag.
 */
class CommanderActionCoroutine private constructor(
    private val addresses: Collection<InetSocketAddress>?,
    private val server: UdpServer?,
    private val payload: Any?,
    private val kind: Int,
    private val context: Context?,
    private val status: MutableState<Any?>?,
    private val subscriptionActive: MutableState<Any?>?,
    private val busy: MutableState<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    constructor(addresses: Collection<InetSocketAddress>?, server: UdpServer, payload: Any, kind: Int) :
        this(addresses, server, payload, kind, null, null, null, null)

    constructor(addresses: Collection<InetSocketAddress>?, server: UdpServer, bytes: ByteArray, completion: Continuation<*>?, kind: Int) :
        this(addresses, server, bytes, kind)

    constructor(server: UdpServer, payload: Any, completion: Continuation<*>?, kind: Int) : this(null, server, payload, kind)

    /** Kind 2: the account screen's check on opening. */
    constructor(context: Context, prefs: SharedPreferences, status: MutableState<Any?>, subscriptionActive: MutableState<Any?>,
                completion: Continuation<*>?, kind: Int) :
        this(null, null, prefs, kind, context, status, subscriptionActive, null)

    /** Kind 4: the account screen's refresh after paying. */
    constructor(context: Context, subscriptionActive: MutableState<Any?>, status: MutableState<Any?>, busy: MutableState<Any?>,
                completion: Continuation<*>?, kind: Int) :
        this(null, null, null, kind, context, status, subscriptionActive, busy)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> if (SupabaseAuthManager.currentUserId() != null) refreshAccount()
            4 -> {
                refreshAccount()
                busy!!.value = false
            }
            else -> try {
                val server = server!!
                when (kind) {
                    9 -> server.sendTo(addresses ?: emptyList(), payload as ByteArray)
                    22 -> server.sendText(payload as String)
                    else -> server.sendBytes(payload as ByteArray)
                }
            } catch (e: Exception) {
                // send failures are ignored
            }
        }
    }

    private suspend fun refreshAccount() {
        val signedIn = SupabaseAuthManager.currentUserId() != null
        runCatching { SupabaseAuthManager.refreshSubscription(context!!) }.onSuccess { profile ->
            subscriptionActive!!.value = profile.subscriptionActive
            status!!.value = localize(
                when {
                    !signedIn -> "g.not_signed_in"
                    profile.subscriptionActive -> "g.signed_in_subscription_active"
                    else -> "g.signed_in_no_active"
                }
            )
        }.onFailure { error ->
            Log.w("CommanderAccount", "Subscription refresh failed: " + error.message)
            if (kind == 4) status!!.value = "❌ REFRESH FAILED: ${error.message?.take(80)}"
        }
    }
}
