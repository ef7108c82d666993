package com.zenmefen.game.support

import android.content.Context
import android.graphics.Color
import android.opengl.Matrix
import android.util.Log
import android.view.SurfaceView
import com.google.android.filament.Camera
import com.google.android.filament.ColorGrading
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.SwapChain
import com.google.android.filament.View
import com.google.android.filament.android.DisplayHelper
import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

class MapScene(val context: Context, val surfaceView: SurfaceView) {
    var materialInstance: MaterialInstance? = null
    var closeView = false
    var cullRadius = 0f
    var brightness = 0f
    var material: Material? = null
    var targetX = 0.0
    var decals: MarkerPool? = null
    var targetY = 0.0
    var targetZ = 0.0
    var pitch = 0f
    var frameStamp = 0L
    var swapChainAcquired = false
    var rootCache: SceneGraph? = null
    var highlightFilter: String? = null
    var lastUpdateNanos = 0L
    var zoomLevel = 0f
    var heat = 0f
    var cameraX2 = 0.0
    var burnStamp = 0L
    var viewportHeight = 0
    var accumulator = 0.0
    var cinematicMode = false
    var dayCycleNanos = 0L
    var frameCounter2 = 0L
    var swapChain: SwapChain? = null
    lateinit var viewMatrix: FloatArray
    lateinit var activeIds: Set<String>
    lateinit var engine: Engine
    lateinit var renderer: Renderer
    lateinit var scene: Scene
    lateinit var camera: Camera
    var rowCount = 0
    lateinit var cameras: Array<Array<Camera>>
    lateinit var views: Array<Array<View>>
    var entityIndex: Map<String, Squad>? = null
    lateinit var displayHelper: DisplayHelper
    lateinit var meshFactory: MeshFactory
    lateinit var terrain: Terrain
    lateinit var units: ConcurrentHashMap<String, Squad>
    lateinit var trackedIds: Set<String>
    var startNanos = 0L
    lateinit var hitFlags: BooleanArray
    lateinit var burnEntities: BooleanArray
    var fadeLevel = 0f
    var orbitDistance = 0.0
    lateinit var cameraOffset: FloatArray
    var quality: QualityLevel = QualityLevel.LOW
    var shakeAmount = 0f
    var cameraY2 = 0.0
    var cameraDistance3 = 0.0
    lateinit var ambientColor: FloatArray
    lateinit var lruOrder: LinkedHashMap<String, Any>
    var cameraY = 0f
    lateinit var sectorPartCache: ConcurrentHashMap<String, Any>
    lateinit var alarmSound: DroneAudio
    lateinit var ambientLight: AmbientLight
    lateinit var palette: Array<FloatArray>
    lateinit var matrixBuffer: FloatArray
    lateinit var partMatrix: FloatArray
    lateinit var combinedMatrix: FloatArray
    var colorGrading: ColorGrading? = null
    var effectRenderer: ClockRingRenderer? = null
    lateinit var entityIds: IntArray
    lateinit var debrisSize: FloatArray
    lateinit var entitySlots: IntArray
    lateinit var alive: BooleanArray
    lateinit var debrisSpin: FloatArray
    lateinit var queuedItems: ArrayList<Any>
    lateinit var burnTransform: FloatArray
    lateinit var visibleIds: LinkedHashSet<String>

    fun update2(dtS0: Float) {
        // On LOW quality, odd values of frameCounter2 skip the whole update. dtS0 is used as
        // given, so a skipped frame's time is not carried over.
        if (quality == QualityLevel.LOW && frameCounter2 % 2L != 0L) return

        val tm = engine.getTransformManager()
        // This is frame-rate independent exponential smoothing. At dtS0 = 1/60 it is about 0.154,
        // and at 0.1 it is about 0.632. The clamp keeps it within 0..1 for a zero or negative dt.
        val glideK = (1f - exp((-10f * dtS0).toDouble()).toFloat()).coerceIn(0f, 1f)

        if (cinematicMode) {
            val k = (1f - exp((-5f * dtS0).toDouble()).toFloat()).coerceIn(0f, 1f)
        }

        collectTargets()

        val camX = cameraX2.toFloat()
        val camY = cameraY2.toFloat()
        val camZ = cameraDistance3.toFloat()

        if (!cinematicMode && !closeView && !units.isEmpty()) {
            val nowMs = System.currentTimeMillis()
            // The alert is throttled to once per 320 ms. burnStamp advances only when a missile is
            // found.
            if (nowMs - burnStamp > 320L) {
                // Squared distance is enough for ordering, so no square root is taken per missile.
                val closestMissile = units.values.asSequence()
                    .filter { it.tag == "cruise_missile" }
                    .minByOrNull {
                        val dx = it.spacing - camX
                        val dy = it.margin - camY
                        val dz = it.padding - camZ
                        dx * dx + dy * dy + dz * dz
                    }

                val ml = closestMissile
                if (ml != null) {
                    burnStamp = nowMs
                    val relX = ml.spacing - camX
                    val relY = ml.margin - camY
                    val relZ = ml.padding - camZ
                    val distanceToImpact = sqrt((relX * relX + relY * relY + relZ * relZ).toDouble()).toFloat()

                    // This is the horizontal magnitude of maxY and anchorY. For example, 3 and 4
                    // give 5.
                    val closingSpeed = sqrt((ml.maxY * ml.maxY + ml.anchorY * ml.anchorY).toDouble()).toFloat()

                    alarmSound.playAlert(ml.tag, closingSpeed, distanceToImpact)
                }
            }
        }

        var toRemove: ArrayList<String>? = null
        for (zl in units.values) {
            val zuluKey = zl.type
            val anchorList = zl.children

            val renderable = tm.getInstance(zuluKey)
            if (renderable == 0) continue // Entitu nemáme

            val cdx = zl.spacing - camX
            val cdy = zl.margin - camY
            val cdz = zl.padding - camZ
            val camDistSq = cdx * cdx + cdy * cdy + cdz * cdz
            val zTag = zl.tag

            // depthBias counts down as an exhaust timer, giving one fire and one smoke puff every
            // 0.03 s. The puffs start 1.2 units behind along heading weight; weight 0 puts them at
            // z - 1.2.
            if (zTag == "cruise_missile" && !zl.dirty) {
                zl.depthBias -= dtS0
                if (zl.depthBias <= 0f) {
                    zl.depthBias = 0.03f
                    val bX = zl.spacing.toDouble()
                    val bY = zl.margin.toDouble()
                    val bZ = zl.padding.toDouble()
                    val rad = Math.toRadians(zl.weight.toDouble())
                    val tailX = bX - sin(rad) * 1.2
                    val tailZ = bZ - cos(rad) * 1.2

                    spawnSmokeDefaults(
                        tailX,
                        bY,
                        tailZ,
                        2,
                        2.2f,
                        16733440,
                        "fire",
                        1.1f,
                        0.35f
                    )
                    spawnSmokeDefaults(
                        tailX,
                        bY,
                        tailZ,
                        3,
                        0.35f,
                        9078401,
                        "smoke",
                        1.35f,
                        1.8f
                    )
                }
            }

            updateLod(zl, camDistSq)

            // These resets must stay ahead of the yaw and pitch wrap loops below. camDistSq is
            // computed before them, so a NaN position still gives a NaN distance for this frame's
            // alert, smoke and LOD checks.
            if (zl.spacing.isNaN() || zl.spacing.isInfinite()) zl.spacing = 0f
            if (zl.margin.isNaN() || zl.margin.isInfinite()) zl.margin = 0.5f
            if (zl.padding.isNaN() || zl.padding.isInfinite()) zl.padding = 0f
            if (zl.minX.isNaN() || zl.minX.isInfinite()) zl.minX = 0f
            if (zl.minY.isNaN() || zl.minY.isInfinite()) zl.minY = 0.5f
            if (zl.maxX.isNaN() || zl.maxX.isInfinite()) zl.maxX = 0f

            // The targets are extrapolated only when the horizontal velocity (maxY, anchorY)
            // exceeds 0.05. The vertical anchorX is not part of this check.
            if (abs(zl.maxY) > 0.50f * 0.1f || abs(zl.anchorY) > 0.50f * 0.1f) {
                zl.minX += zl.maxY * dtS0
                zl.minY += zl.anchorX * dtS0
                zl.maxX += zl.anchorY * dtS0
            }

            if (zl.opacity.isNaN() || zl.opacity.isInfinite()) zl.opacity = 0f
            if (zl.velocity.isNaN() || zl.velocity.isInfinite()) zl.resetVelocity()
            if (zl.weight.isNaN() || zl.weight.isInfinite()) zl.weight = 0f
            if (zl.gap.isNaN() || zl.gap.isInfinite()) zl.resetGap()
            if (zl.elapsedTime.isNaN() || zl.elapsedTime.isInfinite()) zl.elapsedTime = 0f
            if (zl.pending.isNaN() || zl.pending.isInfinite()) zl.resetSmoothing()
            if (zl.frameRate.isNaN() || zl.frameRate.isInfinite()) zl.frameRate = 0f
            // lastScale decays by 3 per second, so it goes from 1 to 0 in about 0.33 s.
            if (zl.lastScale > 0f) zl.lastScale = (zl.lastScale - dtS0 * 3f).coerceAtLeast(0f)

            zl.progress += dtS0

            // Every 30th frame, parts with health strictly between 0 and 60 emit smoke. A missing
            // styles entry counts as 100.
            if (frameCounter2 % 30 == 0L) {
                for (key in PART_SLOT_KEYS) {
                    val healthRaw: Float? = zl.styles[key]
                    val health = healthRaw ?: 100f
                    if (health > 0 && health < 60) {
                        val targetBone: String = when (key) {
                            "HEAD" -> "turret_core"
                            "TURRET" -> "turret_core"
                            "L_TREAD" -> "leg_l"
                            "R_TREAD" -> "leg_r"
                            "L_ARM" -> "wpn_core_l"
                            "R_ARM" -> "wpn_core_r"
                            "L_LEG" -> "leg_l"
                            "R_LEG" -> "leg_r"
                            else -> "hull_core"
                        }

                        // Damaged part emits a smoke burst from its first matching anchor
                        for (anchor in anchorList) {
                            if (anchor.boneName == targetBone) {
                                val anchorEntity = anchor.renderableId
                                // viewMatrix serves as the output buffer here: its first three
                                // entries are read back as the anchor position. The loop stops at
                                // the first anchor whose bone matches, whether or not a position
                                // was found.
                                if (getEntityPosition(anchorEntity, viewMatrix)) {
                                    onTacticalVfx(
                                        VfxBroadcast(
                                            "SMOKE_BURST",
                                            Vector3Snapshot(viewMatrix[0], viewMatrix[1], viewMatrix[2])
                                        )
                                    )
                                }
                                break
                            }
                        }

                    }
                }
            }

            // Contrails are spawned every 8th frame at both wing tips, 1.5 units behind the nose
            // and baseScale × 2 to each side.
            if ((zl.tag == "air" || zl.tag == "interceptor") && zl.isLocked && (frameCounter2 % 8 == 0L) && !zl.pressed
            ) {
                val rad = Math.toRadians(zl.weight.toDouble())
                val wingSpread = zl.baseScale * 2.0f

                for (side in listOf(-1f, 1f)) {
                    val wx = zl.spacing - sin(rad).toFloat() * 1.5f + cos(rad).toFloat() * side * wingSpread
                    val wz = zl.padding - cos(rad).toFloat() * 1.5f - sin(rad).toFloat() * side * wingSpread
                    val camPullX = cos(pitch.toDouble()).toFloat() * cameraY * 0.1f
                    val camPullZ = sin(pitch.toDouble()).toFloat() * cameraY * 0.1f

                    spawnAtSnapshot(
                        Vector3Snapshot(wx + camPullX, zl.margin + 0.1f, wz + camPullZ),
                        1, 0.25f, 16777215
                    )
                }
            }

            if (zl.marginX > 0f) {
                zl.marginX -= dtS0
                if (zl.marginX < 0f) zl.marginX = 0f
            }

            // A drop in smoothing of more than 0.01 counts as a hit. It restarts the 0.25 s flash
            // and stores the hit direction from weight. Because scale is then set to smoothing,
            // each drop triggers only once.
            if (zl.smoothing < zl.scale - 0.01f) {
                zl.marginX = 0.25f
                val rad = Math.toRadians(zl.weight.toDouble())
                zl.marginY = -sin(rad).toFloat()
                zl.paddingX = -cos(rad).toFloat()
            }
            zl.scale = zl.smoothing

            if (zl.dirty) {
                // Destroyed unit: collapse animation, removed once finished
                zl.offsetX += dtS0
                Matrix.setIdentityM(matrixBuffer, 0)

                if (zl.tag == "air" || zl.tag == "interceptor") {
                    val groundH = terrain.heightAt(zl.spacing, zl.padding)
                    // The fall speed grows linearly with time since destruction, at about 21.6
                    // units/s per second. Height is clamped to 0.3 above the ground.
                    val fallSpeed = zl.offsetX * 9.8f * 2.2f
                    zl.margin = (zl.margin - fallSpeed * dtS0).coerceAtLeast(groundH + 0.3f)

                    if (zl.margin <= groundH + 0.35f) {
                        if (zl.offsetX < 1.4f) {
                            decals?.enqueueSpawn(
                                zl.spacing,
                                groundH + 0.1f,
                                zl.padding,
                                ambientColor,
                                5.0f,
                                0.5f
                            )
                            // Jumping offsetX to 1.4 stops the decal from spawning again and
                            // leaves only 0.2 s until the 1.6 removal threshold.
                            zl.offsetX = 1.4f
                        }
                    }

                    Matrix.translateM(matrixBuffer, 0, zl.spacing, zl.margin, zl.padding)
                    Matrix.rotateM(matrixBuffer, 0, zl.opacity, 0f, 1f, 0f)
                    // The wreck stays nosed down at 50° while spinning 620° per second about its
                    // own axis.
                    Matrix.rotateM(matrixBuffer, 0, 50.0f, 1f, 0f, 0f)
                    Matrix.rotateM(matrixBuffer, 0, zl.offsetX * 620f, 0f, 0f, 1f)
                } else {
                    // Ground wrecks tip at 140° per second and sink at 0.9 per second, reaching
                    // the caps of 75° at about 0.54 s and 1.1 at about 1.22 s.
                    val tilt = (zl.offsetX * 140f).coerceAtMost(75f)
                    val sink = (zl.offsetX * 0.9f).coerceAtMost(1.1f)
                    Matrix.translateM(matrixBuffer, 0, zl.spacing, zl.margin - sink, zl.padding)
                    Matrix.rotateM(matrixBuffer, 0, zl.opacity, 0f, 1f, 0f)
                    Matrix.rotateM(matrixBuffer, 0, -tilt, 1f, 0f, 0f)
                }
                Matrix.scaleM(matrixBuffer, 0, zl.baseScale, zl.baseScale, zl.baseScale)
                tm.setTransform(renderable, matrixBuffer)

                // Removals are collected here and applied after the loop.
                if (zl.offsetX > 1.6f) {
                    if (toRemove == null) toRemove = ArrayList<String>()
                    toRemove.add(zl.name)
                }

                continue
            }

            // Values above 1 mean the unit is out of range. pressed records that the hidden
            // transform has already been applied, so it is set only once. The position snaps to
            // the target so the unit does not glide in from a stale spot when it returns.
            val invDist = cullFactor(zl)
            val hiddenTransform = this.burnTransform
            if (invDist > 1f) {
                // Out of range: hide, switch off the light and snap to the target position
                if (!zl.pressed) {
                    zl.pressed = true
                    tm.setTransform(renderable, hiddenTransform)
                }
                if (zl.flags != 0) {
                    syncTransform(zl.flags)
                }
                if (zl.mode != 0) {
                    val lightInstance = engine.getLightManager().getInstance(zl.mode)
                    if (lightInstance != 0) {
                        engine.getLightManager().setIntensity(lightInstance, 0f)
                    }
                }

                zl.spacing = zl.minX
                zl.margin = zl.minY
                zl.padding = zl.maxX
                updateLight(zl, invDist)
                continue
            } else {
                removeLabel(zl.name)
            }

            if (!zl.isHidden) zl.sinkTime = 0f
            else if (zl.tag != "air" && zl.tag != "interceptor" && zl.tag != "fighter") {
                // Sinking ground unit tips forward into the terrain
                zl.sinkTime = (zl.sinkTime + dtS0).coerceAtMost(0.6f)
                // Over 0.6 s a hidden ground unit sinks 0.9, never below the terrain, and tips
                // forward 82°. Air types skip this and take the normal path.
                val t = zl.sinkTime / 0.6f
                val groundH = terrain.heightAt(zl.spacing, zl.padding)

                Matrix.setIdentityM(matrixBuffer, 0)
                Matrix.translateM(matrixBuffer, 0, zl.spacing, (zl.margin - t * 0.9f).coerceAtLeast(groundH), zl.padding)
                Matrix.rotateM(matrixBuffer, 0, zl.opacity, 0f, 1f, 0f)
                Matrix.rotateM(matrixBuffer, 0, -(82f * t), 1f, 0f, 0f)
                Matrix.scaleM(matrixBuffer, 0, zl.baseScale, zl.baseScale, zl.baseScale)
                tm.setTransform(renderable, matrixBuffer)
                continue
            }

            val inViewFrustum = isInView(zl)
            val wasPressed = zl.pressed

            // Leaving the frustum hides the unit like the range cull does, but its light is left
            // as it was.
            if (!inViewFrustum) {
                if (!wasPressed) {
                    zl.pressed = true
                    tm.setTransform(renderable, hiddenTransform)
                }
                zl.spacing = zl.minX
                zl.margin = zl.minY
                zl.padding = zl.maxX
                continue
            }

            if (wasPressed) zl.pressed = false

            placeMarker(zl, dtS0)

            // speed decays by 0.4 per second and drives forgeHeat on every part below.
            zl.speed = (zl.speed - dtS0 * 0.4f).coerceAtLeast(0f)
            // The emissive boost fades linearly from 16 to 0 over the 0.25 s flash. For example,
            // marginX 0.125 gives 8.
            val hitFlashEmissive: Float = if (zl.marginX > 0f) (zl.marginX / 0.25f) * 16.0f else 0f

            for (anchor in anchorList) {
                val partRenderable = engine.getRenderableManager().getInstance(anchor.renderableId)
                if (partRenderable == 0) continue
                try {
                    val rm = engine.getRenderableManager()

                    val mi = rm.getMaterialInstanceAt(partRenderable, 0)
                    if (mi.getMaterial().hasParameter("forgeHeat")) {
                        mi.setParameter("forgeHeat", zl.speed + hitFlashEmissive)
                    }

                    // Priority is a white flash while marginX is above 0.15 (the first 0.1 s of
                    // the 0.25 s hit), then white for units with a url, then the faction color.
                    if (zl.marginX > 0.15f && mi.getMaterial().hasParameter("baseColor")) {
                        mi.setParameter("baseColor", 1f, 1f, 1f, 1f)
                    } else if (zl.url != null && !zl.url!!.isEmpty() && mi.getMaterial()
                            .hasParameter("baseColor")
                    ) {
                        mi.setParameter("baseColor", 1f, 1f, 1f, 1f)
                    } else if (mi.getMaterial().hasParameter("baseColor")) {
                        val factionColor: Int =
                            if (zl.tint != null) zl.tint!!
                            else {
                                // rowCount must be at least 1, otherwise the clamp range is empty.
                                val rowIdx = zl.zIndex.coerceIn(0, rowCount - 1)
                                val tint = palette[rowIdx]
                                Color.rgb(
                                    (tint[0] * 255).toInt(),
                                    (tint[1] * 255).toInt(),
                                    (tint[2] * 255).toInt()
                                )
                            }

                        // The color is unpacked as RGB and alpha is ignored. For example, 0xFF3366
                        // gives 1.0, 0.2, 0.4.
                        val fR = ((factionColor shr 16) and 0xFF) / 255.0f
                        val fG = ((factionColor shr 8) and 0xFF) / 255.0f
                        val fB = (factionColor and 0xFF) / 255.0f

                        mi.setParameter("baseColor", fR, fG, fB, 1.0f)
                    }


                    if (zl.width > 0f && mi.getMaterial().hasParameter("damagePos")) {
                        mi.setParameter(
                            "damagePos",
                            zl.spacing + zl.height,
                            zl.margin + zl.alpha,
                            zl.padding + zl.rotation
                        )
                        mi.setParameter("damageRadius", zl.width)
                    }
                } catch (e: Exception) {
                }
            }

            if (zl.speed <= 0.1f && !zl.isEnabled) {
                zl.enable()
                pulseGlowCores(zl.spacing, zl.margin + 0.5f, zl.padding - 1.5f)
                try {
                    val buz = alarmSound.createTone(1000, true)
                    alarmSound.playClip(buz)
                } catch (ignored: Exception) {
                }
            }

            // In cinematic mode the fixed 0.08 per call makes the glide speed depend on how often
            // update2 runs.
            val glideFactor = if (cinematicMode) 0.08f else glideK
            val targetVisualY = zl.margin + (zl.minY - zl.margin) * glideFactor


            // This fires in the frame the glide takes a unit from above 5 down to 0.6 or below.
            // Heat rises by 0.3 per landing and is capped at 1.
            if (zl.margin > 5f && targetVisualY <= 0.6f && zl.tag != "air") {
                decals?.enqueueSpawn(
                    zl.spacing,
                    targetVisualY + 0.05f,
                    zl.padding,
                    ambientColor,
                    4.5f,
                    0.4f
                )
                pulseGlowCores(zl.spacing, targetVisualY + 0.5f, zl.padding)
                heat = (heat + 0.30f).coerceAtMost(1.0f)


                try {
                    val laser = alarmSound.createTone(150, false)
                    val boostedLaser = alarmSound.withGain(laser, 10.0f)
                    alarmSound.playClip(boostedLaser)
                } catch (ignored: Exception) {
                }
            }

            zl.spacing += (zl.minX - zl.spacing) * glideFactor
            zl.margin = targetVisualY
            zl.padding += (zl.maxX - zl.padding) * glideFactor

            // The wrap loops need finite angles: an infinite opacity, velocity, weight or gap
            // would never leave them, which is why those fields are reset further up. For example,
            // velocity 170 and opacity -170 give a raw difference of 340, wrapped to -20, so the
            // unit turns 20° through ±180 rather than 340° the long way.
            var dYaw = zl.velocity - zl.opacity
            while (dYaw < -180f) dYaw += 360f
            while (dYaw > 180f) dYaw -= 360f
            zl.opacity += dYaw * glideK
            while (zl.opacity < -180f) zl.opacity += 360f
            while (zl.opacity > 180f) zl.opacity -= 360f

            var dPitchAccent = zl.gap - zl.weight
            while (dPitchAccent < -180f) dPitchAccent += 360f
            while (dPitchAccent > 180f) dPitchAccent -= 360f
            zl.weight += dPitchAccent * glideK
            while (zl.weight < -180f) zl.weight += 360f
            while (zl.weight > 180f) zl.weight -= 360f

            // This is the horizontal gap still left to the target after this frame's glide,
            // divided by dtS0. More than 0.5 units/s counts as moving. With dtS0 of 0, a non-zero
            // gap gives infinity (moving) and a zero gap gives NaN (not moving).
            val dxSq = (zl.minX - zl.spacing).toDouble().pow(2.0)
            val speedVector = sqrt((zl.maxX - zl.padding).toDouble().pow(2.0) + dxSq).toFloat()
            val instantaneousSpeed = speedVector / dtS0
            val isFastMoving = instantaneousSpeed > 0.5f

            // Dust is spawned every 6th frame while within 0.5 of the ground, 0.35 of the velocity
            // behind the unit, jittered by ±0.15.
            if (isFastMoving && !zl.isHidden && !zl.dirty && zl.tag != "air" && (frameCounter2 % 6 == 0L)
            ) {
                val groundH = terrain.heightAt(zl.spacing, zl.padding)
                val distToGround = abs(zl.margin - groundH)

                if (distToGround < 0.5f) {
                    val offsetT = 0.35f
                    val wpX = zl.spacing - zl.maxY * offsetT
                    val wpZ = zl.padding - zl.anchorY * offsetT

                    spawnSmokeDefaults(
                        (wpX + (Random.nextFloat() - 0.5f) * 0.3f).toDouble(),
                        groundH + 0.05,
                        (wpZ + (Random.nextFloat() - 0.5f) * 0.3f).toDouble(),
                        1,
                        0.25f,
                        6706500,
                        "dust",
                        0.75f,
                        0.6f
                    )
                }
            }

            Matrix.setIdentityM(matrixBuffer, 0)

            // A crashing air unit spins 540° per second while its tilt swings between 20° and 50°.
            if (zl.tag == "air" && zl.state == "CRASHING") {
                val spinAngle = zl.progress * 540.0f
                val tilt = 35.0f + sin((zl.progress * 5f).toDouble()).toFloat() * 15f

                Matrix.translateM(matrixBuffer, 0, zl.spacing, zl.margin, zl.padding)
                Matrix.rotateM(matrixBuffer, 0, zl.opacity, 0f, 1f, 0f)
                Matrix.rotateM(matrixBuffer, 0, tilt, 1f, 0f, 0f)
                Matrix.rotateM(matrixBuffer, 0, spinAngle, 0f, 0f, 1f)
            } else {
                // Air units bob ±0.5 with a period of π seconds.
                val waterBobOffset = if (zl.tag == "air") sin((zl.progress * 2f).toDouble()).toFloat() * 0.5f else 0.0f

                var yOffset = zl.margin + waterBobOffset
                var pitchAngle = 0f

                if (zl.tag == "cruise_missile") {
                    val horizontalSpeed = sqrt(zl.maxY * zl.maxY + zl.anchorY * zl.anchorY)
                    // A positive anchorX gives a negative pitch. For example, anchorX 1 with
                    // horizontal speed 1 gives -45°. The ±89° clamp keeps the missile short of
                    // exactly vertical.
                    pitchAngle = (-atan2(zl.anchorX.toDouble(), horizontalSpeed.toDouble()) * 180.0 / Math.PI).toFloat()
                        .coerceIn(-89f, 89f)
                }

                var pitchAccentDeg = 0f
                var rollAngle = 0f

                // Ground units follow the terrain slope sampled around their position
                if (zl.tag != "air" && zl.tag != "interceptor" && zl.tag != "cruise_missile") {
                    // The slope uses central differences over 2.4 units and is turned into the
                    // unit's frame by its yaw. Pitch and roll are capped at 28°, and stations stay
                    // level.
                    val rawGroundH = terrain.heightAt(zl.spacing, zl.padding)
                    if (yOffset < rawGroundH) yOffset = rawGroundH

                    if (zl.tag != "station") {
                        val sampleDist = 1.2f
                        val dx =
                            (terrain.heightAt(zl.spacing + sampleDist, zl.padding) - terrain.heightAt(
                                zl.spacing - sampleDist,
                                zl.padding
                            )) / (sampleDist * 2.0f)
                        val dz =
                            (terrain.heightAt(zl.spacing, zl.padding + sampleDist) - terrain.heightAt(
                                zl.spacing,
                                zl.padding - sampleDist
                            )) / (sampleDist * 2.0f)

                        val radYaw = Math.toRadians(zl.opacity.toDouble())
                        val sinY = sin(radYaw).toFloat()
                        val cosY = cos(radYaw).toFloat()

                        pitchAccentDeg =
                            (-atan((dz * cosY + dx * sinY).toDouble()) * 180.0 / Math.PI).toFloat()
                                .coerceIn(-28f, 28f)
                        rollAngle = (atan((cosY * dx - sinY * dz).toDouble()) * 180.0 / Math.PI).toFloat()
                            .coerceIn(-28f, 28f)
                    }
                }

                Matrix.translateM(matrixBuffer, 0, zl.spacing, yOffset, zl.padding)
                Matrix.rotateM(matrixBuffer, 0, zl.opacity, 0f, 1f, 0f)

                // The rotations are applied in the order yaw, pitch, roll, so pitch and roll tilt
                // the unit about its own axes after it has turned.
                if (pitchAngle != 0f) {
                    Matrix.rotateM(matrixBuffer, 0, pitchAngle, 1f, 0f, 0f)
                }
                if (pitchAccentDeg != 0.0f) {
                    Matrix.rotateM(matrixBuffer, 0, pitchAccentDeg, 1.0f, 0.0f, 0.0f)
                }
                if (rollAngle != 0.0f) {
                    Matrix.rotateM(matrixBuffer, 0, rollAngle, 0.0f, 0.0f, 1.0f)
                }

                if (zl.lastScale > 0f) {
                    // st rises from 0 to 1 as lastScale falls from 1 to 0.6, then returns to 0 as
                    // it falls to 0. For example, lastScale 0.8 gives st 0.5, which pushes back
                    // 0.11 × baseScale and tilts 3.5°.
                    val st = if (zl.lastScale > 0.6f) (1.0f - zl.lastScale) / 0.4f else zl.lastScale / 0.6f
                    val pushBack = -zl.baseScale * 0.22f * st
                    Matrix.translateM(matrixBuffer, 0, 0f, 0f, pushBack)
                    Matrix.rotateM(matrixBuffer, 0, -7.0f * st, 1f, 0f, 0f)
                }

                if (zl.marginX > 0f) {
                    if (zl.tag == "cruise_missile") {
                        // The missile shake is a random ±3.5° at the start of the flash and
                        // shrinks with marginX.
                        val shakeMagDeg = (zl.marginX / 0.25f) * 3.5f
                        val sX = (Random.nextFloat() * 2.0f - 1.0f) * shakeMagDeg
                        val sZ = (Random.nextFloat() * 2.0f - 1.0f) * shakeMagDeg
                        Matrix.rotateM(matrixBuffer, 0, sX, 1f, 0f, 0f)
                        Matrix.rotateM(matrixBuffer, 0, sZ, 0f, 0f, 1f)
                    } else {
                        // Tilt away from the last hit direction
                        val shakeAmplitude = (zl.marginX / 0.25f) * 12.0f
                        if (shakeAmplitude.isFinite()) {
                            if (zl.marginY.isFinite() && zl.paddingX.isFinite()) {
                                val rotAxisX = zl.paddingX
                                val rotAxisZ = -zl.marginY
                                Matrix.rotateM(matrixBuffer, 0, shakeAmplitude, rotAxisX, 0f, rotAxisZ)
                            }
                        }
                    }
                }
            }

            Matrix.scaleM(matrixBuffer, 0, zl.baseScale, zl.baseScale, zl.baseScale)
            tm.setTransform(renderable, matrixBuffer)

            // Part animations only run near the camera
            val camDist = camDistSq.toDouble()
            // 3025 is 55 squared, so part animations run only within 55 units of the camera.
            if (!(camDist > 3025.0)) {
                val skipSubMeshUpdates = camDist > 3025.0

                for (anchor in anchorList) {
                    val boneName = anchor.boneName
                    val tag = anchor.animTag
                    // A part with no animation still runs when its bone is damaged, so its damage
                    // scale is applied.
                    val hasBoneYet = boneName != null && (zl.styles[boneName] ?: 100f) < 100f

                    if (tag == AnimTag.NONE && !hasBoneYet) continue
                    val childEntity = tm.getInstance(anchor.renderableId)

                    if (childEntity != 0 && (!skipSubMeshUpdates || tag == AnimTag.NONE)) {
                        val anchorPoseMatrix = partMatrix
                        Matrix.setIdentityM(anchorPoseMatrix, 0)

                        when (tag) {
                            AnimTag.SPIN_FAST -> {
                                // The spin is 720° per second at speed 0 and stops once speed
                                // reaches 1.
                                val spinSpeedAbs = (1.0f - zl.speed).coerceIn(0.0f, 1.0f)
                                val spinY = zl.progress * 720.0f * spinSpeedAbs
                                Matrix.rotateM(anchorPoseMatrix, 0, spinY, 0f, 1f, 0f)
                            }

                            AnimTag.LEG_SWING -> {
                                if (isFastMoving && !zl.isHidden) {
                                    val sX = if (cinematicMode) 0.5f else 1.0f
                                    var swingDeg = sin((zl.progress * 10.0f * sX).toDouble()).toFloat() * 25.0f
                                    // transform[12] is the x translation of the column-major
                                    // anchor matrix, so parts at x >= 0 swing opposite to parts at
                                    // negative x.
                                    if (!(anchor.transform[12] < 0f)) swingDeg = -swingDeg
                                    Matrix.rotateM(anchorPoseMatrix, 0, swingDeg, 1f, 0f, 0f)
                                }
                            }

                            AnimTag.WING_FLAP -> {
                                var flapAmplitude = sin((zl.progress * 4.0f).toDouble()).toFloat() * (if (isFastMoving) 6.0f else 2.0f)
                                if (!(anchor.transform[12] < 0f)) flapAmplitude = -flapAmplitude
                                Matrix.rotateM(anchorPoseMatrix, 0, flapAmplitude, 0f, 0f, 1f)
                            }

                            AnimTag.TURRET_TRACK -> {
                                // While speed is above 0.1 the turret sweeps ±45° as a function of
                                // speed. Otherwise it aims at weight relative to the hull yaw.
                                val yawAngle = if (zl.speed > 0.1f) sin((zl.speed * 10.0f).toDouble()).toFloat() * 45.0f else zl.weight - zl.opacity
                                Matrix.rotateM(anchorPoseMatrix, 0, yawAngle, 0f, 1f, 0f)
                            }

                            AnimTag.JITTER_HEAVY -> {
                                val pulsePct = sin((zl.progress * 25.0f).toDouble()).toFloat() * 0.02f + 1.0f
                                Matrix.scaleM(anchorPoseMatrix, 0, pulsePct, pulsePct, pulsePct)
                            }

                            AnimTag.BARREL_PITCH -> {
                                // Damped spring towards the target barrel pitch
                                val dt = dtS0.coerceIn(0.0001f, 0.1f)
                                val damping = dt * 0.078940846f
                                val denom = max(0.004052847f, max(damping / 2.0f + dt * dt / 2.0f, damping))
                                val angle = zl.elapsedTime
                                val rate = zl.carry
                                zl.elapsedTime = rate * dt + angle
                                zl.carry = (zl.pending - zl.elapsedTime - zl.carry * 0.078940846f) * dt / denom + rate

                                if (!zl.elapsedTime.isFinite()) {
                                    zl.elapsedTime = zl.pending
                                    zl.carry = 0.0f
                                }
                                if (!zl.carry.isFinite()) {
                                    zl.carry = 0f
                                }

                                // The barrel output is limited to -10..25 degrees, while the
                                // spring state itself stays unclamped.
                                val pitch = zl.elapsedTime.coerceIn(-10.0f, 25.0f)
                                Matrix.rotateM(anchorPoseMatrix, 0, pitch, 1f, 0f, 0f)
                            }

                            AnimTag.RECOIL -> {
                                if (zl.frameRate > 0f) {
                                    zl.frameRate = (zl.frameRate - dtS0 * 2.5f).coerceAtLeast(0f)
                                    val fade = zl.frameRate
                                    // frameRate falls 2.5 per second. Between 1 and 0.7 the part
                                    // moves back towards -epsilon, then it returns over the
                                    // remaining 0.7. For example, 0.85 gives half of -epsilon.
                                    val distRecoil = if (fade > 0.7f) ((1.0f - zl.frameRate) / 0.3f) * -zl.epsilon else (zl.frameRate / 0.7f) * -zl.epsilon
                                    Matrix.translateM(anchorPoseMatrix, 0, 0f, 0f, distRecoil)
                                }
                            }

                            else -> {}
                        }

                        val boneNameVal = anchor.boneName
                        if (boneNameVal != null) {
                            val health = zl.styles[boneNameVal] ?: 100f
                            // `and` evaluates both sides. A depleted part that hides when depleted
                            // is scaled to zero instead of being removed.
                            if (anchor.isHiddenWhenDepleted() and (health <= 0f)) {
                                Matrix.scaleM(anchorPoseMatrix, 0, 0f, 0f, 0f)
                            } else if (health < 100f && health > 0f) {
                                val stepMesh = MathUtil.remap(health, 100.0f, 0.4f, 0.6f)
                                Matrix.scaleM(anchorPoseMatrix, 0, stepMesh, stepMesh, stepMesh)
                            }
                        }

                        // The pose is post-multiplied, so the spin, swing or scale acts in the
                        // part's own frame around its anchor, not around the unit origin.
                        Matrix.multiplyMM(combinedMatrix, 0, anchor.transform, 0, anchorPoseMatrix, 0)
                        tm.setTransform(childEntity, combinedMatrix)
                    }
                }
            }
        }

        if (toRemove != null) {
            for (nameVal in toRemove) {
                // A unit is destroyed only if it is still in the map when removed.
                val toDelete = units.remove(nameVal)
                if (toDelete != null) destroyObject(toDelete)
            }
        }

        val needsDecalUpdate = false
        val ring = effectRenderer
        if (if (ring != null) currentEffectRenderer().active else needsDecalUpdate) {
            // Reusable boolean array — clear + fill without allocation
            val occupied = burnEntities
            occupied.fill(false)
            for (zl in units.values) {
                if (!zl.dirty && !zl.isHidden) {
                    val sectorIdx = SectorGrid.sectorIndex(zl.spacing, zl.padding)
                    // Sector indices outside 0..11 are ignored. burnEntities must hold at least 12
                    // entries.
                    if (sectorIdx in 0..11) occupied[sectorIdx] = true
                }
            }
            Log.d("Tactical3DRenderer", "Sector check: showSectionZones=true, occupied=" + occupied.joinToString())
            if (ring != null) {
                currentEffectRenderer().setHighlights(occupied)
            }
        }
    }

    companion object {
        /**
         * This must be assigned before the first update2 call in which frameCounter2 is a multiple
         * of 30.
         */
        lateinit var PART_SLOT_KEYS: Array<String>
    }
}
