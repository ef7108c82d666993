/*
 * Runs one of sixteen unrelated suspend bodies, chosen by variant, against a target cast to the
 * type that variant expects. create builds a fresh instance with the same variant and target, and
 * for variants 4, 5 and 9 it also copies label. invoke runs that copy from its start with a Unit
 * result. invokeSuspend dispatches on variant. A body that suspends sets label before the
 * suspending call so the next resume re-enters the matching branch, and the bodies that check
 * label throw IllegalStateException on an unexpected value. The instance passes itself as the
 * continuation to the suspending calls it makes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zenmefen.game.support

import kotlin.Unit

import android.util.Base64
import android.util.Log
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.CommanderAccountActivity
import com.zenmefen.game.client.NativeTvActivity
import com.zenmefen.game.client.SdfDebuggerActivity
import com.zenmefen.game.client.TvHostActivity
import com.zenmefen.game.client.VfxTestActivity
import com.zenmefen.game.model.MechaBlueprint
import com.zenmefen.game.network.SupabaseAuthManager.VaultRecord
import com.zenmefen.game.SessionStore
import com.zenmefen.game.server.MapBroadcast
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Coroutine bodies of several screens and components; [variant] selects which one runs. */
class InitialLoad : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the body invokeSuspend runs and the type target is cast to; any value outside 0..14
     * is handled as the PendingResult body.
     */
    val variant: Int
    /**
     * Object the selected body works on; create casts it to the variant's type, so a target of the
     * wrong type fails there.
     */
    val target: Any?

    // State-machine label; variants 4, 5 and 9 carry their int argument here instead.
    var label = 0

    /**
     * Used by create for variants 4, 5 and 9 so the copy keeps the argument held in label.
     */
    constructor(target: Any?, label: Int, completion: Continuation<*>?, variant: Int) :
        super(2, completion as Continuation<Any?>?) {
        this.variant = variant
        this.target = target
        this.label = label
    }

    /**
     * Leaves label at 0, the start state of the suspending bodies.
     */
    constructor(target: Any?, completion: Continuation<*>?, variant: Int) :
        super(2, completion as Continuation<Any?>?) {
        this.variant = variant
        this.target = target
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val variant = this.variant
        val target = this.target
        val created = when (variant) {
            0 -> InitialLoad(target as ChargeMeter, completion, 0)
            1 -> InitialLoad(target as CommanderAccountActivity, completion, 1)
            2 -> InitialLoad(target as ObserverHost, completion, 2)
            3 -> InitialLoad(target as WorkSource, completion, 3)
            4 -> InitialLoad(target as StepSensorListener, label, completion, 4)
            5 -> InitialLoad(target as ListScrollState, label, completion, 5)
            6 -> InitialLoad(target as FrameLoopNode, completion, 6)
            7 -> InitialLoad(target as NativeTvActivity, completion, 7)
            8 -> InitialLoad(target as BattleLobby, completion, 8)
            9 -> InitialLoad(target as StatLabel, label, completion, 9)
            10 -> InitialLoad(target as SdfDebuggerActivity, completion, 10)
            11 -> InitialLoad(target as PointerInputNode, completion, 11)
            12 -> InitialLoad(target as PreloadJob, completion, 12)
            13 -> InitialLoad(target as TvHostActivity, completion, 13)
            14 -> InitialLoad(target as VfxTestActivity, completion, 14)
            else -> InitialLoad(target as PendingResult, completion, 15)
        }
        return created as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val variant = this.variant
        val suspended = COROUTINE_SUSPENDED
        val done = Unit
        when (variant) {
            // Variants 0, 6 and 7 always report suspension to the caller, and 4 and 5 always
            // report Unit, whatever their body returned. Every other variant passes the body's
            // return value through.
            0, 6, 7 -> {
                (create(scope, completion as Continuation<*>) as InitialLoad).invokeSuspend(Result.success(done))
                return suspended
            }
            4, 5 -> {
                (create(scope, completion as Continuation<*>) as InitialLoad).invokeSuspend(Result.success(done))
                return done
            }
            else -> return (create(scope, completion as Continuation<*>) as InitialLoad).invokeSuspend(Result.success(done))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val variant = this.variant
        val done: Any = Unit
        val suspended = COROUTINE_SUSPENDED
        val target = this.target
        when (variant) {
            0 -> {
                val meter = target as ChargeMeter
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    // The first pass waits 200 ms before any drain.
                    if (CoroutineUtils.delay(200L, this) === suspended) {
                        return suspended
                    }
                }
                // Drain the meter by 0.2 every 200 ms, never below zero.
                do {
                    if (meter.level > 0.0f) {
                        // Example: a level of 0.5 drops to about 0.3, then to about 0.1, then is
                        // clamped from about -0.1 to 0. After that the level check skips the
                        // update.
                        var lowered = meter.level - 0.2f
                        if (lowered < 0.0f) {
                            lowered = 0.0f
                        }
                        meter.level = lowered
                    }
                    label = 1
                } while (CoroutineUtils.delay(200L, this) !== suspended)
                return suspended
            }
            1 -> {
                val state = label
                val fetched: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume the delivered value is an unboxed Result, so fetched holds either
                    // the record list or a Result.Failure.
                    fetched = (result.getOrThrow() as Result<*>).value
                } else {
                    result.getOrThrow()
                    val vault = CartridgeVault
                    label = 1
                    fetched = vault.fetchRecords(this)
                    if (fetched === suspended) {
                        return suspended
                    }
                }
                val activity = target as CommanderAccountActivity
                // A failed fetch writes nothing and still completes with Unit.
                if (fetched !is Result.Failure) {
                    val records = fetched as List<VaultRecord>
                    val dir = File(activity.filesDir, "cartridges")
                    dir.mkdirs()
                    // The base directory is canonicalized once so its path can be compared with
                    // each record's resolved path.
                    val baseDir = dir.canonicalFile
                    for (record in records) {
                        try {
                            val bytes = Base64.decode(record.payload, 2)
                            // canonicalFile resolves '..' segments, so a fileName such as '../x'
                            // lands outside baseDir and is rejected. Appending the separator also
                            // rejects a sibling path like 'cartridges2/x', which only shares the
                            // directory's name as a prefix.
                            val file = File(baseDir, record.fileName).canonicalFile
                            if (!file.path.startsWith(baseDir.path + File.separator)) {
                                throw IllegalArgumentException("file name resolves outside the cartridges directory")
                            }
                            file.writeBytes(bytes)
                        } catch (e: Exception) {
                            Log.e(
                                "CommanderAccount",
                                "Vault restore failed for " + record.fileName + ": " + e.message
                            )
                        }
                    }
                }
                return done
            }
            2 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        result.getOrThrow()
                        return done
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val first = ValueRef()
                val second = ValueRef()
                val third = ValueRef()
                val host = target as ObserverHost
                val stream = host.source.stream
                // The three ValueRef holders are created fresh on each run and handed to the
                // collector for the whole collection.
                val collector = RefCollector(first, second, third, host, 2)
                label = 1
                EventStream.collect(stream, collector, this)
                // Suspension is reported whatever collect returned; a later resume at label 1
                // completes with Unit.
                return suspended
            }
            3 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        result.getOrThrow()
                        return done
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val source = target as WorkSource
                label = 1
                // Completes with Unit once WorkRunner.run finishes, whether at once or after a
                // resume.
                if (WorkRunner.run(source, null, this) === suspended) {
                    return suspended
                }
                return done
            }
            4 -> {
                result.getOrThrow()
                val listener = target as StepSensorListener
                val steps = label
                val engine = KineticDataEngine
                engine.addSteps(steps)
                listener.pendingSteps += steps
                // Materials are earned per whole 100 pending steps, then scaled by the multiplier
                // and truncated. The unscaled count is kept if scaling would lower it. Example:
                // 250 pending steps give 2; a multiplier of 1.5 gives 3, which is used, while 0.5
                // gives 1, so 2 stays.
                var materials = listener.pendingSteps / 100
                val boosted = (engine.defeatFuelMultiplier() * materials).toInt()
                if (boosted >= materials) {
                    materials = boosted
                }
                if (materials > 0) {
                    engine.addPassiveMaterials(materials, "KINETIC_WEARABLE")
                    // Only whole hundreds are removed, so 250 leaves 50 pending. Below 100 pending
                    // steps nothing is awarded and the steps carry over to the next call.
                    listener.pendingSteps %= 100
                    // The session is persisted only when materials were awarded.
                    SessionStore.save(listener.context, engine.session)
                }
                return done
            }
            5 -> {
                result.getOrThrow()
                val scrollState = target as ListScrollState
                val index = label
                val position = scrollState.scrollPosition
                // A running scroll animation is cancelled only when the target differs from the
                // current index or the offset is not 0, so re-requesting the current position
                // leaves it running.
                if (position.index.intValue != index || position.offset.intValue != 0) {
                    scrollState.animator.cancel()
                }
                // Every request resets the offset to 0 and clears lastKey before the optional
                // forced remeasure.
                position.requestPosition(index, 0)
                position.lastKey = null
                val remeasurer = scrollState.remeasurer
                if (remeasurer != null) {
                    remeasurer.forceRemeasure()
                }
                return done
            }
            6 -> {
                val node = target as FrameLoopNode
                // Label 2 means a frame just ran, so the layer is invalidated before anything
                // else; labels 0 and 1 only check the result.
                when (label) {
                    0, 1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        val invalidator = node.invalidator
                        if (invalidator != null) {
                            (invalidator as LayerInvalidator).invalidate()
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Resuming after a received request goes straight to the frame loop.
                if (label != 1) {
                    val requests = node.frameRequests
                    if (requests != null) {
                        label = 1
                        if (requests.receive(this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Each pass waits for one frame and then invalidates the layer, but only when an
                // invalidator is set. It then waits for the next frame request, but only when a
                // request channel exists. Received values are discarded. The loop breaks only to
                // report suspension.
                while (true) {
                    if (node.invalidator != null) {
                        val action = FrameHandlers.noop
                        label = 2
                        // label is set to 2 before the frame wait so that a resume re-runs the
                        // invalidation at the top.
                        if (FrameClocks.of(context).withFrame(FrameCallback(2, action), this) === suspended) {
                            break
                        }
                        val invalidator = node.invalidator
                        if (invalidator != null) {
                            (invalidator as LayerInvalidator).invalidate()
                        }
                    }
                    val requests = node.frameRequests
                    if (requests != null) {
                        label = 1
                        if (requests.receive(this) === suspended) {
                            break
                        }
                    }
                }
                return suspended
            }
            7 -> {
                val activity = target as NativeTvActivity
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                    // Resuming at label 1 means the collection of updates returned; this body
                    // throws KotlinNothingValueException instead of completing.
                    throw KotlinNothingValueException()
                }
                result.getOrThrow()
                val uiState = (activity.viewModelLazy.value as TvScreenModel).uiState
                val collector = TvStateCollector(activity)
                label = 1
                uiState.updates.collect(collector, this)
                // Suspension is reported whatever collect returned.
                return suspended
            }
            8 -> {
                val lobby = target as BattleLobby
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        result.getOrThrow()
                        return done
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                // The event is recorded before beginMatch is called, so it is logged even if that
                // call fails.
                lobby.recordEvent(null, "start_battle")
                label = 1
                val settings = MatchSettings(1023)
                // The outcome is checked only for suspension; its value is discarded and the body
                // completes with Unit.
                val outcome = lobby.gateway.beginMatch(false, true, 60, settings, this)
                if (outcome === suspended) {
                    return suspended
                }
                return done
            }
            9 -> {
                result.getOrThrow()
                val text = (target as StatLabel).text
                // Never suspends; the formatter's result becomes this body's return value, which
                // invoke passes back.
                return TextFormatter.format(label, 168, text)
            }
            10 -> {
                val activity = target as SdfDebuggerActivity
                val state = label
                val loaded: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    loaded = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    activity.terminalLog.text = "> Loading goliath_titan.json..."
                    label = 1
                    // The blueprint is loaded on the IO dispatcher. On resume, loaded is the value
                    // delivered to invokeSuspend.
                    loaded = Toolkit.runIn(IoDispatcher.instance, BlueprintLoadTask("goliath_titan.json", null, 2), this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                // A null blueprint logs an error and the body still completes normally.
                val blueprint = loaded as MechaBlueprint?
                if (blueprint != null) {
                    val parsed = Toolkit.flattenNodes(blueprint)
                    activity.nodes = parsed
                    activity.appendLog("> SUCCESS: Parsed " + parsed.size + " CSG Nodes.")
                    val nodes = activity.nodes
                    activity.appendLog("--- BOUNDING MATH ANALYSIS ---")
                    // The maxima start at 0, so they never report less than 0, even when every
                    // node lies below or behind the origin.
                    var maxY = 0.0f
                    var maxX = 0.0f
                    var maxZ = 0.0f
                    for (node in nodes as Iterable<CsgNode>) {
                        val offsetY = node.offsetY
                        // Example: offsetY 2.0 with scaleY 1.2 gives a top of 2.6, which later
                        // trips the Y warning. X and Z use the absolute offset, so offsetX -1.0
                        // with scaleX 0.8 gives 1.4.
                        val top = node.scaleY * 0.5f + offsetY
                        val absX = Math.abs(node.offsetX)
                        val width = node.scaleX * 0.5f + absX
                        val absZ = Math.abs(node.offsetZ)
                        val depth = node.scaleZ * 0.5f + absZ
                        maxY = Math.max(maxY, top)
                        maxX = Math.max(maxX, width)
                        maxZ = Math.max(maxZ, depth)
                        activity.appendLog("Node [" + node.id + "] -> Y-Top: " + top)
                    }
                    activity.appendLog("------------------------------")
                    activity.appendLog("Highest Point: Y = " + maxY)
                    activity.appendLog("Widest Point: X = \u00b1" + maxX)
                    activity.appendLog("Deepest Point: Z = \u00b1" + maxZ)
                    // The 2.5 limit is checked on Y and Z only; no warning is tied to X.
                    if (maxY > 2.5f) {
                        activity.appendLog("\u26a0\ufe0f WARNING: Y > 2.5! Head will be decapitated by a 5.0f Marching Cubes grid.")
                    }
                    if (maxZ > 2.5f) {
                        activity.appendLog("\u26a0\ufe0f WARNING: Z > 2.5! Railguns will pierce the baking boundary, causing texture corruption.")
                    }
                } else {
                    activity.appendLog("> ERROR: Could not find or parse JSON.")
                }
                return done
            }
            11 -> {
                val node = target as PointerInputNode
                val state = label
                // Labels 1 and 2 record which handler was started; both resume to Unit.
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                    return done
                }
                result.getOrThrow()
                // handlerBlock takes precedence; eventHandler runs only when handlerBlock is null.
                val block = node.handlerBlock
                if (block != null) {
                    label = 1
                    if (block.invoke(node, this) !== suspended) {
                        return done
                    }
                } else {
                    val handler = node.eventHandler
                    label = 2
                    if (handler.invoke(node, this) !== suspended) {
                        return done
                    }
                }
                return suspended
            }
            12 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        result.getOrThrow()
                        return done
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val job = target as PreloadJob
                label = 1
                // Completes with Unit once the scoped PreloadTask finishes; its result is
                // discarded.
                val outcome = ScopeRunner.runScoped(PreloadTask(job, null, 5), this)
                if (outcome === suspended) {
                    return suspended
                }
                return done
            }
            13 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        result.getOrThrow()
                        return done
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val link = (target as TvHostActivity).displayLink
                // Without a displayLink nothing is published and the body completes at once.
                if (link != null) {
                    label = 1
                    if (link.publish("tv_display", EmptyAttributes.instance, this) === suspended) {
                        return suspended
                    }
                }
                return done
            }
            14 -> {
                val activity = target as VfxTestActivity
                val scope = activity.scope
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    // The first run waits one second before building the simulation; a resume at
                    // label 1 goes straight on to it.
                    if (CoroutineUtils.delay(1000L, this) === suspended) {
                        return suspended
                    }
                }
                // Each run generates a new map from a seed taken from Randoms.shared, then hands
                // it to the renderer as a MapBroadcast.
                val snapshot = MapGenerator.generate(Randoms.shared.nextSeed(), 6, false, 100, false)
                val broadcast = MapBroadcast(snapshot.terrain, snapshot.props, null, 9)
                activity.renderer.loadMap(broadcast, true)
                // The frame task is launched on the IO dispatcher before the unit list is cleared
                // and respawned. The combat loop is launched on the computation dispatcher only
                // after spawnUnits.
                Toolkit.launch(scope, IoDispatcher.instance, null, VfxFrameTask(activity, null, 0), 2)
                activity.units.clear()
                activity.spawnUnits()
                Toolkit.launch(scope, DispatcherSet.computation, null, CombatLoopTask(activity, null), 2)
                activity.setStatus("Status: Simulation Active & Combat Loop Running.")
                return done
            }
            else -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        // On resume the awaited value is returned as is, the same as when await
                        // completes without suspending.
                        return result.getOrThrow()
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val pending = target as PendingResult
                label = 1
                val value = pending.await(this)
                if (value === suspended) {
                    return suspended
                }
                return value
            }
        }
    }
}
