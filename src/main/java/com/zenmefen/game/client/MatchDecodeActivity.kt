package com.zenmefen.game.client

import android.os.Bundle
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.ComposableLambda4
import com.zenmefen.game.support.ComposeHost
import com.zenmefen.game.support.ScreenLambda

/** The match decode: the authored plan beside what happened (ScreenLambda kind 8, MatchResultScreen). */
class MatchDecodeActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeHost.setContent(this, ComposableLambda4(true, -1139440519, ScreenLambda(this, 8)))
    }

    companion object
}
