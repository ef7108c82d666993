package com.zenmefen.game.client

import com.zenmefen.game.support.BaseComposeActivity

/** The match decode: the authored plan beside what happened (ScreenLambda kind 8, MatchResultScreen). */
class MatchDecodeActivity : BaseComposeActivity() {
    companion object
}
