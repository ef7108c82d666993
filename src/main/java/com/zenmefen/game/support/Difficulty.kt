package com.zenmefen.game.support

/**
 * How hard a side plays: an AI player's profile sets the seconds between its squad deployments
 * (times five outside sandbox mode). The weather simulation steps through the same scale, and
 * its last step, SATURATED, soaks the ground.
 */
enum class Difficulty(val deployInterval: Double) {
    MEDIUM(2.0),
    HARD(1.5),
    CRAZY(1.0),
    SATURATED(2.0),
}
