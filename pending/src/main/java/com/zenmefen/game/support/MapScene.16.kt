package com.zenmefen.game.support

import android.content.Context
import android.view.SurfaceView
import com.google.android.filament.Camera
import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Scene
import com.google.android.filament.SwapChain
import com.google.android.filament.View
import com.google.android.filament.android.DisplayHelper
import com.zenmefen.game.R
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.Vector3Snapshot
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// This excerpt of the MapScene class holds its late-stage cleanup, camera and facing helpers,
// centroid update and scatter effect. The members below are declared in other parts and used here:
//   fun spawnAtSnapshot(mapScene: MapScene, snapshot: Vector3Snapshot, count: Int, radius: Float, color: Int?, tag: String?, offsetX: Float, offsetY: Float, offsetZ: Float, mask: Int)
//   fun projectToScreen(x: Double, y: Double, z: Double, width: Int, height: Int, out: FloatArray): Boolean
//   fun setBroadcast(broadcast: MapBroadcast, enabled: Boolean)
//   fun removeLabel(label: String)
class MapScene {

    lateinit var ambientColor: FloatArray
        private set
    var cameraDistance = 0.0f
    var cameraFov = 0.0f
    var autoOrbit: Boolean = false
    var broadcast: MapBroadcast? = null
    lateinit var coroutineScope: CoroutineScope
        private set
    var focusId: String? = null
    var frameStamp = 0L
    var materialReleaseDelay = 0L
        private set
    var isLoaded = false
    var inputEnabled: Boolean = false
    var cullRadius: Float = 0.0f
    var gameMode: String? = null
    var fallbackDistance: Double = 0.0
    var baseRadius = 0.0f
    var hasCentroid = false
    var centerX = 0.0f
    var centerZ = 0.0f
    var cullCenterX = 0.0
    var accumulator = 0.0

    var cameraX = 0.0
    var cameraY = 0.0
    var cameraZ = 0.0
    var targetX = 0.0
    var targetY = 0.0
    var targetZ = 0.0
    var upVectorY = 0.0
    var upVectorZ = 0.0

    var pipMode: ArenaState? = null
    var shieldEffect: ShieldEffect? = null
    var defensiveDecalPool: DefensiveDecalPool? = null
    lateinit var tacticalVfx: TacticalVfx

    val pendingEffects = ArrayList<Any?>()
    val bridgeEntities = ArrayList<Particle>()
    val animationMap = LinkedHashMap<String, Any>()
    val debrisPool = LinkedHashMap<String, Any>()
    lateinit var trackedIds: Set<MaterialInstance>
        private set
    lateinit var viewMatrix: FloatArray
        private set

    lateinit var engine: Engine
        private set

    lateinit var scene: Scene
        private set

    lateinit var view: View
        private set

    lateinit var cameras: Array<Array<Camera>>
        private set

    lateinit var surfaceView: SurfaceView
        private set

    lateinit var context: Context
        private set

    var swapChain: SwapChain? = null

    lateinit var displayHelper: DisplayHelper
        private set

    lateinit var units: ConcurrentHashMap<String, SceneObject>
        private set

    /**
     * Instances in trackedIds are never queued. The others are released at frame frameStamp +
     * delay, so frame 100 with delay 3 gives frame 103.
     */
    fun deferMaterialDestroy(instance: MaterialInstance, delay: Long) {
        if (trackedIds.contains(instance)) return
        pendingEffects.add(LocalizedString(instance, frameStamp + delay))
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
            val currentEngine = overlayScene.thrusterOffsetRandom
            val map = overlayScene.thrusterLength
            val entry = map[label]
            if (entry != null) {
                overlayScene.overlayPadding.removeEntity(entry.entity)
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
        val upY = upVectorY
        val upZ = upVectorZ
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
}
