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

class MapScene(
    private val context: Context,
    private val surfaceView: SurfaceView
) {
    private lateinit var engine: Engine
    private lateinit var scene: Scene

    private val textureCache = LinkedHashMap<String, Texture>()

    private val units = ConcurrentHashMap<String, Squad>()
    var focusId: String? = null
    private var focusIndex = 0
    private lateinit var focusNames: Array<String?>

    private var yaw = 0f
    private var cameraFov = 0f
    private var cameraDistance = 0f
    private var targetCameraDistance = 0f
    private var cameraHeight = 0f
    private var ambientLight = 2.5f
    private var galleryFocusX = 0f
    private var galleryFocusZ = 0f

    private var drone: KineticDataEngine.Drone? = null
    private var targetVisualizer: Squad? = null

    var galleryMode = false
    private var galleryLayoutActive = false
    var alarmActive = false
    private var rangeMode = false
    private var gameMode = "showcase"
    private var activeZoneId: String? = null

    // Zone centres (x, z) and radii, one entry per zone
    private val eventQueue = ArrayList<Float>()
    private val commandQueue = ArrayList<Float>()
    private val pendingCommands = ArrayList<Float>()

    private var pipMode = ArenaState.SINGLE_PIP
    private var pipLayoutIndex = 0

    @Volatile
    private var pipLayoutChanged = false

    private var commitListener: CommanderActions? = null
    private var frameListener: SceneProvider? = null

    val galleryPositions = HashMap<String, Pair<Float, Float>>()

    lateinit var hangarArchitect: SceneEntityBuilder
    lateinit var championshipZoneVisualizer: ClockRingRenderer
    lateinit var modelPrebakeSystem: ActionRepository
    lateinit var rangeSimulationController: TurretController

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
            drone.getMassTb(), drone.getDefenseLevel(), drone.getMobilityPower(),
            listOf(drone.coatAlloy.hexColor), drone.grid.toMutableList(), drone.intelLevel, "", 100.0,
            drone.name, rarityTier, "standard", "default", false, null, null,
            heading = 0.0,
            camoId = drone.camoId,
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

    fun zoneDistanceFactor(unit: Squad): Float {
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
                dispatchVfx(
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
            removeUnit(unit)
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
            upsertUnit(createShowcaseSnapshot(galleryDrone, id, x.toDouble(), z.toDouble()), emptySet())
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
        controller.enabled = enabled
        if (unit != null) {
            unit.x = if (enabled) -30f else 0f
            if (enabled) {
                controller.vfxSink(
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
            scn.setSkybox(Skybox.Builder().color(0.1f, 0.14f, 0.25f, 1.0f).build(eng))
            // The range target is only created if it is not already present, at x = -45.
            if (units["range_target"] == null) {
                upsertUnit(
                    PhysicsEngine.UnitSnapshot(
                        "range_target", -45.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                        "goliath", "D9E8F7A6B5C4D3E2F1A0B9C8D7E6F5A4", "BRAVO", 1, false, 999999.0, 999999.0, false,
                        2.0, 0.8, 40, listOf(1, 2, 3), emptyList(), 10, "all", 1.0, "CITADEL HEAVY BUSTER", 4,
                        isElite = false,
                        squadColor = 0xFF0044
                    ),
                    emptySet()
                )
            }
            // Enabling returns here, so the skybox below is applied only when disabling.
            return
        }
        scn.setSkybox(Skybox.Builder().color(0.02f, 0.02f, 0.05f, 1.0f).build(eng))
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
            scn.setSkybox(Skybox.Builder().color(0.3f, 0.05f, 0.05f, 1.0f).build(eng))
        } else {
            scn.setSkybox(Skybox.Builder().color(0.02f, 0.02f, 0.05f, 1.0f).build(eng))
        }
    }

    fun setDataHandler(handler: CommanderActions?) {
        this.commitListener = handler
    }

    fun setFrameListener(listener: SceneProvider?) {
        this.frameListener = listener
    }

    companion object {
        // Writes the value to the first emissive-style parameter the material declares
        fun applyEmissive(instance: MaterialInstance, value: Float) {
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
    }
}
