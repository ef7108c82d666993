/*
 * Holds one node of a bone tree as immutable data: a primitive shape with per-axis scale, offset
 * and yaw/pitch/roll rotation, and an optional parent id that links nodes.
 */
package com.zenmefen.game.support

import com.zenmefen.game.model.PoseDelta

data class BoneNode(val id: String, val shape: PrimitiveShape, val scaleX: Float, val scaleY: Float, val scaleZ: Float, val offsetX: Float, val offsetY: Float, val offsetZ: Float, val rotationYaw: Float = 0f, val rotationPitch: Float = 0f, val rotationRoll: Float = 0f, val parentId: String? = null, val animTag: AnimTag? = AnimTag.NONE, val isDecorative: Boolean = false, val joint: ArticulatedJoint? = null, val dnaGene: Int = 8, val poseB: PoseDelta? = null, val staggerOrder: Int = 0)
