package com.zenmefen.game.server

import kotlinx.serialization.Serializable

/**
 * type defaults to "scoreboard" so receivers can tell this message apart; victor stays null unless
 * set.
 */
@Serializable
data class ScoreboardBroadcast(
  val type: String = "scoreboard",
  val units: List<UnitScore>,
  val victor: String? = null,
  val isVictory: Boolean = false
)
