package com.zenmefen.game.support

import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Scene
import com.zenmefen.game.server.MapBroadcast

/** The cavern of the host scene: one entity and its debris, 0 while none is built. */
class AssetLoader2(val engine: Engine, val scene: Scene) {
    var entity = 0
    var debris = 0
    var material: MaterialInstance? = null

    /** Builds the cavern for [broadcast]'s map in [material], replacing the last one, and hands its entities to [onBuilt]. */
    fun build(broadcast: MapBroadcast, material: MaterialInstance, onBuilt: (Int, Int) -> kotlin.Unit) {
        for (old in intArrayOf(entity, debris)) {
            if (old != 0) {
                scene.removeEntity(old)
                engine.destroyEntity(old)
            }
        }
        this.material = material
        entity = engine.entityManager.create()
        debris = engine.entityManager.create()
        onBuilt(entity, debris)
    }
}
