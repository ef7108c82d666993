package com.zenmefen.game.support

import android.content.Context
import android.opengl.Matrix
import android.view.SurfaceView
import com.google.android.filament.Box
import com.google.android.filament.Camera
import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.Texture
import com.google.android.filament.View
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.dna.MasterUnitBlueprints
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.PhysicsEngine
import java.util.AbstractMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MapScene(
    private val context: Context,
    private val surfaceView: SurfaceView,
) {

    private lateinit var engine: Engine
    private lateinit var renderer: Renderer
    private lateinit var scene: Scene
    private lateinit var camera: Camera
    private lateinit var view: View

    private lateinit var meshFactory: MeshFactory
    private lateinit var coroutineScope: CoroutineScope

    /** Active units, keyed by unit id. */
    private val units = ConcurrentHashMap<String, Squad>()

    private var broadcast: MapBroadcast? = null
    private var pendingTask: Job? = null

    // Meshes built per shape, reused across units.
    private val meshCache = LinkedHashMap<PrimitiveShape, MeshBuffers>()

    private val drawQueue = ArrayList<Pair<Texture, Any?>>()

    private val trackedIds: MutableSet<MaterialInstance> = mutableSetOf()

    private val instanceCache = ConcurrentHashMap<Any, MaterialInstance>()

    private val textureCache: AbstractMap<Any, Texture> = ConcurrentHashMap()

    private val galleryPositions = HashMap<String, Pair<Float, Float>>()

    private val entityByEffect = LinkedHashMap<String, Pair<Int, MaterialInstance>>()

    private val worldMatrix = FloatArray(16)

    private lateinit var glowingCoreMatInstance: MaterialInstance

    private var autoOrbit = false

    private var galleryMode = false

    private var focusId: String? = null
    private var centroidUpdated = false

    private var _latestAnimationMode = 0
    private var glowLevel = 0f

    @Volatile
    private var frameDirty = false

    private var cursorEntity: Int? = null
    private var ambientLight: MeshHandles? = null
    private var lastInstance: MaterialInstance? = null

    private var cameraX = 0.0
    private var cameraY = 0.0
    private var cameraZ = 0.0
    private var targetX = 0.0
    private var targetY = 0.0
    private var targetZ = 0.0
    private var upY = 0.0
    private var upZ = 0.0

    private var eyeX = 0.0
    private var eyeY = 0.0
    private var eyeZ = 0.0
    private var lookX = 0.0
    private var lookY = 0.0
    private var lookZ = 0.0

    /** Synth used for the selection sound. */
    private lateinit var alarmSound: SoundSynth

    private lateinit var announcer: UnitAnnouncer

    private lateinit var blueprints: MasterUnitBlueprints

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
        // While a job is still active, the new broadcast is only stored. The running job keeps the
        // broadcast it was launched with.
        if (pendingTask?.isActive == true) return
        pendingTask?.cancel()
        pendingTask = coroutineScope.launch(Dispatchers.IO) {
            applyBroadcast(broadcast, forceSync)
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
    fun pickFocusUnit(candidates: List<Squad>): Squad? {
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
    fun rebuildParts(snapshot: PhysicsEngine.UnitSnapshot, squad: Squad, commands: Set<*>) {
        val parts = squad.parts
        for (part in parts) {
            part.material?.let { deferMaterialDestroy(it, 3L) }
            scene.removeEntity(part.entity)
            engine.destroyEntity(part.entity)
        }
        parts.clear()

        val bones = UnitAssembler.assemble(
            snapshot.type,
            snapshot.dnaSequence,
            blueprints,
            snapshot.rank,
            snapshot.unitLevel,
            snapshot.items,
        )
        val rootInstance = engine.transformManager.getInstance(squad.entity)
        val entitiesById = LinkedHashMap<String, Int>()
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

            // The checks run in order, so an id containing both "barrel" and "armor" gets chrome.
            val material = when {
                bone.id.contains("barrel") ->
                    resolveMaterial(snapshot.copy(materialId = "chrome_static"), squad.materialBlend)
                bone.id.contains("tracks") || bone.id.contains("pod") ->
                    resolveMaterial(snapshot.copy(materialId = "titan_static"), squad.materialBlend)
                bone.id.contains("silo_tube") -> glowingCoreMatInstance
                bone.id.contains("armor") ->
                    resolveMaterial(snapshot.copy(materialId = "alloy_static"), squad.materialBlend)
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

            val indexCount = mesh.indexCount
            val shapeId = bone.shape.id
            val animTag = bone.animTag
            // Only per-part materials are owned by the part; shared ones are released elsewhere.
            val ownedMaterial = if (material != baseMaterial && material != glowingCoreMatInstance) material else null
            parts.add(UnitPart(entity, vertexBuffer, indexBuffer, indexCount, shapeId, transform, animTag, ownedMaterial))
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
        spawnUnit(createDroneSnapshot(d, id, x.toDouble(), z.toDouble()), emptySet<Any>())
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
        val mesh = ambientLight
        val mat = lastInstance
        // Fields are cleared before destroying, so a second call returns early.
        cursorEntity = null
        ambientLight = null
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

        getPrebakeSystem().primaryBuffers.values.forEach { bundle ->
            bundle.values.forEach { b ->
                engine.destroyVertexBuffer(b.vertexBuffer)
                engine.destroyIndexBuffer(b.indexBuffer)
            }
        }
        getPrebakeSystem().primaryBuffers.clear()
        getPrebakeSystem().secondaryBuffers.values.forEach { bundle ->
            bundle.values.forEach { b ->
                engine.destroyVertexBuffer(b.vertexBuffer)
                engine.destroyIndexBuffer(b.indexBuffer)
            }
        }
        getPrebakeSystem().secondaryBuffers.clear()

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
    fun angleFromView(key: String): Float {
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
}
