package com.zenmefen.game.support

/** The motion of an articulated joint: a turn about Y, a tilt, a swing to and fro, or a spin. */
enum class RotationAxis {
    YAW,
    PITCH,
    SWING,
    SPIN,
}
