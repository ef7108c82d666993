package com.zenmefen.game.model

/**
 * Phases of a match.
 */
enum class GamePhase {
    /**
     * Declared in match order; reordering changes ordinals and compareTo results.
     */
    LOBBY,   // Waiting for players to ready up
    SETUP,   // Match starting, initializing
    ACTIVE,  // Match in progress
    ENDGAME, // Victory/defeat sequence
    FINISHED // Match complete
}
