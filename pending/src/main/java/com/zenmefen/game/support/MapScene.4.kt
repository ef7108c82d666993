package com.zenmefen.game.support

import android.opengl.Matrix
import android.util.Log
import com.google.android.filament.Box
import com.google.android.filament.Engine
import com.google.android.filament.LightManager
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.View
import com.zenmefen.game.server.PhysicsEngine
import com.zenmefen.game.server.Vector3Snapshot
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.random.Random

@Suppress("ktlint")
class MapScene {

    var beamWriteIndex: Int = 0

    var cameraYaw: Float = 0f

    lateinit var baseMaterial: Material

    lateinit var vfxEmissiveMaterial: Material

    var closeUpView: Boolean = false

    var selectedUnitId: String? = null

    var commitId: String? = null

    var lockTimer: Float = 0f

    var lastCommitId: String? = null

    var inputEnabled: Boolean = false

    lateinit var baseMaterialInstance: MaterialInstance

    var clearR: Float = 0f

    lateinit var coreMaterial: Material

    var clearG: Float = 0f

    lateinit var glowingCoreMatInstance: MaterialInstance

    var clearB: Float = 0f

    lateinit var markerMaterial: Material

    var clearA: Float = 0f

    lateinit var markerMaterialInstance: MaterialInstance

    lateinit var vfx: VfxSystem

    lateinit var highlightMaterialInstance: MaterialInstance

    var lightFlashes: LightFlashPool? = null

    var previewMesh: MeshBuffers2? = null

    var lastSpawnCueMillis: Long = 0L

    var width: Int = 0

    var height: Int = 0

    var cinematicMode: Boolean = false

    val pendingSnapshot: AtomicReference<Any?>

    val engine: Engine

    val renderer: Renderer

    val scene: Scene

    val view: View

    val teamCount: Int

    val positionGrid: PositionGrid

    val units = ConcurrentHashMap<String, Squad>()

    val beamPoolSize: Int

    val beamPool: IntArray

    val beamInstances: Array<MaterialInstance?>

    val beamAlive: BooleanArray

    val beamScaleBase: FloatArray

    val beamScaleCurrent: FloatArray

    val beamPosX: FloatArray

    val beamPosY: FloatArray

    val beamPosZ: FloatArray

    val beamVelX: FloatArray

    val beamVelY: FloatArray

    val beamVelZ: FloatArray

    val beamLife: FloatArray

    var renderQuality: RenderQuality? = null

    var frameDelta: Float = 0f

    var elapsedSeconds: Double = 0.0

    val beamColorR: FloatArray

    val beamColorG: FloatArray

    val beamColorB: FloatArray

    var cameraShake: Float = 0f

    val spawnCue: AudioCue

    var cameraPitch: Float = 0f

    var cameraRadius: Float = 0f

    val teamColors: Array<FloatArray>

    var gameMode: String? = null

    lateinit var triangleMesh: MeshBuffers

    val overlayRenderer: OverlayRenderer

    val extraEntities: IntArray

    val snapThreshold: Float

    val burnTransform: FloatArray

    val pendingIds: LinkedHashSet<String>

    fun spawnExplosion(x: Float, y: Float, z: Float, size: Float, color: FloatArray?) {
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
        spawnParticles(Vector3Snapshot(x.toDouble(), y.toDouble(), z.toDouble()), 12, 3.2f, rgb)
        spawnParticles(Vector3Snapshot(x.toDouble(), (y + 0.6f).toDouble(), z.toDouble()), 6, 1.4f, 0x333333)
    }

    fun updateCamera(dx: Float, dy: Float, dz: Float) {
        cameraYaw += dx * 0.005f
        // The upper pitch limit stays just below π/2, so the camera never reaches straight
        // overhead.
        cameraPitch = (dy * 0.005f + cameraPitch).coerceIn(0.1f, 1.4959966f)
        val minR = if (closeUpView) 0.05f else if (cinematicMode) 15.0f else 5.0f
        val maxR = if (cinematicMode) 80.0f else 400.0f
        // Positive dz zooms in; the range tightens in cinematic mode and loosens in close-up view.
        cameraRadius = (cameraRadius - 1.5f * dz).coerceIn(minR, maxR)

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
                setEmissiveStrength(instance, 1.5f)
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

    fun spawnEntity(snapshot: PhysicsEngine.UnitSnapshot, occupied: Set<*>) {
        val bake = assetLoader().lodBakes[snapshot.dnaSequence]
        val path = if (bake != null) "MONOLITHIC LOD bake (fused, ${bake.size} LODs)" else "SKELETAL+articulated path"
        Log.e("ArtBake", "spawnUnit id=${snapshot.id} type=${snapshot.type} dna=${snapshot.dnaSequence.take(6)} \u2192 $path")

        val root = engine.entityManager.create()
        engine.transformManager.create(root)
        scene.addEntity(root)
        engine.transformManager.getInstance(root)
        val parts = ArrayList<Int>()
        val material = unitMaterial(snapshot, 1.0f)
        val squad = Squad(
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

        val lods = if (bake != null) bake.size else 0
        val posX = "%.1f".format(snapshot.x)
        val posY = "%.1f".format(snapshot.y)
        val posZ = "%.1f".format(snapshot.z)
        Log.i("UnitDiag", "SPAWN id=${snapshot.id} type=${snapshot.type} team=${snapshot.team} " +
                "dna=${snapshot.dnaSequence.take(6)} lods=$lods root=$root pos=($posX,$posY,$posZ)")

        val prefs = assetLoader().context.getSharedPreferences("skirmish_prefs", 0)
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
            val prebaked = assetLoader().prebakedParts[snapshot.dnaSequence]
            // This second lookup uses the same key as bake and only runs when bake is null.
            val fallback = if (prebaked == null && bake == null) {
                assetLoader().lodBakes[snapshot.dnaSequence]?.get(0)
            } else {
                null
            }
            if (prebaked != null) {
                assetLoader().attachPrebakedParts(squad, prebaked, snapshot)
            } else if (bake != null) {
                assetLoader().attachLodBake(squad, bake, snapshot)
            } else if (fallback != null) {
                assetLoader().lodBakes[snapshot.dnaSequence] = mapOf(0 to fallback)
                val loader = assetLoader()
                loader.attachLodBake(squad, assetLoader().lodBakes[snapshot.dnaSequence]!!, snapshot)
            } else if (performanceMode) {
                buildSkeletalRenderables(snapshot, squad, occupied)
            } else {
                buildSkeletalRenderables(snapshot, squad, occupied)
                assetLoader().queueBake(snapshot)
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
        setEmissiveStrength(teamMat, 4.0f)
        val selectMat = vfxEmissiveMaterial.createInstance()
        selectMat.setParameter("baseColor", 0.0f, 1.0f, 0.5f, 1.0f)
        setEmissiveStrength(selectMat, 3.0f)
        val coreMat = vfxEmissiveMaterial.createInstance()
        coreMat.setParameter("baseColor", 1.0f, 1.0f, 1.0f, 1.0f)
        setEmissiveStrength(coreMat, 2.0f)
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
}
