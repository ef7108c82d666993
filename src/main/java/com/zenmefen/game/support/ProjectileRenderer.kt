package com.zenmefen.game.support

import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.Scene

/**
 * The host scene's 3D tactical radar: one diamond marker and ring per reported radar zone, spun
 * above the terrain each frame. The zones are drawn with the hologram material.
 */
class ProjectileRenderer(
    @JvmField val engine: Engine,
    @JvmField val scene: Scene,
    @JvmField val meshFactory: MeshFactory,
    val heightFunction: (Float, Float) -> Float,
) {
    @JvmField var material: Material? = null
    var hologramMaterial: Material?
        get() = material
        set(value) { material = value }
    @JvmField val zoneEntities = LinkedHashMap<String, RadarZoneEntities>()
    val spins: Map<String, RadarZoneEntities> get() = zoneEntities
    val scratchMatrix = FloatArray(16)
}
