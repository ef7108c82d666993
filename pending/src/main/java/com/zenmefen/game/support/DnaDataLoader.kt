/*
 * Builds a mesh on a background dispatcher and installs it into a LivelyDnaView with the given
 * drone and colours. Buffers sized from the mesh are created alongside it, and a redraw is
 * requested.
 */
package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.ui.LivelyDnaView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DnaDataLoader(
    private val view: LivelyDnaView,
    private val drone: KineticDataEngine.Drone,
    private val pulse: Int,
    private val mutation: Int,
    private val seed: Int,
    private val timestamp: Long
) {
    /**
     * The build runs off the caller's thread, but every view field is assigned after withContext
     * returns, so the caller's dispatcher does the mutation.
     */
    suspend fun load() {
        val vertices = view.vertices
        val faces = view.faces

        val result = withContext(Dispatchers.Default) {
            DroneGridBuilder(view, timestamp, drone).build()
        }

        view.drone = drone
        view.wallColor = pulse
        view.neutralColor = mutation
        view.accentColor = seed
        vertices.clear()
        vertices.addAll(result.vertices)
        faces.clear()
        faces.addAll(result.faces)
        val bytes = result.bytes
        // Copies exactly 256 bytes, so result.bytes and view.cells must each hold at least 256 or
        // arraycopy throws.
        System.arraycopy(bytes, 0, view.cells, 0, 256)
        val size = vertices.size
        // One zeroed cell per vertex keeps projected indices aligned with vertices.
        val projected = Array(size) {
            val cell = DnaCell()
            cell.first = 0.0f
            cell.second = 0.0f
            cell.third = 0.0f
            cell.fourth = 0.0f
            cell.fifth = 0.0f
            cell
        }

        view.projected = projected
        // depths and order get one slot per face, matching the faces list just filled.
        view.depths = FloatArray(faces.size)
        view.order = IntArray(faces.size)
        view.invalidate()
    }
}
