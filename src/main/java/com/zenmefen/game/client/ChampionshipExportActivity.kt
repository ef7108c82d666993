package com.zenmefen.game.client

import com.zenmefen.game.support.BaseComposeActivity

/** The export studio: a fleet as a shareable cartridge card (ExportScreenContent). */
class ChampionshipExportActivity : BaseComposeActivity() {
    companion object {
        @JvmField val stability: Int = 0
        @JvmField val DEFAULT_MODE: Int = 0
        @JvmField val FLAGS: Int = 0
        @JvmField val exportState: Int = 0
    }
}
