package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import android.view.SurfaceView
import com.google.android.filament.Engine
import com.google.android.filament.LightManager
import com.google.android.filament.MaterialInstance
import com.google.android.filament.View
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Holds the scene's Filament materials and builds the effect meshes. loadMaterials() reads
 * context, engine, scene, view and terrain, so those lateinit fields must be assigned before it
 * runs.
 */
class MapScene {

    private lateinit var context: Context
    private lateinit var surfaceView: SurfaceView
    private lateinit var engine: Engine

    private var decals: MarkerPool? = null

    private var flashMaterial: com.google.android.filament.Material? = null
    private lateinit var terrainMatInstance: MaterialInstance
    private lateinit var terrainMaterial: com.google.android.filament.Material

    private lateinit var darkAlloyMaterial: com.google.android.filament.Material
    private lateinit var darkAlloyInstance: MaterialInstance
    private lateinit var customCamoMaterial: com.google.android.filament.Material
    private lateinit var customCamoInstance: MaterialInstance
    private lateinit var masterMechaMaterial: com.google.android.filament.Material
    private lateinit var shieldEffect: OverlayScene
    private lateinit var shieldTransparentMaterial: com.google.android.filament.Material
    private lateinit var particleMaterial2: com.google.android.filament.Material
    private lateinit var chromeMaterial: com.google.android.filament.Material
    private lateinit var chromeInstance: MaterialInstance
    private lateinit var terrain: com.zenmefen.game.support.Terrain
    private lateinit var tacticalVfx: ShardParticles

    private lateinit var vertexColorMaterial: com.google.android.filament.Material
    private lateinit var titanIronMaterial: com.google.android.filament.Material
    private lateinit var defaultInstance: MaterialInstance

    private lateinit var particleMaterial: com.google.android.filament.Material
    private lateinit var particleAdditiveMaterial: com.google.android.filament.Material
    private lateinit var particleInstance: MaterialInstance

    private lateinit var selectionRingInstance: MaterialInstance

    private lateinit var baseMaterialInstance: MaterialInstance
    lateinit var tacticalRadar3DVisualizer: ProjectileRenderer
    private lateinit var plasmaWeaveMaterial: com.google.android.filament.Material
    private lateinit var glowingCoreMaterial: com.google.android.filament.Material
    private lateinit var glowingCoreMatInstance: MaterialInstance
    private lateinit var glowInstance: MaterialInstance

    private lateinit var emissiveMaterial: com.google.android.filament.Material

    private lateinit var accentMaterial: com.google.android.filament.Material
    private lateinit var apexGoldInstance: MaterialInstance

    private lateinit var erosionMaterial: com.google.android.filament.Material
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
        tacticalVfx.material = vertexColorMaterial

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
        tacticalVfx.shardVertexBuffer = shardVb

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
        tacticalVfx.shardIndexBuffer = shardIb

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

        tacticalVfx.onLanded = {
            playCraterVfx()
        }

        // The volumetric shield is tried only when hasPendingEffects is already true at load time.
        // Otherwise, or if the asset is missing, the transparent shield is used.
        val volumetricMat = if (hasPendingEffects) loadMaterial(this, "materials/shield_volumetric.filamat") else null
        val shieldMat = volumetricMat ?: shieldTransparentMaterial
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

    private lateinit var scene: com.google.android.filament.Scene
    private var accumulator: Double = 0.0

    /**
     * Holds 512 flags, all false until set.
     */
    private var burnActive = BooleanArray(512)
    private lateinit var burnMatrix: FloatArray

    fun getRadiusScale(): Float = baseRadius

    fun getHeightScale(): Float = baseScale

    private lateinit var viewMatrix: FloatArray

    private var discEffect: com.zenmefen.game.support.ImpactEffects? = null

    private lateinit var village: com.zenmefen.game.mechanics.HexMap

    private var particleState: com.zenmefen.game.support.EffectPool? = null

    private lateinit var cameraOffset: FloatArray
    private var baseRadius: Float = 0f

    var active: Boolean = false
    private lateinit var view: View
    private var cinematicMode: Boolean = false

    var hasPendingEffects: Boolean = false
    var cinematicLockType: String? = null

    private var activeMaterial: MaterialInstance? = null
    var cullRadius: Float = 12.0f
    private var glassMaterial: com.google.android.filament.Material? = null
    private var baseScale: Float = 0f
    /**
     * Typed as ConcurrentHashMap, which refuses null keys and values.
     */
    private lateinit var instanceCache: java.util.concurrent.ConcurrentHashMap<Any, Any>

}
