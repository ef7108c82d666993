package com.zenmefen.game.model

import kotlinx.serialization.Serializable

/**
 * poseB and staggerOrder have defaults, so serialized input may leave them out.
 */
@Serializable
data class BlueprintPart(
    val id: String,
    val shape: String,
    val parent: String?,     // id of the parent part, if any
    val comment: String,
    val ai_rule: String,
    val offset: List<Float>,
    val scale: List<Float>,
    val rotation: List<Float>,
    val poseB: PoseDelta? = null,  // optional Pose-B delta
    val staggerOrder: Int = 0
)
