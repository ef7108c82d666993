package com.zenmefen.game.support

/** Settings of one launch that the config's preferences set: hardcore mode (no second chances). */
data class MatchSettings(val hardcoreMode: Boolean = false)
