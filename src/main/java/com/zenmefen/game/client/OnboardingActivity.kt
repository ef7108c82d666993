package com.zenmefen.game.client

import com.zenmefen.game.support.BaseComposeActivity

/** First run on a phone: intro, language, permissions and callsign (ScreenLambda kind 15). */
class OnboardingActivity : BaseComposeActivity()
