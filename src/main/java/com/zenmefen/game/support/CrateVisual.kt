package com.zenmefen.game.support

import com.google.android.filament.MaterialInstance

/** A supply crate on the host screen: its box entity and material, and where it is drawn. */
class CrateVisual(val entity: Int, val material: MaterialInstance) {
    var x = 0f
    var y = 0f
    var z = 0f
    var prevX = 0f
    var prevY = 0f
    var prevZ = 0f
    var targetX = 0f
    var targetY = 0f
    var targetZ = 0f
}
