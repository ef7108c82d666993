package com.zenmefen.game.support

/**
 * The Kotlin form of ArticulatedJoint's constructor that the art builders call: an optional
 * (min, max) limit in degrees and, for spinning joints, rangeZ in degrees per second.
 */
fun ArticulatedJoint(jointType: RotationAxis, limit: Pair<Float, Float>? = null, rangeZ: Float = 0f): ArticulatedJoint =
    ArticulatedJoint(jointType, limit?.let { LocalizedString(it.first, it.second) }, rangeZ, 0)
