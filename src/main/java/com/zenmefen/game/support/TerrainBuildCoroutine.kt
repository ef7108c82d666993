/*
 * Rebuilds the map terrain for a broadcast inside a coroutine. The mesh is generated off the
 * caller's thread, and the old Filament entity and buffers are swapped for new ones. The
 * visualizers can then be rebuilt on top. The scene fields focusedIndex, meshBuffer and
 * meshIndices carry the live terrain from one call to the next. Cancellation propagates out; any
 * other failure is logged and clears isLoaded.
 */
package com.zenmefen.game.support

import android.util.Log
import com.google.android.filament.Box
import com.google.android.filament.Colors
import com.google.android.filament.RenderableManager
import com.zenmefen.game.server.MapBroadcast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun MapScene.buildTerrain(scope: CoroutineScope, broadcast: MapBroadcast, includeVisualizers: Boolean) {
    val scene = this.scene
    val engine = this.engine

    try {
        // Heavy mesh generation runs on Dispatchers.Default; everything after it resumes on the
        // caller's context, where the engine objects are touched.
        val meshData = withContext(Dispatchers.Default) {
            TerrainBuilder.generateMeshData(this@buildTerrain, broadcast)
        }
        
        // A null mesh or a cancelled scope skips the whole swap, leaving the old terrain and
        // isLoaded as they were.
        if (meshData != null && scope.isActive) {
            val bufs = this@buildTerrain.terrain.toBuffers(meshData)
            val indexBuffer = bufs.indexBuffer
            val vertexBuffer = bufs.vertexBuffer
            
            // Remove the previous terrain entity before creating its replacement, so the scene
            // holds one terrain.
            this.focusedIndex?.let { entity -> scene.removeEntity(entity); engine.destroyEntity(entity) }
            this.focusedIndex = null
            // The old GPU buffers are destroyed before the new ones are stored, so each build
            // releases the last build's buffers.
            this@buildTerrain.meshBuffer?.let { engine.destroyVertexBuffer(it) }
            this@buildTerrain.meshBuffer = null
            this@buildTerrain.meshIndices?.let { engine.destroyIndexBuffer(it) }
            this@buildTerrain.meshBuffer = vertexBuffer
            this@buildTerrain.meshIndices = indexBuffer
            
            val terrainEntity = engine.entityManager.create()
            // Filament Box takes a center and half-extents, so this spans -2500..2500 in x and z
            // and -1000..1000 in y.
            val renderBox = Box(0f, 0f, 0f, 2500f, 1000f, 2500f)
            RenderableManager.Builder(1)
                .boundingBox(renderBox)
                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, vertexBuffer, indexBuffer, 0, bufs.indexCount)
                .material(0, this@buildTerrain.terrainMatInstance)
                .build(engine, terrainEntity)
                
            scene.addEntity(terrainEntity)
            // Remembered so the next build can remove this entity.
            this.focusedIndex = terrainEntity
            this@buildTerrain.isLoaded = true
            // Radius times 3.5625; a radius of 10 gives 35.625.
            this@buildTerrain.cameraLeashRange = (broadcast.radius * 2.5 * 1.5 * 0.95).toFloat()
            
            if (includeVisualizers) {
                this@buildTerrain.effectRenderer?.let {
                    // The zone visualizer needs the range computed above, so this must follow that
                    // assignment.
                    if (this@buildTerrain.zoneVisualizer.active) {
                        this@buildTerrain.zoneVisualizer.update(true, true, this@buildTerrain.cameraLeashRange, this@buildTerrain.baseMaterialInstance, this@buildTerrain.glowingCoreMaterial)
                    }
                }
                val matMap = mapOf(
                    1 to this@buildTerrain.darkAlloyInstance,
                    2 to this.defaultInstance,
                    3 to this.glowInstance,
                    4 to this.apexGoldInstance
                )
                
                // The towers stand on the ground height of their hexes.
                this@buildTerrain.cityVisualizer.rebuildInstances(broadcast, matMap) { x, z ->
                    this@buildTerrain.terrain.heightAt(x as Float, z as Float)
                }
                
                // If shieldTransparentMaterial is null, the !! throws. The catch below then clears
                // isLoaded, although the new terrain is already in the scene.
                val fxMat = this@buildTerrain.shieldTransparentMaterial!!.createInstance()
                // Only set the parameters the shield material actually declares
                if (fxMat.material.hasParameter("shieldColor")) {
                    fxMat.setParameter("shieldColor", Colors.RgbType.LINEAR, 1.0f, 0.4f, 0.0f)
                }
                if (fxMat.material.hasParameter("opacity")) {
                    fxMat.setParameter("opacity", 0.4f)
                }
                if (fxMat.material.hasParameter("fresnelPower")) {
                    fxMat.setParameter("fresnelPower", 1.5f)
                }
                
                // The callback adds both the cavern entity and its debris entity to the scene.
                this@buildTerrain.cavernVisualizer.build(broadcast, fxMat) { ent, debris ->
                    this@buildTerrain.scene.addEntity(ent)
                    this@buildTerrain.scene.addEntity(debris)
                }
            }
        }
    } catch (ce: CancellationException) {
        // Rethrown first because CancellationException is itself an Exception and would otherwise
        // be logged as a build failure.
        throw ce
    } catch (ex: Exception) {
        Log.e("Tactical3D", "CRITICAL: Terrain build failed with exception", ex)
        this@buildTerrain.isLoaded = false
    }
}
