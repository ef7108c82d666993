package com.zenmefen.game.server

/**
 * Aggregated game state snapshot.
 */
@kotlinx.serialization.Serializable
data class GameStateSnapshot(
    val tick: Long,
    val phase: String,
    val physics: PhysicsEngine.PhysicsSnapshot,
    val nodes: List<NodeSnapshot>,
    val playerResources: Map<String, PlayerResources>,
    val currency: CurrencySnapshot,
    val ai: AiSnapshot,
    val weather: WeatherSnapshot,
    val activeProposal: ProposalSnapshot? = null,
    val activeEvents: List<EventSnapshot> = emptyList(),
    val playerUpgrades: Map<String, UpgradeSnapshot> = emptyMap()
)
