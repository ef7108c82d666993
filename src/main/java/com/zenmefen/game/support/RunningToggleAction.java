package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineScope;

/** The deck HUD's pause button: flips the match between running and paused. */
public final class RunningToggleAction implements ClickAction {
    public final Object first;
    public final Object second;

    public RunningToggleAction(ChampionSetupViewModel viewModel, CoroutineScope coroutineScope) {
        this.first = viewModel;
        this.second = coroutineScope;
    }

    @Override
    public final Object invoke() {
                ChampionSetupViewModel this_toggleRunning = (ChampionSetupViewModel) this.first;
                CoroutineScope coroutineScope = (CoroutineScope) this.second;
                // The task gets the new state z, read before the flag flips, so it never depends
                // on when setPaused runs.
                boolean z = !this_toggleRunning.isPaused();
                CoroutineLauncher.launch(coroutineScope, null, null, new ToggleRunningTask(this_toggleRunning, z, null, 0), 3);
                this_toggleRunning.setPaused(z);
                return Unit2.INSTANCE;
    }
}
