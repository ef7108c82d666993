/*
 * Serializable scoreboard message holding unit scores, an optional victor and a victory flag.
 */
package com.zenmefen.game.server

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * EncodeDefault writes the type tag even when it equals its default.
 */
@Serializable
data class ScoreboardBroadcast(
  @OptIn(ExperimentalSerializationApi::class) @EncodeDefault val type: String = "scoreboard",
  val units: List<UnitScore>,
  val victor: String? = null,
  val isVictory: Boolean = false
)
