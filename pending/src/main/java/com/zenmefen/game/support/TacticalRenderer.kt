package com.zenmefen.game.support

import android.content.Context
import android.view.SurfaceView
import com.google.android.filament.Camera
import com.google.android.filament.ColorGrading
import com.google.android.filament.Engine
import com.google.android.filament.IndexBuffer
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.SwapChain
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.VertexBuffer
import com.google.android.filament.View
import com.google.android.filament.android.DisplayHelper
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.dna.MasterUnitBlueprints
import com.zenmefen.game.server.MapBroadcast
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import com.zenmefen.game.domain.defenseLevel
import com.zenmefen.game.domain.massTb
import com.zenmefen.game.domain.mobilityPower
import com.zenmefen.game.domain.proceduralType
import com.zenmefen.game.server.PhysicsEngine
import java.util.HashMap
import java.util.Locale
import kotlin.math.abs
import kotlin.Unit
import com.google.android.filament.RenderableManager
import kotlin.math.sqrt
import kotlin.random.Random
import android.opengl.Matrix
import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import kotlin.math.atan2
import kotlin.math.sin
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Debug
import android.util.Log
import com.google.android.filament.Box
import com.zenmefen.game.support.h31
import com.zenmefen.game.server.PhysicsEngine.PhysicsSnapshot
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter", "FunctionName", "PrivatePropertyName", "UnusedReceiverParameter", "LocalVariableName", "CascadeIf", "UNCHECKED_CAST", "RedundantRunCatching", "ObjectLiteralToLambda")
class TacticalRenderer(val context: Context, val surfaceView: SurfaceView) {
    var selectedSlot = 0
    var glassMaterial: Material? = null
    var zoomLevel = 0f
    var lastPingMillis: Long = 0L
    var mapSnapshot: MapSnapshot? = null
    var orbitLocked = false
    var replayActive = false
    var broadcastDirty = false
    var orbitYaw = 0f
    var mapBroadcast: MapBroadcast? = null
    var focusIndex = 0
    var masterMechaMaterial: Material? = null
    var baseMaterialInstance: MaterialInstance? = null
    var terrainMaterial: Material? = null
    var cameraTargetX = 0.0
    var erosionMaterial: Material? = null
    var terrainMatInstance: MaterialInstance? = null
    var cameraTargetZ = 0.0
    var shakeIntensity = 0f
    var shieldTransparentMaterial: Material? = null
    var particleMaterial: Material? = null
    var cinematicLockType: String? = null
    var selectionRingInstance: MaterialInstance? = null
    var activeEffectMode: String? = null
    var focusedUnitId: String? = null
    var accentMaterial: Material? = null
    var localPlayerId: String? = null
    var glowLevel = 0f
    var glowInstance: MaterialInstance? = null
    var enemyPlayerId: String? = null
    var glowingCoreMaterial: Material? = null
    var cinematicShot: CinematicShot? = null
    var glowingCoreMatInstance: MaterialInstance? = null
    var trackedUnitId: String? = null
    var darkAlloyMaterial: Material? = null
    var camoName: String? = null
    var partsVisible = false
    var darkAlloyInstance: MaterialInstance? = null
    var dragX = 0f
    var focusedValue = 0f
    var chromeMaterial: Material? = null
    var dragY = 0f
    var fallbackDistance = 0f
    var chromeInstance: MaterialInstance? = null
    var lastTouchX = 0f
    var partsLocked = false
    var plasmaWeaveMaterial: Material? = null
    var lastTouchY = 0f
    var chromeAccentColor = 0
    var plasmaWeaveInstance: MaterialInstance? = null
    var autoRotate = false
    var customCamoMaterial: Material? = null
    var cameraRig: CameraRig? = null
    var customCamoInstance: MaterialInstance? = null
    var cameraPosX = 0.0
    var cameraTracking = false
    var activeMapId: String? = null
    var titanIronMaterial: Material? = null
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
    var flashMaterial: Material? = null
    var lookAtZ = 0.0
    var beamMaterial: Material? = null
    var cameraShake = 0f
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
    /**
     * This is set from outside the frame loop and consumed once by doFrame, which clears it before
     * building the ring mesh.
     */
    @Volatile var isRunning = false
    var pinchStartDistance = 0f
    var pinchScale = 0f
    var calmStartMillis: Long = 0L
    var lastDeathBurstMillis: Long = 0L
    var lastSwapNanos: Long = 0L
    var lastGroundImpactMillis: Long = 0L
    var cinematicTimer = 0f
    var terrainTexture: Texture? = null
    var cameraYaw = 0.0
    var frameStats: FrameStats? = null
    var lastUpdateNanos: Long = 0L
    var terrainIndexCount = 0
    var viewportWidth = 0
    var cameraPitch = 0.0
    /**
     * Same visibility rule as isRunning: a single read or write is seen across threads, but a read
     * followed by a write can interleave with another thread.
     */
    @Volatile var surfaceReady = false
    var viewportHeight = 0
    var targetDistance = 0.0
    var isDragging = false
    var lastHitMillis: Long = 0L
    var terrainMesh: TerrainMesh? = null
    var cameraLock = false
    var prevX = 0.0
    var frameCount: Long = 0L
    var prevY = 0.0
    var terrainEntity: Int? = null
    var swapChain: SwapChain? = null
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
    lateinit var engine: Engine
    lateinit var scene: Scene
    lateinit var camera: Camera
    val columnCount: Int = 0
    val rowCount: Int = 0
    lateinit var atlasCameras: Array<Array<Camera>>
    lateinit var atlasViews: Array<Array<View>>
    var renderSettings: RenderSettings? = null
    var componentGroups: MutableMap<String, MutableSet<Int>>? = null
    lateinit var displayHelper: DisplayHelper
    lateinit var meshFactory: MeshFactory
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
    val particlePoolSize: Int = 0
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
    lateinit var overlayVisible: BooleanArray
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
    lateinit var viewMatrix: FloatArray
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
    val textureCache: HashMap<String, Texture> = HashMap()
    var swayPhase = 0f
    var orbitSpeed = 0f
    var zoomVelocity = 0f
    var isPinching = false
    var cameraTargetY = 0.0
    var lastDistance = 0.0
    lateinit var focusNames: Array<String>
    /**
     * LinkedHashSet keeps first-insertion order. Adding a unit again leaves its position
     * unchanged.
     */
    val revealedUnits: LinkedHashSet<String> = LinkedHashSet()
    var showGrid = false
    var showLabels = false
    lateinit var beamTransforms: Array<FloatArray>
    lateinit var lightColor: FloatArray
    lateinit var ambientColor: FloatArray
    lateinit var accentColor: FloatArray
    var selectedCamo: String? = null
    lateinit var sunDirection: FloatArray
    val useHighQuality: Boolean = false
    lateinit var blueprints: MasterUnitBlueprints
    var colorGrading: ColorGrading? = null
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
    val lightCount: Int = 0
    lateinit var lightX: FloatArray
    lateinit var lightY: FloatArray
    lateinit var lightZ: FloatArray
    lateinit var lightIntensity: FloatArray
    lateinit var lightEntities: IntArray
    lateinit var lightPeakIntensity: FloatArray
    lateinit var lightDecay: FloatArray
    lateinit var lightColors: IntArray
    lateinit var lightActive: BooleanArray
    lateinit var lightOwners: Array<String>
    lateinit var lightFlicker: BooleanArray
    val debrisCapacity: Int = 0
    lateinit var debrisEntities: IntArray
    lateinit var debrisLife: FloatArray
    lateinit var debrisSpin: FloatArray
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

    companion object {
        // Filament's native library has to be loaded before any engine call
        init {
            // This runs once, when the class is first initialized and before any TacticalRenderer
            // exists. If the library can't be found, loadLibrary throws UnsatisfiedLinkError, and
            // later uses of the class then fail with NoClassDefFoundError.
            System.loadLibrary("filament-jni")
        }

        @JvmField
        val MECH_PART_SLOTS = arrayOf("R_ARM", "L_ARM", "HEAD", "TURRET", "L_TREAD", "L_LEG", "R_TREAD", "R_LEG", "HULL")
    }

// This excerpt is one part of a larger tactical renderer class. It holds the scene's
// visual state and the logic that lays out, showcases and frames the units.
// Members used here, declared in other parts:
//   fun getRangeController(): TurretController
//   fun spawnUnit(snapshot: PhysicsEngine.UnitSnapshot, set: Set<String>)
//   fun destroyObject(zl: WidgetStyle)
    @JvmField var orbitAngle: Float = 0f

    @JvmField var emissiveMaterial: Material? = null

    @JvmField var emissiveInstance: MaterialInstance? = null

    @JvmField var focusId: String? = null

    @JvmField var armName: String? = null

    @JvmField var accentInstance: MaterialInstance? = null

    @JvmField var centroidX: Float = 0f

    @JvmField var centroidZ: Float = 0f

    @JvmField var spinSpeed: Float = 0f

    @JvmField var centroidUpdated: Boolean = false

    @JvmField var tiltAngle: Float = 0f

    @JvmField var viewportMask: Boolean = false

    @JvmField var ambientLight: MeshBuffers2? = null

    @JvmField var cullRadius: Float = 0f

    @JvmField var primaryIndex: Int = 0

    @JvmField var pipIndex: Int = 0

    @JvmField var accumulator: Double = 0.0

    // -- Cinematic camera mode --
    @JvmField var cinematicMode: Boolean = false

    @JvmField var galleryMode: Boolean = false

    @JvmField var panX: Float = 0f

    @JvmField var panZ: Float = 0f

    @JvmField var anchor: WidgetStyle? = null

    @JvmField var drone: KineticDataEngine.Drone? = null

    @JvmField val instanceCache: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()

    @JvmField var pipMode: ArenaState? = null

    /**
     * Concurrent maps, so the units can be read, for example through unitCount, while entries are
     * being added or removed.
     */
    @JvmField var units: ConcurrentHashMap<String, WidgetStyle> = ConcurrentHashMap()

    @JvmField var cameraDistance: Float = 0f

    @JvmField var cameraHeight: Float = 0f

    @JvmField var exposure: Float = 0f

    @JvmField val galleryPositions: HashMap<String, Pair3> = HashMap()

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
            galleryPositions.put(id, Pair3(px, pz))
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
                drone.massTb,
                drone.defenseLevel,
                drone.mobilityPower,
                ListUtils.listOf(drone.coatAlloy.hexColor),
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
                cooldown = 0.0,
                skin = drone.camoId,
                skinFinish = drone.camoFinish,
            ),
            NoCommand.INSTANCE,
        )
        // This lookup relies on the id "showcase" passed to spawnUnit above.
        anchor = units.get("showcase")
        cameraHeight = (if (drone.proceduralType == "interceptor") 20f else 6.5f)
        anchor?.let {
            // getRangeController is only called when a HUD renderer exists, thanks to
            // short-circuit evaluation.
            val offset: Float = if (hudRenderer != null && getRangeController().active) -30f else 0f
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

    // -- Camera position and culling focus used when spawning particles --
    private var cameraX = 0.0
    private var cameraY = 0.0
    private var cameraZ = 0.0
    private var particleCullRadius = 0f

    // -- Particle system: statically-allocated particle pool --
    private val maxParticles = 500
    private val particleRenderables = IntArray(maxParticles)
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
    private val particleDecay = FloatArray(maxParticles)
    private val particleFrame = IntArray(maxParticles)  // -1=whole tex, 0-3=fire atlas frame index
    private val particleAngle = FloatArray(maxParticles)
    private val particleAngularSpeed = FloatArray(maxParticles)
    private val particleColorR = FloatArray(maxParticles)
    private val particleColorG = FloatArray(maxParticles)
    private val particleColorB = FloatArray(maxParticles)
    private val particleEmissive = FloatArray(maxParticles)
    private val particleIsSmoke = BooleanArray(maxParticles)
    val particleX = FloatArray(maxParticles)
    val particleY = FloatArray(maxParticles)
    val particleZ = FloatArray(maxParticles)
    private val particleVX = FloatArray(maxParticles)
    private val particleVY = FloatArray(maxParticles)
    private val particleVZ = FloatArray(maxParticles)
    val particleLife = FloatArray(maxParticles)
    val particleMaxLife = FloatArray(maxParticles)
    private val particleScale = FloatArray(maxParticles)
    private val particleAlive = BooleanArray(maxParticles)
    private val particleDrag = FloatArray(maxParticles)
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


/**
 * TacticalRenderer: The Visual Architect.
 */
    var frameIndex: Int = 0
    var alarmActive: Boolean = false
    var yaw: Float = 0f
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
    var activeMaterial: MaterialInstance? = null
    var sceneState: SceneState? = null
    var cameraIndex: Int = 0
    var frameCounter2: Long = 0L
    lateinit var transformScratch: FloatArray
    lateinit var trackedIds: Set<*>
    lateinit var renderer: Renderer
    lateinit var view: View
    lateinit var cameras: Array<Array<Camera>>
    var active: Boolean = false
    var glow: Float = 0f
    var elapsedSeconds: Double = 0.0
    lateinit var cameraOffset: FloatArray
    var quality: QualityLevel? = null
    var focusDistance: Float = 0f
    var bloomStrength: Float = 0f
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
        // The flag is cleared before resizing. A size change that arrives during setViewportSize
        // sets it again and is handled next frame.
        if (sizeChanged) {
            sizeChanged = false
            setViewportSize(surfaceView.width, surfaceView.height)
        }
        // isRunning is cleared only once vertexColorMaterial exists, so the build waits until
        // then. If buildMesh returns null, nothing is added and the flag stays cleared.
        if (isRunning) {
            if (this::vertexColorMaterial.isInitialized) {
                isRunning = false
                releaseOverlay()
                val sectors = sectorPartCache.values.toList()
                if (sectors.isNotEmpty()) {
                    val vertices = ArrayList<Float>(sectors.size * 48 * 3)
                    val indices = ArrayList<Int>(sectors.size * 24 * 3)
                    sectors.forEach { sector ->
                        val gy = terrain.heightAt(sector.x, sector.z)
                        if (sector.warm) buildRingMesh(vertices, indices, sector.x, gy, sector.z, 0.32f, 0.28f, 0.7f, 6)
                        else {
                            buildRingMesh(vertices, indices, sector.x, gy, sector.z, 0.3f, 0.22f, 3.2f, 6)
                            buildRingMesh(vertices, indices, sector.x, gy + 2.4f, sector.z, 1.5f, 0f, 3.6f, 7)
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
                    val smokeColor = if (burnActive[i]) burnEntities[i] else null
                    spawnSmokeDefaults(this, debrisY[i].toDouble(), debrisX[i].toDouble(), debrisVelocity[i].toDouble(), entityIds[i], debrisSize[i], smokeColor, debrisLabels[i] ?: "smoke", debrisAlpha[i], 0f, 1792)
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
                        // If play() throws, the track is not stored and no playback loop is
                        // launched.
                        val started = try { track.play(); true } catch (_: Throwable) { false }
                        if (started) {
                            player.track = track
                            player.job = player.scope.launch(h31.k) {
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
                    it.minY = rangeController.shellY
                    it.maxX = rangeController.shellZ
                    rangeController
                    it.spacing = -45f
                    it.margin = rangeController.shellY
                    it.padding = rangeController.shellZ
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
                    if (!prebakeSystem.meshesByKey.containsKey(unitState.group)) continue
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
                        val bake = prebakeSystem
                        val bakeEngine = bake.engine
                        val tierMeshes = bake.meshesByKey[unitState.group] ?: continue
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

        refreshParticles()
        // Animate particles
        updateParticles(deltaTime); stepParticles(deltaTime)

        // Animate crates toward their target position
        if (crateVisuals.isNotEmpty()) {
            val tm = engine.transformManager
            // The blend factor is 8 × dt, capped at 1. At 60 fps each frame moves about 13% of the
            // way toward the target.
            var alpha = (deltaTime * 8f).coerceAtMost(1f)
            for (cv in crateVisuals.values) {
                cv.x = lerp(cv.targetX, cv.x, alpha, cv.x)
                cv.y = lerp(cv.targetY, cv.y, alpha, cv.y)
                cv.z = lerp(cv.targetZ, cv.z, alpha, cv.z)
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
            val pulses = s.pulses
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
            PrimitiveFactory.failCast()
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
            PrimitiveFactory.failCast()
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
        val ids = matchingEffects.map { it.id }
        if (ids.isNotEmpty()) {
            val next = ((ids as List<String?>).indexOf(focusedUnitId) + step) % ids.size
            val id = ids[(ids.size + next) % ids.size]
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
        val ids = otherEffects.map { it.id }
        // With nothing to follow, the follow state and caption are cleared.
        if (ids.isEmpty()) {
            followedUnitId = null
            followCaption = null
            return null
        }
        val next = ((ids as List<String?>).indexOf(followedUnitId) + step) % ids.size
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
    fun colorFor(broadcast: VfxBroadcast): FloatArray {
        // The unit id is tried first, then the owner id, then the team, then packed RGB.
        // palette[0] is the fallback.
        val unitId = broadcast.unitId
        val unitMap = units
        if (unitId != null) {
            val unit = unitMap[unitId]
            if (unit != null) {
                return teamColor(unit.teamIndex, unit.tint)
            }
        }
        val ownerId = broadcast.ownerId
        if (ownerId != null) {
            val unit = unitMap[ownerId]
            if (unit != null) {
                return teamColor(unit.teamIndex, unit.tint)
            }
        }
        val team = broadcast.team
        val palette = teamPalette
        if (team != null) {
            // The team is clamped to the palette rows, so with rowCount 4, team 7 uses palette[3]
            // and −1 uses palette[0].
            return palette[team.coerceIn(0, rowCount - 1)]
        }
        val rgb = broadcast.rgb
        if (rgb != null) {
            // This reads 0xRRGGBB and ignores any higher byte: 0xFF8000 gives 1.0, about 0.5 and
            // 0.0.
            return floatArrayOf((rgb shr 16 and 0xff) / 255f, (rgb shr 8 and 0xff) / 255f, (rgb and 0xff) / 255f)
        }
        return palette[0]
    }

    var helixSpin = 0f
    lateinit var vertexColorMaterial: Material
    var vertexColorInstance: MaterialInstance? = null
    var unlitMaterial: Material? = null
    var litMaterial: Material? = null
    var transparentMaterial: Material? = null
    var followedUnitId: String? = null
    var followCaption: String? = null
    var followElapsed = 0f
    var groundMaterial: Material? = null
    var groundMaterialInstance: MaterialInstance? = null
    var frameListener: (() -> Unit)? = null
    var firstFrameShown = false
    var focusX = 0.0
    var discEffect: DiscEffect? = null
    var focusY = 0.0
    /**
     * ArrayList and HashMap fields such as this, textureCache and heightCache have no locking.
     * Only one thread at a time may touch each of them.
     */
    var decals: DecalLayer? = null
    var shieldEffect: OverlayScene? = null
    var glowMaterial: Material? = null
    var baseScale2 = 0f
    var focusZ = 0.0
    var dirty = false
    var beamMaterialInstance: MaterialInstance? = null
    var ringMesh: MeshBuffers? = null
    var statusText: String? = null
    var lastTickMillis = 0L
    var zoomTarget = 0f
    var activityTracker = 0L
    var sessionStartMillis = 0L
    lateinit var tacticalVfx: TacticalVfx
    /**
     * Written from outside the frame loop and consumed once by doFrame.
     */
    @Volatile var sizeChanged = false
    var dayCycleNanos = 0L
    var aimX = 0.0
    var aimY = 0.0
    var aimZ = 0.0
    lateinit var sharedFloats: FloatArray
    val entityLookup: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
    lateinit var trackedKeys: Set<Any>
    lateinit var views: Array<Array<View>>
    var sharedState: Map<Any, Any>? = null
    lateinit var engineHelper: EngineHelper
    lateinit var terrain: Terrain
    /**
     * Each pair is a texture and the frameCounter2 value at which doFrame destroys it.
     * pendingEffects holds material instances the same way.
     */
    val drawQueue: ArrayList<Pair<Texture, Long>> = ArrayList()
    val pendingEffects: ArrayList<Pair<MaterialInstance, Long>> = ArrayList()
    val maxLightCount: Int = 0
    lateinit var overlay: SceneOverlay
    lateinit var materialInstancePool: Array<MaterialInstance?>
    lateinit var tintScratch: FloatArray
    lateinit var colorScratch: FloatArray
    lateinit var vectorScratch: FloatArray
    /**
     * LinkedHashMap iterates in insertion order, and re-putting an existing key keeps its original
     * position. Code that walks this map, or squadColors, droneEntities, matrixCache and
     * partEntities, sees that order.
     */
    val animationMap: LinkedHashMap<String, Any?> = LinkedHashMap()
    val debrisPool: LinkedHashMap<String, Any?> = LinkedHashMap()
    var fieldOfView = 0f
    lateinit var clearColor: FloatArray
    var orbitPhase = 0.0
    val activeBeacons: ArrayList<Beacon> = ArrayList()
    var brightness = 0f
    val sectorPartCache: ConcurrentHashMap<String, TreeState> = ConcurrentHashMap()
    lateinit var adaptiveMusicPlayer: AdaptiveMusicPlayer
    var orbitPitch = 0f
    var orbitDistance = 0f
    lateinit var teamPalette: Array<FloatArray>
    val debugOverlay: Boolean = false
    var dynamicLightsEnabled = false
    lateinit var tacticalRadar3DVisualizer: RadarVisualizer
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
    lateinit var debrisSize: FloatArray
    lateinit var debrisAlpha: FloatArray
    lateinit var burnEntities: IntArray
    lateinit var burnActive: BooleanArray
    lateinit var debrisLabels: Array<String?>
    lateinit var debrisActive: BooleanArray

    /**
     * A value of 0 means idle. A positive value drives a fade whose intensity is the peak
     * intensity times the timer squared.
     */
    lateinit var lightTimers: FloatArray
    val selectionSlot: Int = 0
    val bridgeEntities: ArrayList<Int> = ArrayList()
    val crateVisuals: HashMap<String, CrateVisual> = HashMap()
}
