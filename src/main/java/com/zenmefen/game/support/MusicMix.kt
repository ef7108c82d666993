package com.zenmefen.game.support

/** The adaptive music's mix: the theme's settings (its DJ state) and the intensity it follows. */
class MusicMix(val theme: ThemeEngine) {
    val config: GameSettings get() = theme.settings
    var intensity: Float
        get() = theme.requestedIntensity
        set(value) { theme.requestedIntensity = value }
}
