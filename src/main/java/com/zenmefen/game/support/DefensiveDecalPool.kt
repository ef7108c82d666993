package com.zenmefen.game.support

/** Ground decals of the defences, queued to spawn at a point with a colour, a size and a lifetime. */
class DefensiveDecalPool {
    class Spawn(val x: Float, val y: Float, val z: Float, val color: FloatArray, val size: Float, val life: Float)

    val queue = ArrayList<Spawn>()

    fun enqueueSpawn(x: Float, y: Float, z: Float, color: FloatArray, size: Float, life: Float) {
        synchronized(queue) { queue.add(Spawn(x, y, z, color, size, life)) }
    }
}
