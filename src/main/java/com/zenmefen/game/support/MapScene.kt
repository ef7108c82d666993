package com.zenmefen.game.support

import android.content.Context
import android.util.Log
import android.view.SurfaceView
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Scene
import com.google.android.filament.Skybox
import com.google.android.filament.Texture
import com.google.android.filament.android.TextureHelper
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.domain.getDefenseLevel
import com.zenmefen.game.domain.getMassTb
import com.zenmefen.game.domain.getMobilityPower
import com.zenmefen.game.domain.getProceduralType
import com.zenmefen.game.server.PhysicsEngine
import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.Unit
import com.google.android.filament.LightManager
import com.google.android.filament.View
import kotlin.math.PI
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.filament.TextureSampler
import com.zenmefen.game.server.PhysicsEngine.UnitSnapshot
import java.io.File
import java.util.Locale
import android.opengl.Matrix
import com.google.android.filament.Box
import com.google.android.filament.RenderableManager
import com.google.android.filament.Renderer
import java.util.concurrent.atomic.AtomicReference
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import com.google.android.filament.Camera
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.abs
import com.google.android.filament.Colors
import com.zenmefen.game.model.DecalType
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.PhysicsEngine.PhysicsSnapshot
import com.google.android.filament.Viewport
import android.view.SurfaceHolder
import com.google.android.filament.EntityManager
import com.google.android.filament.SwapChain
import com.google.android.filament.android.DisplayHelper
import kotlin.math.atan2
import android.graphics.Color
import com.google.android.filament.ColorGrading
import kotlin.math.atan
import com.google.android.filament.ToneMapper
import com.zenmefen.game.dna.MasterUnitBlueprints
import java.util.AbstractMap
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.google.android.filament.IndexBuffer
import com.google.android.filament.VertexBuffer
import kotlinx.coroutines.cancel
import com.zenmefen.game.R
import com.zenmefen.game.domain.defenseLevel
import com.zenmefen.game.domain.massTb
import com.zenmefen.game.domain.mobilityPower
import com.zenmefen.game.domain.proceduralType
import java.util.HashMap
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Debug
import com.zenmefen.game.server.MapGen.MapSnapshot
import com.google.android.filament.gltfio.AssetLoader
import com.zenmefen.game.support.handleVfxBroadcast as applyVfxBroadcast

@Suppress("ktlint", "MemberVisibilityCanBePrivate", "CanBeParameter", "FunctionName", "PrivatePropertyName", "UnusedReceiverParameter", "LocalVariableName", "CascadeIf", "UNCHECKED_CAST", "RedundantRunCatching", "ObjectLiteralToLambda")
class MapScene(
    val context: Context,
    val surfaceView: SurfaceView,
) {
    val textureCache: LinkedHashMap<String, Texture> = LinkedHashMap<String, Texture>()

    // --- Squad visuals ---
    /** Active units, keyed by unit id. */
    // Track entities
    /**
     * Concurrent maps, so the units can be read, for example through unitCount, while entries are
     * being added or removed.
     */
    var units = ConcurrentHashMap<String, SceneObject>()
    var focusId: String? = null
    lateinit var focusNames: Array<String?>

    private var ambientLight = 2.5f
    private var galleryFocusX = 0f
    private var galleryFocusZ = 0f

    private var targetVisualizer: SceneObject? = null

    private var galleryLayoutActive = false
    private var rangeMode = false
    @JvmField var gameMode: String? = "showcase"
    private var activeZoneId: String? = null

    // Zone centres (x, z) and radii, one entry per zone
    val eventQueue: ArrayList<Float> = ArrayList<Float>()
    val commandQueue: ArrayList<Float> = ArrayList<Float>()
    val pendingCommands: ArrayList<Float> = ArrayList<Float>()

    var pipMode: ArenaState = ArenaState.SINGLE_PIP
    private var pipLayoutIndex = 0

    @Volatile
    private var pipLayoutChanged = false

    val galleryPositions = HashMap<String, Pair<Float, Float>>()

    lateinit var hangarArchitect: SceneEntityBuilder
    lateinit var championshipZoneVisualizer: ClockRingRenderer
    lateinit var modelPrebakeSystem: ActionRepository
    lateinit var rangeSimulationController: TurretController
    val rangeController: TurretController get() = rangeSimulationController

    fun loadTexture(name: String): Texture {
        // Textures are cached by name alone, so once a texture exists for a name it is returned
        // whatever the current source mode. Bitmaps are cached per mode and name.
        textureCache[name]?.let { return it }

        val mode = VfxBitmaps.getVfxSourceMode(context)
        val cacheKey = "${mode.name}_$name"
        var bitmap = VfxBitmaps.cache[cacheKey]
        if (bitmap == null) {
            bitmap = when (mode) {
                EffectType.PROCEDURAL -> VfxBitmaps.createSpriteBitmap(name)
                EffectType.KENNEY_ASSETS -> VfxBitmaps.loadVfxBitmap(context, name)
                EffectType.HYBRID -> {
                    // In hybrid mode, laser and spark are always drawn procedurally, and every
                    // other name comes from assets.
                    if (name != "laser" && name != "spark") VfxBitmaps.loadVfxBitmap(context, name)
                    else VfxBitmaps.createSpriteBitmap(name)
                }
            }
            VfxBitmaps.cache[cacheKey] = bitmap
        }

        val texture = Texture.Builder()
            .width(bitmap.width)
            .height(bitmap.height)
            .sampler(Texture.Sampler.SAMPLER_2D)
            .format(Texture.InternalFormat.SRGB8_A8)
            .levels(255)
            .build(engine)
        TextureHelper.setBitmap(engine, texture, 0, bitmap)
        // Only level 0 is uploaded from the bitmap, and the remaining mip levels are generated
        // from it.
        texture.generateMipmaps(engine)
        textureCache[name] = texture
        return texture
    }

    fun loadMaterial(scene: MapScene, path: String): Material? = scene.loadMaterial(path)

    fun loadMaterial(path: String): Material? {
        return try {
            val bytes = context.assets.open(path).use { it.readBytes() }
            // Going through Buffer for flip keeps the call working on runtimes where ByteBuffer
            // has no covariant flip. After the flip, position is 0 and limit is the payload size.
            val buffer = (ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes) as Buffer).flip()
            val material = Material.Builder().payload(buffer, bytes.size).build(engine)
            Log.i("MATLOAD", "\u2705 LOADED  $path  (${bytes.size}B, name='${material.name}')")
            material
        } catch (e: Exception) {
            Log.e("MATLOAD", "\u274c FALLBACK $path  \u2192 ${e.javaClass.simpleName}: ${e.message}")
            null
        }
    }

    fun createShowcaseSnapshot(
        drone: KineticDataEngine.Drone,
        id: String = drone.id,
        x: Double = 0.0,
        z: Double = 0.0
    ): PhysicsEngine.UnitSnapshot {
        // LEGENDARY and RELIC share the top tier, and any unrecognised rarity counts as tier 0.
        val rarityTier = when (drone.calculateRarity()) {
            "UNCOMMON" -> 1
            "RARE" -> 2
            "EPIC" -> 3
            "LEGENDARY", "RELIC" -> 4
            else -> 0
        }
        return PhysicsEngine.UnitSnapshot(
            id, x, 1.0, z, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
            drone.getProceduralType(), drone.dnaSequence, "showcase", 0, false, 100.0, 100.0, false,
            drone.getMassTb().toDouble(), drone.getDefenseLevel().toDouble(), drone.getMobilityPower(),
            listOf(drone.coatAlloy.hexColor.toInt()), drone.grid.toMutableList(), drone.intelLevel, "", 100.0,
            drone.name, rarityTier, "standard", "default", false, null, null,
            facingYaw = 0.0,
            customCamoPath = drone.camoId,
            camoFinish = drone.camoFinish
        )
    }

    fun spawnParticlesAt(
        position: Vector3Snapshot,
        count: Int,
        size: Float,
        color: Int? = null,
        type: String = "smoke",
        speed: Float = 1f,
        lifetime: Float = 1f,
        scale: Float = 1f
    ) {
        spawnParticles(position.x, position.y, position.z, count, size, color, type, speed, lifetime, scale, 1f)
    }

    fun spawnAtSnapshot(
        position: Vector3Snapshot,
        count: Int,
        spread: Float,
        colorHex: Int? = null,
        texPurpose: String? = "smoke",
        speedBias: Float = 1f,
        yBias: Float = 1f,
        glowY: Float = 1f
    ) {
        spawnParticles(position.x, position.y, position.z, count, spread, colorHex, texPurpose ?: "smoke", speedBias, yBias, glowY, 1f)
    }

    fun spawnAtSnapshot(mapScene: MapScene, snapshot: Vector3Snapshot, count: Int, radius: Float, color: Int?, tag: String?, offsetX: Float, offsetY: Float, offsetZ: Float, mask: Int) {
        mapScene.spawnAtSnapshot(snapshot, count, radius, color, tag, offsetX, offsetY, offsetZ)
    }

    fun spawnColumnParticles(height: Float, type: String, count: Int, size: Float, speed: Float, color: Int? = null) {
        // Column particles always start on the vertical axis at x = 0, z = 0.
        spawnParticles(0.0, height.toDouble(), 0.0, count, size, color, type, speed, 1f, 1f, 1f)
    }

    fun focusGalleryUnit(droneId: String, distance: Float) {
        val position = galleryPositions["gallery_$droneId"] ?: return
        galleryFocusX = position.first
        galleryFocusZ = position.second
        targetCameraDistance = distance
    }

    fun zoneDistanceFactor(unit: SceneObject): Float {
        // Returns 0 in championship mode, when no zone is active, or for exempt units and the
        // listed structure categories.
        if (gameMode != "championship" && activeZoneId != null) {
            val exempt = isZoneExempt(unit)
            val category = unit.category
            if (!exempt && category != "station" && category != "destructible_building" &&
                category != "bunker" && category != "city_node"
            ) {
                // With a zone active but no zones listed, 999 places the unit far outside every
                // zone.
                if (eventQueue.isEmpty()) return 999f
                // Smallest distance to a zone centre, relative to that zone's radius
                var nearest = Float.MAX_VALUE
                for (i in 0 until eventQueue.size) {
                    val dx = unit.x - eventQueue[i]
                    val dz = unit.z - commandQueue[i]
                    // Each zone's centre x, centre z and radius sit at the same index in the three
                    // lists, and the loop length comes from the first list. For example, a unit at
                    // (3, 4) and a zone at (0, 0) with radius 10 gives 0.5; values below 1 mean
                    // inside a zone.
                    val ratio = sqrt(dz * dz + dx * dx) / pendingCommands[i]
                    if (ratio < nearest) nearest = ratio
                }
                return nearest
            }
        }
        return 0f
    }

    fun applyUnitTypeScale(unitType: String) {
        cameraDistance = when (unitType) {
            "harvester" -> 20f
            "air" -> 16f
            "tank" -> 13f
            "goliath" -> 20f
            "interceptor" -> 16f
            else -> 8f
        }
        cameraFov = 0.44879895f  // ~25.7°
        yaw = 0.7f
    }

    /**
     * Set the selected unit ID in the current focus slot
     */
    fun setSelectedId(id: String?) {
        focusId = id
        // Requires focusNames to be initialised, with focusIndex inside its bounds.
        focusNames[focusIndex] = id
    }

    fun setShowcaseOffset(enabled: Boolean) {
        val unit = targetVisualizer
        if (unit != null) {
            // Only the logical x moves. The burst is placed at the unit's current render position.
            unit.x = if (enabled) 20f else 0f
            if (enabled) {
                handleVfxBroadcast(
                    VfxBroadcast(
                        "DEBRIS_BURST",
                        Vector3Snapshot(unit.renderX.toDouble(), unit.debugScale.toDouble(), unit.renderZ.toDouble())
                    )
                )
            }
        }
    }

    fun showGallery(drones: List<KineticDataEngine.Drone>) {
        galleryMode = true
        galleryLayoutActive = true
        drone = null
        targetVisualizer = null
        for (unit in units.values) {
            // Units are removed one by one before the map is cleared, so each gets its own
            // teardown.
            destroyObject(unit)
        }
        units.clear()
        galleryPositions.clear()
        galleryFocusX = 0f
        galleryFocusZ = 0f
        // With no drones, the scene is still emptied and the focus reset, but the camera is left
        // unchanged.
        if (drones.isEmpty()) return

        // Lay the drones out on a centred grid, 20 units apart
        val count = drones.size.toFloat()
        // For example, 5 drones give 3 columns and 2 rows: x at -20, 0, 20 and z at -10, 10. The
        // camera distance is then max(40, 20) * 0.85 + 60 = 94.
        var columns = ceil(sqrt(count)).toInt()
        if (columns < 1) columns = 1
        val rows = ceil(count / columns).toInt()
        drones.forEachIndexed { index, galleryDrone ->
            val x = (index % columns - (columns - 1) / 2f) * 20f
            val z = (index / columns - (rows - 1) / 2f) * 20f
            val id = "gallery_" + galleryDrone.id
            spawnUnit(createShowcaseSnapshot(galleryDrone, id, x.toDouble(), z.toDouble()), emptySet<Any>())
            val unit = units[id]
            if (unit != null) {
                // Both logical and render positions are set, so each drone appears in its slot at
                // once and does not move there from the snapshot values.
                unit.x = x
                unit.renderX = x
                unit.z = z
                unit.renderZ = z
                unit.y = 1f
                unit.debugScale = 1f
            }
            galleryPositions[id] = Pair(x, z)
        }
        targetCameraDistance = max((columns - 1) * 20f, (rows - 1) * 20f) * 0.85f + 60f
        cameraDistance = targetCameraDistance
        yaw = 0f
        cameraHeight = 24f
        pipMode = ArenaState.SINGLE_PIP
        pipLayoutIndex = 0
    }

    fun setPipCount(count: Int) {
        // Counts 1 to 5 map to layout indices 0 to 4; anything outside is clamped.
        pipLayoutIndex = (count - 1).coerceIn(0, 4)
        // The flag is volatile, so a reader on another thread sees the new layout request.
        pipLayoutChanged = true
    }

    fun setRangeMode(enabled: Boolean) {
        // Throws if rangeSimulationController has not been assigned yet.
        val controller = rangeSimulationController
        val unit = targetVisualizer
        controller.fired = enabled
        if (unit != null) {
            unit.x = if (enabled) -30f else 0f
            if (enabled) {
                controller.emitter(
                    VfxBroadcast(
                        "DEBRIS_BURST",
                        Vector3Snapshot(unit.renderX.toDouble(), unit.debugScale.toDouble(), unit.renderZ.toDouble())
                    )
                )
            }
        }
        val eng = engine
        val scn = scene
        if (enabled) {
            rangeMode = true
            ambientLight = 2.2f
            cameraHeight = 16f
            scn.skybox?.setColor(0.1f, 0.14f, 0.25f, 1.0f) ?: scn.setSkybox(Skybox.Builder().color(0.1f, 0.14f, 0.25f, 1.0f).build(eng))
            // The range target is only created if it is not already present, at x = -45.
            if (units["range_target"] == null) {
                spawnUnit(
                    PhysicsEngine.UnitSnapshot(
                        "range_target", -45.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                        "goliath", "D9E8F7A6B5C4D3E2F1A0B9C8D7E6F5A4", "BRAVO", 1, false, 999999.0, 999999.0, false,
                        2.0, 0.8, 40, listOf(1, 2, 3), emptyList(), 10, "all", 1.0, "CITADEL HEAVY BUSTER", 4,
                        squadColor = 0xFF0044
                    ),
                    emptySet<Any>()
                )
            }
            // Enabling returns here, so the skybox below is applied only when disabling.
            return
        }
        scn.skybox?.setColor(0.02f, 0.02f, 0.05f, 1.0f) ?: scn.setSkybox(Skybox.Builder().color(0.02f, 0.02f, 0.05f, 1.0f).build(eng))
    }

    fun setDangerMode(enable: Boolean) {
        val eng = engine
        val scn = scene
        if (enable) {
            alarmActive = true
            targetVisualizer?.let { i ->
                i.debugScale = -5.0f
                i.y = -5.0f
            }
            scn.skybox?.setColor(0.3f, 0.05f, 0.05f, 1.0f) ?: scn.setSkybox(Skybox.Builder().color(0.3f, 0.05f, 0.05f, 1.0f).build(eng))
        } else {
            scn.skybox?.setColor(0.02f, 0.02f, 0.05f, 1.0f) ?: scn.setSkybox(Skybox.Builder().color(0.02f, 0.02f, 0.05f, 1.0f).build(eng))
        }
    }

    fun setDataHandler(handler: ((String, String) -> Any?)?) {
        this.commitListener = handler
    }

    fun setFrameListener(listener: (() -> Unit)?) {
        this.frameListener = listener
    }

    companion object {
        // Writes the value to the first emissive-style parameter the material declares
        fun applyEmissiveParam(instance: MaterialInstance, value: Float) {
            val material = instance.material
            // Only the first matching parameter is set; if the material declares none, the call
            // does nothing.
            when {
                material.hasParameter("forgeHeat") -> instance.setParameter("forgeHeat", value)
                material.hasParameter("emissiveStrength") -> instance.setParameter("emissiveStrength", value)
                material.hasParameter("emissiveIntensity") -> instance.setParameter("emissiveIntensity", value)
                material.hasParameter("emissive") -> instance.setParameter("emissive", value)
            }
        }

        // Quantises to quarter units; x goes into the high and z into the low 32 bits
        fun packGridKey(x: Float, z: Float): Long {
            // Masking z to its low 32 bits stops a negative z from sign-extending over the x half.
            // toInt truncates toward zero, so any coordinate strictly between -0.25 and 0.25 maps
            // to 0.
            return ((x * 4f).toInt().toLong() shl 32) or ((z * 4f).toInt().toLong() and 0xffffffffL)
        }

        /**
         * Null finish, path and colour collapse to "", "" and 0, so they key the same as those
         * explicit values.
         */
        fun appearanceKey(snapshot: PhysicsEngine.UnitSnapshot): String {
            val finish = snapshot.camoFinish ?: ""
            val customPath = snapshot.customCamoPath ?: ""
            val color = snapshot.squadColor ?: 0
            return "$finish|$customPath|$color|${snapshot.teamIndex}"
        }

        /**
         * Appends an open ring wall (position + normal per vertex) running from
         * bottomRadius at baseY to topRadius at baseY + height.
         */
        fun appendRing(
            vertices: ArrayList<Float>,
            indices: ArrayList<Int>,
            centerX: Float,
            baseY: Float,
            centerZ: Float,
            bottomRadius: Float,
            topRadius: Float,
            height: Float,
            segments: Int
        ) {
            // Each vertex is six floats, so this is the count of vertices already present; new
            // indices continue from it.
            val baseIndex = vertices.size / 6
            // Each segment adds a bottom vertex (even offset) and a top vertex (odd offset). For
            // example, 4 segments add 8 vertices and 24 indices.
            for (segment in 0 until segments) {
                val angle = (segment.toFloat() / segments * 2f * 3.1415927f).toDouble()
                val cosA = cos(angle).toFloat()
                val sinA = sin(angle).toFloat()
                vertices.add(cosA * bottomRadius + centerX)
                vertices.add(baseY)
                vertices.add(sinA * bottomRadius + centerZ)
                vertices.add(cosA)
                vertices.add(0f)
                vertices.add(sinA)
                vertices.add(cosA * topRadius + centerX)
                vertices.add(baseY + height)
                vertices.add(sinA * topRadius + centerZ)
                vertices.add(cosA)
                vertices.add(0f)
                vertices.add(sinA)
            }
            for (segment in 0 until segments) {
                val current = segment * 2 + baseIndex
                // The modulo joins the last segment back to the first and closes the ring. With 0
                // segments, nothing is appended.
                val next = (segment + 1) % segments * 2 + baseIndex
                indices.add(current)
                indices.add(current + 1)
                indices.add(next + 1)
                indices.add(current)
                indices.add(next + 1)
                indices.add(next)
            }
        }

        /**
         * This must be assigned before the first update2 call in which frameCounter2 is a multiple
         * of 30.
         */
        lateinit var PART_SLOT_KEYS: Array<String>

        // Filament's native library has to be loaded before any engine call
        init {
            // This runs once, when the class is first initialized and before any TacticalRenderer
            // exists. If the library can't be loaded, init throws UnsatisfiedLinkError, and
            // later uses of the class then fail with NoClassDefFoundError.
            com.google.android.filament.Filament.init()
        }

        @JvmField
        val MECH_PART_SLOTS = arrayOf("R_ARM", "L_ARM", "HEAD", "TURRET", "L_TREAD", "L_LEG", "R_TREAD", "R_LEG", "HULL")
    }

/**
 * Holds the scene's Filament materials and builds the effect meshes. loadMaterials() reads
 * context, engine, scene, view and terrain, so those lateinit fields must be assigned before it
 * runs.
 */
    var flashMaterial: com.google.android.filament.Material? = null
    lateinit var terrainMatInstance: MaterialInstance
    lateinit var terrainMaterial: com.google.android.filament.Material

    lateinit var darkAlloyMaterial: com.google.android.filament.Material
    lateinit var customCamoMaterial: com.google.android.filament.Material
    var masterMechaMaterial: com.google.android.filament.Material? = null
    var shieldTransparentMaterial: com.google.android.filament.Material? = null
    private lateinit var particleMaterial2: com.google.android.filament.Material
    lateinit var chromeMaterial: com.google.android.filament.Material
    // --- Burn patch rendering ---
    @JvmField var terrain = com.zenmefen.game.support.Terrain()
    lateinit var tacticalVfx: ShardParticles

    lateinit var vertexColorMaterial: com.google.android.filament.Material
    lateinit var titanIronMaterial: com.google.android.filament.Material
    lateinit var defaultInstance: MaterialInstance

    lateinit var particleMaterial: com.google.android.filament.Material
    private lateinit var particleAdditiveMaterial: com.google.android.filament.Material
    private lateinit var particleInstance: MaterialInstance

    lateinit var tacticalRadar3DVisualizer: ProjectileRenderer
    lateinit var plasmaWeaveMaterial: com.google.android.filament.Material
    lateinit var glowingCoreMaterial: com.google.android.filament.Material
    var emissiveMaterial: com.google.android.filament.Material? = null

    lateinit var accentMaterial: com.google.android.filament.Material
    lateinit var apexGoldInstance: MaterialInstance

    lateinit var erosionMaterial: com.google.android.filament.Material
    private lateinit var barrelInstance: MaterialInstance

    /**
     * Every load with !! throws if its asset is missing. Glass, muzzle/crater and shockwave are
     * optional and leave their fields unset instead.
     */
    fun loadMaterials() {
        vertexColorMaterial = loadMaterial(this, "vertex_color_material.filamat")!!
        baseMaterialInstance = vertexColorMaterial.createInstance()

        erosionMaterial = loadMaterial(this, "materials/procedural_erosion.filamat")!!
        barrelInstance = erosionMaterial.createInstance()

        accentMaterial = loadMaterial(this, "apex_prestige_gold.filamat")!!
        apexGoldInstance = accentMaterial.createInstance()

        chromeMaterial = loadMaterial(this, "chrome_base.filamat")!!
        chromeInstance = chromeMaterial.createInstance()

        darkAlloyMaterial = loadMaterial(this, "dark_alloy.filamat")!!
        darkAlloyInstance = darkAlloyMaterial.createInstance()

        glowingCoreMaterial = loadMaterial(this, "glowing_core.filamat")!!
        glowingCoreMatInstance = glowingCoreMaterial.createInstance()
        // The radar visualizer may not be set up yet
        if (::tacticalRadar3DVisualizer.isInitialized) {
            tacticalRadar3DVisualizer.hologramMaterial = glowingCoreMaterial
        }

        plasmaWeaveMaterial = loadMaterial(this, "plasma_weave.filamat")!!
        glowInstance = plasmaWeaveMaterial.createInstance()

        titanIronMaterial = loadMaterial(this, "titan_iron.filamat")!!
        defaultInstance = titanIronMaterial.createInstance()

        particleMaterial = loadMaterial(this, "vfx_particle_master.filamat")!!
        particleAdditiveMaterial = loadMaterial(this, "vfx_particle_additive.filamat")!!
        particleInstance = particleMaterial.createInstance()

        particleMaterial2 = loadMaterial(this, "vfx_selection_ring.filamat")!!
        selectionRingInstance = particleMaterial2.createInstance()

        shieldTransparentMaterial = loadMaterial(this, "materials/shield_transparent.filamat")!!

        emissiveMaterial = loadMaterial(this, "materials/vfx_emissive.filamat")!!

        // glassMaterial and activeMaterial stay null if this asset fails to load.
        loadMaterial(this, "materials/glass_material.filamat")?.let {
            glassMaterial = it
            activeMaterial = it.createInstance()
        }

        customCamoMaterial = loadMaterial(this, "custom_camo.filamat")!!
        masterMechaMaterial = loadMaterial(this, "master_mecha.filamat")!!
        customCamoInstance = customCamoMaterial.createInstance()

        terrainMaterial = loadMaterial(this, "procedural_terrain.filamat")!!
        terrainMatInstance = terrainMaterial.createInstance()

        val prefs = context.getSharedPreferences("skirmish_prefs", android.content.Context.MODE_PRIVATE)
        // The default "VOXEL" also covers a stored null. Only "GRID" and "WIRE" turn the grid
        // overlay on.
        val theme = prefs.getString("ground_theme", "VOXEL") ?: "VOXEL"
        val isGrid = theme == "GRID" || theme == "WIRE"
        // setParameter on a name the material doesn't declare is an error, so each optional
        // parameter is checked first.
        if (terrainMatInstance.material.hasParameter("gridStrength")) {
            val gStrength = if (isGrid) 0.25f else 0.0f
            terrainMatInstance.setParameter("gridStrength", gStrength)
        }

        // particleState is assigned here, before getVfx() is called.
        particleState = EffectPool(engine, scene, view)
        val pool: EffectPool = getVfx()

        val emissiveVfxMaterial = loadMaterial(this, "materials/vfx_emissive.filamat")!!

        val plasmaInstance = emissiveVfxMaterial.createInstance()
        EffectPool.applyEmissive(plasmaInstance, EffectPool.PLASMA_COLOR)
        pool.matPlasma = plasmaInstance

        val standardInstance = emissiveVfxMaterial.createInstance()
        EffectPool.applyEmissive(standardInstance, EffectPool.STANDARD_COLOR)
        pool.matStandard = standardInstance

        val heavyInstance = emissiveVfxMaterial.createInstance()
        EffectPool.applyEmissive(heavyInstance, EffectPool.HEAVY_COLOR)
        pool.matHeavy = heavyInstance

        val accentInstance = emissiveVfxMaterial.createInstance()
        EffectPool.applyEmissive(accentInstance, EffectPool.ACCENT_COLOR)
        pool.matAccent = accentInstance

        val highlightInstance = emissiveVfxMaterial.createInstance()
        EffectPool.applyEmissive(highlightInstance, EffectPool.HIGHLIGHT_COLOR)
        pool.matHighlight = highlightInstance

        // The flash is plain white at strength 10. The other pool colours go through applyEmissive
        // instead.
        val flashInstance = emissiveVfxMaterial.createInstance()
        if (flashInstance.material.hasParameter("emissiveColor")) {
            flashInstance.setParameter("emissiveColor", 1.0f, 1.0f, 1.0f)
        }
        if (flashInstance.material.hasParameter("emissiveStrength")) {
            flashInstance.setParameter("emissiveStrength", 10.0f)
        }
        pool.matFlash = flashInstance

        val bloom = View.BloomOptions()
        bloom.enabled = true
        bloom.strength = 0.35f
        bloom.resolution = 384
        bloom.levels = 7
        pool.view.bloomOptions = bloom

        // 16 ring segments with two vertices each (inner and outer), giving 32 vertices.
        val vertexCount = 16 * 2

        // Interleaved layout of 44 bytes per vertex: position FLOAT3 at byte 0 (12 bytes), colour
        // FLOAT4 at 12 (16 bytes), tangent quaternion FLOAT4 at 28 (16 bytes). 12 + 16 + 16 = 44 =
        // 11 floats.
        val vertexBuffer = com.google.android.filament.VertexBuffer.Builder()
            .vertexCount(vertexCount)
            .bufferCount(1)
            .attribute(com.google.android.filament.VertexBuffer.VertexAttribute.POSITION, 0, com.google.android.filament.VertexBuffer.AttributeType.FLOAT3, 0, 44)
            .attribute(com.google.android.filament.VertexBuffer.VertexAttribute.COLOR, 0, com.google.android.filament.VertexBuffer.AttributeType.FLOAT4, 12, 44)
            .attribute(com.google.android.filament.VertexBuffer.VertexAttribute.TANGENTS, 0, com.google.android.filament.VertexBuffer.AttributeType.FLOAT4, 28, 44)
            .build(pool.engine)

        // 11 floats per vertex: position, color, tangent quaternion
        val data = FloatArray(11 * vertexCount)
        // The band runs from 0.85 to 1.0, so it is 0.15 wide at unit scale.
        val radius = 1.0f
        val innerRadius = 0.85f

        for (i in 0 until 16) {
            // Each step is 2π/16, so 22.5°. For i = 4, theta is π/2 and the vertex sits on +Z.
            val thetaDouble = (i * 2f * PI.toFloat()) / 16f
            val theta = thetaDouble.toDouble()
            val cTheta = cos(theta).toFloat()
            val sTheta = sin(theta).toFloat()

            // 22 floats per segment, because each of the two vertices takes 11.
            val offset = i * 22

            data[offset] = innerRadius * cTheta
            // Y is 0, so the ring lies flat in the XZ plane.
            data[offset + 1] = 0f
            data[offset + 2] = innerRadius * sTheta
            data[offset + 3] = 1f
            data[offset + 4] = 1f; data[offset + 5] = 1f; data[offset + 6] = 1f
            // Colour is opaque white. The tangent quaternion (0,0,0,1) is the identity.
            data[offset + 7] = 0f; data[offset + 8] = 0f; data[offset + 9] = 0f; data[offset + 10] = 1f

            val outerOffset = offset + 11
            data[outerOffset] = radius * cTheta
            data[outerOffset + 1] = 0f
            data[outerOffset + 2] = radius * sTheta
            data[outerOffset + 3] = 1f
            data[outerOffset + 4] = 1f; data[outerOffset + 5] = 1f; data[outerOffset + 6] = 1f
            data[outerOffset + 7] = 0f; data[outerOffset + 8] = 0f; data[outerOffset + 9] = 0f; data[outerOffset + 10] = 1f
        }

        val ringVertexData = ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(data)
        // put() leaves the position at the end of the data. flip() rewinds it so the upload reads
        // from the first float; without it nothing would remain to copy.
        ringVertexData.flip()
        vertexBuffer.setBufferAt(pool.engine, 0, ringVertexData)
        pool.impactVertices = vertexBuffer

        // Each segment is 2 triangles × 3 indices, so 16 × 6 = 96.
        val indexCount = 16 * 6

        val indexBuffer = com.google.android.filament.IndexBuffer.Builder()
            .indexCount(indexCount)
            .bufferType(com.google.android.filament.IndexBuffer.Builder.IndexType.USHORT)
            .build(pool.engine)

        val indices = ShortArray(indexCount)
        for (i in 0 until 16) {
            // The modulo closes the loop. For i = 15, nextI is 0 and the indices are 30,31,0 and
            // 0,31,1.
            val nextI = (i + 1) % 16
            val triIndex = i * 6

            // Even indices are inner vertices and odd indices are outer ones. The highest index,
            // 31, fits in USHORT.
            indices[triIndex + 0] = (i * 2).toShort()
            indices[triIndex + 1] = (i * 2 + 1).toShort()
            indices[triIndex + 2] = (nextI * 2).toShort()

            indices[triIndex + 3] = (nextI * 2).toShort()
            indices[triIndex + 4] = (i * 2 + 1).toShort()
            indices[triIndex + 5] = (nextI * 2 + 1).toShort()
        }

        // 2 bytes per USHORT index.
        val ringIndexData = ByteBuffer.allocateDirect(indices.size * 2).order(ByteOrder.nativeOrder()).asShortBuffer().put(indices)
        ringIndexData.flip()
        indexBuffer.setBuffer(pool.engine, ringIndexData)
        pool.impactIndices = indexBuffer

        // The cube uses the same 44-byte layout as the ring.
        val cubeVerts = 8

        val cubeVertexBuffer = com.google.android.filament.VertexBuffer.Builder()
            .vertexCount(cubeVerts)
            .bufferCount(1)
            .attribute(com.google.android.filament.VertexBuffer.VertexAttribute.POSITION, 0, com.google.android.filament.VertexBuffer.AttributeType.FLOAT3, 0, 44)
            .attribute(com.google.android.filament.VertexBuffer.VertexAttribute.COLOR, 0, com.google.android.filament.VertexBuffer.AttributeType.FLOAT4, 12, 44)
            .attribute(com.google.android.filament.VertexBuffer.VertexAttribute.TANGENTS, 0, com.google.android.filament.VertexBuffer.AttributeType.FLOAT4, 28, 44)
            .build(pool.engine)

        // Unit cube centred on the origin, so each edge is 1.0. The first four corners are the +Z
        // face and the next four are the -Z face.
        val cubePositions = floatArrayOf(
            -0.5f, -0.5f, 0.5f,
            0.5f, -0.5f, 0.5f,
            0.5f, 0.5f, 0.5f,
            -0.5f, 0.5f, 0.5f,
            -0.5f, -0.5f, -0.5f,
            0.5f, -0.5f, -0.5f,
            0.5f, 0.5f, -0.5f,
            -0.5f, 0.5f, -0.5f
        )

        val cubeData = FloatArray(11 * cubeVerts)
        for (i in 0 until cubeVerts) {
            val offset = i * 11
            cubeData[offset] = cubePositions[i * 3]
            cubeData[offset + 1] = cubePositions[i * 3 + 1]
            cubeData[offset + 2] = cubePositions[i * 3 + 2]
            cubeData[offset + 3] = 1f
            cubeData[offset + 4] = 1f; cubeData[offset + 5] = 1f; cubeData[offset + 6] = 1f
            cubeData[offset + 7] = 0f; cubeData[offset + 8] = 0f; cubeData[offset + 9] = 0f; cubeData[offset + 10] = 1f
        }

        val cubeVertexData = ByteBuffer.allocateDirect(cubeData.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(cubeData)
        cubeVertexData.flip()
        cubeVertexBuffer.setBufferAt(pool.engine, 0, cubeVertexData)
        pool.discVertices = cubeVertexBuffer

        val cubeIndexBuffer = com.google.android.filament.IndexBuffer.Builder()
            .indexCount(36)
            .bufferType(com.google.android.filament.IndexBuffer.Builder.IndexType.USHORT)
            .build(pool.engine)

        // 6 faces × 2 triangles × 3 indices = 36.
        val cubeIndices = ShortArray(36)
        // Each row is one face, made of two triangles that share their first vertex.
        val faceIndices = shortArrayOf(
            0, 1, 2, 0, 2, 3,
            4, 6, 5, 4, 7, 6,
            4, 5, 1, 4, 1, 0,
            3, 2, 6, 3, 6, 7,
            1, 5, 6, 1, 6, 2,
            4, 0, 3, 4, 3, 7
        )
        System.arraycopy(faceIndices, 0, cubeIndices, 0, 36)

        val cubeIndexData = ByteBuffer.allocateDirect(cubeIndices.size * 2).order(ByteOrder.nativeOrder()).asShortBuffer().put(cubeIndices)
        cubeIndexData.flip()
        cubeIndexBuffer.setBuffer(pool.engine, cubeIndexData)
        pool.discIndices = cubeIndexBuffer

        // 50 point lights are created up front and marked inactive, so a light can be switched on
        // later without being built.
        for (i in 0 until 50) {
            val light = pool.engine.entityManager.create()
            LightManager.Builder(LightManager.Type.POINT)
                .build(pool.engine, light)
            pool.lightEntities[i] = light
            pool.lightActive[i] = false
        }

        for (i in 0 until 50) {
            // discVertices and discIndices were assigned just above, so the !! cannot fail here.
            pool.entities[i] = pool.createRenderable(pool.discVertices!!, pool.discIndices!!, pool.matStandard)
            pool.active[i] = false
        }

        for (i in 0 until 50) {
            // Slots 0 to 31 get the plasma material and slots 32 to 49 get the heavy material.
            val mat = if (i < 32) pool.matPlasma else pool.matHeavy
            pool.renderEntities[i] = pool.createRenderable(pool.discVertices!!, pool.discIndices!!, mat)
            pool.ringActive[i] = false
        }

        val muzzleMaterial = loadMaterial(this, "muzzle_shockwave.filamat")
        val craterMaterial = loadMaterial(this, "ground_crater.filamat")
        if (muzzleMaterial != null && craterMaterial != null) {
            discEffect = com.zenmefen.game.support.ImpactEffects(engine, scene, muzzleMaterial, craterMaterial)
        }

        tacticalVfx = ShardParticles(engine, scene, terrain)
        tacticalVfx.shardMat = vertexColorMaterial

        // Half-size 0.03, so each shard cube has an edge of 0.06.
        val boxSize = 0.03f
        val verts = 8

        // 8 vertices × 11 floats × 4 bytes = 352 bytes, which is 88 floats.
        val shardVertices = java.nio.ByteBuffer.allocateDirect(verts * 11 * 4)
            .order(java.nio.ByteOrder.nativeOrder())
            .asFloatBuffer()

        // Corners 5 to 7 follow a different order from the cube above. The faces table below
        // indexes this order, so the two must change together.
        val corners = arrayOf(
            floatArrayOf(-boxSize, -boxSize, boxSize),
            floatArrayOf(boxSize, -boxSize, boxSize),
            floatArrayOf(boxSize, boxSize, boxSize),
            floatArrayOf(-boxSize, boxSize, boxSize),
            floatArrayOf(-boxSize, -boxSize, -boxSize),
            floatArrayOf(-boxSize, boxSize, -boxSize),
            floatArrayOf(boxSize, boxSize, -boxSize),
            floatArrayOf(boxSize, -boxSize, -boxSize)
        )

        for (c in corners) {
            shardVertices.put(c[0]).put(c[1]).put(c[2])
            // Writes the same opaque white and identity tangent as the ring vertices, matching the
            // 44-byte layout.
            shardVertices.put(1f).put(1f).put(1f).put(1f)
            shardVertices.put(0f).put(0f).put(0f).put(1f)
        }
        // Rewinds to the start before upload, the same as the ring buffers.
        shardVertices.flip()

        val shardVb = com.google.android.filament.VertexBuffer.Builder()
            .vertexCount(verts)
            .bufferCount(1)
            .attribute(com.google.android.filament.VertexBuffer.VertexAttribute.POSITION, 0, com.google.android.filament.VertexBuffer.AttributeType.FLOAT3, 0, 44)
            .attribute(com.google.android.filament.VertexBuffer.VertexAttribute.COLOR, 0, com.google.android.filament.VertexBuffer.AttributeType.FLOAT4, 12, 44)
            .attribute(com.google.android.filament.VertexBuffer.VertexAttribute.TANGENTS, 0, com.google.android.filament.VertexBuffer.AttributeType.FLOAT4, 28, 44)
            .build(engine)
        shardVb.setBufferAt(engine, 0, shardVertices)
        tacticalVfx.shardVb = shardVb

        val shardIndices = java.nio.ByteBuffer.allocateDirect(36 * 2)
            .order(java.nio.ByteOrder.nativeOrder())
            .asShortBuffer()

        val faces = shortArrayOf(
            0, 1, 2, 0, 2, 3,
            4, 5, 6, 4, 6, 7,
            0, 3, 5, 0, 5, 4,
            1, 7, 6, 1, 6, 2,
            3, 2, 6, 3, 6, 5,
            0, 4, 7, 0, 7, 1
        )
        shardIndices.put(faces)
        shardIndices.flip()

        val shardIb = com.google.android.filament.IndexBuffer.Builder()
            .indexCount(36)
            .bufferType(com.google.android.filament.IndexBuffer.Builder.IndexType.USHORT)
            .build(engine)
        shardIb.setBuffer(engine, shardIndices)
        tacticalVfx.shardIb = shardIb

        val inst = vertexColorMaterial.createInstance()
        tacticalVfx.beamMaterial = inst

        // The beam instance is tinted green and made emissive only if the vertex-colour material
        // exposes those parameters.
        if (inst.material.hasParameter("baseColor")) {
            inst.setParameter("baseColor", com.google.android.filament.Colors.RgbType.LINEAR, 0.0f, 1.0f, 0.2f)
        }
        if (inst.material.hasParameter("emissiveStrength")) {
            inst.setParameter("emissiveStrength", 10.0f)
        }

        tacticalVfx.onLanded = ComposableLambda3 { x, y, z ->
            playCraterVfx(x as Float, y as Float, z as Float)
        }

        // The volumetric shield is tried only when hasPendingEffects is already true at load time.
        // Otherwise, or if the asset is missing, the transparent shield is used.
        val volumetricMat = if (hasPendingEffects) loadMaterial(this, "materials/shield_volumetric.filamat") else null
        val shieldMat = volumetricMat ?: shieldTransparentMaterial!!
        // hasMask is true only when the volumetric material actually loaded.
        val hasMask = volumetricMat != null
        shieldEffect = com.zenmefen.game.support.OverlayScene(engine, scene, shieldMat, hasMask)

        val mat = loadMaterial(this, "shockwave.filamat")
        // flashMaterial and decals stay null when the shockwave asset is absent.
        if (mat != null) {
            flashMaterial = mat
            decals = com.zenmefen.game.support.MarkerPool(engine, scene, mat)
        }

        loadMaterial(this, "dna_procedural_painter.filamat")
    }

    /**
     * Holds 512 flags, all false until set.
     */
    var burnActive = BooleanArray(512)
    fun getRadiusScale(): Float = baseRadius

    fun getHeightScale(): Float = baseScale

    var discEffect: ImpactEffects? = null

    private lateinit var village: com.zenmefen.game.mechanics.HexMap

    private var particleState: com.zenmefen.game.support.EffectPool? = null
    fun getVfx(): EffectPool = particleState!!

    var active: Boolean = false
    var hasPendingEffects: Boolean = false
    var cinematicLockType: String? = null

    var cullRadius: Float = 12.0f
    var glassMaterial: com.google.android.filament.Material? = null
    /**
     * Typed as ConcurrentHashMap, which refuses null keys and values.
     */
    var instanceCache = java.util.concurrent.ConcurrentHashMap<String, MaterialInstance>()

    lateinit var reservedInstance: MaterialInstance
    var lastTimestamp: Long = 0L
    var elapsedSeconds: Double = 0.0
    var animationTime = 0f
    var renderState: RenderState? = null
    var frameCounter: Long = 0L

    /**
     * Keyed by the look string built in resolveUnitMaterial, so units that look the same share one
     * instance.
     */
    val materialCache = ConcurrentHashMap<String, MaterialInstance>()
    val createdInstances: MutableSet<MaterialInstance> = LinkedHashSet()
    val loggedUnitIds: MutableSet<String> = LinkedHashSet()

    // Textures dropped from the camo cache, paired with the frame number they are scheduled for.
    val pendingTextureDestroys = ArrayList<Pair<Texture, Long>>()
    val entityMap = LinkedHashMap<String, Any>()
    var visibleIds = LinkedHashSet<String>()

    /**
     * Stations always share the single glowing core instance. All other units get an instance
     * keyed by their look.
     */
    fun resolveMaterial(snapshot: UnitSnapshot, intensity: Float): MaterialInstance {
        if (snapshot.type == "station") {
            return glowingCoreMatInstance!!
        }
        val isStatic = snapshot.camoFinish?.contains("static") == true
        // Any non-null finish that does not contain "static" counts as glass, not only "glass"
        // itself. A null finish is never glass.
        val isGlass = snapshot.camoFinish == "glass" || (snapshot.camoFinish != null && !isStatic)
        // A "_static" suffix is stripped for lookup, so "chrome_static" gives the "chrome" finish
        // with isStatic true and isGlass false.
        val finish = snapshot.camoFinish?.removeSuffix("_static") ?: "default"

        // A hit returns the instance exactly as first built, so inputs missing from this key
        // (intensity, hp, level, game mode) keep their first values. Example: DNA "ACGT", team 1,
        // no squad colour, camo or finish gives "ACGT_1_0_none_none_false".
        val cacheKey = "${snapshot.dnaSequence}_${snapshot.teamIndex}_${snapshot.squadColor ?: 0}_" +
                "${snapshot.customCamoPath ?: "none"}_${snapshot.camoFinish ?: "none"}_$isGlass"
        val cached = materialCache[cacheKey]
        if (cached != null) {
            return cached
        }

        val customCamoPath = snapshot.customCamoPath
        if (customCamoPath != null && customCamoPath.isNotEmpty()) {
            // return@load leaves this block with a cached texture, skipping the decode and build
            // below.
            val texture: Texture? = run load@{
                // The cached entry is dropped and the code falls through to decode again, so a
                // changed preview file under the same path is picked up.
                if (customCamoPath.contains("temp_preview_camo")) {
                    // Preview camos are always reloaded; the old texture is retired a few frames later.
                    val stale = camoTextureCache.remove(customCamoPath)
                    if (stale != null) {
                        // The old texture is queued with a frame number three frames ahead, not
                        // destroyed here.
                        pendingTextureDestroys.add(Pair(stale, frameCounter + 3L))
                    }
                } else if (camoTextureCache.containsKey(customCamoPath)) {
                    return@load camoTextureCache.get(customCamoPath)
                }

                val bitmap: Bitmap? = run decode@{
                    try {
                        // A bare name with no slash is looked up in filesDir as "<name>.jpg", then
                        // "<name>.png", then the name as-is. Anything with a slash is used as a
                        // path directly.
                        val file: File? = if (!customCamoPath.startsWith("/") && !customCamoPath.contains("/")) {
                            if (File(context.filesDir, "$customCamoPath.jpg").exists()) {
                                File(context.filesDir, "$customCamoPath.jpg")
                            } else if (File(context.filesDir, "$customCamoPath.png").exists()) {
                                File(context.filesDir, "$customCamoPath.png")
                            } else if (File(context.filesDir, customCamoPath).exists()) {
                                File(context.filesDir, customCamoPath)
                            } else {
                                null
                            }
                        } else {
                            File(customCamoPath)
                        }
                        // Only a missing file falls through to the asset lookups. A file that
                        // exists but fails to decode, or throws, yields null here with no
                        // fallback.
                        if (file != null && file.exists()) {
                            return@decode BitmapFactory.decodeFile(file.absolutePath)
                        }
                    } catch (e: Exception) {
                        Log.e("Tactical3D", "Failed to decode camo bitmap: $customCamoPath", e)
                        return@decode null
                    }

                    // Fall back to bundled assets, trying each location in turn.
                    try {
                        // A name with a dot is opened as an asset path as given. Otherwise
                        // "camos/<name>.png" is tried first, then the next two locations.
                        val assetPath = if (customCamoPath.contains(".")) customCamoPath else "camos/$customCamoPath.png"
                        return@decode context.assets.open(assetPath).use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        // try the next location
                    }
                    try {
                        return@decode context.assets.open("camos/$customCamoPath.jpg").use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        // try the next location
                    }
                    try {
                        return@decode context.assets.open("textures/$customCamoPath.png").use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        // no location had the camo
                    }
                    null
                }

                if (bitmap == null) {
                    null
                } else {
                    try {
                        // levels(255) asks for the full chain, which Filament clamps to what the
                        // size allows. For example, a 1024x512 bitmap gets 11 levels.
                        val built = Texture.Builder()
                            .width(bitmap.width)
                            .height(bitmap.height)
                            .sampler(Texture.Sampler.SAMPLER_2D)
                            .format(Texture.InternalFormat.SRGB8_A8)
                            .levels(255)
                            .build(engine)
                        // Level 0 must be uploaded before generateMipmaps, which builds every
                        // smaller level from it.
                        TextureHelper.setBitmap(engine, built, 0, bitmap)
                        built.generateMipmaps(engine)
                        // Only a texture that uploaded without throwing is cached, so a failed
                        // camo is tried again on the next call.
                        camoTextureCache.put(customCamoPath, built)
                        bitmap.recycle()
                        built
                    } catch (e: Exception) {
                        Log.e("Tactical3D", "Failed to build texture for camo: $customCamoPath", e)
                        null
                    }
                }
            }

            // With no texture, from a bad path, decode or build, the code falls through to the
            // stat-based material below.
            if (texture != null) {
                val instance = customCamoMaterial.createInstance()
                val sampler = TextureSampler(
                    TextureSampler.MinFilter.LINEAR,
                    TextureSampler.MagFilter.LINEAR,
                    TextureSampler.WrapMode.REPEAT
                )
                if (instance.material.hasParameter("camoTexture")) {
                    instance.setParameter("camoTexture", texture, sampler)
                }
                if (instance.material.hasParameter("textureScale")) {
                    instance.setParameter("textureScale", 0.15f)
                }
                if (instance.material.hasParameter("useLocalSpace")) {
                    instance.setParameter("useLocalSpace", 1.0f)
                }
                if (instance.material.hasParameter("baseColor")) {
                    instance.setParameter("baseColor", 1.0f, 1.0f, 1.0f, 1.0f)
                }
                applyEmissiveParam(instance, intensity)

                // metallic, roughness, reflectance, prestige mix
                val (metallic, roughness, reflectance, prestigeMix) = when (finish.lowercase(Locale.ROOT)) {
                    "chrome" -> floatArrayOf(1.0f, 0.05f, 1.0f, 0.0f)
                    "rubber" -> floatArrayOf(0.0f, 0.78f, 0.3f, 0.0f)
                    "velvet" -> floatArrayOf(0.0f, 1.0f, 0.08f, 0.0f)
                    "plastic" -> floatArrayOf(0.0f, 0.15f, 0.9f, 0.0f)
                    "gold" -> floatArrayOf(1.0f, 0.1f, 0.8f, 1.0f)
                    "alloy" -> floatArrayOf(0.1f, 0.85f, 0.5f, 0.0f)
                    "jelly" -> floatArrayOf(0.0f, 0.06f, 1.0f, 0.0f)
                    "titan" -> floatArrayOf(0.9f, 0.6f, 0.5f, 0.0f)
                    else -> floatArrayOf(0.0f, 0.5f, 0.5f, 0.0f)
                }
                if (instance.material.hasParameter("baseMetallic")) {
                    instance.setParameter("baseMetallic", metallic)
                }
                if (instance.material.hasParameter("baseRoughness")) {
                    instance.setParameter("baseRoughness", roughness)
                }
                if (instance.material.hasParameter("baseReflectance")) {
                    instance.setParameter("baseReflectance", reflectance)
                }
                if (instance.material.hasParameter("prestigeMix")) {
                    instance.setParameter("prestigeMix", prestigeMix)
                }
                if (instance.material.hasParameter("useLocalSpace")) {
                    // This replaces the 1.0 set above: only static finishes sample in local space.
                    instance.setParameter("useLocalSpace", if (isStatic) 1.0f else 0.0f)
                }
                if (instance.material.hasParameter("baseAlpha")) {
                    instance.setParameter("baseAlpha", if (isGlass) 0.3f else 1.0f)
                }

                // High-level units get a prestige finish on top of the camo.
                val unitLevel = snapshot.unitLevel
                // Level bands: 200–499 get a polished look with half coat, 500–799 have their glow
                // forced to 2.0 over the given intensity, and 800 and up are tinted gold.
                // Parameter names fall back to "metallic", "roughness" and "prestigeMix" when the
                // base names are absent.
                if (unitLevel >= 200) {
                    val metallicParam = if (instance.material.hasParameter("baseMetallic")) "baseMetallic" else "metallic"
                    val roughnessParam = if (instance.material.hasParameter("baseRoughness")) "baseRoughness" else "roughness"
                    val coatParam = if (instance.material.hasParameter("clearCoat")) "clearCoat" else "prestigeMix"
                    if (unitLevel in 200 until 500) {
                        if (instance.material.hasParameter(metallicParam)) {
                            instance.setParameter(metallicParam, 0.9f)
                        }
                        if (instance.material.hasParameter(roughnessParam)) {
                            instance.setParameter(roughnessParam, 0.1f)
                        }
                        if (instance.material.hasParameter(coatParam)) {
                            instance.setParameter(coatParam, 0.5f)
                        }
                    } else if (unitLevel in 500 until 800) {
                        if (instance.material.hasParameter(metallicParam)) {
                            instance.setParameter(metallicParam, 0.9f)
                        }
                        if (instance.material.hasParameter(roughnessParam)) {
                            instance.setParameter(roughnessParam, 0.2f)
                        }
                        applyEmissiveParam(instance, 2.0f)
                    } else {
                        if (instance.material.hasParameter("baseColor")) {
                            instance.setParameter("baseColor", 1.0f, 0.76f, 0.03f, 1.0f)
                        }
                        if (instance.material.hasParameter(metallicParam)) {
                            instance.setParameter(metallicParam, 1.0f)
                        }
                        if (instance.material.hasParameter(roughnessParam)) {
                            instance.setParameter(roughnessParam, 0.05f)
                        }
                        if (instance.material.hasParameter(coatParam)) {
                            instance.setParameter(coatParam, 1.0f)
                        }
                    }
                }

                // The clamp keeps the value in 0..1 even when hp is above maxHp or below zero.
                val damage = (1.0 - snapshot.hp / snapshot.maxHp).coerceIn(0.0, 1.0).toFloat()
                if (instance.material.hasParameter("damageRadius")) {
                    instance.setParameter("damageRadius", damage)
                }
                instance.setCullingMode(Material.CullingMode.NONE)
                if (dnaPatternsEnabled) {
                    applyNoise(instance, snapshot.dnaSequence)
                }
                instance.setDepthWrite(true)
                return instance
            }
        }

        // Without an explicit finish, pick one from the unit's stats.
        val finishKey = when (finish.lowercase(Locale.ROOT)) {
            "chrome", "rubber", "velvet", "plastic", "gold", "alloy", "gloss", "jelly", "titan" ->
                finish.lowercase(Locale.ROOT)
            else -> when {
                // The first matching rule wins, so level 3 or higher gives gold whatever the other
                // stats are.
                snapshot.unitLevel >= 3 -> "gold"
                snapshot.mobilityPower > 85 -> "chrome"
                snapshot.massTb >= 2.0 -> "titan"
                snapshot.defenseLevel > 0.7 -> "alloy"
                // These two keys pick their own materials below rather than a parameter set on the
                // master material.
                snapshot.dnaSequence.contains("AAAA") -> "legacy_glow"
                snapshot.dnaSequence.contains("CCCC") -> "legacy_plasma"
                else -> "default"
            }
        }

        val glass = glassMaterial
        // Glass needs glassMaterial to be loaded. Without it a glass unit gets the usual material,
        // still with 0.3 alpha in its base colour.
        val material: Material = if (isGlass && glass != null) {
            glass
        } else if (finishKey == "legacy_glow") {
            glowingCoreMaterial!!
        } else if (finishKey == "legacy_plasma") {
            plasmaWeaveMaterial!!
        } else {
            masterMechaMaterial!!
        }

        val instance = material.createInstance()
        // Stat-based parameters apply only to the master material, and the effect inputs start at
        // neutral zero values.
        if (material === masterMechaMaterial && instance.material.hasParameter("baseMetallic")) {
            // metallic, roughness, reflectance, prestige mix
            val params = when (finishKey) {
                "chrome" -> floatArrayOf(1.0f, 0.05f, 1.0f, 0.0f)
                "rubber" -> floatArrayOf(0.0f, 0.78f, 0.3f, 0.0f)
                "velvet" -> floatArrayOf(0.0f, 1.0f, 0.08f, 0.0f)
                "plastic" -> floatArrayOf(0.0f, 0.15f, 0.9f, 0.0f)
                "gold" -> floatArrayOf(1.0f, 0.1f, 0.8f, 1.0f)
                "alloy" -> floatArrayOf(0.15f, 0.85f, 0.5f, 0.0f)
                "gloss" -> floatArrayOf(0.0f, 0.35f, 0.6f, 0.0f)
                "jelly" -> floatArrayOf(0.0f, 0.06f, 1.0f, 0.0f)
                "titan" -> floatArrayOf(0.9f, 0.6f, 0.5f, 0.0f)
                else -> floatArrayOf(0.05f, 0.55f, 0.5f, 0.0f)
            }
            instance.setParameter("baseMetallic", params[0])
            instance.setParameter("baseRoughness", params[1])
            instance.setParameter("baseReflectance", params[2])
            instance.setParameter("prestigeMix", params[3])
            instance.setParameter("stealthFactor", 0.0f)
            instance.setParameter("shieldColor", 0.0f, 0.0f, 0.0f)
            instance.setParameter("shieldPulse", 0.0f)
            instance.setParameter("weatherWetness", 0.0f)
        }

        // Championship mode ignores squad and team colours: team 0 is cyan and every other team is
        // red.
        if (gameMode == "championship") {
            val color = if (snapshot.teamIndex == 0) {
                floatArrayOf(0.0f, 0.7f, 1.0f)
            } else {
                floatArrayOf(1.0f, 0.2f, 0.2f)
            }
            if (instance.material.hasParameter("baseColor")) {
                instance.setParameter("baseColor", color[0], color[1], color[2], if (isGlass) 0.3f else 1.0f)
            }
        } else if (snapshot.squadColor != null) {
            val squadColor: Int = snapshot.squadColor!!
            if (instance.material.hasParameter("baseColor")) {
                instance.setParameter(
                    "baseColor",
                    (squadColor shr 16 and 0xff) / 255.0f,
                    (squadColor shr 8 and 0xff) / 255.0f,
                    (squadColor and 0xff) / 255.0f,
                    if (isGlass) 0.3f else 1.0f
                )
            }
        } else {
            // teamIndex is clamped into the palette. teamCount must be at least 1, or coerceIn
            // throws for max below min.
            val color = teamColors[snapshot.teamIndex.coerceIn(0, teamCount - 1)]
            if (instance.material.hasParameter("baseColor")) {
                instance.setParameter("baseColor", color[0], color[1], color[2], if (isGlass) 0.3f else 1.0f)
            }
        }
        // Glow is applied after the base colour is set.
        applyEmissiveParam(instance, intensity)

        // Glass gets a smooth, non-metallic, fully reflective surface whatever finish was chosen.
        if (isGlass) {
            if (instance.material.hasParameter("roughness")) {
                instance.setParameter("roughness", 0.05f)
            }
            if (instance.material.hasParameter("metallic")) {
                instance.setParameter("metallic", 0.0f)
            }
            if (instance.material.hasParameter("reflectance")) {
                instance.setParameter("reflectance", 1.0f)
            }
        } else if (material === erosionMaterial) {
            if (instance.material.hasParameter("damagePos")) {
                instance.setParameter("damagePos", 0.0f, 0.0f, 0.0f)
            }
            if (instance.material.hasParameter("damageRadius")) {
                instance.setParameter("damageRadius", 0.0f)
            }
            if (instance.material.hasParameter("noiseScale")) {
                instance.setParameter("noiseScale", 5.0f)
            }
        }

        // Log the chosen tint once per unit.
        if (DebugFlags.enabled && loggedUnitIds.add(snapshot.id)) {
            val hasBaseColorParam = instance.material.hasParameter("baseColor")
            val tint = if (gameMode == "championship") {
                if (snapshot.teamIndex == 0) "champ-cyan" else "champ-red"
            } else if (snapshot.squadColor != null) {
                // Masked to 24 bits so the hex shows RRGGBB only.
                String.format("squadColor=#%06X", snapshot.squadColor!! and 0xffffff)
            } else {
                "team[${snapshot.teamIndex}]"
            }
            Log.i(
                "BenchColor",
                "unit=${snapshot.id} type=${snapshot.type} teamIdx=${snapshot.teamIndex} lvl=${snapshot.unitLevel}" +
                        " finish=$finish mode=$gameMode tint=$tint hasBaseColorParam=$hasBaseColorParam glass=$isGlass"
            )
        }

        instance.setCullingMode(Material.CullingMode.NONE)
        if (dnaPatternsEnabled) {
            applyNoise(instance, snapshot.dnaSequence)
        }
        instance.setDepthWrite(true)
        // Only this path stores the instance in the cache and in createdInstances.
        materialCache[cacheKey] = instance
        createdInstances.add(instance)
        return instance
    }
    var beamWriteIndex: Int = 0

    var cameraYaw: Float = 0f

    lateinit var baseMaterial: Material

    lateinit var vfxEmissiveMaterial: Material

    var closeUpView: Boolean = false

    var selectedUnitId: String? = null

    var commitId: String? = null

    var lockTimer: Float = 0f

    var lastCommitId: String? = null

    @JvmField var inputEnabled: Boolean = false

    var clearR: Float = 0f

    lateinit var coreMaterial: Material

    var clearG: Float = 0f

    var clearB: Float = 0f

    lateinit var markerMaterial: Material

    var clearA: Float = 0f

    lateinit var markerMaterialInstance: MaterialInstance

    val vfx = VfxSystem()

    lateinit var highlightMaterialInstance: MaterialInstance

    var lightFlashes: LightFlashPool? = null

    var previewMesh: MeshBuffers2? = null

    var lastSpawnCueMillis: Long = 0L

    var width: Int = 0

    var height: Int = 0

    // -- Cinematic camera mode --
    var cinematicMode: Boolean = false
        private set

    var teamCount: Int = 0

    lateinit var positionGrid: PositionGrid

    lateinit var beamPool: IntArray

    lateinit var beamInstances: Array<MaterialInstance?>

    lateinit var beamAlive: BooleanArray

    lateinit var beamScaleBase: FloatArray

    lateinit var beamScaleCurrent: FloatArray

    lateinit var beamPosX: FloatArray

    lateinit var beamPosY: FloatArray

    lateinit var beamPosZ: FloatArray

    lateinit var beamVelX: FloatArray

    lateinit var beamVelY: FloatArray

    lateinit var beamVelZ: FloatArray

    lateinit var beamLife: FloatArray

    var renderQuality: RenderQuality? = null

    var frameDelta: Float = 0f

    lateinit var beamColorR: FloatArray

    lateinit var beamColorG: FloatArray

    lateinit var beamColorB: FloatArray

    var cameraShake: Float = 0f

    lateinit var spawnCue: AudioCue

    var cameraPitch: Float = 0f

    var cameraRadius: Float = 0f

    lateinit var teamColors: Array<FloatArray>

    lateinit var triangleMesh: MeshBuffers

    lateinit var overlayRenderer: OverlayRenderer

    lateinit var extraEntities: IntArray

    val snapThreshold: Float = 0f

    val pendingIds: LinkedHashSet<String> = LinkedHashSet()

    fun spawnBurst(x: Float, y: Float, z: Float, size: Float, color: FloatArray?) {
        val tint = color ?: floatArrayOf(1.0f, 0.45f, 0.1f)
        // Size tiers: 3 and up gives radius 8, 1.5 up to 3 gives 5.5, anything smaller gives 3.5.
        val radius = if (size >= 3.0f) 8.0f else if (size >= 1.5f) 5.5f else 3.5f
        // A short white flash at 60% radius, then a longer tinted flash at full radius.
        lightFlashes?.flash(x, y, z, floatArrayOf(1.0f, 0.95f, 0.8f), radius * 0.6f, 0.22f)
        lightFlashes?.flash(x, y + 0.1f, z, tint, radius, 0.5f)
        // Pack the tint into 0xRRGGBB for the particle burst
        val rgb = ((tint[0] * 255.0f).toInt() shl 16) or ((tint[1] * 255.0f).toInt() shl 8) or (tint[2] * 255.0f).toInt()
        // Default tint (1.0, 0.45, 0.1) packs to 0xFF7219. Components above 1.0 would overflow
        // into the neighbouring channel.
        spawnParticlesAt(Vector3Snapshot(x.toDouble(), y.toDouble(), z.toDouble()), 12, 3.2f, rgb)
        spawnParticlesAt(Vector3Snapshot(x.toDouble(), (y + 0.6f).toDouble(), z.toDouble()), 6, 1.4f, 0x333333)
    }

    fun updateCamera(dx: Float, dy: Float, dz: Float) {
        cameraYaw += dx * 0.005f
        // The upper pitch limit stays just below π/2, so the camera never reaches straight
        // overhead.
        cameraPitch = (dy * 0.005f + cameraPitch).coerceIn(0.1f, 1.4959966f)
        val minR = if (closeUpView) 0.05f else if (cinematicMode) 15.0f else 5.0f
        val maxR = if (cinematicMode) 80.0f else 400.0f
        // Positive dz zooms in; the range tightens in cinematic mode and loosens in close-up view.
        cameraDistance = (cameraDistance - 1.5f * dz).coerceIn(minR, maxR)

        if (inputEnabled && canLockTarget()) {
            // pushed far enough with a target in range: commit it
            val current = selectedUnitId
            if (dz > 0.8f && current != null) {
                if (angleTo(current) <= snapThreshold) {
                    commitId = current
                    // Returning here skips the cancel check, so one call either commits or
                    // cancels, never both.
                    return
                }
            }
            // pulled back: cancel the selection
            if (dz < -0.8f) {
                commitId = null
                lastCommitId = null
                lockTimer = 0f
            }
        }
    }

    fun spawnDebrisPuff(x: Float, y: Float, z: Float) {
        val renderableManager = engine.renderableManager
        for (i in 0 until 30) {
            val index = beamWriteIndex
            // Ring buffer: each call takes the next 30 slots and overwrites whatever beams were
            // there, alive or not. If beamPoolSize is under 30, one puff wraps onto its own slots.
            beamWriteIndex = (index + 1) % beamPoolSize
            val entity = beamPool[index]
            val instance = beamInstances[index]
            // A slot with no material instance still uses up its turn in the ring but is never
            // armed.
            if (instance != null) {
                instance.setParameter("baseColor", 0.9f, 0.9f, 0.9f, 0.8f)
                applyEmissiveParam(instance, 1.5f)
                beamColorR[index] = 0.9f
                beamColorG[index] = 0.9f
                beamColorB[index] = 0.9f
                beamPosX[index] = x
                beamPosY[index] = y
                beamPosZ[index] = z
                // Horizontal speed lands in [-3, 3) and vertical in [4, 8), so debris always
                // starts rising.
                beamVelX[index] = (Random.nextFloat() * 3.0f - 1.5f) * 2.0f
                beamVelY[index] = (Random.nextFloat() * 2.0f + 2.0f) * 2.0f
                beamVelZ[index] = (Random.nextFloat() * 3.0f - 1.5f) * 2.0f
                val scale = Random.nextFloat() * 1.5f + 1.0f
                beamScaleBase[index] = scale
                beamScaleCurrent[index] = scale
                beamLife[index] = 1.5f
                val renderInstance = renderableManager.getInstance(entity)
                if (renderInstance != 0) {
                    renderableManager.setLayerMask(renderInstance, 1, 1)
                }
                beamAlive[index] = true
            }
        }
    }

    // Applies the shared burn transform to the entity
    fun syncTransform(entity: Int) {
        // Entity 0 is treated as no entity. A zero instance means the entity has no transform
        // component, so nothing is set.
        if (entity == 0) return
        val inst = engine.transformManager.getInstance(entity)
        if (inst != 0) engine.transformManager.setTransform(inst, burnTransform)
    }

    fun spawnUnit(snapshot: PhysicsEngine.UnitSnapshot, occupied: Set<*>) {
        val bake = modelPrebakeSystem.monolithic[snapshot.dnaSequence]
        val path = if (bake != null) "MONOLITHIC LOD bake (fused, ${bake.size} LODs)" else "SKELETAL+articulated path"
        Log.e("ArtBake", "spawnUnit id=${snapshot.id} type=${snapshot.type} dna=${snapshot.dnaSequence.take(6)} \u2192 $path")

        val root = engine.entityManager.create()
        engine.transformManager.create(root)
        scene.addEntity(root)
        engine.transformManager.getInstance(root)
        val parts = ArrayList<UnitPart>()
        val material = resolveMaterial(snapshot, 1.0f)
        val squad = SceneObject(
            snapshot.id, root, parts, occupied.size, snapshot.squadId, snapshot.stance, snapshot.squadQueueLen,
            snapshot.name, snapshot.type, snapshot.teamIndex, snapshot.team ?: "", snapshot.dnaSequence,
            snapshot.aiStatus, snapshot.customCamoPath, snapshot.items
        )
        // An override is kept only when the unit gets its own material rather than the shared
        // glowing core.
        if (material !== glowingCoreMatInstance) {
            squad.materialOverride = material
        }
        squad.label = unitLabel(snapshot)
        squad.lang = appearanceKey(snapshot)

        val lods = if (bake != null) bake.size else 0
        val posX = "%.1f".format(snapshot.x)
        val posY = "%.1f".format(snapshot.y)
        val posZ = "%.1f".format(snapshot.z)
        Log.i("UnitDiag", "SPAWN id=${snapshot.id} type=${snapshot.type} team=${snapshot.team} " +
                "dna=${snapshot.dnaSequence.take(6)} lods=$lods root=$root pos=($posX,$posY,$posZ)")

        val prefs = modelPrebakeSystem.context.getSharedPreferences("skirmish_prefs", 0)
        var renderMode = "AUTO"
        val storedMode = prefs.getString("unit_render_mode", "AUTO")
        if (storedMode != null) {
            // Locale.ROOT keeps the upper-casing independent of the device language, so stored
            // values still match "PERFORMANCE".
            renderMode = storedMode.uppercase(Locale.ROOT)
        }
        val performanceMode = renderMode == "PERFORMANCE"

        // Render path: prebaked parts, LOD bake, single-LOD fallback, else skeletal build
        if (snapshot.type != "city_node") {
            val prebaked = modelPrebakeSystem.segments[snapshot.dnaSequence]
            // This second lookup uses the same key as bake and only runs when bake is null.
            val fallback = if (prebaked == null && bake == null) {
                modelPrebakeSystem.monolithic[snapshot.dnaSequence]?.get(0)
            } else {
                null
            }
            if (prebaked != null) {
                modelPrebakeSystem.applySegmented(squad, prebaked, snapshot)
            } else if (bake != null) {
                modelPrebakeSystem.applyMonolithic(squad, bake, snapshot)
            } else if (fallback != null) {
                modelPrebakeSystem.monolithic[snapshot.dnaSequence] = mapOf(0 to fallback)
                val loader = modelPrebakeSystem
                loader.applyMonolithic(squad, modelPrebakeSystem.monolithic[snapshot.dnaSequence]!!, snapshot)
            } else if (performanceMode) {
                rebuildParts(snapshot, squad, occupied)
            } else {
                rebuildParts(snapshot, squad, occupied)
                modelPrebakeSystem.applySquad(snapshot)
            }
        }

        positionGrid.markPosition(snapshot.x.toFloat(), snapshot.z.toFloat())
        // Previous and current position start equal, so the first frame has no gap between them.
        squad.lastX = snapshot.x.toFloat()
        squad.x = snapshot.x.toFloat()
        squad.lastY = snapshot.y.toFloat()
        squad.y = squad.lastY
        squad.lastZ = snapshot.z.toFloat()
        squad.z = snapshot.z.toFloat()
        // The squad is registered before applySnapshot runs at the end.
        units[snapshot.id] = squad

        // No per-unit light at LOW quality.
        if (renderQuality != RenderQuality.LOW) {
            val light = engine.entityManager.create()
            LightManager.Builder(LightManager.Type.POINT).color(1.0f, 1.0f, 1.0f).intensity(180000.0f).falloff(6.0f)
                .build(engine, light)
            engine.transformManager.create(light)
            val transformManager = engine.transformManager
            val local = FloatArray(16)
            Matrix.setIdentityM(local, 0)
            Matrix.translateM(local, 0, 0.0f, 1.1f, 0.0f)
            // Parenting to the unit root makes the light follow the unit, held 1.1 units above it.
            transformManager.setParent(transformManager.getInstance(light), transformManager.getInstance(squad.rootEntity))
            transformManager.setTransform(transformManager.getInstance(light), local)
            scene.addEntity(light)
            squad.lightEntity = light
        }

        // Throttle the spawn cue to one per 250 ms
        val now = System.currentTimeMillis()
        if (!cinematicMode && !closeUpView && now - lastSpawnCueMillis > 250L) {
            lastSpawnCueMillis = now
            spawnCue.play(120.0f)
        }

        val marker = engine.entityManager.create()
        val teamMat = vfxEmissiveMaterial.createInstance()
        // The modulo wraps team indices past the palette, e.g. index 5 with 4 colours uses colour
        // 1. A negative teamIndex gives a negative remainder and fails the lookup.
        val tint = teamColors[snapshot.teamIndex % teamColors.size]
        teamMat.setParameter("baseColor", tint[0], tint[1], tint[2], 1.0f)
        applyEmissiveParam(teamMat, 4.0f)
        val selectMat = vfxEmissiveMaterial.createInstance()
        selectMat.setParameter("baseColor", 0.0f, 1.0f, 0.5f, 1.0f)
        applyEmissiveParam(selectMat, 3.0f)
        val coreMat = vfxEmissiveMaterial.createInstance()
        coreMat.setParameter("baseColor", 1.0f, 1.0f, 1.0f, 1.0f)
        applyEmissiveParam(coreMat, 2.0f)
        val builder = RenderableManager.Builder(3)
            .boundingBox(Box(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f))
        val primitive = RenderableManager.PrimitiveType.TRIANGLES
        val mesh = triangleMesh
        val indices = mesh.indexBuffer
        val vertices = mesh.vertexBuffer
        // The marker slices the shared triangle mesh by index ranges: indices 0–2 are the core,
        // 3–5 the team tint and 6–11 (two triangles) the selection ring, so triangleMesh must hold
        // at least 12 indices.
        builder.geometry(0, primitive, vertices, indices, 0, 3).material(0, coreMat)
            .geometry(1, primitive, vertices, indices, 3, 3).material(1, teamMat)
            .geometry(2, primitive, vertices, indices, 6, 6).material(2, selectMat)
            .castShadows(false).receiveShadows(false).priority(7).build(engine, marker)
        engine.transformManager.create(marker)
        scene.addEntity(marker)
        squad.markerEntity = marker
        squad.teamMarkerMaterial = teamMat
        squad.selectionMarkerMaterial = selectMat
        squad.coreMarkerMaterial = coreMat
        applySnapshot(snapshot)
    }

    fun teamColor(teamIndex: Int, colorOverride: Int?): FloatArray {
        // Championship mode ignores both the override and the palette: team 0 is blue, every other
        // team red.
        if (gameMode == "championship") {
            val rgb = FloatArray(3)
            if (teamIndex == 0) {
                rgb[0] = 0.0f
                rgb[1] = 0.7f
                rgb[2] = 1.0f
                return rgb
            }
            rgb[0] = 1.0f
            rgb[1] = 0.2f
            rgb[2] = 0.2f
            return rgb
        }
        if (colorOverride != null) {
            // Override is 0xRRGGBB, e.g. 0x3366FF gives (0.2, 0.4, 1.0). Bits above the low 24 are
            // ignored.
            val value = colorOverride
            return floatArrayOf(
                ((value shr 16) and 0xff) / 255.0f,
                ((value shr 8) and 0xff) / 255.0f,
                (value and 0xff) / 255.0f
            )
        }
        // teamCount must be at least 1, or coerceIn throws because min exceeds max. This branch
        // returns the shared palette array itself, so callers must not write into it.
        return teamColors[teamIndex.coerceIn(0, teamCount - 1)]
    }
    var pointFocusX = 0.0
    var pointFocusZ = 0.0
    // While positive, camera smoothing runs at the fast rate
    var snapTimer = 0f
    var pointFocus = false
    var lockCandidateId: String? = null
    @JvmField var selectedId: String? = null
    var lockedTargetId: String? = null
    var flybySourceId: String? = null
    var flybyTargetId: String? = null
    var commitListener: ((String, String) -> Any?)? = null
    var committedTargetId: String? = null
    var tapToLock = false
    var heldCenterX = 0f
    var heldCenterZ = 0f
    var holdCenter = false
    var eyeGoalX = 0.0
    var primaryMaterial: Material? = null
    var eyeGoalY = 0.0
    var materialInstance: MaterialInstance? = null
    var eyeGoalZ = 0.0
    var lookGoalX = 0.0
    var lookGoalY = 0.0
    var secondaryMaterial: Material? = null
    var lookGoalZ = 0.0
    var tertiaryMaterial: Material? = null
    var fadeLevel = 0f
    var upZ = 0.0
    var needsRefresh = false
    var intensity = 0f
    // Camera shake amplitude; decays every frame
    var shake = 0f
    var eyeX = 0.0
    var startTime = 0L
    var lastEventTime = 0L
    var lookX = 0.0
    var activeRow = 0
    var lookY = 0.0
    var cameraMode: Int = 0
    var lookZ = 0.0
    var followUnit = false
    var lastTickTime = 0L
    var sceneHandle: SceneHandle? = null
    var closeView: Boolean = false
    // -- Camera position and culling focus used when spawning particles --
    var cameraX = 0.0
    var cameraY = 0.0
    var closeViewX = 0f
    var cameraZ = 0.0
    var closeViewZ = 0f
    var focusSquad: SceneObject? = null
    var drone: KineticDataEngine.Drone? = null
    lateinit var trackedKeys: Set<Any?>
    lateinit var matrixScratch: FloatArray
    var upY = 0.0
    lateinit var vectorScratch: FloatArray
    var blendWeight = 0f
    var eyeY = 0.0
    var eyeZ = 0.0
    val orderedEntries: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    var fadeTarget = 0f
    lateinit var sceneController: SceneController
    var closeViewDistance = 0f
    var orbitWhileFocused = false
    var pointFocusY = 0.0
    var fitDistance = 0.0
    lateinit var rowFocusIds: Array<String?>
    var autoPickStrongest = false
    var playing = false
    lateinit var sceneResource: SceneResource
    lateinit var indexBuffer: IntArray
    lateinit var floatBuffer: FloatArray
    lateinit var countBuffer: IntArray
    val lockRange: Float = 0f
    val lockDwellTime: Float = 0f
    val pendingItems: ArrayList<Any?> = ArrayList()
    lateinit var valueBuffer: FloatArray
    val seenKeys: LinkedHashSet<Any?> = LinkedHashSet()
    var projectiles: HashMap<String, Projectile> = HashMap()
    lateinit var sampleBuffer: FloatArray

    /**
     * Three exclusive paths. A fly-by aims the main camera at a projectile's path. With no follow
     * and no point focus, every row's cameras are posed and the active one gets a smoothed shot.
     * Otherwise the main camera orbits the followed unit or focus point.
     */
    fun updateCamera(dt: Float) {
        val selected = selectedId
        // Drop a selection whose unit no longer exists.
        if (selected != null && units[selected] == null) {
            selectedId = null
        }
        // Any NaN in yaw, pitch or distance would spread into every lookAt, so reset first.
        if (cameraYaw.isNaN() || cameraPitch.isNaN() || cameraDistance.isNaN()) {
            resetCamera()
        }
        val sourceId = flybySourceId
        val targetId = flybyTargetId
        var lift = 4.0
        if (sourceId != null && targetId != null) {
            // Fly-by shot: trail the projectile (or its shooter) toward the target
            val projectile = projectiles[sourceId]
            val shooter = units[sourceId]
            val target = units[targetId]
            val start = if (projectile != null) {
                Vector3d(projectile.x.toDouble(), projectile.y.toDouble(), projectile.z.toDouble())
            } else if (shooter != null) {
                Vector3d(shooter.x.toDouble(), shooter.y.toDouble(), shooter.z.toDouble())
            } else {
                null
            }
            val velocity = if (projectile != null) {
                Vector3d(projectile.vx.toDouble(), projectile.vy.toDouble(), projectile.vz.toDouble())
            } else {
                null
            }
            // If the target or the start is missing, the ids are kept and the frame falls through
            // to the normal camera paths below.
            if (target != null && start != null) {
                val targetX = target.x.toDouble()
                val targetY = target.y + 0.5
                val targetZ = target.z.toDouble()
                // Below 0.01 speed, the heading falls back to the direction from the start to the
                // target.
                val heading = velocity?.takeIf { it.length() > 0.01 }
                    ?: Vector3d(targetX - start.x, targetY - start.y, targetZ - start.z)
                val forward = heading.normalized()
                // The eye is 11 units behind along the heading in XZ and 4 above the start. The
                // look point is the midpoint to the target.
                eyeGoalX = start.x - forward.x * 11.0
                eyeGoalY = start.y + 4.0
                eyeGoalZ = start.z - forward.z * 11.0
                lookGoalX = (targetX + start.x) * 0.5
                lookGoalY = (start.y + targetY) * 0.5
                lookGoalZ = (start.z + targetZ) * 0.5
                camera.lookAt(eyeGoalX, eyeGoalY, eyeGoalZ, lookGoalX, lookGoalY, lookGoalZ, 0.0, 1.0, 0.0)
                val dx = start.x - targetX
                val dy = start.y - targetY
                val dz = start.z - targetZ
                // The fly-by stays active while the source is 2 or more units from the target. The
                // ids are cleared only once it is closer. Both branches return early, so shake,
                // orbit and lock logic are skipped during a fly-by.
                if (!(sqrt(dz * dz + (dy * dy + dx * dx)).toFloat() < 2.0f) && (projectile != null || shooter != null)) {
                    return
                }
                flybySourceId = null
                flybyTargetId = null
                return
            }
        }
        if (autoOrbit && playing) {
            // Auto-orbit adds 0.06 rad per second, only while playing.
            cameraYaw = 0.06f * dt + cameraYaw
        }
        val shakeNow = shake
        var centerX: Double
        var centerY: Double
        // The offset amplitude is shake² * 2, so shake 0.5 gives up to ±0.5. The 0.92 decay is
        // applied per frame, not per second.
        if (shakeNow > 0.01f) {
            val amount = (shakeNow * shakeNow).toDouble()
            centerX = (Random.nextDouble() * 2.0 - 1.0) * amount * 2.0
            centerY = (Random.nextDouble() * 2.0 - 1.0) * amount * 2.0
            shake *= 0.92f
        } else {
            centerX = 0.0
            centerY = 0.0
        }
        val following = followUnit
        val centerZ: Double
        // A null focusSquad centres the view on the origin, plus any shake offset.
        if (following) {
            val squad = focusSquad
            centerX += squad?.x?.toDouble() ?: 0.0
            centerY = (squad?.y?.toDouble() ?: 0.0) + centerY
            centerZ = squad?.z?.toDouble() ?: 0.0
        } else if (pointFocus) {
            centerX += pointFocusX
            centerY = pointFocusY + centerY
            centerZ = pointFocusZ
        } else {
            centerZ = 0.0
        }
        val focused = pointFocus
        if (!focused && !following) {
            val options = View.DepthOfFieldOptions()
            options.enabled = false
            view.setDepthOfFieldOptions(options)
            val rows = rowCount
            // A team outside 0..rows-1 is clamped into the first or last row. rowCount must be at
            // least 1, because coerceIn throws on an empty range.
            val byRow = Array<MutableList<SceneObject>>(rows) { ArrayList() }
            for (squad in units.values) {
                byRow[squad.team.coerceIn(0, rows - 1)].add(squad)
            }
            for (row in 0 until rows) {
                val members = byRow[row]
                if (members.isEmpty()) {
                    // Empty row: slow orbit around the map centre
                    val angle = row * Math.PI / 3.0 + (if (playing) System.currentTimeMillis() / 2000.0 else 0.0)
                    val x = cos(angle) * 150.0
                    val z = sin(angle) * 150.0
                    val y = terrain.heightAt(x.toFloat(), z.toFloat()) + 40.0
                    cameras[row][0].lookAt(x, y, z, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0)
                    cameras[row][1].lookAt(x * 0.5, y + 20.0, z * 0.5, x, y - 30.0, z, 0.0, 1.0, 0.0)
                    cameras[row][2].lookAt(0.0, 200.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, -1.0)
                    cameras[row][3].lookAt(x, 150.0, z, x, 0.0, z, 0.0, 0.0, -1.0)
                } else {
                    // Prefer mobile units; fall back to everything in the row
                    val mobile = members.filter {
                        it.tag != "station" && it.tag != "city_node" && it.tag != "destructible_building"
                    }
                    val candidates = if (mobile.isEmpty()) members else mobile
                    val pinnedId = focusNames[row]
                    var subject = if (pinnedId != null) {
                        // The pinned id is searched in the candidates first and then in all
                        // members, so a pinned static unit is still used when mobile ones exist.
                        candidates.firstOrNull { it.id == pinnedId } ?: members.firstOrNull { it.id == pinnedId }
                    } else {
                        null
                    }
                    if (subject == null && autoPickStrongest && playing) {
                        subject = candidates.maxByOrNull { it.health } ?: candidates[0]
                    }
                    // Candidates is never empty here, because members is non-empty and the mobile
                    // filter falls back to members.
                    val focus = subject ?: candidates[0]
                    val type = focus.tag
                    var sumX = 0f
                    var sumZ = 0f
                    for (squad in candidates) {
                        sumX = squad.x + sumX
                        sumZ += squad.z
                    }
                    val avgX = sumX / candidates.size
                    val avgZ = sumZ / candidates.size
                    val ground = terrain.heightAt(avgX, avgZ)
                    val orbitY = sin(cameraPitch.toDouble()) * cameraDistance + ground
                    val ring = cos(cameraPitch.toDouble()) * cameraDistance
                    val selectedNow = selectedId?.let { units[it] }
                    val aimX = selectedNow?.x ?: avgX
                    val aimZ = selectedNow?.z ?: avgZ
                    val aimY = if (selectedNow != null) terrain.heightAt(aimX, aimZ) else ground
                    val orbitX = cos(cameraYaw.toDouble()) * ring + aimX
                    val orbitZ = sin(cameraYaw.toDouble()) * ring + aimZ
                    cameras[row][0].lookAt(orbitX, orbitY, orbitZ, aimX.toDouble(), aimY.toDouble(), aimZ.toDouble(), 0.0, 1.0, 0.0)
                    // Only the active row updates cameraX/Y/Z.
                    if (row == activeRow) {
                        cameraX = orbitX
                        cameraY = orbitY
                        cameraZ = orbitZ
                    }
                    val chaseRing = cos(cameraPitch.toDouble()) * cameraDistance
                    val chaseY = sin(cameraPitch.toDouble()) * cameraDistance + focus.y
                    val chaseYaw = Math.toRadians(focus.facing.toDouble()) + cameraYaw
                    cameras[row][1].lookAt(
                        focus.x - sin(chaseYaw) * chaseRing, chaseY, focus.z - cos(chaseYaw) * chaseRing,
                        focus.x.toDouble(), focus.y + 1.0, focus.z.toDouble(), 0.0, 1.0, 0.0
                    )
                    val isAir = type == "air" || type == "interceptor"
                    val seatHeight = if (type == "tank") 3.2f else if (isAir) 1.2f else 2.2f
                    // Heading + 180° puts the seat offset behind the unit. The look pitch sits 30°
                    // (π/6) below cameraPitch, clamped to ±0.8 rad.
                    val seatAngle = Math.toRadians((focus.heading + 180.0f).toDouble()).toFloat()
                    val seatOffset = if (isAir) 1.8f else 0.8f
                    val seatX = (sin(seatAngle) * seatOffset + focus.x).toDouble()
                    val seatY = (focus.y + seatHeight).toDouble()
                    val seatZ = (cos(seatAngle) * seatOffset + focus.z).toDouble()
                    val lookYaw = (seatAngle + cameraYaw).toDouble()
                    val lookPitch = (cameraPitch - 0.5235988f).toDouble().coerceIn(-0.8, 0.8)
                    cameras[row][2].lookAt(
                        seatX, seatY, seatZ,
                        cos(lookPitch) * sin(lookYaw) * 40.0 + seatX,
                        sin(lookPitch) * 40.0 + seatY,
                        cos(lookPitch) * cos(lookYaw) * 40.0 + seatZ,
                        0.0, 1.0, 0.0
                    )
                    cameras[row][3].lookAt(avgX.toDouble(), 150.0, avgZ.toDouble(), avgX.toDouble(), 0.0, avgZ.toDouble(), 0.0, 0.0, -1.0)
                }
            }
            val visible = units.values.filter { isFocusedTeam(it.team) }
            val framed = if (visible.isEmpty()) units.values.toList() else visible
            // With no units at all, the goals keep their previous values and the eye keeps easing
            // toward them.
            if (framed.isNotEmpty()) {
                var sumX = 0f
                var sumZ = 0f
                for (squad in framed) {
                    sumX += squad.x
                    sumZ += squad.z
                }
                var frameX = sumX / framed.size
                var frameZ = sumZ / framed.size
                var ground = terrain.heightAt(frameX, frameZ)
                when (cameraMode) {
                    0 -> {
                        // Orbit: selected unit, held centre, or fit the whole group
                        val selectedNow = selectedId?.let { units[it] }
                        val distance: Double
                        if (selectedNow != null) {
                            // Selecting a unit cancels the held centre.
                            holdCenter = false
                            frameX = selectedNow.x
                            frameZ = selectedNow.z
                            ground = terrain.heightAt(frameX, frameZ)
                            distance = cameraDistance.toDouble()
                        } else if (!holdCenter) {
                            // Falls back to all non-destroyed units when there are no matching
                            // effects. Fit distance applies only with two or more units.
                            var group: List<SceneObject> = getMatchingEffects()
                            if (group.isEmpty()) {
                                group = units.values.filter { !it.isDead }
                            }
                            if (group.size >= 2) {
                                val midX = group.sumOf { it.x.toDouble() } / group.size
                                val midZ = group.sumOf { it.z.toDouble() } / group.size
                                val spread = group.maxOf { hypot(it.x - midX, it.z - midZ) }
                                // Moves 5% of the way per frame toward spread*1.7 + 45, clamped to
                                // 60..320. For example, a spread of 100 gives a goal of 215, so
                                // starting from 60 the next frame gives 60 + 0.05*155 = 67.75.
                                fitDistance = ((spread * 1.7 + 45.0).coerceIn(60.0, 320.0) - fitDistance) * 0.05 + fitDistance
                                frameX = midX.toFloat()
                                frameZ = midZ.toFloat()
                                ground = terrain.heightAt(frameX, frameZ)
                                distance = fitDistance
                            } else {
                                distance = cameraDistance.toDouble()
                            }
                        } else {
                            frameX = heldCenterX
                            frameZ = heldCenterZ
                            ground = terrain.heightAt(frameX, frameZ)
                            distance = cameraDistance.toDouble()
                        }
                        val groundY = ground.toDouble()
                        val orbitY = sin(cameraPitch.toDouble()) * distance + groundY
                        val ring = cos(cameraPitch.toDouble()) * distance
                        eyeGoalX = cos(cameraYaw.toDouble()) * ring + frameX
                        eyeGoalY = orbitY
                        eyeGoalZ = sin(cameraYaw.toDouble()) * ring + frameZ
                        lookGoalX = frameX.toDouble()
                        lookGoalY = groundY
                        lookGoalZ = frameZ.toDouble()
                        upY = 1.0
                        upZ = 0.0
                    }
                    1 -> {
                        // Chase from a fixed offset angle
                        val squad = pickUnit(framed) ?: framed[0]
                        // A fixed offset of 0.78 rad (about 45°) from cameraYaw, 25 units out and
                        // 12 up.
                        eyeGoalX = cos(cameraYaw + 0.78) * 25.0 + squad.x
                        eyeGoalY = squad.y + 12.0
                        eyeGoalZ = sin(cameraYaw + 0.78) * 25.0 + squad.z
                        lookGoalX = squad.x.toDouble()
                        lookGoalY = squad.y.toDouble()
                        lookGoalZ = squad.z.toDouble()
                        upY = 1.0
                        upZ = 0.0
                    }
                    2 -> {
                        // Cockpit view
                        val squad = pickUnit(framed) ?: framed[0]
                        val type = squad.tag
                        val isAir = type == "air" || type == "interceptor"
                        val seatHeight = if (type == "tank") 3.2f else if (isAir) 1.2f else 1.8f
                        val seatAngle = Math.toRadians(squad.heading.toDouble()).toFloat()
                        val seatOffset = if (isAir) 1.5f else 0.4f
                        val seatX = (sin(seatAngle) * seatOffset + squad.x).toDouble()
                        val seatY = (squad.y + seatHeight).toDouble()
                        val seatZ = (cos(seatAngle) * seatOffset + squad.z).toDouble()
                        val lookYaw = (seatAngle + cameraYaw).toDouble()
                        // π/4: the view looks 45° below cameraPitch. Unlike the row cockpit above,
                        // there is no clamp and the heading is not reversed.
                        val lookPitch = (cameraPitch - 0.7853982f).toDouble()
                        eyeGoalX = seatX
                        eyeGoalY = seatY
                        eyeGoalZ = seatZ
                        lookGoalX = cos(lookPitch) * sin(lookYaw) * 35.0 + seatX
                        lookGoalY = sin(lookPitch) * 35.0 + seatY
                        lookGoalZ = cos(lookPitch) * cos(lookYaw) * 35.0 + seatZ
                        upY = 1.0
                        upZ = 0.0
                    }
                    3 -> {
                        // Top-down over the group centre
                        eyeGoalX = frameX.toDouble()
                        eyeGoalY = 150.0
                        eyeGoalZ = frameZ.toDouble()
                        lookGoalX = frameX.toDouble()
                        lookGoalY = 0.0
                        lookGoalZ = frameZ.toDouble()
                        upY = 0.0
                        upZ = -1.0
                    }
                    4 -> {
                        // Behind the unit, looking along its heading
                        val squad = pickUnit(framed) ?: framed[0]
                        val yaw = (Math.toRadians(squad.heading.toDouble()).toFloat() + cameraYaw).toDouble()
                        eyeGoalX = (squad.x - sin(yaw).toFloat() * 14.0f).toDouble()
                        eyeGoalY = (squad.y + 6.0f).toDouble()
                        eyeGoalZ = (squad.z - cos(yaw).toFloat() * 14.0f).toDouble()
                        lookGoalX = (sin(yaw).toFloat() * 8.0f + squad.x).toDouble()
                        lookGoalY = (squad.y + 2.0f).toDouble()
                        lookGoalZ = (cos(yaw).toFloat() * 8.0f + squad.z).toDouble()
                        upY = 1.0
                        upZ = 0.0
                    }
                }
            }
            // Frame-rate independent smoothing, where blend = 1 - exp(-k*dt). At dt = 1/60, k = 12
            // gives about 0.181 of the gap per frame, and the snap rate k = 45 gives about 0.528.
            // The clamp keeps at least 1% movement and never overshoots.
            val blend = (1.0f - exp(-(if (snapTimer > 0.0f) 45.0f else 12.0f) * dt)).coerceIn(0.01f, 1.0f).toDouble()
            eyeX = (eyeGoalX - eyeX) * blend + eyeX
            eyeY = (eyeGoalY - eyeY) * blend + eyeY
            eyeZ = (eyeGoalZ - eyeZ) * blend + eyeZ
            lookX = (lookGoalX - lookX) * blend + lookX
            lookY = (lookGoalY - lookY) * blend + lookY
            lookZ = (lookGoalZ - lookZ) * blend + lookZ
            val timer = snapTimer
            if (timer > 0.0f) {
                val remaining = timer - dt
                snapTimer = if (remaining < 0.0f) 0.0f else remaining
            }
            val survival = isSurvival
            val range = lockRange
            // In survival with tapToLock, the candidate is re-picked every frame: the smallest
            // angle within 2.2× lockRange. Otherwise a candidate is picked only when none is held,
            // choosing the smallest squared XZ distance to the selected unit.
            if (survival) {
                if (tapToLock) {
                    val nearest = getOtherEffects()
                        .filter { angleTo(it.id) < range * 2.2f }
                        .minByOrNull { angleTo(it.id) }
                    lockCandidateId = nearest?.id
                } else if (lockCandidateId == null) {
                    val anchor = selectedId?.let { units[it] }
                    if (anchor != null) {
                        val nearest = getOtherEffects().minByOrNull {
                            val dx = it.x - anchor.x
                            val dz = it.z - anchor.z
                            dz * dz + dx * dx
                        }
                        lockCandidateId = nearest?.id
                    }
                }
            }
            val candidateId = lockCandidateId
            if (candidateId == null) {
                lockedTargetId = null
                lockTimer = 0.0f
            } else {
                val candidate = units[candidateId]
                if (candidate != null && !candidate.isDead) {
                    // The dwell timer grows only while the candidate stays within lockRange. With
                    // tapToLock the lock is never set here. Leaving range resets both the timer
                    // and the lock.
                    if (angleTo(candidateId) <= range) {
                        lockTimer += dt
                        if (!tapToLock && lockTimer >= lockDwellTime) {
                            lockedTargetId = candidateId
                        }
                    } else {
                        lockTimer = 0.0f
                        lockedTargetId = null
                    }
                    val locked = lockedTargetId
                    // The listener fires once per newly locked target, because committedTargetId
                    // blocks repeats. committedTargetId is set even when selectedId is null, so
                    // selecting a shooter later does not re-fire for the same lock.
                    if (locked != null && locked != committedTargetId) {
                        committedTargetId = locked
                        val shooter = selectedId
                        if (shooter != null) {
                            Log.i("LockDiag", "COMMIT shooter=" + LogFormat.shortId(6, shooter) + " target=" + LogFormat.shortId(6, locked))
                            commitListener?.invoke(shooter, locked)
                        }
                    } else if (locked == null) {
                        committedTargetId = null
                    }
                } else {
                    lockCandidateId = null
                    lockedTargetId = null
                    lockTimer = 0.0f
                }
            }
            // Keep the eye above the terrain
            val floor = terrain.heightAt(eyeX.toFloat(), eyeZ.toFloat()) + 5.0
            if (eyeY < floor) {
                eyeY = floor
            }
            var shotEyeX = eyeX
            var shotEyeY = eyeY
            var shotEyeZ = eyeZ
            var shotLookX = lookX
            var shotLookY = lookY
            var shotLookZ = lookZ
            val shakeLeft = shake
            // Jitter is added only to the rendered shot and never to eyeX..lookZ, so it does not
            // feed back into smoothing. The look point moves 70% as far as the eye. Shake decays
            // here as well as above, so it drops by both factors in the same frame.
            if (shakeLeft > 0.005f) {
                val amount = (shakeLeft * shakeLeft).toDouble()
                val jitterX = (Random.nextDouble() * 2.0 - 1.0) * amount * 1.5
                val jitterY = (Random.nextDouble() * 2.0 - 1.0) * amount * 1.5
                val jitterZ = (Random.nextDouble() * 2.0 - 1.0) * amount * 1.5
                shotEyeX += jitterX
                shotEyeY += jitterY
                shotEyeZ += jitterZ
                shotLookX = jitterX * 0.7 + shotLookX
                shotLookY = jitterY * 0.7 + shotLookY
                shotLookZ = jitterZ * 0.7 + shotLookZ
                shake *= 0.91f
            }
            // Only the active row's camera for the current mode gets the smoothed, shaken shot.
            cameras[activeRow][cameraMode].lookAt(shotEyeX, shotEyeY, shotEyeZ, shotLookX, shotLookY, shotLookZ, 0.0, upY, upZ)
            // The view's culling and picking project through the shot that is drawn.
            cameraX = shotEyeX
            cameraY = shotEyeY
            cameraZ = shotEyeZ
            targetX = shotLookX
            targetY = shotLookY
            targetZ = shotLookZ
            return
        }
        // In follow or point-focus mode, yaw advances 0.05 rad/s even when not playing. With point
        // focus, it advances only if orbitWhileFocused is set.
        if (!focused || orbitWhileFocused) {
            cameraYaw = 0.05f * dt + cameraYaw
        }
        val followType = focusSquad?.tag
        val isAir = followType == "air" || followType == "interceptor"
        val focusedNow = pointFocus
        if (!focusedNow) {
            // Pitch is forced per view type except under point focus, which keeps the user's
            // pitch.
            cameraPitch = if (closeView) 0.72f else if (isAir) 0.75f else 0.25f
        }
        val close = closeView
        if (close) {
            val current = cameraDistance
            // Eases 3.5·dt of the gap per frame, which is about 5.6% at dt = 0.016.
            cameraDistance = dt * 3.5f * (closeViewDistance - current) + current
        }
        val aimX = if (close) closeViewX.toDouble() else centerX
        val aimZ = if (close) closeViewZ.toDouble() else centerZ
        // Lift is 0 under point focus, 1.5 for ground units, and 4 (the default) for air units.
        if (focusedNow) {
            lift = 0.0
        } else if (!isAir) {
            lift = 1.5
        }
        val aimY = centerY + lift
        // Air units are framed 25% farther away. The eye stays at least 12 (air) or 8 (ground)
        // above the aim point, with no minimum under point focus.
        val distance = cameraDistance * (if (isAir) 1.25 else 1.0)
        val minHeight = if (focusedNow) 0.0 else if (!isAir) 8.0 else 12.0
        val orbitY = max(sin(cameraPitch.toDouble()) * distance, minHeight) + aimY
        val ring = cos(cameraPitch.toDouble()) * distance
        val orbitX = cos(cameraYaw.toDouble()) * ring + aimX
        val orbitZ = sin(cameraYaw.toDouble()) * ring + aimZ
        // Written directly with no smoothing. The goals are mirrored below, but the look goal uses
        // the centre rather than the close-view aim point.
        camera.lookAt(orbitX, orbitY, orbitZ, aimX, aimY, aimZ, 0.0, 1.0, 0.0)
        cameraX = orbitX
        cameraY = orbitY
        cameraZ = orbitZ
        targetX = aimX
        targetY = aimY
        targetZ = aimZ
        eyeGoalX = orbitX
        eyeGoalY = orbitY
        eyeGoalZ = orbitZ
        lookGoalX = centerX
        lookGoalY = aimY
        lookGoalZ = centerZ
        upY = 1.0
        upZ = 0.0
        // Depth of field is on only in this path and is switched off in the overview path. The
        // focus distance uses cameraDistance without the air scaling.
        val options = View.DepthOfFieldOptions()
        options.enabled = true
        options.cocScale = 2.0f
        view.setDepthOfFieldOptions(options)
        camera.setFocusDistance(cameraDistance)
    }
    var engine = Engine.create()
    var renderer = engine.createRenderer()
    var scene = engine.createScene()
    var view = engine.createView()
    init { terrain.engine = engine }
    val colorBuffer = FloatArray(1152)
    var matrixBuffer = FloatArray(16)

    var defaultMode = 0
    var alternateMode = 0
    var viewportHeight = 0
    var autoRotate = false

    // --- Team palette ---
    // Grid State
    var rowCount = 0

    lateinit var meshFactory: MeshFactory
    // Shared geometry per primitive shape, built on first use
    // Meshes built per shape, reused across units.
    var meshCache: LinkedHashMap<PrimitiveShape, MeshBuffers> = LinkedHashMap<PrimitiveShape, MeshBuffers>()
    lateinit var palette: Array<FloatArray>
    var pendingTarget: String? = null

    @Volatile
    var dirty = false

    var heat = 0f
    var bridgeEntities: ArrayList<Particle> = ArrayList()
    /**
     * Keys are drained through removeLabel during release.
     */
    val entityByEffect = mutableMapOf<String, Pair<Int, MaterialInstance>>()

    val isActive: Boolean
        get() = active

    /**
     * Both modes start at 0, so this is true at startup while viewportHeight is 0.
     */
    val isSurvival: Boolean
        get() = viewportHeight == alternateMode || viewportHeight == defaultMode

    fun updateLight(zl: SceneObject, f: Float) {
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
                pendingCommands.add(UnitTypes.getTypeHeight(it.tag))
            }
        }
    }

    /**
     * Sorting by index, then tag, gives a stable order despite unordered map iteration.
     */
    fun getOtherEffects(): List<SceneObject> = units.values.filter { !isFocusedTeam(it.index) && !it.hidden }
        .sortedWith(compareBy({ it.index }, { it.tag }))

    fun placeMarker(zl: SceneObject, scale: Float) {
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

    fun getMatchingEffects(): List<SceneObject> = units.values.filter { isFocusedTeam(it.index) && !it.hidden }
        .sortedWith(compareBy({ it.index }, { it.tag }))

/**
 * Particle pool kept as parallel arrays indexed by slot 0 until particlePoolSize, so every array
 * must hold at least that many entries. particleBlend selects the behaviour (0, 1, or anything
 * else), and state must hold only MapUnit values.
 */
    var lastLogTick = 0L

    fun updateParticles() {
        val tm = engine.transformManager
        val rm = engine.renderableManager

        for (i in 0 until particlePoolSize) {
            if (!particleAlive[i]) continue

            // Each call advances a fixed 0.016 step, independent of real frame time.
            particleRemaining[i] -= 0.016f
            if (particleRemaining[i] <= 0f) {
                particleAlive[i] = false
                val ri = rm.getInstance(particleRenderables[i])
                // Hides the renderable from layer 1 without destroying it, so the slot can be
                // reused.
                if (ri != 0) rm.setLayerMask(ri, 1, 0) // hide particle
                continue
            }

            // lifeT runs from 1 at spawn to 0 at death. The clamp covers remaining exceeding
            // maxLife.
            val lifeT = (particleRemaining[i] / particleMaxLife[i]).coerceIn(0f, 1f)
            val blend = particleBlend[i]
            // Types 0 and 1 accelerate upward, weakening as life runs out (type 0 at lifeT 0.5
            // gives 1.2). Every other type falls at −9.8.
            val gravity = when (blend) {
                0 -> 2.4f * lifeT
                1 -> 5.0f * lifeT
                else -> -9.8f
            }

            // Ground height is sampled once, before the particle moves
            val ground = terrain.heightAt(particlePosX[i], particlePosZ[i])
            // A particle resting on the ground still integrates once it has upward velocity, so it
            // can lift off.
            val inAir = particlePosY[i] > ground || particleVelY[i] > 0f
            if (inAir) {
                particleVelY[i] = gravity * 0.016f + particleVelY[i] // gravity
                particlePosX[i] = particleVelX[i] * 0.016f + particlePosX[i]
                particlePosY[i] = particleVelY[i] * 0.016f + particlePosY[i]
                particlePosZ[i] = particleVelZ[i] * 0.016f + particlePosZ[i]
            }

            // Compared against the height sampled before the horizontal move, so on slopes this
            // uses the old tile's ground.
            if (particlePosY[i] <= ground) {
                // Only fast impacts of non-zero types bounce: vy −4 becomes +1.4. Lifting by 0.03
                // keeps the next step counting it as airborne.
                if (blend != 0 && abs(particleVelY[i]) > 1.0f) {
                    particleVelY[i] = -particleVelY[i] * 0.35f // ground bounce
                    particleVelX[i] *= 0.65f
                    particleVelZ[i] *= 0.65f
                    particlePosY[i] = ground + 0.03f
                } else {
                    particlePosY[i] = ground + 0.015f
                    particleVelY[i] = 0f
                    particleVelX[i] *= 0.82f // ground friction
                    particleVelZ[i] *= 0.82f
                }
            }

            val decay = particleDecay[i]
            particleVelX[i] *= decay
            particleVelZ[i] *= decay

            if (blend == 0) {
                particleVelY[i] *= decay
                // Constant per-step drift, equal to 0.12·0.016 and 0.08·0.016.
                particleVelX[i] += 0.0019200001f
                particleVelZ[i] += 0.0012800001f

                // Particles near moving units burn out faster
                val particleX = particlePosX[i]
                val particleZ = particlePosZ[i]
                var firePriority = 0f
                for (value in units.values) {
                    // Any non-MapUnit value throws ClassCastException. tileY is compared against
                    // the particle's Z.
                    val unit = value as SceneObject
                    if (!unit.isDead && !unit.isPlayerOwned) {
                        val dx = particleX - unit.tileX
                        val dz = particleZ - unit.tileY
                        // Units within distance 4 and moving faster than 0.2 each add 0.4. Two
                        // such units burn life 1.8 times as fast.
                        if (dz * dz + dx * dx < 16f) {
                            val speedSq = unit.vz * unit.vz + unit.vx * unit.vx
                            if (speedSq > 0.04f) {
                                firePriority += 0.4f
                            }
                        }
                    }
                }
                if (firePriority > 0f) {
                    particleRemaining[i] -= 0.016f * firePriority
                }
            }

            // Age fraction, 0 at spawn and 1 at death. It is not the opacity written below.
            val alpha = 1f - lifeT
            // Type 0 grows from 0.55 to 2.15 times its glow as it ages. The others shrink with
            // lifeT.
            val intensity = if (blend == 0) (1.6f * alpha + 0.55f) * particleGlow[i] else lifeT * particleGlow[i]
            particleAngle[i] = particleAngularSpeed[i] * 0.016f + particleAngle[i]

            // Moving units nearby push the particle along their velocity
            if (blend == 1) {
                val WIND_RANGE_RADIUS = 3.5f
                val WIND_FORCE_SCALE = 0.25f
                val WIND_UPFORCE = 0.15f

                val particleX = particlePosX[i]
                val particleY = particlePosY[i]
                val particleZ = particlePosZ[i]
                for (value in units.values) {
                    val unit = value as SceneObject
                    if (!unit.isDead && !unit.isPlayerOwned) {
                        val dx = particleX - unit.tileX
                        val dy = particleY - unit.elevation
                        val dz = particleZ - unit.tileY
                        val distSq = dz * dz + (dy * dy + dx * dx)

                        // Skips units at 3.5 or further and those within 0.1, where the falloff
                        // and direction would be degenerate.
                        if (!(distSq >= WIND_RANGE_RADIUS * WIND_RANGE_RADIUS) && !(distSq <= 0.01f)) {
                            val speed = sqrt(unit.vz * unit.vz + unit.vx * unit.vx)
                            // Example: a unit at speed 2 and distance 1.75 gives falloff 0.5 and
                            // force 1. VelY then drops by 0.036, and VelX gains vx·0.25·0.128.
                            if (!(speed <= 0.5f)) {
                                val falloff = (1f - sqrt(distSq) / WIND_RANGE_RADIUS).coerceIn(0f, 1f)
                                val force = falloff * speed
                                particleVelY[i] -= force * WIND_UPFORCE * 0.016f * 15.0f
                                val scatter = force * WIND_FORCE_SCALE
                                particleVelX[i] = unit.vx * scatter * 0.016f * 8.0f + particleVelX[i]
                                particleVelZ[i] = unit.vz * scatter * 0.016f * 8.0f + particleVelZ[i]
                            }
                        }
                    }
                }
            }

            val ma = particleActiveMaterial[i]
            if (blend == 1) {
                // Driven by frameCount, which this method never advances.
                ma?.setParameter("time", frameCount * 0.016f)
            }

            // Used only by the rotating billboard. Type 1 narrows to 0.55 and lengthens to 1.75
            // times intensity as it ages.
            val rightScale = if (blend == 1) (1.0f - alpha * 0.45f) * intensity else intensity
            val upScale = if (blend == 1) (alpha * 0.75f + 1.0f) * intensity else intensity

            val px = particlePosX[i]
            val py = particlePosY[i]
            val pz = particlePosZ[i]
            val angle = particleAngle[i]
            val velX = if (blend == 2) particleVelX[i] else 0f
            val velY = if (blend == 2) particleVelY[i] else 0f
            val velZ = if (blend == 2) particleVelZ[i] else 0f

            // Billboard basis facing the camera
            val bx = (cameraX - px).toFloat()
            val by = (cameraY - py).toFloat()
            val bz = (cameraZ - pz).toFloat()
            val len = sqrt(bz * bz + (by * by + bx * bx))
            val nx: Float
            val ny: Float
            val nz: Float
            if (len < 1e-4f) {
                nx = 0f
                ny = 0f
                nz = 1f
            } else {
                nx = bx / len
                ny = by / len
                nz = bz / len
            }

            // Right axis is world up (0,1,0) crossed with the normal, giving (nz, 0, -nx). It is
            // always horizontal and has zero length when the camera is straight above or below,
            // hence the +X fallback.
            val rx0 = nz * 1f - ny * 0f
            val ry0 = nx * 0f - nz * 0f
            val rz0 = ny * 0f - nx * 1f
            val rl = sqrt(rz0 * rz0 + (ry0 * ry0 + rx0 * rx0))
            val rx: Float
            val ry: Float
            val rz: Float
            if (rl < 1e-4f) {
                rx = 1f
                ry = 0f
                rz = 0f
            } else {
                rx = rx0 / rl
                ry = ry0 / rl
                rz = rz0 / rl
            }

            // n × r is already unit length because r is horizontal and perpendicular to n, so no
            // normalisation is needed.
            val ux0 = ny * rz - nz * ry
            val uy0 = nz * rx - nx * rz
            val uz0 = nx * ry - ny * rx

            // Moving particles of type 2 stretch along their motion; others use a rotating billboard
            val rightX: Float
            val rightY: Float
            val rightZ: Float
            val upX: Float
            val upY: Float
            val upZ: Float

            val vl = sqrt(velZ * velZ + (velY * velY + velX * velX))

            // Only blend 2 has non-zero velocity here, so other types always take the rotating
            // branch. Velocity is projected onto the billboard plane; stretch is 1 + 0.14·speed
            // capped at 6, e.g. speed 10 gives 2.4.
            if (vl > 0.01f) {
                val dot = velZ * nz + (velY * ny + velX * nx)
                val pnx0 = velX - nx * dot
                val pny0 = velY - ny * dot
                val pnz0 = velZ - dot * nz
                val pl = sqrt(pnz0 * pnz0 + (pny0 * pny0 + pnx0 * pnx0))
                // Motion pointing straight at the camera projects to nothing, so the unrotated
                // billboard is used instead.
                if (pl > 1e-4f) {
                    val pnx = pnx0 / pl
                    val pny = pny0 / pl
                    val pnz = pnz0 / pl
                    var stretch = vl * 0.14f + 1.0f
                    if (stretch > 6.0f) {
                        stretch = 6.0f
                    }
                    rightX = pnx * intensity * stretch
                    rightY = pny * intensity * stretch
                    rightZ = pnz * intensity * stretch
                    val side = intensity * 0.35f
                    val nyPnx = ny * pnx
                    upX = (ny * pnz - nz * pny) * side
                    upY = (nz * pnx - nx * pnz) * side
                    upZ = (pny * nx - nyPnx) * side
                } else {
                    rightY = ry * intensity
                    rightZ = rz * intensity
                    upX = ux0 * intensity
                    upY = uy0 * intensity
                    upZ = uz0 * intensity
                    rightX = rx * intensity
                }
            } else {
                val rad = Math.toRadians(angle.toDouble())
                val ca = kotlin.math.cos(rad).toFloat()
                val sa = kotlin.math.sin(rad).toFloat()
                rightX = (ux0 * sa + rx * ca) * rightScale
                rightY = (uy0 * sa + ry * ca) * rightScale
                rightZ = (uz0 * sa + rz * ca) * rightScale
                upX = (ux0 * ca - rx * sa) * upScale
                upY = (uy0 * ca - ry * sa) * upScale
                upZ = (uz0 * ca - rz * sa) * upScale
            }

            // Column-major 4x4 for Filament: columns are right, up and the scaled normal, then the
            // translation. This one array is reused as scratch for every particle.
            particleTransformMatrix[0] = rightX; particleTransformMatrix[1] = rightY; particleTransformMatrix[2] = rightZ; particleTransformMatrix[3] = 0f
            particleTransformMatrix[4] = upX; particleTransformMatrix[5] = upY; particleTransformMatrix[6] = upZ; particleTransformMatrix[7] = 0f
            particleTransformMatrix[8] = nx * intensity; particleTransformMatrix[9] = ny * intensity; particleTransformMatrix[10] = nz * intensity; particleTransformMatrix[11] = 0f
            particleTransformMatrix[12] = px; particleTransformMatrix[13] = py; particleTransformMatrix[14] = pz; particleTransformMatrix[15] = 1f

            val instEnt = tm.getInstance(particleRenderables[i])
            if (instEnt != 0) tm.setTransform(instEnt, particleTransformMatrix)

            // Type 0 fades with a sine ease, the others quadratically
            val particleAlpha = if (blend == 0) kotlin.math.sin(1.5707964f * lifeT) else lifeT * lifeT

            var cr = particleColorR[i]
            var cg = particleColorG[i]
            var cb = particleColorB[i]

            when {
                blend == 0 -> {
                    val fireIntensity = lifeT * 0.25f + 0.75f
                    cr *= fireIntensity; cg *= fireIntensity; cb *= fireIntensity
                }
                blend == 1 || blend == 2 -> {
                    val lifeSq = lifeT * lifeT
                    val peak = lifeSq * 0.55f + 1.0f
                    // Values can exceed 1; at lifeT 1, peak is 1.55. They are capped only when
                    // clampColor (the glow clamp setting) is set.
                    cr = (lifeT * 0.45f + 0.55f) * (cr * 0.45f + 0.55f) * peak
                    cg = (lifeT * 0.95f + 0.15f) * cg * peak
                    cb = 0.9f * lifeSq * cb * peak
                }
            }

            if (clampColor) {
                if (cr > 1f) cr = 1f
                if (cg > 1f) cg = 1f
                if (cb > 1f) cb = 1f
            }

            // Diagnostics once per 60 frames
            val secNow = frameCount / 60L
            if (lastLogTick != secNow) {
                lastLogTick = secNow
                var active = 0
                for (j in 0 until particlePoolSize) if (particleAlive[j]) active++
                val rc = scene.renderableCount
                val ec = scene.entityCount
                val lc = scene.lightCount
                val cx = String.format("%.1f", cameraX)
                val cy = String.format("%.1f", cameraY)
                val cz = String.format("%.1f", cameraZ)
                val px3 = String.format("%.2f", particlePosX[i])
                val py3 = String.format("%.2f", particlePosY[i])
                val pz3 = String.format("%.2f", particlePosZ[i])
                val s3 = String.format("%.3f", intensity)
                val pa3 = String.format("%.2f", particleAlpha)
                val mat = if (particleActiveMaterial[i] == null) "NULL" else "ok"
                val layer = rm.getInstance(particleRenderables[i])
                val line = StringBuilder("DRAWCALLS=").append(rc)
                    .append("/").append(ec)
                    .append("  lights=").append(lc)
                    .append("  alive=").append(active)
                    .append("  cam=(").append(cx)
                    .append(",").append(cy)
                    .append(",").append(cz)
                    .append(")  p0=(").append(px3)
                    .append(",").append(py3)
                    .append(",").append(pz3)
                    .append(")  s=").append(s3)
                    .append("  alpha=").append(pa3)
                    .append("  mat=").append(mat)
                    .append("  layer=").append(layer)
                Log.e("VfxDraw", line.toString())
            }

            // Written last so the clamp applies. Particles without a material keep their old
            // colour.
            ma?.setParameter("baseColor", cr, cg, cb, particleAlpha)
        }
    }
    var pendingTask: Job? = null
    var broadcast: MapBroadcast? = null
    @JvmField var impactDecals: List<DecalRecord> = emptyList()
    private var drawCount: Int = 0
    private var despawnTime: Long = 0L
    lateinit var renderableIds: IntArray
    lateinit var baseInstances: Array<MaterialInstance?>
    lateinit var overlayVisible: BooleanArray
    lateinit var glowBaseSize: FloatArray
    lateinit var glowSize: FloatArray
    lateinit var glowLife: FloatArray
    lateinit var posX: FloatArray
    lateinit var posY: FloatArray
    lateinit var posZ: FloatArray
    lateinit var velX: FloatArray
    lateinit var velY: FloatArray
    lateinit var velZ: FloatArray
    lateinit var colorR: FloatArray
    lateinit var colorG: FloatArray
    lateinit var colorB: FloatArray

    // --- Projectile visuals ---
    var particles = HashMap<String, Particle2>()
    var scratchMatrix = FloatArray(2)
    private val fadeEnds = FloatArray(3)
    private val lightMatrix = FloatArray(16)

    private var burnMatrix = FloatArray(16)

    // --- Crate rendering ---
    val crateVisuals = HashMap<Int, CrateVisual>()

    fun syncSnapshot(snapshot: PhysicsSnapshot) {
        // Nothing is touched after release.
        if (released) return

        // Impacts are reduced to one hash, seeded with the list size. An empty list hashes to 0,
        // the same as the starting drawCount, so a map with no impacts never triggers a rebuild.
        val impactHash = snapshot.impacts.fold(snapshot.impacts.size) { hash, impact ->
            hash * 31 + (impact.x.toInt() * 73856093 xor impact.z.toInt() * 19349663
                xor impact.scale.toRawBits())
        }
        if (impactHash != drawCount) {
            val now = System.currentTimeMillis()
            // Rebuilds run at most once every 1200 ms and only while no pending task is active. A
            // throttled change leaves drawCount as it was, so a later snapshot retries it.
            if (now - despawnTime >= 1200L && (pendingTask == null || !pendingTask!!.isActive)) {
                val br = broadcast
                if (br != null) {
                    // The timestamp and hash are stored only when a broadcast exists. Without one,
                    // every snapshot tries the rebuild again.
                    despawnTime = now
                    drawCount = impactHash
                    impactDecals = snapshot.impacts.map { imp ->
                        DecalRecord(Vec3(imp.x, 0.0, imp.z), imp.scale, DecalType.CRATER_WARP)
                    }
                    setBroadcast(br, false)
                }
            }
        }

        val activeIds = LinkedHashSet<String>()
        for (unit in snapshot.units) {
            activeIds.add(unit.id)
            val squad = units[unit.id]
            // Entries that are not numbers are dropped and duplicates collapse. An empty string
            // gives an empty set.
            val currentVoxels = unit.activeVoxels.let {
                if (it.isEmpty()) emptySet()
                else it.split(",").mapNotNull { s -> s.toIntOrNull() }.toSet()
            }

            // If the configuration changed, destroy the existing unit and spawn it fresh.
            if (squad != null && squad.lang != appearanceKey(unit)) {
                // The old squad is destroyed before its map entry is replaced. continue skips the
                // voxel diff and applySnapshot for this tick.
                destroyObject(squad)
                units.remove(unit.id)
                spawnUnit(unit, currentVoxels)
                continue
            }

            if (squad == null) {
                spawnUnit(unit, currentVoxels)
                continue
            }

            // Newly listed voxels spawn shards tinted with the team color; voxels no longer
            // listed pull their settled shard back with a beam.
            if (currentVoxels.size != squad.depth) {
                for (voxel in currentVoxels - squad.tags) {
                    val vfx = tacticalVfx
                    val unitId = unit.id
                    val originX = squad.spacing
                    val originY = squad.margin
                    val originZ = squad.padding
                    val color = unit.teamIndex
                    // Trimming happens under the lock before the new shard is built. First the
                    // unit's oldest shard is dropped once it has 8, then the overall oldest once
                    // there are 250. List order is insertion order, so first() is the oldest.
                    synchronized(vfx.lock) {
                        // At most 8 shards per unit and 250 overall; the oldest go first.
                        val unitShards = vfx.shards.filter { it.unitId == unitId }
                        if (unitShards.size >= 8) {
                            vfx.removeShard(unitShards.first())
                        }
                        if (vfx.shards.size >= 250) {
                            vfx.removeShard(vfx.shards.first())
                        }
                    }
                    val entity = vfx.engine.entityManager.create()
                    val material = vfx.shardMat.createInstance()
                    // teamIndex is read as packed 0xRRGGBB here. For example, 0xFF8000 gives r
                    // 1.0, g about 0.502, b 0.
                    val r = (color shr 16 and 0xff) / 255f
                    val g = (color shr 8 and 0xff) / 255f
                    val b = (color and 0xff) / 255f
                    if (material.material.hasParameter("baseColor")) {
                        material.setParameter("baseColor", Colors.RgbType.LINEAR, r, g, b)
                    }
                    RenderableManager.Builder(1)
                        .boundingBox(Box(0f, 0f, 0f, 0.5f, 0.5f, 0.5f))
                        .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, vfx.shardVb, vfx.shardIb, 0, 36)
                        .material(0, material)
                        .castShadows(true)
                        .build(vfx.engine, entity)
                    vfx.scene.addEntity(entity)
                    val rng = GameRandom.shared
                    val vx = (rng.nextFloat() * 2f - 1f) * 4f
                    val vy = rng.nextFloat() * 2f * 5f
                    val vz = (rng.nextFloat() * 2f - 1f) * 4f
                    synchronized(vfx.lock) {
                        vfx.shards.add(Shard(entity, material, originX, originY, originZ, vx, vy, vz, voxel, unitId))
                    }
                }
                for (voxel in squad.tags - currentVoxels) {
                    val vfx = tacticalVfx
                    val originX = squad.spacing
                    val originY = squad.margin
                    val originZ = squad.padding
                    val unitId = unit.id
                    // Only settled shards are pulled back. A voxel whose shard has not settled is
                    // dropped from tags with no beam, and that shard stays.
                    val shard = synchronized(vfx.lock) {
                        vfx.shards.firstOrNull { it.unitId == unitId && it.voxelId == voxel && it.landed }
                    }
                    if (shard != null) {
                        val entity = vfx.engine.entityManager.create()
                        RenderableManager.Builder(1)
                            .boundingBox(Box(0f, 0f, 0f, 10f, 10f, 10f))
                            .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, vfx.shardVb, vfx.shardIb, 0, 36)
                            .material(0, vfx.beamMaterial)
                            .build(vfx.engine, entity)
                        vfx.scene.addEntity(entity)
                        synchronized(vfx.lock) {
                            vfx.debris.add(BeamVisual(entity, originX, originY, originZ, shard.x, shard.y, shard.z))
                        }
                        vfx.removeShard(shard)
                    }
                }
                squad.tags = currentVoxels

                // A full rebuild needs child parts, all with a non-negative index. Otherwise only
                // the stored count is updated.
                if (squad.children.isNotEmpty() && squad.children.none { it.index < 0 }) {
                    rebuildParts(unit, squad, currentVoxels)
                    squad.depth = currentVoxels.size
                } else {
                    squad.depth = currentVoxels.size
                }
            }

            // Units spawned or respawned above skip this through continue.
            applySnapshot(unit)
        }

        // Destroy units no longer tracked by the server
        units.keys.filter { it !in activeIds }.forEach { id ->
            units[id]?.let { squad ->
                if (!squad.dirty) {
                    squad.dirty = true
                    squad.offsetX = 0f
                    val scale = when (squad.tag) {
                        "tank"                    -> 5.5f
                        "goliath"                 -> 7.0f
                        "air", "interceptor"      -> 4.5f
                        "harvester"               -> 6.0f
                        "station", "city_node"    -> 7.5f
                        else                      -> 3.5f
                    }
                    // The burst is one third of the type scale, so a tank gives 5.5 / 3 ≈ 1.83. It
                    // is raised 0.8 above the squad's margin height.
                    spawnBurst(squad.spacing, 0.8f + squad.margin, squad.padding, scale / 3f, teamColor(squad.paletteIndex, squad.tint))
                    // Distinct, sorted labels scatter each section once and in a stable order.
                    val sections = squad.children.mapNotNull { it.label }.distinct().sorted()
                    for (section in sections) {
                        scatterParts(squad, section)
                    }
                }
            }
        }

        val engine2 = engine

        // --- Crates ---
        val crateMap = crateVisuals
        if (snapshot.crates.isNotEmpty() || crateMap.isNotEmpty()) {
            val active = HashSet<Int>()
            for (crate in snapshot.crates) {
                active.add(crate.id)
                val hadCrate = crateMap.containsKey(crate.id)
                // hadCrate is read before getOrPut, because getOrPut inserts the entry. A new
                // crate then starts with its previous position equal to its current one, not to
                // zero.
                val cv = crateMap.getOrPut(crate.id) {
                    val (ent, mat) = createPrimitive(PrimitiveShape.BOX, 1.5f)
                    // The team index is clamped to the palette. With 4 rows, index 9 uses row 3
                    // and a negative index uses row 0.
                    val rgb = palette[crate.teamIndex.coerceIn(0, rowCount - 1)]
                    (mat as MaterialInstance).setParameter("baseColor", rgb[0], rgb[1], rgb[2], 1f)
                    CrateVisual(ent, mat)
                }
                cv.x = crate.x.toFloat()
                cv.y = crate.y.toFloat()
                cv.z = crate.z.toFloat()
                if (!hadCrate) {
                    cv.prevX = cv.x; cv.prevY = cv.y; cv.prevZ = cv.z
                }
            }
            // Every snapshot id is already in the map by now, so a larger map means stale entries.
            // Duplicate ids collapse in the set.
            if (crateMap.size > active.size) {
                val iter = crateMap.entries.iterator()
                while (iter.hasNext()) {
                    val e = iter.next()
                    if (e.key !in active) {
                        engine2.destroyMaterialInstance(e.value.material)
                        scene.removeEntity(e.value.entity)
                        engine2.destroyEntity(e.value.entity)
                        iter.remove()
                    }
                }
            }
        }

        // --- Projectiles ---
        val vfxColor = fadeEnds
        val particleVisuals = particles
        val fireTransform = lightMatrix
        // Logged once every 12 ticks.
        if (snapshot.tick % 12L == 0L) {
            Log.i("BULLETTRACE", "client rx projectiles=" + snapshot.projectiles.size + " visuals=" + particleVisuals.size)
        }
        if (snapshot.projectiles.isNotEmpty() || particleVisuals.isNotEmpty()) {
            val transformMgr = engine2.transformManager
            val activeIds = HashSet<String>()
            for (proj in snapshot.projectiles) {
                // Destroyed projectiles are left out of activeIds, so their visuals are removed
                // below in the same call.
                if (proj.destroyed) continue
                activeIds.add(proj.id)
                val hadVisual = particleVisuals.containsKey(proj.id)
                val pv = particleVisuals.getOrPut(proj.id) {
                    val (ent, mat) = createPrimitive(PrimitiveShape.SPHERE, 8f)
                    Particle2(ent, mat as MaterialInstance)
                }

                // Determine weapon color from projectile type
                when (proj.type) {
                    "blade" -> { vfxColor[0] = 0.93f; vfxColor[1] = 0.13f; vfxColor[2] = 1.00f }
                    "plasma" -> { vfxColor[0] = 0.30f; vfxColor[1] = 0.60f; vfxColor[2] = 1.00f }
                    "emp" -> { vfxColor[0] = 0.44f; vfxColor[1] = 0.00f; vfxColor[2] = 1.00f }
                    "heavy" -> { vfxColor[0] = 1.00f; vfxColor[1] = 0.40f; vfxColor[2] = 0.10f }
                    "homing", "missile" -> { vfxColor[0] = 1.00f; vfxColor[1] = 0.40f; vfxColor[2] = 0.10f }
                    "napalm" -> { vfxColor[0] = 1.00f; vfxColor[1] = 0.53f; vfxColor[2] = 0.00f }
                    "laser" -> { vfxColor[0] = 0.68f; vfxColor[1] = 1.00f; vfxColor[2] = 0.18f }
                    "railgun" -> { vfxColor[0] = 0.00f; vfxColor[1] = 0.55f; vfxColor[2] = 1.00f }
                    "smallarms" -> { vfxColor[0] = 1.00f; vfxColor[1] = 0.85f; vfxColor[2] = 0.35f }
                    else -> { vfxColor[0] = 1.00f; vfxColor[1] = 0.95f; vfxColor[2] = 0.50f }
                }
                pv.material.setParameter("baseColor", vfxColor[0], vfxColor[1], vfxColor[2], 1f)

                val bodyElongations = scratchMatrix
                when (proj.type) {
                    "smallarms" -> { bodyElongations[0] = 0.08f; bodyElongations[1] = 0.42f }
                    "napalm" -> { bodyElongations[0] = 0.24f; bodyElongations[1] = 0.62f }
                    "plasma" -> { bodyElongations[0] = 0.34f; bodyElongations[1] = 0.80f }
                    "emp" -> { bodyElongations[0] = 0.24f; bodyElongations[1] = 0.62f }
                    "homing", "missile" -> { bodyElongations[0] = 0.42f; bodyElongations[1] = 1.90f }
                    "heavy" -> { bodyElongations[0] = 0.55f; bodyElongations[1] = 1.05f }
                    "railgun" -> { bodyElongations[0] = 0.10f; bodyElongations[1] = 2.60f }
                    "laser" -> { bodyElongations[0] = 0.06f; bodyElongations[1] = 1.40f }
                    else -> { bodyElongations[0] = 0.24f; bodyElongations[1] = 0.62f }
                }
                pv.lengthScale = bodyElongations[0]
                pv.widthScale = bodyElongations[1]

                // Server position of the projectile
                val projX = proj.x.toFloat()
                val projY = proj.y.toFloat()
                val projZ = proj.z.toFloat()
                // Missiles, homing shots and rockets emit a smoke puff from the trail pool.
                if (proj.type.contains("missile") || proj.type == "homing" || proj.type.contains("rocket")) {
                    // The trail pool is a ring. Each puff overwrites the slot used beamPoolSize
                    // puffs ago. Every snapshot adds one puff per missile, homing shot or rocket.
                    val trailIndex = cameraIndex; cameraIndex = (cameraIndex + 1) % beamPoolSize
                    val trailEntity = renderableIds[trailIndex]
                    val trailMaterial = baseInstances[trailIndex]
                    if (trailMaterial != null) {
                        trailMaterial.setParameter("baseColor", 0.34f, 0.32f, 0.30f, 0.72f)
                        applyEmissiveParam(trailMaterial, 0.04f)
                        colorR[trailIndex] = 0.34f
                        colorG[trailIndex] = 0.32f
                        colorB[trailIndex] = 0.30f
                        val rng = GameRandom.shared
                        // Position jitter is ±0.15. Horizontal drift is ±0.2, rise is 0.5 to 1.0,
                        // and size is 0.9 to 1.4.
                        posX[trailIndex] = projX + (rng.nextFloat() - 0.5f) * 0.30f
                        posY[trailIndex] = projY
                        posZ[trailIndex] = projZ + (rng.nextFloat() - 0.5f) * 0.30f
                        velX[trailIndex] = (rng.nextFloat() - 0.5f) * 0.40f
                        velY[trailIndex] = 0.50f + rng.nextFloat() * 0.50f
                        velZ[trailIndex] = (rng.nextFloat() - 0.5f) * 0.40f
                        val trailSize = 0.90f + rng.nextFloat() * 0.50f
                        glowBaseSize[trailIndex] = trailSize
                        glowSize[trailIndex] = trailSize
                        glowLife[trailIndex] = 0.85f
                        overlayVisible[trailIndex] = true
                        val ri2 = engine.renderableManager.getInstance(trailEntity)
                        // Layer mask bit 0x1 makes the pooled puff visible again.
                        if (ri2 != 0) { engine.renderableManager.setLayerMask(ri2, 0x1, 0x1) }
                        alive[trailIndex] = true
                    }
                }

                // Reset render history on first sight or after a jump of more than 5 units.
                val deltaX = projX - pv.lastX
                val deltaY = projY - pv.lastY
                val deltaZ = projZ - pv.lastZ
                val rawDistanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ
                // 25 is 5 squared. The last position only moves on a reset, so between resets the
                // displacement is measured from the last reset point, not from the previous
                // snapshot.
                if (!hadVisual || rawDistanceSq > 25f) {
                    pv.lastX = projX; pv.lastY = projY; pv.lastZ = projZ
                    pv.dispX = 0f; pv.dispY = 0f; pv.dispZ = 0f
                } else {
                    pv.dispX = deltaX; pv.dispY = deltaY; pv.dispZ = deltaZ
                }

                // Velocity and drag from the server
                pv.vx = proj.vx.toFloat(); pv.vy = proj.vy.toFloat(); pv.vz = proj.vz.toFloat()
                pv.drag = proj.drag.toFloat()

                // Orient and scale visual
                val itm = transformMgr.getInstance(pv.entity)
                if (itm != 0) {
                    val svx = proj.vx.toFloat(); val svy = proj.vy.toFloat(); val svz = proj.vz.toFloat()
                    val speed = sqrt(svx * svx + svy * svy + svz * svz)
                    val sl = pv.lengthScale; val swd = pv.widthScale
                    // Below 0.001 speed there is no usable direction, so the visual is scaled
                    // uniformly by sl with no rotation.
                    if (speed > 0.001f) {
                        val dx = svx / speed; val dy = svy / speed; val dz = svz / speed
                        // right = normalize(cross(up, dir)) with up = +Y
                        val rxRaw = dz * 1f - dy * 0f
                        val ryRaw = dx * 0f - dz * 0f
                        val rzRaw = dy * 0f - dx * 1f
                        val rLen = sqrt(rxRaw * rxRaw + ryRaw * ryRaw + rzRaw * rzRaw)
                        val rx: Float; val ry: Float; val rz: Float
                        if (rLen < 0.001f) { rx = 1f; ry = 0f; rz = 0f }
                        else { rx = rxRaw / rLen; ry = ryRaw / rLen; rz = rzRaw / rLen }
                        // up = cross(dir, right)
                        fireTransform[0] = rx * sl; fireTransform[1] = ry * sl; fireTransform[2] = rz * sl; fireTransform[3] = 0f
                        // The matrix is stored by columns: right scaled by sl, up scaled by sl,
                        // travel direction scaled by swd, then position. Slot 0 of the elongation
                        // pair therefore sets cross-section size, and slot 1 sets size along the
                        // flight path.
                        fireTransform[4] = (dy * rz - dz * ry) * sl
                        fireTransform[5] = (dz * rx - dx * rz) * sl
                        fireTransform[6] = (dx * ry - dy * rx) * sl
                        fireTransform[7] = 0f
                        fireTransform[8] = dx * swd; fireTransform[9] = dy * swd; fireTransform[10] = dz * swd; fireTransform[11] = 0f
                        fireTransform[12] = proj.x.toFloat(); fireTransform[13] = proj.y.toFloat(); fireTransform[14] = proj.z.toFloat(); fireTransform[15] = 1f
                    } else {
                        fireTransform[0] = sl; fireTransform[1] = 0f; fireTransform[2] = 0f; fireTransform[3] = 0f
                        fireTransform[4] = 0f; fireTransform[5] = sl; fireTransform[6] = 0f; fireTransform[7] = 0f
                        fireTransform[8] = 0f; fireTransform[9] = 0f; fireTransform[10] = sl; fireTransform[11] = 0f
                        fireTransform[12] = proj.x.toFloat(); fireTransform[13] = proj.y.toFloat(); fireTransform[14] = proj.z.toFloat(); fireTransform[15] = 1f
                    }
                    transformMgr.setTransform(itm, fireTransform)
                }
            }
            // Remove terminated projectile visuals
            if (particleVisuals.size > activeIds.size) {
                val iter = particleVisuals.entries.iterator()
                while (iter.hasNext()) {
                    val e = iter.next()
                    if (e.key !in activeIds) {
                        val pv = e.value
                        engine2.destroyMaterialInstance(pv.material)
                        scene.removeEntity(pv.entity)
                        engine2.destroyEntity(pv.entity)
                        iter.remove()
                    }
                }
            }
        }

        // --- Fire zones ---
        val heightMap = terrain
        // The burn pool only grows. Entries beyond the current burn count are hidden with a zero
        // scale and reused later.
        var flames = burnVisuals
        val burnMat = burnMatrix
        if (snapshot.burns.isNotEmpty() || flames.isNotEmpty()) {
            val transformMgr = engine2.transformManager
            // Grow to match server count
            while (flames.size < snapshot.burns.size) {
                val (ringEnt, ringMat) = createPrimitive(PrimitiveShape.RING, 2.2f)
                val ring = ringMat as MaterialInstance
                val (stemEnt, stemMat) = createPrimitive(PrimitiveShape.CYLINDER, 0.35f)
                val stem = stemMat as MaterialInstance
                stem.setParameter("baseColor", 0.16f, 0.05f, 0.02f, 1f)
                flames.add(BurnVisual(ringEnt, ring, stemEnt, stem))
            }
            for (i in flames.indices) {
                val fv = flames[i]
                val ringInstance = transformMgr.getInstance(fv.ringEntity)
                val stemInstance = transformMgr.getInstance(fv.stemEntity)
                if (ringInstance != 0) {
                    if (i < snapshot.burns.size) {
                        val burn = snapshot.burns[i]
                        val maxH = (heightMap.heightAt(burn.x.toFloat(), burn.z.toFloat()))
                        // Each burn emits once every 24 frames, offset by 3 frames per index, so
                        // burns 0 to 7 emit on different frames.
                        val emitThrottle = (frameCounter2 + i.toLong() * 3L) % 24L
                        if (emitThrottle == 0L) {
                            val rng = GameRandom.shared
                            val a = rng.nextFloat() * 6.2831855f
                            // Taking sqrt of a uniform value spreads points evenly by area within
                            // 0.9 of the radius.
                            val d = sqrt(rng.nextFloat()) * burn.radius.toFloat() * 0.9f
                            val sx = burn.x + cos(a) * d
                            val sz = burn.z + sin(a) * d
                            val sy = heightMap.heightAt(sx.toFloat(), sz.toFloat()) + 0.25f
                            spawnParticles(sx, sy.toDouble(), sz, 2, 0.9f, 0xFF8A2A, "fire", 1.3f, 1.2f)
                            spawnParticles(sx, (sy + 1.1f).toDouble(), sz, 1, 0.5f, 0x55504B, "smoke", 1.8f, 1.8f)
                        }
                        val life = burn.life.toFloat().coerceIn(0f, 1f)
                        val phase = sin(i * 1.7f + frameCounter2 * 0.31f)
                        val pulse = Easing.blend(phase, 0.18f, life, 0.82f)
                        val glow = Easing.blend(life, 0.42f, pulse, 0.06f)
                        fv.ringMaterial.setParameter("baseColor", 1f, glow, 0.02f + life * 0.04f, 1f)
                        fv.ringMaterial.setParameter("emissiveStrength", MathUtil.scaleBlend(life, 1.8f, 0.6f, pulse))
                        val scale = MathUtil.scaleBlend(pulse, 0.08f, 0.92f, burn.radius.toFloat())
                        // translateM and scaleM multiply onto the matrix already there, so the
                        // shared matrix is reset to identity before each use.
                        Matrix.setIdentityM(burnMat, 0)
                        Matrix.translateM(burnMat, 0, burn.x.toFloat(), maxH + 0.12f, burn.z.toFloat())
                        Matrix.scaleM(burnMat, 0, scale, scale, scale)
                        transformMgr.setTransform(ringInstance, burnMat)
                        if (stemInstance != 0) {
                            val s2 = burn.radius.toFloat() * 0.82f
                            Matrix.setIdentityM(burnMat, 0)
                            Matrix.translateM(burnMat, 0, burn.x.toFloat(), maxH + 0.06f, burn.z.toFloat())
                            // The stem is flattened to a 0.03-high disc at 0.82 of the radius. It
                            // sits at 0.06, below the ring at 0.12.
                            Matrix.scaleM(burnMat, 0, s2, 0.03f, s2)
                            transformMgr.setTransform(stemInstance, burnMat)
                            fv.stemMaterial.setParameter("baseColor", Easing.blend(life, 0.3f, pulse, 0.16f), 0.05f, 0.02f, 1f)
                        }
                    } else {
                        // Spare pool entries are hidden by a zero scale rather than destroyed.
                        Matrix.setIdentityM(burnMat, 0)
                        Matrix.scaleM(burnMat, 0, 0f, 0f, 0f)
                        transformMgr.setTransform(ringInstance, burnMat)
                        if (stemInstance != 0) transformMgr.setTransform(stemInstance, burnMat)
                    }
                }
            }
        }
    }
    fun showLabel(k: String) {
        units[k]?.also { u -> decals?.enqueueSpawn(u.x, u.y + 0.15f, u.z, accentColor, 7f, 0.55f) }
    }

    fun stepParticles(dt: Float) {
        if (particles.isEmpty()) return
        val tm = engine.transformManager

        particles.values.forEach { p ->
            p.velocityX *= (1f - p.drag * dt).coerceIn(0f, 1f); p.velocityZ *= (1f - p.drag * dt).coerceIn(0f, 1f)
            p.velocityY -= 9.81f * dt
            p.x += p.velocityX * dt; p.y += p.velocityY * dt; p.z += p.velocityZ * dt
            
            // Add follow-up trails
            val trailStrength = (8.0f * dt).coerceAtMost(1f)
            p.x += p.trailX * trailStrength; p.y += p.trailY * trailStrength; p.z += p.trailZ * trailStrength
            // The trail shrinks by the fraction just applied, so over time the particle moves by
            // the full original offset.
            p.trailX *= (1f - trailStrength); p.trailY *= (1f - trailStrength); p.trailZ *= (1f - trailStrength)

            val h = terrain.heightAt(p.x, p.z)
            // Zeroing vertical speed on the ground stops gravity from building up while the
            // particle rests.
            if (p.y < h) { p.y = h; p.velocityY = 0f }
            val ti = tm.getInstance(p.entity)
            if (ti != 0) {
                val len = sqrt(p.velocityX * p.velocityX + p.velocityY * p.velocityY + p.velocityZ * p.velocityZ)
                val w = p.halfWidth
                val hl = p.halfLength
                // Orient the particle along its velocity; nearly still particles keep their last transform
                if (len > 0.001f) {
                    val dx = p.velocityX / len; val dy = p.velocityY / len; val dz = p.velocityZ / len
                    // The right axis is the horizontal perpendicular of the direction. It shrinks
                    // to zero when the motion is nearly vertical, so the X axis stands in to keep
                    // the normalisation finite.
                    var rx = dz; var rz = -dx
                    var rl = sqrt(rx * rx + rz * rz)
                    if (rl < 0.001f) { rx = 1f; rz = 0f; rl = 1f }
                    rx /= rl; rz /= rl
                    // The up axis is the direction crossed with the right axis, whose y is 0. The
                    // basis columns are then right and up scaled by halfWidth, and the direction
                    // scaled by halfLength, so the mesh's local Z stretches along the velocity.
                    val ux = dy * rz - dz * 0f; val uy = dz * rx - dx * rz; val uz = dx * 0f - dy * rx
                    // This is a column-major 4x4 matrix: three scaled axis columns, then the
                    // position with w = 1.
                    lightMatrix[0] = rx * w; lightMatrix[1] = 0f * w; lightMatrix[2] = rz * w; lightMatrix[3] = 0f
                    lightMatrix[4] = ux * w; lightMatrix[5] = uy * w; lightMatrix[6] = uz * w; lightMatrix[7] = 0f
                    lightMatrix[8] = dx * hl; lightMatrix[9] = dy * hl; lightMatrix[10] = dz * hl; lightMatrix[11] = 0f
                    lightMatrix[12] = p.x; lightMatrix[13] = p.y; lightMatrix[14] = p.z; lightMatrix[15] = 1f
                    tm.setTransform(ti, lightMatrix)
                }
            }
        }
    }

    var noiseTexture: Texture? = null
    /** Whether units get the procedural pattern keyed by their DNA (applyNoise). */
    var dnaPatternsEnabled = true

    fun applyNoise(mi: MaterialInstance, key: String) {
        if (!hasPendingEffects) return
        if (mi.material.hasParameter("noiseTexture")) {
            val s = TextureSampler(TextureSampler.MinFilter.LINEAR_MIPMAP_LINEAR, TextureSampler.MagFilter.LINEAR, TextureSampler.WrapMode.REPEAT)
            // The texture is built on first use and cached in noiseTexture. Later calls share it.
            val n = noiseTexture ?: run {
                val size = 128
                val data = FloatArray(256)
                var s = 0x9E3779B9.toInt()
                // A fixed seed gives the same 256 lattice values on every run. Each value is the
                // top 16 bits of the state scaled to 0..1.
                for (idx in 0 until 256) { s = s * 1664525 + 1013904223; data[idx] = ((s ushr 16) and 0xFFFF).toFloat() / 65535f }
                val bb = ByteBuffer.allocateDirect(size * size).order(ByteOrder.nativeOrder())
                for (py in 0 until size) {
                    for (px in 0 until size) {
                        val fx = px.toFloat() * 16f / size.toFloat(); val fy = py.toFloat() * 16f / size.toFloat()
                        // 128 pixels over 16 lattice cells gives 8 pixels per cell. For example,
                        // px = 20 gives fx = 2.5, ix = 2, tx = 0.5. Wrapping ix1 and iy1 with % 16
                        // blends the last cell into the first, so the REPEAT sampler tiles without
                        // a seam.
                        val ix = fx.toInt() % 16; val iy = fy.toInt() % 16
                        val ix1 = (ix+1)%16; val iy1 = (iy+1)%16
                        val tx = fx - fx.toInt(); val ty = fy - fy.toInt()
                        val v00 = data[iy*16+ix]; val v10 = data[iy*16+ix1]; val v01 = data[iy1*16+ix]; val v11 = data[iy1*16+ix1]
                        // Bilinear interpolation between the four lattice values
                        val v = (v11 * tx + v01 * (1f - tx)) * ty + (1f - ty) * (v10 * tx + v00 * (1f - tx))
                        // v stays within 0..1, so v * 255 fits one unsigned byte. The buffer holds
                        // exactly 128 * 128 R8 texels.
                        bb.put((v * 255f).toInt().toByte())
                    }
                }
                // After the puts the position sits at the end. flip rewinds it so the upload reads
                // every byte written.
                bb.flip()
                Texture.Builder().width(size).height(size).levels(1).format(Texture.InternalFormat.R8).build(engine).also {
                    it.setImage(engine, 0, Texture.PixelBufferDescriptor(bb, Texture.Format.R, Texture.Type.UBYTE))
                    noiseTexture = it
                }
            }
            mi.setParameter("noiseTexture", n, s)
        }
        if (mi.material.hasParameter("noiseScale")) {
            val hash = key.hashCode()
            // Bits 8..10 of the key's hash give 0..7, so noiseScale lies in 10..17 and is the same
            // for a given key.
            mi.setParameter("noiseScale", 10f + ((hash ushr 8) and 7).toFloat())
        }
    }

    fun setViewportSize(w: Int, h: Int) {
        val metrics = context.resources.displayMetrics
        var vw = if (w > 0) w else if (surfaceView.width > 0) surfaceView.width else metrics.widthPixels
        var vh = if (h > 0) h else if (surfaceView.height > 0) surfaceView.height else metrics.heightPixels

        // Close or cinematic views use one full viewport with their own clip planes. Returning
        // here skips the grid layouts and the post-processing pass below.
        if (closeView || cinematicMode) {
            view.viewport = Viewport(0, 0, vw, vh)
            val aspect = vw.toDouble() / vh.toDouble()
            val nearField = if (closeView) 0.01 else 0.5
            val farField = if (closeView) 500.0 else 5000.0
            camera.setProjection(45.0, aspect, nearField, farField, Camera.Fov.VERTICAL)
            return
        }

        // Reset hidden views first
        for (i in 0 until rowCount) for (c in 0 until columnCount) views[i][c].viewport = Viewport(0, 0, 0, 0)

        when (pipMode) {
            ArenaState.SINGLE_PIP -> {
                views[viewportWidth][viewportHeight].viewport = Viewport(0, 0, vw, vh)
                cameras[viewportWidth][viewportHeight].setProjection(45.0, vw.toDouble() / vh, 1.0, 10000.0, Camera.Fov.VERTICAL)
                for (i in 0 until columnCount) {
                    if (i != viewportHeight) {
                        views[viewportWidth][i].viewport = Viewport(0, 0, 0, 0)
                    }
                }
            }
            ArenaState.QUAD_GRID -> {
                val sw = vw / 2; val sh = vh / 2
                for (i in 0 until columnCount) {
                    val view = views[viewportWidth][i]
                    // 2 x 2 quarters: i % 2 picks the column and i / 2 the row. Integer halving
                    // drops an odd pixel, e.g. vw = 1081 gives sw = 540.
                    view.viewport = Viewport((i % 2) * sw, (i / 2) * sh, sw, sh)
                    cameras[viewportWidth][i].setProjection(45.0, sw.toDouble() / sh, 1.0, 10000.0, Camera.Fov.VERTICAL)
                }
            }
            ArenaState.SIX_PLAYER_GRID -> {
                val sw = vw / 3; val sh = vh / 2
                for (i in 0 until rowCount) {
                    val view = views[i][0]
                    view.viewport = Viewport((i % 3) * sw, (i / 3) * sh, sw, sh)
                    cameras[i][0].setProjection(45.0, sw.toDouble() / sh, 1.0, 10000.0, Camera.Fov.VERTICAL)
                }
            }
            ArenaState.DYNAMIC_AUTO -> {
                // A team counts as active only if at least one unit carries its id.
                val activeTeams = (0 until rowCount).filter { t -> units.values.any { u -> u.teamId == t } }
                val count = activeTeams.size
                if (count == 0) {
                    views[viewportWidth][0].viewport = Viewport(0, 0, vw, vh)
                    cameras[viewportWidth][0].setProjection(45.0, vw.toDouble() / vh, 1.0, 10000.0, Camera.Fov.VERTICAL)
                } else if (count <= 2) {
                    // Split screen: 4 views per team
                    val sw = vw / 2
                    val sh = vh / 4
                    for (t in 0 until count) {
                        val teamId = activeTeams[t]
                        for (i in 0 until 4) {
                            val view = views[teamId][i]
                            view.viewport = Viewport(t * sw, i * sh, sw, sh)
                            cameras[teamId][i].setProjection(45.0, sw.toDouble() / sh, 1.0, 5000.0, Camera.Fov.VERTICAL)
                        }
                    }
                } else if (count <= 4) {
                    // Large main area (focused team: 4 views) + one small view per other team
                    val mainWidth = (vw * 0.7f).toInt()
                    val subWidth = vw - mainWidth
                    val msh = vh / 2
                    val ssh = vh / (count - 1)
                    
                    // Focused team's 4-view grid
                    val mw = mainWidth / 2
                    for (i in 0 until 4) {
                        views[viewportWidth][i].viewport = Viewport((i % 2) * mw, (i / 2) * msh, mw, msh)
                        cameras[viewportWidth][i].setProjection(45.0, mainWidth / 2.0 / msh, 1.0, 5000.0, Camera.Fov.VERTICAL)
                    }
                    // Mini views for others
                    var subIdx = 0
                    for (t in activeTeams) {
                        if (t == viewportWidth) continue
                        views[t][0].viewport = Viewport(mainWidth, subIdx * ssh, subWidth, ssh)
                        cameras[t][0].setProjection(45.0, subWidth.toDouble() / ssh, 1.0, 5000.0, Camera.Fov.VERTICAL)
                        subIdx++
                    }
                } else {
                    // Grid: 3 per row
                    val sw = vw / 3
                    val sh = vh / 2
                    activeTeams.forEachIndexed { index, teamId ->
                        views[teamId][0].viewport = Viewport((index % 3) * sw, (index / 3) * sh, sw, sh)
                        cameras[teamId][0].setProjection(45.0, sw.toDouble() / sh, 1.0, 5000.0, Camera.Fov.VERTICAL)
                    }
                }
            }
            ArenaState.MATRIX_24, ArenaState.STRESS_MAX -> {
                // Every view in a fixed 4 x 6 grid
                val sw = vw / 4
                val sh = vh / 6
                for (row in 0 until rowCount) {
                    for (col in 0 until columnCount) {
                        views[row][col].viewport = Viewport(col * sw, row * sh, sw, sh)
                        cameras[row][col].setProjection(45.0, sw.toDouble() / sh, 1.0, 5000.0, Camera.Fov.VERTICAL)
                    }
                }
            }
        }

        // Logic: Only the focused viewport has post-processing
        for (row in 0 until rowCount) {
            for (col in 0 until columnCount) {
                // Only the cell at [viewportWidth][viewportHeight] counts as focused. Every other
                // view runs without post-processing or FXAA.
                val isFocused = row == viewportWidth && col == viewportHeight
                val pp = isFocused && quality != QualityLevel.LOW
                views[row][col].isPostProcessingEnabled = pp
                views[row][col].antiAliasing = if (pp) View.AntiAliasing.FXAA else View.AntiAliasing.NONE
                if (pp && quality != QualityLevel.LOW) {
                    colorGrading?.let { views[row][col].colorGrading = it }
                    views[row][col].bloomOptions = View.BloomOptions().apply { enabled = true; strength = 0.35f; resolution = 384; levels = 7 }
                }
            }
        }
    }

/**
 * Quản lý swapchain Filament và cập nhật trạng thái hiển thị của các đơn vị từ snapshot máy chủ.
 */
    var customCamoInstance: MaterialInstance? = null
    var shieldEffect: OverlayScene? = null
    var cameraShakeIntensity = 0f
    var lastUpdateNanos: Long = 0
    var postProcessEnabled = false
    var glowInstance: MaterialInstance? = null
    var checkerMaterial: Material? = null
    var brightness = 0f
    var swapChain: SwapChain? = null
    // Per row: [0] orbit, [1] chase, [2] cockpit, [3] top-down
    lateinit var cameras: Array<Array<Camera>>
        private set
    lateinit var displayHelper: DisplayHelper
        private set
    /**
     * Each pair is a texture and the frameCounter2 value at which doFrame destroys it.
     * pendingEffects holds material instances the same way.
     */
    var drawQueue = ArrayList<Pair<Texture, Long>>()
    var particleCap = 0
    lateinit var viewMatrix: FloatArray
        private set
    var zoomLevel = 0f
    var clampColor = false
    var accumulatedTime = 0.0
    var baseScale2 = 0f
    lateinit var effectPool: AssetLoader
    var supportsPostProcess = false
    lateinit var swayEngine: WeatherController
    lateinit var matrixBuffer2: FloatArray
    lateinit var effectEntities: IntArray
    lateinit var matrixBuffer3: FloatArray

    fun applySnapshot(snapshot: UnitSnapshot) {
        val unit = units[snapshot.id] ?: return
        val meshes = unit.meshes
        val type = unit.texKey
        // A non-positive maxHp counts as full health, so the ratio never divides by zero. Example:
        // hp 30 of maxHp 120 gives 0.25.
        val hpRatio = if (snapshot.maxHp > 0.0) (snapshot.hp / snapshot.maxHp).toFloat() else 1.0f
        val components = when (snapshot.type) {
            "station", "city_node" -> listOf("CORE", "BRIDGE", "SILO", "VENT", "SHIELD")
            "fighter", "air", "interceptor" -> listOf("COCKPIT", "FUSELAGE", "L_WING", "R_WING", "PROPULSION")
            "harvester" -> listOf("BRIDGE", "SILO", "MAW", "TREADS", "VENT")
            "tank" -> listOf("HULL", "TURRET", "L_TREAD", "R_TREAD", "ENGINE")
            "infantry", "goliath", "warrior" -> listOf("HEAD", "CORE", "L_ARM", "R_ARM", "L_LEG", "R_LEG")
            else -> emptyList()
        }
        val componentHealth = LinkedHashMap<String, Float>()
        // Each component reads one bit of destroyedComponentsMask. Names missing from the table,
        // such as SHIELD and MAW, all share bit 5. A set bit forces 0, otherwise the value is
        // hpRatio × 100. Example: ratio 0.25 with bit clear gives 25.0.
        for (name in components) {
            // Bit của thành phần trong mask thành phần bị phá hủy
            val bit = when (name) {
                "FUSELAGE", "CORE", "HULL", "BOILER" -> 0
                "TURRET", "HEAD", "COCKPIT", "BRIDGE" -> 1
                "L_WING", "TREADS", "L_ARM", "L_TREAD" -> 2
                "R_WING", "R_TREAD", "SILO", "R_ARM" -> 3
                "VENT", "PROPULSION", "L_LEG", "ENGINE" -> 4
                else -> 5
            }
            componentHealth[name] =
                if ((snapshot.destroyedComponentsMask and (1 shl bit)) != 0) 0.0f else hpRatio * 100.0f
        }
        unit.componentHealth = componentHealth
        unit.x = snapshot.x.toFloat()
        unit.y = snapshot.y.toFloat()
        unit.z = snapshot.z.toFloat()
        unit.vx = snapshot.vx.toFloat()
        unit.vy = snapshot.vy.toFloat()
        unit.vz = snapshot.vz.toFloat()
        unit.downed = snapshot.isDowned
        // This runs only when the crewed flag differs from what is shown. If root is 0, crewShown
        // stays false and the next snapshot tries again.
        if (snapshot.type == "harvester" && snapshot.isCrewed != unit.crewShown) {
            if (snapshot.isCrewed) {
                val crewEntities = unit.crewEntities
                // The empty-list check keeps a repeat call from stacking a second set of crew
                // entities.
                if (!unit.crewShown && crewEntities.isEmpty()) {
                    val engine = this.engine
                    val transformManager = engine.transformManager
                    val root = transformManager.getInstance(unit.entity)
                    if (root != 0) {
                        unit.crewShown = true
                        // One emissive instance is shared by all three crew parts.
                        val material = vfxEmissiveMaterial.createInstance()
                        val color = teamColor(unit.teamIndex, unit.squadColor)
                        material.setParameter("baseColor", color[0], color[1], color[2], 1.0f)
                        applyEmissiveParam(material, 2.5f)
                        unit.crewMaterial = material
                        val crewParts = listOf(
                            PartSpec(PrimitiveShape.CAPSULE, floatArrayOf(0.26f, 0.44f, 0.26f),
                                floatArrayOf(0.0f, 1.15f, -0.35f), 0.0f),
                            PartSpec(PrimitiveShape.HEMISPHERE, floatArrayOf(0.17f, 0.14f, 0.17f),
                                floatArrayOf(0.0f, 1.42f, -0.35f), 0.0f),
                            PartSpec(PrimitiveShape.CYLINDER, floatArrayOf(0.05f, 0.4f, 0.05f),
                                floatArrayOf(0.17f, 1.28f, -0.14f), 75.0f)
                        )
                        for (part in crewParts) {
                            // Meshes are cached per shape and shared across every unit.
                            val mesh = meshCache.getOrPut(part.shape) { meshFactory.createMesh(part.shape) }
                            val entity = engine.entityManager.create()
                            RenderableManager.Builder(1).boundingBox(Box(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f))
                                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, mesh.vertexBuffer, mesh.indexBuffer, 0, mesh.indexCount)
                                .material(0, material).castShadows(false).receiveShadows(false).build(engine, entity)
                            transformManager.create(entity)
                            val instance = transformManager.getInstance(entity)
                            // Parenting to the unit root makes the crew follow the unit's
                            // transform.
                            transformManager.setParent(instance, root)
                            val matrix = matrixBuffer
                            Matrix.setIdentityM(matrix, 0)
                            val offset = part.offset
                            Matrix.translateM(matrix, 0, offset[0], offset[1], offset[2])
                            val pitch = part.pitch
                            if (pitch != 0.0f) {
                                Matrix.rotateM(matrixBuffer, 0, pitch, 1.0f, 0.0f, 0.0f)
                            }
                            val scale = part.scale
                            Matrix.scaleM(matrix, 0, scale[0], scale[1], scale[2])
                            transformManager.setTransform(instance, matrix)
                            scene.addEntity(entity)
                            crewEntities.add(entity)
                        }
                    }
                }
            } else {
                removeCrewVisuals(unit)
            }
        }
        unit.teamIndex = snapshot.teamIndex
        unit.teamName = snapshot.team ?: ""
        if (snapshot.items != unit.items) {
            unit.items = snapshot.items
            // Attachments are patched in place only when meshes exist and none has a negative
            // slot. Otherwise the whole model is rebuilt.
            if (meshes.isNotEmpty() && meshes.none { it.slot < 0 }) {
                refreshAttachments(snapshot, unit, unit.attachedItems)
            } else {
                modelPrebakeSystem.applySquad(snapshot)
            }
        }
        // Overall health is the lower of the hull ratio and CORE/100. Types without a CORE fall
        // back to 100, so only hpRatio counts. A destroyed CORE drops health to 0 whatever hp
        // says.
        unit.health = minOf(hpRatio, (componentHealth["CORE"] ?: 100.0f) / 100.0f).coerceIn(0.0f, 1.0f)
        if (unit.model != null) {
            for ((key, value) in componentHealth) {
                // The set add succeeds only once per key, so each broken component scatters its
                // parts a single time.
                if (value <= 0.0f && unit.destroyedParts.add(key)) {
                    val parts = when (key) {
                        "L_WING" -> listOf("wing_l")
                        "R_WING" -> listOf("wing_r")
                        "TURRET" -> listOf("turret_upper")
                        "PROPULSION" -> listOf("wpn_turbine_l", "wpn_turbine_r")
                        "L_ARM" -> listOf("wpn_core_l")
                        "R_ARM" -> listOf("wpn_core_r")
                        else -> emptyList()
                    }
                    for (part in parts) {
                        scatterParts(unit, part)
                    }
                }
            }
        }
        // type is the unit's texKey read at entry, not snapshot.type.
        if (type == "city_node") {
            if ((componentHealth["SHIELD"] ?: 0.0f) > 0.0f) {
                val shield = shieldEffect
                if (shield != null) {
                    val id = snapshot.id
                    val color = teamColor(unit.teamIndex, unit.squadColor)
                    val center = floatArrayOf(unit.renderX, unit.renderY + 1.0f, unit.renderZ)
                    val analytic = shield.analytic
                    val shieldEngine = shield.engine
                    val entries = shield.entries
                    // At most one shield entry exists per snapshot id. Later snapshots reuse it
                    // and do not move it.
                    if (!entries.containsKey(id)) {
                        val instance = shield.material.createInstance()
                        instance.setParameter("shieldColor", Colors.RgbType.LINEAR, color[0], color[1], color[2])
                        instance.setParameter("opacity", 0.45f)
                        instance.setParameter("fresnelPower", 2.5f)
                        instance.setParameter("pulsePhase", 0.0f)
                        if (analytic) {
                            instance.setParameter("center", center[0], center[1], center[2])
                            instance.setParameter("radius", 5.5f)
                        }
                        val entity = EntityManager.get().create()
                        RenderableManager.Builder(1).boundingBox(Box(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f))
                            .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, shield.vertexBuffer.value,
                                shield.indexBuffer.value).material(0, instance).castShadows(false)
                            .receiveShadows(false).build(shieldEngine, entity)
                        shieldEngine.transformManager.create(entity)
                        val scale = if (analytic) 6.9212f else 5.5f
                        // The matrix is column-major: uniform scale on the diagonal and the center
                        // in elements 12–14.
                        shieldEngine.transformManager.setTransform(
                            shieldEngine.transformManager.getInstance(entity),
                            floatArrayOf(scale, 0.0f, 0.0f, 0.0f, 0.0f, scale, 0.0f, 0.0f, 0.0f, 0.0f, scale, 0.0f,
                                center[0], center[1], center[2], 1.0f)
                        )
                        shield.scene.addEntity(entity)
                        entries[id] = ShieldEntry(entity, instance)
                    }
                }
                if (unit.health < unit.lastHealth) {
                    shieldEffect?.entries?.get(snapshot.id)?.phase = 1.0f
                }
            }
        }
        val health = unit.health
        // A shake is triggered only by a drop of more than 0.02. Example: health 0.5 with hitScale
        // 1 gives 0.4. The result is capped at 0.9.
        if (health < unit.lastHealth - 0.02f) {
            val shake = (1.0f - health) * 0.8f * unit.hitScale
            unit.hitShake = if (shake > 0.9f) 0.9f else shake
            unit.hitOffsetX = (Math.random().toFloat() - 0.5f) * 1.4f
            unit.hitOffsetY = Math.random().toFloat() * 1.2f + 0.6f
            unit.hitOffsetZ = (Math.random().toFloat() - 0.5f) * 1.4f
        }
        // This must stay after the shield and shake checks, which compare against the old value.
        unit.lastHealth = unit.health
        unit.thrusting = snapshot.thrusting
        unit.squadColor = snapshot.squadColor
        unit.aiStatus = snapshot.aiStatus
        unit.squadId = snapshot.squadId
        unit.stance = snapshot.stance
        unit.squadQueueLen = snapshot.squadQueueLen
        unit.skillAura = snapshot.skillAura
        unit.focusTargetId = snapshot.focusTargetId
        val previousAmmo = unit.ammo
        val ammo = snapshot.ammo
        // The flash fires only on a decrease to a non-negative count.
        if (ammo >= 0 && ammo < previousAmmo) {
            unit.ammoFlash = 1.0f
        }
        unit.ammo = snapshot.ammo
        unit.customCamoPath = snapshot.customCamoPath
        val vx = snapshot.vx
        val vz = snapshot.vz
        // Horizontal speed above 0.1 sets moveYaw from atan2(vx, vz), measured from +Z toward +X.
        // While downed, moveYaw keeps its last value. Tanks and goliaths also keep it when slow.
        if (sqrt(vx * vx + vz * vz).toFloat() > 0.1f && !snapshot.isDowned) {
            unit.moveYaw = atan2(snapshot.vx.toFloat(), snapshot.vz.toFloat()) * 180.0f / 3.1415927f
        } else if (!snapshot.isDowned && type != "tank" && type != "goliath") {
            unit.moveYaw = (snapshot.facingYaw * 180.0 / 3.141592653589793).toFloat()
        }
        // Facing is frozen while downed.
        if (!snapshot.isDowned) {
            unit.facingYaw = (snapshot.facingYaw * 180.0 / 3.141592653589793).toFloat()
        }
        unit.targetBarrelPitch = snapshot.targetBarrelPitch
    }

    /** Chọn mức LOD theo bình phương khoảng cách tới camera. */
    fun updateLod(unit: SceneObject, distanceSq: Float) {
        val lods = unit.lodMeshes ?: return
        if (lods.size < 2) return
        // The cut-offs are squared distances: 3600 = 60² and 19600 = 140².
        var level = when {
            distanceSq < 3600.0f -> 0
            distanceSq < 19600.0f -> 1
            else -> 2
        }
        // The level is clamped to the highest key present. A missing key returns without changing
        // lodLevel, so the next call retries.
        val maxLevel = lods.keys.maxOrNull() ?: 0
        if (level > maxLevel) {
            level = maxLevel
        }
        if (level != unit.lodLevel) {
            val lod = lods[level] ?: return
            val mesh = unit.meshes.firstOrNull() ?: return
            val renderableManager = engine.renderableManager
            val instance = renderableManager.getInstance(mesh.entity)
            if (instance != 0) {
                try {
                    renderableManager.setGeometryAt(instance, 0,
                        RenderableManager.PrimitiveType.TRIANGLES, lod.vertexBuffer, lod.indexBuffer, 0, lod.indexCount)
                    // lodLevel is updated only after the swap succeeds. A thrown error leaves it
                    // unchanged for a retry.
                    unit.lodLevel = level
                } catch (_: Throwable) {}
            }
        }
    }

    fun onSurfaceCreated(holder: SurfaceHolder) {
        val chain = swapChain
        val engine = this.engine
        // The old chain is destroyed before the new one is created, so only one swap chain exists
        // per surface.
        if (chain != null) {
            engine.destroySwapChain(chain)
        }
        swapChain = engine.createSwapChain(holder.surface)
        val displayMetrics = context.resources.displayMetrics
        val surface = surfaceView
        // A view not yet laid out reports 0, so display metrics stand in for its size.
        setViewportSize(
            if (surface.width > 0) surface.width else displayMetrics.widthPixels,
            if (surface.height > 0) surface.height else displayMetrics.heightPixels
        )
        // One frame is drawn at once so the new surface isn't blank. Failures here are ignored.
        try {
            doFrame(System.nanoTime())
        } catch (_: Throwable) {}
    }

    fun emitDamageEffects() {
        // frameCounter sets the emission cadence: downed units every 8th frame, smoke every 10th,
        // fire every 6th.
        frameCounter++
        for (unit in units.values) {
            if (unit.removed || unit.hidden) continue
            if (unit.downed) {
                if (frameCounter % 8 == 0L) {
                    spawnParticles(unit.renderX.toDouble(), unit.renderY + 0.3, unit.renderZ.toDouble(),
                        2, 0.6f, 0x222222, "smoke", 1.1f)
                }
                // Downed units emit only smoke and skip the damage effects below.
                continue
            }
            // This reads lastHealth, which applySnapshot sets from the latest snapshot.
            val health = unit.lastHealth
            if (health <= 0.5f && frameCounter % 10 == 0L) {
                val x = unit.renderX + (Random.nextFloat() - 0.5) * 0.4
                val y = unit.renderY + 0.6
                val z = unit.renderZ + (Random.nextFloat() - 0.5) * 0.4
                spawnParticles(x, y, z, 1, 0.35f, 0x2A2A2A, "smoke", 0.85f, 0.8f)
            }
            // Units at or below 0.25 also pass the 0.5 check, so they get both smoke and fire.
            if (health <= 0.25f && frameCounter % 6 == 0L) {
                val x = unit.renderX + (Random.nextFloat() - 0.5) * 0.5
                val y = unit.renderY + 0.4
                val z = unit.renderZ + (Random.nextFloat() - 0.5) * 0.5
                spawnParticles(x, y, z, 1, 0.7f, sprite = "fire", life = 0.75f)
                // Sparks follow about 45% of fire emissions.
                if (Random.nextFloat() < 0.45f) {
                    val sparkX = unit.renderX + (Random.nextFloat() - 0.5) * 0.3
                    val sparkY = unit.renderY + 0.5
                    val sparkZ = unit.renderZ + (Random.nextFloat() - 0.5) * 0.3
                    spawnParticles(sparkX, sparkY, sparkZ, 2, 2.2f, 0xFFEE44, "spark", 0.5f)
                }
            }
        }
    }

    fun refreshColorGrading() {
        if (!released) {
            clampColor = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
                .getBoolean("vfx_glow_clamp", false)
            // clampColor is refreshed even on LOW, but LOW never applies color grading.
            if (quality != QualityLevel.LOW) {
                view.setColorGrading(buildColorGrading())
            }
        }
    }

    fun releaseSwapChain() {
        if (!released) {
            val chain = swapChain
            // The field is cleared before destroying, so no later call reuses the dead chain. Once
            // released, this does nothing.
            swapChain = null
            if (chain != null) {
                engine.destroySwapChain(chain)
            }
        }
    }
    var material: Material? = null
    var targetX = 0.0
    /**
     * ArrayList and HashMap fields such as this, textureCache and heightCache have no locking.
     * Only one thread at a time may touch each of them.
     */
    var decals: MarkerPool? = null
    var targetY = 0.0
    var targetZ = 0.0
    var frameStamp = 0L
    var swapChainAcquired = false
    var rootCache: SceneGraph? = null
    var highlightFilter: String? = null
    var cameraX2 = 0.0
    var burnStamp = 0L
    var dayCycleNanos = 0L
    lateinit var activeIds: Set<String>
    lateinit var camera: Camera
    lateinit var views: Array<Array<View>>
    var entityIndex: Map<Int, Set<Any>>? = null
    var trackedIds: MutableSet<MaterialInstance> = mutableSetOf()
        private set
    var startNanos = 0L
    lateinit var hitFlags: BooleanArray
    lateinit var burnEntities: BooleanArray
    lateinit var cameraOffset: FloatArray
    var quality: QualityLevel? = null
    var shakeAmount = 0f
    var cameraY2 = 0.0
    var cameraDistance3 = 0.0
    lateinit var ambientColor: FloatArray
        private set
    var camoTextureCache = java.util.LinkedHashMap<String, Texture>()
    var sectorPartCache: LinkedHashMap<Long, TreeState> = LinkedHashMap()
    /** Synth used for the selection sound. */
    lateinit var alarmSound: DroneAudio
    // Shots play as the scene's attack effects, on its sound owner.
    val shotAudio = AttackEffectPlayer(this)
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

        val camX = cameraX.toFloat()
        val camY = cameraY.toFloat()
        val camZ = cameraZ.toFloat()
        // isInView's circle stands on the point the camera looks at.
        cullCenterX = lookGoalX
        accumulator = lookGoalZ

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

                    spawnParticles(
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
                    spawnParticles(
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
                                if (getWorldPosition(anchorEntity, viewMatrix)) {
                                    handleVfxBroadcast(
                                        VfxBroadcast(
                                            "SMOKE_BURST",
                                            Vector3Snapshot(viewMatrix[0].toDouble(), viewMatrix[1].toDouble(), viewMatrix[2].toDouble())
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
                        Vector3Snapshot((wx + camPullX).toDouble(), (zl.margin + 0.1f).toDouble(), (wz + camPullZ).toDouble()),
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
            val invDist = zoneDistanceFactor(zl)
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

                    spawnParticles(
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
        if (if (ring != null) zoneVisualizer.active else needsDecalUpdate) {
            // Reusable boolean array — clear + fill without allocation
            val occupied = burnEntities
            occupied.fill(false)
            for (zl in units.values) {
                if (!zl.dirty && !zl.isHidden) {
                    val sectorIdx = BattleEffectRules.zoneOf(zl.spacing.toDouble(), zl.padding.toDouble())
                    // Sector indices outside 0..11 are ignored. burnEntities must hold at least 12
                    // entries.
                    if (sectorIdx in 0..11) occupied[sectorIdx] = true
                }
            }
            Log.d("Tactical3DRenderer", "Sector check: showSectionZones=true, occupied=" + occupied.joinToString())
            if (ring != null) {
                zoneVisualizer.setHighlights(occupied)
            }
        }
    }


/**
 * Drives the per-squad marker and effect entities each frame from the squad state, the camera
 * position and the active effect mode.
 */
    /**
     * Shared scratch matrix for the beacon, ring, flag, stun, shield and ghost transforms; each
     * use starts with setIdentityM so nothing carries over from the previous effect.
     */
    private val reflectanceScratch = FloatArray(16)
    val activePartNames = LinkedHashSet<String>()
    val activeIds2 = LinkedHashSet<String>()
    @Volatile var activeEffectMode: String? = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getString("team_identifier_mode", "TRIANGLE")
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

    var coroutineScope: CoroutineScope = CoroutineScope(kotlinx.coroutines.SupervisorJob() + Dispatchers.Main)
        private set

    private val worldMatrix = FloatArray(16)

    private var _latestAnimationMode = 0
    @Volatile
    private var frameDirty = false

    private var ambientMesh: MeshHandles? = null
    private lateinit var announcer: UnitAnnouncer
    // The broadcast handler speaks through the unit announcer.
    internal val voiceMgr: UnitAnnouncer get() = announcer

    lateinit var blueprints: MasterUnitBlueprints

    /** Project a world-space point to screen pixels; returns false if it lies behind the camera. */
    fun projectToScreen(wx: Double, wy: Double, wz: Double, screenW: Int, screenH: Int, outArray: FloatArray): Boolean {
        val cx = cameraX
        val cy = cameraY
        val cz = cameraZ
        val tx = targetX
        val ty = targetY
        val tz = targetZ
        val upy = upY
        val upz = upZ

        // Backward vector (B) = Normalize(Camera - Target)
        val dx = cx - tx
        val dy = cy - ty
        val dz = cz - tz
        var fLen = kotlin.math.sqrt(dz * dz + (dy * dy + dx * dx))
        // If the camera sits on the target, the length is replaced by 1 so the division yields a
        // zero vector instead of NaN.
        if (fLen < 0.0001) fLen = 1.0
        val fx = dx / fLen
        val fy = dy / fLen
        val fz = dz / fLen

        // Right vector (R) = Normalize(Up x B), with Up = (0, upy, upz)
        val rx = upy * fz - upz * fy
        val ry = upz * fx - 0.0 * fz
        val rz = 0.0 * fy - upy * fx
        var rLen = kotlin.math.sqrt(rz * rz + (ry * ry + rx * rx))
        // Same guard for when the up vector is parallel to B.
        if (rLen < 0.0001) rLen = 1.0
        val sx = rx / rLen
        val sy = ry / rLen
        val sz = rz / rLen

        // Camera up vector = B x R
        val ux = fy * sz - fz * sy
        val uy = fz * sx - fx * sz
        val uz = fx * sy - fy * sx

        // World to camera coordinates
        val vx = wx - cx
        val vy = wy - cy
        val vz = wz - cz

        // Dot products for view space
        val tX = sz * vz + (sy * vy + sx * vx)
        val tY = uz * vz + (uy * vy + ux * vx)
        val tZ = vz * fz + (vy * fy + vx * fx)

        // Behind check
        if (tZ >= -0.1) return false

        // 0.41421356 = tan(22.5°), half of a 45° vertical field of view
        val w = screenW.toDouble()
        val h = screenH.toDouble()
        val dist = -tZ

        // Ndc to screen
        outArray[0] = (w * ((tX / (w / h * 0.41421356 * dist) + 1.0) / 2.0)).toFloat()
        // Subtracting from 1 flips y, because screen y grows downward.
        outArray[1] = ((1.0 - tY / (dist * 0.41421356)) / 2.0 * h).toFloat()
        return true
    }

    /** Store the broadcast and start processing it unless a job is already running. */
    fun setBroadcast(broadcast: MapBroadcast, forceSync: Boolean) {
        this.broadcast = broadcast
        // The battle's draw distance for units and bursts, as the settings' DRAW DISTANCE slider stores it. Below 100 it
        // reads AUTO: the whole map, whose hexes lie within 2.5 * (√3 * radius + 1) of its middle,
        // so twice that reaches across it from wherever the camera looks.
        cullRadius = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getFloat("lod_draw_distance", 0f)
            .takeIf { it >= 100f } ?: (5f * (1.7320508f * broadcast.radius + 1f))
        particleCullRadius = cullRadius
        // While a job is still active, the new broadcast is only stored. The running job keeps the
        // broadcast it was launched with.
        if (pendingTask?.isActive == true) return
        pendingTask?.cancel()
        pendingTask = coroutineScope.launch(Dispatchers.IO) {
            buildTerrain(this, broadcast, forceSync)
        }
    }

    /** Fallback key when no explicit selection is made. */
    private var fallbackKey: String? = null

    fun setCameraFocus(key: String?) {
        // A key with no live unit clears the focus.
        val mapped = key?.takeIf { units[it] != null }
        focusId = mapped
        if (mapped != null) {
            // The centroid flag resets only when a real focus is set.
            centroidUpdated = false
        }
    }

    fun selectUnit(index: Int, type: String) {
        val squad = units[type] ?: return

        setSelectedId(type)

        val targetPulse = if (index != defaultMode) alternateMode else defaultMode
        _latestAnimationMode = targetPulse
        glowLevel = glowStrength

        // Any failure from sound or announcement is swallowed, so the selection still marks the
        // frame dirty.
        try {
            // Low-passed noise burst under a sine envelope, soft-clipped with tanh.
            val totalSamples = 8379.coerceIn(1, alarmSound.sampleRate)
            val pcm = ShortArray(totalSamples)
            val rnd = java.util.Random()
            var smooth = 0f

            var i = 0
            while (i < totalSamples) {
                val t = i.toFloat() / totalSamples
                // The sine envelope is zero at both ends, so the burst starts and ends silent.
                val env = Math.sin(t * Math.PI).toFloat()
                val cutoff = (0.55f - t * 0.45f).coerceIn(0.05f, 0.9f)
                val white = (rnd.nextFloat() * 2f - 1f)
                // One-pole low-pass. The cutoff slides from 0.55 toward 0.10, so the noise gets
                // duller over time.
                smooth += cutoff * (white - smooth)
                // tanh stays within -1..1, so scaling by 32767 always fits a Short.
                val v = Math.tanh((env * smooth * 2.2)) * 32767.0
                pcm[i] = v.toInt().toShort()
                i += 1
            }

            alarmSound.play(alarmSound.render(pcm, 2f))

            announcer.announceUnit(
                squad.name,
                squad.group,
                squad.tag,
                squad.items,
                action = "select",
                volumeBoost = 2f,
                withChirp = true,
            )
        } catch (_: Throwable) {
        }

        frameDirty = true
    }

    /** Copy the world position of an entity into [out]; false if it has no transform. */
    fun getWorldPosition(entity: Int, out: FloatArray): Boolean {
        val instance = engine.transformManager.getInstance(entity)
        // Instance 0 means the entity has no transform component.
        if (instance == 0) return false
        engine.transformManager.getWorldTransform(instance, worldMatrix)
        // Filament matrices are column-major, with translation in elements 12 to 14.
        out[0] = worldMatrix[12]
        out[1] = worldMatrix[13]
        out[2] = worldMatrix[14]
        return true
    }

    /** Choose the unit to focus: the explicit focus, else a pick among [candidates]. */
    fun pickUnit(candidates: List<SceneObject>): SceneObject? {
        // An explicit focus wins even when that unit is not among candidates.
        focusId?.let { key ->
            units[key]?.let { return it }
        }
        if (candidates.isEmpty()) return null
        if (autoOrbit) {
            // maxByOrNull returns the first of equal maxima, so ties go to the earliest candidate.
            return candidates.maxByOrNull { it.commandCount } ?: candidates[0]
        }
        // The remembered pick is reused while it stays a candidate, which keeps the choice stable
        // between calls.
        fallbackKey?.let { key ->
            candidates.firstOrNull { it.name == key }?.let { return it }
        }
        // Otherwise the alphabetically first name is picked and remembered.
        val chosen = candidates.sortedWith(compareBy { it.name }).first()
        fallbackKey = chosen.name
        return chosen
    }

    /** Rebuild the part entities of a unit from its snapshot. */
    fun rebuildParts(snapshot: PhysicsEngine.UnitSnapshot, squad: SceneObject, commands: Set<*>) {
        val parts = squad.parts
        for (part in parts) {
            part.material?.let { deferMaterialDestroy(it, 3L) }
            scene.removeEntity(part.entity)
            engine.destroyEntity(part.entity)
        }
        parts.clear()

        val bones = UnitArtBuilder.bakeUnitArt(
            snapshot.type,
            snapshot.dnaSequence,
            blueprints,
            snapshot.rank,
            snapshot.unitLevel,
            snapshot.items,
        )
        val rootInstance = engine.transformManager.getInstance(squad.entity)
        val entitiesById = LinkedHashMap<String, Int>()
        val bonesById = HashMap<String, BoneNode>()
        val baseMaterial = resolveMaterial(snapshot, squad.materialBlend)
        // glowingCoreMatInstance is shared and never becomes the body material. When the base
        // resolves to it, the previous body material is kept.
        if (baseMaterial != glowingCoreMatInstance) {
            squad.bodyMaterial?.let { deferMaterialDestroy(it, frameStamp) }
            squad.bodyMaterial = baseMaterial
        }

        for (bone in bones) {
            // One mesh per shape is built once and shared by all parts, so parts never destroy
            // mesh buffers.
            val mesh = meshCache.getOrPut(bone.shape) { meshFactory.build(bone.shape) }
            val indexBuffer = mesh.indexBuffer
            val vertexBuffer = mesh.vertexBuffer

            val transform = FloatArray(16)
            Matrix.setIdentityM(transform, 0)
            // android.opengl.Matrix post-multiplies. Vertices are therefore scaled first, then
            // rolled, pitched, yawed, and translated last.
            Matrix.translateM(transform, 0, bone.offsetX, bone.offsetY, bone.offsetZ)
            Matrix.rotateM(transform, 0, bone.rotationYaw, 0f, 1f, 0f)
            Matrix.rotateM(transform, 0, bone.rotationPitch, 1f, 0f, 0f)
            Matrix.rotateM(transform, 0, bone.rotationRoll, 0f, 0f, 1f)
            Matrix.scaleM(transform, 0, bone.scaleX, bone.scaleY, bone.scaleZ)

            // A parent counts only if it appeared earlier in bones. Otherwise the part attaches to
            // the unit root.
            val parentInstance = if (bone.parentId != null && entitiesById.containsKey(bone.parentId)) {
                engine.transformManager.getInstance(entitiesById[bone.parentId]!!)
            } else {
                rootInstance
            }
            // A child hangs from its parent's frame without the parent's scale, as the bones are
            // sized (and as the bake places them): the parent's scale is taken off the local transform.
            bone.parentId?.let { bonesById[it] }?.let { p ->
                for (c in 0..3) { transform[c * 4] /= p.scaleX; transform[c * 4 + 1] /= p.scaleY; transform[c * 4 + 2] /= p.scaleZ }
            }

            // The checks run in order, so an id containing both "barrel" and "armor" gets chrome.
            val material = when {
                bone.id.contains("barrel") ->
                    resolveMaterial(snapshot.copy(camoFinish = "chrome_static"), squad.materialBlend)
                bone.id.contains("tracks") || bone.id.contains("pod") ->
                    resolveMaterial(snapshot.copy(camoFinish = "titan_static"), squad.materialBlend)
                bone.id.contains("silo_tube") -> glowingCoreMatInstance
                bone.id.contains("armor") ->
                    resolveMaterial(snapshot.copy(camoFinish = "alloy_static"), squad.materialBlend)
                else -> baseMaterial
            }

            val entity = engine.entityManager.create()
            RenderableManager.Builder(1)
                .boundingBox(Box(0f, 0f, 0f, 5f, 5f, 5f))
                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, vertexBuffer, indexBuffer, 0, mesh.indexCount)
                .castShadows(true)
                .receiveShadows(true)
                .material(0, material)
                .build(engine, entity)
            engine.transformManager.create(entity)
            val partInstance = engine.transformManager.getInstance(entity)
            // The parent is set before the transform, so the transform is local to the parent.
            engine.transformManager.setParent(partInstance, parentInstance)
            engine.transformManager.setTransform(partInstance, transform)
            scene.addEntity(entity)
            entitiesById[bone.id] = entity
            bonesById[bone.id] = bone

            val indexCount = mesh.indexCount
            val shapeId = bone.shape.id
            val animTag = bone.animTag
            // Only per-part materials are owned by the part; shared ones are released elsewhere.
            val ownedMaterial = if (material != baseMaterial && material != glowingCoreMatInstance) material else null
            parts.add(UnitPart(entity, vertexBuffer, indexBuffer, indexCount, shapeId, transform, animTag, ownedMaterial).also { it.boneName = bone.id; it.decorative = bone.isDecorative; it.index = parts.size })
        }
        squad.commandCount = commands.size
    }

    /** Find the 40x40 grid cell holding the most live units and write their mean position into [out]. */
    fun findDensestCluster(out: FloatArray): Boolean {
        if (!units.isEmpty()) {
            val cellCounts = HashMap<Long, IntArray>()
            var bestCell = 0L
            var bestCount = 0
            for (squad in units.values) {
                if (!squad.dirty) {
                    val cellX = floor(squad.spacing / 40f).toInt()
                    // Cell x goes in the high 32 bits and cell z in the low 32 bits. z is masked
                    // so a negative value cannot overwrite the x bits. For example, spacing 85 and
                    // padding -10 give cells (2, -1), so the key is 0x00000002FFFFFFFF.
                    val cell = (floor(squad.padding / 40f).toInt().toLong() and 0xffffffffL) or (cellX.toLong() shl 32)
                    val counter = cellCounts.getOrPut(cell) { IntArray(1) }
                    val count = counter[0] + 1
                    counter[0] = count
                    // On ties the first cell reached wins. Map iteration order is not defined, so
                    // a tie may resolve to any of the tied cells.
                    if (count > bestCount) {
                        bestCell = cell
                        bestCount = count
                    }
                }
            }
            if (bestCount != 0) {
                var sumX = 0f
                var sumZ = 0f
                var n = 0
                for (squad in units.values) {
                    // This recomputes the same key as the first pass. The operands are swapped,
                    // but the value is identical.
                    if (!squad.dirty &&
                        ((floor(squad.spacing / 40f).toInt().toLong() shl 32)
                            or (floor(squad.padding / 40f).toInt().toLong() and 0xffffffffL)) == bestCell
                    ) {
                        sumX += squad.spacing
                        sumZ += squad.padding
                        n++
                    }
                }
                // units can change between the two passes, so n may still be zero here even though
                // bestCount was not.
                if (n != 0) {
                    val count = n.toFloat()
                    out[0] = sumX / count
                    out[1] = sumZ / count
                    return true
                }
            }
        }
        return false
    }

    fun updateGallery(d: KineticDataEngine.Drone) {
        if (!galleryMode) return
        val id = "gallery_${d.id}"
        // Drones without a gallery slot are ignored.
        val gridR = galleryPositions[id] ?: return
        val x = gridR.first
        val z = gridR.second
        // Any existing unit is destroyed and respawned from fresh drone data, then placed at its
        // slot.
        units[id]?.let { destroyObject(it); units.remove(id) }
        spawnUnit(createShowcaseSnapshot(d, id, x.toDouble(), z.toDouble()), emptySet<Any>())
        units[id]?.let {
            it.minX = x
            it.spacing = x
            it.maxX = z
            it.padding = z
            it.minY = 1f
            it.margin = 1f
        }
    }

    /** Names of live cruise missile units. */
    fun listCruiseMissiles(): ArrayList<String> {
        // dirty units are excluded.
        val missiles = units.values.filter { it.tag.equals("cruise_missile") && !it.dirty }
        return missiles.mapTo(ArrayList(missiles.size)) { it.name }
    }

    /** Remove the overlay entity and free its resources. */
    fun releaseOverlay() {
        val overlayId = cursorEntity ?: return
        val entity = overlayId
        val mesh = ringMesh
        val mat = lastInstance
        // Fields are cleared before destroying, so a second call returns early.
        cursorEntity = null
        ringMesh = null
        lastInstance = null

        scene.removeEntity(entity)
        // Renderable and transform components are destroyed before the entity itself.
        engine.renderableManager.destroy(entity)
        engine.transformManager.destroy(entity)
        engine.destroyEntity(entity)

        mat?.let { engine.destroyMaterialInstance(it) }
        mesh?.let {
            engine.destroyVertexBuffer(it.vertexBuffer)
            engine.destroyIndexBuffer(it.indexBuffer)
        }
    }

    /** Release cached materials, mesh buffers and textures. */
    fun releaseAll() {
        instanceCache.values.forEach {
            // Removed from trackedIds before its deferred destruction is queued.
            trackedIds.remove(it)
            deferMaterialDestroy(it, frameStamp)
        }
        instanceCache.clear()

        modelPrebakeSystem.monolithic.values.forEach { bundle ->
            bundle.values.forEach { b ->
                engine.destroyVertexBuffer(b.vertexBuffer)
                engine.destroyIndexBuffer(b.indexBuffer)
            }
        }
        modelPrebakeSystem.monolithic.clear()
        modelPrebakeSystem.segments.values.forEach { bundle ->
            bundle.values.forEach { b ->
                engine.destroyVertexBuffer(b.vertexBuffer)
                engine.destroyIndexBuffer(b.indexBuffer)
            }
        }
        modelPrebakeSystem.segments.clear()

        textureCache.values.forEach { engine.destroyTexture(it) }
        textureCache.clear()

        drawQueue.forEach { entry ->
            val texture = entry.first
            // A failure on one texture does not stop the rest from being released.
            try {
                engine.destroyTexture(texture)
            } catch (_: Exception) {
            }
        }
        drawQueue.clear()
    }

    /** Remove the entity and material stored under the given key. */
    fun removeLabel(effectId: String) {
        // Unknown keys do nothing.
        val label = entityByEffect.remove(effectId) ?: return
        val entityId = label.first
        val mat = label.second
        scene.removeEntity(entityId)
        engine.destroyEntity(entityId)
        engine.destroyMaterialInstance(mat)
    }

    /** Angle in radians between the view direction and the direction to a unit; PI if unknown. */
    fun angleTo(key: String): Float {
        // PI, the largest possible angle, is returned for an unknown unit.
        val squad = units[key] ?: return 3.1415927f
        val dx = lookX - eyeX
        val dy = lookY - eyeY
        val dz = lookZ - eyeZ
        val ux = squad.spacing - eyeX
        val uy = squad.margin - eyeY
        val uz = squad.padding - eyeZ
        val viewLen = kotlin.math.sqrt(dz * dz + (dy * dy + dx * dx))
        val unitLen = kotlin.math.sqrt(uz * uz + (uy * uy + ux * ux))
        // A zero-length view or unit vector has no direction, so PI is returned.
        if (!(viewLen < 0.0001) && !(unitLen < 0.0001)) {
            // Rounding can push the ratio slightly past ±1, which would make acos return NaN.
            return kotlin.math.acos(((dz * uz + (dy * uy + ux * dx)) / (viewLen * unitLen)).coerceIn(-1.0, 1.0)).toFloat()
        }
        return 3.1415927f
    }

/**
 * Owns the native Filament Engine, Scene, and rendering view.
 */
    /**
     * 0 means no directional light exists.
     */
    private var directionalLightEntity = 0
    lateinit var lightEntities: IntArray
    /**
     * Only the first lightCount entries of lightEntities are live.
     */
    var lightCount = 0

    // Focus ring entity, if any
    var focusedIndex: Int? = null

    // Cached mesh vertex/index buffer handles
    var meshBuffer: VertexBuffer? = null
    var meshIndices: IndexBuffer? = null
    // wire controllers
    lateinit var cameraController: SceneEntityBuilder
    lateinit var zoneVisualizer: ClockRingRenderer
    lateinit var cityVisualizer: HexTileRenderer
    lateinit var cavernVisualizer: AssetLoader2
    private lateinit var audioManager: VoiceAnnouncer
    private lateinit var frameDriver: FrameDriver
    // True while lightEntities are in the scene
    private var sceneLightsReady = false

    /**
     * rowCount and columnCount give the dimensions of cameras and views.
     */
    var columnCount = 1
    private lateinit var overlayInstances: Array<MaterialInstance?>
    private var burnVisuals = ArrayList<BurnVisual>()
    val pendingEffects = ArrayList<Pair<MaterialInstance, Long>>()

    /**
     * Number of live slots in renderableIds and baseInstances.
     */
    var beamPoolSize = 0
    private var gridVertexBuffer: VertexBuffer? = null
    private var gridIndexBuffer: IndexBuffer? = null
    private var axisVertexBuffer: VertexBuffer? = null
    private var axisIndexBuffer: IndexBuffer? = null

    lateinit var vertexColorMatInstance: MaterialInstance
    private var erosionMatInstance: MaterialInstance? = null
    private lateinit var apexPrestigeMaterial: Material
    private var apexPrestigeMatInstance: MaterialInstance? = null
    private var chromeMatInstance: MaterialInstance? = null
    private var darkAlloyMatInstance: MaterialInstance? = null
    private var glowMatInstance: MaterialInstance? = null
    private var defaultMatInstance: MaterialInstance? = null
    private var particleMatInstance: MaterialInstance? = null
    private lateinit var SelectionRingMaterial: Material
    private var selectionRingMatInstance: MaterialInstance? = null
    private var barrelMatInstance: MaterialInstance? = null
    private var customCamoMatInstance: MaterialInstance? = null
    /**
     * Tears down in dependency order: entities and their components, then buffers and textures,
     * then material instances, then materials, then the swap chain, renderer, views and scene,
     * with the engine last. audioManager, frameDriver, coroutineScope, cityVisualizer,
     * cavernVisualizer and tacticalVfx are read without an isInitialized check, so they must be
     * set before this is called. Otherwise an UninitializedPropertyAccessException is thrown.
     */
    fun release() {
        // Shut down the audio executor and its pending queue
        audioManager.executor.shutdownNow()
        // Clearing under the list's own lock keeps this from interleaving with other code that
        // synchronizes on the same list.
        synchronized(audioManager.pendingClips) {
            audioManager.pendingClips.clear()
        }
        // The speech engine is held by Announcer, not this scene. It is stopped, shut down and
        // nulled, so a later user has to create a new one.
        LocaleRefresher.tts?.stop()
        LocaleRefresher.tts?.shutdown()
        LocaleRefresher.tts = null
        frameDriver.shutdown()
        // Everything above this guard runs on every call, so the audio, speech and frame shutdown
        // repeat. Everything below runs only once per instance.
        if (released) return
        released = true

        releaseOverlay()
        // Lights are in the scene only while this flag is set. The flag is cleared first so the
        // block runs once, and zero ids mark empty slots among the first lightCount entries.
        if (sceneLightsReady) {
            sceneLightsReady = false
            for (i in 0 until lightCount) {
                val id = lightEntities[i]
                if (id != 0) {
                    // Each call has its own try, so a throw from removeEntity still lets
                    // destroyEntity run. The slot is zeroed either way.
                    try { scene.removeEntity(id) } catch (e: Throwable) {}
                    try { engine.destroyEntity(id) } catch (e: Throwable) {}
                    lightEntities[i] = 0
                }
            }
        }

        // Destroy ImpactEffects entities, buffers and materials
        discEffect?.let { disc ->
            val eng = disc.engine
            val scn = disc.scene
            val manager = EntityManager.get()
            // These are fixed pools of 12 ring/halo pairs and 16 sparks. Each entity is removed
            // from the scene, its components are destroyed, and then its id is returned to
            // EntityManager.
            for (i in 0 until 12) {
                scn.removeEntity(disc.ringEntities[i])
                scn.removeEntity(disc.lightEntities[i])
                eng.destroyEntity(disc.ringEntities[i])
                eng.destroyEntity(disc.lightEntities[i])
                manager.destroy(disc.ringEntities[i])
                manager.destroy(disc.lightEntities[i])
                disc.ringInstances[i]?.let { eng.destroyMaterialInstance(it) }
                disc.ringInstances[i] = null
            }
            for (i in 0 until 16) {
                scn.removeEntity(disc.discEntities[i])
                eng.destroyEntity(disc.discEntities[i])
                manager.destroy(disc.discEntities[i])
                disc.discInstances[i]?.let { eng.destroyMaterialInstance(it) }
                disc.discInstances[i] = null
            }
            eng.destroyVertexBuffer(disc.ringVb)
            eng.destroyIndexBuffer(disc.ringIb)
            eng.destroyVertexBuffer(disc.discVb)
            eng.destroyIndexBuffer(disc.discIb)
        }
        discEffect = null

        // Destroy overlay instances
        for (inst in overlayInstances) {
            if (inst != null) {
                try { engine.destroyMaterialInstance(inst) } catch (e: Throwable) {}
            }
        }
        // Destroy cached textures
        for (tex in camoTextureCache.values) { try { engine.destroyTexture(tex) } catch (e: Throwable) {} }
        camoTextureCache.clear()
        VfxBitmaps.clearCache()

        releaseAll()

        // Cancel the pending task before engine destruction
        pendingTask?.cancel()

        // Cancel the coroutine scope, and stop the match music, whose loop runs in a scope of its own
        coroutineScope.cancel()
        adaptiveMusicPlayer.stopMix()

        // zoneVisualizer is a public lateinit, so it is checked before use.
        if (this::zoneVisualizer.isInitialized) { zoneVisualizer.release() }

        cityVisualizer.clearEntities()

        val cavern = cavernVisualizer
        // 0 marks no entity, and the field is reset to 0 after destruction.
        if (cavern.entity != 0) {
            cavern.scene.removeEntity(cavern.entity)
            cavern.engine.destroyEntity(cavern.entity)
            cavern.entity = 0
        }
        focusedIndex?.let { scene.removeEntity(it); engine.destroyEntity(it); focusedIndex = null }
        meshBuffer?.let { engine.destroyVertexBuffer(it); meshBuffer = null }
        meshIndices?.let { engine.destroyIndexBuffer(it); meshIndices = null }
        // Iterating a snapshot lets destroyObject change units without disturbing the loop. units
        // is cleared afterwards regardless.
        units.values.toList().forEach { destroyObject(it) }
        units.clear()
        // Destroy HangarArchitect dynamic entities
        if (this::hangarArchitect.isInitialized) { val cameraController = hangarArchitect
            val hangarEngine = cameraController.engine
            // 0 means no entity. Each field is reset to 0 once its entity is destroyed so the
            // controller keeps no stale ids.
            cameraController.baseEntity.takeIf { it != 0 }?.let {
                hangarEngine.destroyEntity(it); cameraController.baseEntity = 0
            }
            // The controller keeps four point-light slots, each with a light entity and a mesh
            // entity.
            for (i in 0 until 4) {
                cameraController.pointLightEntities[i].takeIf { it != 0 }?.let {
                    hangarEngine.destroyEntity(it); cameraController.pointLightEntities[i] = 0
                }
                cameraController.pointLightMeshEntities[i].takeIf { it != 0 }?.let {
                    hangarEngine.destroyEntity(it); cameraController.pointLightMeshEntities[i] = 0
                }
            }
            cameraController.spotLightEntity.takeIf { it != 0 }?.let {
                hangarEngine.destroyEntity(it); cameraController.spotLightEntity = 0
            }
            cameraController.frustumEntity.takeIf { it != 0 }?.let {
                hangarEngine.destroyEntity(it); cameraController.frustumEntity = 0
            }
            cameraController.helixEntity.takeIf { it != 0 }?.let {
                hangarEngine.destroyEntity(it); cameraController.helixEntity = 0
            }
            cameraController.sunEntity.takeIf { it != 0 }?.let {
                hangarEngine.destroyEntity(it); cameraController.sunEntity = 0
            }
            cameraController.coneEntities.forEach { e -> if (e != 0) hangarEngine.destroyEntity(e) }
            cameraController.coneEntities.clear()
            cameraController.coneMarkerEntities.forEach { e -> if (e != 0) hangarEngine.destroyEntity(e) }
            cameraController.coneMarkerEntities.clear()
            cameraController.cylinderEntities.forEach { e -> if (e != 0) hangarEngine.destroyEntity(e) }
            cameraController.cylinderEntities.clear()
            cameraController.shapeEntities.forEach { e -> if (e != 0) hangarEngine.destroyEntity(e) }
            cameraController.shapeEntities.clear()
            // A failing instance is logged and the loop continues with the rest.
            cameraController.materialInstances.forEach { mi ->
                try { hangarEngine.destroyMaterialInstance(mi) } catch (e: Exception) {
                    android.util.Log.e("HangarArchitect", "Failed to destroy dynamic material instance", e)
                }
            }
            cameraController.materialInstances.clear()
        }
        // Destroy VFX entities, buffers and materials
        getVfx().let { vfxInst ->
            val bullets = vfxInst.renderEntities; val lights = vfxInst.lightEntities; val ents = vfxInst.entities; val scn = vfxInst.scene; val eng = vfxInst.engine
            // Each pool has exactly 50 slots, and entities are removed and destroyed without a
            // zero check.
            for (i in 0 until 50) { scn.removeEntity(ents[i]); eng.destroyEntity(ents[i]) }
            for (i in 0 until 50) { scn.removeEntity(lights[i]); eng.destroyEntity(lights[i]) }
            for (i in 0 until 50) { scn.removeEntity(bullets[i]); eng.destroyEntity(bullets[i]) }
            vfxInst.impactVertices?.let { eng.destroyVertexBuffer(it) }
            vfxInst.impactIndices?.let { eng.destroyIndexBuffer(it) }
            vfxInst.discVertices?.let { eng.destroyVertexBuffer(it) }
            vfxInst.discIndices?.let { eng.destroyIndexBuffer(it) }
            eng.destroyMaterialInstance(vfxInst.matPlasma)
            eng.destroyMaterialInstance(vfxInst.matStandard)
            eng.destroyMaterialInstance(vfxInst.matHeavy)
            eng.destroyMaterialInstance(vfxInst.matAccent)
            eng.destroyMaterialInstance(vfxInst.matHighlight)
            eng.destroyMaterialInstance(vfxInst.matFlash)
        }
        // Destroy all pooled marker entities and GPU resources
        decals?.let { mr ->
            val eng = mr.engine
            // Flush pending spawn queue before per-marker cleanup
            mr.pendingSpawns.clear()
            for (i in mr.markers.indices) {
                val m = mr.markers[i]
                val id = m.slot
                // Only visible markers are in the scene. highlightMaterials is keyed by the
                // marker's entity id.
                if (m.visible) mr.scene.removeEntity(id)
                eng.destroyEntity(id)
                eng.destroyMaterialInstance(m.material)
                mr.highlightMaterials[id]?.let { eng.destroyMaterialInstance(it) }
                eng.destroyVertexBuffer(m.vertexBuffer)
                eng.destroyIndexBuffer(m.indexBuffer)
            }
        }
        tacticalVfx.release()
        // renderableIds and baseInstances must hold at least beamPoolSize entries. Released slots
        // are zeroed or nulled.
        for (i in 0 until beamPoolSize) {
            if (renderableIds[i] != 0) { scene.removeEntity(renderableIds[i]); engine.destroyEntity(renderableIds[i]); renderableIds[i] = 0 }
            baseInstances[i]?.let { engine.destroyMaterialInstance(it); baseInstances[i] = null }
        }
        // Destroy prebaked vertex/index buffers
        modelPrebakeSystem.let { ps ->
            for (layer in ps.monolithic.values) for (entry2 in layer.values) { engine.destroyVertexBuffer(entry2.vertexBuffer); engine.destroyIndexBuffer(entry2.indexBuffer) }
            ps.monolithic.clear()
            for (layer in ps.segments.values) for (entry2 in layer.values) { engine.destroyVertexBuffer(entry2.vertexBuffer); engine.destroyIndexBuffer(entry2.indexBuffer) }
            ps.segments.clear()
        }
        // Destroy cached mesh buffers
        meshCache.values.forEach { mb -> engine.destroyVertexBuffer(mb.vertexBuffer); engine.destroyIndexBuffer(mb.indexBuffer) }
        meshCache.clear()

        // Destroy floor grid buffers
        gridVertexBuffer?.let { engine.destroyVertexBuffer(it) }
        gridIndexBuffer?.let { engine.destroyIndexBuffer(it) }
        // Destroy particle instances and entities
        particles.values.forEach { p ->
            engine.destroyMaterialInstance(p.material)
            scene.removeEntity(p.entity)
            engine.destroyEntity(p.entity)
        }
        particles.clear()
        // Clean up burn entities
        burnVisuals.forEach { v ->
            engine.destroyMaterialInstance(v.material)
            scene.removeEntity(v.entity); engine.destroyEntity(v.entity)
            engine.destroyMaterialInstance(v.glowMaterial)
            scene.removeEntity(v.glowEntity); engine.destroyEntity(v.glowEntity)
        }
        burnVisuals.clear()
        bridgeEntities.forEach { b ->
            scene.removeEntity(b.entity); engine.destroyEntity(b.entity)
            b.material?.let { try { engine.destroyMaterialInstance(it) } catch (e: Exception) {} }
        }
        bridgeEntities.clear()
        // Each entry's first component is the waiting MaterialInstance, its second the frame.
        pendingEffects.forEach { (inst, _) ->
            val matInst = inst as MaterialInstance
            try { engine.destroyMaterialInstance(matInst) } catch (e: Exception) {}
        }
        pendingEffects.clear()
        for (inst in instanceCache.values) { try { engine.destroyMaterialInstance(inst) } catch (e: Exception) {} }
        instanceCache.clear()

        trackedIds.clear()
        // Iterating a copy of the keys lets removeLabel change entityByEffect during the loop.
        for (id in entityByEffect.keys.toList()) removeLabel(id)

        axisVertexBuffer?.let { engine.destroyVertexBuffer(it) }
        axisIndexBuffer?.let { engine.destroyIndexBuffer(it) }

        // Destroy all cached texture handles before engine teardown
        textureCache.values.forEach { engine.destroyTexture(it) }
        textureCache.clear()
        // Destroy queued texture handles
        drawQueue.forEach { (_, res) ->
            val tex = res as Texture
            try { engine.destroyTexture(tex) } catch (e: Exception) {}
        }
        drawQueue.clear()

        // Destroy material instances BEFORE their parent materials
        try {
            // One try wraps the whole list, so an exception from any call skips every instance
            // after it. The materials block below still runs.
            baseMaterialInstance?.let { engine.destroyMaterialInstance(it) }
            // terrainMatInstance is skipped when it equals baseMaterialInstance, so a shared
            // instance is destroyed only once.
            if (this::terrainMatInstance.isInitialized && terrainMatInstance != baseMaterialInstance) {
                engine.destroyMaterialInstance(terrainMatInstance)
            }
            erosionMatInstance?.let { engine.destroyMaterialInstance(it) }
            if (this::apexGoldInstance.isInitialized) engine.destroyMaterialInstance(apexGoldInstance)
            chromeInstance?.let { engine.destroyMaterialInstance(it) }
            darkAlloyInstance?.let { engine.destroyMaterialInstance(it) }
            glowingCoreMatInstance?.let { engine.destroyMaterialInstance(it) }
            glowInstance?.let { engine.destroyMaterialInstance(it) }
            if (this::defaultInstance.isInitialized) engine.destroyMaterialInstance(defaultInstance)
            if (this::particleInstance.isInitialized) engine.destroyMaterialInstance(particleInstance)
            selectionRingInstance?.let { engine.destroyMaterialInstance(it) }
            customCamoInstance?.let { engine.destroyMaterialInstance(it) }
            if (this::barrelInstance.isInitialized) engine.destroyMaterialInstance(barrelInstance)
        } catch (e: Exception) { android.util.Log.e("Tactical3D", "material instance cleanup failed", e) }

        // Every material here except glass and flash is lateinit and unguarded. An uninitialized
        // one throws, is logged, and the materials after it are left undestroyed.
        try {
            engine.destroyMaterial(vertexColorMaterial)
            // terrainMaterial follows the same sharing rule as the instances and is skipped when
            // it equals vertexColorMaterial.
            if (this::terrainMaterial.isInitialized && terrainMaterial != vertexColorMaterial) engine.destroyMaterial(terrainMaterial)
            engine.destroyMaterial(erosionMaterial)
            engine.destroyMaterial(accentMaterial)
            engine.destroyMaterial(chromeMaterial)
            engine.destroyMaterial(darkAlloyMaterial)
            engine.destroyMaterial(glowingCoreMaterial)
            engine.destroyMaterial(plasmaWeaveMaterial)
            engine.destroyMaterial(titanIronMaterial)
            engine.destroyMaterial(particleMaterial)
            engine.destroyMaterial(particleMaterial2)
            engine.destroyMaterial(shieldTransparentMaterial)
            engine.destroyMaterial(vfxEmissiveMaterial)
            engine.destroyMaterial(customCamoMaterial)
            glassMaterial?.let { engine.destroyMaterial(it) }
            flashMaterial?.let { engine.destroyMaterial(it) }
        } catch (e: Exception) { android.util.Log.e("Tactical3D", "material cleanup failed", e) }

        // Destroy SwapChain before engine.destroy()
        swapChain?.let { engine.destroySwapChain(it) }
        // Nulled so the destroyed handle is not reused.
        swapChain = null
        try {
            colorGrading?.let { engine.destroyColorGrading(it) }
            colorGrading = null

            engine.destroyRenderer(renderer)
            engine.destroyView(view)
            engine.destroyScene(scene)
            // The camera component is destroyed before its entity.
            engine.destroyCameraComponent(camera.entity)
            engine.destroyEntity(camera.entity)
            // 0 means no directional light was created.
            if (directionalLightEntity != 0) engine.destroyEntity(directionalLightEntity)

            // Grid Engine cleanup
            for (r in 0 until rowCount) {
                for (c in 0 until columnCount) {
                    val ce = cameras[r][c].entity
                    engine.destroyCameraComponent(ce)
                    engine.destroyEntity(ce)
                    engine.destroyView(views[r][c])
                }
            }
        } catch (e: Exception) { android.util.Log.e("Tactical3D", "native view/camera cleanup failed", e) }

        // Engine itself must come last
        engine.destroy()
    }


// This excerpt of the MapScene class holds its late-stage cleanup, camera and facing helpers,
// centroid update and scatter effect. The members below are declared in other parts and used here:
//   fun spawnAtSnapshot(mapScene: MapScene, snapshot: Vector3Snapshot, count: Int, radius: Float, color: Int?, tag: String?, offsetX: Float, offsetY: Float, offsetZ: Float, mask: Int)
//   fun projectToScreen(x: Double, y: Double, z: Double, width: Int, height: Int, out: FloatArray): Boolean
//   fun setBroadcast(broadcast: MapBroadcast, enabled: Boolean)
//   fun removeLabel(label: String)
    var autoOrbit: Boolean = false
    var materialReleaseDelay = 0L
        private set
    var isLoaded = false
    var fallbackDistance: Double = 0.0
    var hasCentroid = false
    var centerX = 0.0f
    var centerZ = 0.0f
    var cullCenterX = 0.0

    var defensiveDecalPool: DefensiveDecalPool? = null
    /**
     * LinkedHashMap iterates in insertion order, and re-putting an existing key keeps its original
     * position. Code that walks this map, or squadColors, droneEntities, matrixCache and
     * partEntities, sees that order.
     */
    val animationMap = LinkedHashMap<String, Any>()
    val debrisPool = LinkedHashMap<String, Any>()
    /**
     * Instances in trackedIds are never queued. The others are released at frame frameStamp +
     * delay, so frame 100 with delay 3 gives frame 103.
     */
    fun deferMaterialDestroy(instance: MaterialInstance, delay: Long) {
        if (trackedIds.contains(instance)) return
        pendingEffects.add(Pair(instance, frameStamp + delay))
    }

    /**
     * Each entity slot is checked against 0 and reset to 0 after destruction, so a repeated call
     * skips what is already gone. Child materials are deferred rather than destroyed at once.
     */
    fun destroyObject(zl: SceneObject) {
        removeLabel(zl.name)
        clearHighlights(zl)
        for (part in zl.children) {
            part.material?.let { deferMaterialDestroy(it, materialReleaseDelay) }
            scene.removeEntity(part.entity)
            engine.destroyEntity(part.entity)
        }
        scene.removeEntity(zl.type)
        engine.destroyEntity(zl.type)
        if (zl.mode != 0) {
            scene.removeEntity(zl.mode)
            engine.destroyEntity(zl.mode)
            zl.mode = 0
        }
        val overlayScene = shieldEffect
        if (overlayScene != null) {
            val label = zl.name
            val currentEngine = overlayScene.engine
            val map = overlayScene.entries
            val entry = map[label]
            if (entry != null) {
                overlayScene.scene.removeEntity(entry.entity)
                currentEngine.destroyEntity(entry.entity)
                currentEngine.destroyMaterialInstance(entry.material)
                map.remove(label)
            }
        }
        if (zl.flags != 0) {
            scene.removeEntity(zl.flags)
            engine.destroyEntity(zl.flags)
            zl.flags = 0
        }
        zl.materialA?.let {
            engine.destroyMaterialInstance(it)
            zl.materialA = null
        }
        zl.materialB?.let {
            engine.destroyMaterialInstance(it)
            zl.materialB = null
        }
        zl.materialC?.let {
            engine.destroyMaterialInstance(it)
            zl.materialC = null
        }
        if (zl.materialD != 0) {
            scene.removeEntity(zl.materialD)
            engine.destroyEntity(zl.materialD)
            zl.materialD = 0
        }
        zl.materialE?.let {
            engine.destroyMaterialInstance(it)
            zl.materialE = null
        }
        if (zl.variant != 0) {
            scene.removeEntity(zl.variant)
            engine.destroyEntity(zl.variant)
            zl.variant = 0
        }
        zl.materialF?.let {
            engine.destroyMaterialInstance(it)
            zl.materialF = null
        }
        if (zl.depthCount != 0) {
            scene.removeEntity(zl.depthCount)
            engine.destroyEntity(zl.depthCount)
            zl.depthCount = 0
        }
        zl.materialH?.let {
            engine.destroyMaterialInstance(it)
        }
        if (zl.layerCount != 0) {
            scene.removeEntity(zl.layerCount)
            engine.destroyEntity(zl.layerCount)
            zl.layerCount = 0
        }
        zl.materialJ?.let {
            engine.destroyMaterialInstance(it)
        }
        if (zl.layer != 0) {
            scene.removeEntity(zl.layer)
            engine.destroyEntity(zl.layer)
            zl.layer = 0
        }
        zl.materialI?.let {
            engine.destroyMaterialInstance(it)
            zl.materialI = null
        }
        if (zl.variantCount != 0) {
            scene.removeEntity(zl.variantCount)
            engine.destroyEntity(zl.variantCount)
            zl.variantCount = 0
        }
        zl.materialG?.let {
            engine.destroyMaterialInstance(it)
            zl.materialG = null
        }
        zl.material?.let {
            deferMaterialDestroy(it, materialReleaseDelay)
            zl.material = null
        }
        val vfx = tacticalVfx
        val label = zl.name
        // Matching effects are collected under the lock and removed after it is released. This
        // keeps vfx.effects from changing while it is being iterated.
        val owned = ArrayList<TacticalEffect>()
        synchronized(vfx.lock) {
            for (effect in vfx.effects) {
                if (effect.ownerName == label) owned.add(effect)
            }
        }
        for (effect in owned) {
            vfx.removeEffect(effect)
        }
        // The debris pool is only checked when no animation was registered for this object.
        if (animationMap.remove(zl.name) != null || debrisPool.remove(zl.name) != null) {
            SceneEvents.notifyChanged()
        }
    }

    /**
     * Casts a ray from the camera through a screen point and intersects it with the ground plane y
     * = 0. ndcX and ndcY run 0..1 from the top-left corner. Returns false when the ray runs
     * parallel to the ground or meets it behind the camera, leaving out untouched.
     */
    fun screenPointToGround(ndcX: Double, ndcY: Double, aspect: Double, out: FloatArray): Boolean {
        val cx = cameraX
        val cy = cameraY
        val cz = cameraZ
        val tx = targetX
        val ty = targetY
        val tz = targetZ
        val upY = this.upY
        val upZ = this.upZ
        var fX = cx - tx
        var fY = cy - ty
        var fZ = cz - tz
        var fLen = Math.sqrt(fX * fX + (fY * fY) + (fZ * fZ))
        // Guards the divide when the camera sits on its target.
        if (fLen < 0.0001) fLen = 1.0
        fX /= fLen
        fY /= fLen
        fZ /= fLen
        // Up is taken as (0, upY, upZ). The right vector is up × forward, and the true up is
        // forward × right.
        val upX = 0.0
        var rX = upY * fZ - upZ * fY
        var rY = upZ * fX - upX * fZ
        var rZ = upX * fY - upY * fX
        var rLen = Math.sqrt(rX * rX + (rY * rY) + (rZ * rZ))
        if (rLen < 0.0001) rLen = 1.0
        rX /= rLen
        rY /= rLen
        rZ /= rLen
        val uX = fY * rZ - fZ * rY
        val uY = fZ * rX - fX * rZ
        val uZ = fX * rY - fY * rX
        // Maps 0..1 to -1..1, with y flipped so screen-down becomes view-down.
        val px = ndcX * 2.0 - 1.0
        val py = 1.0 - (2.0 * ndcY)
        // This is half of a fixed 45 degree vertical field of view. It has to match the projection
        // used for rendering, or picks drift away from the cursor.
        val half = Math.tan(Math.toRadians(22.5))
        val scaledX = aspect * half * px
        val scaledY = py * half
        val rayX = fX * -1.0 + (uX * scaledY + rX * scaledX)
        val rayY = fY * -1.0 + (uY * scaledY + rY * scaledX)
        val rayZ = fZ * -1.0 + (scaledY * uZ + scaledX * rZ)
        if (Math.abs(rayY) < 1.0e-5) return false
        // The ray is not normalized, so t is a ray parameter, not a distance. Example: ndc (0.5,
        // 0.5) gives the ray -f, which points straight at the target. With the camera at y 10 and
        // the target at y 0, the hit lands on the target's x and z.
        val t = -cy / rayY
        if (t < 0.0) return false
        out[0] = (rayX * t + cx).toFloat()
        out[1] = 0.0f
        out[2] = (t * rayZ + cz).toFloat()
        return true
    }

    fun clearHighlights(zl: SceneObject) {
        // Returns early when there is nothing to clear.
        if (!zl.visibleFlag && zl.extraList.isEmpty()) return
        zl.visibleFlag = false
        val extras = zl.extraList
        val iterator = extras.iterator()
        while (iterator.hasNext()) {
            val ent = iterator.next()
            scene.removeEntity(ent)
            engine.destroyEntity(ent)
        }
        extras.clear()
        // The material is released three frames later, not immediately.
        zl.materialK?.let { deferMaterialDestroy(it, 3L) }
        zl.materialK = null
    }

    fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
    }

    fun scatterParts(zl: SceneObject, label: String) {
        val attrs = zl.attributes ?: return
        // Grows the set to a fixed point. Any key whose value is already in the set joins it, and
        // passes repeat until nothing is added. Example: label "a" with attrs {b→a, c→b} ends as
        // {a, b, c}, whatever the map order.
        val groupIds = SetFactory.of(label)
        var prog = true
        while (prog) {
            prog = false
            for ((key, value) in attrs) {
                if (CollectionUtil.contains(groupIds, value) && groupIds.add(key)) {
                    prog = true
                }
            }
        }
        val tm = engine.transformManager
        var spawned = false
        val iterator = zl.children.iterator()
        while (iterator.hasNext()) {
            val part = iterator.next()
            val childLabel = part.label
            if (childLabel != null && groupIds.contains(childLabel)) {
                // Removing the part from children hands its entity to bridgeEntities, so
                // destroyObject no longer destroys it.
                iterator.remove()
                val chiInst = tm.getInstance(part.entity)
                // Unparents the part so its transform becomes world space. The code below rebuilds
                // the world position from the object offset plus the local translation in
                // t[12..14].
                if (chiInst != 0) tm.setParent(chiInst, 0)
                val ent = part.entity
                val t = part.transform
                val wx = zl.spacing + t[12]
                var wy = t[13]
                // Lifts the start height to at least 0.4 above the object's margin.
                if (wy < 0.4f) wy = 0.4f
                val wy2 = zl.margin + wy
                val wz = zl.padding + t[14]
                // vx and vz fall in [-3, 3) and vy in [3.5, 6). The spin values fall in [-360,
                // 360) and [-270, 270).
                val vx = (GameRandom.random.nextFloat() - 0.5f) * 6.0f
                val vy = GameRandom.random.nextFloat() * 2.5f + 3.5f
                val vz = (GameRandom.random.nextFloat() - 0.5f) * 6.0f
                val sx = 720.0f * (GameRandom.random.nextFloat() - 0.5f)
                val sy = 540.0f * (GameRandom.random.nextFloat() - 0.5f)
                val mat = part.material
                val p = Particle(ent, wx, wy2, wz, vx, vy, vz, sx, sy, mat)
                bridgeEntities.add(p)
                spawned = true
            }
        }
        if (spawned) {
            spawnAtSnapshot(this, Vector3Snapshot(zl.spacing.toDouble(), (zl.margin + 1.0f).toDouble(), zl.padding.toDouble()), 6, 1.2f, 16746496, null, 0.0f, 0.0f, 0.0f, 0x1F0)
            defensiveDecalPool?.enqueueSpawn(zl.spacing, zl.margin + 0.6f, zl.padding, ambientColor, 3.0f, 0.35f)
        }
    }

    fun setCameraLocked(locked: Boolean) {
        autoOrbit = locked
    }

    fun updateCentroid() {
        // Runs only once and only without a focus. Hidden units are skipped. An empty list leaves
        // the center unchanged but still sets hasCentroid.
        if (!hasCentroid && focusId == null) {
            val list = units.values.filter { !it.hidden }.toList()
            if (list.isNotEmpty()) {
                centerX = (list.sumOf { it.spacing.toDouble() } / list.size).toFloat()
                centerZ = (list.sumOf { it.padding.toDouble() } / list.size).toFloat()
                // Keeps the camera at least fallbackDistance away.
                if (cameraDistance < fallbackDistance.toFloat()) cameraDistance = fallbackDistance.toFloat()
            }
        }
        focusId = null
        hasCentroid = true
    }

    fun setFacingDirection(dir: String) {
        // Locale.ROOT makes the match independent of the device locale. Angles are radians: 0,
        // π/2, π, 3π/2.
        when (dir.uppercase(Locale.ROOT)) {
            "N", "NORTH" -> {
                baseRadius = 0.0f
            }
            "E", "EAST" -> {
                baseRadius = 1.5707964f
            }
            "S", "SOUTH" -> {
                baseRadius = 3.1415927f
            }
            "W", "WEST" -> {
                baseRadius = 4.712389f
            }
            else -> return
        }
        // π/4 radians.
        cameraFov = 0.7853982f
    }

    fun isInView(zl: SceneObject): Boolean {
        // Championship mode disables culling.
        if (gameMode == "championship") return true
        val dx = zl.minX - cullCenterX.toFloat()
        val dz = zl.maxX - accumulator.toFloat()
        // Compares squared distances to avoid a square root.
        if (dx * dx + dz * dz > cullRadius * cullRadius) return false
        if (pipMode == ArenaState.SINGLE_PIP) {
            // With a zero-size surface, as before layout, the screen test is skipped and the
            // object counts as visible.
            val w = surfaceView.width
            val h = surfaceView.height
            if (w > 0 && h > 0) {
                // viewMatrix serves as the output buffer for the projected point.
                if (!projectToScreen(zl.minX.toDouble(), zl.minY.toDouble(), zl.maxX.toDouble(), w, h, viewMatrix)) return false
                // Allows a 200 pixel margin beyond each screen edge.
                if (viewMatrix[0] < -200f || viewMatrix[0] > w + 200.0f || viewMatrix[1] < -200f || viewMatrix[1] > h + 200.0f) return false
            }
        }
        return true
    }

    fun setChampionshipMode(championship: Boolean) {
        val newMode = if (championship) "championship" else "skirmish"
        val wasChampionship = gameMode == "championship"
        gameMode = newMode
        // Re-sends the broadcast only once loaded, and only when the mode actually changes.
        if (isLoaded && wasChampionship != (newMode == "championship")) {
            broadcast?.let { setBroadcast(it, true) }
        }
        // The follow-up runs on the main thread whether or not the mode changed.
        coroutineScope.launch(Dispatchers.Main) {
            if (championship) {
                onConfigurationChanged(context.getString(R.string.preview_static))
            } else {
                onStopped()
            }
        }
    }
    var selectedSlot = 0
    var lastPingMillis: Long = 0L
    var mapSnapshot: MapSnapshot? = null
    var orbitLocked = false
    var replayActive = false
    var broadcastDirty = false
    var orbitYaw = 0f
    var mapBroadcast: MapBroadcast? = null
    var focusIndex = 0
    var baseMaterialInstance: MaterialInstance? = null
    var cameraTargetX = 0.0
    var cameraTargetZ = 0.0
    var shakeIntensity = 0f
    var selectionRingInstance: MaterialInstance? = null
    var focusedUnitId: String? = null
    var localPlayerId: String? = null
    var glowLevel = 0f
    var enemyPlayerId: String? = null
    var cinematicShot: CinematicShot? = null
    var glowingCoreMatInstance: MaterialInstance? = null
    var trackedUnitId: String? = null
    var camoName: String? = null
    var partsVisible = false
    var darkAlloyInstance: MaterialInstance? = null
    var dragX = 0f
    var focusedValue = 0f
    var dragY = 0f
    var chromeInstance: MaterialInstance? = null
    var lastTouchX = 0f
    var partsLocked = false
    var lastTouchY = 0f
    var chromeAccentColor = 0
    var plasmaWeaveInstance: MaterialInstance? = null
    var cameraRig: CameraRig? = null
    var cameraPosX = 0.0
    var cameraTracking = false
    var activeMapId: String? = null
    var cameraPosY = 0.0
    var squadTracker: SquadTracker? = null
    var titanIronInstance: MaterialInstance? = null
    var cameraPosZ = 0.0
    var hudOverlay: HudOverlay? = null
    var sparkMaterial: Material? = null
    var lookAtX = 0.0
    var decalBatch: DecalBatch? = null
    var sparkInstance: MaterialInstance? = null
    var lookAtY = 0.0
    var shockwaveBatch: ShockwaveBatch? = null
    var lookAtZ = 0.0
    var beamMaterial: Material? = null
    var lastFrameNanos: Long = 0L
    var beamInstance: MaterialInstance? = null
    var debrisMaterial: Material? = null
    var entitiesCreated = false
    var debrisInstance: MaterialInstance? = null
    var broadcastMapName: String? = null
    var lightConeMaterial: Material? = null
    var cursorEntity: Int? = null
    var unitModel: UnitModel? = null
    var focusedPartName: String? = null
    var lastInstance: MaterialInstance? = null
    var lastInputNanos: Long = 0L
    @Volatile var isRunning = false
    var pinchStartDistance = 0f
    var pinchScale = 0f
    var calmStartMillis: Long = 0L
    var lastDeathBurstMillis: Long = 0L
    var lastDustMillis: Long = 0L
    var fadeStart: Long = 0L
    var fadeAmount = 0f
    /**
     * Set by a tree's spawn or felling and consumed once by doFrame, which clears it before
     * building the ring mesh.
     */
    var treesDirty = false
    var lastSwapNanos: Long = 0L
    var lastGroundImpactMillis: Long = 0L
    var cinematicTimer = 0f
    var terrainTexture: Texture? = null
    var frameStats: FrameStats? = null
    var terrainIndexCount = 0
    /**
     * Same visibility rule as isRunning: a single read or write is seen across threads, but a read
     * followed by a write can interleave with another thread.
     */
    @Volatile var surfaceReady = false
    var targetDistance = 0.0
    var isDragging = false
    var lastHitMillis: Long = 0L
    var terrainMesh: TerrainMesh? = null
    var cameraLock = false
    var prevX = 0.0
    var frameCount: Long = 0L
    var prevY = 0.0
    var terrainEntity: Int? = null
    var lastEffectNanos: Long = 0L
    var shakeOffsetX = 0f
    var prevZ = 0.0
    var terrainVertexBuffer: VertexBuffer? = null
    var shakeOffsetY = 0f
    var lastBeaconMillis: Long = 0L
    var terrainIndexBuffer: IndexBuffer? = null
    var lastFlashMillis: Long = 0L
    var focusTarget: FocusTarget? = null
    var lastSparkMillis: Long = 0L
    var terrainVertexCount = 0
    var focusedDrone: KineticDataEngine.Drone? = null
    var lastShockwaveMillis: Long = 0L
    var lastBroadcastMillis: Long = 0L

    /**
     * Taking the event with getAndSet(null) hands each event to exactly one reader, even when
     * several threads poll. A separate get and set would let two readers see the same event.
     */
    lateinit var pendingEffectEvent: AtomicReference<Any?>
    lateinit var colorMatrix: FloatArray
    /**
     * ConcurrentHashMap rejects null keys and values with NullPointerException. Its iteration is
     * weakly consistent, so a loop may or may not see entries added during that loop.
     */
    val activeBeams: ConcurrentHashMap<Int, Any> = ConcurrentHashMap()
    lateinit var baseEntities: MutableSet<Int>
    lateinit var atlasCameras: Array<Array<Camera>>
    lateinit var atlasViews: Array<Array<View>>
    var renderSettings: RenderSettings? = null
    var componentGroups: MutableMap<String, MutableSet<Int>>? = null
    lateinit var unitModelLibrary: UnitModelLibrary
    lateinit var viewportLayout: ViewportLayout
    /**
     * Same map rules as activeBeams: no null values, and a loop over it need not reflect
     * concurrent puts or removes.
     */
    val unitEntities: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    lateinit var deadUnits: MutableSet<String>
    lateinit var hiddenParts: MutableSet<String>
    val shockwaves: ArrayList<Any> = ArrayList()
    val frameIntervalNanos: Long = 0L
    var particlePoolSize: Int = 0
    lateinit var particleAtlas: ParticleAtlas
    val overlayPoolSize: Int = 0

    // Particle pool, one slot per index across all arrays
    lateinit var particleEntities: IntArray
    lateinit var particleActive: BooleanArray
    lateinit var particleVx: FloatArray
    lateinit var particleVy: FloatArray
    lateinit var particleVz: FloatArray
    lateinit var particleSize: FloatArray

    val squadColors: LinkedHashMap<String, FloatArray> = LinkedHashMap()
    val droneEntities: LinkedHashMap<String, Int> = LinkedHashMap()
    var pipX = 0f
    var pipY = 0f
    var cameraInitialized = false
    var orbitRadius = 0.0
    lateinit var cameraTarget: FloatArray
    var cameraPath: CameraPath? = null
    var glowPulse = 0f
    var targetYaw = 0.0
    var targetPitch = 0.0
    lateinit var modelMatrix: FloatArray
    val matrixCache: LinkedHashMap<String, MaterialInstance> = LinkedHashMap()

    // Beam pool, one slot per index across all arrays
    lateinit var beamMaterials: Array<MaterialInstance>
    /**
     * As with particles, these arrays and beamEntities must share one length, so that slot i names
     * the same beam in each array.
     */
    lateinit var beamX1: FloatArray
    lateinit var beamY1: FloatArray
    lateinit var beamZ1: FloatArray
    lateinit var beamX2: FloatArray
    lateinit var beamY2: FloatArray
    lateinit var beamZ2: FloatArray
    lateinit var beamActive: BooleanArray
    lateinit var beamGlowMaterials: Array<MaterialInstance>
    lateinit var beamEntities: IntArray
    lateinit var beamLifespan: FloatArray
    lateinit var beamTargetId: IntArray

    var beamWidth = 0f
    var lastBeamNanos: Long = 0L
    lateinit var textureSampler: TextureSampler
    lateinit var inputTracker: InputTracker
    lateinit var gestureHandler: GestureHandler
    lateinit var colorPalette: ColorPalette
    var swayPhase = 0f
    var orbitSpeed = 0f
    var zoomVelocity = 0f
    var isPinching = false
    var cameraTargetY = 0.0
    var lastDistance = 0.0
    /**
     * LinkedHashSet keeps first-insertion order. Adding a unit again leaves its position
     * unchanged.
     */
    val revealedUnits: LinkedHashSet<String> = LinkedHashSet()
    var showGrid = false
    var showLabels = false
    lateinit var beamTransforms: Array<FloatArray>
    lateinit var lightColor: FloatArray
    lateinit var accentColor: FloatArray
    var selectedCamo: String? = null
    lateinit var sunDirection: FloatArray
    val useHighQuality: Boolean = false
    val msaaSamples: Int = 0
    var needsRebuild = false
    lateinit var quadVertexBuffer: VertexBuffer
    lateinit var quadIndexBuffer: IndexBuffer
    lateinit var gridMesh: GridMesh
    lateinit var ringVertexBuffer: VertexBuffer
    lateinit var ringIndexBuffer: IndexBuffer
    lateinit var cameraShaker: CameraShake
    lateinit var lightRig: LightRig
    lateinit var sceneEffects: SceneEffects
    lateinit var markerMesh: MarkerMesh
    lateinit var shieldRenderer: ShieldRenderer
    lateinit var trailRenderer: TrailRenderer
    lateinit var beaconRenderer: BeaconRenderer
    lateinit var selectionRing: SelectionRing
    lateinit var lightX: FloatArray
    lateinit var lightY: FloatArray
    lateinit var lightZ: FloatArray
    lateinit var lightIntensity: FloatArray
    lateinit var lightPeakIntensity: FloatArray
    lateinit var lightDecay: FloatArray
    lateinit var lightColors: IntArray
    lateinit var lightActive: BooleanArray
    lateinit var lightOwners: Array<String>
    lateinit var lightFlicker: BooleanArray
    val debrisCapacity: Int = 0
    lateinit var debrisEntities: IntArray
    lateinit var debrisLife: FloatArray
    lateinit var unitOrder: List<String>
    var hasFocus = false
    val gridColumns: Int = 0
    val gridRows: Int = 0
    val gridSpacing: Float = 0f
    val cellSize: Float = 0f
    val groundLevel: Float = 0f
    lateinit var tmpMatrix: FloatArray
    /**
     * Reading the command and then clearing it is two steps, so a command written between them is
     * lost. pendingEffectEvent uses AtomicReference to hand off an event in one step.
     */
    @Volatile var pendingCommand: String? = null
    val partEntities: LinkedHashMap<String, IntArray> = LinkedHashMap()
    val pendingDecals: ArrayList<Any> = ArrayList()
    val pendingBursts: ArrayList<Any> = ArrayList()
    val pendingFlashes: ArrayList<Any> = ArrayList()
    val pendingSparks: ArrayList<Any> = ArrayList()
    lateinit var projectionMatrix: FloatArray
    lateinit var inverseMatrix: FloatArray
    val visibleUnits: LinkedHashSet<String> = LinkedHashSet()
    val mapMarkers: ArrayList<Any> = ArrayList()
    lateinit var terrainBounds: FloatArray
    val heightCache: HashMap<Long, Float> = HashMap()
    lateinit var rayOrigin: FloatArray
    lateinit var rayDirection: FloatArray
    lateinit var hitPoint: FloatArray
    val dronePositions: HashMap<String, FloatArray> = HashMap()
    lateinit var terrainTransform: FloatArray
    lateinit var terrainBuilder: TerrainBuilder
    var broadcastRevision = 0
    var broadcastUnits: List<Any>? = null
    var broadcastAlpha = 0f


// This excerpt is one part of a larger tactical renderer class. It holds the scene's
// visual state and the logic that lays out, showcases and frames the units.
// Members used here, declared in other parts:
//   fun getRangeController(): TurretController
//   fun spawnUnit(snapshot: PhysicsEngine.UnitSnapshot, set: Set<String>)
//   fun destroyObject(zl: WidgetStyle)
    @JvmField var orbitAngle: Float = 0f

    @JvmField var emissiveInstance: MaterialInstance? = null

    @JvmField var armName: String? = null

    @JvmField var accentInstance: MaterialInstance? = null

    @JvmField var centroidX: Float = 0f

    @JvmField var centroidZ: Float = 0f

    @JvmField var spinSpeed: Float = 0f

    @JvmField var centroidUpdated: Boolean = false

    @JvmField var tiltAngle: Float = 0f

    @JvmField var viewportMask: Boolean = false

    @JvmField var primaryIndex: Int = 0

    @JvmField var pipIndex: Int = 0

    @JvmField var accumulator: Double = 0.0

    @JvmField var galleryMode: Boolean = false

    /** Set by the fabricator, whose preview shows one unit at a time. */
    var previewMode = false

    @JvmField var panX: Float = 0f

    @JvmField var panZ: Float = 0f

    var anchor: SceneObject? = null

    @JvmField var cameraDistance: Float = 0f

    @JvmField var cameraHeight: Float = 0f

    @JvmField var exposure: Float = 0f

    @JvmField var fittedCameraDistance: Float = 0f

    @JvmField var cameraFov: Float = 0f

    @JvmField var targetCameraDistance: Float = 0f

    @JvmField val ambientEntity: Int = 0

    lateinit var sceneAssets: SceneAssets

    @JvmField var hudRenderer: TurretController? = null

    lateinit var renderables: IntArray

    fun layoutUnits(formation: String) {
        if (!galleryMode) return
        val keys: MutableSet<String> = galleryPositions.keys
        val ids: List<String> = CollectionUtils.toList(keys)
        val n: Int = ids.size
        if (n == 0) return
        val spacing: Float = 13f
        for ((i, id) in ids.withIndex()) {
            // Locale.ROOT keeps the case mapping independent of the device locale, so a name like
            // "wedge" still matches. Unknown formations fall through to a single centred line.
            val pos: Pair3 = when (formation.uppercase(Locale.ROOT)) {
                "HERO" -> if (i == 0) {
                    // The leader stands alone in front; the rest form a row behind.
                    Pair3(0f, -17.550001f)
                } else {
                    // maxOf keeps the row size at least 1. With n = 4 the row holds 3 units at x =
                    // -14.95, 0 and 14.95, since 13 × 1.15 = 14.95.
                    val rowSize: Int = maxOf(n - 1, 1)
                    Pair3(((i - 1) - (rowSize - 1) / 2.0f) * spacing * 1.15f, 11.7f)
                }
                "WEDGE" -> Pair3(
                    (i - (n - 1) / 2.0f) * spacing,
                    abs((i - (n - 1) / 2.0f)) * spacing * 0.72f,
                )
                "COLUMN" -> Pair3(
                    (i - (n - 1) / 2.0f) * spacing * 0.55f,
                    (i - (n - 1) / 2.0f) * spacing * 0.95f,
                )
                else -> Pair3(
                    (i - (n - 1) / 2.0f) * spacing,
                    0f,
                )
            }
            val px: Float = (pos.first as Number).toFloat()
            val pz: Float = (pos.second as Number).toFloat()
            units.get(id)?.let {
                // Both min and max are set to the same value, which collapses the unit's bounds
                // onto its slot.
                it.minX = px
                it.spacing = pz
                it.maxX = px
                it.padding = pz
                it.minY = 1f
                it.margin = 1f
            }
            // The stored position is the laid-out slot, even when no unit exists for this id.
            galleryPositions.put(id, Pair(px, pz))
        }
        panX = 0f
        panZ = 0f
        // Current and target distance start equal, so the camera begins already framed at the
        // fitted distance.
        fittedCameraDistance = FormatUtil.frameDistance(n, 13f, 0.42f, 44f)
        targetCameraDistance = fittedCameraDistance
        // The hero layout uses a narrower field of view than the other formations.
        cameraFov = if (formation.equals("HERO", ignoreCase = true)) 0.16f else 0.22f
        orbitAngle = 0f
        cameraHeight = 14f
    }

    fun getSpinSpeed(): Float {
        return spinSpeed
    }

    fun showDrone(drone: KineticDataEngine.Drone) {
        cinematicMode = true
        this.drone = drone
        // Every existing unit is destroyed before the map is cleared, so none loses its reference
        // while still alive.
        for (obj in units.values) {
            destroyObject(obj)
        }
        units.clear()
        spawnUnit(
            PhysicsEngine.UnitSnapshot(
                "showcase",
                0.0,
                1.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                drone.proceduralType,
                drone.dnaSequence,
                "showcase",
                0,
                false,
                100.0,
                100.0,
                false,
                drone.massTb.toDouble(),
                drone.defenseLevel.toDouble(),
                drone.mobilityPower,
                listOf(drone.coatAlloy.hexColor.toInt()),
                CollectionUtils.toArrayList(drone.grid),
                drone.intelLevel,
                "",
                100.0,
                drone.name,
                when (drone.calculateRarity()) {
                    "UNCOMMON" -> 1
                    "RARE" -> 2
                    "EPIC" -> 3
                    "LEGENDARY", "RELIC" -> 4
                    else -> 0
                },
                "standard",
                "default",
                false,
                null,
                null,
                facingYaw = 0.0,
                customCamoPath = drone.camoId,
                camoFinish = drone.camoFinish,
            ),
            NoCommand.INSTANCE,
        )
        // This lookup relies on the id "showcase" passed to spawnUnit above.
        anchor = units.get("showcase")
        cameraHeight = (if (drone.proceduralType == "interceptor") 20f else 6.5f)
        anchor?.let {
            // getRangeController is only called when a HUD renderer exists, thanks to
            // short-circuit evaluation.
            val offset: Float = if (hudRenderer != null && rangeController.fired) -30f else 0f
            it.minX = offset
            it.maxX = offset
        }
        pipMode = ArenaState.SINGLE_PIP
        pipIndex = 0
        targetCameraDistance = 45f
        // The value is π/8 radians, or 22.5°.
        cameraFov = 0.3926991f
    }

    fun getTiltAngle(): Float {
        return tiltAngle
    }

    fun setPointerPosition(x: Float, z: Float) {
        // An explicit point replaces any focused unit, and the flag marks the centroid as changed.
        focusId = null
        centroidX = x
        centroidZ = z
        centroidUpdated = true
    }

    fun getCameraDistance(): Float {
        return cameraDistance
    }

    fun applyFramingPreset(style: String) {
        // Only the target distance changes. Unknown styles leave it as it is.
        when (style.uppercase(Locale.ROOT)) {
            "TACTICAL" -> targetCameraDistance = 25f
            "CLOSE" -> targetCameraDistance = 12f
            "COMMAND", "AERIAL" -> targetCameraDistance = 50f
            else -> {}
        }
    }

    fun getCameraHeight(): Float {
        return cameraHeight
    }


/**
 * Keeps fixed-size pools for particles, impact glows, muzzle lights, blood splats, tracers and
 * bullet effects as parallel arrays indexed by slot, so spawning reuses entities instead of
 * allocating them.
 */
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

    private var particleCullRadius = 0f

    // -- Particle system: statically-allocated particle pool --
    private val maxParticles = 500
    var particleRenderables = IntArray(maxParticles)
    /**
     * Every per-particle array below must keep the same length as particleEntities. Otherwise an
     * index valid in one array throws ArrayIndexOutOfBoundsException in another.
     */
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
    var particleDecay = FloatArray(maxParticles)
    private val particleFrame = IntArray(maxParticles)  // -1=whole tex, 0-3=fire atlas frame index
    var particleAngle = FloatArray(maxParticles)
    var particleAngularSpeed = FloatArray(maxParticles)
    var particleColorR = FloatArray(maxParticles)
    var particleColorG = FloatArray(maxParticles)
    var particleColorB = FloatArray(maxParticles)
    private val particleEmissive = FloatArray(maxParticles)
    private val particleIsSmoke = BooleanArray(maxParticles)
    val particleX = FloatArray(maxParticles)
    val particleY = FloatArray(maxParticles)
    val particleZ = FloatArray(maxParticles)
    private val particleVX = FloatArray(maxParticles)
    private val particleVY = FloatArray(maxParticles)
    private val particleVZ = FloatArray(maxParticles)
    val particleLife = FloatArray(maxParticles)
    var particleMaxLife = FloatArray(maxParticles)
    private val particleScale = FloatArray(maxParticles)
    var particleAlive = BooleanArray(maxParticles)
    private val particleDrag = FloatArray(maxParticles)
    private val particlePosX get() = particleX
    private val particlePosY get() = particleY
    private val particlePosZ get() = particleZ
    private val particleVelX get() = particleVX
    private val particleVelY get() = particleVY
    private val particleVelZ get() = particleVZ
    private val particleRemaining get() = particleLife
    private val particleBlend get() = particleBlendMode
    private val particleGlow get() = particleScale
    private val particleTransformMatrix = FloatArray(16)
    private var nextParticleIndex = 0
    private var lastSpawnedParticle = -1

    // Receives a summary line after each particle burst
    var particleDebugListener: ((String) -> Unit)? = null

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

    private val mouseLineEntityId: Int = 0
    private var mouseLineMaterial: MaterialInstance? = null
    private val rangeOverlayEntityId: Int = 0

    // Blood splat decal pool (256 decals)
    lateinit var bloodSplatEntityIds: IntArray
    lateinit var bloodSplatMaterials: Array<com.google.android.filament.MaterialInstance?>
    lateinit var bloodSplatTimers: FloatArray
    lateinit var bloodSplatX: FloatArray
    lateinit var bloodSplatY: FloatArray
    lateinit var bloodSplatZ: FloatArray
    lateinit var bloodSplatActive: BooleanArray
    val maxBloodSplats = 256

    private var bloodSplatIndex = 0

    // Bullet tracers
    lateinit var bulletTracerEntityIds: IntArray
    lateinit var bulletTracerTimers: FloatArray
    lateinit var bulletTracerX: FloatArray
    lateinit var bulletTracerY: FloatArray
    lateinit var bulletTracerZ: FloatArray
    lateinit var bulletVelX: FloatArray
    lateinit var bulletVelY: FloatArray
    lateinit var bulletVelZ: FloatArray
    lateinit var bulletTracerActive: BooleanArray
    val maxBulletTracers = 256
    var bulletTracerIndex = 0

    // Bullet impact effects pool
    lateinit var bulletEffectEntityIds: IntArray
    lateinit var bulletEffectMaterials: Array<com.google.android.filament.MaterialInstance?>
    lateinit var bulletEffectTimers: FloatArray
    lateinit var bulletEffectX: FloatArray
    lateinit var bulletEffectY: FloatArray
    lateinit var bulletEffectZ: FloatArray
    lateinit var bulletEffectActive: BooleanArray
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
        tint: Int? = null,
        sprite: String = "smoke",
        scale: Float = 1f,
        life: Float = 1f,
        emissive: Float = 1f,
        spin: Float = 1f
    ) {
        // Skip bursts outside the cull radius around the focus point
        val dx = x - focusX
        val dz = z - focusZ
        val radius = particleCullRadius.toDouble()
        // Compares squared distances, so no square root is needed. The radius is the battle's draw
        // distance, taken with its map.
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

            material.setParameter("particleTex", loadTexture(sprite), particleSampler)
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


/**
 * TacticalRenderer: The Visual Architect.
 */
    var frameIndex: Int = 0
    var alarmActive: Boolean = false
    var yaw: Float = 0f
    var barrelLabel: String? = null
    var barrelLockTimer: Float = 0f
    var baseRadius: Float = 0f
    var baseScale: Float = 0f
    var pitch: Float = 0f
    var cameraDistance2: Float = 0f
    // True after release() — blocks double-destroy
    var released: Boolean = false
    var vignetteStrength: Float = 0f
    var activeMaterial: MaterialInstance? = null
    var sceneState: SceneState? = null
    // --- Smoke trail pool ---
    var cameraIndex: Int = 0
    var frameCounter2: Long = 0L
    lateinit var transformScratch: FloatArray
    var glow: Float = 0f
    var focusDistance: Float = 0f
    var bloomStrength: Float = 0f
    fun animateFrame(elapsed: Float) {
        val sceneBuilder = hangarArchitect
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
            tm.setTransform(tmInstance3, sceneBuilder.baseTransform)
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
                    handleVfxBroadcast(VfxBroadcast("DEBRIS_BURST", Vector3Snapshot(anchor.spacing.toDouble(), anchor.margin.toDouble(), anchor.padding.toDouble())))
                }
            } else {
                // Once heat reaches 2.0 the sequence ends through setDangerMode(false).
                setDangerMode(false)
            }
        }
        for ((index, baseEntity) in sceneBuilder.coneEntities.withIndex()) {
            val baseInstance = tm.getInstance(baseEntity)
            val headInstance = tm.getInstance(sceneBuilder.coneMarkerEntities[index])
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

// Renders a battlefield into an Android SurfaceView using Filament.
    lateinit var pendingSnapshot: AtomicReference<PhysicsSnapshot?>
    fun doFrame(frameTimeNanos: Long) {
        if (released) return
        val sc = swapChain ?: return
        frameCounter2 += 1L
        val startAllocs = Debug.getThreadAllocCount()

        // 1. Data sync
        val snapshot = pendingSnapshot.getAndSet(null)
        // getAndSet hands each posted snapshot to at most one frame. A snapshot that is
        // overwritten before this frame runs is never synced.
        if (snapshot != null) {
            syncSnapshot(snapshot)
        }
        // The flags are cleared before resizing. A size change that arrives during setViewportSize
        // sets it again and is handled next frame. dirty is a changed focused row or column.
        if (sizeChanged || dirty) {
            sizeChanged = false
            dirty = false
            setViewportSize(surfaceView.width, surfaceView.height)
        }
        // treesDirty is cleared only once vertexColorMaterial exists, so the build waits until
        // then. If buildMesh returns null, nothing is added and the flag stays cleared.
        if (treesDirty) {
            if (this::vertexColorMaterial.isInitialized) {
                treesDirty = false
                releaseOverlay()
                val sectors = sectorPartCache.values.toList()
                if (sectors.isNotEmpty()) {
                    val vertices = ArrayList<Float>(sectors.size * 48 * 3)
                    val indices = ArrayList<Int>(sectors.size * 24 * 3)
                    sectors.forEach { sector ->
                        val gy = terrain.heightAt(sector.x, sector.z)
                        if (sector.warm) appendRing(vertices, indices, sector.x, gy, sector.z, 0.32f, 0.28f, 0.7f, 6)
                        else {
                            appendRing(vertices, indices, sector.x, gy, sector.z, 0.3f, 0.22f, 3.2f, 6)
                            appendRing(vertices, indices, sector.x, gy + 2.4f, sector.z, 1.5f, 0f, 3.6f, 7)
                        }
                    }
                    val baked = BakedMesh(vertices.toFloatArray(), indices.toIntArray())
                    val mesh = engineHelper.buildMesh(baked, 3042100)
                    if (mesh != null) {
                        val entity = engine.entityManager.create()
                        val mat = vertexColorMaterial
                        val instance = mat.createInstance()
                        // Filament's Box takes a center and half-extents, so this bounds a 4000 ×
                        // 400 × 4000 region around the origin.
                        RenderableManager.Builder(1)
                            .boundingBox(Box(0f, 0f, 0f, 2000f, 200f, 2000f))
                            .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, mesh.vertexBuffer, mesh.indexBuffer, 0, mesh.indexCount)
                            .material(0, instance).castShadows(true).receiveShadows(true).build(engine, entity)
                        engine.transformManager.create(entity)
                        scene.addEntity(entity)
                        cursorEntity = entity
                        ringMesh = mesh
                        lastInstance = instance
                    }
                }
            }
        }

        // Destroy retired textures and material instances once their release frame is reached.
        if (drawQueue.isNotEmpty()) {
            // Each entry pairs a texture with the frame number at which it may be destroyed. A
            // throwing destroy is ignored, and the entry is still removed so it is not retried.
            val it = drawQueue.iterator()
            while (it.hasNext()) {
                val (tex, removeFrame) = it.next()
                if (frameCounter2 >= removeFrame) {
                    try { engine.destroyTexture(tex) } catch (_: Exception) {}
                    it.remove()
                }
            }
        }
        if (pendingEffects.isNotEmpty()) {
            val it = pendingEffects.iterator()
            while (it.hasNext()) {
                val (mat, removeFrame) = it.next()
                if (frameCounter2 >= removeFrame) {
                    try { engine.destroyMaterialInstance(mat) } catch (_: Exception) {}
                    it.remove()
                }
            }
        }

        // The first frame assumes 16 ms. After that the gap is clamped to 5–100 ms, so a 40 ms gap
        // gives 0.04 s and a 500 ms stall gives only 0.1 s, which keeps timers and fades from
        // jumping.
        val deltaTime = if (lastUpdateNanos == 0L) 0.016f else ((frameTimeNanos - lastUpdateNanos) / 1_000_000_000f).coerceIn(0.005f, 0.1f)
        lastUpdateNanos = frameTimeNanos

        for (i in 0 until maxDebrisCount) {
            if (debrisActive[i]) {
                debrisZ[i] -= deltaTime
                if (debrisZ[i] <= 0f) {
                    debrisActive[i] = false
                    val smokeColor = if (burnActive[i]) burnEntityIds[i] else null
                    spawnParticles(debrisY[i].toDouble(), debrisX[i].toDouble(), debrisVelocity[i].toDouble(), entityIds[i], debrisSize[i], smokeColor, debrisLabels[i] ?: "smoke", debrisAlpha[i])
                }
            }
        }

        // Fade out dynamic lights
        if (dynamicLightsEnabled) {
            val lightMgr = engine.lightManager
            for (i in 0 until lightCount) {
                if (lightTimers[i] > 0) {
                    // The timer drops 7.5 per second, so a timer of 1 fades out in about 0.13 s.
                    // Intensity follows the square of the timer: at 0.5 it is 25% of peak.
                    lightTimers[i] -= deltaTime * 7.5f
                    val inst = lightMgr.getInstance(lightEntities[i])
                    // Light entities without a light component still count down. They just get no
                    // intensity update.
                    if (inst != 0) {
                        if (lightTimers[i] <= 0) {
                            lightTimers[i] = 0f
                            lightMgr.setIntensity(inst, 0f)
                        } else {
                            lightMgr.setIntensity(inst, lightPeakIntensity[i] * lightTimers[i] * lightTimers[i])
                        }
                    }
                }
            }
        }

        // Leaving the tactical view or having no units stops the music. Resetting activityTracker
        // restarts the session clock.
        if (cinematicMode || closeView || units.isEmpty()) {
            activityTracker = 0L
            adaptiveMusicPlayer.let { if (it.playing) { it.stopMix() } }
        } else {
            if (activityTracker == 0L) {
                activityTracker = System.currentTimeMillis()
            }
            val sessionSeconds = (System.currentTimeMillis() - activityTracker) / 1000f

            // Tension: share of downed units and session length
            val totalUnits = units.size.coerceAtLeast(1)
            // A unit counts as down if it is hidden or dirty, so activeUnits + deadUnits always
            // equals units.size.
            val activeUnits = units.values.filter { !it.hidden && !it.dirty }.size
            val deadUnits = units.values.count { it.hidden || it.dirty }

            val outgunMetric = (deadUnits.toFloat() / totalUnits).coerceIn(0f, 1f)
            // Fatigue ramps linearly over 210 s up to at most 0.25.
            val fatigueMetric = (sessionSeconds / 210f).coerceIn(0f, 1f) * 0.25f

            // This ranges from 0.2 to 1.0 before clamping. With 3 of 10 units down after 105 s, it
            // is 0.125 + 0.165 + 0.2 = 0.49.
            val baseTension = fatigueMetric + (0.55f * outgunMetric + 0.2f)
            val finalTension = baseTension.coerceIn(0.2f, 1.0f)

            // Determine target music state
            val targetState = when {
                // LAST_STAND is tested first, so 1–2 survivors with at least 3 down wins over
                // SWARM_MARCH even when more than half are down.
                activeUnits in 1..2 && deadUnits >= 3 -> DjState.LAST_STAND
                outgunMetric >= 0.5f || sessionSeconds >= 150f -> DjState.SWARM_MARCH
                else -> DjState.NORMAL
            }

            // Update the adaptive DJ parameters
            adaptiveMusicPlayer.mix.config.djState = targetState
            adaptiveMusicPlayer.mix.intensity = finalTension

            // Start playing if not already running
            if (!adaptiveMusicPlayer.playing) {
                val player = adaptiveMusicPlayer
                val job = player.job
                // Playback starts only if the player is active and its effective gain (gain ×
                // weight × 0.7, clamped) is above 0.01.
                if (player.active && !((player.gain * player.weight * 0.7f).coerceIn(0f, 1f) <= 0.01f) && !(player.playing && job != null && job.isActive)) {
                    player.stopMix()
                    player.playing = true
                    player.mix.intensity = finalTension
                    // The buffer is four times the platform minimum for 22050 Hz stereo 16-bit
                    // PCM.
                    val minBuffer = 4 * AudioTrack.getMinBufferSize(22050, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
                    val track = player.createTrack(minBuffer)
                    if (track != null) {
                        // If play() throws, the track is released, not stored, and no playback
                        // loop is launched.
                        val started = try { track.play(); true } catch (_: Throwable) { runCatching { track.release() }; false }
                        if (started) {
                            player.track = track
                            player.job = player.scope.launch(Dispatchers.IO) {
                                player.playLoop(track)
                            }
                        }
                    }
                }
            }
        }

        val ambient = engine.lightManager.getInstance(ambientEntity)
        if (cinematicMode || closeView) {
            if (ambient != 0) engine.lightManager.setIntensity(ambient, 100_000f)
            helixSpin += deltaTime
            // anchor.minY bobs 1.0 ± 0.12 with a period of about 2.5 s (2π / 2.5).
            anchor?.let { it.minY = 1.0f + sin(helixSpin * 2.5f) * 0.12f }
            animateFrame(deltaTime)
            if (cinematicMode && hudRenderer != null && rangeController.fired) {
                rangeController.updateTurret(deltaTime, anchor, drone)
                units["range_target"]?.let {
                    rangeController
                    it.minX = -45f
                    it.minY = rangeController.scale
                    it.maxX = rangeController.sway
                    rangeController
                    it.spacing = -45f
                    it.margin = rangeController.scale
                    it.padding = rangeController.sway
                }
            }
        } else {
            if (ambient != 0) engine.lightManager.setIntensity(ambient, 120_000f)
            // Outside cinematic and close view, every hangar entity is reset to baseTransform each
            // frame and the spot light is switched off.
            val base = hangarArchitect
            val baseT = base.baseTransform
            val transforms = base.engine.transformManager
            val chars = base.engine.lightManager
            val spotLightInst = chars.getInstance(base.spotLightEntity); if (spotLightInst != 0) chars.setIntensity(spotLightInst, 0f)
            val fInst = transforms.getInstance(base.frustumEntity); if (fInst != 0) transforms.setTransform(fInst, baseT)
            val cInst = transforms.getInstance(0); if (cInst != 0) transforms.setTransform(cInst, baseT)
            val bInst = transforms.getInstance(base.baseEntity); if (bInst != 0) transforms.setTransform(bInst, baseT)
            val hInst = transforms.getInstance(base.helixEntity); if (hInst != 0) transforms.setTransform(hInst, baseT)
            base.coneEntities.forEach { e -> val inst = transforms.getInstance(e); if (inst != 0) transforms.setTransform(inst, baseT) }
            base.coneMarkerEntities.forEach { e -> val inst = transforms.getInstance(e); if (inst != 0) transforms.setTransform(inst, baseT) }
            base.cylinderEntities.forEach { e -> val inst = transforms.getInstance(e); if (inst != 0) transforms.setTransform(inst, baseT) }
            base.shapeEntities.forEach { e -> val inst = transforms.getInstance(e); if (inst != 0) transforms.setTransform(inst, baseT) }
        }

        val marker = zoneVisualizer
        val markers = marker.markers
        val mat4 = marker.scratchMatrix
        if (marker.active && markers.isNotEmpty()) {
            val tm = marker.engine.transformManager
            for (m in markers) {
                // The angle advances 90°/s and wraps at 360. The ring floats 3 above terrain with
                // a ±0.25 bob.
                m.angle += 90f * deltaTime
                if (m.angle >= 360f) m.angle -= 360f
                val terrainY = marker.heightFunction.invoke(m.posX, m.posZ)
                val floatY = terrainY + 3f + sin(m.angle * 0.05f) * 0.25f
                // mat4 is the same array as marker.scratchMatrix, so the rotateM calls on
                // scratchMatrix change mat4 in place. The matrix is built as translate, rotate,
                // then scale, so vertices are scaled first, then spun about Y, then moved into
                // place.
                Matrix.setIdentityM(mat4, 0)
                Matrix.translateM(mat4, 0, m.posX, floatY, m.posZ)
                Matrix.rotateM(marker.scratchMatrix, 0, m.angle, 0f, 1f, 0f)
                Matrix.scaleM(mat4, 0, 0.6f, 0.9f, 0.6f)
                val rInst = tm.getInstance(m.ringEntity); if (rInst != 0) tm.setTransform(rInst, mat4)
                Matrix.setIdentityM(mat4, 0)
                Matrix.translateM(mat4, 0, m.posX, terrainY + 1.8f, m.posZ)
                // The marker is tilted 15° about X, then spun 1.5× faster than the ring in the
                // opposite direction.
                Matrix.rotateM(marker.scratchMatrix, 0, 15f, 1f, 0f, 0f)
                Matrix.rotateM(marker.scratchMatrix, 0, -m.angle * 1.5f, 0f, 1f, 0f)
                Matrix.scaleM(mat4, 0, 1.2f, 1.2f, 1.2f)
                val sInst = tm.getInstance(m.markerEntity); if (sInst != 0) tm.setTransform(sInst, mat4)
            }
        }

        // Spin the radar blips above the terrain.
        if (this::tacticalRadar3DVisualizer.isInitialized) {
            val thr = tacticalRadar3DVisualizer
            val mat = thr.scratchMatrix
            val tm = thr.engine.transformManager
            for (p in thr.spins.values) {
                p.angle += 75f * deltaTime
                if (p.angle >= 360f) p.angle -= 360f
                val terrainY = thr.heightFunction.invoke(p.posX, p.posZ)
                val y = terrainY + 2.5f + sin(p.angle * 0.06f) * 0.3f
                // mat is thr.scratchMatrix, so the rotateM call on thr.scratchMatrix changes this
                // same matrix. The ring floats 2.5 above terrain, bobbing ±0.3, and spins 75°/s;
                // the marker sits 1.2 above terrain at scale 1.8 and spins 1.2× faster the other
                // way.
                Matrix.setIdentityM(mat, 0); Matrix.translateM(mat, 0, p.posX, y, p.posZ)
                Matrix.rotateM(thr.scratchMatrix, 0, p.angle, 0f, 1f, 0f)
                Matrix.scaleM(mat, 0, 0.7f, 1.1f, 0.7f)
                val r = tm.getInstance(p.ringEntity); if (r != 0) tm.setTransform(r, mat)
                Matrix.setIdentityM(mat, 0); Matrix.translateM(mat, 0, p.posX, terrainY + 1.2f, p.posZ)
                Matrix.rotateM(thr.scratchMatrix, 0, -p.angle * 1.2f, 0f, 1f, 0f)
                Matrix.scaleM(mat, 0, 1.8f, 1.8f, 1.8f)
                val s = tm.getInstance(p.markerEntity); if (s != 0) tm.setTransform(s, mat)
            }
        }

        update2(deltaTime)
        update(deltaTime)
        updateEffects()

        // Auto-LOD: swap unit mesh tiers by distance from the aim point, at most every 500 ms.
        if (!closeView) {
            val now = System.currentTimeMillis()
            // lastInputNanos holds a System.currentTimeMillis value here, so tiers are
            // re-evaluated at most every 500 ms.
            if (now - lastInputNanos >= 500L) {
                lastInputNanos = now
                for (unitState in units.values) {
                    if (!modelPrebakeSystem.monolithic.containsKey(unitState.group)) continue
                    val dx = unitState.spacing - aimX
                    val dy = unitState.margin - aimY
                    val dz = unitState.padding - aimZ
                    val distance = sqrt(dz * dz + (dy * dy + dx * dx))
                    // Tiers are split at 22% and 55% of cullRadius. With cullRadius 100, units at
                    // 15, 40 and 80 get tiers 0, 1 and 2.
                    val tier = when {
                        distance < 0.22 * cullRadius -> 0
                        distance < cullRadius * 0.55 -> 1
                        else -> 2
                    }
                    // unitState.frames records the tier in use. It is updated only when that
                    // tier's mesh exists, so a missing mesh is retried on the next pass.
                    if (tier != unitState.frames) {
                        val bake = modelPrebakeSystem
                        val bakeEngine = bake.engine
                        val tierMeshes = bake.monolithic[unitState.group] ?: continue
                        val lodMesh = tierMeshes[tier] ?: continue
                        unitState.frames = tier
                        for (child in unitState.children) {
                            val rm = bakeEngine.renderableManager
                            val inst = rm.getInstance(child.entity)
                            if (inst != 0) {
                                // The material is read before the renderable is destroyed, so the
                                // rebuilt renderable on the same entity keeps it.
                                val originalMat = bakeEngine.renderableManager.getMaterialInstanceAt(inst, 0)
                                bakeEngine.renderableManager.destroy(child.entity)
                                RenderableManager.Builder(1)
                                    .boundingBox(Box(0f, 0f, 0f, 5f, 5f, 5f))
                                    .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, lodMesh.vertexBuffer, lodMesh.indexBuffer, 0, lodMesh.indexCount)
                                    .material(0, originalMat)
                                    .build(bakeEngine, child.entity)
                            }
                        }
                    }
                }
            }
        }

        updateParticles()
        // Animate particles
        updateParticles(deltaTime); stepParticles(deltaTime)
        stepSmokePuffs(deltaTime)

        // Animate crates toward their target position
        if (crateVisuals.isNotEmpty()) {
            val tm = engine.transformManager
            // The blend factor is 8 × dt, capped at 1. At 60 fps each frame moves about 13% of the
            // way toward the target.
            var alpha = (deltaTime * 8f).coerceAtMost(1f)
            for (cv in crateVisuals.values) {
                cv.x = Easing.approach(cv.targetX, cv.x, alpha, cv.x)
                cv.y = Easing.approach(cv.targetY, cv.y, alpha, cv.y)
                cv.z = Easing.approach(cv.targetZ, cv.z, alpha, cv.z)
                val inst = tm.getInstance(cv.entity)
                // The matrix is column-major: uniform 0.7 scale, with the translation (raised
                // 0.35) in the last column.
                if (inst != 0) tm.setTransform(inst, floatArrayOf(0.7f,0f,0f,0f, 0f,0.7f,0f,0f, 0f,0f,0.7f,0f, cv.x,cv.y+0.35f,cv.z,1f))
            }
        }

        // Animate tactical effects
        tacticalVfx.update(deltaTime)

        // Fade out shield pulses
        val s = shieldEffect
        if (s != null) {
            val finished = mutableListOf<String>()
            val pulses = s.entries
            for (entry in pulses.entries) {
                val k = entry.key; val b = entry.value
                if (b.phase > 0f) {
                    // The phase drops 3.5 per second and stops at 0, so a pulse starting at 1
                    // fades in about 0.29 s.
                    b.phase -= deltaTime * 3.5f
                    b.phase = if (b.phase < 0f) 0f else b.phase
                    b.material.setParameter("pulsePhase", b.phase)
                }
            }
            for (id in finished) pulses.remove(id)
        }

        val animationIterator = animationMap.entries.iterator()
        engine.transformManager
        while (animationIterator.hasNext()) {
            val entry = animationIterator.next()
            if (entry.value == null) {
                if (units[entry.key] != null) throw NullPointerException()
                continue
            }
            Checks.failCast()
            return
        }
        val debrisIterator = debrisPool.entries.iterator()
        engine.transformManager
        while (debrisIterator.hasNext()) {
            val entry = debrisIterator.next()
            if (entry.value == null) {
                if (units[entry.key] != null) throw NullPointerException()
                continue
            }
            Checks.failCast()
            return
        }
        emitDamageEffects()

        // Expire beacons
        val beaconIt = activeBeacons.iterator()
        // Beacons count down in seconds and are removed from the scene and destroyed once they
        // reach 0.
        while (beaconIt.hasNext()) {
            val b = beaconIt.next()
            b.remaining -= deltaTime
            if (b.remaining <= 0f) {
                scene.removeEntity(b.entity); engine.destroyEntity(b.entity)
                beaconIt.remove()
            } else {
                // Shrink the beacon as its remaining lifetime runs out
                val ratio = b.remaining / 2f
                // The horizontal scale is 2.5 × remaining, so a beacon with 1 s left is 2.5 wide
                // and one with 2 s left is 5 wide.
                val sc = ratio * 5f
                val mat = FloatArray(16)
                Matrix.setIdentityM(mat, 0)
                Matrix.translateM(mat, 0, b.x, 0f, b.z)
                Matrix.scaleM(mat, 0, sc, 150f, sc) // height stretched upwards
                engine.transformManager.setTransform(engine.transformManager.getInstance(b.entity), mat)
            }
        }

        // Ease the camera exposure back while zoomLevel decays
        if (zoomLevel > 0.01f) {
            // The arguments are aperture, shutter speed (s) and ISO. A zoomLevel of 1 gives f/8,
            // easing back to f/12. The 10% decay is per frame, not per second.
            camera.setExposure(12f - (zoomLevel * 4f), 0.008f, 100f)
            zoomLevel *= 0.9f
        } else {
            camera.setExposure(12f, 0.008f, 100f)
        }

        cameraOrbiter?.orbit(deltaTime, baseScale2, brightness, dirty)
        EffectPool.update(vfx)
        decals?.update()
        discEffect?.update(deltaTime)

        val renderStartTime = System.nanoTime()
        // Pending entities are destroyed before beginFrame, so no destroyed entity is rendered.
        // Render times logged below include this step.
        FilamentEntityCleaner.destroyPendingEntities(engine, scene, engine.renderableManager, engine.transformManager)

        // Frame pacing
        if (closeView || cinematicMode) {
            // When beginFrame returns false, nothing is drawn and frameListener is not fired. The
            // listener fires only once, after the first drawn frame.
            if (renderer.beginFrame(sc, frameTimeNanos)) {
                renderer.render(view)
                renderer.endFrame()
                if (!firstFrameShown) { firstFrameShown = true; frameListener?.invoke() }
            }
        } else {
            if (renderer.beginFrame(sc, frameTimeNanos)) {
                when (pipMode) {
                    // views is indexed [row][column]. Here viewportWidth selects the row and
                    // viewportHeight the column.
                    ArenaState.SINGLE_PIP -> renderer.render(views[viewportWidth][viewportHeight])
                    ArenaState.QUAD_GRID -> {
                        for (c in 0 until columnCount) renderer.render(views[viewportWidth][c])
                    }
                    ArenaState.SIX_PLAYER_GRID -> {
                        for (r in 0 until rowCount) renderer.render(views[r][0])
                    }
                    ArenaState.STRESS_MAX -> {
                        for (r in 0 until rowCount) {
                            for (c in 0 until columnCount) {
                                renderer.render(views[r][c])
                            }
                        }
                    }
                    ArenaState.MATRIX_24 -> {
                        for (r in 0 until rowCount) {
                            for (c in 0 until columnCount) {
                                renderer.render(views[r][c])
                            }
                        }
                    }
                    // A team is active if at least one unit has its teamIndex. With no active
                    // teams the first branch runs and renders nothing. Up to two teams each use
                    // columns 0–3, so at least four columns are assumed.
                    ArenaState.DYNAMIC_AUTO -> {
                        val activeTeams = mutableListOf<Int>()
                        for (team in 0 until rowCount) {
                            if (units.values.any { it.teamIndex == team }) {
                                activeTeams.add(team)
                            }
                        }
                        val numTeams = activeTeams.size.coerceAtLeast(1)
                        if (numTeams <= 2) {
                            for (team in activeTeams) {
                                for (wc in 0 until 4) renderer.render(views[team][wc])
                            }
                        } else if (numTeams <= 4) {
                            // The selected team gets a 4-column split, others get 1 column each
                            for (wc in 0 until 4) renderer.render(views[viewportWidth][wc])
                            for (otherTeam in activeTeams) {
                                if (otherTeam != viewportWidth) {
                                    renderer.render(views[otherTeam][0])
                                }
                            }
                        } else {
                            for (team in activeTeams) {
                                renderer.render(views[team][0])
                            }
                        }
                    }
                }
                renderer.endFrame()

                val renderEndTime = System.nanoTime()
                // Render time is logged on every 60th frame, and only in STRESS_MAX.
                if (pipMode == ArenaState.STRESS_MAX && frameCounter2 % 60L == 0L) {
                    val elapsedMs = (renderEndTime - renderStartTime) / 1_000_000.0
                    Log.d("Tactical3D", "STRESS TEST FRAME TIME: ${String.format("%.2f", elapsedMs)}ms")
                }

                if (!firstFrameShown) {
                    firstFrameShown = true
                    frameListener?.invoke()
                }
            }

            // Allocations are counted from the start of doFrame. dayCycleNanos holds milliseconds,
            // so the log fires at most every 3 s.
            val endAllocs = Debug.getThreadAllocCount()
            val elapsed = endAllocs - startAllocs
            val now = System.currentTimeMillis()
            if (now - dayCycleNanos > 3000L) {
                dayCycleNanos = now
                Log.e("AllocProbe", "RENDER-thread allocs this frame=$elapsed  units=${units.size}")
            }
        }
    }

    // Steps the focused unit through the list by [step] and returns its display name.
    fun cycleFocusedUnit(step: Int): String? {
        // indexOf returns −1 for a null or unlisted id, so a step of 1 lands on index 0. Adding
        // ids.size fixes negative remainders: with 4 ids, index 0 and step −1 give (4 − 1) % 4 =
        // 3.
        val ids = getMatchingEffects().map { it.id }
        if (ids.isNotEmpty()) {
            val next = ((ids as List<String?>).indexOf(focusedUnitId) + step) % ids.size
            val id = ids[(ids.size + next) % ids.size]
            focusedUnitId = id
            // The selection changes even when the unit is not in units, in which case null is
            // returned.
            selectUnit(selectionSlot, id)
            val unit = units[id]
            if (unit != null) {
                return unit.displayName
            }
        }
        return null
    }

    fun resetView() {
        orbitYaw = 0f
        // π/4, a 45° pitch.
        orbitPitch = 0.7853982f
        orbitDistance = 25f
        focusedUnitId = null
        viewportHeight = 0
    }

    // Steps the followed unit through the list by [step] and returns its display name.
    fun cycleFollowedUnit(step: Int): String? {
        val ids = getOtherEffects().map { it.id }
        // With nothing to follow, the follow state and caption are cleared.
        if (ids.isEmpty()) {
            followedUnitId = null
            followCaption = null
            return null
        }
        // With nothing followed, a step forward lands on the first unit and a step back on the last.
        val next = ((ids as List<String?>).indexOf(followedUnitId).let { if (it < 0 && step < 0) ids.size else it } + step) % ids.size
        val id = ids[(ids.size + next) % ids.size]
        followedUnitId = id
        followElapsed = 0f
        followCaption = null
        val unit = units[id]
        if (unit != null) {
            return unit.displayName
        }
        return null
    }

    // Picks the colour of an effect: from its unit, then its team, then its packed RGB value.
    fun broadcastColor(broadcast: VfxBroadcast): FloatArray {
        // The unit id is tried first, then the owner id, then the team, then packed RGB.
        // palette[0] is the fallback.
        val unitId = broadcast.sourceId
        val unitMap = units
        if (unitId != null) {
            val unit = unitMap[unitId]
            if (unit != null) {
                return teamColor(unit.teamIndex, unit.tint)
            }
        }
        val ownerId = broadcast.shooterId
        if (ownerId != null) {
            val unit = unitMap[ownerId]
            if (unit != null) {
                return teamColor(unit.teamIndex, unit.tint)
            }
        }
        val team = broadcast.teamIndex
        val palette = teamPalette
        if (team != null) {
            // The team is clamped to the palette rows, so with rowCount 4, team 7 uses palette[3]
            // and −1 uses palette[0].
            return palette[team.coerceIn(0, rowCount - 1)]
        }
        val rgb = broadcast.color
        if (rgb != null) {
            // This reads 0xRRGGBB and ignores any higher byte: 0xFF8000 gives 1.0, about 0.5 and
            // 0.0.
            return floatArrayOf((rgb shr 16 and 0xff) / 255f, (rgb shr 8 and 0xff) / 255f, (rgb and 0xff) / 255f)
        }
        return palette[0]
    }

    var helixSpin = 0f
    var vertexColorInstance: MaterialInstance? = null
    var unlitMaterial: Material? = null
    var litMaterial: Material? = null
    var transparentMaterial: Material? = null
    var followedUnitId: String? = null
    var followCaption: String? = null
    var followElapsed = 0f
    var groundMaterial: Material? = null
    var groundMaterialInstance: MaterialInstance? = null
    @JvmField var frameListener: (() -> Unit)? = null
    var firstFrameShown = false
    var focusX = 0.0
    var focusY = 0.0
    var glowMaterial: Material? = null
    var focusZ = 0.0
    var beamMaterialInstance: MaterialInstance? = null
    var ringMesh: MeshBuffers? = null
    var statusText: String? = null
    var lastTickMillis = 0L
    var zoomTarget = 0f
    var activityTracker = 0L
    var sessionStartMillis = 0L
    /**
     * Written from outside the frame loop and consumed once by doFrame.
     */
    @Volatile var sizeChanged = false
    var aimX = 0.0
    var aimY = 0.0
    var aimZ = 0.0
    lateinit var sharedFloats: FloatArray
    val entityLookup: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
    var sharedState: Map<Any, Any>? = null
    lateinit var engineHelper: EngineHelper
    val maxLightCount: Int = 0
    lateinit var overlay: SceneOverlay
    lateinit var materialInstancePool: Array<MaterialInstance?>
    lateinit var tintScratch: FloatArray
    lateinit var colorScratch: FloatArray
    var fieldOfView = 0f
    lateinit var clearColor: FloatArray
    var orbitPhase = 0.0
    val activeBeacons: ArrayList<Beacon> = ArrayList()
    lateinit var adaptiveMusicPlayer: AdaptiveMusicPlayer
    var orbitPitch = 0f
    var orbitDistance = 0f
    lateinit var teamPalette: Array<FloatArray>
    val debugOverlay: Boolean = false
    var dynamicLightsEnabled = false
    var cameraOrbiter: CameraOrbiter? = null

    // Batched particle storage (flat arrays = zero allocations)
    val maxDebrisCount: Int = 0
    /**
     * Remaining time in seconds for each debris slot. When it reaches 0, smoke is spawned once and
     * the slot is freed.
     */
    lateinit var debrisZ: FloatArray
    lateinit var debrisY: FloatArray
    lateinit var debrisX: FloatArray
    lateinit var debrisVelocity: FloatArray
    lateinit var debrisAlpha: FloatArray
    lateinit var burnEntityIds: IntArray
    lateinit var debrisLabels: Array<String?>
    lateinit var debrisActive: BooleanArray

    /**
     * A value of 0 means idle. A positive value drives a fade whose intensity is the peak
     * intensity times the timer squared.
     */
    lateinit var lightTimers: FloatArray
    val selectionSlot: Int = 0

    /** Takes a harvester's crew off the scene when the snapshot no longer has it crewed. */
    fun removeCrewVisuals(unit: SceneObject) {
        for (entity in unit.crewEntities) {
            scene.removeEntity(entity)
            engine.destroyEntity(entity)
        }
        unit.crewEntities.clear()
        unit.crewShown = false
    }

    /** Puts the camera back on its fitted framing, facing the default way. */
    fun resetCamera() {
        cameraYaw = 0f
        cameraPitch = 0f
        cameraDistance = targetCameraDistance
    }

    /** The unit voice settings the TV screen applies from the saved preferences. */
    val voiceSettings: VoiceAnnouncer get() = audioManager

    /** The TV's camera views (caption and [setMode] value) and the one on screen. */
    @JvmField val options = listOf(ValuePair("WIDE", 0), ValuePair("TACTICAL", 1), ValuePair("CLOSE", 2))
    @JvmField var optionIndex = 0
    fun applyOption(mode: Int) = setMode(mode)

    /** The unit finish the TV's material button picked (0 vertex colour … 6 titan iron). */
    @JvmField var materialIndex = 0

    /** The cruise missiles in flight. */
    fun activeMissileIds(): List<String> = units.values.filter { it.tag == "cruise_missile" }.map { it.id }

    /** Seconds left of a cinematic focus lock. */
    var focusLockTimer = 0f

    /** How far the camera may stray from the map centre; set from the map's radius when the terrain is built. */
    var cameraLeashRange = 0f

    /** The glow a selected unit starts with. */
    val glowStrength = 1f

    /** Decal colours: a drop's landing warning and a scorch under an impact. */
    val telegraphColor = floatArrayOf(1.0f, 0.25f, 0.1f)
    val impactDecalColor = floatArrayOf(0.08f, 0.07f, 0.06f)

    /** The camera page (the view mode of setMode: 0 wide, 1 mid, 2 close, 10 to 14 a view directly). */
    fun setPageIndex(index: Int) = setMode(index)

    /** How many textures a texture cache keeps before it retires the least recently used. */
    var textureCacheLimit = 32

    /** The ground point of a screen tap, filled by screenPointToGround (x, y, z). */
    val groundScratch = FloatArray(3)

    /** The reticle's state: 2 with a locked target, 1 with a candidate only, else 0. */
    fun resolveLabelKind(): Int = when {
        lockedTargetId != null -> 2
        lockCandidateId != null -> 1
        else -> 0
    }

    /** A visual event, as Java callers hand it to the scene. */
    fun handleVfxBroadcast(broadcast: VfxBroadcast) = applyVfxBroadcast(broadcast)

    // The scene's own parts, made once every field above stands: its meshes, the unit blueprints
    // (none given: each archetype's defaults), the team palette, the materials, and the bake system.
    init {
        meshFactory = MeshFactory(engine)
        engineHelper = EngineHelper(engine)
        blueprints = MasterUnitBlueprints(emptyMap())
        teamColors = com.zenmefen.game.server.TEAM_COLORS.map { floatArrayOf((it shr 16 and 0xff) / 255f, (it shr 8 and 0xff) / 255f, (it and 0xff) / 255f) }.toTypedArray()
        teamCount = teamColors.size
        palette = teamColors
        teamPalette = teamColors
        positionGrid = PositionGrid()
        pendingSnapshot = AtomicReference()
        camera = engine.createCamera(engine.entityManager.create())
        view.camera = camera
        view.scene = scene
        viewMatrix = FloatArray(16)
        partMatrix = FloatArray(16)
        combinedMatrix = FloatArray(16)
        burnTransform = FloatArray(16)
        burnEntities = BooleanArray(12)
        ambientColor = impactDecalColor
        PART_SLOT_KEYS = MECH_PART_SLOTS
        zoneVisualizer = ClockRingRenderer(engine, scene, meshFactory, meshCache) { x, z -> terrain.heightAt(x, z) }
        championshipZoneVisualizer = zoneVisualizer
        alarmSound = DroneAudio()
        spawnCue = AudioCue { alarmSound.play(alarmSound.acquire(it < 440f)) }
        // The radar's zone markers, in the hologram material loadMaterials gives it.
        tacticalRadar3DVisualizer = ProjectileRenderer(engine, scene, meshFactory) { x, z -> terrain.heightAt(x, z) }
        loadMaterials()
        vfxEmissiveMaterial = emissiveMaterial!!
        triangleMesh = meshFactory.createMarker()
        // Six team rows of five cameras (orbit, chase, cockpit, top-down, and the close view of
        // setMode 2 and cameraMode 4), each seen through its view.
        rowCount = 6
        columnCount = 5
        cameras = Array(rowCount) { Array(columnCount) { engine.createCamera(engine.entityManager.create()) } }
        views = Array(rowCount) { r -> Array(columnCount) { c -> engine.createView().also { it.camera = cameras[r][c]; it.scene = scene } } }
        focusNames = arrayOfNulls(rowCount)
        cameraOrbiter = CameraOrbiter(this)
        hangarArchitect = SceneEntityBuilder(engine, scene, meshFactory, meshCache)
        audioManager = VoiceAnnouncer(context, alarmSound)
        announcer = UnitAnnouncer(audioManager::speak)
        adaptiveMusicPlayer = AdaptiveMusicPlayer(MusicMix(alarmSound.themeEngine), alarmSound)
        // The city and cavern builders of the terrain, and what release() stops and clears.
        cityVisualizer = HexTileRenderer(engine, scene, meshFactory, meshCache)
        cavernVisualizer = AssetLoader2(engine, scene)
        overlayInstances = arrayOfNulls(overlayPoolSize)
        frameDriver = FrameDriver()
        // The particle pool: a hidden billboard a slot, each with its own sprite material and a glow
        // material for the bright sprites; spawnParticles shows a slot and updateParticles hides it
        // again when its life runs out.
        val quad = meshFactory.createBillboard()
        for (i in 0 until maxParticles) {
            val entity = engine.entityManager.create()
            val material = particleMaterial.createInstance()
            particleMaterials[i] = material
            particleOverlayMaterials[i] = particleAdditiveMaterial.createInstance()
            RenderableManager.Builder(1)
                .boundingBox(Box(0f, 0f, 0f, 1f, 1f, 1f))
                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, quad.vertexBuffer, quad.indexBuffer, 0, quad.indexCount)
                .material(0, material)
                .castShadows(false)
                .receiveShadows(false)
                .build(engine, entity)
            engine.transformManager.create(entity)
            engine.renderableManager.setLayerMask(engine.renderableManager.getInstance(entity), 1, 0)
            scene.addEntity(entity)
            particleRenderables[i] = entity
        }
        particlePoolSize = maxParticles
        // The smoke puff pool (trails, impact dust): a hidden sphere a slot with its own material;
        // the missile trails and impacts show a slot, stepSmokePuffs moves it and hides it when its life runs out.
        beamPoolSize = 64
        val sphere = meshCache.getOrPut(PrimitiveShape.SPHERE) { meshFactory.createMesh(PrimitiveShape.SPHERE) }
        baseInstances = Array(beamPoolSize) { particleMaterial.createInstance() }
        renderableIds = IntArray(beamPoolSize) { i ->
            val entity = engine.entityManager.create()
            RenderableManager.Builder(1)
                .boundingBox(Box(0f, 0f, 0f, 1f, 1f, 1f))
                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, sphere.vertexBuffer, sphere.indexBuffer, 0, sphere.indexCount)
                .material(0, baseInstances[i]!!)
                .castShadows(false)
                .build(engine, entity)
            engine.transformManager.create(entity)
            engine.renderableManager.setLayerMask(engine.renderableManager.getInstance(entity), 1, 0)
            scene.addEntity(entity)
            entity
        }
        alive = BooleanArray(beamPoolSize); overlayVisible = BooleanArray(beamPoolSize)
        glowBaseSize = FloatArray(beamPoolSize); glowSize = FloatArray(beamPoolSize); glowLife = FloatArray(beamPoolSize)
        posX = FloatArray(beamPoolSize); posY = FloatArray(beamPoolSize); posZ = FloatArray(beamPoolSize)
        velX = FloatArray(beamPoolSize); velY = FloatArray(beamPoolSize); velZ = FloatArray(beamPoolSize)
        colorR = FloatArray(beamPoolSize); colorG = FloatArray(beamPoolSize); colorB = FloatArray(beamPoolSize)
        // The bullet tracer slots, which the native TV's benchmark line counts.
        bulletTracerActive = BooleanArray(maxBulletTracers)
        modelPrebakeSystem = ActionRepository(engine, scene, context, quality ?: QualityLevel.LOW, coroutineScope, engineHelper, blueprints, teamColors,
            glowingCoreMatInstance!!, CameraCallback(this), ::resolveMaterial, object : LightingCallback {
                override fun invoke(material: Any?): Any? { deferMaterialDestroy(material as MaterialInstance, 3L); return kotlin.Unit }
            })
    }

    /** Moves each shown smoke puff by its velocity at its size, and hides it once its life runs out. */
    fun stepSmokePuffs(dt: Float) {
        val tm = engine.transformManager
        val m = FloatArray(16)
        for (i in 0 until beamPoolSize) {
            if (!alive[i]) continue
            glowLife[i] -= dt
            if (glowLife[i] <= 0f) {
                alive[i] = false; overlayVisible[i] = false
                engine.renderableManager.setLayerMask(engine.renderableManager.getInstance(renderableIds[i]), 1, 0)
                continue
            }
            posX[i] += velX[i] * dt; posY[i] += velY[i] * dt; posZ[i] += velZ[i] * dt
            Matrix.setIdentityM(m, 0); Matrix.translateM(m, 0, posX[i], posY[i], posZ[i])
            Matrix.scaleM(m, 0, glowSize[i], glowSize[i], glowSize[i])
            tm.setTransform(tm.getInstance(renderableIds[i]), m)
        }
    }

    /** The weapon effects' queue, for the attack effects (Java reads `vfx` as the effect pool). */
    val shotVfx: VfxSystem get() = vfx

    /** The player slot (0 to 5) whose units alone a map touch can pick; any other value picks from all. */
    @JvmField var activeSlot = -1
}



/**
 * Turns a broadcast visual event into decals, particles, sounds and camera state.
 * Distances to the camera decide how loud or how detailed the feedback is.
 */
fun MapScene.handleVfxBroadcast(broadcast: VfxBroadcast) {
    // Once released, events are dropped here, so no decals, sounds, particles or engine entities
    // are created afterwards.
    if (released) {
        return
    }

    val pos  = broadcast.pos
    // Straight-line distance from camera to event; for example, an event at (3, 4, 0) with the
    // camera at the origin gives 5. Events without a position count as 100 units away, so their
    // sounds still play and the 260, 450 and 500 gates below still pass.
    val dist = if (pos != null) {
        val dx = pos.x - cameraX
        val dy = pos.y - cameraY
        val dz = pos.z - cameraZ
        Math.sqrt(dx * dx + dy * dy + dz * dz).toFloat()
    } else {
        100.0f
    }

    when (broadcast.type) {

        // ── TREE SPAWN ────────────────────────────────────────────────────────
        "TREE_SPAWN" -> {
            // Returning here leaves the whole handler; no tree is recorded without a position.
            val px = broadcast.pos ?: return
            val treeState = TreeState(
                worldPosX = px.x.toFloat(),
                worldPosZ = px.z.toFloat()
            )
            // Keyed by packed x/z cell; a later spawn in the same cell replaces the earlier state,
            // and TREE_FELLED looks up the same key.
            sectorPartCache[MapScene.packGridKey(px.x.toFloat(), px.z.toFloat())] = treeState
            treesDirty = true
        }

        // ── DROP TELEGRAPH ────────────────────────────────────────────────────
        "DROP_TELEGRAPH" -> {
            pos?.let { decals?.enqueueSpawn(it.x.toFloat(), it.y.toFloat() + 0.05f, it.z.toFloat(), telegraphColor, 4.0f, 0.8f) }
        }

        // ── CINEMATIC FOCUS LOCK ──────────────────────────────────────────────
        "CINEMATIC_FOCUS_LOCK" -> {
            pos?.let {
                setPointerPosition(it.x.toFloat(), it.z.toFloat())
                // A new lock restarts the timer at 15 rather than extending it.
                focusLockTimer = 15.0f
            }
        }

        // ── MISSILE DIVE ──────────────────────────────────────────────────────
        "MISSILE_DIVE" -> {
            pos?.let { decals?.enqueueSpawn(it.x.toFloat(), it.y.toFloat(), it.z.toFloat(), floatArrayOf(1.0f, 0.75f, 0.2f), 4.0f, 0.35f) }
            alarmSound.playCue("missile", 0, dist)
        }

        // ── CINEMATIC MISSILE LOCK ────────────────────────────────────────────
        "cinematic_missile_lock" -> {
            armName         = broadcast.sourceId
            cinematicLockType = broadcast.targetId
        }

        // ── LARGE EXPLOSION ───────────────────────────────────────────────────
        "EXPLOSION_LARGE" -> {
            pos?.let {
                decals?.enqueueSpawn(it.x.toFloat(), it.y.toFloat() + 0.1f, it.z.toFloat(), floatArrayOf(1.0f, 0.5f, 0.1f), 7.0f, 0.55f)
                spawnAtSnapshot(it, count = 14, spread = 5.5f, colorHex = 0xFF7A2A, texPurpose = "fire",  speedBias = 1.6f, glowY = 1.4f)
                spawnAtSnapshot(it, count = 10, spread = 3.0f, colorHex = 0x555555, texPurpose = "smoke", speedBias = 2.0f, yBias = 1.5f)
            }
        }

        // ── LOOT DROP ─────────────────────────────────────────────────────────
        "LOOT_DROP" -> {
            pos?.let {
                decals?.enqueueSpawn(it.x.toFloat(), it.y.toFloat() + 0.1f, it.z.toFloat(), floatArrayOf(1.0f, 0.866f, 0.0f), 2.0f, 0.35f)
            }
            // Audio failures are swallowed so a loot drop never throws; the decal is already
            // queued.
            try {
                val pForge = DroneAudio.create(alarmSound, alarmSound.acquire(false), dist)
                DroneAudio.submit(alarmSound, pForge)
            } catch (_: Exception) { }
        }

        // ── BETRAYAL ALARM ────────────────────────────────────────────────────
        "BETRAYAL_ALARM" -> {
            // Repeated alarms accumulate; two add 1.2 here.
            heat += 0.6f
            // Distance 0 plays the cue at full presence wherever the event happened.
            alarmSound.playCue("railgun", 0, 0.0f)
        }


        "HARVESTER_IMPLOSION" -> {
            pos?.let { p ->
                spawnAtSnapshot(p, count = 40, spread = 8.0f, colorHex = 0x111111)
                decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.05f, p.z.toFloat(), floatArrayOf(0.3f, 0.6f, 1.0f), 9.0f, 0.6f)
                alarmSound.trigger(1.1f, dist, isAlert = true)
                val swirl = 0.85
                val baseAngle = broadcast.yaw ?: 0.0
                // Particles are pulled towards a point just off the centre along the yaw direction
                // (the harvester's heading, in radians from +Z toward +X).
                val cx = HashCombiner.modulate(baseAngle, swirl, p.x)
                val cz = Math.cos(baseAngle) * swirl + p.z
                for (i in 0 until 20) {
                    // Slots come from a ring of beamPoolSize entries, so older slots are
                    // overwritten even while still alive. A slot with no material instance is
                    // skipped but still uses up its index.
                    val idx = cameraIndex; cameraIndex = (cameraIndex + 1) % beamPoolSize
                    val rId = renderableIds[idx]
                    val mInst = baseInstances[idx] ?: continue
                    mInst.setParameter("baseColor", 0.2f, 0.6f, 1.0f, 1.0f)
                    MapScene.applyEmissiveParam(mInst, 1.5f)
                    colorR[idx] = 0.2f; colorG[idx] = 0.6f; colorB[idx] = 1.0f
                    val startX = p.x + (RandomSource3.random.nextFloat() * 4.0f - 2.0f)
                    val startZ = p.z + (RandomSource3.random.nextFloat() * 4.0f - 2.0f)
                    val startY = (p.y - 0.0).toFloat()
                    posX[idx] = startX.toFloat(); posY[idx] = 0.0f; posZ[idx] = startZ.toFloat()
                    // Horizontal velocity is twice the offset to (cx, cz); a particle starting 2
                    // units away moves at 4 units per second.
                    velX[idx] = (cx - startX).toFloat() * 2.0f; velY[idx] = startY * 2.0f; velZ[idx] = (cz - startZ).toFloat() * 2.0f
                    val gSz = RandomSource3.random.nextFloat() * 0.5f + 0.5f
                    glowBaseSize[idx] = gSz; glowSize[idx] = gSz
                    glowLife[idx] = 0.8f
                    val ri = engine.getRenderableManager().getInstance(rId)
                    // getInstance returns 0 for an entity with no renderable component; the layer
                    // mask is only touched otherwise.
                    if (ri != 0) engine.getRenderableManager().setLayerMask(ri, 1, 1)
                    alive[idx] = true
                }
            }
        }

        // ── IMPACT DECAL ──────────────────────────────────────────────────────
        "IMPACT_DECAL" -> {
            pos?.let { p ->
                decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.05f, p.z.toFloat(), impactDecalColor, broadcast.scale?.let { it.toFloat() * 3.0f } ?: 4.0f, 0.5f)
                spawnAtSnapshot(p, count = 15, spread = 3.5f)

            }
            alarmSound.trigger(0.4f, dist, isAlert = false)
        }

        // ── TREE FELLED ───────────────────────────────────────────────────────
        "TREE_FELLED" -> {
            pos?.let { p ->
                sectorPartCache[MapScene.packGridKey(p.x.toFloat(), p.z.toFloat())]?.felled = true
                treesDirty = true
                spawnAtSnapshot(p, count = 14, spread = 3.0f, texPurpose = "spark")

            }
        }

        // ── OVERCHARGE PULSE ──────────────────────────────────────────────────
        "OVERCHARGE_PULSE" -> {
            pos?.let { p ->
                decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.4f, p.z.toFloat(), floatArrayOf(1.0f, 0.666f, 0.0f), 8.0f, 0.7f)
                spawnAtSnapshot(p, count = 12, spread = 3.0f, texPurpose = "star")

            }
            alarmSound.playCue("railgun", 4, dist)
            broadcast.sourceId?.let { id ->
                units[id]?.let { overcharger ->
                    voiceMgr.speak(overcharger.name, overcharger.group, overcharger.tag, overcharger.items, "overcharge", dist, force = true)
                }
            }
        }

        // ── SHIELD IMPACT / DEFLECTION / HIT ──────────────────────────────────
        "SHIELD_IMPACT", "SHIELD_DEFLECTION", "SHIELD_HIT" -> {
            pos?.let { p -> decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.1f, p.z.toFloat(), floatArrayOf(0.0f, 0.8f, 1.0f), 3.5f, 0.4f) }
            // Skips the hit sound when audio is off, either gain is near zero, the hit is beyond
            // 450 units, or every voice is busy.
            if (alarmSound.enabled
                && !(alarmSound.minGain <= 0.01f)
                && !(alarmSound.maxGain <= 0.01f)
                && !(dist > 450f)
                && alarmSound.activeCount.get() < alarmSound.maxVoices
            ) {
                // The voice is counted before the coroutine starts, so later hits see the slot as
                // taken.
                alarmSound.activeCount.incrementAndGet()
                CoroutineLauncher.launch(alarmSound.scope, Dispatchers.Default) { alarmSound.renderSoundSuspend(dist) }

            }
        }

        // ── WEAPON FIRED ──────────────────────────────────────────────────────
        "WEAPON_FIRED" -> {
            shotAudio.playAttackEffect(broadcast, dist)
        }

        // ── DEATH / SMOKE BURST ───────────────────────────────────────────────
        "DEATH_BURST", "SMOKE_BURST" -> {
            // Returning here leaves the handler, so positionless bursts produce no decal or sound.
            val p = broadcast.pos ?: return
            if (broadcast.type == "DEATH_BURST") {
                val renderTimestamp = System.currentTimeMillis()
                val fs = broadcastColor(broadcast)
                // The full burst needs the event within 260 units and at least 40 ms since the
                // last full burst. Only the full path updates lastDeathBurstMillis.
                if (dist < 260f && renderTimestamp - lastDeathBurstMillis > 40L) {
                    lastDeathBurstMillis = renderTimestamp
                    spawnBurst(p.x.toFloat(), p.y.toFloat(), p.z.toFloat(), 2.4f, fs)
                } else {
                    // Packs 0..1 colour components into 0xRRGGBB; for example, (1.0, 0.5, 0.0)
                    // becomes 0xFF7F00.
                    val rgb = ((fs[0] * 255.0f).toInt() shl 16) or ((fs[1] * 255.0f).toInt() shl 8) or (fs[2] * 255.0f).toInt()
                    spawnAtSnapshot(p, count = 14, spread = 5.0f, colorHex = rgb)
                }
            } else {
                val fs = broadcastColor(broadcast)
                val rgb = ((fs[0] * 255.0f).toInt() shl 16) or ((fs[1] * 255.0f).toInt() shl 8) or (fs[2] * 255.0f).toInt()
                spawnAtSnapshot(p, count = 10, spread = 5.0f, colorHex = rgb)
            }
            val color = broadcastColor(broadcast)
            decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.05f, p.z.toFloat(), color, if (broadcast.type == "DEATH_BURST") 6.0f else 3.0f, 0.4f)
            if (broadcast.type == "DEATH_BURST") {
                val victimName = broadcast.sourceId?.let { id -> units[id]?.group } ?: "DEAD"
                alarmSound.announce(victimName, dist)
                alarmSound.trigger(0.95f, dist, isAlert = false)
            } else {
                alarmSound.trigger(0.45f, dist, isAlert = false)
            }
            if (broadcast.type == "DEATH_BURST") {
                // The decal and sounds above are already queued; only the voice line and the
                // scorch depend on a known unit.
                val id = broadcast.sourceId ?: return
                val victim = units[id] ?: return
                voiceMgr.speak(victim.name, victim.group, victim.tag, victim.items, "death", dist, force = true)
                // Only heavy vehicles leave a scorch mark and a disc.
                if (victim.tag != "tank" && victim.tag != "goliath" && victim.tag != "harvester") return
                // The scorch is placed on the terrain height, not the event's y, so airborne
                // deaths still mark the ground.
                val groundY = terrain.heightAt(p.x.toFloat(), p.z.toFloat())
                val isLarge = victim.tag == "goliath" || victim.tag == "harvester"
                decals?.enqueueSpawn(p.x.toFloat(), groundY + 0.02f, p.z.toFloat(), floatArrayOf(0.1f, 0.08f, 0.06f), if (isLarge) 8.0f else 5.5f, 6.0f)
                discEffect?.spawnDisc(p.x.toFloat(), groundY, p.z.toFloat())
            }
        }

        // ── WEAPON IMPACT / GROUND MISS / DEBRIS ──────────────────────────────
        "WEAPON_IMPACT", "GROUND_MISS", "DEBRIS_BURST" -> {
            if (broadcast.type == "WEAPON_IMPACT") {
                val wType = broadcast.weaponType ?: "standard"
                vfx.spawnProjectile(wType, floatArrayOf(broadcast.pos?.x?.toFloat() ?: 0f, broadcast.pos?.y?.toFloat() ?: 0f, broadcast.pos?.z?.toFloat() ?: 0f))

                broadcast.pos?.let { p ->
                    val power  = when (wType) {
                        "homing"  -> 4.0f
                        "napalm"  -> 1.6f
                        "plasma"  -> 1.6f
                        "heavy"   -> 4.0f
                        "railgun" -> 0.9f
                        "missile" -> 4.0f
                        else      -> 0.0f
                    }
                    // Throttle bursts to one per 90 ms unless the new one is clearly stronger.
                    val renderTimestamp = System.currentTimeMillis()
                    // fadeStart and fadeAmount hold the throttle state. A burst passes if 90 ms
                    // have gone by or it is over 1.5 times the last power; for example, after
                    // napalm at 1.6, a missile at 4.0 beats 2.4 and fires at once.
                    val nextReady  = renderTimestamp - fadeStart > 90L
                    val prevPower  = fadeAmount
                    // Unlisted weapon types have power 0 and never spawn a burst.
                    if (power > 0f && dist < 450f && (nextReady || power > prevPower * 1.5f)) {
                        fadeStart  = renderTimestamp
                        fadeAmount = power
                        val ang    = broadcastColor(broadcast)
                        spawnBurst(p.x.toFloat(), p.y.toFloat(), p.z.toFloat(), power, ang)
                    } else if (nextReady) {
                        // When no burst fires after the window, the stored power is halved, so
                        // weaker hits can win the next comparison sooner.
                        fadeAmount = prevPower * 0.5f
                    }
                    addHeat(p.x.toFloat(), p.y.toFloat(), p.z.toFloat(), clampedStrength(power, 1.0f), if (wType=="heavy"||wType=="missile") 1.4f else 1.0f)
                }

                val volume = when (wType) {
                    "homing", "heavy", "missile" -> 1.0f
                    else -> 0.55f
                }
                // isAlert is true only for "emp", which uses the 0.55 volume.
                alarmSound.trigger(volume, dist, isAlert = wType == "emp")
            } else {
                val p = broadcast.pos ?: return
                // Beyond 500 units nothing is produced for these events, not even sound.
                if (dist > 500f) return

                val renderTimestamp = System.currentTimeMillis()
                // This 80 ms window gates the whole full ground effect; events inside it get only
                // the cheaper snapshot particles.
                val soundReady = renderTimestamp - lastGroundImpactMillis > 80L
                val wType  = broadcast.weaponType ?: "standard"
                // Heavy weapons get larger decals, twice the smoke, more dust puffs and longer
                // puff life.
                val isHeavy = wType in listOf("heavy", "missile", "napalm", "homing")

                if (soundReady) {
                    lastGroundImpactMillis = renderTimestamp
                    val groundY = terrain.heightAt(p.x.toFloat(), p.z.toFloat())
                    decals?.enqueueSpawn(p.x.toFloat(), groundY + 0.02f, p.z.toFloat(), floatArrayOf(0.12f, 0.10f, 0.08f), if (isHeavy) 6.5f else 3.8f, 3.5f)
                    discEffect?.spawnDisc(p.x.toFloat(), groundY, p.z.toFloat())
                    val storedSpread = if (isHeavy) 8.5f else 5.5f
                    spawnParticles(p.x, groundY.toDouble(), p.z, if (isHeavy) 16 else 8, storedSpread, tint = 0x5C4A32)

                    alarmSound.trigger(if (isHeavy) 0.85f else 0.45f, dist, isAlert = wType == "emp")
                    decals?.enqueueSpawn(p.x.toFloat(), groundY + 0.05f, p.z.toFloat(), floatArrayOf(0.62f, 0.54f, 0.4f), if (isHeavy) 5.5f else 3.0f, if (isHeavy) 0.45f else 0.3f)
                    val puffCount = if (isHeavy) 5 else 3
                    for (i in 0 until puffCount) {
                        val idx = cameraIndex; cameraIndex = (cameraIndex + 1) % beamPoolSize
                        val rId = renderableIds[idx]
                        val mInst = baseInstances[idx] ?: continue
                        mInst.setParameter("baseColor", 0.42f, 0.36f, 0.27f, 0.85f)
                        MapScene.applyEmissiveParam(mInst, 0.25f)
                        colorR[idx] = 0.42f; colorG[idx] = 0.36f; colorB[idx] = 0.27f
                        posX[idx] = p.x.toFloat() + (RandomSource3.random.nextFloat() - 0.5f) * 1.6f
                        posY[idx] = groundY + 0.2f
                        posZ[idx] = p.z.toFloat() + (RandomSource3.random.nextFloat() - 0.5f) * 1.6f
                        velX[idx] = (RandomSource3.random.nextFloat() - 0.5f) * 1.2f
                        velY[idx] = 1.2f + RandomSource3.random.nextFloat() * 1.4f
                        velZ[idx] = (RandomSource3.random.nextFloat() - 0.5f) * 1.2f
                        val s = 0.7f + RandomSource3.random.nextFloat() * 0.6f
                        glowBaseSize[idx] = s; glowSize[idx] = s
                        glowLife[idx] = if (isHeavy) 1.5f else 1.0f
                        val ri = engine.getRenderableManager().getInstance(rId)
                        if (ri != 0) engine.getRenderableManager().setLayerMask(ri, 1, 1)
                        alive[idx] = true
                    }
                    if(renderTimestamp - lastDustMillis > 160L) lastDustMillis = renderTimestamp
                    addHeat(p.x.toFloat(), groundY, p.z.toFloat(), if (isHeavy) 2.2f else 0.8f, 1.0f)
                } else {
                    spawnAtSnapshot(p, count = 8, spread = 4.5f, colorHex = 0x6B5A3F)
                }
            }
        }

        // ── SUPERSONIC RING / TACTICAL PULSE ──────────────────────────────────
        "SUPERSONIC_RING", "TACTICAL_PULSE" -> {
            pos?.let { p ->
                val brightStorm = broadcast.type in listOf("SUPERSONIC_RING")
                val storeRings = if (brightStorm) 9.0f else 5.0f
                decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.1f, p.z.toFloat(), floatArrayOf(1.0f, 0.85f, 0.2f), storeRings, 0.5f)
                spawnAtSnapshot(p, count = 8, spread = 3.2f, colorHex = 0xFFD24A, texPurpose = "spark", speedBias = 1.4f)

            }
        }

        "DOT_SPARK" -> {
            // Short decaying two-tone zap, synthesised per event.
            val n = 5733.coerceIn(1, alarmSound.sampleRate)
            // 5733 samples, clamped to between one sample and one second of audio at the current
            // sample rate.
            val rec = ShortArray(n)
            var gp = 0.0;  var up = 0.0
            for (i in 0 until n) {
                val t = i.toFloat() / n
                // The envelope falls from 1 to about 0.0067 by the halfway point and to e^-10 at
                // the end, so the zap is mostly in its first few hundred samples.
                val g = Math.exp(-10.0 * t.toDouble()).toFloat()
                gp += 0.5964039386814909
                up += 1.6460748707609147
                val s = HashCombiner.modulate(up, 0.4, Math.sin(gp)).toFloat() * g * 1.8
                // tanh keeps the value strictly inside ±1, so the scaled sample never overflows a
                // Short.
                rec[i] = (Math.tanh(s) * 32767.0).toInt().toShort()
            }

            DroneAudio.submit(alarmSound, alarmSound.render(rec, dist))
            // The sound has already been submitted, so a positionless DOT_SPARK still plays and
            // only the particle is skipped.
            spawnAtSnapshot(pos ?: return, count = 1, spread = 4.76f, colorHex = 0xFFFFFF, texPurpose = "star", speedBias = 3.0f, yBias = 1.75f, glowY = 1.5f)
        }

        // ── MOTOR PLUME ───────────────────────────────────────────────────────
        "MOTOR_PLUME" -> {
            pos?.let { p ->
                decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat(), p.z.toFloat(), floatArrayOf(1.0f, 0.45f, 0.06f), 1.6f, 0.22f)
                spawnAtSnapshot(p, count = 3, spread = 1.6f, colorHex = 0xFFB33A, texPurpose = "fire")
                spawnAtSnapshot(p, count = 2, spread = 0.35f, colorHex = 0x6E6A66, texPurpose = "smoke")
            }
        }

        // ── ORBITAL STRIKE BEAM ───────────────────────────────────────────────
        "ORBITAL_STRIKE" -> {
            pos?.let { p ->
                val beacon = engine.getEntityManager().create()
                // The cylinder mesh is built on first use and shared by every later strike; each
                // strike still gets its own entity and material instance.
                var mesh = meshCache[PrimitiveShape.CYLINDER]
                if (mesh == null) { mesh = meshFactory.build(PrimitiveShape.CYLINDER); meshCache[PrimitiveShape.CYLINDER] = mesh }
                val inst = glowingCoreMaterial.createInstance().apply {
                    setParameter("baseColor", 0.0f, 1.0f, 0.8f, 1.0f)
                    MapScene.applyEmissiveParam(this, 50.0f)
                }
                RenderableManager.Builder(1)
                    .boundingBox(Box(0f, 75f, 0f, 5f, 150f, 5f))
                    .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, mesh.vertexBuffer, mesh.indexBuffer, 0, mesh.indexCount)
                    .material(0, inst)
                    .castShadows(false)
                    .build(engine, beacon)
                val matrix = FloatArray(16)
                Matrix.setIdentityM(matrix, 0)
                // scaleM multiplies on the right, so the scale applies to the mesh first and does
                // not scale the translation. The unit cylinder becomes 5 by 150 by 5, standing at
                // y 0 whatever p.y is.
                Matrix.translateM(matrix, 0, p.x.toFloat(), 0f, p.z.toFloat())
                Matrix.scaleM(matrix, 0, 5.0f, 150.0f, 5.0f)
                // The transform component must exist before getInstance can return a valid
                // instance for setTransform.
                engine.getTransformManager().create(beacon)
                engine.getTransformManager().setTransform(engine.getTransformManager().getInstance(beacon), matrix)
                scene.addEntity(beacon)
                activeBeacons.add(Beacon(p.x.toFloat(), p.z.toFloat(), beacon))
                // Sets heat to exactly 1.0, unlike BETRAYAL_ALARM, which adds to it.
                heat = 1.0f
                zoomLevel = 2.0f
                alarmSound.trigger(1.25f, dist, isAlert = true)
            }
        }

        // ── SALVAGE PICKUP ────────────────────────────────────────────────────
        "SALVAGE_PICKUP" -> {
            try {
                DroneAudio.submit(alarmSound, alarmSound.render(alarmSound.acquire(false), dist))
            } catch (e: Exception) {
            }

            broadcast.sourceId?.let { id ->
                units[id]?.let { squadNode ->
                    voiceMgr.speak(squadNode.name, squadNode.group, squadNode.tag, squadNode.items, "salvage", dist, force = false)
                }
            }
        }
    }
}

val MapScene.isSuspended: Boolean get() = released

fun MapScene.cycleGridLayout() {
    // Number of team slots that have at least one unit
    val teamCount = (0 until rowCount).count { id -> units.values.any { it.teamId == id } }
    // Cycle: SINGLE_PIP to QUAD_GRID, then SIX_PLAYER_GRID when at least three slots are used,
    // otherwise DYNAMIC_AUTO, then back to SINGLE_PIP. MATRIX_24 and STRESS_MAX return to
    // SINGLE_PIP. The when covers every value, so adding one breaks compilation until it is placed
    // here.
    pipMode = when (pipMode) {
        ArenaState.MATRIX_24 -> ArenaState.SINGLE_PIP
        ArenaState.STRESS_MAX -> ArenaState.SINGLE_PIP
        ArenaState.QUAD_GRID -> if (teamCount >= 3) ArenaState.SIX_PLAYER_GRID else ArenaState.DYNAMIC_AUTO
        ArenaState.SIX_PLAYER_GRID -> ArenaState.DYNAMIC_AUTO
        ArenaState.DYNAMIC_AUTO -> ArenaState.SINGLE_PIP
        ArenaState.SINGLE_PIP -> ArenaState.QUAD_GRID
    }
    // Flags the new mode so the layout is recomputed.
    sizeChanged = true
}

// True for the pending target itself or for any unit on a team allied with the local one.
fun MapScene.isRelevantVehicle(v: SceneObject) =
    v.shader == pendingTarget || entityIndex?.get(viewportWidth)?.contains(v.id) == true

// Without an alliance set only the local team counts.
fun MapScene.isFocusedTeam(teamId: Int) =
    entityIndex?.get(viewportWidth)?.contains(teamId) ?: (teamId == viewportWidth)


// A hit's sound: its gain, the listener's distance, and whether it is heavy (alarm-strength).
fun DroneAudio.trigger(gain: Float, distance: Float, isAlert: Boolean) = playImpact(gain, distance, isAlert)

// The status line the scene shows: a mode's caption, cleared when it stops.
fun MapScene.onConfigurationChanged(text: String) { statusText = text }
fun MapScene.onStopped() { statusText = null }

// The camera can lock on only while a unit is selected.
fun MapScene.canLockTarget() = selectedUnitId != null

// A unit's label is its name.
fun MapScene.unitLabel(snapshot: PhysicsEngine.UnitSnapshot): String? = snapshot.name

// The focused unit stays shown wherever the zones are.
fun MapScene.isZoneExempt(unit: SceneObject) = unit.id == focusId

// A landed shard leaves a crater disc where it came down.
fun MapScene.playCraterVfx(x: Float, y: Float, z: Float) {
    discEffect?.spawnDisc(x, y, z)
}

// A short light flash at a unit's glowing core.
fun MapScene.pulseGlowCores(x: Float, y: Float, z: Float) {
    lightFlashes?.flash(x, y, z, floatArrayOf(0.4f, 0.9f, 1.0f), 6f, 0.35f)
}

// A hit's strength for the heat map, at most [max].
fun clampedStrength(power: Float, max: Float) = power.coerceIn(0f, max)

// A unit whose carried items changed gets its parts built again with the new items.
fun MapScene.refreshAttachments(snapshot: PhysicsEngine.UnitSnapshot, unit: SceneObject, previous: List<String>) {
    if (previous != snapshot.items) unit.attachedItems = snapshot.items
    rebuildParts(snapshot, unit, NoCommand.INSTANCE)
}

// The frame's timed effects: the light flashes age.
fun MapScene.update(deltaTime: Float) {
    lightFlashes?.update(deltaTime)
}
