package com.zenmefen.game.client

import android.os.Bundle
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.ComposableLambda4
import com.zenmefen.game.support.ComposeHost
import com.zenmefen.game.support.ScreenLambda

/** First run on a phone: intro, language, permissions and callsign (ScreenLambda kind 15). */
class OnboardingActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeHost.setContent(this, ComposableLambda4(true, 1525315364, ScreenLambda(this, 15)))
    }
}
