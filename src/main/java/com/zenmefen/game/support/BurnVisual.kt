package com.zenmefen.game.support

import com.google.android.filament.MaterialInstance

/**
 * A burning patch on the host screen: its glowing ring and the smoke stem above it, each an entity
 * with its own material. The clean-up reads them as the entity and the glow.
 */
class BurnVisual(
    val ringEntity: Int,
    val ringMaterial: MaterialInstance,
    val stemEntity: Int,
    val stemMaterial: MaterialInstance,
) {
    val entity: Int get() = ringEntity
    val material: MaterialInstance get() = ringMaterial
    val glowEntity: Int get() = stemEntity
    val glowMaterial: MaterialInstance get() = stemMaterial
}
