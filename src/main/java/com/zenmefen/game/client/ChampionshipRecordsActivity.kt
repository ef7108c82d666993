package com.zenmefen.game.client

import com.zenmefen.game.support.BaseComposeActivity

/** Records and rewards of the championship rivals (ChampionshipMenuAction, OpponentRecordItem). */
class ChampionshipRecordsActivity : BaseComposeActivity() {
    companion object {
        @JvmField val stability: Int = 0
        @JvmField val INITIAL_CODE: Int = 0
        @JvmField val stateFlags: Int = 0
    }
}
