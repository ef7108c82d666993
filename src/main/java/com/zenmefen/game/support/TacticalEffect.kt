package com.zenmefen.game.support

import com.google.android.filament.MaterialInstance

/** A tactical effect on the host scene: its entity and material, owned by the unit named [ownerName]. */
class TacticalEffect(val ownerName: String, val entity: Int, val material: MaterialInstance?)
