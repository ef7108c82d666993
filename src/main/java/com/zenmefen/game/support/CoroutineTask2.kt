/*
 * Packs many small coroutine bodies into one SuspendLambda subclass: the integer kind picks the
 * body, and label records where a suspended body resumes. create builds a fresh instance with the
 * same kind and payload, invoke runs that copy's invokeSuspend with a Unit success value, and
 * invokeSuspend unwraps the result and routes through resumeBody to the run method for the kind.
 * Each run method is a small state machine: at label 0 it checks the incoming result, stores the
 * next label and starts a suspending call with this as the continuation, and a later label branch
 * checks the delivered result and finishes. subject and payload carry each body's inputs, and
 * several bodies overwrite subject to keep a value across a suspension. In each body, a label it
 * does not handle ends in the "resume before invoke" error.
 */
package com.zenmefen.game.support
import androidx.compose.ui.input.pointer.PointerInputScope as GestureScope
import androidx.compose.runtime.MutableState as MutableCell
import androidx.compose.runtime.MutableState as StateValue
import androidx.compose.foundation.interaction.MutableInteractionSource as InteractionSink
import androidx.compose.foundation.interaction.Interaction as StartInteraction
import androidx.compose.foundation.interaction.Interaction as EndInteraction
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode as PointerInputNode

import kotlin.Unit

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.zenmefen.game.CartridgeActivity
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.R
import com.zenmefen.game.client.ChampionshipInspectorActivity
import com.zenmefen.game.client.ControllerActivity
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.network.ExchangeListing
import java.security.MessageDigest
import java.util.Collections
import java.util.LinkedHashMap

// Coroutine bodies selected by [kind]; [label] holds the resume point of the running body.
class CoroutineTask2 : SuspendLambda, BinaryFunction {
    /**
     * Resume point of the running body. Each run method sets it before a suspending call so that
     * the next invokeSuspend enters the matching branch. For kind 19 it is data instead, the
     * number handed to ExchangeListing.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects the body in create, invoke and resumeBody. Kinds 25 and 26 and any value above 28
     * fall to the last branch of create, which builds kind 29, and resumeBody sends that to
     * runRemoveAnimate.
     */
    @JvmField
    val kind: Int

    /**
     * Second input of the body, cast per kind: for example a Uri for kind 8, a ByteArray for kind
     * 21 and a String for kind 22.
     */
    @JvmField
    val payload: Any?

    @JvmField
    var subject: Any? = null

    /**
     * Fixes kind to 19 and stores the name in subject and the number in label. The kind 19 body
     * never suspends and never writes label, so the number survives until it is read.
     */
    constructor(name: String?, label: Int, cell: MutableCell<Any?>, bt: Continuation<*>?) : super(2, bt) {
        kind = 19
        subject = name
        this.label = label
        payload = cell
    }

    /**
     * General form used when both inputs are already known; label starts at 0.
     */
    constructor(subject: Any?, payload: Any?, bt: Continuation<*>?, kind: Int) : super(2, bt) {
        this.kind = kind
        this.subject = subject
        this.payload = payload
    }

    /**
     * Leaves subject null; create fills it afterwards for the kinds that take their receiver as
     * subject.
     */
    constructor(payload: Any?, bt: Continuation<*>?, kind: Int) : super(2, bt) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * The subject parameter shadows the field. Kinds 2, 3, 5, 6, 11, 17 and 18 take it from the
     * argument, which is the receiver such as a pointer scope or coroutine scope. Kind 16 keeps a
     * null subject, and the other kinds copy this.subject. Every copy except kind 19 starts at
     * label 0.
     */
    override fun create(subject: Any?, bt: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> CoroutineTask2(this.subject, payload, bt, 0)
            1 -> CoroutineTask2(this.subject, payload, bt, 1)
            2 -> CoroutineTask2(payload, bt, 2).also { (it as CoroutineTask2).subject = subject }
            3 -> CoroutineTask2(payload, bt, 3).also { (it as CoroutineTask2).subject = subject }
            4 -> CoroutineTask2(this.subject, payload, bt, 4)
            5 -> CoroutineTask2(payload, bt, 5).also { (it as CoroutineTask2).subject = subject }
            6 -> CoroutineTask2(payload, bt, 6).also { (it as CoroutineTask2).subject = subject }
            7 -> CoroutineTask2(this.subject, payload, bt, 7)
            8 -> CoroutineTask2(this.subject, payload, bt, 8)
            9 -> CoroutineTask2(this.subject, payload, bt, 9)
            10 -> CoroutineTask2(this.subject, payload, bt, 10)
            11 -> CoroutineTask2(payload, bt, 11).also { (it as CoroutineTask2).subject = subject }
            12 -> CoroutineTask2(this.subject, payload, bt, 12)
            13 -> CoroutineTask2(this.subject, payload, bt, 13)
            14 -> CoroutineTask2(this.subject, payload, bt, 14)
            15 -> CoroutineTask2(this.subject, payload, bt, 15)
            16 -> CoroutineTask2(payload, bt, 16)
            17 -> CoroutineTask2(payload, bt, 17).also { (it as CoroutineTask2).subject = subject }
            18 -> CoroutineTask2(payload, bt, 18).also { (it as CoroutineTask2).subject = subject }
            // Kind 19 passes label along as data, so the copy keeps the listing number.
            19 -> CoroutineTask2(
                this.subject as String?,
                label,
                payload as MutableCell<Any?>,
                bt
            )

            20 -> CoroutineTask2(this.subject, payload, bt, 20)
            21 -> CoroutineTask2(this.subject, payload, bt, 21)
            22 -> CoroutineTask2(this.subject, payload, bt, 22)
            23 -> CoroutineTask2(this.subject, payload, bt, 23)
            24 -> CoroutineTask2(this.subject, payload, bt, 24)
            27 -> CoroutineTask2(this.subject, payload, bt, 27)
            28 -> CoroutineTask2(this.subject, payload, bt, 28)
            else -> CoroutineTask2(this.subject, payload, bt, 29)
        }
    }

    /**
     * value is the receiver and the subject parameter is the caller's continuation. A fresh copy
     * is run, so repeated calls never share one label.
     */
    override fun invoke(value: Any?, subject: Any?): Any? {
        val outcome = (create(value, subject as Continuation<*>) as CoroutineTask2).invokeSuspend(
            Result.success<Any?>(Unit)
        )
        // Bodies that never complete normally always report suspension.
        return when (kind) {
            5, 15, 23, 27 -> CoroutineSingletons.COROUTINE_SUSPENDED
            // The kind 19 body finishes without suspending, so Unit is the outcome.
            19 -> Unit
            else -> outcome
        }
    }

    /**
     * rawResult unwraps the Result before resumeBody picks the body by kind; resumeBody can also
     * be called directly with a raw value.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = resumeBody(rawResult(result)); fun resumeBody(result: Any?): Any? {
        when (kind) {
            0 -> return runEmitStart(result)
            1 -> return runEmitEnd(result)
            2 -> return runPointerInput(result)
            3 -> return runGestureLoop(result)
            4 -> return runFrameThenCollect(result)
            5 -> return runObserveUntilCancelled(result)
            6 -> return runTrackPosition(result)
            7 -> return runBringIntoView(result)
            8 -> return runCartridgeRead(result)
            9 -> return runAutoDeployToggle(result)
            10 -> return runKineticSync(result)
            11 -> return runGestureCallback(result)
            12 -> return runControllerLaunch(result)
            13 -> return runCommand(result)
            14 -> return runScopedTask(result)
            15 -> return runBlink(result)
            16 -> return runHostJoin(result)
            17 -> return runChannelJob(result)
            18 -> return runChannelBind(result)
            // Kind 19 rethrows a failed result first. A null or blank name such as "  " leaves the
            // cell untouched; otherwise the cell receives a new ExchangeListing built from the
            // name and the stored number.
            19 -> {
                ResultChecks.throwOnFailure(result)
                if (subject != null && !(subject as String).isBlank()) {
                    val cell = payload as MutableCell<Any?>
                    val listing = ExchangeListing(subject as String, label)
                    cell.value = listing
                }
                return Unit
            }

            20 -> return runExchangeListing(result)
            21 -> return runBinary(result)
            22 -> return runString(result)
            23 -> return runCollectState(result)
            24 -> return runInspector(result)
            27 -> return runFovSync(result)
            28 -> return runRiSession(result)
            else -> return runRemoveAnimate(result)
        }
    }

    /**
     * Emits the interaction in payload into the sink in subject. Branch 1 only rethrows a failure
     * from the emit.
     */
    private fun runEmitStart(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val sink = subject as InteractionSink
                val interaction = payload as StartInteraction
                label = 1
                // label is set to 1 before the call starts, so a suspended emit resumes into the
                // branch that finishes. COROUTINE_SUSPENDED is passed up to the caller.
                if (suspend { sink.emit(interaction) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                // Any other label means the machine was resumed without being started.
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Same steps as runEmitStart; both interaction aliases name the same Interaction type, so only
     * the cast name differs.
     */
    private fun runEmitEnd(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val sink = subject as InteractionSink
                val interaction = payload as EndInteraction
                label = 1
                if (suspend { sink.emit(interaction) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Runs the node's pointerInputHandler with the gesture scope from subject as receiver. Label 1
     * finishes once the handler returns.
     */
    private fun runPointerInput(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = subject as GestureScope
                val node = payload as PointerInputNode
                label = 1
                if (suspend { node.pointerInputHandler(scope) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Wraps the payload host in a GestureBlock with index 0 and hands it to forEachGesture, which
     * runs with this as continuation.
     */
    private fun runGestureLoop(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = subject as GestureScope
                val block = GestureBlock(payload as GestureHost, null, 0)
                label = 1
                if (GestureLoops.forEachGesture(scope, block, this) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Waits for one frame through the context's frame clock, then collects the subject's flow into
     * a StateCollector for payload. A null currentFlow ends the body with Unit and nothing
     * collected.
     */
    private fun runFrameThenCollect(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val tick = FrameLambdas.FRAME_TICK
                label = 1
                if (FrameClocks.of(context).withFrame(FrameCallbackWrapper(2, tick), this) == suspended) {
                    return suspended
                }
            }

            // Label 1 resumes after the frame and falls through to the collection step below.
            1 -> ResultChecks.throwOnFailure(result)
            // Collection is not expected to end normally, so a resume at label 2 goes to
            // Unreachable.
            2 -> {
                ResultChecks.throwOnFailure(result)
                Unreachable.fail()
                return null
            }

            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val flow = (subject as StateSource).currentFlow() ?: return Unit
        val collector = StateCollector(payload, 0)
        // label 2 is set before collect starts, and the body reports suspension whatever collect
        // returns.
        label = 2
        EventFlow.collect(flow as EventFlow<*>, collector, this)
        return suspended
    }

    /**
     * Acquires the registry owner, publishes a RegistryHandle as the registry's current handle and
     * suspends on a cancellable waiter. The callback registered for cancellation gets the scope
     * and resource. A resume at label 1 leads to Unreachable, so the body is meant to end only by
     * cancellation.
     */
    private fun runObserveUntilCancelled(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = subject as ObserverScope
                val resource = payload as ObservedResource
                // Keeps the scope in the field across the suspension.
                subject = scope
                label = 1
                val waiter = CancellableWaiter(1, Intercepts.intercepted(this))
                // Cancellability is set up before the cancellation callback is registered and
                // before awaitResult is asked for the outcome.
                waiter.initCancellability()
                val registry = resource.registry
                val owner = registry.owner
                owner.acquire()
                val handle = RegistryHandle(registry, owner)
                registry.current.set(handle)
                waiter.invokeOnCancellation(CallbackLambda(3, scope, resource))
                if (waiter.awaitResult() == suspended) {
                    return suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        Unreachable.fail()
        return null
    }

    /**
     * Once per frame, compares the anchor view's screen location with the stored one and
     * repositions the popup when it has moved. The loop ends with Unit as soon as the scope is no
     * longer active.
     */
    private fun runTrackPosition(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val scope: CoroutineScope
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                scope = subject as CoroutineScope
            }

            // Resuming after a frame does the same comparison as the loop body, then continues the
            // loop.
            1 -> {
                scope = subject as CoroutineScope
                ResultChecks.throwOnFailure(result)
                val popup = payload as AnchoredPopup
                val location = popup.lastLocation
                val x = location[0]
                val y = location[1]
                // getLocationOnScreen writes into the same lastLocation array, so the old x and y
                // are read first. Example: stored (100, 200), anchor now at (100, 230); y differs,
                // so updatePosition runs.
                popup.anchorView.getLocationOnScreen(location)
                if (x != location[0] || y != location[1]) {
                    popup.updatePosition()
                }
            }

            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        while (true) {
            if (!Scopes.isActive(scope)) {
                return Unit
            }
            val tick = FrameLambdas.POSITION_TICK
            // Stores the scope so the label 1 branch can read it back after the frame.
            subject = scope
            label = 1
            // If the context carries BLOCKING_KEY, ClockErrors.fail is called and the loop is
            // left, returning null.
            if (context.get(ContextKeys.BLOCKING_KEY) != null) {
                ClockErrors.fail()
                break
            }
            // When withFrame completes without suspending, the comparison is done here inline
            // instead of in the label 1 branch.
            if (FrameClocks.of(context).withFrame(tick, this) == suspended) {
                return suspended
            }
            val popup = payload as AnchoredPopup
            val location = popup.lastLocation
            val x = location[0]
            val y = location[1]
            popup.anchorView.getLocationOnScreen(location)
            if (x == location[0] && y == location[1]) {
                continue
            }
            popup.updatePosition()
        }
        return null
    }

    /**
     * Asks the nearest BringIntoViewParent ancestor, or a DefaultBringIntoViewParent when no
     * ancestor is found, to bring the payload rect of this node into view. When either attach
     * check fails, nothing is requested and the body returns Unit.
     */
    private fun runBringIntoView(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val node = subject as BringIntoViewNode
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                if (node.isAttached) {
                    var parent: BringIntoViewParent? = null
                    if (node.node.isAttached) {
                        parent = NodeTraversal.findAncestor(node, BringIntoViewNode.TRAVERSAL_KEY) as BringIntoViewParent?
                        if (parent == null) {
                            parent = DefaultBringIntoViewParent(node)
                        }
                    }
                    if (parent != null) {
                        val coordinates = NodeCoordinates.requireCoordinates(node)
                        val rect = payload as RectProvider
                        label = 1
                        if (parent.bringChildIntoView(coordinates, rect, this) == suspended) {
                            outcome = suspended
                        }
                    }
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Reads the cartridge at the payload Uri on the io dispatcher through BackgroundJob. The
     * result type then chooses between the extraction dialog, the inspector screen and the error
     * UI.
     */
    private fun runCartridgeRead(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val activity = subject as CartridgeActivity
        val readResult: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val uri = payload as Uri
                label = 1
                // If withContext completes without suspending, its return value is the read
                // result. Otherwise the label 1 branch takes it from the resumed result.
                readResult = ContextSwitch.withContext(CoroutineDispatchers.io, BackgroundJob(activity, uri, null, 0), this)
                if (readResult == suspended) {
                    return suspended
                }
            }

            1 -> {
                ResultChecks.throwOnFailure(result)
                readResult = result
            }

            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        when (val channel = readResult as CartridgeReadResult) {
            is CartridgeLoaded -> {
                val fleet = channel.fleet
                val bytes = channel.bytes
                val bitmap = BitmapCodec.decode(bytes)
                // A preview that cannot be decoded is skipped, and processing goes on.
                if (bitmap != null) {
                    activity.imgPreview.setImageBitmap(bitmap)
                }
                val engine = KineticDataEngine
                // The tracker map is created on first use, so the lookup below always has a map.
                if (engine.session.cartridgeTracker == null) {
                    engine.session.cartridgeTracker = LinkedHashMap()
                }
                val progress = engine.session.cartridgeTracker!!.get(fleet.playerName) as KineticDataEngine.CartridgeProgress?
                if (progress != null && progress.defeatCount >= 5 && !progress.isExtracted) {
                    val builder = AlertDialog.Builder(
                        activity,
                        android.R.style.Theme_DeviceDefault_Dialog_Alert
                    )
                        .setTitle(localize("g.neural_extraction_intercept"))
                    val intro = localize("g.you_have_completely_bypassed")
                    // Falls back to "Mecha" when the fleet has no units or the first unit's id is
                    // null.
                    val flagshipId =
                        (CollectionHelpers.firstOrNull(fleet.units) as GhostUnit?)?.id ?: "Mecha"
                    builder
                        .setMessage(
                            intro + "Extract their Flagship " + flagshipId + " into your permanent inventory?"
                        )
                        .setPositiveButton(
                            localize("g.extract_blueprint"),
                            ActionClickListener2(fleet, progress, activity, 0)
                        )
                        .setNegativeButton(localize("g.dismiss"), null)
                        .show()
                    return Unit
                }
                // The SHA-256 digest of the raw cartridge bytes is joined into a string and sent
                // as the cartridge hash extra, together with the fleet as JSON.
                val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
                val hash = ArrayUtils.joinToString(digest, FormatLambda(10), 30)
                val intent = Intent(activity, ChampionshipInspectorActivity::class.java)
                intent.putExtra("ghost_fleet_json", JsonCodec().toJson(fleet))
                intent.putExtra("champ_cartridge_hash", hash)
                activity.startActivity(intent)
                return Unit
            }

            is CartridgeInvalid -> {
                // An invalid cartridge sets the status text and shows a short toast.
                activity.tvStatus.setText(R.string.invalid_cartridge)
                Toast.makeText(activity, R.string.corrupt_data, Toast.LENGTH_SHORT).show()
                return Unit
            }

            is CartridgeIgnored -> return Unit
            is CartridgeFailed -> {
                // A failed read is logged with its error and reported by a localized toast.
                Log.e("CartridgeActivity", "Read Error: ", channel.error)
                Toast.makeText(
                    activity, localize(
                        "g.read_error"),
                    Toast.LENGTH_SHORT
                ).show()
                return Unit
            }

            else -> {
                // Any other result subtype goes to noMatch.
                BranchErrors.noMatch()
                return null
            }
        }
    }

    /**
     * Reads the Boolean in the payload cell once at start and sends "set_auto_deploy" with the
     * one-entry map {"enabled": value}. Later changes to the cell do not affect this send.
     */
    private fun runAutoDeployToggle(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val client = (subject as LobbyState).socketClient
                val enabled = (payload as MutableCell<Any?>).value as Boolean
                val map = Collections.singletonMap("enabled", enabled)
                label = 1
                if (suspend { client.sendAction("set_auto_deploy", map) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Animates the holder's offset back to zero by animating by its negative; for example, offset
     * 24 gives animateBy(-24). Only after the animation completes is the visible state set to
     * false and the payload Runnable run. If the animation throws, neither step happens.
     */
    private fun runKineticSync(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val holder = subject as TextInputHolder
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val animator = holder.animator
                label = 1
                if (animator.animateBy(0.0f - animator.offset, this) == suspended) {
                    return suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        (holder.state.visible as StateValue<Any?>).value = false
        (payload as Runnable).run()
        return Unit
    }

    /**
     * Builds a GestureCallback with index 9 for the payload owner, wraps it in a GestureBlock with
     * index 1 and runs it through forEachGesture.
     */
    private fun runGestureCallback(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = subject as GestureScope
                val callback = GestureCallback(payload as GestureOwner, 9)
                label = 1
                if (GestureLoops.forEachGesture(scope, GestureBlock(callback, null, 1), this) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Runs ControllerLambda for the job on the io dispatcher, then collects the job's events into
     * a ControllerCollector for the payload activity.
     */
    private fun runControllerLaunch(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val job = subject as ControllerJob
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val task = ControllerLambda(job, null, 0)
                label = 1
                if (ContextSwitch.withContext(CoroutineDispatchers.io, task, this) == suspended) {
                    return suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            // Label 2 is reached only when collection resumes this body, which ends it with Unit.
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }

            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val events = job.events
        val collector = ControllerCollector(payload as ControllerActivity, 1)
        // label 2 is set before collect, and suspension is reported whatever collect returns.
        label = 2
        EventFlow.collect(events, collector, this)
        return suspended
    }

    /**
     * Sends the payload map as a "command" action through the controller activity's socket client.
     */
    private fun runCommand(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val client = (subject as ControllerActivity).socketClient
                val command = payload as LinkedHashMap<*, *>
                label = 1
                if (suspend { client.sendAction("command", command) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Runs tap detection on the gesture scope with only the listener built from the payload owner;
     * the other two handler arguments are null.
     */
    private fun runScopedTask(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = subject as GestureScope
                val listener = GestureCallback(payload as GestureOwner, 1)
                label = 1
                if (TapGestures.detectTaps(scope, null, null, listener, this, 7) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Cancels and joins any previous blink job held in subject before starting, so only one loop
     * writes cursorAlpha.
     */
    private fun runBlink(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val blinker = payload as CursorBlinker
        val resumedAt = label
        when (resumedAt) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val previous = subject as kotlinx.coroutines.Job?
                if (previous != null) {
                    label = 1
                    previous.cancel(null)
                    if (suspend { previous.join() }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                        return suspended
                    }
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            // Labels 2 and 3 check the result inside the try below, so a failure delivered on
            // resume also passes through the catch.
            2, 3 -> {}
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Shows and hides the cursor every 500 ms; it is left hidden when the loop fails.
        try {
            var showNext = true
            if (resumedAt == 2 || resumedAt == 3) {
                ResultChecks.throwOnFailure(result)
                // Resuming after the visible delay (label 2) goes straight to hiding. Resuming
                // after the hidden delay (label 3) shows the cursor again. Example: a resume at 2
                // sets alpha to 0 and waits with label 3.
                showNext = resumedAt == 3
            }
            while (true) {
                if (showNext) {
                    blinker.cursorAlpha.floatValue = 1.0f
                    label = 2
                    if (Delays.delay(500L, this) == suspended) {
                        return suspended
                    }
                }
                blinker.cursorAlpha.floatValue = 0.0f
                label = 3
                if (Delays.delay(500L, this) == suspended) {
                    return suspended
                }
                showNext = true
            }
        } catch (e: Throwable) {
            blinker.cursorAlpha.floatValue = 0.0f
            throw e
        }
    }

    /**
     * Collects the lobby socket client's messages into a LobbyMessageCollector built from the
     * scope and lobby, and reports suspension whatever collect returns.
     */
    private fun runChannelJob(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val scope = subject as CoroutineScope
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val lobby = payload as LobbyState
                val messages = lobby.socketClient.messages
                val collector = LobbyMessageCollector(scope, lobby)
                // The scope is already held by the collector, so the field is cleared before
                // suspending.
                subject = null
                label = 1
                EventFlow.collect(messages, collector, this)
                outcome = suspended
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Builds the gesture steps, each given the payload source, and runs a ChannelGestureBlock over
     * them through Scopes.coroutineScope, with this as continuation.
     */
    private fun runChannelBind(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = subject as GestureScope
                val state = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                val source = payload
                val handler = HandlerLambda(3, source, state)
                val callback = CallbackLambda(14, state, source)
                val firstStep = ChannelLambda(source, 0)
                val secondStep = ChannelLambda(source, 1)
                val action = CallbackLambda(7, state, source)
                val block = ChannelGestureBlock(source, scope, handler, callback, firstStep, secondStep, action, null)
                label = 1
                // The gesture handlers share one ObjectRef, so state written by one step is seen by
                // the others within this scope.
                if (Scopes.coroutineScope(block, this) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Fetches the listings for this listing's id. A successful Result stores the list under that
     * id in the payload map; a failed Result leaves the map unchanged.
     */
    private fun runExchangeListing(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val listing = subject as ExchangeListing
        val fetched: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val key = listing.id
                label = 1
                fetched = suspend { LibraryStore.fetchListings(key) }.startCoroutineUninterceptedOrReturn(this)
                if (fetched == suspended) {
                    return suspended
                }
            }

            1 -> {
                ResultChecks.throwOnFailure(result)
                // On resume the delivered value is the same Result that a non-suspending fetch
                // would have returned.
                fetched = result
            }

            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val assignments = payload as AssignmentMap<Any?, Any?>
        if ((fetched as Result<*>).isSuccess) {
            assignments.put(listing.id, fetched.getOrNull() as List<*>)
        }
        return Unit
    }

    /**
     * Sends the payload bytes through the UDP server in subject; label 1 only rethrows a send
     * failure.
     */
    private fun runBinary(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val server = subject as UdpServer
                val bytes = payload as ByteArray
                label = 1
                if (suspend { server.sendBytes(bytes) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Sends the payload text through the UDP server in subject; label 1 only rethrows a send
     * failure.
     */
    private fun runString(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val server = subject as UdpServer
                val text = payload as String
                label = 1
                if (suspend { server.sendText(text) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    private fun runCollectState(result: Any?): Any? {
        // outcome starts as COROUTINE_SUSPENDED, so the label 0 path reports suspension whatever
        // collectInto returns.
        var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val state = subject as ObservedState
                val consumer = payload as StateConsumer
                label = 1
                StateCollection.collectInto(state, consumer, this)
            }

            // Collection is not expected to return, so a resume here goes to Unreachable.
            1 -> {
                ResultChecks.throwOnFailure(result)
                Unreachable.fail()
                outcome = null
            }

            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Runs InspectorLambda with the session host and the payload block on the immediate main
     * dispatcher, which does not re-dispatch when the caller is already on the main thread.
     */
    private fun runInspector(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = Unit
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val host = (subject as InspectorSessionImpl).host
                val block = payload as BinaryFunction
                label = 1
                if (ContextSwitch.withContext(
                        CoroutineDispatchers.main.immediate,
                        InspectorLambda(host, block, null, 21),
                        this
                    ) == suspended
                ) {
                    outcome = suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Every 700 ms, reads "polly_fov" from the preferences in subject, defaulting to 45.0, and
     * applies it to the camera in the payload cell. The cell is read on each pass, so a camera set
     * later is picked up, and a null camera is skipped. When the delay suspends, the body reports
     * suspension, and the next resume at label 1 starts the loop again.
     */
    private fun runFovSync(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (label != 0 && label != 1) {
            CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(result)
        do {
            val camera = (payload as MutableCell<Any?>).value as CameraRig?
            if (camera != null) {
                camera.setFov((subject as SharedPreferences).getFloat("polly_fov", 45.0f))
            }
            label = 1
        } while (Delays.delay(700L, this) != suspended)
        return suspended
    }

    /**
     * Connects to the lobby host on the io dispatcher and, if connected, sends a "join" action as
     * host with name CHALLENGER and role COMMANDER. An empty host address ends the body at once
     * with Unit.
     */
    private fun runHostJoin(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val lobby = payload as LobbyState
        val target: LobbyState
        val connectedResult: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                if (lobby.hostAddress.length <= 0) {
                    return Unit
                }
                val task = LobbyConnectLambda(lobby, null, 4)
                // Kind 16 starts with a null subject, so the lobby is stored here for the label 1
                // branch.
                subject = lobby
                label = 1
                connectedResult = ContextSwitch.withContext(CoroutineDispatchers.io, task, this)
                if (connectedResult == suspended) {
                    return suspended
                }
                target = lobby
            }

            1 -> {
                target = subject as LobbyState
                ResultChecks.throwOnFailure(result)
                connectedResult = result
            }

            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }

            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // target and lobby are the same object; the Boolean from the connect step is written and
        // then read back from the cell. A false value ends the body without joining.
        target.connected.value = connectedResult as Boolean
        val z = (lobby.connected.value as Boolean)
        if (!z) return Unit
        val client = lobby.socketClient
        val map =
            MapBuilders.mapOf(
                EntryPair("player_id", "host"),
                EntryPair("name", "CHALLENGER"),
                EntryPair("role", "COMMANDER")
            )
        // subject is cleared before the last suspension because only the local map and client are
        // needed afterwards.
        subject = null
        label = 2
        if (suspend { client.sendAction("join", map) }.startCoroutineUninterceptedOrReturn(this) != suspended) {
            return Unit
        }
        return suspended
    }

    /**
     * Returns repository.lookup's value directly, or its suspension marker. The value delivered on
     * resume at label 1 becomes the body's result.
     */
    private fun runRiSession(result: Any?): Any? {
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val repository = subject as ActionRepository
                val id = payload as String
                label = 1
                return repository.lookup(id, this)
            }

            1 -> {
                ResultChecks.throwOnFailure(result)
                return result
            }

            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    /**
     * Animates the presenter's alpha to 1.0 with a tween spec built from 600, 2 and the default
     * easing. The presenter is removed from the payload queue only after the animation ends, so a
     * failed or cancelled animation leaves it queued.
     */
    private fun runRemoveAnimate(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val presenter = subject as FleetPresenter
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val animator = presenter.alpha
                val spec = AnimationSpecs.tween(600, 2, EasingCurves.DEFAULT)
                label = 1
                if (FloatAnimator.animateTo(animator, 1.0f, spec, null, this, 12) == suspended) {
                    return suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val queue = payload as ActionQueue<Any?>
        queue.remove(presenter)
        return Unit
    }
}
