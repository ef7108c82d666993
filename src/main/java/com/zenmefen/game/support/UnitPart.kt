package com.zenmefen.game.support

import com.google.android.filament.IndexBuffer
import com.google.android.filament.MaterialInstance
import com.google.android.filament.VertexBuffer

/**
 * One rendered part of a unit: its entity, its mesh buffers, the primitive shape it was built from,
 * its transform local to the unit's root, how it moves and the material the part owns (null when it
 * uses a shared one).
 */
class UnitPart(
    val entity: Int,
    val vertexBuffer: VertexBuffer,
    val indexBuffer: IndexBuffer,
    val indexCount: Int,
    val shapeId: Int,
    val transform: FloatArray,
    val animTag: AnimTag?,
    val material: MaterialInstance? = null,
) {
    /** A part baked from several bones: the segment's name and whether it is decoration only. */
    constructor(
        entity: Int, vertexBuffer: VertexBuffer, indexBuffer: IndexBuffer, indexCount: Int, shapeId: Int,
        transform: FloatArray, animTag: AnimTag?, material: MaterialInstance?, boneName: String?, decorative: Boolean,
    ) : this(entity, vertexBuffer, indexBuffer, indexCount, shapeId, transform, animTag, material) {
        this.boneName = boneName
        this.decorative = decorative
    }

    /** The bone it was built from, and whether it vanishes once that bone's health is gone. */
    var boneName: String? = null
    var decorative = false
    /** Its place among the unit's parts, its section label (the bone's name) and its attachment slot. */
    var index = 0
    val label: String? get() = boneName
    var slot = 0
    val renderableId: Int get() = entity

    fun isHiddenWhenDepleted() = decorative
}
