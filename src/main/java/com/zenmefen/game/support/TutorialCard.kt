package com.zenmefen.game.support

/** One card of the boot protocol's intro: its id, title and text; the last card closes the intro. */
class TutorialCard(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val body: String,
    @JvmField val last: Boolean,
)
