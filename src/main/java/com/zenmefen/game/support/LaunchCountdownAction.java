package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** The deck HUD's launch button: starts or stops the pre-battle countdown. */
public final class LaunchCountdownAction implements ClickAction {
    public final Object first;
    public final Object second;

    public LaunchCountdownAction(ChampionSetupViewModel viewModel, MutableState isGameActive) {
        this.first = viewModel;
        this.second = isGameActive;
    }

    @Override
    public final Object invoke() {
                ChampionSetupViewModel this_handleLaunch = (ChampionSetupViewModel) this.first;
                MutableState isGameActive = (MutableState) this.second;
                // A running countdown is stopped. Otherwise one starts only if countdownStart is
                // above zero. With zero, nothing changes, not even isGameActive.
                if (this_handleLaunch.isCounting()) {
                    this_handleLaunch.stopCountdown();
                    isGameActive.setValue(Boolean.FALSE);
                } else if (this_handleLaunch.getCountdownStart() > 0) {
                    this_handleLaunch.startCountdown();
                    isGameActive.setValue(Boolean.FALSE);
                }
                return Unit2.INSTANCE;
    }
}
