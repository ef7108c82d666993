package com.zenmefen.game.support

/** The host scene's weapon effects: each impact's projectile kind and position, queued for the effect pool. */
class VfxSystem {
    class Spawn(val weaponType: String, val position: FloatArray)

    val pending = ArrayList<Spawn>()

    fun spawnProjectile(weaponType: String, position: FloatArray) {
        synchronized(pending) { pending.add(Spawn(weaponType, position)) }
    }

    /** A shot from [sourceId]'s barrel: queued as an effect of its kind at the muzzle. */
    fun spawnProjectile(sourceId: String, position: FloatArray, direction: FloatArray, weaponType: String) {
        spawnProjectile(weaponType, position)
    }
}
