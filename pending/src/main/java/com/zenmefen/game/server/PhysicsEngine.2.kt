package com.zenmefen.game.server

import com.zenmefen.game.support.Unit
import java.util.HashSet
import kotlinx.serialization.Serializable

class PhysicsEngine {

    @Serializable
    data class SmogSnapshot(
        val id: String,
        val x: Double,
        val y: Double,
        val z: Double,
        val radius: Double, 
        val density: Double
    )

    class SpatialHashGrid(val cellSize: Double) {
        private val grid = android.util.LongSparseArray<ArrayList<Unit>>()
        
        // Pool de listas: se toma de aquí antes de crear una lista nueva para una celda
        private val listPool = java.util.ArrayDeque<ArrayList<Unit>>()

        // Hashing Rápido de XZ a un único Long
        // Evita asignación de objetos Pair o strings temporales
        private fun getHash(x: Double, z: Double): Long {
            // Both cell indices are masked to 32 bits so that a negative Z index cannot
            // sign-extend over the X half. For example, cellZ = -1 becomes 0xFFFFFFFF in the low
            // word only.
            val cellX = kotlin.math.floor(x / cellSize).toLong() and 0xFFFFFFFFL
            val cellZ = kotlin.math.floor(z / cellSize).toLong() and 0xFFFFFFFFL
            return (cellX shl 32) or cellZ
        }
        
        fun cellCount(): Int = grid.size()

        /**
         * Lists are emptied but their keys stay in the grid, so cellCount() still counts emptied
         * cells and later inserts reuse those lists.
         */
        fun clear() {
            for (i in 0 until grid.size()) {
                grid.valueAt(i).clear() // No romper reservas de la pool LongSparse
            }
        }

        fun insert(body: Unit) {
            // floor, not truncation, keeps negative positions in the right cell: -3 / 10 gives
            // cell -1, not 0.
            val minCellX = kotlin.math.floor((body.pos.x - body.radius) / cellSize).toInt()
            val maxCellX = kotlin.math.floor((body.pos.x + body.radius) / cellSize).toInt()
            val minCellZ = kotlin.math.floor((body.pos.z - body.radius) / cellSize).toInt()
            val maxCellZ = kotlin.math.floor((body.pos.z + body.radius) / cellSize).toInt()

            // The body goes into every cell its bounding square touches. With cellSize 10, x 12
            // and radius 5, it spans cells 0..1 on X.
            for (cx in minCellX..maxCellX) {
                for (cz in minCellZ..maxCellZ) {
                    val hash = (cx.toLong() shl 32) or (cz.toLong() and 0xFFFFFFFFL)
                    var list = grid.get(hash)
                    if (list == null) {
                        list = listPool.pollLast() ?: java.util.ArrayList<Unit>()
                        grid.put(hash, list)
                    }
                    list.add(body)
                }
            }
        }

        /**
         * The output is not cleared. Being a set, it holds a body found in several cells only
         * once. The queried body is skipped by id.
         */
        fun query(body: Unit, output: HashSet<Unit>) {
            val minCellX = kotlin.math.floor((body.pos.x - body.radius) / cellSize).toInt()
            val maxCellX = kotlin.math.floor((body.pos.x + body.radius) / cellSize).toInt()
            val minCellZ = kotlin.math.floor((body.pos.z - body.radius) / cellSize).toInt()
            val maxCellZ = kotlin.math.floor((body.pos.z + body.radius) / cellSize).toInt()

            for (cx in minCellX..maxCellX) {
                for (cz in minCellZ..maxCellZ) {
                    val hash = (cx.toLong() shl 32) or (cz.toLong() and 0xFFFFFFFFL)
                    val list = grid.get(hash)
                    if (list != null) {
                        for (i in list.indices) {
                            val u = list[i]
                            if (u.id != body.id) {
                                output.add(u)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Unlike query, no body is excluded. The padded box spans both endpoints.
         */
        fun querySweep(x0: Double, z0: Double, x1: Double, z1: Double, pad: Double, out: HashSet<Unit>) {
            val minX = kotlin.math.min(x0, x1) - pad
            val maxX = kotlin.math.max(x0, x1) + pad
            val minZ = kotlin.math.min(z0, z1) - pad
            val maxZ = kotlin.math.max(z0, z1) + pad

            val minCx = kotlin.math.floor(minX / cellSize).toInt()
            val maxCx = kotlin.math.floor(maxX / cellSize).toInt()
            val minCz = kotlin.math.floor(minZ / cellSize).toInt()
            val maxCz = kotlin.math.floor(maxZ / cellSize).toInt()

            for (cx in minCx..maxCx) {
                for (cz in minCz..maxCz) {
                    val hash = (cx.toLong() shl 32) or (cz.toLong() and 0xFFFFFFFFL)
                    val list = grid.get(hash)
                    if (list != null) {
                        out.addAll(list)
                    }
                }
            }
        }
    }
}
