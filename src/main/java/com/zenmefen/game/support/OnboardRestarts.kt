package com.zenmefen.game.support

import kotlin.Unit

import androidx.compose.runtime.Composer

/** The restart of OnboardScreensKt.PermissionScreen (was StepDispatcher kind 10). */
class PermissionScreenRestart(private val clickAction: ClickAction) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        OnboardScreensKt.PermissionScreen(clickAction, composer, PortCache.changedFlags(7))
    }
}

/** The restart of TutorialScreen.showTutorialStep (was DispatchLambda2's default kind). */
class TutorialStepRestart(private val steps: List<*>, private val onDone: ClickAction) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        TutorialScreen.showTutorialStep(steps, onDone, composer, PortCache.changedFlags(1))
    }
}
