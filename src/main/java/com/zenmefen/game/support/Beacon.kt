package com.zenmefen.game.support

/** A beacon marker at (x, z): its entity and the seconds it has left (it shrinks as they run out). */
class Beacon(val x: Float, val z: Float, val entity: Int) {
    var remaining = 2f
}
