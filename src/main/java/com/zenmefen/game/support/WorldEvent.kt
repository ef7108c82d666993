package com.zenmefen.game.support

/**
 * The world events the events engine picks from at random during a battle.
 */
enum class WorldEvent {
    ECONOMIC_CRASH,
    SOLAR_FLARE,
    SUPPLY_SHORTAGE,
    RESEARCH_BOOM,
    METEOR_SHOWER,
    OIL_LEAK,
    PEACE_TREATY,
    WAR_DECLARATION,
}
