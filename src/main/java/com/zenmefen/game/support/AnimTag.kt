package com.zenmefen.game.support

/** How a bone of a unit's art moves each frame; NONE stays still. */
enum class AnimTag {
    NONE,
    SPIN_FAST,
    LEG_SWING,
    WING_FLAP,
    TURRET_TRACK,
    JITTER_HEAVY,
    BARREL_PITCH,
    RECOIL,
}
