package com.zenmefen.game.support

import android.content.Context
import android.opengl.Matrix
import com.google.android.filament.Box
import com.google.android.filament.Camera
import com.google.android.filament.ColorGrading
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.ToneMapper
import com.google.android.filament.View
import com.zenmefen.game.server.Vector3Snapshot
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.atan2
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Drives the per-squad marker and effect entities each frame from the squad state, the camera
 * position and the active effect mode.
 */
class MapScene(
    private val context: Context,
    private val engine: Engine,
    private val renderer: Renderer,
    private val scene: Scene,
    private val camera: Camera,
    private val view: View,
    private val terrain: Terrain,
    private val units: ConcurrentHashMap<String, Squad>,
    private val meshFactory: PrimitiveMeshFactory,
    private val audioManager: SquadVoicePlayer,
    private val focusNames: Array<String>
) {

    // Shared geometry per primitive shape, built on first use
    private val meshCache = LinkedHashMap<PrimitiveShape, PrimitiveMesh>()
    private lateinit var vfxEmissiveMaterial: Material
    /**
     * Shared scratch matrix for the beacon, ring, flag, stun, shield and ghost transforms; each
     * use starts with setIdentityM so nothing carries over from the previous effect.
     */
    private val reflectanceScratch = FloatArray(16)
    val activePartNames = LinkedHashSet<String>()
    val activeIds2 = LinkedHashSet<String>()
    @Volatile var activeEffectMode: String? = null
    var cinematicMode = false
    var galleryMode = false
    var cameraX = 0.0
    var cameraY = 0.0
    var cameraZ = 0.0
    var highlightFilter: String? = null
    var lastUpdateNanos2 = 0L
    var viewportWidth = 0

    /**
     * Returns null when grading is switched off; a missing or unrecognised tonemap value falls
     * back to Filmic.
     */
    fun buildColorGrading(): ColorGrading? {
        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("vfx_color_grade", true)) return null
        val toneMapper = when (prefs.getString("vfx_tonemap", "FILMIC")) {
            "ACES"   -> ToneMapper.ACES()
            "LINEAR" -> ToneMapper.Linear()
            else     -> ToneMapper.Filmic()
        }
        return ColorGrading.Builder()
            .toneMapper(toneMapper)
            .build(engine)
    }

    /**
     * Unknown squad ids are ignored; the marker sits 1.2 above the squad position.
     */
    fun spawnSelectionMarker(squadId: String) {
        val u = units[squadId] ?: return
        val snapshot = Vector3Snapshot(u.spacing.toDouble(), u.margin + 1.2, u.padding.toDouble())
        spawnAtSnapshot(snapshot, 1, 5.0f, 0xFF3355, "circle", 3.63f, 1.6f, 1.5f)
    }

    fun updateEffects() {
        val tcm = engine.transformManager
        val mode = activeEffectMode

        // Collected into a set so the per-squad damage check in Material C is a lookup.
        val hintSquads = units.values.mapNotNull { u ->
            u.hint
        }.toSet()

        // ── Part-selection audio ───────────────────────────────────────
        if (!cinematicMode && !galleryMode && activePartNames != activeIds2) {
            val newId = activePartNames.firstOrNull { it !in activeIds2 }
            if (newId != null) {
                val u = units[newId]
                if (u != null) {
                    val dx = u.spacing - cameraX
                    val dy = u.margin - cameraY
                    val dz = u.padding - cameraZ
                    // Straight-line distance to the camera, e.g. offsets (3, 4, 0) give 5.
                    val dist = sqrt(dx * dx + dy * dy + dz * dz).toFloat()
                    audioManager.speak(u.name, u.group, u.tag, u.items, "select", dist, false)
                }
            }
            // Resynced even when nothing was added, so deselecting never triggers audio.
            activeIds2.clear()
            activeIds2.addAll(activePartNames)
        }

        // ── Part visual highlighting ──────────────────────────────────
        units.values.forEach { u ->
            val byTag = highlightFilter != null &&
                    System.currentTimeMillis() < lastUpdateNanos2 &&
                    u.shader != highlightFilter
            // byTag only holds while System.currentTimeMillis() is below lastUpdateNanos2. Pressed
            // squads skip every effect below and go to the else branch at the end.
            val pressed = u.dirty || u.pressed || byTag

            if (!pressed) {
                if (mode == "FULL_TINT") {
                    val colors = teamColor(u.team, u.tint)
                    val rm = engine.renderableManager
                    u.children.forEach { ent ->
                        val ri = rm.getInstance(ent.entity)
                        // 0 means the child entity has no renderable component.
                        if (ri != 0) {
                            val mi = rm.getMaterialInstanceAt(ri, 0)
                            // Child materials without a baseColor parameter are left untouched.
                            if (mi.material.hasParameter("baseColor")) {
                                mi.setParameter("baseColor", colors[0], colors[1], colors[2], 1f)
                            }
                        }
                    }
                }

                // The triangle marker is placed in both TRIANGLE and FULL_TINT modes; in other
                // modes its entity is handed to syncTransform.
                val isTriEffect = mode == "TRIANGLE" || mode == "FULL_TINT"
                if (u.flags != 0 && !isTriEffect)
                    syncTransform(u.flags)

                // ── Triangle marker above each squad ───────────────────────────────
                if (u.flags != 0 && isTriEffect) {
                    val ti = tcm.getInstance(u.flags)
                    if (ti != 0) {
                        val scratchMatrix = FloatArray(16)
                        Matrix.setIdentityM(scratchMatrix, 0)
                        val floatH = if (u.tag == "air") 5.0f else 3.5f
                        Matrix.translateM(scratchMatrix, 0, u.spacing, u.margin + floatH, u.padding)

                        // Orient triangle to face the camera each frame (billboard)
                        val dx = cameraX.toFloat() - u.spacing
                        val dy = cameraY.toFloat() - (u.margin + floatH)
                        val dz = cameraZ.toFloat() - u.padding
                        // Yaw turns the marker's +Z towards the camera about Y, e.g. a camera
                        // straight along +X gives dz = 0 and yaw = 90°.
                        val yaw   = Math.toDegrees(atan2(dx.toDouble(), dz.toDouble())).toFloat()
                        // Negative elevation angle, so a camera above the marker tilts it up
                        // towards the camera about its local X.
                        val pitch = -Math.toDegrees(atan2(dy.toDouble(),
                            sqrt(dx*dx + dz*dz).toDouble())).toFloat()

                        Matrix.rotateM(scratchMatrix, 0, yaw,   0f, 1f, 0f)
                        Matrix.rotateM(scratchMatrix, 0, pitch,  1f, 0f, 0f)

                        // Rolls the marker 180° about Z after it faces the camera, turning it
                        // upside down.
                        Matrix.rotateM(scratchMatrix, 0, 180f, 0f, 0f, 1f)
                        val s = 0.40f
                        Matrix.scaleM(scratchMatrix, 0, s, s, s)
                        tcm.setTransform(ti, scratchMatrix)

                        // Material A: team colour
                        val hp = u.smoothing
                        u.materialA?.let { ma ->
                            val teamRgb = teamColor(u.team, u.tint)
                            ma.setParameter(
                                "baseColor",
                                teamRgb[0], teamRgb[1], teamRgb[2], 1f
                            )
                        }
                        // Material B: red at low health → green at full
                        u.materialB?.also { mb ->
                            mb.setParameter("baseColor",
                                (1f - hp).coerceIn(0.20f, 1.0f),
                                (hp * 1.0f).coerceIn(0.10f, 1.0f),
                                0.20f, 1f)
                            // Health shifts the colour and glow, e.g. hp 0.25 gives red 0.75,
                            // green 0.25 and emissive 2.5; hp 1 clamps red to 0.2 and gives
                            // emissive 4.
                            applyEmissiveParam(mb, 2.0f + 2.0f * hp)
                        }
                        // Material C: role / focus chromatic identification
                        u.materialC?.also { mc ->
                            val isPrimary  = u.name == focusNames.getOrNull(viewportWidth)
                            val isInFocus  = activePartNames.contains(u.name)
                            val isDmg = hintSquads.contains(u.name)
                            val teamMatch  = u.team == viewportWidth
                            val hp = u.smoothing

                            // First match wins: damage hint, then primary, then focus, then other
                            // team, then the health grey.
                            when {
                                isDmg -> {
                                    mc.setParameter("baseColor", 1.0f, 0.10f, 0.10f, 1f)
                                    applyEmissiveParam(mc, 8.0f)
                                }
                                isPrimary -> {
                                    mc.setParameter("baseColor", 0.00f, 1.00f, 0.80f, 1f)
                                    applyEmissiveParam(mc, 10.0f)
                                }
                                isInFocus -> {
                                    mc.setParameter("baseColor", 0.00f, 1.00f, 0.40f, 1f)
                                    applyEmissiveParam(mc, 5.0f)
                                }
                                !teamMatch -> {
                                    mc.setParameter("baseColor", 1.0f, 0.12f, 0.12f, 1f)
                                    applyEmissiveParam(mc, 6.0f)
                                }
                                else -> {
                                    // e.g. hp 0.5 gives brightness 0.65 and emissive 2.5.
                                    val bright = 0.3f + 0.7f * hp
                                    mc.setParameter("baseColor", bright, bright, bright, 1f)
                                    applyEmissiveParam(mc, 1.0f + 3.0f * hp)
                                }
                            }
                        }
                    }
                }

                // ── LED beacon — team-coloured pulsing sphere above the squad ──
                val tcm = engine.transformManager
                // Read again here, so a mode change between the two reads can reach the beacon,
                // ring and flag but not the tint or triangle in the same frame.
                val effectMode = activeEffectMode
                val colors = teamColor(u.team, u.tint)
                if (effectMode == "LED_BEACON") {
                    // 0 means not created yet. The entity is created once and kept in the squad's
                    // field; later frames only reposition it.
                    if (u.materialD == 0) {
                        val created = createPrimitive(PrimitiveShape.SPHERE, 12.0f)
                        u.materialD = created.first
                        u.materialE = created.second
                    }
                    u.materialE?.setParameter("baseColor", colors[0], colors[1], colors[2], 1f)
                    val under = if (u.tag == "air") 4.2f else 2.4f
                    // Pulses between 0.105 and 0.175 as progress advances.
                    val ledScale = 0.14f + sin(u.progress * 5.0f) * 0.035f
                    val ledInst = tcm.getInstance(u.materialD)
                    if (ledInst != 0) {
                        Matrix.setIdentityM(reflectanceScratch, 0)
                        Matrix.translateM(reflectanceScratch, 0, u.spacing, u.margin + u.baseScale * under, u.padding)
                        Matrix.scaleM(reflectanceScratch, 0, ledScale, ledScale, ledScale)
                        tcm.setTransform(ledInst, reflectanceScratch)
                    }
                } else {
                    syncTransform(u.materialD)
                }

                // ── AURA_RING — team-coloured ring at the squad's base, brighter for the focused team ──
                if (effectMode == "AURA_RING") {
                    if (u.variant == 0) {
                        val created = createPrimitive(PrimitiveShape.RING, 6.0f)
                        u.variant = created.first
                        u.materialF = created.second
                    }
                    val isFocus = isFocusedTeam(u.team)
                    u.materialF?.also { mf ->
                        mf.setParameter("baseColor", colors[0], colors[1], colors[2], 1f)
                        applyEmissiveParam(mf, if (isFocus) 8f else 3f)
                    }
                    // Follows the terrain rather than the squad height, lifted 0.08 so it does not
                    // sit exactly in the ground surface.
                    val auraY = terrain.heightAt(u.spacing, u.padding) + 0.08f
                    val auraInst = tcm.getInstance(u.variant)
                    if (auraInst != 0) {
                        // Radius 1.6 × baseScale, flattened to 0.35 in Y.
                        val ra = u.baseScale * 1.6f
                        Matrix.setIdentityM(reflectanceScratch, 0)
                        Matrix.translateM(reflectanceScratch, 0, u.spacing, auraY, u.padding)
                        Matrix.scaleM(reflectanceScratch, 0, ra, 0.35f, ra)
                        tcm.setTransform(auraInst, reflectanceScratch)
                    }
                } else {
                    syncTransform(u.variant)
                }

                // ── FLAG_POLE — box flag with slight sway ─────────────────────────
                if (effectMode == "FLAG_POLE") {
                    if (u.variantCount == 0) {
                        val created = createPrimitive(PrimitiveShape.BOX, 5.0f)
                        u.variantCount = created.first
                        u.materialG = created.second
                    }
                    u.materialG?.setParameter("baseColor", colors[0], colors[1], colors[2], 1f)
                    val fpH = if (u.tag == "air") 4.6f else 3.1f
                    // Sways up to ±22° about the vertical axis.
                    val swayAngle = sin(u.progress * 3.0f) * 22f
                    val fpInst = tcm.getInstance(u.variantCount)
                    if (fpInst != 0) {
                        Matrix.setIdentityM(reflectanceScratch, 0)
                        Matrix.translateM(reflectanceScratch, 0, u.spacing, u.margin + fpH * u.baseScale, u.padding)
                        Matrix.rotateM(reflectanceScratch, 0, swayAngle, 0f, 1f, 0f)
                        // Thin slab: 0.55 wide, 0.32 tall, 0.07 deep.
                        Matrix.scaleM(reflectanceScratch, 0, 0.55f, 0.32f, 0.07f)
                        tcm.setTransform(fpInst, reflectanceScratch)
                    }
                } else {
                    syncTransform(u.variantCount)
                }

                // ── STUNNED — purple ring spinning and breathing over squad ───────
                val tcm2 = engine.transformManager
                if (u.text == "STUNNED") {
                    if (u.depthCount == 0) {
                        val created = createPrimitive(PrimitiveShape.RING, 10.0f)
                        u.depthCount = created.first
                        u.materialH = created.second
                        // The purple colour is set only at creation; later frames change only the
                        // transform.
                        u.materialH?.setParameter("baseColor", 0.55f, 0.20f, 1f, 1f)
                    }
                    val dc = tcm2.getInstance(u.depthCount)
                    if (dc != 0) {
                        val stunH = (if (u.tag == "air") 4.6f else 2.8f) * u.baseScale
                        // Breathes between 0.40 and 0.70; the ring spins by progress × 9 radians
                        // about a tilted axis.
                        val breathe = 0.55f + 0.15f * sin(u.progress * 12.0f)
                        Matrix.setIdentityM(reflectanceScratch, 0)
                        Matrix.translateM(reflectanceScratch, 0, u.spacing, u.margin + stunH, u.padding)
                        Matrix.rotateM(reflectanceScratch, 0, Math.toDegrees((u.progress * 9.0f).toDouble()).toFloat(), 0.3f, 1f, 0f)
                        Matrix.scaleM(reflectanceScratch, 0, breathe, breathe, breathe)
                        tcm2.setTransform(dc, reflectanceScratch)
                    }
                } else {
                    syncTransform(u.depthCount)
                }

                // ── Shield ring on the ground and pulsing dome sphere ──────
                val isShieldUnit = u.text == "TURRET" || u.text == "TURRET_SHIELDED" || u.text == "SHIELDED" || u.caption == "dome"
                if (isShieldUnit) {
                    if (u.layerCount == 0) {
                        val created = createPrimitive(PrimitiveShape.RING, 8.0f)
                        u.layerCount = created.first
                        u.materialJ = created.second
                        u.materialJ?.setParameter("baseColor", 0f, 0.9f, 1f, 1f)
                    }
                    val dc = tcm2.getInstance(u.layerCount)
                    if (dc != 0) {
                        val fixedY = terrain.heightAt(u.spacing, u.padding) + 0.15f
                        val dSc = 1.8f * u.baseScale
                        Matrix.setIdentityM(reflectanceScratch, 0)
                        Matrix.translateM(reflectanceScratch, 0, u.spacing, fixedY, u.padding)
                        Matrix.scaleM(reflectanceScratch, 0, dSc, dSc, dSc)
                        tcm2.setTransform(dc, reflectanceScratch)
                    }
                    if (u.slot == 0) {
                        val orb = createPrimitive(PrimitiveShape.SPHERE, 12.0f)
                        // The dome's material instance is not stored on the squad, so this colour
                        // and alpha are set only at creation.
                        orb.second.setParameter("baseColor", 0f, 0.85f, 1f, 0.35f)
                        u.slot = orb.first
                    }
                    val orbIcon = tcm2.getInstance(u.slot)
                    if (orbIcon != 0) {
                        val fixedY = terrain.heightAt(u.spacing, u.padding)
                        // Wall-clock pulse of ±15%, period about 0.94 s (2π × 150 ms), independent
                        // of u.progress.
                        val p = 1.0 + 0.15 * sin(System.currentTimeMillis() / 150.0)
                        val pu = p.toFloat()
                        Matrix.setIdentityM(reflectanceScratch, 0)
                        Matrix.translateM(reflectanceScratch, 0, u.spacing, fixedY + 1.2f, u.padding)
                        val os = 3.2f * u.baseScale * pu
                        Matrix.scaleM(reflectanceScratch, 0, os, os, os)
                        tcm2.setTransform(orbIcon, reflectanceScratch)
                    }
                } else {
                    syncTransform(u.layerCount)
                    syncTransform(u.slot)
                }

                // ── GHOST EFFECT — pulsing semi-transparent sphere ───────────────
                if (u.caption == "ghost") {
                    // Ghost and entrench share layer and materialI, so the shape is whichever
                    // branch created the entity first; only colour and transform follow the
                    // current caption.
                    if (u.layer == 0) {
                        val created = createPrimitive(PrimitiveShape.SPHERE, 6.0f)
                        u.layer = created.first
                        u.materialI = created.second
                    }
                    u.materialI?.setParameter("baseColor", 0.75f, 0.85f, 1f, 0.35f)
                    val ghostInst = tcm2.getInstance(u.layer)
                    if (ghostInst != 0) {
                        // ±12% pulse, period about 0.35 s (2π × 55 ms).
                        val gs = u.baseScale * 2.4f * (1.0 + 0.12 * sin(System.currentTimeMillis() / 55.0)).toFloat()
                        Matrix.setIdentityM(reflectanceScratch, 0)
                        Matrix.translateM(reflectanceScratch, 0, u.spacing, u.margin + 0.9f, u.padding)
                        Matrix.scaleM(reflectanceScratch, 0, gs, gs, gs)
                        tcm2.setTransform(ghostInst, reflectanceScratch)
                    }
                } else if (u.caption == "entrench") {
                    // Flattened earth-coloured ring on the ground
                    if (u.layer == 0) {
                        val created = createPrimitive(PrimitiveShape.RING, 5.0f)
                        u.layer = created.first
                        u.materialI = created.second
                    }
                    u.materialI?.setParameter("baseColor", 0.85f, 0.65f, 0.25f, 1f)
                    val entrchInst = tcm2.getInstance(u.layer)
                    if (entrchInst != 0) {
                        val terrainHeight = terrain.heightAt(u.spacing, u.padding) + 0.06f
                        val s = u.baseScale * 1.5f
                        Matrix.setIdentityM(reflectanceScratch, 0)
                        Matrix.translateM(reflectanceScratch, 0, u.spacing, terrainHeight, u.padding)
                        Matrix.scaleM(reflectanceScratch, 0, s, 0.25f * s, s)
                        tcm2.setTransform(entrchInst, reflectanceScratch)
                    }
                } else {
                    syncTransform(u.layer)
                }
            } else {
                // Pressed squads send only the triangle, beacon, aura and flag entities to
                // syncTransform.
                syncTransform(u.flags)
                syncTransform(u.materialD)
                syncTransform(u.variant)
                syncTransform(u.variantCount)
            }
        }
    }

    /**
     * Each call adds a new entity and material instance to the scene; only the mesh is shared per
     * shape.
     */
    fun createPrimitive(shape: PrimitiveShape, emissive: Float): Pair<Int, MaterialInstance> {
        val mesh = meshCache.getOrPut(shape) { meshFactory.create(shape) }
        // vfxEmissiveMaterial must be assigned before the first call, or the lateinit access
        // throws.
        val instance = vfxEmissiveMaterial.createInstance()
        instance.setParameter("baseColor", 1.0f, 1.0f, 1.0f, 1.0f)
        applyEmissiveParam(instance, emissive)
        val entity = engine.entityManager.create()
        // Box takes a centre and half-extents, so the bounds are a 4-unit cube at the origin.
        // Priority 6 sits near the top of Filament's 0–7 range.
        RenderableManager.Builder(1)
            .boundingBox(Box(0.0f, 0.0f, 0.0f, 2.0f, 2.0f, 2.0f))
            .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, mesh.vertexBuffer, mesh.indexBuffer, 0, mesh.indexCount)
            .material(0, instance)
            .castShadows(false)
            .receiveShadows(false)
            .priority(6)
            .build(engine, entity)
        // Without a transform component, tcm.getInstance returns 0 and every placement above is
        // skipped.
        engine.transformManager.create(entity)
        scene.addEntity(entity)
        return Pair(entity, instance)
    }

    fun spawnGroundMarker(x: Float, z: Float) {
        val height = terrain.heightAt(x, z)
        // Placed 0.3 above the terrain at (x, z).
        spawnAtSnapshot(Vector3Snapshot(x.toDouble(), (height + 0.3f).toDouble(), z.toDouble()), 1, 0.09f, 0x7CFC00, "window", 1.2f, 0.43f, 1.5f)
    }

}
