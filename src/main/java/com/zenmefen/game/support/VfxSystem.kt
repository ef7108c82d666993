package com.zenmefen.game.support

/** The host scene's weapon effects: each impact's projectile kind and position, queued for the effect pool. */
class VfxSystem {
    class Spawn(val weaponType: String, val position: FloatArray)

    val pending = ArrayList<Spawn>()

    fun spawnProjectile(weaponType: String, position: FloatArray) {
        synchronized(pending) { pending.add(Spawn(weaponType, position)) }
    }
}
