package com.zenmefen.game.support

/** A tree on the map, at its world position; once felled it is drawn as a stump. */
class TreeState(val worldPosX: Float, val worldPosZ: Float) {
    var felled = false

    val x: Float get() = worldPosX
    val z: Float get() = worldPosZ
    val warm: Boolean get() = felled
}
