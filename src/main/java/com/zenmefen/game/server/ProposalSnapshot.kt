/*
 * Serializable snapshot of one proposal, with its yes and no vote counts and its remaining time.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

@Serializable
data class ProposalSnapshot(
    val id: String,
    val title: String,
    val yesVotes: Int,
    val noVotes: Int,
    val timeRemaining: Long
)
