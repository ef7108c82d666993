package com.zenmefen.game.support

import com.google.android.filament.Engine
import com.google.android.filament.Scene

/** The cavern of the host scene: one entity, 0 while none is built. */
class AssetLoader2(val engine: Engine, val scene: Scene) {
    var entity = 0
}
