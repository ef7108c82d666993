package com.zenmefen.game.support

import kotlin.Unit
import android.app.Activity

/** An action on a screen's activity. Kind 11 is the account screen's DISAGREE: the screen closes. */
class ActivityLambda(private val activity: Activity, private val kind: Int) : ClickAction {
    override fun invoke(): Any? {
        activity.finish()
        return Unit
    }
}
