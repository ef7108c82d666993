/*
 * Runs one of three suspending jobs, chosen by an integer kind fixed at construction, inside the
 * caller's coroutine scope. The holder constructor fixes kind 2 and stores the target in level and
 * the spec in subject. The other constructor passes the kind through, so the caller picks mode 1
 * or the frame loop. invoke dispatches on kind, and each mode casts owner and subject back to the
 * type it expects, so a kind paired with the wrong subject fails with ClassCastException.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.opengl.Matrix
import com.google.android.filament.TransformManager
import com.zenmefen.game.client.MechaEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.sin

/**
 * Coroutine block with three modes: the editor's part preview animation loop (1), animating a
 * holder's value to a target (2) and a frame loop (3).
 */
internal class PlayOneShotBlock private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val subject: Any?,
    private val seed: Int,
    private val level: Float
) : suspend (CoroutineScope) -> Unit {

    constructor(holder: AnimationHolder, target: Float, spec: MotionSpec) :
        this(2, holder, spec, 0, target)

    /**
     * Any kind other than 1 or 2, such as 0 or 3, runs the frame loop.
     */
    constructor(subject: Any, kind: Int) : this(kind, null, subject, 0, 0f)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> animateEditorPreview(scope)
            2 -> animateHolder()
            else -> runFrameLoop(scope)
        }
    }

    /**
     * Renders a frame and waits 16 ms on every pass until the scope is cancelled, even while idle
     * or paused. time advances only while animating, so the motion picks up where it stopped after
     * a pause.
     */
    private suspend fun animateEditorPreview(scope: CoroutineScope) {
        val activity = subject as MechaEditorActivity
        var time = 0f
        while (scope.isActive) {
            val mode = activity.animationMode.value
            if (mode != "IDLE" && !activity.animationPaused.value) {
                // Advances by one ~60 fps frame per iteration.
                time += 0.016f
                val transformManager: TransformManager = activity.renderer.engine.transformManager
                for (part in activity.parts.value) {
                    val node = activity.partNodes[part.id]
                    if (node != null) {
                        val instance = transformManager.getInstance(node.entity)
                        // Each frame starts from a fresh identity matrix and the part's stored
                        // values, so motion never builds up across frames.
                        val matrix = FloatArray(16)
                        Matrix.setIdentityM(matrix, 0)
                        var rotationYaw = part.rotationYaw
                        var rotationPitch = part.rotationPitch
                        var rotationRoll = part.rotationRoll
                        var offsetZ = part.offsetZ
                        val lowerId = part.id.lowercase(Locale.ROOT)
                        val animTag = part.animTag
                        val walking = mode == "WALK"
                        // Branches match on animTag or on substrings of the lowercased id. Each
                        // branch changes at most one of yaw, pitch, roll or offsetZ.
                        if (walking && (animTag == AnimTag.LEG_SWING || ("leg" in lowerId
                                || "thigh" in lowerId || "shin" in lowerId))) {
                            // Right-side parts swing opposite to the left side.
                            val side = if (lowerId.split(Regex("[^a-z]+")).none { it == "r" }
                                && "right" !in lowerId) -1f else 1f
                            // At time 0.26, sin(1.56) is about 1, so a left leg (side -1) pitches
                            // about 22 degrees below its base and an id such as "leg_r" pitches
                            // about 22 above it. One full swing takes about 1.05 s.
                            rotationPitch = sin(6f * time) * 22f * side + rotationPitch
                        } else if (mode == "TURRET"
                            && (animTag == AnimTag.TURRET_TRACK || "turret" in lowerId)) {
                            rotationYaw = sin(time * 3f) * 45f + rotationYaw
                        } else if (mode == "RECOIL" && (animTag == AnimTag.BARREL_PITCH
                                || animTag == AnimTag.RECOIL || "barrel" in lowerId
                                || "wpn" in lowerId)) {
                            // abs keeps the shift between 0 and 0.25 toward negative Z, so the
                            // part only pulls back, with a peak about every 0.39 s.
                            offsetZ -= abs(sin(time * 8f)) * 0.25f
                        } else if (mode == "WING"
                            && (animTag == AnimTag.WING_FLAP || "wing" in lowerId)) {
                            val side = if (lowerId.split(Regex("[^a-z]+")).none { it == "r" }
                                && "right" !in lowerId) -1f else 1f
                            rotationRoll = sin(5f * time) * 12f * side + rotationRoll
                        } else if (mode == "DRILL" && (animTag == AnimTag.SPIN_FAST
                                || "drill" in lowerId || "head" in lowerId
                                || "scanner" in lowerId)) {
                            // Replaces the base yaw rather than adding to it, at 720 degrees per
                            // second wrapped to 0 to 360. For example, time 0.8 gives 576 % 360,
                            // about 216.
                            rotationYaw = time * 720f % 360f
                        }
                        // rotateM post-multiplies, so vertices are rolled first, then pitched,
                        // then yawed, then offset.
                        Matrix.translateM(matrix, 0, part.offsetX, part.offsetY, offsetZ)
                        Matrix.rotateM(matrix, 0, rotationYaw, 0f, 1f, 0f)
                        Matrix.rotateM(matrix, 0, rotationPitch, 1f, 0f, 0f)
                        Matrix.rotateM(matrix, 0, rotationRoll, 0f, 0f, 1f)
                        transformManager.setTransform(instance, matrix)
                    }
                }
            }
            activity.renderer.renderFrame(System.nanoTime())
            delay(16L)
        }
    }

    private suspend fun animateHolder() {
        @Suppress("UNCHECKED_CAST")
        val animation = (owner as AnimationHolder).animation as AnimatedValue<Float>
        animation.animateTo(level, subject as MotionSpec)
    }

    private suspend fun runFrameLoop(scope: CoroutineScope) {
        val animation = subject as LoopingAnimation
        // The scale is read once from the scope's context before the loop, so later changes to it
        // are not seen.
        val scale = MotionScales.durationScale(scope.coroutineContext)
        while (scope.isActive) {
            // Each pass suspends until the next frame of the clock for the current coroutine
            // context.
            FrameClocks.clockFor(coroutineContext).awaitFrame(LoopingFrameCallback(animation, scale))
        }
    }
}
