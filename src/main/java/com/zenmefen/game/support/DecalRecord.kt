package com.zenmefen.game.support

import com.zenmefen.game.model.DecalType

/** A decal the ground shows: where, how large and of which kind. */
class DecalRecord(val position: Vec3, val scale: Float, val type: DecalType)
