package com.zenmefen.game.server

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

// ── Physics State Message (Server → Client) ─────────────────────────────────

@Serializable
data class PhysicsStateBroadcast(
    @OptIn(ExperimentalSerializationApi::class) @EncodeDefault val type: String = "physics_state",
    val data: PhysicsEngine.PhysicsSnapshot,
    val phase: String? = null,
    val tick: Long? = null,
    val matchTimeSec: Int? = null,
    val isChampionship: Boolean = false,
    val champFleetNamesA: List<String>? = null,
    val champFleetNamesB: List<String>? = null,
    val champRemA: Int? = null,
    val champRemB: Int? = null,
    val weather: WeatherSnapshot? = null,
    val voteTitle: String? = null,
    val voteEndsInSec: Int? = null,
    val nemesisId: String? = null,
    val materials: Int? = null,
    val survivalZones: List<ChampionshipSectionSystem.ScatterZone>? = null,  // scatter zones during survival
    val survivalWave: Int? = null,          // current wave number
    val survivalDestroyed: Int? = null,
    val radarZones: List<RadarWarSystem.RadarZoneSnapshot>? = null,
    val champAssist: Boolean? = null,
    val mines: List<MineLayerSystem.MineSnapshot>? = null,
)
