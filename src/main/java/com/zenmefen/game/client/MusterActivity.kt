package com.zenmefen.game.client

import com.zenmefen.game.support.BaseComposeActivity

/** Muster: who fights, grouped in squads (MusterScreenKt.MusterScreen). */
class MusterActivity : BaseComposeActivity() {
    companion object {
        @JvmField val stability: Int = 0
    }
}
