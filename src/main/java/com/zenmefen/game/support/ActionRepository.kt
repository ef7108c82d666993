/*
 * Bakes unit geometry for Filament in two forms: whole-unit meshes at three LOD levels, and one
 * mesh per part group. It keeps both in memory keyed by DNA sequence and also writes them to disk
 * under the app cache directory, then swaps them into live scene objects. bakeDispatch picks the
 * form from the `unit_render_mode` preference and the device tier. bakeMonolithic and
 * bakeArticulated first call refreshStamp, which clears every in-memory bake when the
 * settings-derived stamp changes, and they use inFlight to skip a DNA already being baked. Disk
 * file names end with the stamp, so a lookup only ever matches files written under the current
 * settings. applyMonolithic and applySegmented destroy a unit's current part entities and build
 * new renderables parented to the unit's root entity.
 */
package com.zenmefen.game.support

import android.content.Context
import android.graphics.Color
import android.opengl.Matrix
import android.util.Log
import com.google.android.filament.Box
import com.google.android.filament.Engine
import com.google.android.filament.IndexBuffer
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Scene
import com.google.android.filament.VertexBuffer
import com.zenmefen.game.dna.MasterUnitBlueprints
import com.zenmefen.game.server.PhysicsEngine.UnitSnapshot
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Holds the engine, scene, shared material and callbacks used by every bake and apply method; the
 * caches below are plain collections changed both from suspend callers and from coroutines
 * launched on Main and IO.
 */
class ActionRepository(
    val engine: Engine,
    val scene: Scene,
    val context: Context,
    val quality: QualityLevel,
    scope: CoroutineScope,
    val helper: EngineHelper,
    val blueprints: MasterUnitBlueprints,
    val teamColors: Array<FloatArray>,
    val material: MaterialInstance,
    val cameraCallback: CameraCallback,
    val sceneCallback: (UnitSnapshot, Float) -> MaterialInstance,
    val lightingCallback: LightingCallback,
) {
    /**
     * Used for the background segment-file writes and for the segment bake that applySquad
     * launches.
     */
    val scope: CoroutineScope = scope

    // ── Bakes ──────────────────────────────────────────────────────────────────────
    /** WHOLE-unit bakes, keyed by dnaSequence (LOD index → mesh). */
    val monolithic = RenderResourceCache(this, 0) as MutableMap<String, Map<Int, MeshBuffers2>>
    /** PER-SEGMENT bakes, keyed by dnaSequence (segment name → mesh). */
    val segments = RenderResourceCache(this, 1) as MutableMap<String, Map<String, MeshBuffers2>>
    /** dnaSequence → (bone id → name of the segment holding that bone, or "root"). */
    val bakeIndex = LinkedHashMap<String, Map<String, String>>()

    /**
     * DNA sequences currently being baked. A DNA in this set makes bakeMonolithic and
     * bakeArticulated return false and makes applySquad return early; each path removes the DNA
     * again in a finally block.
     */
    val inFlight = LinkedHashSet<String>()

    val permits: PermitPool = PermitPool(when (quality) {
        QualityLevel.HIGH -> 4
        QualityLevel.MID  -> 2
        QualityLevel.LOW  -> 1
    })

    /**
     * Last stamp seen by refreshStamp. It is null until the first call, so the first call never
     * clears the caches.
     */
    @Volatile var bakeStamp: String? = null
    /**
     * Set before the sweep, so the deletion of stale files in ensureCacheDir runs at most once per
     * instance. A later stamp change leaves files from the old stamp on disk.
     */
    @Volatile var cacheSwept = false

    // ── Public API ─────────────────────────────────────────────────────────────────

    /** Cache file of one baked segment of [dnaSequence]. */
    fun segmentFile(dnaSequence: String, partId: String): File {
        // Called only for its side effects, creating the directory and doing the one-time sweep;
        // the monolithic path it returns is discarded.
        ensureCacheDir(0, dnaSequence)
        // Segment files share the `_<stamp>.bin` suffix, so both the sweep and the filter in
        // loadSegments match them. Example: DNA "abc", part "turret", stamp "v13-r48m" gives
        // "abc_seg-turret_v13-r48m.bin".
        return File(File(context.cacheDir, "baked_geometry"), "${dnaSequence}_seg-${partId}_${stamp()}.bin")
    }

    /**
     * Mesh resolution for bakes. A `lod_mesh_res` override of 12 or more (capped at 96) wins; otherwise:
     *   - AUTO on a LOW tier     → 20
     *   - QUALITY                → 48 (32 with `hq_3d_enabled` off)
     *   - PERFORMANCE            → 16
     *   - ULTRA                  → 64
     *   - by tier: LOW 16, MID 24, HIGH 48 (32 with `hq_3d_enabled` off)
     */
    fun fallbackLod(): Int {
        // Preferences are read on every call, and stamp() calls this too, so changing any of these
        // three settings changes the stamp and invalidates existing bakes.
        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        val mode = prefs.getString("unit_render_mode", "AUTO")?.uppercase() ?: "AUTO"
        val hq3d = prefs.getBoolean("hq_3d_enabled", true)
        val override = prefs.getInt("lod_mesh_res", 0)
        // Example: 200 becomes 96, and below 12 (the settings slider's AUTO) means no override.
        val clamped = if (override < 12) 0 else override.coerceIn(12, 96)
        // A valid override wins over both the render mode and the tier.
        if (clamped > 0) return clamped
        // This check runs before the mode table, so AUTO on a LOW tier gets 20 rather than LOW's
        // tier value of 16.
        if (mode == "AUTO" && quality == QualityLevel.LOW) return 20
        // Unknown modes, and AUTO on MID or HIGH, fall through to the tier table. For example,
        // AUTO on MID returns 24.
        when (mode) {
            "QUALITY" -> return if (hq3d) 48 else 32
            "PERFORMANCE" -> return 16
            "ULTRA" -> return 64
        }
        return when (quality) {
            QualityLevel.LOW -> 16
            QualityLevel.MID -> 24
            QualityLevel.HIGH -> if (hq3d) 48 else 32
        }
    }

    /**
     * Returns the monolithic cache file for one LOD level; bakeMonolithic passes the level as
     * modelHash. Example: level 2 of "abc" under stamp "v13-r48m" gives "abc_lod2_v13-r48m.bin".
     */
    fun ensureCacheDir(modelHash: Int, cacheKey: String): File {
        val dir = File(context.cacheDir, "baked_geometry")
        if (!dir.exists()) dir.mkdirs()
        if (!cacheSwept) {
            cacheSwept = true
            // Drop bakes written under any other stamp.
            val validSuffix = "_${stamp()}.bin"
            // listFiles returns null when the directory can't be listed; the sweep is then
            // skipped, but the flag stays set.
            dir.listFiles()?.forEach { f ->
                if (!f.name.endsWith(validSuffix)) f.delete()
            }
        }
        return File(dir, "${cacheKey}_lod${modelHash}_${stamp()}.bin")
    }

    /** Build mesh geometry. ULTRA render mode uses the detailed builder,
     *  every other mode the standard one. */
    fun buildMesh(
        field: DistanceField2,
        totalBones: Int,
        baseScale: Float,
        headScale: Float,
        bodyScale: Float,
        armScale: Float,
        legScale: Float,
        tailScale: Float,
    ): MeshData {
        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        val mode  = prefs.getString("unit_render_mode", "AUTO")?.uppercase() ?: "AUTO"
        // The callers in this class pass the mesh resolution as totalBones and the six bound
        // coordinates, min x/y/z then max x/y/z, as the six scale arguments. Both builders also
        // receive a fixed 0f and 192.
        return if (mode == "ULTRA") {
            buildUltra(field, totalBones, baseScale, headScale, bodyScale, armScale, 0f, legScale, tailScale, 192)
        } else {
            buildStandard(field, totalBones, baseScale, headScale, bodyScale, armScale, 0f, legScale, tailScale, 192)
        }
    }

    /** Bake [dnaSequence] as separate segments, one mesh per part group. */
    suspend fun bakeSegments(
        type: String,
        dnaSequence: String,
        rank: Int,
        unitLevel: Int,
        items: List<String>,
        tint: Int,
        label: String?,
    ): Boolean {
        // An existing in-memory bake returns true without rebuilding. This method does not check
        // inFlight; bakeArticulated and applySquad do that before calling it.
        if (segments.containsKey(dnaSequence)) return true

        val bones = UnitArtBuilder.bakeUnitArt(type, dnaSequence, blueprints, rank, unitLevel, items)
        // The label is null when called from bakeArticulated; applySquad passes "name·id", the
        // same format applySegmented uses, so group names line up.
        val groups = groupParts(label, bones)

        val meshes = LinkedHashMap<String, MeshBuffers2>()
        val fb = fallbackLod()
        // Scales the resolution by unit type. Example with fb 48: buildings 36, tanks 48, air 60,
        // everything else 72. With fb 64, everything else is 96. With fb 16, buildings compute 12
        // and are raised to 16.
        val exactHash = when (type.lowercase()) {
            "destructible_building", "station", "bunker", "missile" -> (fb * 0.75f).toInt().coerceAtLeast(16)
            "harvester", "tank", "goliath"                            -> fb
            "fighter", "air", "interceptor"                           -> (fb * 1.25f).toInt()
            else                                                       -> (fb * 1.5f).toInt()
        }.coerceAtMost(96)

        for (group in groups) {
            // Meshes are built on the Default dispatcher. A group with no distance field yields
            // null and is skipped rather than failing the whole bake.
            val geometry = withContext(Dispatchers.Default) {
                val field = distanceFieldOf(group.bones) ?: return@withContext null
                val bounds = boundsOf(group.bones)
                buildMesh(field, exactHash, bounds.minX, bounds.minY, bounds.minZ, bounds.maxX, bounds.maxY, bounds.maxZ)
            }
            if (geometry != null) {
                val partName = group.name.lowercase()
                // Alternating grey shades (picked by the DNA hash) for parts that don't take the tint.
                val color = if (tint != -1) {
                    // With a tint, only warrior and infantry bodies turn grey; their listed trim
                    // parts, and every other unit type, keep the tint.
                    val kind = type.lowercase()
                    if ((kind == "warrior" || kind == "infantry") && !partName.contains("pauldron")
                        && !partName.contains("pauld_spike") && !partName.contains("led")
                        && !partName.contains("rank_shoulder") && !partName.contains("visor")
                        && !partName.contains("head_crest")
                    ) {
                        val shade = if ((dnaSequence.hashCode() and 1) == 0) 120 else 168
                        Color.rgb(shade, shade, shade)
                    } else {
                        tint
                    }
                } else if (partName.contains("turret") || partName.contains("barrel") || partName.contains("wing")
                    || partName.contains("leg") || partName.contains("arm") || partName.contains("drill")
                    || partName.contains("drum") || partName.contains("cap_") || partName.contains("head")
                ) {
                    val shade = if ((dnaSequence.hashCode() and 1) == 0) 110 else 200
                    Color.rgb(shade, shade, shade)
                } else {
                    // In this branch the tint is -1, and it is passed on unchanged to helper.bake.
                    tint
                }
                // A null result from helper.bake drops that group without failing the bake.
                val mesh = helper.bake(geometry, color)
                if (mesh != null) meshes[group.name] = mesh
            }
        }
        // Returns false only when no group produced a mesh. Nothing is cached in that case, so a
        // later call tries again.
        if (meshes.isEmpty()) return false

        // The cache entry is set before the file writes finish; the writes run on IO and don't
        // delay the return.
        segments[dnaSequence] = meshes
        scope.launch(Dispatchers.IO) {
            for ((partId, mesh) in meshes) writeMeshFile(segmentFile(dnaSequence, partId), mesh)
        }
        // Each bone id maps to the first group containing it, or to "root" if no group holds it.
        bakeIndex[dnaSequence] = bones.associate { bone ->
            bone.id to (groups.firstOrNull { g -> g.bones.any { it.id == bone.id } }?.name ?: "root")
        }
        return true
    }

    /** Whole-unit LOD bakes (3 levels), loaded from cache or built and uploaded. */
    suspend fun bakeMonolithic(
        type: String,
        dnaSequence: String,
        rank: Int,
        unitLevel: Int,
        items: List<String>,
    ): Boolean {
        // Runs before the containsKey check, so bakes made under outdated settings are cleared and
        // rebuilt.
        refreshStamp()
        // Unlike bakeSegments, an existing bake returns false here.
        if (monolithic.containsKey(dnaSequence) || dnaSequence in inFlight) return false
        inFlight.add(dnaSequence)
        try {
            val lod = fallbackLod()
            val bones = UnitArtBuilder.bakeUnitArt(type, dnaSequence, blueprints, rank, unitLevel, items)
            // An early return inside try still runs the finally block, so inFlight is cleared.
            val field = distanceFieldOf(bones) ?: return false
            val bounds = boundsOf(bones)
            val meshes = LinkedHashMap<Int, MeshBuffers2>()
            for (level in 0 until 3) {
                // Each level drops 5, with a floor of 8. Example: lod 48 gives 48, 43, 38; lod 16
                // gives 16, 11, 8.
                val resolution = (lod - level * 5).coerceAtLeast(8)
                // A disk hit skips building. Because the stamp is part of the file name, a hit
                // only matches files from the current settings.
                var baked: MeshBuffers2? = loadMesh(ensureCacheDir(level, dnaSequence))
                if (baked == null) {
                    val geometry = withContext(Dispatchers.Default) {
                        buildMesh(field, resolution, bounds.minX, bounds.minY, bounds.minZ, bounds.maxX, bounds.maxY, bounds.maxZ)
                    }
                    // Baking and writing the file both run on Main, right after the mesh is built.
                    withContext(Dispatchers.Main) {
                        baked = helper.bake(geometry, null)
                        baked?.let { writeMeshFile(ensureCacheDir(level, dnaSequence), it) }
                    }
                }
                // A level that failed to bake is left out, so the map can lack level 0;
                // applyMonolithic falls back to the first entry in that case.
                baked?.let { meshes[level] = it }
            }
            if (meshes.isEmpty()) return false
            monolithic[dnaSequence] = meshes
            return true
        } catch (e: Exception) {
            Log.e("ModelPrebakeSystem", "Prebake failed for DNA: $dnaSequence", e)
            return false
        } finally {
            inFlight.remove(dnaSequence)
        }
    }

    suspend fun loadMesh(f: File): MeshBuffers2? {
        if (!f.exists()) return null
        // readMeshFile yields the vertex count, the index count and a pair of buffers; a null
        // result makes this method return null.
        val r = withContext(Dispatchers.IO) { readMeshFile(f) } ?: return null
        val (nv, ni, buf) = r
        val (vbuf, ibuf) = buf
        // Vertices are interleaved with a 52-byte stride: position at byte 0 (12 bytes), colour at
        // 12 (16 bytes), tangents at 28 (16 bytes) and UV at 44 (8 bytes); 12+16+16+8 = 52.
        val vb = VertexBuffer.Builder().vertexCount(nv).bufferCount(1)
            .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0,  52)
            .attribute(VertexBuffer.VertexAttribute.COLOR,    0, VertexBuffer.AttributeType.FLOAT4, 12, 52)
            .attribute(VertexBuffer.VertexAttribute.TANGENTS, 0, VertexBuffer.AttributeType.FLOAT4, 28, 52)
            .attribute(VertexBuffer.VertexAttribute.UV0,      0, VertexBuffer.AttributeType.FLOAT2, 44, 52)
            .build(engine)
        vb.setBufferAt(engine, 0, vbuf)
        // Indices are 32-bit.
        val ib = IndexBuffer.Builder().indexCount(ni).bufferType(IndexBuffer.Builder.IndexType.UINT).build(engine)
        ib.setBuffer(engine, ibuf)
        return MeshBuffers2(vb, ib, nv, ni, vbuf, ibuf)
    }

    /** Replace [activeUnit]'s parts with a single renderable built from LOD 0 of [map]
     *  (or the first available level). */
    fun applyMonolithic(activeUnit: SceneObject, map: Map<Int, MeshBuffers2>, snapshot: UnitSnapshot) {
        val tm = engine.transformManager
        val prev = activeUnit.parts
        // Only parts whose entity still has a transform component are removed and destroyed; the
        // others are simply dropped from the list.
        for (am in prev) if (tm.hasComponent(am.entity)) {
            scene.removeEntity(am.entity); engine.destroyEntity(am.entity)
        }
        prev.clear()

        // An existing unit material is reused. Otherwise the callback's material is used, and it
        // is stored on the unit only when it differs from the shared material.
        val newMat = activeUnit.material ?: sceneCallback.invoke(snapshot, activeUnit.materialBlend).also {
            if (it != material) activeUnit.material = it
        }
        activeUnit.lodMeshes = map
        activeUnit.lodLevel = 0
        // The map must not be empty, because values.first() throws on an empty map.
        val mesh = map[0] ?: map.values.first()

        val entity = engine.entityManager.create()
        // The bounding box is a fixed 5-unit cube from the origin; it is not derived from the
        // mesh.
        val box = Box(0f, 0f, 0f, 5f, 5f, 5f)
        RenderableManager.Builder(1)
            .boundingBox(box)
            .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, mesh.vertexBuffer, mesh.indexBuffer, 0, mesh.indexCount)
            .material(0, newMat)
            .castShadows(true)
            .receiveShadows(true)
            .build(engine, entity)
        engine.transformManager.create(entity)
        val rootTi = engine.transformManager.getInstance(activeUnit.rootEntity)
        // Parenting to the root entity makes the mesh follow the unit's transform.
        engine.transformManager.setParent(engine.transformManager.getInstance(entity), rootTi)
        scene.addEntity(entity)

        val identity = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        // The single part keeps an identity local transform, and the unit's part list now holds
        // only this entry.
        prev.add(UnitPart(entity, mesh.vertexBuffer, mesh.indexBuffer, mesh.vertexCount, -1, identity, AnimTag.NONE))
        activeUnit.animState = 0
    }

    /** Load every cached segment bake of [dnaSequence]. Returns null if none
     *  exist or any of them fails to load. */
    suspend fun loadSegments(dnaSequence: String): Map<String, MeshBuffers2>? {
        val segPrefix = "${dnaSequence}_seg-"
        val segSuffix = "_${stamp()}.bin"
        val files = withContext(Dispatchers.IO) {
            // Files are listed on IO; listFiles returns null if the directory is missing.
            File(context.cacheDir, "baked_geometry").listFiles { file ->
                file.name.startsWith(segPrefix) && file.name.endsWith(segSuffix)
            }
        }
        if (files == null || files.isEmpty()) return null

        val out = LinkedHashMap<String, MeshBuffers2>()
        for (f in files) {
            // The part id is recovered from the file name. Example: "abc_seg-turret_v13-r48m.bin"
            // gives "turret".
            val partId = f.name.removePrefix(segPrefix).removeSuffix(segSuffix)
            // One failed load discards every part already loaded and returns null.
            out[partId] = loadMesh(f) ?: return null
        }
        return out
    }

    /**
     * [loadSegments] for a coroutine body that runs its own state machine: it passes itself as
     * [continuation] and gets the segments, or the suspension marker.
     */
    fun lookup(dnaSequence: String, continuation: Continuation<Any?>): Any? {
        val load: suspend String.() -> Any? = { loadSegments(this) }
        // Returns COROUTINE_SUSPENDED when the load suspends, and the result is later delivered to
        // the continuation. There is no interception, so the first stretch runs on the caller's
        // thread.
        return load.startCoroutineUninterceptedOrReturn(dnaSequence, continuation)
    }

    /** Rebuild [unit] from segment bakes: one renderable per part group, parented
     *  along the group hierarchy at the pivot offsets/rotations. */
    fun applySegmented(unit: SceneObject, map: Map<String, MeshBuffers2>, snapshot: UnitSnapshot) {
        val tm = engine.transformManager
        val prev = unit.parts
        for (part in prev) {
            // Old part materials go to lightingCallback before their entities are destroyed.
            part.material?.let { lightingCallback.invoke(it) }
            if (tm.hasComponent(part.entity)) {
                scene.removeEntity(part.entity); engine.destroyEntity(part.entity)
            }
        }
        prev.clear()

        val baseMat = sceneCallback.invoke(snapshot, unit.materialBlend)
        // The unit's previous material is handed to lightingCallback only when it is replaced by a
        // material other than the shared one.
        if (baseMat != material) {
            unit.material?.let { lightingCallback.invoke(it) }
            unit.material = baseMat
        }

        // Bones and groups are rebuilt from the snapshot so that pivots and the parent hierarchy
        // can be attached to the baked meshes.
        val bones = UnitArtBuilder.bakeUnitArt(
            snapshot.type, snapshot.dnaSequence, blueprints, snapshot.rank, snapshot.unitLevel, snapshot.items
        )
        val groups = groupParts(snapshot.name + "\u00b7" + snapshot.id, bones)
        unit.parentByPart = groups.associate { it.name to it.parent }
        val groupsByName = groups.associateBy { it.name }

        val entities = LinkedHashMap<String, Int>()
        val materials = LinkedHashMap<String, MaterialInstance>()
        for ((key, mesh) in map) {
            // Meshes whose key has no group in this rebuild are skipped.
            if (key !in groupsByName) continue
            val entity = engine.entityManager.create()
            // Checks run in order, so a key containing both "barrel" and "armor" gets the chrome
            // finish.
            val partMat = when {
                key.contains("barrel") ->
                    sceneCallback.invoke(snapshot.copy(camoFinish = "chrome_static"), unit.materialBlend)
                key.contains("tracks") || key.contains("pod") ->
                    sceneCallback.invoke(snapshot.copy(camoFinish = "titan_static"), unit.materialBlend)
                key.contains("silo_tube") -> material
                key.contains("armor") ->
                    sceneCallback.invoke(snapshot.copy(camoFinish = "alloy_static"), unit.materialBlend)
                else -> baseMat
            }
            materials[key] = partMat
            RenderableManager.Builder(1)
                .boundingBox(Box(0f, 0f, 0f, 5f, 5f, 5f))
                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, mesh.vertexBuffer, mesh.indexBuffer, 0, mesh.indexCount)
                .material(0, partMat)
                .castShadows(true)
                .receiveShadows(true)
                .build(engine, entity)
            tm.create(entity)
            scene.addEntity(entity)
            entities[key] = entity
        }

        // This second pass runs after every entity exists, so a parent is found no matter what
        // order the groups come in.
        for (group in groups) {
            val name = group.name
            val pivot = group.pivot
            val entity = entities[name] ?: continue
            val parentEntity = group.parent?.let { entities[it] }
            // A group with no parent, or whose parent has no mesh, is attached to the unit's root
            // entity.
            val parentTi = tm.getInstance(parentEntity ?: unit.rootEntity)
            val local = FloatArray(16)
            Matrix.setIdentityM(local, 0)
            // Translates first, then rotates about Y, X and Z in turn, with angles in degrees as
            // Matrix.rotateM expects.
            Matrix.translateM(local, 0, pivot.offsetX, pivot.offsetY, pivot.offsetZ)
            Matrix.rotateM(local, 0, pivot.rotationYaw, 0f, 1f, 0f)
            Matrix.rotateM(local, 0, pivot.rotationPitch, 1f, 0f, 0f)
            Matrix.rotateM(local, 0, pivot.rotationRoll, 0f, 0f, 1f)
            val ti = tm.getInstance(entity)
            tm.setParent(ti, parentTi)
            tm.setTransform(ti, local)
            // entities only holds keys taken from map, so this lookup finds a mesh.
            val mesh = map[name]!!
            val partMat = materials[name]
            // A group counts as decorative if any of its bones is decorative.
            val decorative = group.bones.any { it.isDecorative }
            prev.add(UnitPart(
                entity, mesh.vertexBuffer, mesh.indexBuffer, mesh.vertexCount, -1, local, pivot.animTag,
                if (partMat != baseMat && partMat != material) partMat else null,
                group.name, decorative,
            ))
        }
        unit.animState = 0
    }

    /** Apply the segment bakes of [snapshot]'s DNA to every live unit carrying it.
     *  Without a bake, starts a background segment bake for that DNA. */
    fun applySquad(snapshot: UnitSnapshot) {
        val dnaSequence = snapshot.dnaSequence
        val meshes = segments[dnaSequence]
        if (meshes != null) {
            // Iterates over a copy of the unit collection.
            for (unit in cameraCallback.host.units.values.toList()) {
                // Only units with more than one part and a live root are rebuilt, so a unit
                // showing a single monolithic part is skipped.
                if (unit.dnaSequence == dnaSequence && unit.parts.size > 1 &&
                    engine.transformManager.hasComponent(unit.rootEntity)) {
                    applySegmented(unit, meshes, snapshot)
                }
            }
            return
        }

        if (dnaSequence in inFlight) return
        inFlight.add(dnaSequence)
        val type = snapshot.type
        val rank = snapshot.rank
        val unitLevel = snapshot.unitLevel
        val items = snapshot.items
        val label = snapshot.name + "\u00b7" + snapshot.id
        // squadColor wins. Otherwise the team colour is picked by index modulo the table size; for
        // example, index 5 with 4 colours gives entry 1, and a channel of 0.5 becomes 127.
        val teamTint = snapshot.squadColor ?: run {
            val col = teamColors[snapshot.teamIndex % teamColors.size]
            Color.rgb((col[0] * 255f).toInt(), (col[1] * 255f).toInt(), (col[2] * 255f).toInt())
        }

        scope.launch(Dispatchers.Main) {
            try {
                // After a successful bake, segments holds the DNA, so the recursive call takes the
                // apply branch. A failed bake applies nothing, and the next call starts a new
                // bake.
                if (bakeSegments(type, dnaSequence, rank, unitLevel, items, teamTint, label)) applySquad(snapshot)
            } finally {
                inFlight.remove(dnaSequence)
            }
        }
    }

    /** Bake in the mode picked by `unit_render_mode`: PERFORMANCE is monolithic,
     *  QUALITY articulated, anything else monolithic only on a LOW tier. */
    suspend fun bakeDispatch(
        type: String,
        dnaSequence: String,
        rank: Int,
        unitLevel: Int,
        items: List<String>,
    ): Boolean {
        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        val mode = prefs.getString("unit_render_mode", "AUTO")?.uppercase()
        // A null or unknown mode, including ULTRA and AUTO, is decided by tier: articulated unless
        // the tier is LOW.
        val wantsArticulated = when {
            mode == "PERFORMANCE" -> false
            mode == "QUALITY" -> true
            else -> quality != QualityLevel.LOW
        }
        return if (wantsArticulated) {
            bakeArticulated(type, dnaSequence, rank, unitLevel, items)
        } else {
            bakeMonolithic(type, dnaSequence, rank, unitLevel, items)
        }
    }

    /** Articulated bake: per-segment meshes for [dnaSequence], unless already baked or in flight. */
    suspend fun bakeArticulated(
        type: String,
        dnaSequence: String,
        rank: Int,
        unitLevel: Int,
        items: List<String>,
    ): Boolean {
        refreshStamp()
        if (segments.containsKey(dnaSequence) || dnaSequence in inFlight) return false
        inFlight.add(dnaSequence)
        try {
            // Passes no tint (-1) and no label.
            return bakeSegments(type, dnaSequence, rank, unitLevel, items, -1, null)
        } finally {
            inFlight.remove(dnaSequence)
        }
    }

    fun stamp(): String {
        val modelHash = fallbackLod()
        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        val ctxTag = prefs.getString("unit_render_mode", "AUTO")?.uppercase()?.let {
            if (it == "ULTRA") "d" else "m"
        } ?: "m"
        // Example: fallbackLod 48 in QUALITY mode gives "v13-r48m"; ULTRA gives "v13-r64d" unless
        // an override applies.
        return "v13-r${modelHash}${ctxTag}"
    }

    fun refreshStamp() {
        val now = stamp()
        val prev = bakeStamp
        bakeStamp = now
        // On a change, all three in-memory maps are cleared; files written under the old stamp
        // stay on disk.
        if (prev != null && prev != now) {
            val mCount = monolithic.size
            val sCount = segments.size
            Log.i("ModelPrebakeSystem",
                "bake stamp $prev → $now — dropping $mCount monolithic + $sCount segment bakes")
            monolithic.clear()
            segments.clear()
            bakeIndex.clear()
        }
    }

    companion object
}
