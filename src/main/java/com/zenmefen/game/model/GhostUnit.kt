/*
 * Holds one unit as an immutable value that Java serialization can write; the creator, forge date,
 * ledger, camo and squad fields fall back to defaults when omitted.
 */
package com.zenmefen.game.model

data class GhostUnit(
    val id: String,
    val type: String,
    val dna: String,
    val level: Int,
    val cubeLevel: Int = 1,
    val grid: List<String>,
    val originalCreator: String = "COMMANDER",
    val forgeDate: Long = 0L,
    val ledger: List<String> = emptyList(),
    val camoCell: Int = -1,
    val camoFinish: String? = null,
    val squadId: String? = null
) : java.io.Serializable
