package com.zenmefen.game.support

import kotlin.Unit

import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Scene
import com.google.android.filament.View
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Keeps fixed-size pools for particles, impact glows, muzzle lights, blood splats, tracers and
 * bullet effects as parallel arrays indexed by slot, so spawning reuses entities instead of
 * allocating them.
 */
class TacticalRenderer(
    private val engine: Engine,
    private val scene: Scene,
    private val view: View,
    private val world: World,
    private var terrain: Terrain?,
    private val assetLoader: AssetLoader,
    private val modelCache: ModelCache
) {
    /**
     * Concurrent maps, so the units can be read, for example through unitCount, while entries are
     * being added or removed.
     */
    private val units = ConcurrentHashMap<String, UnitVisual>()

    private val projectileToModel = ConcurrentHashMap<String, String>()

    // -- Precomputed sine/cosine tables, one entry per whole degree --
    private val sinTable = FloatArray(360) { kotlin.math.sin(Math.toRadians(it.toDouble()).toFloat()) }
    private val cosTable = FloatArray(360) { kotlin.math.cos(Math.toRadians(it.toDouble()).toFloat()) }

    // -- Shared entity IDs --
    private var sharedWheelEid = -1
    private var sharedTurretEid = -1

    // -- Active weapon impact effects --
    private data class WeaponEffect(
        val id: String,
        var entityId: Int,
        var material: com.google.android.filament.MaterialInstance? = null,
        var timeLeft: Float,
        val maxTime: Float,
        var phase: Int = 0,
        var fromRate: Float = 0f,
        var toRate: Float = 0f,
        var fromTurn: Float = 0f,
        var toTurn: Float = 0f,
        var velX: Float = 0f,
        var velZ: Float = 0f,
        var baseX: Float = 0f,
        var baseY: Float = 0f,
        var baseZ: Float = 0f
    )

    /**
     * Plain list, so it needs the same single-thread access as the particle arrays.
     */
    private val activeEffects = mutableListOf<WeaponEffect>()

    // -- Camera position and culling focus used when spawning particles --
    private var cameraX = 0.0
    private var cameraY = 0.0
    private var cameraZ = 0.0
    private var focusX = 0.0
    private var focusZ = 0.0
    private var particleCullRadius = 0f

    // -- Particle system: statically-allocated particle pool --
    private val maxParticles = 500
    private val particleRenderables = IntArray(maxParticles)
    // Own material per slot so each can bind its own texture.
    private val particleMaterials = arrayOfNulls<MaterialInstance>(maxParticles)  // base material per slot
    private val particleOverlayMaterials = arrayOfNulls<MaterialInstance>(maxParticles) // overlay material per slot for glow sprites
    private val particleActiveMaterial = arrayOfNulls<MaterialInstance>(maxParticles) // currently bound material per slot
    private val particleBlendMode = IntArray(maxParticles)   // 0=smoke/dust 1=fire 2=spark 3=other sprites
    private val particleSampler = com.google.android.filament.TextureSampler(
        com.google.android.filament.TextureSampler.MinFilter.LINEAR,
        com.google.android.filament.TextureSampler.MagFilter.LINEAR,
        com.google.android.filament.TextureSampler.WrapMode.CLAMP_TO_EDGE
    )
    private val particleDecay = FloatArray(maxParticles)
    private val particleFrame = IntArray(maxParticles)  // -1=whole tex, 0-3=fire atlas frame index
    private val particleAngle = FloatArray(maxParticles)
    private val particleAngularSpeed = FloatArray(maxParticles)
    private val particleColorR = FloatArray(maxParticles)
    private val particleColorG = FloatArray(maxParticles)
    private val particleColorB = FloatArray(maxParticles)
    private val particleEmissive = FloatArray(maxParticles)
    private val particleIsSmoke = BooleanArray(maxParticles)
    private val particleX = FloatArray(maxParticles)
    private val particleY = FloatArray(maxParticles)
    private val particleZ = FloatArray(maxParticles)
    private val particleVX = FloatArray(maxParticles)
    private val particleVY = FloatArray(maxParticles)
    private val particleVZ = FloatArray(maxParticles)
    private val particleLife = FloatArray(maxParticles)
    private val particleMaxLife = FloatArray(maxParticles)
    private val particleScale = FloatArray(maxParticles)
    private val particleAlive = BooleanArray(maxParticles)
    private val particleDrag = FloatArray(maxParticles)
    private var nextParticleIndex = 0
    private var lastSpawnedParticle = -1

    // Receives a summary line after each particle burst
    var particleDebugListener: ((String) -> Unit)? = null

    // -- Cinematic camera mode --
    var cinematicMode = false
        private set

    // -- Shared menu panel entity IDs --
    private val maxMenuEntities = 48
    private var sharedMenuEntityIds = IntArray(maxMenuEntities) { -1 }
    private var sharedMenuBaseMat: com.google.android.filament.MaterialInstance? = null
    // Per-entity texture indices
    private val entityTextureIndex = HashMap<Int, Long>() // entityId -> packed textureIndex
    private var initialCameraPos: Triple<Double, Double, Double>? = null
    private var initialCameraTarget: Triple<Double, Double, Double>? = null
    // -- Bullet impact glow pool --
    private val maxImpactGlows = 200
    private var nextImpactGlowIndex = 0
    // -- Muzzle flash light pool (32 max concurrent) --
    private val maxMuzzleLights = 32
    private val muzzleLightPool = FloatArray(maxMuzzleLights * 4 + 2)
    private val muzzleLightsActive = BooleanArray(maxMuzzleLights)
    private var muzzleLightImportance = 1.0f
    private var cachedMuzzleLightColor = 0

    private val mouseLineEntityId: Int
    private var mouseLineMaterial: MaterialInstance? = null
    private val rangeOverlayEntityId: Int

    // Blood splat decal pool (256 decals)
    val bloodSplatEntityIds: IntArray
    val bloodSplatMaterials: Array<com.google.android.filament.MaterialInstance?>
    val bloodSplatTimers: FloatArray
    val bloodSplatX: FloatArray
    val bloodSplatY: FloatArray
    val bloodSplatZ: FloatArray
    val bloodSplatActive: BooleanArray
    val maxBloodSplats = 256

    private var bloodSplatIndex = 0

    // Bullet tracers
    val bulletTracerEntityIds: IntArray
    val bulletTracerTimers: FloatArray
    val bulletTracerX: FloatArray
    val bulletTracerY: FloatArray
    val bulletTracerZ: FloatArray
    val bulletVelX: FloatArray
    val bulletVelY: FloatArray
    val bulletVelZ: FloatArray
    val bulletTracerActive: BooleanArray
    val maxBulletTracers = 256
    var bulletTracerIndex = 0

    // Bullet impact effects pool
    val bulletEffectEntityIds: IntArray
    val bulletEffectMaterials: Array<com.google.android.filament.MaterialInstance?>
    val bulletEffectTimers: FloatArray
    val bulletEffectX: FloatArray
    val bulletEffectY: FloatArray
    val bulletEffectZ: FloatArray
    val bulletEffectActive: BooleanArray
    val maxBulletEffects = 256
    var bulletEffectIndex = 0

    // -- One-time batch creation flag --
    var unitsCreated = false
    private val ctx = this

    /**
     * Emits a burst into the shared particle pool. A full pool recycles live slots rather than
     * dropping the burst, and the debug listener, if set, gets one summary line afterward.
     */
    fun spawnParticles(
        x: Double,
        y: Double,
        z: Double,
        count: Int,
        spread: Float,
        tint: Int?,
        sprite: String,
        scale: Float,
        life: Float,
        emissive: Float,
        spin: Float
    ) {
        // Skip bursts outside the cull radius around the focus point
        val dx = x - focusX
        val dz = z - focusZ
        val radius = particleCullRadius.toDouble()
        // Compares squared distances, so no square root is needed. With a zero cull radius, every
        // burst that is not exactly on the focus point is dropped.
        if (dz * dz + dx * dx > radius * radius) return

        // Halve the emission count within 45 units of the camera
        val cx = x - cameraX
        val cy = y - cameraY
        val cz = z - cameraZ
        // 2025 is 45 squared. Halving has a floor of 3, so 10 becomes 5, while 4, 2 or 1 all
        // become 3. A count of zero or less far from the camera emits nothing.
        val emitCount = if (cz * cz + (cy * cy + cx * cx) < 2025.0) (count / 2).coerceAtLeast(3) else count

        val renderableManager: RenderableManager = engine.renderableManager
        for (n in 0 until emitCount) {
            // First free slot from the cursor, else the slot with the least life left
            var oldestLife = Float.MAX_VALUE
            var oldest = 0
            var slot = -1
            // Scans every slot once, starting at the cursor. A dead slot wins right away. Among
            // live slots a strict less-than keeps the first one found on ties.
            for (k in 0 until maxParticles) {
                val candidate = (nextParticleIndex + k) % maxParticles
                if (!particleAlive[candidate]) {
                    slot = candidate
                    break
                }
                val remaining = particleLife[candidate]
                if (remaining < oldestLife) {
                    oldest = candidate
                    oldestLife = remaining
                }
            }
            if (slot < 0) slot = oldest
            // The cursor moves past the chosen slot, so the next search starts with the slot most
            // likely to be free.
            nextParticleIndex = (slot + 1) % maxParticles

            val entity = particleRenderables[slot]
            // A slot without a base material is skipped after the cursor has already moved, so the
            // burst can emit fewer than emitCount particles.
            val baseMaterial = particleMaterials[slot] ?: continue
            val material = when (sprite) {
                "circle", "muzzle", "window", "fan", "cone", "fire", "star", "laser", "spark" ->
                    particleOverlayMaterials[slot] ?: baseMaterial
                else -> baseMaterial
            }
            val renderInstance = renderableManager.getInstance(entity)
            // getInstance returns 0 when the entity has no renderable component, and binding a
            // material to it then would be invalid.
            if (renderInstance != 0) {
                renderableManager.setMaterialInstanceAt(renderInstance, 0, material)
            }
            particleActiveMaterial[slot] = material

            val red: Float
            val green: Float
            val blue: Float
            if (tint != null) {
                // The tint is read as packed 0xRRGGBB and any higher byte is ignored. For example,
                // 0xFF8040 gives 1.0, 0.502 and 0.251.
                red = (tint shr 16 and 0xff) / 255.0f
                green = (tint shr 8 and 0xff) / 255.0f
                blue = (tint and 0xff) / 255.0f
            } else {
                red = 0.7f
                green = 0.7f
                blue = 0.7f
            }
            particleColorR[slot] = red
            particleColorG[slot] = green
            particleColorB[slot] = blue

            val soft = sprite == "smoke" || sprite == "dust"
            particleIsSmoke[slot] = soft
            // These codes match the blend-mode key on particleBlendMode.
            particleBlendMode[slot] = if (soft) 0 else if (sprite == "fire") 1 else if (sprite == "spark") 2 else 3
            particleDecay[slot] = if (soft) 0.9f else 0.965f
            particleEmissive[slot] = (if (soft) 0.15f else 1.5f) * emissive
            particleAngle[slot] = Random.nextFloat() * 360.0f
            // Spin is a random rate of up to ±25 degrees per second for smoke or dust and ±90 for
            // other sprites, scaled by spin.
            particleAngularSpeed[slot] = (Random.nextFloat() * 2.0f - 1.0f) * (if (soft) 25.0f else 90.0f) * spin

            material.setParameter("particleTex", spriteTexture(sprite), particleSampler)
            material.setParameter("hasTexture", 1.0f)
            val frame = if (sprite == "fire") Random.nextInt(4) else -1
            particleFrame[slot] = frame
            if (frame >= 0) {
                // The fire atlas is a 2x2 grid. Frame 0 starts at (0,0), 1 at (0.5,0), 2 at
                // (0,0.5) and 3 at (0.5,0.5), and each frame covers a quarter of the texture.
                material.setParameter("uvRect", frame % 2 * 0.5f, frame / 2 * 0.5f, 0.5f, 0.5f)
            } else {
                material.setParameter("uvRect", 0.0f, 0.0f, 1.0f, 1.0f)
            }
            material.setParameter("time", 0.0f)

            particleX[slot] = x.toFloat()
            particleY[slot] = y.toFloat()
            particleZ[slot] = z.toFloat()
            particleVX[slot] = (Random.nextFloat() * 2.0f - 1.0f) * spread
            // Vertical speed is always 1.0 to 2.5 times spread, so particles rise for any positive
            // spread.
            particleVY[slot] = (Random.nextFloat() * 1.5f + 1.0f) * spread
            particleVZ[slot] = (Random.nextFloat() * 2.0f - 1.0f) * spread
            // Lifetime falls between 0.8 and 1.8 times life. It is stored twice so the fraction of
            // life left can be worked out later.
            val lifetime = (Random.nextFloat() * 1.0f + 0.8f) * life
            particleLife[slot] = lifetime
            particleMaxLife[slot] = lifetime
            particleScale[slot] = 1.2f * scale

            val layerInstance = renderableManager.getInstance(entity)
            if (layerInstance != 0) {
                // Sets only layer bit 0, which makes the particle visible to views that include
                // that layer.
                renderableManager.setLayerMask(layerInstance, 1, 1)
            }
            // Marked alive last, after every per-slot field has been written.
            particleAlive[slot] = true
            lastSpawnedParticle = slot
        }

        val listener = particleDebugListener ?: return
        val last = lastSpawnedParticle
        // lastSpawnedParticle is not reset per call, so a burst that emitted nothing reports a
        // particle from an earlier burst.
        if (last < 0) return
        val emissiveLevel = if (sprite == "smoke") 0.15f else 1.5f
        val vx = particleVX[last]
        val vy = particleVY[last]
        val vz = particleVZ[last]
        val speed = sqrt(vz * vz + (vy * vy + vx * vx))
        // Shown whenever the camera rule changed the count, including when the floor of 3 raised
        // it.
        val culled = if (emitCount != count) "/$count culled" else ""
        val tintText = if (tint != null) String.format("#%06X", tint and 0xffffff) else "default"
        val scaleText = String.format("%.2f", particleScale[last])
        val lifeText = String.format("%.2f", particleLife[last])
        val speedText = String.format("%.2f", speed)
        val spreadText = String.format("%.2f", spread)
        val posX = String.format("%.1f", x)
        val posY = String.format("%.1f", y)
        val posZ = String.format("%.1f", z)
        listener(
            "sprite=$sprite  n=$emitCount$culled  tint=$tintText  emissive=$emissiveLevel" +
                "  scale=$scaleText  life=${lifeText}s  v=$speedText  spread=$spreadText" +
                "  pos=($posX,$posY,$posZ)"
        )
    }

    fun unitCount(): Int = units.size

}
