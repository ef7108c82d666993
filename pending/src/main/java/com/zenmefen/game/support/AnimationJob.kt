/*
 * Runs one of several coroutine bodies as a single suspend function object. An integer kind
 * selects the body, and inputs come from a captured array that each constructor fills in a fixed
 * order. The casts in invoke must match that order, or the body fails with a ClassCastException.
 * Kind 0 drains a channel, 3 polls status every second, 4 runs a block under a mutex with
 * takeover, 5 uploads a vault backup and 6 loops over tap gestures. Any other kind runs
 * recomposition. Every body returns Unit except kind 4, which returns its block's result; kind 3
 * ends only through cancellation.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.CommanderAccountActivity
import com.zenmefen.game.client.ControllerActivity
import com.zenmefen.game.network.SupabaseAuthManager.VaultRecord
import com.zenmefen.game.server.GameServerService
import io.github.jan.supabase.postgrest.from
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * The kind never changes after construction, and captures is read only by position inside invoke.
 */
class AnimationJob private constructor(
    private val kind: Int,
    private val captures: Array<out Any?>
) : suspend (CoroutineScope) -> Any? {

    /**
     * Sets kind 3, with the six values stored in parameter order at captures[0] through
     * captures[5].
     */
    constructor(
        refreshThem: () -> Unit,
        prefs: SharedPreferences,
        runningState: MutableState<Boolean>,
        multiplayerState: MutableState<Boolean>,
        connectedState: MutableState<Boolean>,
        urlState: MutableState<String>
    ) : this(3, arrayOf(refreshThem, prefs, runningState, multiplayerState, connectedState, urlState))

    /**
     * Sets kind 0, and the channel must be closed for that body to finish normally.
     */
    constructor(
        channel: Channel<Any?>,
        processor: ItemProcessor,
        primaryState: MutableState<Any?>,
        secondaryState: MutableState<Any?>
    ) : this(0, arrayOf(channel, processor, primaryState, secondaryState))

    /**
     * Sets kind 4, where holder supplies the shared pending slot and mutex that every kind-4 job
     * on it contends for.
     */
    constructor(
        holder: RunnerHolder,
        block: suspend () -> Any?
    ) : this(4, arrayOf(holder, block))

    /**
     * Stores five values at captures[0] through captures[4] with a caller-chosen kind. Kind 6
     * expects a pointer scope, a press callback and three nullable callbacks. Other kinds expect
     * an ObjectRef, runner, lifecycle owner, observer and view.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ) : this(kind, arrayOf(first, second, third, fourth, fifth))

    /**
     * Sets kind 5, storing the raw bytes first, then the path and then the cartridge name.
     */
    constructor(
        bytes: ByteArray,
        path: String,
        cartridgeName: String
    ) : this(5, arrayOf(bytes, path, cartridgeName))

    @OptIn(ExperimentalComposeApi::class)
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val channel = captures[0] as Channel<Any?>
                val processor = captures[1] as ItemProcessor
                val primaryState = captures[2] as MutableState<Any?>
                val secondaryState = captures[3] as MutableState<Any?>
                // Suspends until an item arrives and stops only when the channel is closed.
                for (item in channel) {
                    // Prefer an item that is already waiting over the one just received
                    val latest = channel.tryReceive().getOrNull() ?: item
                    // Each chosen item is processed in its own child coroutine, so processing runs
                    // concurrently with the loop. If A and B are queued, the loop receives A,
                    // tryReceive returns B, only B is launched, and A is dropped.
                    scope.launch(block = ProcessItemTask(latest, processor, primaryState, secondaryState, 1))
                }
            }
            3 -> {
                val refreshThem = captures[0] as () -> Unit
                val prefs = captures[1] as SharedPreferences
                val runningState = captures[2] as MutableState<Boolean>
                val multiplayerState = captures[3] as MutableState<Boolean>
                val connectedState = captures[4] as MutableState<Boolean>
                val urlState = captures[5] as MutableState<String>

                while (true) {
                    // The delay comes before the update, so state first changes one second after
                    // start. Cancelling the scope makes delay throw and ends the loop.
                    delay(1000L)
                    KineticDataEngine.tickEnergyRegen()
                    refreshThem()
                    runningState.value = GameServerService.isRunning
                    multiplayerState.value = GameServerService.isMultiplayer
                    connectedState.value = ControllerActivity.alive
                    // A null from getString becomes an empty string before it reaches urlState.
                    val mode = prefs.getString("server_url", "") ?: ""
                    urlState.value = mode
                }
            }
            4 -> {
                val holder = captures[0] as RunnerHolder
                val block = captures[1] as suspend () -> Any?
                val mutation = ActiveMutation(scope.coroutineContext[Job]!!)
                val requestedPriority = 1
                val heldPriority = 1
                // Take over from the running mutation unless it has a higher priority
                while (true) {
                    val previous = holder.pending.get()
                    if (previous != null && requestedPriority.compareTo(heldPriority) < 0) {
                        throw CancellationException("Current mutation had a higher priority")
                    }
                    // If another caller changed the slot after the read, the swap fails and the
                    // loop re-reads. The previous job is cancelled only after this mutation is
                    // registered.
                    if (holder.pending.compareAndSet(previous, mutation)) {
                        previous?.job?.cancel(TaggedCancellationException("Mutation interrupted", 2))
                        break
                    }
                }
                // The lock makes the new block wait until the interrupted block releases the
                // mutex, so blocks never overlap.
                return holder.mutex.withLock {
                    try {
                        block()
                    } finally {
                        // The conditional clear removes only this mutation, and leaves the slot
                        // alone if a newer one has already replaced it.
                        holder.pending.compareAndSet(mutation, null)
                    }
                }
            }
            5 -> {
                val op = captures[0] as ByteArray
                val path = captures[1] as String
                val cartridgeName = captures[2] as String
                runCatching {
                    // NO_WRAP keeps the text on one line. Since Base64 emits 4 characters per 3
                    // bytes, the limit below allows roughly 1,425,000 input bytes.
                    val b64 = Base64.encodeToString(op, Base64.NO_WRAP)
                    // Oversized payloads are skipped
                    if (b64.length < 1_900_000) {
                        LibraryStore.client.from("cartridge_vault")
                            .upsert(VaultRecord(path, cartridgeName, b64))
                        // The size uses integer division, so 1536 bytes logs as 1KB.
                        Log.i("SupabaseAuth", "\ud83d\uddc4\ufe0f Vault backup: $cartridgeName (${op.size / 1024}KB)")
                    }
                }.exceptionOrNull()?.let { err ->
                    Log.w("SupabaseAuth", "\ud83d\uddc4\ufe0f Vault backup failed for $cartridgeName: ${err.message}")
                }
            }
            6 -> {
                val pointerScope = captures[0] as PointerInputScope
                val onPress = captures[1] as suspend PressGestureScope.(Offset) -> Unit
                val onDoubleTap = captures[2] as ((Offset) -> Unit)?
                val onLongPress = captures[3] as ((Offset) -> Unit)?
                val onTap = captures[4] as ((Offset) -> Unit)?
                val pressScope = PressScope(pointerScope)
                // The loop is run once for each gesture until the pointer scope is cancelled.
                pointerScope.awaitEachGesture(
                    TapGestureLoop(scope, onPress, onDoubleTap, onLongPress, onTap, pressScope)
                )
            }
            else -> {
                val consumerRef = captures[0] as Ref.ObjectRef<DurationScale?>
                val runner = captures[1] as RecomposeRunner
                val lifecycleOwner = captures[2] as LifecycleOwner
                val observer = captures[3] as LifecycleObserver
                val rootView = captures[4] as View
                var scaleJob: Job? = null
                try {
                    val consumer = consumerRef.element
                    // Scale syncing starts only if a consumer is already set when this body
                    // begins.
                    scaleJob = if (consumer != null) {
                        // Mirror the system animation scale into the consumer while recomposing
                        val scaleFlow: StateFlow<Float> = animationScaleFlowFor(rootView.context.applicationContext)
                        // Seeding the current value first means the consumer holds the scale
                        // before the first update arrives.
                        consumer.scaleFactor.floatValue = scaleFlow.value
                        scope.launch(block = ScaleSyncTask(scaleFlow, consumer, 16))
                    } else {
                        null
                    }
                    val applyChanges = ApplyChangesTask(runner)
                    val parentClock = coroutineContext.monotonicFrameClock
                    // Recomposition runs on the runner's own frame clock, while the outer clock
                    // read above is handed to the task.
                    withContext(runner.frameClock, RecompositionTask(runner, applyChanges, parentClock))
                } finally {
                    scaleJob?.cancel()
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }
        }
        return Unit
    }
}
