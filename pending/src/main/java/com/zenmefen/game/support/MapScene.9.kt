package com.zenmefen.game.support

import android.opengl.Matrix
import android.util.Log
import com.google.android.filament.Box
import com.google.android.filament.Colors
import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Scene
import com.zenmefen.game.model.DecalType
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.PhysicsEngine.PhysicsSnapshot
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class MapScene {

    private val engine: Engine
    private val scene: Scene

    private var frameCounter2: Long = 0L

    private var pendingTask: MusicJobHandle? = null
    private var broadcast: MapBroadcast? = null
    private var impactDecals: List<DecalRecord>? = null
    private var drawCount: Int = 0
    private var despawnTime: Long = 0L
    private var released = false

    private lateinit var tacticalVfx: ShardParticles

    // --- Squad visuals ---
    private val units = ConcurrentHashMap<String, Squad>()

    // --- Team palette ---
    private val rowCount: Int
    private val palette: Array<FloatArray>

    // --- Smoke trail pool ---
    private var cameraIndex = 0
    private val beamPoolSize: Int
    private val renderableIds: IntArray
    private val baseInstances: Array<MaterialInstance?>
    private val alive: BooleanArray
    private val overlayVisible: BooleanArray
    private val glowBaseSize: FloatArray
    private val glowSize: FloatArray
    private val glowLife: FloatArray
    private val posX: FloatArray
    private val posY: FloatArray
    private val posZ: FloatArray
    private val velX: FloatArray
    private val velY: FloatArray
    private val velZ: FloatArray
    private val colorR: FloatArray
    private val colorG: FloatArray
    private val colorB: FloatArray

    // --- Projectile visuals ---
    private val particles = HashMap<String, Particle2>()
    private val scratchMatrix = FloatArray(2)
    private val fadeEnds = FloatArray(3)
    private val lightMatrix = FloatArray(16)

    // --- Burn patch rendering ---
    private val terrain: Terrain
    private val burnVisuals = ArrayList<BurnVisual>()
    private val burnMatrix = FloatArray(16)

    // --- Crate rendering ---
    private val crateVisuals = HashMap<Int, CrateVisual>()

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
                    importGame(br, false)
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
            if (squad != null && squad.lang != snapshotKey(unit)) {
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
                    val material = vfx.shardMaterial.createInstance()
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
                        vfx.shards.firstOrNull { it.unitId == unitId && it.voxelId == voxel && it.settled }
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
                            vfx.beams.add(Beam(entity, originX, originY, originZ, shard.x, shard.y, shard.z))
                        }
                        vfx.removeShard(shard)
                    }
                }
                squad.tags = currentVoxels

                // A full rebuild needs child parts, all with a non-negative index. Otherwise only
                // the stored count is updated.
                if (squad.children.isNotEmpty() && squad.children.none { it.index < 0 }) {
                    rebuildUnit(unit, squad, currentVoxels)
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
                            spawnSmoke(sx, sy.toDouble(), sz, 2, 0.9f, 0xFF8A2A, "fire", 1.3f, 1.2f)
                            spawnSmoke(sx, (sy + 1.1f).toDouble(), sz, 1, 0.5f, 0x55504B, "smoke", 1.8f, 1.8f)
                        }
                        val life = burn.life.toFloat().coerceIn(0f, 1f)
                        val phase = sin(i * 1.7f + frameCounter2 * 0.31f)
                        val pulse = FormatUtil.blend(phase, 0.18f, life, 0.82f)
                        val glow = FormatUtil.blend(life, 0.42f, pulse, 0.06f)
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
                            fv.stemMaterial.setParameter("baseColor", FormatUtil.blend(life, 0.3f, pulse, 0.16f), 0.05f, 0.02f, 1f)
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
}
