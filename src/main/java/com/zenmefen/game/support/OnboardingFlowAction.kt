package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import androidx.compose.runtime.MutableIntState

/**
 * The onboarding pages' actions (LocaleWrapper's flow: language, permissions, intro): kind 0 picks
 * a language, kind 1 goes on to the next page, kind 2 begins with the boot protocol and kind 3
 * skips it; both end the onboarding through [onDone].
 */
class OnboardingFlowAction(
    private val context: Context,
    private val page: MutableIntState,
    private val onDone: UnaryFunction,
    private val kind: Int,
) : ClickAction, UnaryFunction {
    override fun invoke(): Any = invoke(null)

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> LocaleManager.setLanguage(context, arg as String)
            1 -> page.intValue = page.intValue + 1
            else -> onDone.invoke(kind == 2)
        }
        return Unit
    }
}
