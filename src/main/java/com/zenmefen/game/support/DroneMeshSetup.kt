package com.zenmefen.game.support

import com.google.android.filament.Box
import com.google.android.filament.RenderableManager
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.MechaEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** Rebuilds the SDF mesh in the background and, while the scope is still active, swaps it into the
 *  scene in place of the current part entities, using a material made for the selected drone. */
suspend infix fun MechaEditorActivity.rebuildMesh(scope: CoroutineScope) {
    beginMeshLoad()
    val grid = withContext(Dispatchers.IO) {
        loadSdfGrid()
    }
    // Checked after the IO load returns: if the scope was cancelled or no grid loaded, the current
    // part entities stay in the scene untouched.
    if (!scope.isActive || grid == null) {
        return
    }
    val vb = sdfMeshBuilder.bake(grid, null) ?: return
    // Old part meshes come out only after a vertex buffer was built, so a null build leaves them
    // visible.
    partNodes.values.forEach { ctrl -> renderer.scene.removeEntity(ctrl.meshEntity) }
    val requested = requestedId.value
    val isDrone: (KineticDataEngine.Drone) -> Boolean = { it.id == requested }
    // Requested drone first, then the one at the selected slot, else a new drone named after the ship.
    val snap = KineticDataEngine.session.drones.firstOrNull(isDrone)
        ?: KineticDataEngine.session.drones.getOrNull(selectedSlot.intValue)
        ?: KineticDataEngine.Drone(name = shipName.value)
    val mat = renderer.resolveMaterial(renderer.createShowcaseSnapshot(snap), 1f)
    pendingBuffers = vb
    pendingMaterial = mat

    val ent = renderer.engine.entityManager.create()
    // Box is centre plus half-extents, so this bounds a 10-unit cube around the origin.
    RenderableManager.Builder(1)
        .boundingBox(Box(0f, 0f, 0f, 5f, 5f, 5f))
        .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, vb.vertexBuffer, vb.indexBuffer, 0, vb.indexCount)
        .material(0, mat)
        .build(renderer.engine, ent)
    renderer.engine.transformManager.create(ent)
    renderer.scene.addEntity(ent)

    pendingSlot = ent
    dragging.value = true
}
