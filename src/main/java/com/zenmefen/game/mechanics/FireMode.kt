package com.zenmefen.game.mechanics

/** How a weapon fires in combat. */
enum class FireMode {
    /**
     * This is the default for parts that do not fire, as in PartBlueprint.
     */
    NONE,
    RAPID_FIRE,
    WAIT_AND_SNIPE
}
