package com.zenmefen.game.support

/** Short light flashes on the host scene: each at a point, with a tint, a radius and a lifetime in seconds. */
class LightFlashPool {
    class Flash(val x: Float, val y: Float, val z: Float, val tint: FloatArray, val radius: Float, var life: Float)

    val flashes = ArrayList<Flash>()

    fun flash(x: Float, y: Float, z: Float, tint: FloatArray, radius: Float, duration: Float) {
        flashes.add(Flash(x, y, z, tint, radius, duration))
    }

    /** Ages the flashes by a frame; spent ones go. */
    fun update(deltaTime: Float) {
        val iterator = flashes.iterator()
        while (iterator.hasNext()) {
            val flash = iterator.next()
            flash.life -= deltaTime
            if (flash.life <= 0f) iterator.remove()
        }
    }
}
