package com.zenmefen.game.support

import android.opengl.Matrix
import com.google.android.filament.Camera
import com.google.android.filament.ColorGrading
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Renderer
import com.google.android.filament.View
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * TacticalRenderer: The Visual Architect.
 */
class TacticalRenderer {
    var frameIndex: Int = 0
    var alarmActive: Boolean = false
    var yaw: Float = 0f
    var masterMechaMaterial: Material? = null
    var closeView: Boolean = false
    var barrelLabel: String? = null
    var commitId: String? = null
    var barrelLockTimer: Float = 0f
    var baseRadius: Float = 0f
    var baseScale: Float = 0f
    var pitch: Float = 0f
    var cameraDistance2: Float = 0f
    var released: Boolean = false
    var vignetteStrength: Float = 0f
    var lastUpdateNanos: Long = 0L
    var activeMaterial: MaterialInstance? = null
    var sceneState: SceneState? = null
    var cameraIndex: Int = 0
    var frameCounter2: Long = 0L
    var anchor: WidgetStyle? = null
    var drone: KineticDataEngine.Drone? = null
    lateinit var transformScratch: FloatArray
    lateinit var trackedIds: Set<*>
    lateinit var renderer: Renderer
    lateinit var view: View
    lateinit var cameras: Array<Array<Camera>>
    var active: Boolean = false
    var glow: Float = 0f
    var cameraHeight: Float = 0f
    var elapsedSeconds: Double = 0.0
    lateinit var cameraOffset: FloatArray
    var quality: QualityLevel? = null
    var focusDistance: Float = 0f
    var bloomStrength: Float = 0f
    var cameraDistance: Float = 0f
    var cameraFov: Float = 0f
    var colorGrading: ColorGrading? = null
    lateinit var entityIds: IntArray

    fun animateFrame(elapsed: Float) {
        val sceneBuilder = getHangarArchitect()
        val coneMarkerEntities = sceneBuilder.coneMarkerEntities
        val pointLightMeshEntities = sceneBuilder.pointLightMeshEntities
        val pointLightEntities = sceneBuilder.pointLightEntities
        val alarm = alarmActive
        val closeRange = closeView
        val glow = glow
        val baseRadius = baseRadius
        val baseScale = baseScale
        val tilt = pitch
        val roll = cameraDistance2
        val cameraHeight = cameraHeight
        val lightsOn = active
        val drone = drone
        val anchor = anchor
        val frameCounter2 = frameCounter2
        val engine = sceneBuilder.engine
        val sun = sceneBuilder.sunEntity
        val lm = engine.lightManager
        val li = lm.getInstance(sun)
        // getInstance returns 0 when the entity lacks that component, so every write is guarded.
        if (li != 0) {
            lm.setIntensity(li, 0.0f)
        }
        val tm = engine.transformManager
        val helixEntity = sceneBuilder.helixEntity
        val rm = engine.renderableManager
        val ri = rm.getInstance(helixEntity)
        if (ri != 0) {
            rm.setLayerMask(ri, 0, 0)
        }
        // Pulses between 0 and 1 three radians per second.
        val pulse = (sin(System.currentTimeMillis() / 1000.0 * 3.0) * 0.5 + 0.5).toFloat()
        // The alarm colour overrides rarity. A null drone or an unknown rarity string falls back
        // to the COMMON colour.
        val ringColor = if (alarm) {
            floatArrayOf(1.0f, 0.05f, 0.05f)
        } else {
            when (drone?.calculateRarity() ?: "COMMON") {
                "COMMON" -> floatArrayOf(0.5f, 0.6f, 0.6f)
                "UNCOMMON" -> floatArrayOf(0.2f, 1.0f, 0.4f)
                "RARE" -> floatArrayOf(0.0f, 0.8f, 1.0f)
                "EPIC" -> floatArrayOf(0.9f, 0.1f, 1.0f)
                "LEGENDARY" -> floatArrayOf(1.0f, 0.8f, 0.0f)
                "RELIC" -> floatArrayOf(1.0f, 0.48f, 0.85f)
                else -> floatArrayOf(0.5f, 0.6f, 0.6f)
            }
        }
        val spotLightEntity = sceneBuilder.spotLightEntity
        val li2 = lm.getInstance(spotLightEntity)
        val intensity = if (lightsOn) Easing.ease(pulse, 1.0E7f, 1.0E7f, glow) else 0.0f
        if (li2 != 0) {
            lm.setIntensity(li2, intensity)
            lm.setColor(li2, 0.9f, 1.0f, 1.0f)
        }
        val anchorSpacing = anchor?.spacing
        val spacingOffset = anchorSpacing ?: 0.0f
        val anchorMargin = anchor?.margin
        val marginOffset = anchorMargin ?: 0.0f
        val baseX = anchor?.padding ?: 0.0f
        val spotLightBase = FloatArray(16)
        Matrix.setIdentityM(spotLightBase, 0)
        val baseY = baseRadius + spacingOffset
        val baseZ = baseX + baseScale
        // Translation is applied before the rotations, so tilt and roll turn the light about its
        // own position and not the origin.
        Matrix.translateM(spotLightBase, 0, baseY, cameraHeight, baseZ)
        Matrix.rotateM(spotLightBase, 0, tilt, 1.0f, 0.0f, 0.0f)
        Matrix.rotateM(spotLightBase, 0, roll, 0.0f, 0.0f, 1.0f)
        if (li2 != 0) {
            val tmInstance = tm.getInstance(spotLightEntity)
            tm.setTransform(tmInstance, spotLightBase)
        }
        val volumetricBase = FloatArray(16)
        Matrix.setIdentityM(volumetricBase, 0)
        Matrix.translateM(volumetricBase, 0, baseY, cameraHeight + 0.5f, baseZ)
        Matrix.rotateM(volumetricBase, 0, tilt, 1.0f, 0.0f, 0.0f)
        Matrix.rotateM(volumetricBase, 0, roll, 0.0f, 0.0f, 1.0f)
        // Scaling after the rotations stretches along the rotated local axes.
        Matrix.scaleM(volumetricBase, 0, 1.5f, 0.5f, 1.5f)
        val frustumEntity = sceneBuilder.frustumEntity
        val tmInstance2 = tm.getInstance(frustumEntity)
        if (tmInstance2 != 0) {
            tm.setTransform(tmInstance2, volumetricBase)
        }
        val tmInstance3 = tm.getInstance(0)
        if (tmInstance3 != 0) {
            tm.setTransform(tmInstance3, sceneBuilder.groundBaseMatrix)
        }
        val cornerOffsets = arrayOf(floatArrayOf(-5.0f, 0.1f, -5.0f), floatArrayOf(5.0f, 0.1f, -5.0f), floatArrayOf(5.0f, 0.1f, 5.0f), floatArrayOf(-5.0f, 0.1f, 5.0f))
        var i = 0
        // The fixed count of 4 requires pointLightEntities and pointLightMeshEntities to hold at
        // least four entries each.
        while (i < 4) {
            val pointLightEntity = pointLightEntities[i]
            val li3 = lm.getInstance(pointLightEntity)
            if (li3 != 0) {
                lm.setColor(li3, ringColor[0], ringColor[1], ringColor[2])
                // Ranges from 40000 at pulse 0 to 100000 at pulse 1.
                lm.setIntensity(li3, 40000.0f + 60000.0f * pulse)
            }
            val pointLightBase = FloatArray(16)
            Matrix.setIdentityM(pointLightBase, 0)
            val corner = cornerOffsets[i]
            Matrix.translateM(pointLightBase, 0, corner[0] + spacingOffset, marginOffset + corner[1], baseX + corner[2])
            val pointLightEntity2 = pointLightEntities[i]
            val tmInstance4 = tm.getInstance(pointLightEntity2)
            if (tmInstance4 != 0) {
                tm.setTransform(tmInstance4, pointLightBase)
            }
            val entity = pointLightMeshEntities[i]
            val tmInstance5 = tm.getInstance(entity)
            if (tmInstance5 != 0) {
                val landingPadRingBase = FloatArray(16)
                Matrix.setIdentityM(landingPadRingBase, 0)
                val vec32 = cornerOffsets[i]
                // The ring sits at 0.05, just below its light at 0.1, and follows the same anchor
                // offsets.
                Matrix.translateM(landingPadRingBase, 0, vec32[0] + spacingOffset, marginOffset + 0.05f, baseX + vec32[2])
                Matrix.scaleM(landingPadRingBase, 0, 0.4f, 0.2f, 0.4f)
                tm.setTransform(tmInstance5, landingPadRingBase)
                val entity2 = pointLightMeshEntities[i]
                val renderableInstance = rm.getInstance(entity2)
                if (renderableInstance != 0) {
                    val material = rm.getMaterialInstanceAt(renderableInstance, 0)
                    // The parameter is set only when the material declares it, since setting an
                    // undeclared parameter is not allowed.
                    if (material.material.hasParameter("baseColor")) {
                        material.setParameter("baseColor", ringColor[0], ringColor[1], ringColor[2], 1.0f)
                    }
                    SceneEntityBuilder.applyHeat(material, 8.0f)
                }
            }
            i++
        }
        // Heat accumulates elapsed across frames while the alarm runs, so the sequence lasts until
        // heat reaches 2.0. At heat 1.0, progress is 0.5, minY is -2.5 and shake is 0.25, giving
        // yaw and FOV jitter of up to ±0.025 per frame.
        if (anchor != null && alarm) {
            val heat = sceneBuilder.heat + elapsed
            sceneBuilder.heat = heat
            if (heat < 2.0f) {
                val progress = heat / 2.0f
                anchor.minY = -5.0f + progress * 5.0f
                // Camera shake fades out as the alarm sequence progresses.
                val shake = (1.0f - progress) * 0.5f
                yaw += (RandomSource3.generator.nextFloat() * 2.0f - 1.0f) * shake * 0.1f
                cameraFov += (RandomSource3.generator.nextFloat() * 2.0f - 1.0f) * shake * 0.1f
                // frameCounter2 is read from the field at the start of the frame, so a burst fires
                // on every tenth value of it.
                if (frameCounter2 % 10 == 0L) {
                    handleVfxBroadcast(VfxBroadcast("DEBRIS_BURST", Vector3Snapshot(anchor.spacing, anchor.margin, anchor.padding), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284))
                }
            } else {
                // Once heat reaches 2.0 the sequence ends through setDangerMode(false).
                setDangerMode(false)
            }
        }
        for ((index, baseEntity) in sceneBuilder.turretEntities.withIndex()) {
            val baseInstance = tm.getInstance(baseEntity)
            val headInstance = tm.getInstance(sceneBuilder.turretHeadEntities[index])
            val beamInstance = tm.getInstance(coneMarkerEntities[index])
            // Index 0 maps to (16, -6), 1 to (24, -6), 2 to (24, 6) and 3 to (16, 6). Any index
            // above 3 also gets (24, 6).
            val posX = if (index != 0 && index != 3) 24.0f else 16.0f
            val posZ = if (index != 0 && index != 1) 6.0f else -6.0f
            val mount = FloatArray(16)
            Matrix.setIdentityM(mount, 0)
            Matrix.translateM(mount, 0, posX, 6.0f, posZ)
            val children = anchor?.children
            val child = if (anchor != null && children != null && children.isNotEmpty()) {
                // Wraps with modulo so fewer children than turrets still gives each turret a
                // target. The isNotEmpty check keeps the modulo from dividing by zero.
                children[index % children.size]
            } else {
                null
            }
            // Elements 12 to 14 are the translation column of a column-major 4x4 matrix. A turret
            // with no child aims at (0, 1, 0) plus the anchor offsets.
            val targetX = (child?.transform?.get(12) ?: 0.0f) + spacingOffset
            val targetY = marginOffset + (child?.transform?.get(13) ?: 1.0f)
            val targetZ = baseX + (child?.transform?.get(14) ?: 0.0f)
            // The beam shows only when beamStrength is above zero and either the alarm is on or
            // close view has an anchor with more than one child; 1 or 0 here also drives the layer
            // mask below.
            val beamMask = if (((closeRange && anchor != null && anchor.children.size > 1) || alarm) && (anchor?.beamStrength ?: 0.0f) > 0.0f) 1 else 0
            // Aim the mount at its target while the beam is on and the anchor is near the pads.
            if (beamMask != 0 && abs(spacingOffset - 20.0f) < 10.0f) {
                val dx = targetX - posX
                val dz = targetZ - posZ
                val aimYaw = Math.toDegrees(atan2(dx.toDouble(), dz.toDouble())).toFloat()
                val horizontal = sqrt(dz * dz + dx * dx)
                // 6.0 matches the mount height set above, so pitch is measured from the mount and
                // not from the raised head.
                val aimPitch = Math.toDegrees(atan2(targetY - 6.0, horizontal.toDouble())).toFloat()
                Matrix.rotateM(mount, 0, aimYaw, 0.0f, 1.0f, 0.0f)
                Matrix.rotateM(mount, 0, aimPitch, 1.0f, 0.0f, 0.0f)
            }
            // Copies are taken so each part's scale and offset never leak back into mount, which
            // the head and beam reuse.
            val pillar = mount.copyOf(16)
            Matrix.scaleM(pillar, 0, 0.8f, 6.0f, 0.8f)
            if (baseInstance != 0) {
                tm.setTransform(baseInstance, pillar)
            }
            if (headInstance != 0) {
                val raised = mount.copyOf(16)
                Matrix.translateM(raised, 0, 0.0f, 0.5f, 0.0f)
                val head = raised.copyOf(raised.size)
                Matrix.scaleM(head, 0, 0.4f, 0.4f, 0.4f)
                tm.setTransform(headInstance, head)
            }
            if (beamInstance != 0) {
                val raised = mount.copyOf(16)
                Matrix.translateM(raised, 0, 0.0f, 0.5f, 0.0f)
                val beam = raised.copyOf(raised.size)
                // beam[12..14] is the raised origin after the aim rotation, so length is the
                // straight distance from that point to the target.
                val dx = targetX - beam[12]
                val dy = targetY - beam[13]
                val dz = targetZ - beam[14]
                val length = sqrt(dz * dz + (dy * dy + dx * dx))
                // Moves half the length along local Y and then stretches Y by the full length,
                // keeping the span centred between head and target.
                Matrix.translateM(beam, 0, 0.0f, length / 2.0f, 0.0f)
                if (beamMask != 0) {
                    Matrix.scaleM(beam, 0, 0.05f, length, 0.05f)
                    tm.setTransform(beamInstance, beam)
                } else {
                    // Zero scale collapses the beam while it is off, so no stale aimed transform
                    // stays on screen.
                    Matrix.setIdentityM(beam, 0)
                    Matrix.scaleM(beam, 0, 0.0f, 0.0f, 0.0f)
                    tm.setTransform(beamInstance, beam)
                }
                val beamRenderable = rm.getInstance(coneMarkerEntities[index])
                if (beamRenderable != 0) {
                    rm.setLayerMask(beamRenderable, 0, beamMask)
                }
            }
        }
    }

    fun applyPostProcessing() {
        // Nothing is pushed to the view once released is set.
        if (released) {
            return
        }
        val low = QualityLevel.LOW
        val quality = quality
        // A null quality counts as not LOW, so post-processing stays enabled.
        val enabled = quality != low
        val view = view
        view.setPostProcessingEnabled(enabled)
        val options = View.BloomOptions()
        val strength = bloomStrength
        // Bloom is off for near-zero strength as well as on LOW quality.
        options.enabled = strength > 0.001f && quality != low
        options.strength = strength
        options.resolution = 384
        options.levels = 7
        view.setBloomOptions(options)
    }

    /**
     * commitId takes precedence (2), then a barrel label with time left on its lock (1), otherwise
     * 0.
     */
    fun labelState(): Int {
        if (commitId != null) {
            return 2
        }
        if (barrelLabel != null && barrelLockTimer > 0.0f) {
            return 1
        }
        return 0
    }
}
