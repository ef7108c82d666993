/*
 * Serializable descriptive fields for a blueprint; all four are required, non-null strings when
 * decoded.
 */
package com.zenmefen.game.model

import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    val name: String,
    val intent: String,
    val ai_directive: String,
    val team_color: String
)
