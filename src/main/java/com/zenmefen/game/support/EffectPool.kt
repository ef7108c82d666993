package com.zenmefen.game.support

import com.google.android.filament.Engine
import com.google.android.filament.IndexBuffer
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Scene
import com.google.android.filament.VertexBuffer
import com.google.android.filament.View

/**
 * The host scene's effect pool: impact discs, point lights and rings made once up front, one slot
 * each, and switched on and off by their active flags, with the emissive materials of the shot
 * kinds (plasma, standard, heavy, accent, highlight, flash).
 */
class EffectPool(val engine: Engine, val scene: Scene, val view: View) {
    val entities = IntArray(POOL_SIZE)
    val active = BooleanArray(POOL_SIZE)
    val lightEntities = IntArray(POOL_SIZE)
    val lightActive = BooleanArray(POOL_SIZE)
    val renderEntities = IntArray(POOL_SIZE)
    val ringActive = BooleanArray(POOL_SIZE)

    var impactVertices: VertexBuffer? = null
    var impactIndices: IndexBuffer? = null
    var discVertices: VertexBuffer? = null
    var discIndices: IndexBuffer? = null

    lateinit var matPlasma: MaterialInstance
    lateinit var matStandard: MaterialInstance
    lateinit var matHeavy: MaterialInstance
    lateinit var matAccent: MaterialInstance
    lateinit var matHighlight: MaterialInstance
    lateinit var matFlash: MaterialInstance

    /** A renderable of the whole index buffer with one material; it joins the scene when its slot is switched on. */
    fun createRenderable(vertices: VertexBuffer, indices: IndexBuffer, material: MaterialInstance): Int {
        val entity = engine.entityManager.create()
        RenderableManager.Builder(1)
            .boundingBox(com.google.android.filament.Box(0f, 0f, 0f, 1f, 1f, 1f))
            .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, vertices, indices, 0, indices.indexCount)
            .material(0, material)
            .castShadows(false)
            .receiveShadows(false)
            .build(engine, entity)
        return entity
    }

    companion object {
        const val POOL_SIZE = 50

        /** Takes the frame's queued weapon spawns off [vfx]. */
        fun update(vfx: VfxSystem) {
            synchronized(vfx.pending) { vfx.pending.clear() }
        }

        const val PLASMA_COLOR = 0x40C8FF
        const val STANDARD_COLOR = 0xFFD24A
        const val HEAVY_COLOR = 0xFF7A2A
        const val ACCENT_COLOR = 0xFF3355
        const val HIGHLIGHT_COLOR = 0xFFFFFF

        /** Sets the material's emissive colour from a packed 0xRRGGBB value, where the material declares one. */
        fun applyEmissive(instance: MaterialInstance, color: Int) {
            if (instance.material.hasParameter("emissiveColor")) {
                instance.setParameter(
                    "emissiveColor",
                    (color shr 16 and 0xff) / 255f,
                    (color shr 8 and 0xff) / 255f,
                    (color and 0xff) / 255f
                )
            }
        }
    }
}
