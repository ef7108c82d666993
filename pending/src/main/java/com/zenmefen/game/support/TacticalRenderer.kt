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
    var cinematicMode = false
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
    var accumulator = 0.0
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
    var cameraDistance = 0.0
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
    val pendingEffectEvent: AtomicReference<Any?>
    val colorMatrix: FloatArray
    /**
     * ConcurrentHashMap rejects null keys and values with NullPointerException. Its iteration is
     * weakly consistent, so a loop may or may not see entries added during that loop.
     */
    val activeBeams: ConcurrentHashMap<Int, Any>
    val baseEntities: MutableSet<Int>
    val engine: Engine
    val renderer: Renderer
    val scene: Scene
    val camera: Camera
    val view: View
    val columnCount: Int
    val rowCount: Int
    val atlasCameras: Array<Array<Camera>>
    val atlasViews: Array<Array<View>>
    var renderSettings: RenderSettings? = null
    var componentGroups: MutableMap<String, MutableSet<Int>>? = null
    val displayHelper: DisplayHelper
    val meshFactory: MeshFactory
    val unitModelLibrary: UnitModelLibrary
    val viewportLayout: ViewportLayout
    /**
     * Same map rules as activeBeams: no null values, and a loop over it need not reflect
     * concurrent puts or removes.
     */
    val unitEntities: ConcurrentHashMap<String, Any>
    val deadUnits: MutableSet<String>
    /**
     * LinkedHashMap iterates in insertion order, and re-putting an existing key keeps its original
     * position. Code that walks this map, or squadColors, droneEntities, matrixCache and
     * partEntities, sees that order.
     */
    val animationMap: LinkedHashMap<String, Any>
    val hiddenParts: MutableSet<String>
    /**
     * ArrayList and HashMap fields such as this, textureCache and heightCache have no locking.
     * Only one thread at a time may touch each of them.
     */
    val decals: ArrayList<Any>
    val shockwaves: ArrayList<Any>
    val frameIntervalNanos: Long
    val particlePoolSize: Int
    val particleAtlas: ParticleAtlas
    val overlayPoolSize: Int

    // Particle pool, one slot per index across all arrays
    val particleEntities: IntArray
    /**
     * Every per-particle array below must keep the same length as particleEntities. Otherwise an
     * index valid in one array throws ArrayIndexOutOfBoundsException in another.
     */
    val particleMaterials: Array<MaterialInstance>
    val particleActive: BooleanArray
    val particleX: FloatArray
    val particleY: FloatArray
    val particleZ: FloatArray
    val particleVx: FloatArray
    val particleVy: FloatArray
    val particleVz: FloatArray
    val particleLife: FloatArray
    val particleMaxLife: FloatArray
    val particleSize: FloatArray

    val squadColors: LinkedHashMap<String, FloatArray>
    val droneEntities: LinkedHashMap<String, Int>
    val overlayVisible: BooleanArray
    var pipMode = false
    var pipX = 0f
    var pipY = 0f
    var cameraInitialized = false
    var orbitRadius = 0.0
    val cameraTarget: FloatArray
    var cameraPath: CameraPath? = null
    var glowPulse = 0f
    var targetYaw = 0.0
    var targetPitch = 0.0
    val activeBeacons: ArrayList<Any>
    val cameraOffset: FloatArray
    val modelMatrix: FloatArray
    val viewMatrix: FloatArray
    val matrixCache: LinkedHashMap<String, MaterialInstance>

    // Beam pool, one slot per index across all arrays
    val beamMaterials: Array<MaterialInstance>
    /**
     * As with particles, these arrays and beamEntities must share one length, so that slot i names
     * the same beam in each array.
     */
    val beamX1: FloatArray
    val beamY1: FloatArray
    val beamZ1: FloatArray
    val beamX2: FloatArray
    val beamY2: FloatArray
    val beamZ2: FloatArray
    val beamActive: BooleanArray
    val beamGlowMaterials: Array<MaterialInstance>
    val beamEntities: IntArray
    val beamLifespan: FloatArray
    val beamTargetId: IntArray

    var beamWidth = 0f
    var lastBeamNanos: Long = 0L
    val textureSampler: TextureSampler
    var exposure = 0f
    val debrisPool: ConcurrentHashMap<String, MutableList<IntArray>>
    val inputTracker: InputTracker
    val gestureHandler: GestureHandler
    val colorPalette: ColorPalette
    val textureCache: HashMap<String, Texture>
    var swayPhase = 0f
    var orbitSpeed = 0f
    var zoomVelocity = 0f
    var isPinching = false
    var cameraTargetY = 0.0
    var lastDistance = 0.0
    val focusNames: Array<String>
    /**
     * LinkedHashSet keeps first-insertion order. Adding a unit again leaves its position
     * unchanged.
     */
    val revealedUnits: LinkedHashSet<String>
    var showGrid = false
    var showLabels = false
    val beamTransforms: Array<FloatArray>
    val lightColor: FloatArray
    val ambientColor: FloatArray
    val accentColor: FloatArray
    var selectedCamo: String? = null
    val sunDirection: FloatArray
    val useHighQuality: Boolean
    val blueprints: MasterUnitBlueprints
    var colorGrading: ColorGrading? = null
    val msaaSamples: Int
    var needsRebuild = false
    val quadVertexBuffer: VertexBuffer
    val quadIndexBuffer: IndexBuffer
    val gridMesh: GridMesh
    val ringVertexBuffer: VertexBuffer
    val ringIndexBuffer: IndexBuffer
    val cameraShaker: CameraShake
    val lightRig: LightRig
    val sceneEffects: SceneEffects
    val markerMesh: MarkerMesh
    val shieldRenderer: ShieldRenderer
    val trailRenderer: TrailRenderer
    val beaconRenderer: BeaconRenderer
    val selectionRing: SelectionRing
    val lightCount: Int
    val lightX: FloatArray
    val lightY: FloatArray
    val lightZ: FloatArray
    val lightIntensity: FloatArray
    val lightEntities: IntArray
    val lightPeakIntensity: FloatArray
    val lightDecay: FloatArray
    val lightColors: IntArray
    val lightActive: BooleanArray
    val lightOwners: Array<String>
    val lightFlicker: BooleanArray
    val debrisCapacity: Int
    val debrisEntities: IntArray
    val debrisLife: FloatArray
    val debrisSpin: FloatArray
    val unitOrder: List<String>
    var hasFocus = false
    val gridColumns: Int
    val gridRows: Int
    val gridSpacing: Float
    val cellSize: Float
    val groundLevel: Float
    val tmpMatrix: FloatArray
    /**
     * Reading the command and then clearing it is two steps, so a command written between them is
     * lost. pendingEffectEvent uses AtomicReference to hand off an event in one step.
     */
    @Volatile var pendingCommand: String? = null
    val partEntities: LinkedHashMap<String, IntArray>
    val pendingDecals: ArrayList<Any>
    val pendingBursts: ArrayList<Any>
    val pendingFlashes: ArrayList<Any>
    val pendingSparks: ArrayList<Any>
    val projectionMatrix: FloatArray
    val inverseMatrix: FloatArray
    val visibleUnits: LinkedHashSet<String>
    val mapMarkers: ArrayList<Any>
    val terrainBounds: FloatArray
    val heightCache: HashMap<Long, Float>
    val rayOrigin: FloatArray
    val rayDirection: FloatArray
    val hitPoint: FloatArray
    val dronePositions: HashMap<String, FloatArray>
    val terrainTransform: FloatArray
    val terrainBuilder: TerrainBuilder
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
}
