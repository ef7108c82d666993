package com.zenmefen.game.support

import android.content.Context
import com.google.android.filament.Camera
import com.google.android.filament.ColorGrading
import com.google.android.filament.Engine
import com.google.android.filament.EntityManager
import com.google.android.filament.IndexBuffer
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.SwapChain
import com.google.android.filament.Texture
import com.google.android.filament.VertexBuffer
import com.google.android.filament.View
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * Owns the native Filament Engine, Scene, and rendering view.
 */
class MapScene(private val context: Context) {

    lateinit var engine: Engine
        private set
    lateinit var renderer: Renderer
        private set
    lateinit var scene: Scene
        private set
    lateinit var camera: Camera
        private set
    lateinit var view: View
        private set

    private var colorGrading: ColorGrading? = null
    private var swapChain: SwapChain? = null

    // Track entities
    val units = ConcurrentHashMap<String, Squad>()

    /**
     * 0 means no directional light exists.
     */
    private var directionalLightEntity = 0
    private lateinit var lightEntities: IntArray
    /**
     * Only the first lightCount entries of lightEntities are live.
     */
    private var lightCount = 0

    // Focus ring entity, if any
    private var focusedIndex: Int? = null

    // Cached mesh vertex/index buffer handles
    private var meshBuffer: VertexBuffer? = null
    private var meshIndices: IndexBuffer? = null
    private val meshCache = java.util.LinkedHashMap<String, com.zenmefen.game.support.MeshBuffers>()

    // wire controllers
    lateinit var cameraController: SceneEntityBuilder
    lateinit var zoneVisualizer: ClockRingRenderer
    private lateinit var cityVisualizer: HexTileRenderer
    private lateinit var cavernVisualizer: AssetLoader2
    private lateinit var tacticalVfx: TacticalVfx
    private var decals: MarkerRenderer? = null
    private var discEffect: ImpactEffects? = null

    private lateinit var audioManager: AudioEngine
    private lateinit var frameDriver: FrameDriver
    private lateinit var coroutineScope: CoroutineScope
    private var pendingTask: Job? = null

    // True while lightEntities are in the scene
    private var sceneLightsReady = false

    private val textureCache = RenderResourceCache()

    // True after release() — blocks double-destroy
    private var released = false

    // Grid State
    private var rowCount = 1
    /**
     * rowCount and columnCount give the dimensions of cameras and views.
     */
    private var columnCount = 1
    private lateinit var cameras: Array<Array<Camera>>
    private lateinit var views: Array<Array<View>>

    private val trackedIds = mutableSetOf<String>()

    private val instanceCache = java.util.concurrent.ConcurrentHashMap<String, MaterialInstance>()

    private lateinit var overlayInstances: Array<MaterialInstance?>
    private val lruOrder = java.util.LinkedHashMap<String, Texture>()

    private var particles = HashMap<String, Particle2>()
    private var burnVisuals = ArrayList<BurnVisual>()
    private var bridgeEntities = ArrayList<Particle>()

    private val drawQueue = ArrayList<LocalizedString>()

    private val pendingEffects = ArrayList<LocalizedString>()

    /**
     * Keys are drained through removeLabel during release.
     */
    val entityByEffect    = java.util.LinkedHashMap<String, Int>()

    /**
     * Number of live slots in renderableIds and baseInstances.
     */
    private var beamPoolSize = 0
    private lateinit var renderableIds: IntArray
    private lateinit var baseInstances: Array<MaterialInstance?>

    private var gridVertexBuffer: VertexBuffer? = null
    private var gridIndexBuffer: IndexBuffer? = null
    private var axisVertexBuffer: VertexBuffer? = null
    private var axisIndexBuffer: IndexBuffer? = null

    private lateinit var vertexColorMaterial: Material
    private lateinit var vertexColorMatInstance: MaterialInstance
    private lateinit var terrainMaterial: Material
    private lateinit var terrainMatInstance: MaterialInstance
    private lateinit var erosionMaterial: Material
    private var erosionMatInstance: MaterialInstance? = null
    private lateinit var apexPrestigeMaterial: Material
    private var apexPrestigeMatInstance: MaterialInstance? = null
    private lateinit var chromeMaterial: Material
    private var chromeMatInstance: MaterialInstance? = null
    private lateinit var darkAlloyMaterial: Material
    private var darkAlloyMatInstance: MaterialInstance? = null
    private lateinit var glowingCoreMaterial: Material
    private var glowingCoreMatInstance: MaterialInstance? = null
    private lateinit var plasmaWeaveMaterial: Material
    private var glowMatInstance: MaterialInstance? = null
    private lateinit var titanIronMaterial: Material
    private var defaultMatInstance: MaterialInstance? = null
    private lateinit var particleMaterial: Material
    private var particleMatInstance: MaterialInstance? = null
    private lateinit var SelectionRingMaterial: Material
    private var selectionRingMatInstance: MaterialInstance? = null
    private lateinit var shieldTransparentMaterial: Material
    private var glassMaterial: Material? = null
    private var barrelMatInstance: MaterialInstance? = null
    private lateinit var vfxEmissiveMaterial: Material
    private lateinit var customCamoMaterial: Material
    private var customCamoMatInstance: MaterialInstance? = null
    private var flashMaterial: Material? = null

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
        Announcer.tts?.stop()
        Announcer.tts?.shutdown()
        Announcer.tts = null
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
                scn.removeEntity(disc.haloEntities[i])
                eng.destroyEntity(disc.ringEntities[i])
                eng.destroyEntity(disc.haloEntities[i])
                manager.destroy(disc.ringEntities[i])
                manager.destroy(disc.haloEntities[i])
                disc.ringMaterials[i]?.let { eng.destroyMaterialInstance(it) }
                disc.ringMaterials[i] = null
            }
            for (i in 0 until 16) {
                scn.removeEntity(disc.sparkEntities[i])
                eng.destroyEntity(disc.sparkEntities[i])
                manager.destroy(disc.sparkEntities[i])
                disc.sparkMaterials[i]?.let { eng.destroyMaterialInstance(it) }
                disc.sparkMaterials[i] = null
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
        for (tex in lruOrder.values) { try { engine.destroyTexture(tex) } catch (e: Throwable) {} }
        lruOrder.clear()
        VfxBitmaps.clearCache()

        releaseAll()

        // Cancel the pending task before engine destruction
        pendingTask?.cancel()

        // Cancel the coroutine scope
        coroutineScope.cancel()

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
        if (this::cameraController.isInitialized) {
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
        vfx.let { vfxInst ->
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
            eng.destroyMaterialInstance(vfxInst.matHoming)
            eng.destroyMaterialInstance(vfxInst.matDouble)
            eng.destroyMaterialInstance(vfxInst.matImpact)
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
        prebakeSystem.let { ps ->
            for (layer in ps.byKind.values) for (entry2 in layer.values) { engine.destroyVertexBuffer(entry2.vertexBuffer); engine.destroyIndexBuffer(entry2.indexBuffer) }
            ps.byKind.clear()
            for (layer in ps.byLayer.values) for (entry2 in layer.values) { engine.destroyVertexBuffer(entry2.vertexBuffer); engine.destroyIndexBuffer(entry2.indexBuffer) }
            ps.byLayer.clear()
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
        // Each entry's second component must be a MaterialInstance. The cast sits outside the try,
        // so any other type throws ClassCastException.
        pendingEffects.forEach { (_, inst) ->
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
            if (this::vertexColorMatInstance.isInitialized) engine.destroyMaterialInstance(vertexColorMatInstance)
            // terrainMatInstance is skipped when it equals vertexColorMatInstance, so a shared
            // instance is destroyed only once.
            if (this::terrainMatInstance.isInitialized && terrainMatInstance != vertexColorMatInstance) {
                engine.destroyMaterialInstance(terrainMatInstance)
            }
            erosionMatInstance?.let { engine.destroyMaterialInstance(it) }
            apexPrestigeMatInstance?.let { engine.destroyMaterialInstance(it) }
            chromeMatInstance?.let { engine.destroyMaterialInstance(it) }
            darkAlloyMatInstance?.let { engine.destroyMaterialInstance(it) }
            glowingCoreMatInstance?.let { engine.destroyMaterialInstance(it) }
            glowMatInstance?.let { engine.destroyMaterialInstance(it) }
            defaultMatInstance?.let { engine.destroyMaterialInstance(it) }
            particleMatInstance?.let { engine.destroyMaterialInstance(it) }
            selectionRingMatInstance?.let { engine.destroyMaterialInstance(it) }
            customCamoMatInstance?.let { engine.destroyMaterialInstance(it) }
            barrelMatInstance?.let { engine.destroyMaterialInstance(it) }
        } catch (e: Exception) { android.util.Log.e("Tactical3D", "material instance cleanup failed", e) }

        // Every material here except glass and flash is lateinit and unguarded. An uninitialized
        // one throws, is logged, and the materials after it are left undestroyed.
        try {
            engine.destroyMaterial(vertexColorMaterial)
            // terrainMaterial follows the same sharing rule as the instances and is skipped when
            // it equals vertexColorMaterial.
            if (this::terrainMaterial.isInitialized && terrainMaterial != vertexColorMaterial) engine.destroyMaterial(terrainMaterial)
            engine.destroyMaterial(erosionMaterial)
            engine.destroyMaterial(apexPrestigeMaterial)
            engine.destroyMaterial(chromeMaterial)
            engine.destroyMaterial(darkAlloyMaterial)
            engine.destroyMaterial(glowingCoreMaterial)
            engine.destroyMaterial(plasmaWeaveMaterial)
            engine.destroyMaterial(titanIronMaterial)
            engine.destroyMaterial(particleMaterial)
            engine.destroyMaterial(SelectionRingMaterial)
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

}
