package com.zenmefen.game.mechanics

/** Category of a bot part. */
enum class PartCategory {
    /**
     * Reordering these constants changes their ordinals and compareTo results.
     */
    STRUCTURAL,
    AURA,
    LOCOMOTION,
    WEAPON,
    SMOG
}
