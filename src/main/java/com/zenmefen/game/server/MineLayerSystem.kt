package com.zenmefen.game.server

import kotlinx.serialization.Serializable

class MineLayerSystem {

    /*
     * The ore table of the harvesters: one slot per harvester, found by the hash of its id. A
     * slot holds the ore cell the harvester works (-1 for none) and the ore it carries. Each live
     * unit reports its position and cargo with updatePosition; markHarvester then files that
     * report under the harvester's slot.
     */
    @JvmField val keys = IntArray(CAPACITY)
    @JvmField val used = BooleanArray(CAPACITY)
    @JvmField val assignments = IntArray(CAPACITY) { -1 }
    @JvmField val loads = IntArray(CAPACITY)
    private var lastX = 0f
    private var lastZ = 0f
    private var lastCargo = 0

    /** The slot of a harvester's id hash, or -1 when it has none. */
    fun findSlot(hash: Int): Int {
        for (i in 0 until CAPACITY) if (used[i] && keys[i] == hash) return i
        return -1
    }

    fun updatePosition(x: Float, z: Float, cargo: Int) {
        lastX = x
        lastZ = z
        lastCargo = cargo
    }

    /** Files the last reported position and cargo under the harvester's slot (taking a free one). */
    fun markHarvester(hash: Int) {
        var slot = findSlot(hash)
        if (slot < 0) {
            slot = used.indexOfFirst { !it }
            if (slot < 0) return
            used[slot] = true
            keys[slot] = hash
        }
        assignments[slot] = cellOf(lastX, lastZ)
        loads[slot] = lastCargo
    }

    /** Frees a harvester's slot. */
    fun release(hash: Int) {
        val slot = findSlot(hash)
        if (slot < 0) return
        used[slot] = false
        assignments[slot] = -1
        loads[slot] = 0
    }

    /** Frees every slot. */
    fun clear() {
        used.fill(false)
        assignments.fill(-1)
        loads.fill(0)
    }

    companion object {
        const val CAPACITY = 256
        const val CELL_SIZE = 16f

        /** The ore cell of a world point: 16-unit cells packed as column and row. */
        @JvmStatic
        fun cellOf(x: Float, z: Float): Int =
            (Math.floorDiv(Math.floor(x.toDouble()).toInt(), CELL_SIZE.toInt()) and 0xffff) or (Math.floorDiv(Math.floor(z.toDouble()).toInt(), CELL_SIZE.toInt()) shl 16)
    }

    /**
     * Serialized keys are the property names, so renaming a field changes the encoded format.
     */
    @Serializable
    data class MineSnapshot(
        val x: Double,
        val z: Double,
        val team: Int,
        val armed: Boolean
    )
}
