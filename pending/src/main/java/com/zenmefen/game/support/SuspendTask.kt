/*
 * Packs many unrelated suspend blocks into one callable class and picks the body by an integer
 * fixed at construction. Each constructor sets that integer, or takes it from the caller, and
 * stores up to three values in receiver, firstArg and secondArg; invoke later casts them back to
 * the types its branch expects. The argument given to invoke serves as scope, producer or gesture
 * receiver, depending on the branch. Branch 11 builds another instance with index 10 and runs it
 * under a mutex, so those two branches work as a pair. Values of the wrong type fail at the cast
 * when invoke runs.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.media.AudioTrack
import android.util.Base64
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.CommanderAccountActivity
import com.zenmefen.game.client.ControllerActivity
import com.zenmefen.game.client.LobbyActivity
import com.zenmefen.game.network.SupabaseAuthManager.ExchangeListing
import com.zenmefen.game.network.SupabaseAuthManager.ScoutStats
import com.zenmefen.game.server.PhysicsEngine.UnitSnapshot

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Suspend block whose behaviour is chosen by [stateIndex]; each branch of [invoke] is one block.
 * The block's argument is passed to [invoke]; the other values come from the constructor.
 */
@Suppress("UNCHECKED_CAST")
class SuspendTask_SuspendLambda : suspend (Any?) -> Any? {
    /**
     * Selects the branch of invoke. Values with no branch of their own (2, 3, 6, negatives and
     * anything above 28) fall through to the else branch, the 450 ms polling loop.
     */
    private val stateIndex: Int
    /**
     * Object the block acts on, such as an activity, listing, repository or callback; constructors
     * without a receiver parameter leave it null.
     */
    private val receiver: Any?
    private val firstArg: Any?
    private val secondArg: Any?

    // Only used by the mesh-saving block.
    private val meshIndex: Int

    /**
     * Fixes index 20, the mesh-saving branch, which reads name as firstArg and mesh as secondArg.
     */
    constructor(repository: ActionRepository, name: String, index: Int, mesh: MeshData) {
        stateIndex = 20
        receiver = repository
        firstArg = name
        meshIndex = index
        secondArg = mesh
    }

    /**
     * Fixes index 19: collect the dividend, reload the profile into profileState, then call
     * onRefreshed.
     */
    constructor(onRefreshed: () -> Unit, profileState: MutableState<*>) {
        stateIndex = 19
        receiver = onRefreshed
        firstArg = profileState
        secondArg = null
        meshIndex = 0
    }

    /**
     * Fixes index 16, which drains the channel and sends snapshot apply notifications for each
     * element.
     */
    constructor(channel: Channel<Unit>) {
        stateIndex = 16
        receiver = null
        firstArg = null
        secondArg = channel
        meshIndex = 0
    }

    /**
     * Fixes index 18, which loads the account profile into profileState.
     */
    constructor(profileState: MutableState<*>) {
        stateIndex = 18
        receiver = null
        firstArg = profileState
        secondArg = null
        meshIndex = 0
    }

    /**
     * The parameter order differs from the field order: secondArg comes before firstArg, so
     * callers must pass the MutableState second.
     */
    constructor(receiver: Any?, secondArg: MutableState<*>, firstArg: Any?, stateIndex: Int) {
        this.stateIndex = stateIndex
        this.receiver = receiver
        this.secondArg = secondArg
        this.firstArg = firstArg
        meshIndex = 0
    }

    /**
     * Used by branch 11 to build the index-10 drag block with the state holder as firstArg and the
     * drag block as secondArg.
     */
    constructor(firstArg: Any?, secondArg: Any?, stateIndex: Int) {
        this.stateIndex = stateIndex
        receiver = null
        this.firstArg = firstArg
        this.secondArg = secondArg
        meshIndex = 0
    }

    constructor(receiver: Any?, firstArg: Any?, secondArg: Any?, stateIndex: Int) {
        this.stateIndex = stateIndex
        this.receiver = receiver
        this.firstArg = firstArg
        this.secondArg = secondArg
        meshIndex = 0
    }

    /**
     * Return values are Unit for most branches; branch 21 returns the result of its block, and
     * branches 5 and the else branch loop until cancelled.
     */
    override suspend fun invoke(scope: Any?): Any? {
        return when (stateIndex) {
            0 -> {
                val source = firstArg as TrackedSource
                val producer = scope as ProducerHandle
                // Wraps a reader over source in an observer flow and collects it into a collector
                // bound to producer, source and the state, suspending until collection ends.
                val flow = BodyFlow(ObserverFlowBody(SourceReader(source, 0), null), 1)
                flow.collect(SourceCollector(producer, source, secondArg as MutableState<*>, 0))
                Unit
            }
            1 -> {
                val node = receiver as ScrollIntoViewNode
                val scrollNode = node.scrollNode
                // The provider resolves the target's bounds through the node and the lambda. If it
                // gives null, or the bounds are already visible, the branch returns at once
                // without queuing.
                val boundsProvider = TargetBoundsProvider(node, firstArg as LayoutTarget, secondArg as () -> Bounds?)
                val bounds = boundsProvider.invoke() as Bounds?
                if (bounds != null && !scrollNode.isBoundsVisible(bounds, scrollNode.viewportSize)) {
                    // Suspends until the scroll node resumes or cancels this request.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = ViewRequest(boundsProvider, continuation)
                        val queue = scrollNode.requestQueue
                        val requests = queue.requests
                        // Bounds are read again inside the suspension; if they are now null, the
                        // caller resumes immediately and nothing is queued.
                        val requestBounds = boundsProvider.invoke() as Bounds?
                        if (requestBounds == null) {
                            continuation.resume(Unit)
                        } else {
                            // The cancellation handler is registered before the request enters the
                            // queue.
                            continuation.invokeOnCancellation(ScopedCallback(11, queue, request))
                            // Newest requests sit at the front; a request nested in an older one goes right after it.
                            var inserted = false
                            // Scans from the last index toward the front. When new bounds 0..50
                            // meet queued 0..100, the intersection equals the new bounds, so the
                            // request is placed after that one. Queued 20..50 lies inside new
                            // 0..100, so the scan continues. Queued 60..100 overlaps neither way,
                            // so every request from that index to the end is cancelled.
                            for (index in requests.size - 1 downTo 0) {
                                val otherBounds = (requests.content[index] as ViewRequest).currentBounds.invoke() ?: continue
                                val intersection = requestBounds.intersect(otherBounds)
                                if (intersection == requestBounds) {
                                    requests.add(index + 1, request)
                                    inserted = true
                                    break
                                }
                                if (intersection != otherBounds) {
                                    val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                    for (i in requests.size - 1 downTo index) {
                                        (requests.content[i] as ViewRequest).continuation.cancel(cause)
                                    }
                                }
                            }
                            // A request that lies inside no queued request goes to the front as
                            // the newest.
                            if (!inserted) {
                                requests.add(0, request)
                            }
                            // Starts the animation only when it is not already running, so one
                            // animation serves the whole queue.
                            if (!scrollNode.isAnimating) {
                                scrollNode.startAnimation()
                            }
                        }
                    }
                }
                Unit
            }
            4 -> {
                val producerScope = scope as CoroutineScope
                val collector = firstArg as FlowCollector<Any?>
                val flow = secondArg as ChannelBackedFlow
                val context = flow.context
                val capacity = flow.capacity
                // An optional channel (-3) is produced as a buffered one (-2).
                val produceCapacity = if (capacity == -3) -2 else capacity
                val overflow = flow.overflow
                // The block that runs the flow's own collection into the produced channel.
                val block = ChannelCollectBlock(flow, null, 0)
                val channel = Channel<Any?>(produceCapacity, overflow)
                // The producer runs in the scope's context combined with the flow's context and
                // sends into the new channel.
                val producer = ChannelProducer(producerScope.newCoroutineContext(context), channel, true, true)
                // ATOMIC start means the block begins running even if cancellation arrives before
                // it is dispatched.
                producer.start(CoroutineStart.ATOMIC, producer, block)
                // Drains the producer's channel into the downstream collector until it closes.
                collector.emitAll(producer)
                Unit
            }
            5 -> {
                // Sends joystick input every 120 ms until the coroutine is cancelled. moveX is
                // read from the state on every pass, so the latest value is sent, and moveZ is
                // always 1.0.
                while (true) {
                    (receiver as (Map<String, Any?>) -> Unit).invoke(mapOf(Pair("action", "joystick_input"), Pair("unitId", (firstArg as UnitSnapshot).id), Pair("moveX", ((secondArg as MutableState<*>).value as Number).toFloat().toDouble()), Pair("moveZ", 1.0)))
                    delay(120L)
                }
            }
            7 -> {
                // Entries are captured first so the finally block can remove the key even if the
                // work throws or is cancelled.
                val entries = (firstArg as InteractionOwner).activeEntries
                try {
                    (receiver as PendingWork).run()
                } finally {
                    entries.remove(secondArg as InteractionKey)
                }
                Unit
            }
            8 -> {
                val activity = receiver as ControllerActivity
                val connection = activity.connection
                // Replies with the given signature and public id plus the activity's player id.
                connection.sendMessage("HANDSHAKE_RESPONSE", mapOf(Pair("signature", firstArg as String), Pair("publicId", secondArg as String), Pair("player_id", activity.playerId)))
                Unit
            }
            9 -> {
                // Running the gesture block inside coroutineScope makes invoke return only after
                // all of its child coroutines finish.
                coroutineScope(GestureScopeBlock(scope as InputEventScope, firstArg as GestureSettings, secondArg as GestureCallbacks, null))
                Unit
            }
            10 -> {
                // The flag is true only while the drag block runs and is reset in finally,
                // including on cancellation.
                val isDragging = (firstArg as DragStateHolder).isDragging
                isDragging.value = true
                try {
                    (secondArg as suspend (DragEventScope) -> Unit).invoke(scope as DragEventScope)
                } finally {
                    isDragging.value = false
                }
                Unit
            }
            11 -> {
                val state = receiver as DragStateHolder
                val mutex = state.mutex
                val dragScope = state.dragScope
                // Wraps the drag block as branch 10 so that isDragging tracks its lifetime.
                val block = SuspendTask_SuspendLambda(state, secondArg, 10)
                // Runs the wrapped block under the state's mutex at the given priority, in the
                // state's drag scope.
                coroutineScope(MutexScopedBlock(firstArg as MutationPriority, mutex, block, dragScope, null))
                Unit
            }
            // Hands the scoped block a callback tagged 15 that holds the handler scope and target.
            12 -> {
                (firstArg as ScopedBlock).invoke(ScopedCallback(15, scope as HandlerScope, secondArg as HandlerTarget))
                Unit
            }
            13 -> {
                val audioScope = scope as CoroutineScope
                val engine = firstArg as DroneAudioHolder
                val track = secondArg as AudioTrack
                try {
                    // Streams audio until the scope is cancelled or the engine stops playing.
                    while (audioScope.isActive && engine.isPlaying) {
                        var samples = engine.synth.nextChunk()
                        // Gain is master volume times intensity times 0.7, clamped to 0..1; master
                        // 1.0 and intensity 0.5 give 0.35.
                        val gain = (engine.masterVolume * engine.intensity * 0.7f).coerceIn(0.0f, 1.0f)
                        // At a gain of 0.01 or less, nothing is written and the loop sleeps 150 ms
                        // before checking again.
                        if (gain <= 0.01f) {
                            delay(150L)
                        } else {
                            // Scaling is skipped near full gain. Otherwise each sample is
                            // multiplied and clamped to the 16-bit range, so 20000 at gain 0.35
                            // becomes 7000.
                            if (gain < 0.99f) {
                                val scaled = ShortArray(samples.size)
                                for (i in samples.indices) {
                                    scaled[i] = (samples[i] * gain).toInt().coerceIn(-32768, 32767).toShort()
                                }
                                samples = scaled
                            }
                            // Chunks are dropped while the track is not initialized.
                            if (track.state == AudioTrack.STATE_INITIALIZED) {
                                track.write(samples, 0, samples.size)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                Unit
            }
            14 -> {
                val listing = receiver as ExchangeListing
                val result = AccountService.scoutListing(listing.listingId)
                val scoutResult = secondArg as MutableState<Pair<ExchangeListing, ScoutStats>?>
                // Success stores the listing with its stats. Failure leaves scoutResult unchanged
                // and records an error under the listing id instead.
                result.onSuccess { stats -> scoutResult.value = Pair(listing, stats) }
                val scoutErrors = firstArg as MutableMap<String, String>
                if (result.exceptionOrNull() != null) {
                    scoutErrors.put(listing.listingId, "SCOUT FAILED")
                }
                Unit
            }
            15 -> {
                (receiver as InteractionEmitter).emit(firstArg as InteractionEvent)
                (secondArg as DisposableRegistration?)?.dispose()
                Unit
            }
            // Each element received clears the pending flag and then sends apply notifications;
            // the loop ends when the channel is closed.
            16 -> {
                val channel = secondArg as Channel<Unit>
                try {
                    val iterator = channel.iterator()
                    while (iterator.hasNext()) {
                        iterator.next()
                        ApplyNotifier.notificationPending.set(false)
                        Snapshot.sendApplyNotifications()
                    }
                } catch (e: Throwable) {
                    // A failure cancels the channel with that cause and is rethrown; normal
                    // completion cancels it with no cause.
                    cancelAfterFailure(channel, e)
                    throw e
                }
                channel.cancel(null)
                Unit
            }
            17 -> {
                val connection = (receiver as LobbyActivity).connection
                // When the lobby has no connection, nothing is sent; otherwise the player id is
                // always "lobby".
                if (connection != null) {
                    connection.sendMessage("HANDSHAKE_RESPONSE", mapOf(Pair("signature", firstArg as String), Pair("publicId", secondArg as String), Pair("player_id", "lobby")))
                }
                Unit
            }
            18 -> {
                val profileState = firstArg as MutableState<AccountProfile?>
                // Any failure or exception yields null, which overwrites the previous profile.
                val profile = runCatching { AccountService.fetchProfile().getOrNull() }.getOrNull()
                profileState.value = profile
                Unit
            }
            19 -> {
                // A failed collection counts as 0, so no materials are added. The Long is
                // converted with toInt before it is added.
                val dividend = AccountService.collectDividend().getOrDefault(0L)
                if (dividend > 0L) {
                    KineticDataEngine.addPassiveMaterials(dividend.toInt(), "MARKET_DIVIDEND")
                }
                val profileState = firstArg as MutableState<AccountProfile?>
                // The profile is fetched after the dividend call, and onRefreshed runs last.
                profileState.value = AccountService.fetchProfile().getOrNull()
                (receiver as () -> Unit).invoke()
                Unit
            }
            20 -> {
                val mesh = secondArg as MeshData
                try {
                    val file = (receiver as ActionRepository).meshFile(meshIndex, firstArg as String)
                    val vertexCount = mesh.vertexCount
                    val indexBuffer = mesh.indexBuffer
                    val vertexBuffer = mesh.vertexBuffer
                    val indexCount = mesh.indexCount
                    // Header of both counts, then 52 bytes per vertex and 4 bytes per index.
                    val buffer = ByteBuffer.allocate(indexCount * 4 + (vertexCount * 52 + 8)).order(ByteOrder.nativeOrder())
                    buffer.putInt(vertexCount)
                    buffer.putInt(indexCount)
                    // Rewinding makes put copy each source buffer from position 0. A buffer larger
                    // than its share throws, which lands in the catch and is logged.
                    vertexBuffer.rewind()
                    buffer.put(vertexBuffer)
                    indexBuffer.rewind()
                    buffer.put(indexBuffer)
                    // Writes the whole backing array, header first, then vertices, then indices.
                    file.writeBytes(buffer.array())
                } catch (e: Exception) {
                    Log.e("ModelPrebakeSystem", "Failed to save mesh to disk", e)
                }
                Unit
            }
            21 -> {
                // Requires a Job in the scope's context; without one it fails with
                // IllegalStateException.
                val job = (scope as CoroutineScope).coroutineContext[Job]
                    ?: error("when[State] methods should have a parent job")
                val dispatcher = PausableDispatcher()
                // Binds the observed lifecycle to the dispatcher's queue and the parent job.
                val gate = LifecycleGate(firstArg as ObservedLifecycle, dispatcher.dispatchQueue, job)
                try {
                    // The block runs on the pausable dispatcher, and its result becomes the
                    // branch's return value.
                    withContext(dispatcher, secondArg as suspend CoroutineScope.() -> Any?)
                } finally {
                    // Finishing in finally releases the gate on success, failure or cancellation.
                    gate.finish()
                }
            }
            22 -> {
                val onResult = secondArg as ((Boolean, String) -> Unit)?
                val purchase = firstArg as Purchase
                // A purchase with no products gives an empty id.
                val productId = purchase.products.firstOrNull() ?: ""
                Log.i("PlayBillingGateway", "Processing purchase token verification for product=" + productId + "...")
                // Only a verified purchase is consumed or acknowledged, granted and reported as
                // success.
                if (PlayBillingGateway.verifyPurchase(purchase)) {
                    val billingClient = PlayBillingGateway.billingClient
                    if (billingClient != null) {
                        // The product id is compared against two encoded constants. A match is
                        // consumed; any other product is acknowledged only if it is not
                        // acknowledged yet.
                        val primaryConsumableId = try {
                            String(Base64.decode("b2lsX2RydW1fMTAwMA==", Base64.DEFAULT), Charsets.UTF_8).trim()
                        } catch (e: Exception) {
                            ""
                        }
                        var consumable = productId == primaryConsumableId
                        if (!consumable) {
                            val secondaryConsumableId = try {
                                String(Base64.decode("dGFjdGljYWxfbWF0ZXJpYWxz", Base64.DEFAULT), Charsets.UTF_8).trim()
                            } catch (e: Exception) {
                                ""
                            }
                            consumable = productId == secondaryConsumableId
                        }
                        if (consumable) {
                            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                            billingClient.consumeAsync(params, PurchaseResultListener(productId))
                        } else if (!purchase.isAcknowledged) {
                            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                            billingClient.acknowledgePurchase(params, PurchaseResultListener(productId))
                        }
                    }
                    // The grant depends only on the app context, not on the billing client, and
                    // the success callback runs either way.
                    val context = PlayBillingGateway.appContext
                    if (context != null) {
                        PlayBillingGateway.grantProduct(context, productId)
                    }
                    onResult?.invoke(true, "✅ PURCHASE VERIFIED & ACTIVATED SECURELY!")
                } else {
                    Log.w("PlayBillingGateway", "❌ Supabase rejected purchase token verification.")
                    onResult?.invoke(false, "❌ SERVER VERIFICATION FAILED")
                }
                Unit
            }
            // Forwards the scope and secondArg to the stored function, whose Nothing type means it
            // never returns normally.
            23 -> {
                (firstArg as suspend (CoroutineScope, Any?) -> Nothing).invoke(scope as CoroutineScope, secondArg)
            }
            // Collects interaction events into a tracker-bound collector until the flow ends.
            24 -> {
                (firstArg as InteractionEmitter).events.collect(ScopedFlowCollector(secondArg as InteractionTracker, scope as CoroutineScope, 1))
            }
            // Same pattern as branch 12, but the callback is tagged 26 and holds the adapter scope
            // and delegating handler.
            25 -> {
                (firstArg as ScopedBlock).invoke(ScopedCallback(26, scope as ScopeAdapter, secondArg as DelegatingHandler))
                Unit
            }
            26 -> {
                val handler = firstArg as DelegatingHandler
                // The drag scope is set on the handler before the block runs, so the adapter
                // passed to the block can use it.
                handler.dragScope = scope as DragEventScope
                (secondArg as suspend (ScopeAdapter) -> Unit).invoke(handler.adapter)
                Unit
            }
            27 -> {
                val pointerScope = scope as InputEventScope
                // The owner node's current view configuration is placed in a ValueRef that is
                // handed to the gesture loop.
                val currentConfiguration = requireOwnerNode(pointerScope as InputNode).viewConfiguration
                val configurationRef = ValueRef()
                configurationRef.value = currentConfiguration
                awaitGestures(pointerScope, GestureLoopBlock(firstArg as TapHandler, configurationRef, secondArg as GestureSettings, null))
                Unit
            }
            28 -> {
                // Collects a projection of the watched state into a collector bound to the target
                // and the scope.
                val flow = BodyFlow(ObserverFlowBody(StateProjection(firstArg as WatchedState, 1), null), 1)
                flow.collect(ScopedFlowCollector(secondArg as ValueTarget, scope as CoroutineScope, 2))
                Unit
            }
            else -> {
                // Reloads the list every 450 ms until cancelled. An exception or a non-list result
                // sets an empty list.
                val target = secondArg as MutableState<List<*>>
                val loader = firstArg as () -> Any?
                while (true) {
                    val list = runCatching { loader.invoke() as List<*> }.getOrElse { emptyList<Any?>() }
                    target.value = list
                    delay(450L)
                }
            }
        }
    }
}
