package com.zenmefen.game.support

import android.content.Context
import android.opengl.Matrix
import android.view.SurfaceView
import com.google.android.filament.Box
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class MapScene(
    val surfaceView: SurfaceView,
    val context: Context
) {

    val engine = Engine.create()
    val renderer = engine.createRenderer()
    val scene = engine.createScene()
    val view = engine.createView()
    val colorBuffer = FloatArray(1152)
    val matrixBuffer = FloatArray(16)

    var cameraX = 0.0
    var cameraY = 0.0
    var cameraZ = 0.0

    var defaultMode = 0
    var alternateMode = 0
    var cameraFov = 0f
    var cameraDistance = 0f

    var viewportHeight = 0
    var autoRotate = false

    var pipMode: ArenaState = ArenaState.SINGLE_PIP

    val eventQueue: ArrayList<Float> = ArrayList(32)
    val commandQueue: ArrayList<Float> = ArrayList(32)
    val pendingCommands: ArrayList<Float> = ArrayList(32)
    var rowCount = 0

    lateinit var terrain: Terrain
    lateinit var meshFactory: MeshFactory
    lateinit var vfxEmissiveMaterial: Material

    val meshCache: LinkedHashMap<PrimitiveShape, MeshBuffers> = LinkedHashMap()
    lateinit var palette: Array<FloatArray>
    lateinit var units: ConcurrentHashMap<String, Squad>
    var pendingTarget: String? = null

    var gameMode = ""

    var active = false
    @Volatile
    var dirty = false

    var heat = 0f
    var bridgeEntities: ArrayList<Particle> = ArrayList()
    var frameCounter = 0L
    val entityByEffect = mutableMapOf<String, Pair<Int, MaterialInstance>>()

    val isActive: Boolean
        get() = active

    /**
     * Both modes start at 0, so this is true at startup while viewportHeight is 0.
     */
    val isSurvival: Boolean
        get() = viewportHeight == alternateMode || viewportHeight == defaultMode

    fun updateLight(zl: Squad, f: Float) {
        if (zl.mode == 0) return
        val lightManager = engine.lightManager
        val instance = lightManager.getInstance(zl.mode)
        if (instance == 0) return

        val heat = zl.elapsed + f
        zl.elapsed = heat

        val f2 = zl.smoothing
        // Maps smoothing 0..1 to a base factor of 0.35..1.0, so the light never goes fully dark.
        val pulse = 0.65f * f2 + 0.35f

        val isTripping = zl.hidden || f2 <= 0.0001f

        val brightness = if (isTripping) {
            0.15f
        } else if (f2 < 0.33f) {
            // Flash rate rises as smoothing falls. It is 1.5 cycles per second at 0.33 and 4.0 at
            // 0. The 6.2831855 factor turns elapsed seconds into radians.
            val freq = 1.5f + 2.5f * (1f - f2 / 0.33f)
            // Oscillates between 0.15 and 1.0.
            val pulse2 = (0.5f + 0.5f * kotlin.math.sin(heat * 6.2831855f * freq)) * 0.85f + 0.15f
            pulse2
        } else if (zl.locked) {
            (0.7f + 0.3f * (0.5f + 0.5f * kotlin.math.sin(heat * 6.2831855f * 1.2f)))
        } else {
            1.0f
        }

        val mode = gameMode
        // Survival and championship modes color by side (index 0 against everyone else) and ignore
        // the tint and the palette.
        if (mode == "survival_horde" || mode == "survival") {
            if (zl.index == 0) {
                colorBuffer[0] = 0.1f
                colorBuffer[1] = 1.0f
                colorBuffer[2] = 0.25f
            } else {
                colorBuffer[0] = 1.0f
                colorBuffer[1] = 0.08f
                colorBuffer[2] = 0.08f
            }
        } else if (mode == "championship") {
            if (zl.index == 0) {
                colorBuffer[0] = 1.0f
                colorBuffer[1] = 1.0f
                colorBuffer[2] = 1.0f
            } else {
                colorBuffer[0] = 1.0f
                colorBuffer[1] = 0.08f
                colorBuffer[2] = 0.08f
            }
        } else {
            val tint = zl.tint
            if (tint != null) {
                // Tint is read as packed 0xRRGGBB, and bits above the low 24 are ignored.
                colorBuffer[0] = ((tint shr 16) and 0xff).toFloat() / 255.0f
                colorBuffer[1] = ((tint shr 8) and 0xff).toFloat() / 255.0f
                colorBuffer[2] = (tint and 0xff).toFloat() / 255.0f
            } else {
                // Out-of-range indices, including negative ones, reuse the nearest palette row.
                val paletteRow = MathUtils.clamp(zl.index, 0, rowCount - 1)
                val pal = palette[paletteRow]
                colorBuffer[0] = pal[0]
                colorBuffer[1] = pal[1]
                colorBuffer[2] = pal[2]
            }
        }

        lightManager.setColor(instance, colorBuffer[0], colorBuffer[1], colorBuffer[2])
        // A full, unlocked squad gets 220000. A tripping squad with smoothing 0 gets 220000 * 0.35
        // * 0.15 = 11550.
        lightManager.setIntensity(instance, 220000f * pulse * brightness)
    }

    fun addHeat(vehX: Float, vehY: Float, vehZ: Float, intensity: Float, weight: Float) {
        val dx = vehX - cameraX.toFloat()
        val dy = vehY - cameraY.toFloat()
        val dz = vehZ - cameraZ.toFloat()
        val dist = sqrt(dx * dx + dy * dy + dz * dz)
        val distMod = if (dist < 1.0f) 1.0f else dist
        // Falloff is 22 * intensity / dist^1.35 * weight. Distances under 1 count as 1, so a
        // source at the camera adds at most 22 * intensity * weight. For example, intensity 1 and
        // weight 1 at dist 10 adds about 0.98.
        val contribution = (22.0f * intensity / distMod.toDouble().pow(1.35)).toFloat() * weight
        // Heat is capped at 1.2 no matter how many sources add to it.
        heat = minOf(1.2f, heat + contribution)
    }

    fun updateParticles(f: Float) {
        // Update bridge entities
        if (bridgeEntities.isNotEmpty()) {
            val transformManager = engine.transformManager
            val iterator = bridgeEntities.iterator()
            while (iterator.hasNext()) {
                val particle = iterator.next()
                val entity = particle.entity
                particle.age += f
                val terrainZ = terrain.heightAt(particle.x, particle.z) + 0.18f
                
                // Particles resting on the ground skip integration entirely until given upward
                // speed.
                if (particle.y > terrainZ || particle.vy > 0f) {
                    val gravityAcc = 9.8f * f * 1.6f
                    particle.vy -= gravityAcc
                    particle.y += particle.vy * f
                    particle.x += particle.vx * f
                    particle.z += particle.vz * f
                    
                    particle.yaw += particle.yawSpeed * f
                    particle.pitch += particle.pitchSpeed * f
                    
                    // On landing the particle snaps to the surface and keeps 30% of its horizontal
                    // speed.
                    if (particle.y <= terrainZ && particle.vy < 0f) {
                        particle.y = terrainZ
                        particle.vy = 0f
                        particle.vx *= 0.3f
                        particle.vz *= 0.3f
                    }
                }
                
                // Fading starts at age 4 s and ends at 4.6 s. For example, age 4.3 gives 0.5,
                // which is applied as a uniform scale.
                val fadeAlpha = if (particle.age > 4.0f) {
                    val mod = 1.0f - (particle.age - 4.0f) / 0.6f
                    if (mod < 0f) 0f else mod
                } else {
                    1.0f
                }

                val transformInstance = transformManager.getInstance(entity)
                if (transformInstance != 0) {
                    val p = matrixBuffer
                    Matrix.setIdentityM(p, 0)
                    Matrix.translateM(p, 0, particle.x, particle.y, particle.z)
                    Matrix.rotateM(p, 0, particle.yaw, 0f, 1f, 0f)
                    Matrix.rotateM(p, 0, particle.pitch, 1f, 0f, 0f)
                    Matrix.scaleM(p, 0, fadeAlpha, fadeAlpha, fadeAlpha)
                    transformManager.setTransform(transformInstance, p)
                }
                
                // The entity leaves the scene before it is destroyed. The iterator removal keeps
                // the loop valid while the list shrinks.
                if (fadeAlpha <= 0.0f) {
                    scene.removeEntity(entity)
                    engine.destroyEntity(entity)
                    particle.material?.let {
                        deferMaterialDestroy(it, 3L)
                    }
                    iterator.remove()
                }
            }
        }
    }

    fun setMode(mode: Int) {
        // Values 10..14 select viewportHeight 0..4 directly and leave field of view and distance
        // unchanged.
        if (mode in 10 until 15) {
            viewportHeight = MathUtils.clamp(mode - 10, 0, 4)
            pipMode = ArenaState.SINGLE_PIP
            autoRotate = false
            dirty = true
            return
        }

        // Any other value is clamped to 0..2. Negative values get the wide view, and 3 or above
        // gets the close auto-rotating view.
        val safeMode = MathUtils.clamp(mode, 0, 2)
        when (safeMode) {
            0 -> {
                cameraFov = 1.15f
                cameraDistance = 210.0f
                autoRotate = false
                viewportHeight = 0
            }

            1 -> {
                cameraFov = 0.55f
                cameraDistance = 70.0f
                autoRotate = false
                viewportHeight = 1
            }

            else -> {
                cameraFov = 0.3f
                cameraDistance = 38.0f
                autoRotate = true
                viewportHeight = 4
            }
        }
        pipMode = ArenaState.SINGLE_PIP
        dirty = true
    }

    fun adjustZoom(f: Float): String {
        terrain.zoom = MathUtils.clamp(terrain.zoom + f, 0.1f, 5.0f)
        return "%.1fx".format(terrain.zoom)
    }

    fun collectTargets() {
        // The three lists stay parallel, so entry i of each describes the same unit.
        if (pendingTarget == null) return

        eventQueue.clear()
        commandQueue.clear()
        pendingCommands.clear()

        units.values.forEach {
            if (isRelevantVehicle(it) && !it.dirty) {
                eventQueue.add(it.minX)
                commandQueue.add(it.maxX)
                pendingCommands.add(getTypeHeight(it.tag))
            }
        }
    }

    /**
     * Sorting by index, then tag, gives a stable order despite unordered map iteration.
     */
    fun getOtherEffects(): List<Squad> = units.values.filter { !isFocusedTeam(it.index) && !it.hidden }
        .sortedWith(compareBy({ it.index }, { it.tag }))

    fun placeMarker(zl: Squad, scale: Float) {
        val effectName = zl.name
        // Above 1.6 the marker is removed instead of drawn.
        if (scale > 1.6f) {
            removeLabel(effectName)
            return
        }

        // One entity and material instance is created per squad name and then reused every frame.
        val existing = entityByEffect.getOrPut(effectName) {
            val entity = engine.entityManager.create()
            val meshBuffers = meshCache.getOrPut(PrimitiveShape.SPHERE) { meshFactory.create(PrimitiveShape.SPHERE) }
            val mat = vfxEmissiveMaterial.createInstance().apply {
                val color = palette[zl.index % palette.size]
                setParameter("baseColor", color[0], color[1], color[2], 1.0f)
                applyEmissiveParam(this, 1.6f)
            }

            RenderableManager.Builder(1)
                .boundingBox(Box(0f, 0f, 0f, 1.0f, 1.0f, 1.0f))
                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, meshBuffers.vertexBuffer, meshBuffers.indexBuffer, 0, meshBuffers.indexCount)
                .material(0, mat)
                .castShadows(false)
                .receiveShadows(false)
                .build(engine, entity)

            engine.transformManager.create(entity)
            scene.addEntity(entity)
            Pair(entity, mat)
        }

        val entity = existing.first
        val pulse = Easing.pulse(sin(frameCounter.toFloat() * 0.18f), 0.28f, 0.72f, 0.34f)
        // The factor 1.75 - scale shrinks as scale grows. At scale 1.6 it is 0.15 before pulsing.
        val markerScale = MathUtils.clamp((2.0f - 0.25f - scale) * pulse, 0.08f, 0.4f)
        val transformInstance = engine.transformManager.getInstance(entity)
        if (transformInstance != 0) {
            // Column-major layout puts the translation in the last four values, placed 1.2 above
            // minY.
            engine.transformManager.setTransform(
                transformInstance,
                floatArrayOf(
                    markerScale, 0f, 0f, 0f,
                    0f, markerScale, 0f, 0f,
                    0f, 0f, markerScale, 0f,
                    zl.minX, zl.minY + 1.2f, zl.maxX, 1f
                )
            )
        }
    }

    fun getMatchingEffects(): List<Squad> = units.values.filter { isFocusedTeam(it.index) && !it.hidden }
        .sortedWith(compareBy({ it.index }, { it.tag }))
}
